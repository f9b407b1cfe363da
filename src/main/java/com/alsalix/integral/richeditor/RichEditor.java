/*
 * Loads a fixed HTML page into the WebView and drives its contenteditable div through short script
 * calls built in Java. Calls made before the page has loaded are queued and replayed in order once
 * it has. The page pushes its HTML back through the bridge on each input, and the active styles on
 * each key release or click. Both reports are moved to the UI thread, where mContents is refreshed
 * and the registered listeners are called.
 */
package com.alsalix.integral.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rich-text editor: a WebView holding one contenteditable element. Java drives it through
 * JavaScript, and the page reports its HTML and the styles at the caret back through the "RE"
 * bridge. getHtml returns the last HTML known on the Java side.
 */
public class RichEditor extends WebView {
    /**
     * The order matches the command list in the page's st function. The page sends indexes into
     * this list, so reordering either side changes which style is reported.
     */
    public enum Type {BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, ORDEREDLIST, UNORDEREDLIST}

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    /**
     * cb reports an empty string when the editor has no visible text and no image, so leftover
     * markup such as a lone line break counts as empty. st reports the raw HTML plus the style
     * indexes joined by commas.
     */
    private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;height:100%}#e{min-height:100%;box-sizing:border-box;outline:0;word-wrap:break-word}"
            + "#e:empty:before{content:attr(placeholder);color:#999}img{max-width:100%}</style></head>"
            + "<body><div id=\"e\" contenteditable=\"true\"></div><script>var e=document.getElementById('e');"
            + "function cb(){var h=e.innerHTML;if(!e.textContent.trim()&&!e.querySelector('img'))h='';RE.onChange(h)}"
            + "function st(){var t=[];['bold','italic','underline','strikeThrough','insertOrderedList','insertUnorderedList']"
            + ".forEach(function(c,i){if(document.queryCommandState(c))t.push(i)});RE.onState(e.innerHTML,t.join(','))}"
            + "e.addEventListener('input',cb);e.addEventListener('keyup',st);e.addEventListener('click',st);"
            + "function setHtml(h){e.innerHTML=h;cb()}"
            + "function img(u,a){e.focus();var i=document.createElement('img');i.src=u;i.alt=a;var s=getSelection();"
            + "if(s.rangeCount&&e.contains(s.anchorNode)){var r=s.getRangeAt(0);r.deleteContents();r.insertNode(i);"
            + "r.setStartAfter(i);r.collapse(true);s.removeAllRanges();s.addRange(r)}else e.appendChild(i);cb()}"
            + "</script></body></html>";

    private String mContents = "";
    /**
     * Set by onPageFinished. Until then exec queues scripts in pending, because the page's
     * functions and the element e do not exist yet.
     */
    private boolean ready;
    private final List<String> pending = new ArrayList<>();
    private OnTextChangeListener textChangeListener;
    private OnDecorationStateListener decorationStateListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RE");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
                // Replays queued scripts in the order they were issued.
                for (String js : pending) evaluateJavascript(js, null);
                pending.clear();
            }
        });
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    // Runs the script now, or once the page has loaded.
    private void exec(String js) {
        if (ready) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationStateListener = listener;
    }

    public void setHtml(String html) {
        mContents = html == null ? "" : html;
        // JSONObject.quote turns the HTML into an escaped JavaScript string literal, so quotes,
        // backslashes or line breaks in it cannot break the script.
        exec("setHtml(" + JSONObject.quote(mContents) + ")");
    }

    public String getHtml() {
        return mContents;
    }

    // Puts an image at the caret, or at the end when the editor has no caret.
    public void insertImage(String url, String alt) {
        // Appends the tag so getHtml includes the image at once. When the page's cb runs, it
        // replaces mContents with the page's own HTML, where the image sits at the caret. Escaping
        // keeps quotes in url or alt inside their attributes.
        mContents += "<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\">";
        exec("img(" + JSONObject.quote(url) + "," + JSONObject.quote(alt) + ")");
    }

    public void setEditorFontSize(int px) {
        exec("e.style.fontSize='" + px + "px'");
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    // Pads the text inside the editor rather than the view.
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // CSS padding shorthand runs top, right, bottom, left, so the arguments are reordered:
        // setPadding(8, 4, 8, 2) gives '4px 8px 2px 8px'. The WebView's own padding is left
        // unchanged.
        exec("e.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px'");
    }

    public void setPlaceholder(String placeholder) {
        exec("e.setAttribute('placeholder'," + JSONObject.quote(placeholder) + ")");
    }

    // A disabled editor only shows its content.
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Writing false makes the element read-only in the page while its content stays shown.
        exec("e.contentEditable=" + enabled);
    }

    private class Bridge {
        @JavascriptInterface
        public void onChange(final String html) {
            // JavascriptInterface methods are called on a WebView background thread, so the update
            // is posted to the UI thread before mContents or the listener is touched.
            post(new Runnable() {
                @Override
                public void run() {
                    mContents = html;
                    if (textChangeListener != null) textChangeListener.onTextChange(html);
                }
            });
        }

        @JavascriptInterface
        public void onState(final String html, final String states) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<Type> types = new ArrayList<>();
                    // TextUtils.split gives an empty array for an empty string, so no active style
                    // yields an empty list. "0,2" gives [BOLD, UNDERLINE].
                    for (String i : TextUtils.split(states, ",")) types.add(Type.values()[Integer.parseInt(i)]);
                    if (decorationStateListener != null) decorationStateListener.onStateChangeListener(html, types);
                }
            });
        }
    }
}
