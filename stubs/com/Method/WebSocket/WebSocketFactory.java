// Stand-in for com.Method.WebSocket.WebSocketFactory, the WebSocket bridge GameWebView attaches below SDK 19.
package com.Method.WebSocket;

import android.webkit.WebView;

public class WebSocketFactory {
    public WebSocketFactory(WebView webView) {
    }
}
