// Stand-in for com.Method.WebSocket.WebSocketFactory, a WebSocket bridge for WebViews older than Android 4.4 (SDK 19);
// GameWebView attaches it only below SDK 19, so here it is a plain object bound to its WebView.
package com.Method.WebSocket;

import android.webkit.WebView;

public class WebSocketFactory {
    private final WebView webView;

    public WebSocketFactory(WebView webView) {
        this.webView = webView;
    }
}
