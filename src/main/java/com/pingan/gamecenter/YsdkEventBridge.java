/*
 * Connects the app's EventBus events to the YSDK platform SDK. Lifecycle events for the main and
 * splash activities are forwarded to YSDKApi, and channel login, logout, pay and account events
 * are handled through YsdkLoginPayHelper. WebView page and URL events copy cookies between the
 * WebView CookieManager and a CookieStore keyed by host. The Application reference comes only from
 * ApplicationCreateEvent, so the cookie and task helpers depend on that event having been
 * delivered first. lastUrl is the shared state that links URL changes to cookie pushes.
 */
package com.pingan.gamecenter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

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
import com.pingan.event.lifecycle.ActivityCreateEvent;
import com.pingan.event.lifecycle.ActivityResultEvent;
import com.pingan.event.lifecycle.ApplicationAttachEvent;
import com.pingan.event.lifecycle.ApplicationCreateEvent;
import com.pingan.event.lifecycle.BackPressedEvent;
import com.pingan.event.lifecycle.DestroyEvent;
import com.pingan.event.lifecycle.NewIntentEvent;
import com.pingan.event.lifecycle.PageFinishedEvent;
import com.pingan.event.lifecycle.PauseEvent;
import com.pingan.event.lifecycle.RestartEvent;
import com.pingan.event.lifecycle.ResumeEvent;
import com.pingan.event.lifecycle.SplashCreateEvent;
import com.pingan.event.lifecycle.SplashNewIntentEvent;
import com.pingan.event.lifecycle.StartEvent;
import com.pingan.event.lifecycle.StopEvent;
import com.pingan.event.lifecycle.UrlChangedEvent;
import com.pingan.event.util.EventBusHelper;
import com.pingan.gamecenter.ysdk.CookieStore;
import com.pingan.gamecenter.ysdk.EmptyBuglyListener;
import com.pingan.gamecenter.ysdk.UserEventListener;
import com.pingan.gamecenter.ysdk.YsdkLoginPayHelper;
import com.tencent.ysdk.api.YSDKApi;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class YsdkEventBridge {
	private static YsdkEventBridge instance = new YsdkEventBridge();

	private String lastUrl;

	private Application application;

	private YsdkEventBridge() {

	}

	/**
	 * Returns the first running task whose top activity belongs to the package, or null when the
	 * name is empty or nothing matches.
	 */
	private ActivityManager.RunningTaskInfo findTaskByPackage(
			ActivityManager am, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		List<ActivityManager.RunningTaskInfo> tasks = getRunningTasks(am);

		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (task.topActivity.getPackageName().equals(packageName)) {
				return task;
			}
		}
		return null;
	}

	public static YsdkEventBridge getInstance() {
		return instance;
	}

	private List<ActivityManager.RunningTaskInfo> getRunningTasks(
			ActivityManager am) {
		// Integer.MAX_VALUE asks for every running task rather than a capped number.
		return am.getRunningTasks(Integer.MAX_VALUE);
	}

	private void bringTaskToFront(ActivityManager am,
			ActivityManager.RunningTaskInfo task) {
		// MOVE_TASK_WITH_HOME brings the task forward with the home screen placed behind it, so
		// backing out of the task returns home.
		int mask = ActivityManager.MOVE_TASK_WITH_HOME;
		am.moveTaskToFront(task.id, mask);
	}

	/**
	 * 从WebView把cookie同步到自存储
	 * 
	 * @param url
	 */
	private void syncCookies(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(url);
		// The cookie string is stored under the URL's host; when no host can be parsed, the whole
		// URL becomes the key, and pushCookies uses the same fallback to find it again.
		String host = extractHost(url);
		if (TextUtils.isEmpty(host)) {
			host = url;
		}
		CookieStore cookieStore = CookieStore
				.getInstance(getApplication());
		cookieStore.putCookie(host, cookie);		
	}

	/**
	 * 把存储的cookie同步到WebView
	 * 
	 * @param url
	 */
	@SuppressWarnings("deprecation")
	private void pushCookies(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		String host = extractHost(url);
		if (TextUtils.isEmpty(host)) {
			host = url;
		}
		CookieStore cookieStore = CookieStore
				.getInstance(getApplication());
		String cookie = cookieStore.getCookie(host);
		// The stored value is one semicolon-joined string, and setCookie takes one cookie at a
		// time; for example, "a=1; b=2" is set as "a=1" and " b=2".
		String[] cookies = cookie.split(";");
		for (String str : cookies) {
			cookieManager.setCookie(host, str);
		}
		// Below API 21, cookies are persisted through CookieSyncManager; from 21 on,
		// CookieManager.flush writes them.
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.createInstance(getApplication()).sync();
		} else {
			cookieManager.flush();
		}
	}

	/**
	 * Returns null both for unparsable URLs and for URIs without a host, such as "about:blank";
	 * the callers then key by the full URL.
	 */
	private String extractHost(String url) {
		try {
			URI uri = new URI(url);
			return uri.getHost();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Besides answering, this brings the app's task to the front. It returns true when that task
	 * holds more than one activity, and false when no task or ActivityManager is found.
	 */
	private boolean hasMultipleActivities() {
		ActivityManager am = (ActivityManager) getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String pkg = getApplication().getPackageName();
		ActivityManager.RunningTaskInfo task = findTaskByPackage(am, pkg);
		if (task != null && am != null) {
			bringTaskToFront(am, task);
			return task.numActivities > 1;
		}
		return false;
	}

	/**
	 * 删除cookie
	 */
	private void clearCookies() {
		// Before API 21 the synchronous removal calls are used; from 21 on, the asynchronous
		// variants are called with null callbacks. The host-keyed store is cleared afterwards, so
		// pushCookies cannot restore the removed cookies.
		if (Build.VERSION.SDK_INT < 21) {			
			CookieManager.getInstance()
					.removeAllCookie();
			CookieManager.getInstance()
					.removeSessionCookie();
		} else {
			CookieManager.getInstance()
					.removeAllCookies(null);
			CookieManager.getInstance()
					.removeSessionCookies(null);
		}
		CookieStore store = CookieStore.getInstance(getApplication());
		store.clearCookies();
	}

	@Subscribe
	public void applicationAttach(ApplicationAttachEvent e) {
	}

	@Subscribe
	public void applicationCreate(ApplicationCreateEvent e) {
		application = e.getApplication();
	}

	public Application getApplication() {
		return application;
	}

	@Subscribe(priority = 1)
	public void backPressedExit(BackPressedEvent e) {
	}

	@Subscribe
	public void channelIsLogin(ChannelLoginStateEvent e) {
	}

	/**
	 * Priority 1 delivers this before default-priority subscribers, and cancelDelivery stops the
	 * event here, so later subscribers never see the logout.
	 */
	@Subscribe(priority = 1)
	public void channelJSLogout(ChannelLogoutEvent e) {
		YsdkLoginPayHelper.logout();
		clearCookies();
		EventBusHelper.cancelDelivery(e);
	}

	@Subscribe
	public void channelLogin(ChannelLoginEvent e) {
	}

	@Subscribe
	public void channelOpenAccountCenter(ChannelOpenAccountCenterEvent e) {

	}

	@Subscribe
	public void channelPay(ChannelPayEvent e) {
		try {
			// Missing JSON keys become empty strings through optString. A non-empty goodsTokenUrl
			// selects the goods purchase, otherwise a recharge starts; malformed JSON is only
			// logged and nothing starts.
			JSONObject json = new JSONObject(e.getPayInfo());
			String orderId = json.optString("orderId");
			String amount = json.optString("amount");
			String openId = json.optString("openId");		
			String tokenUrl = json.optString("goodsTokenUrl");
			String ysdkExtInfo = json.optString("ysdkExtInfo");
			String ysdkExtRatio = json.optString("rechargeRatio");
			if (TextUtils.isEmpty(tokenUrl)) {
				YsdkLoginPayHelper.startRecharge(orderId, amount, openId, ysdkExtInfo, ysdkExtRatio);
			} else {
				YsdkLoginPayHelper.startBuyGoods(orderId, amount, openId, tokenUrl, ysdkExtInfo);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Subscribe
	public void channelPopVisible(ChannelPopVisibleEvent e) {

	}

	@Subscribe(sticky = true)
	public void defaultUrl(UrlChangedEvent e) {
		// Because the subscription is sticky, the last posted URL is also delivered on
		// registration. Cookies are pushed only when a previous URL exists and differs: null
		// followed by "a" just records "a", while "a" followed by "b" pushes cookies for "b".
		if (!TextUtils.isEmpty(lastUrl) && !lastUrl.equals(e.getUrl())) {
			pushCookies(e.getUrl());
		}
		lastUrl = e.getUrl();
	}

	@Subscribe
	public void getChannelAccount(ChannelAccountEvent e) {
		// The result is written into the event itself, so the poster reads it back after delivery.
		e.setAccount(YsdkLoginPayHelper.loginRetToJson(YsdkLoginPayHelper.loadLoginRecord()));
	}

	@Subscribe(priority=1)
	public void guestLogin(ChannelGuestLoginEvent e) {
		YsdkLoginPayHelper.loginGuest();
        EventBusHelper.cancelDelivery(e);
	}

	@Subscribe
	public void mainActivityActivityResult(ActivityResultEvent e) {
		YSDKApi.onActivityResult(e.getRequestCode(), e.getResultCode(), e.getData());
	}

	@Subscribe
	public void mainActivityCreate(ActivityCreateEvent e) {
		// After YSDK's onCreate, the listeners are set and stored cookies are restored for the
		// last known URL; this does nothing if no URL has been seen yet.
		YSDKApi.onCreate(e.getActivity());
		YSDKApi.setUserListener(new UserEventListener());
		YSDKApi.setBuglyListener(new EmptyBuglyListener());
		pushCookies(lastUrl);
	}

	@Subscribe
	public void mainActivityDestroy(DestroyEvent e) {
		YSDKApi.onDestroy(e.getActivity());
	}

	@Subscribe
	public void mainActivityNewIntent(NewIntentEvent e) {
	}

	@Subscribe
	public void mainActivityPause(PauseEvent e) {
		YSDKApi.onPause(e.getActivity());
	}

	@Subscribe
	public void mainActivityRestart(RestartEvent e) {
		YSDKApi.onRestart(e.getActivity());
	}

	@Subscribe
	public void mainActivityResume(ResumeEvent e) {
		YSDKApi.onResume(e.getActivity());
	}

	@Subscribe
	public void mainActivityStart(StartEvent e) {
	}

	@Subscribe
	public void mainActivityStop(StopEvent e) {
		YSDKApi.onStop(e.getActivity());
	}

	@Subscribe(priority=1)
	public void qqLogin(ChannelQqLoginEvent e) {
        YsdkLoginPayHelper.loginQQ();
        EventBusHelper.cancelDelivery(e);
	}

	@Subscribe
	public void queryUserInfo(ChannelUserInfoEvent e) {
		YsdkLoginPayHelper.queryUserInfo();
	}

	@Subscribe
	public void splashActivityCreate(SplashCreateEvent e) {
		// If the task already holds other activities, the splash only passes its intent to YSDK
		// and finishes, which leaves the existing activity on top. Otherwise the splash is the
		// first screen and also runs YSDK onCreate.
		if (hasMultipleActivities()) {
			YSDKApi.handleIntent(e.getActivity().getIntent());
			e.getActivity().finish();
		} else {
			YSDKApi.onCreate(e.getActivity());
			YSDKApi.handleIntent(e.getActivity().getIntent());
		}
	}

	@Subscribe
	public void splashActivityNewIntent(SplashNewIntentEvent e) {
		YSDKApi.handleIntent(e.getIntent());
	}

	@Subscribe
	public void webViewPageFinished(PageFinishedEvent e) {
		// Every finished page copies the WebView's cookies for that URL into the store.
		syncCookies(e.getUrl());
	}

    @Subscribe(priority=1) //最优先,不再传递
    public void wxLogin(ChannelWxLoginEvent e) {
        YsdkLoginPayHelper.loginWX();
        EventBusHelper.cancelDelivery(e);
    }
}
