// Default WebView clients shared by the AgentWeb pages: pages and links open inside the app's WebView.
package com.velletec.cms.utils

import android.webkit.WebChromeClient
import com.just.agentweb.WebViewClient

val mWebChromeClient = WebChromeClient()
val mWebViewClient = WebViewClient()
