/*
 * Wraps a WebView in a FrameLayout together with a loading overlay and an error page with a retry
 * button, and drives all three from the WebViewClient callbacks. loadUrl records the origin of the
 * page the app opened. Links to other origins go to an outside app, and only that origin gets
 * location access. setLoading flips the ready flag that callJs and handleBack check before running
 * script, so calls made while a page loads are dropped. Subclasses register their JS interfaces by
 * overriding addJsInterfaces, which runs at the end of construction.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Method.WebSocket.WebSocketFactory;
import com.pingan.event.lifecycle.PageFinishedEvent;
import com.pingan.event.lifecycle.UrlChangedEvent;
import com.pingan.event.util.EventBusHelper;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.js.JsInterface;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.util.UiTextHelper;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.resource.ResourceUtils;
import com.pingan.jkframe.util.DialogUtils;
import com.pingan.jkframe.util.LayoutParamsUtil;
import com.pingan.jkframe.util.LogUtil;

/**
 * 游戏中心全能webview
 */
public class GameWebView extends FrameLayout {
    // webview
    private WebView webView;

    /**
     * When true, setLoading never shows the overlay for this view, though it still blocks clicks
     * while a page loads.
     */
    private boolean isHomeView = false;
    /**
     * Chooses the overlay style: a white background with the loading text, rather than a
     * transparent one without it.
     */
    private boolean isSecondLevelView = false;

    public void setIsHomeView(boolean isHomeView) {
        this.isHomeView = isHomeView;
    }

    public void setIsSecondLevelView(boolean isSecondLevelView) {
        this.isSecondLevelView = isSecondLevelView;
    }

    // loading界面
    private ImageView loadingAnim;
    private ImageView loadingText;
    private RelativeLayout loadingLayout;

    // 错误界面
    private LinearLayout errorLayout;
    /**
     * URL of the page that failed to load. While it is set, onPageFinished keeps the error page
     * up; the retry button reloads it and clears it.
     */
    private String pendingUrl;

    // the last URL announced with UrlChangedEvent
    private String currentUrl;

    // the origin of the URL the app loaded: only its pages run inside, with the JS interfaces
    private String homeOrigin;

    // webview未准备完成的标志位
    private volatile boolean ready = true;

    // 页面load的Listener
    public interface OnPageFinishedListener {
        /**
         * Called on the UI thread after each page that finishes with no pending error.
         */
        void onPageFinished();
    }

    // 页面load的Listener
    private OnPageFinishedListener onPageFinishedListener;

