// Stand-in for AgentWeb (com.just.agentweb): builds a WebView with JavaScript on inside the given parent, loads pages
// into it and exposes its loader, lifecycle, JavaScript objects and back navigation. Like the app's network redirect, it
// sends each http(s) URL it loads to the origin in the system property cms.server (if set), the original host becoming
// the first path segment, so no page comes from the fixed addresses that the code names.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final ViewGroup parent;
    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(AgentBuilder builder) {
        parent = builder.parent;
        webView = new WebView(builder.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (builder.chromeClient != null) webView.setWebChromeClient(builder.chromeClient);
        if (builder.viewClient != null) webView.setWebViewClient(builder.viewClient);
        parent.addView(webView, builder.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    static String local(String url) {
        String server = System.getProperty("cms.server");
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(server) || !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) return url;
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        // AgentWeb loads the URL unchanged, but here the host becomes a path segment after the
        // server with its trailing slashes cut, and the original port and any fragment are
        // dropped.
        return server.replaceAll("/+$", "") + "/" + uri.getHost() + path + query;
    }

    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebChromeClient chromeClient;
        private android.webkit.WebViewClient viewClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        // The page shows without a loading indicator either way.
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            viewClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * This does nothing here because the constructor has already set the WebView up; in
         * AgentWeb, ready() does that set-up and go() calls it if it was skipped.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) agentWeb.webView.loadUrl(local(url));
            return agentWeb;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            parent.removeView(webView);
            webView.destroy();
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(local(url));
        }

        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                String historyUrl) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        public void reload() {
            webView.reload();
        }
    }

    public class JsInterfaceHolder {
        @SuppressLint("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            // Any object is added here, whereas AgentWeb throws for an object that has no method
            // annotated for JavaScript.
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }
}
