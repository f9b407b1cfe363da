// Stand-in for AgentWeb (com.just.agentweb): the WebViewClient base apps extend for an AgentWeb page.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