    /**
     * Page callbacks arrive as onPageStarted, then possibly onReceivedError, then onPageFinished.
     * The error sets pendingUrl, so the finish that follows leaves the error page visible.
     */
    public class GameWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // ready turns true here even for a failed page, so handleBack can then reach its error
            // branch.
            setLoading(false);
            EventBusHelper.post(new PageFinishedEvent(url));
            if (pendingUrl == null) {
                showWebView();
                callJs("PAG_EVENT_onPageFinished");
                // Posted so that the listener runs after this callback and after the script call
                // queued above.
                post(new Runnable() {
                    public void run() {
                        if (onPageFinishedListener != null) {
                            onPageFinishedListener.onPageFinished();
                        }
                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.log("onPageStarted:" + url);
            super.onPageStarted(view, url, favicon);
            setLoading(true);
            // Reloading the same URL posts no new event. The event is sticky, so subscribers that
            // register later still get the latest URL.
            if (!url.equals(currentUrl)) {
                currentUrl = url;
                EventBusHelper.postSticky(new UrlChangedEvent(url));
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.log("onReceivedError:" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
            setLoading(false);
            // Hides the web view and keeps the failing URL for the retry button.
            showError(failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.log("shouldOverrideUrlLoading:" + url);
            // Origins are compared as scheme, host and port, built by originOf. A subdomain or a
            // different scheme therefore counts as another origin.
            if (!originOf(url).equals(homeOrigin)) {
                // 其他来源的页面交给浏览器打开，不接触JS接口
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no app on the device opens it: the link does nothing
                }
                // Both branches return true, so the WebView never follows a link by itself;
                // same-origin links are loaded by hand.
                return true;
            }
            webView.loadUrl(url);
            return true;
        }
    }

    /**
     * Built in code rather than inflated. Both the layout and the retry handler work on fields of
     * this view.
     */
    private LinearLayout createErrorLayout(Context context) {

        //竖直的线性布局
        LinearLayout layout = new LinearLayout(context);
        ViewGroup.LayoutParams params = LayoutParamsUtil.DEFAULT_PARAMS;
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(ResourceUtils.getResourceId(context, DrawableId.app_bg));
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setVisibility(View.GONE);
        //imageview
        ImageView errorImage = new ImageView(context);
        errorImage.setImageResource(ResourceUtils.getResourceId(context, DrawableId.fail));
        layout.addView(errorImage);

        //button
        Button retryButton = new Button(context);
        retryButton.setBackgroundDrawable(null);
        retryButton.setText(ResourceStrings.getString(StringId.err_page));
        retryButton.setTextColor(UiTextHelper.createColorStateList(UiTextHelper.NORMAL_COLOR, UiTextHelper.PRESSED_COLOR, UiTextHelper.PRESSED_COLOR));
        retryButton.setTextSize(16);
        retryButton.setPadding(0, 10, 0, 0);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing unless an error recorded a URL. It calls webView.loadUrl
                // directly, so homeOrigin is left unchanged.
                if (pendingUrl != null) {
                    webView.loadUrl(pendingUrl);
                    pendingUrl = null;
                }
            }
        });
        layout.addView(retryButton);

        layout.setVisibility(View.GONE);
        return layout;
    }

    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showError(String pendingUrl) {
        this.pendingUrl = pendingUrl;
        // INVISIBLE rather than GONE keeps the web view's size while the error page covers it.
        webView.setVisibility(View.INVISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    private RelativeLayout createLoadingLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = AppResources.LayoutResources.loading_layout;
        // Inflated without a parent, so the root's own layout params are dropped and the caller
        // supplies them in addView.
        View loadingView = inflater.inflate(layoutId, null);

        // These two fields are set here as a side effect and are later used by setLoading.
        loadingAnim = (ImageView) loadingView.findViewById(AppResources.IdResources.loading_anim);
        loadingText = (ImageView) loadingView.findViewById(AppResources.IdResources.loading_text);

        return (RelativeLayout) loadingView;
    }

    public GameWebView(Context context) {
        super(context);
        initWebView();
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * 通用join工具方法
     */
    private static String joinArgs(String[] values) {
        // Null elements become empty, so {"1", null, "'a'"} joins to "1,,'a'"; a null or empty
        // array gives "".
        if (values == null || values.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String v : values) {
            if (v == null) {
                v = "";
            }
            if (index > 0) {
                sb.append(",");
            }
            sb.append(v);
            index++;
        }
        return sb.toString();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // In the layout editor nothing is built and webView stays null; addJsInterface and destroy
        // check for this.
        if (this.isInEditMode()) {
            return;
        }
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // The context must be an Activity. A finishing activity also leaves the view without a
        // WebView.
        final Activity activity = (Activity) this.getContext();
        if (activity.isFinishing()) {
            return;
        }
        // Any environment other than "prod" counts as debug. Debug enables remote content
        // debugging and, together with Environment2.isDebugMode, console alerts.
        boolean debug = !"prod".equals(Environment2.getEnvironment());

        webView = new WebView(activity);
        webView.setLongClickable(false);
        ViewGroup.LayoutParams layoutParams = LayoutParamsUtil.DEFAULT_PARAMS;
        // Added first, so the loading and error layouts added later draw above it.
        addView(webView, layoutParams);

        // 调试模式打开Chrome调试
        if (debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 创建loading layout
        loadingLayout = createLoadingLayout(activity);
        addView(loadingLayout, layoutParams);

        // 创建错误页面
        errorLayout = createErrorLayout(activity);
        addView(errorLayout, layoutParams);

        //启用javascript
        webView.getSettings().setJavaScriptEnabled(true);

        // 设置不使用缩放
        webView.getSettings().setBuiltInZoomControls(false);

        // 启用localStorage和essionStorage
        webView.getSettings().setDomStorageEnabled(true);
        // 启用appCache
        webView.getSettings().setAppCacheEnabled(true);
        // 启用appCache max Size
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // 设置appCache Path
        String appCachePath = activity.getDir("cache", Context.MODE_PRIVATE).getPath();
        // The cache limit above is 8 × 1024 × 1024 = 8,388,608 bytes, kept in the app's private
        // "cache" directory.
        webView.getSettings().setAppCachePath(appCachePath);

        // 启用允许访问文件数据
        webView.getSettings().setAllowFileAccess(true);

        // 启用数据库
        webView.getSettings().setDatabaseEnabled(true);
        String databasePath = activity.getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);

        // 混合模式：Https页面可加载Http图片等内容，但不加载Http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 禁止自动缩放字体大小
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.getSettings().setTextZoom(100);
        }

        // 使用websocket
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // This object is exposed to page script only below KitKat.
            webView.addJavascriptInterface(new WebSocketFactory(webView), "WebSocketFactory");
        }

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whatever app handles the URL. EXTRA_APPLICATION_ID tags
                // the intent with this app's package name.
                if (url == null)
                    return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
                activity.startActivity(intent);
            }
        });

        // 设置webClient
        setWebViewClient(new GameWebViewClient());

        // 设置webChromeClient
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
                // Both checks must pass: the environment is not "prod", and Environment2 debug
                // mode is on.
                if (debug && Environment2.isDebugMode()) {
                    DialogUtils.showAlert(activity, message + " | " + sourceID + " | " + lineNumber);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 只有应用加载的来源可获得位置
                callback.invoke(origin, originOf(origin).equals(homeOrigin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants double the requested size; for example, a request for 10 MB sets the
                // quota to 20 MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });

        // 去掉loading界面
        loadingLayout.setVisibility(View.GONE);

        // Runs from the constructor, so a subclass override executes before the subclass's own
        // field initialisers and constructor body.
        addJsInterfaces(activity);
    }

    /**
     * Empty hook for subclasses; the base view registers no interfaces of its own here.
     */
    protected void addJsInterfaces(Activity activity) {
    }

    public void addJsInterface(JsInterface jsInterface) {
        if (isInEditMode()) {
            return;
        }

        // The interface is exposed to page script under the name it reports.
        webView.addJavascriptInterface(jsInterface, jsInterface.getInterfaceName());
    }

    /**
     * 调用JS
     */
    public void callJs(final String function, final String... args) {
        // A null or empty function name is ignored.
        if (function == null || function.length() < 1) {
            return;
        }
        // Posted to the UI thread; ready is read when the runnable runs, not when callJs is
        // called.
        post(new Runnable() {
            public void run() {
                if (!ready) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // callJs("f", "1", "'x'") builds javascript:if(typeof(f)!='undefined'){f(1,'x');};
                // the arguments are pasted in as raw script, so string values must carry their own
                // quotes.
                sb.append("javascript:");
                // 先判断方法是否存在，存在才调用
                sb.append("if(typeof(");
                sb.append(function);
                sb.append(")!='undefined'){");
                // 调用方法
                sb.append(function);
                sb.append("(");
                if (args != null) {
                    sb.append(joinArgs(args));
                }
                sb.append(");};");

                String jsString = sb.toString();
                webView.loadUrl(jsString);
                LogUtil.log(jsString);
            }
        });
    }

    /**
     * Tells the page of a status change (network or download), through PAG_EVENT_onStatusChanged.
     */
    public void notifyStatus(String status) {
        // Wraps the status in single quotes; for example, "online" becomes
        // PAG_EVENT_onStatusChanged('online').
        callJs("PAG_EVENT_onStatusChanged", "'" + status + "'");
    }

    private static String originOf(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    public void loadUrl(String url) {
        // Every page opened through this method becomes the new home origin. The page's own
        // navigation through shouldOverrideUrlLoading does not change it.
        homeOrigin = originOf(url);
        // Clearing pendingUrl lets the next onPageFinished show the web view again.
        pendingUrl = null;
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    public void goBack() {
        webView.goBack();
    }

    public boolean isErrorShowing() {
        return errorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 页面加载结束之后为true
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 处理返回键
     */
    public void handleBack() {
        // Posted like callJs, and ignored while a page is loading.
        post(new Runnable() {
            public void run() {
                if (!ready) {
                    return;
                }

                if (isErrorShowing()) {
                    // On the error page, the page's PAG_JS.exit is called through callJs's
                    // existence check.
                    callJs("PAG_JS.exit");
                } else {
                    if (webView.canGoBack()) {
                        // With history, the page can take over the back action through
                        // PAG_EVENT_onBack; otherwise it steps back one entry.
                        webView.loadUrl("javascript:if(typeof(PAG_EVENT_onBack)!='undefined'){PAG_EVENT_onBack();}else{window.history.go(-1);}");
                    } else {
                        // Without history, PAG_JS.finish is called without an existence check.
                        webView.loadUrl("javascript:PAG_JS.finish();");
                    }
                }
            }
        });
    }

    /**
     * 获取webView当前页面URL
     */
    public String getCurrentUrl() {
        return webView.getUrl();
    }

    public void setLoading(final boolean loading) {
        if (loading) {
            if (!isHomeView) {
                // 首页不需要显示loading界面
                if (isSecondLevelView) {
                    loadingLayout.setBackgroundResource(android.R.color.white);
                    loadingText.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) loadingAnim.getDrawable()).start();
                } else {
                    loadingLayout.setBackgroundResource(android.R.color.transparent);
                    loadingText.setVisibility(View.GONE);
                    ((AnimationDrawable) loadingAnim.getDrawable()).start();
                }
                loadingLayout.setVisibility(View.VISIBLE);
            }
            // Clicks are blocked for every view style, including the home view.
            webView.setClickable(false);
        } else {
            webView.setClickable(true);
            ((AnimationDrawable) loadingAnim.getDrawable()).stop();
            loadingLayout.setVisibility(View.GONE);
        }
        // ready is the inverse of loading: it is false from onPageStarted until onPageFinished or
        // onReceivedError.
        ready = !loading;
    }

    public void setOnPageFinishedListener(OnPageFinishedListener onPageFinishedListener) {
        this.onPageFinishedListener = onPageFinishedListener;
    }

    /**
     * Delegates to the inner WebView. Replacing the client set in initWebView drops the loading,
     * error and origin handling.
     */
    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
