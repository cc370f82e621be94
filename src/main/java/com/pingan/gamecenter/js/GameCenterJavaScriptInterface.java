/*
 * Lets web pages call native features through a JavaScript bridge that reports the name PAG_JS. It
 * covers the clipboard, photo pickers, WeChat checks, sharing and login, game download and install
 * status, payment screens, dialogs and channel account actions. Most methods start an activity,
 * post an event through EventBusHelper for listeners elsewhere, or call a manager singleton.
 * Results reach the page either as return values, often JSON from the shared Gson, or later
 * through webView.callJs callbacks. Methods marked @JavascriptInterface run on a WebView bridge
 * thread rather than the UI thread, so window and dialog work is wrapped in runOnUiThread.
 */
package com.pingan.gamecenter.js;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.pingan.event.channel.ChannelAccountEvent;
import com.pingan.event.channel.ChannelGuestLoginEvent;
import com.pingan.event.channel.ChannelLoginEvent;
import com.pingan.event.channel.ChannelLoginStateEvent;
import com.pingan.event.channel.ChannelLogoutEvent;
import com.pingan.event.channel.ChannelOpenAccountCenterEvent;
import com.pingan.event.channel.ChannelPayEvent;
import com.pingan.event.channel.ChannelPopVisibleEvent;
import com.pingan.event.channel.ChannelQqLoginEvent;
import com.pingan.event.channel.ChannelUserInfoEvent;
import com.pingan.event.channel.ChannelWxLoginEvent;
import com.pingan.event.util.EventBusHelper;
import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.activity.AliPayActivity;
import com.pingan.gamecenter.activity.BaseWebActivity;
import com.pingan.gamecenter.activity.ExchangeActivity;
import com.pingan.gamecenter.activity.LoginActivity;
import com.pingan.gamecenter.activity.PayActivity;
import com.pingan.gamecenter.activity.PhotoPreviewActivity;
import com.pingan.gamecenter.activity.RechargeActivity;
import com.pingan.gamecenter.activity.RegistrationActivity;
import com.pingan.gamecenter.activity.SmsPaySendActivity;
import com.pingan.gamecenter.activity.WebGameActivity;
import com.pingan.gamecenter.bean.GameCenterConfig;
import com.pingan.gamecenter.bean.WeChatHolder;
import com.pingan.gamecenter.data.DeviceInfoBean;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.event.DownloadPlaceholder;
import com.pingan.gamecenter.event.DownloadUrlHolder;
import com.pingan.gamecenter.event.GuestLoginEvent;
import com.pingan.gamecenter.event.NeedUpdateEvent;
import com.pingan.gamecenter.event.PageRefreshEvent;
import com.pingan.gamecenter.event.UserCenterEvent;
import com.pingan.gamecenter.event.UserLoginEvent;
import com.pingan.gamecenter.event.UserLogoutEvent;
import com.pingan.gamecenter.event.UserUpgradeEvent;
import com.pingan.gamecenter.json.GsonFactory;
import com.pingan.gamecenter.manager.DownloadStateManager;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.util.AppUtil;
import com.pingan.gamecenter.util.NetworkUtil;
import com.pingan.gamecenter.util.WeChatShareUtil;
import com.pingan.gamecenter.view.GameHallView;
import com.pingan.gamecenter.view.GameWebView;
import com.pingan.jkframe.util.DialogUtils;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Subclasses can reach the host activity and web view through the protected fields and reuse
 * toJson.
 */
public class GameCenterJavaScriptInterface implements JsInterface {

    protected Activity activity;

    protected GameWebView webView;

    /**
     * Time in milliseconds of the previous exit() call. It starts at 0, so the first call always
     * falls outside the window and only shows the toast.
     */
    private long lastExitTime;

    /**
     * Two exit() calls less than 5000 ms apart close the app.
     */
    private long EXIT_CONFIRM_INTERVAL = 5 * 1000;

    private Gson gson = new GsonFactory().create();

    /**
     * Reported unchanged to pages by getJsVersion.
     */
    private static final int PAG_JS_VERSION = 11;

    private DeviceInfoBean deviceInfoBean;

    /**
     * Device info is gathered once here. getPackageName, getVersion and getDeviceInfo all read
     * this snapshot rather than live values.
     */
    public GameCenterJavaScriptInterface(Activity activity, GameWebView webView) {
        this.activity = activity;
        this.webView = webView;
        deviceInfoBean = new DeviceInfoBean();
        DeviceInfoBean.DeviceInfo deviceInfo = new DeviceInfoBean.DeviceInfo();
        deviceInfo.initDeviceInfo(deviceInfo, activity);
        deviceInfoBean.setDeviceInfo(deviceInfo);
    }

