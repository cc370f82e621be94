/*
 * Hosts a login page in a WebView and continues the login in app code once the page redirects to a
 * fixed login URL. getTitle reads title, url, sid and code from the arguments; initData then loads
 * url, and LoginWebViewClient shows the loading overlay while pages load. A caught redirect
 * carrying sid goes straight to fetchSsoKey; errorCode 30032 starts a chain from code to access
 * token to session id and on to fetchSsoKey, 30033 returns to TXZLoginFragment, and any other case
 * shows the errorMsg found in the URL.
 */
package com.pingan.gamecenter.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.login.LoginApi;
import com.pingan.gamecenter.entry.AccessTokenEntry;
import com.pingan.gamecenter.entry.SessionIdEntry;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginWebFragment extends BaseLoginFragment {

    private WebView webView;
    private String url;
    private String sid;
    private String code;


    @Override
    public String getTitle() {
        Bundle arguments = getArguments();
        if (arguments == null) return "";
        // Besides the title this fills url, sid and code, which initData and fetchAccessToken read
        // later; with no arguments all three stay null.
        String title = arguments.getString("title", "");
        url = arguments.getString("url", "");
        sid = arguments.getString("sid", "");
        code = arguments.getString("code", "");
        return title;
    }

    @Override
    public RightViewType getRightViewType() {
        return RightViewType.TEXT;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutResources.fg_login_web;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findView(AppResources.IdResources.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Installs the client whose shouldOverrideUrlLoading catches the login redirect.
        webView.setWebViewClient(new LoginWebViewClient());
    }

    @Override
    protected void initData() {
        // url is only assigned in getTitle, so nothing loads unless getTitle has run with
        // arguments first.
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private class LoginWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loginActivity.showLoading(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loginActivity.showLoading(false);
        }

        // 重定向处理
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the login URL itself; every other URL
            // loads as usual.
            if (url.contains("https://m.portal.example/uc.login")) {
                handleRedirect(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    // 处理重定向
    private void handleRedirect(String url) {
        // sid is checked first, so a URL with both sid and errorCode takes this path; e.g.
        // "...?sid=ab12&x=1" yields "ab12", because \w stops at "&".
        Pattern pattern = Pattern.compile("sid=(\\w+)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            sid = matcher.group(1);
            fetchSsoKey(sid);
            return;
        }

        pattern = Pattern.compile("errorCode=(\\d+)");
        matcher = pattern.matcher(url);

        // With no errorCode in the URL this stays empty and the default branch runs.
        String errorCode = "";
        if (matcher.find()) errorCode = matcher.group(1);

        switch (errorCode) {
            case "30032":
                fetchAccessToken();
                return;
            case "30033":
                loginActivity.removeFragment(LoginWebFragment.this);
                loginActivity.showFragment(new TXZLoginFragment());
                return;
            default:
                // The lazy match ends at the next "&", so "errorMsg=bad&t=1" gives "bad"; a
                // message that is the last parameter has no trailing "&" and leaves errorMsg
                // empty. The text is shown as it appears in the URL, without percent-decoding.
                pattern = Pattern.compile("errorMsg=(.+?)&");
                matcher = pattern.matcher(url);

                String errorMsg = "";
                if (matcher.find()) errorMsg = matcher.group(1);

                ToastUtil.show(getActivity(), errorMsg);
                return;
        }
    }


    private void fetchSessionId(String accessToken) {
        LoginApi.getSidByAccessToken(accessToken, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                SessionIdEntry sessionIdEntry = gson.fromJson(response, SessionIdEntry.class);

                // Only "0000" continues the chain; any other code ends it without a message.
                if ("0000".equals(sessionIdEntry.getErrorCode())) {
                    fetchSsoKey(sessionIdEntry.getResult().getSession_id());
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("getSidByAccessToken() Error=" + error.getMessage());
            }
        });
    }

    private void fetchAccessToken() {
        // Uses the code taken from the arguments in getTitle; "0000" moves on to fetchSessionId,
        // anything else shows the server message.
        LoginApi.getAccessToken(code, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AccessTokenEntry accessTokenEntry = gson.fromJson(response, AccessTokenEntry.class);

                if ("0000".equals(accessTokenEntry.getErrorCode())) {
                    String accessToken = accessTokenEntry.getAccess_token();
                    fetchSessionId(accessToken);
                } else {
                    ToastUtil.show(getActivity(), accessTokenEntry.getErrorMsg());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("getAccessToken() Error=" + error.getMessage());
            }
        });
    }

}