    /**
     * Holds the failure message from the WeChat checks in isWXAppInstalled and wxlogin. Both reset
     * it to empty before toasting, so a message never carries into the next call.
     */
    private String showText = "";

    @Override
    public String getInterfaceName() {
        return "PAG_JS";
    }

    /**
     * exit
     */
    @JavascriptInterface
    public void exit() {
        long curTime = System.currentTimeMillis();
        // lastExitTime is updated on both paths, so every press restarts the window. Presses at 0
        // ms and 6000 ms both only toast, since 6000 - 0 is not under 5000. A press at 9000 ms
        // then exits, because 9000 - 6000 = 3000 < 5000.
        if (curTime - lastExitTime < EXIT_CONFIRM_INTERVAL) {
            GameCenterContext.exitApp();
        } else {
            ToastUtil.show(activity, ResourceStrings.getString(StringId.exit_confirm));
        }
        lastExitTime = curTime;
    }

    /**
     * finish
     */
    @JavascriptInterface
    public void finish() {
        activity.finish();
    }

    /**
     * copy text
     */
    @JavascriptInterface
    public void copy(String text) {
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * paste text
     */
    @JavascriptInterface
    public String paste() {
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.getText();
        // An empty clipboard gives the page an empty string instead of null.
        return text == null ? "" : text.toString();
    }

    @JavascriptInterface
    public void recharge() {
        RechargeActivity.start(activity);
    }

    @JavascriptInterface
    public void selectPhoto(String callback) {
        // The page's callback string is handed to PhotoPreviewActivity. The picker methods below
        // differ only in the start method they call: camera or album, and token, index or target
        // variants with their extra arguments.
        PhotoPreviewActivity.startCaptureWithToken(activity, callback);
    }

    @JavascriptInterface
    public void selectAlbum(String callback) {
        PhotoPreviewActivity.startWithToken(activity, callback);
    }

    @JavascriptInterface
    public void selectPhotoForFeedback(int upload, String appRootDir) {
        PhotoPreviewActivity.startCaptureWithIndex(activity, upload, appRootDir);
    }

    @JavascriptInterface
    public void selectAlbumForFeedback(int upload, String appRootDir) {
        PhotoPreviewActivity.startWithIndex(activity, upload, appRootDir);
    }

    @JavascriptInterface
    public void selectPhotoForIntegralWall(int upload, int version, String appRootDir) {
        PhotoPreviewActivity.startCaptureForTarget(activity, upload, version, appRootDir);
    }

    @JavascriptInterface
    public void selectAlbumForIntegralWall(int upload, int version, String appRootDir) {
        PhotoPreviewActivity.startForTarget(activity, upload, version, appRootDir);
    }

    @JavascriptInterface
    public void clearPhoto() {
        GameUserManager.INSTANCE.clearUserIcon();
    }

    @JavascriptInterface
    public void setKeepScreenOn() {
        // Window flags must be changed on the UI thread, and this call arrives on the bridge
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
                        LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @JavascriptInterface
    public void setNativeBarDirection(String params) {
        Intent intent = new Intent();
        // The action is the literal prefix followed by this app's package name. Only receivers
        // registered for that combined string get it. The page's params string goes through
        // unparsed.
        intent.setAction("setNativeBarDirection" + activity.getPackageName());
        intent.putExtra("params", params);
        activity.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void album() {
        PhotoPreviewActivity.start(activity);
    }

    @JavascriptInterface
    public void photo() {
        PhotoPreviewActivity.startCapture(activity);
    }

    @JavascriptInterface
    public boolean isWifiConnected() {
        return NetworkUtil.isWifiConnected(activity);
    }

    @JavascriptInterface
    public boolean isWXAppInstalled() {
        // Checks network, then WeChat installation, then API support, and stops at the first
        // failure. That failure is toasted and false is returned, so false can mean no network as
        // well as not installed.
        IWXAPI api = WeChatHolder.getInstance().getWxApi();
        if (!AppUtil.isNetworkAvailable(activity)) {
            showText = "网络连接异常，请稍候再重试。";
        } else if (!api.isWXAppInstalled()) {
            showText = "请先安装微信客户端！";
        } else if (!api.isWXAppSupportAPI()) {
            showText = "您安装的微信客户端版本过低，请安装新版本";
        }
        if (!TextUtils.isEmpty(showText)) {
            // cleared here, on the bridge thread that set it, before the next call can read it
            final String text = showText;
            showText = "";
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity, text);
                }
            });
            return false;
        }
        // Reaching this line means all three checks passed, so the installation is queried again
        // for the return value.
        return WeChatHolder.getInstance().getWxApi().isWXAppInstalled();
    }

    @JavascriptInterface
    public boolean isNetworkConnected() {
        return AppUtil.isNetworkAvailable(activity);
    }

    @JavascriptInterface
    public void shareImageUrl(final int flag, String imgUrl) {
        // Only installation is checked here, not network or API support as in wxlogin. On success
        // a "sharing" toast is shown and the share is started.
        LogUtil.log("shareImageUrl:flag=" + flag + "\nimgUrl=" + imgUrl);
        IWXAPI api = WeChatHolder.getInstance().getWxApi();
        if (!api.isWXAppInstalled()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity, "请先安装微信！");
                }
            });
            return;
        }
        ToastUtil.show(GameCenterContext.getContext(), "分享中，请稍后……");
        WeChatShareUtil.getInstance().shareImage(GameCenterContext.getContext(), imgUrl, flag);
    }

    @JavascriptInterface
    public void shareToWX(final int flag, String title, String desc, String imgUrl, String webUrl) {
        LogUtil.log("shareToWx:flag=" + flag + "\ntitle=" + title + "\ncontent=" + desc + "\nimgUrl="
                + imgUrl + "\nwebsite=" + webUrl);
        IWXAPI api = WeChatHolder.getInstance().getWxApi();
        if (!api.isWXAppInstalled()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity, "请先安装微信！");
                }
            });
            return;
        }
        ToastUtil.show(GameCenterContext.getContext(), "分享中，请稍后……");
        // The last argument is true only when flag is exactly 2. Any other flag value passes
        // false.
        WeChatShareUtil.getInstance().shareWebPage(GameCenterContext.getContext(),
                webUrl, title, desc, imgUrl, "webpage", flag == 2);
    }

    /**
     * Same as the overload above, except that it takes no title. The app name from AppUtil is used
     * as the share title.
     */
    @JavascriptInterface
    public void shareToWX(final int flag, String desc, String imgUrl, String webUrl) {
        LogUtil.log("shareToWx:flag=" + flag + "\ncontent=" + desc + "\nimgUrl=" + imgUrl + "\nwebsite="
                + webUrl);
        IWXAPI api = WeChatHolder.getInstance().getWxApi();
        if (!api.isWXAppInstalled()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity, "请先安装微信！");
                }
            });
            return;
        }
        ToastUtil.show(GameCenterContext.getContext(), "分享中，请稍后……");
        WeChatShareUtil.getInstance().shareWebPage(GameCenterContext.getContext(),
                webUrl, AppUtil.getAppName(GameCenterContext.getContext()), desc, imgUrl, "webpage",
                flag == 2);
    }

    @JavascriptInterface
    public void userCenter() {
        EventBusHelper.post(new UserCenterEvent());
    }

    @JavascriptInterface
    public void wxlogin() {
        // Runs the same three checks as isWXAppInstalled. When all pass, it sends a SendAuth
        // request with scope snsapi_userinfo. It returns before any reply and reports nothing back
        // to the page.
        IWXAPI api = WeChatHolder.getInstance().getWxApi();
        if (!AppUtil.isNetworkAvailable(activity)) {
            showText = "网络连接异常，请稍候再重试。";
        } else if (!api.isWXAppInstalled()) {
            showText = "请先安装微信客户端！";
        } else if (!api.isWXAppSupportAPI()) {
            showText = "您安装的微信客户端版本过低，请安装新版本";
        }
        if (!TextUtils.isEmpty(showText)) {
            // cleared here, on the bridge thread that set it, before the next call can read it
            final String text = showText;
            showText = "";
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity, text);
                }
            });
            return;
        }
        //发送授权登录
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "weichat_sdk_demo";
        WeChatHolder.getInstance().getWxApi().sendReq(req);
    }

    @JavascriptInterface
    public void userLogin() {
        // This and the following methods up to upgradeMessage only post an event. Their effect
        // depends entirely on EventBusHelper subscribers, and nothing is returned to the page.
        EventBusHelper.post(new UserLoginEvent());
    }

    @JavascriptInterface
    public void ykLogin() {
        EventBusHelper.post(new GuestLoginEvent());
    }

    @JavascriptInterface
    public void userLogout() {
        EventBusHelper.post(new UserLogoutEvent());
    }

    @JavascriptInterface
    public void userUpgrade() {
        EventBusHelper.post(new UserUpgradeEvent());
    }

    @JavascriptInterface
    public void queryChannelUserInfo() {
        EventBusHelper.post(new ChannelUserInfoEvent());
    }

    @JavascriptInterface
    public void pageFresh() {
        EventBusHelper.post(new PageRefreshEvent());
    }

    @JavascriptInterface
    public void cancelDownload() {
        EventBusHelper.post(new DownloadPlaceholder());
    }

    @JavascriptInterface
    public void goUrl(String downloadUrl) {
        EventBusHelper.post(new DownloadUrlHolder(downloadUrl));
    }

    @JavascriptInterface
    public void upgradeMessage(int state, int operation, String redirectURI) {
        EventBusHelper.post(new NeedUpdateEvent(state, operation, redirectURI));
    }

    /**
     * PAG_JS,alert
     */
    @JavascriptInterface
    public void alert(final String message) {
        // The page is told through PAG_CALLBACK_alert only when the dialog button is clicked, not
        // when alert returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showAlert(activity, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        webView.callJs("PAG_CALLBACK_alert");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void confirm(final String message) {
        // Only the confirm button calls PAG_CALLBACK_confirm. Cancel sends nothing back, so a page
        // waiting for that callback never hears about a cancel.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showConfirm(activity, message, "确定", "取消", new DialogUtils.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        webView.callJs("PAG_CALLBACK_confirm");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public String getPackageName() {
        return "{\"packageName\":\"" + deviceInfoBean.getDeviceInfo().getPackageName() + "\"}";
    }

    @JavascriptInterface
    public String getVersion() {
        // versionCode is written without quotes, so the page gets a number, e.g.
        // {"versionName":"1.2","versionCode":12}.
        return "{\"versionName\":\""
                + deviceInfoBean.getDeviceInfo().getVersionName() + "\",\"versionCode\":"
                + deviceInfoBean.getDeviceInfo().getVersionCode() + "}";
    }

    /**
     * PAG_JS,get js version
     */
    @JavascriptInterface
    public int getJsVersion() {
        return PAG_JS_VERSION;
    }

    @JavascriptInterface
    public String getStartPageUrl() {
        return GameCenterConfig.getInstance().getStartPageUrl();
    }

    @JavascriptInterface
    public void stopLoading() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLoading(false);
            }
        });
    }

    @JavascriptInterface
    public void voiceStart() {
        // The host activity must be a BaseWebActivity; otherwise this cast throws
        // ClassCastException. voiceEnd has the same requirement.
        BaseWebActivity act = (BaseWebActivity) activity;
        act.startVoice();
    }

    @JavascriptInterface
    public void voiceEnd() {
        BaseWebActivity act = (BaseWebActivity) activity;
        act.endVoice();
    }

    /**
     * PAG_JS,downloadGame
     */
    @JavascriptInterface
    public void downloadGame(String pkgName, int versionCode, String gameId, String downloadUrl) {
        GamePackageManager.INSTANCE.downloadGame(activity, new GamePackageManager.DownLoadGameInfo(
                pkgName, versionCode, gameId, downloadUrl));
    }

    /**
     * PAG_JS,installGame
     */
    @JavascriptInterface
    public void installGame(String pkgName, int versionCode) {
        // When installGame returns false, the page is told through PAG_CALLBACK_gameStatus that
        // the package is in the downloaded state. When it returns true, no callback is made here.
        boolean isInstall =
                GamePackageManager.INSTANCE.installGame(activity, pkgName, versionCode);
        if (!isInstall) {
            webView.callJs("PAG_CALLBACK_gameStatus",
                    toJson(GameStatus.downloaded(pkgName)));
        }
    }

    /**
     * PAG_JS,appUpgrade
     */
    @JavascriptInterface
    public void appUpgrade(String downloadUrl) {
        // Reuses the game download path for the host app itself. It passes the app's own package
        // name, its currently installed version code and the fixed game id GameHall.
        String packName = activity.getPackageName();
        int versionCode = GamePackageManager.INSTANCE.getGameVersion(activity, packName);

        GamePackageManager.INSTANCE.downloadGame(activity, new GamePackageManager.DownLoadGameInfo(
                packName, versionCode, "GameHall", downloadUrl));
    }

    /**
     * PAG_JS,getGameStatus
     */
    @JavascriptInterface
    public String getGameStatus(String pkgName, int version) {
        // Checks in priority order: installed when curVersion >= 0, then an active download with
        // progress >= 0, then queued, then downloaded for the requested version, else non. For
        // example, an uninstalled package at progress 40 reports downloading with 40 even if an
        // older file exists. The version argument is used only in the downloaded check.
        GameStatus gameStatus = null;
        int curVersion = GamePackageManager.INSTANCE.getGameVersion(activity, pkgName);
        if (curVersion < 0) {
            int downloadProgress = DownloadStateManager.getInstance().getProgress(pkgName);
            if (downloadProgress >= 0) {
                gameStatus = GameStatus.downloading(pkgName, downloadProgress);
            } else {
                if (DownloadStateManager.getInstance().isWaiting(pkgName)) {
                    gameStatus = GameStatus.waiting(pkgName);
                } else {
                    gameStatus = GamePackageManager.INSTANCE.isDownloaded(pkgName, version) ? GameStatus
                            .downloaded(pkgName) : GameStatus.non(pkgName);
                }
            }
        } else {
            gameStatus = GameStatus.installed(pkgName, curVersion);
        }
        return toJson(gameStatus);
    }

    /**
     * PAG_JS,startGame
     */
    @JavascriptInterface
    public void startGame(String pkgName) {
        GamePackageManager.INSTANCE.startGame(activity, pkgName);
    }

    /**
     * PAG_JS,startGame
     */
    @JavascriptInterface
    public void startGame2(String pkgName, String userJson) {
        GameUser user = null;
        // A null or empty userJson launches the game with a null user. Otherwise the JSON is
        // parsed with the shared Gson, and malformed JSON makes fromJson throw.
        if (StringUtil.isEmpty(userJson)) {
            // 没有传用户信息过来
        } else {
            user = gson.fromJson(userJson, GameUser.class);
        }
        GamePackageManager.INSTANCE.startGame(activity, pkgName, user);
    }

    /**
     * PAG_JS,exit without alert
     */
    @JavascriptInterface
    public void exitWithoutAlert() {
        LogUtil.log("exitWithoutAlert()");
        GameCenterContext.exitApp();
    }

    /**
     * PAG_JS,payGuessing
     */
    @JavascriptInterface
    public void payGuessing(String gameId, String payChannelId, long amount, String callbackUrl,
                            String userId) {
        PayActivity.startWithInfo(activity, payChannelId, amount, gameId, callbackUrl, userId);
    }

    /**
     * PAG_JS,smsPay
     */
    @JavascriptInterface
    public void smsPay(String channelId, String productName, long productPrice,
                       double gameCurrencyRate) {
        // The rate is inverted before it is passed on: a rate of 10 becomes 0.1. Because this is
        // double division, a rate of 0 gives Infinity rather than an exception.
        SmsPaySendActivity.start(activity, channelId, productName, productPrice,
                1 / gameCurrencyRate);
    }

    /**
     * PAG_JS,alipay
     */
    @JavascriptInterface
    public void alipay(long amount, String userId) {
        AliPayActivity.startPayment(activity, amount, userId);
    }

    /**
     * PAG_JS,pay
     */
    @JavascriptInterface
    public void pay(String gameId, long amount, String callbackUrl) {
        PayActivity.start(activity, amount, gameId, callbackUrl);
    }

    /**
     * PAG_JS,startWebGame
     */
    @JavascriptInterface
    public void startWebGame(String webUrl) {
        WebGameActivity.start(activity, webUrl);
        // The current activity is finished after WebGameActivity is started, so the web game takes
        // its place.
        activity.finish();
    }

    /**
     * PAG_JS,isLogin
     */
    @JavascriptInterface
    public String isLogin() {
        GameUser user = GameUserManager.INSTANCE.getUser();
        LoginResult loginResult = null;
        // The result is JSON of a LoginResult: failure when GameUserManager holds no user, success
        // carrying the user otherwise.
        if (user == null) {
            loginResult = LoginResult.failure();
        } else {
            loginResult = LoginResult.success(user);
        }
        return toJson(loginResult);
    }

    /**
     * PAG_JS,login
     */
    @JavascriptInterface
    public void login(String userJson) {
        // A null or empty userJson is ignored and the login state stays unchanged.
        if (!StringUtil.isEmpty(userJson)) {
            GameUser user = gson.fromJson(userJson, GameUser.class);
            GameUserManager.INSTANCE.login(user);
        }
    }

    /**
     * PAG_JS,logout
     */
    @JavascriptInterface
    public void logout() {
        GameUserManager.INSTANCE.logout();
    }

    @JavascriptInterface
    public void requestRegister() {
        RegistrationActivity.start(activity);
    }

    @JavascriptInterface
    public void requestLogin() {
        LoginActivity.start(activity);
    }

    @JavascriptInterface
    public void requestLogout() {
        // The user is logged out before the page callback is issued, so the state is already
        // cleared when PAG_CALLBACK_logout is sent.
        logout();
        webView.callJs("PAG_CALLBACK_logout");
    }

    /**
     * PAG_JS,exchange
     */
    @JavascriptInterface
    public void exchange(String url) {
        ExchangeActivity.startWithOrder(activity, url);
    }

    /**
     * PAG_JS,exchange
     */
    @JavascriptInterface
    public void exchange() {
        ExchangeActivity.start(activity);
    }

    /**
     * PAG_JS,get app name
     */
    @JavascriptInterface
    public String getAppName() {
        // webView must be a GameHallView; otherwise this cast throws ClassCastException.
        return ((GameHallView) webView).getAppName();
    }

    @JavascriptInterface
	public boolean canShare() {
    	return GameCenterContext.isShareEnabled();
	}

    /**
     * PAG_JS,startUrl
     */
    @JavascriptInterface
    public void startUrl(String url) {
        // Any URL string from the page is opened with ACTION_VIEW. If no app handles it,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * PAG_JS,getDeviceInfo
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        // Serialized with a default Gson, not the GsonFactory instance that toJson uses.
        Gson gson = new Gson();
        return gson.toJson(deviceInfoBean.getDeviceInfo());
    }

    public DeviceInfoBean.DeviceInfo getDeviceInfoData() {
        return deviceInfoBean.getDeviceInfo();
    }

    /**
     * 把对象转换成json字符串
     */
    protected String toJson(Object object) {
        // Uses the shared GsonFactory instance. getGameStatus, installGame and isLogin build their
        // JSON replies through it.
        return gson.toJson(object);
    }

    /**
     * 渠道登录
     */
    @JavascriptInterface
    public void channelLogin() {
        // The channel methods post events and carry the activity when a handler needs it. Like the
        // other event methods, they return nothing unless noted below.
        EventBusHelper.post(new ChannelLoginEvent(activity));
    }

    /**
     * 退出
     */
    @JavascriptInterface
    public void channelLogout() {
        EventBusHelper.post(new ChannelLogoutEvent(activity));
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void channelPay(String payInfo) {
        EventBusHelper.post(new ChannelPayEvent(activity, payInfo));
    }

    /**
     * 是否登录
     */
    @JavascriptInterface
    public int channelIsLogined() {
        ChannelLoginStateEvent event = new ChannelLoginStateEvent();
        // The answer is read right after post returns, so only a subscriber that sets the event
        // before post returns affects it. Otherwise the event's default decides. Pages get 1 or 0
        // rather than a boolean.
        EventBusHelper.post(event);
        return event.isLogined() ? 1 : 0;
    }

    /**
     * 显示/隐藏悬浮框
     */
    @JavascriptInterface
    public void channelPopVisible(int isLogin) {
        // Any non-zero isLogin is passed to the event as true, and 0 as false.
        EventBusHelper.post(new ChannelPopVisibleEvent(activity, isLogin != 0));
    }

    /**
     * 打开渠道账号中心界面
     */
    @JavascriptInterface
    public void channelOpenAccountCenter() {
        EventBusHelper.post(new ChannelOpenAccountCenterEvent());
    }

    /**
     * 获取渠道账号信息
     */
    @JavascriptInterface
    public String getChannelAccount() {
        ChannelAccountEvent event = new ChannelAccountEvent();
        // The account is read straight after post, as in channelIsLogined. A null account is
        // returned as an empty string.
        EventBusHelper.post(event);
        if (event.getAccount() == null)
            return "";
        return event.getAccount();
    }

    /**
     * 渠道游客登录
     */
    @JavascriptInterface
    public void channelLoginGuest() {
        EventBusHelper.post(new ChannelGuestLoginEvent());
    }

    /**
     * 渠道微信登录
     */
    @JavascriptInterface
    public void channelLoginWX() {
        EventBusHelper.post(new ChannelWxLoginEvent());
    }

    /**
     * 渠道qq登录
     */
    @JavascriptInterface
    public void channelLoginQQ() {
        EventBusHelper.post(new ChannelQqLoginEvent());
    }

}
