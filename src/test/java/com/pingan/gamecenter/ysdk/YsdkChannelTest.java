/*
 * The test registers itself on the event bus and collects every event posted, then drives the hall
 * page's JavaScript interface through logins, payments, a user-info query and logout. Assertions
 * check which result event classes arrived and the JSON inside their responses. Creating
 * SplashActivity first lets YSDK receive its listener before the hall starts. YSDKApi keeps static
 * state (the paid flag and the last saved value), which tearDown resets.
 */
package com.pingan.gamecenter.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.event.util.EventBusHelper;
import com.pingan.gamecenter.TestSupport;
import com.pingan.gamecenter.activity.GameHallActivity;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.plugin.event.ChannelLoginSucceedEvent;
import com.pingan.plugin.event.ChannelPayCancelEvent;
import com.pingan.plugin.event.ChannelPayFailedEvent;
import com.pingan.plugin.event.ChannelPaySucceedEvent;
import com.pingan.plugin.event.QueryUserInfoResultEvent;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The hall page's channel calls (PAG_JS) through YsdkEventBridge, the YSDK stand-in and YsdkBridge's result events. */
@RunWith(RobolectricTestRunner.class)
public class YsdkChannelTest {
    /**
     * JUnit creates a new instance per test, so this list starts empty each time and keeps events
     * in arrival order.
     */
    private final List<Object> events = new ArrayList<>();
    private WebView page;
    private GameCenterJavaScriptInterface js;

    /**
     * Subscribing to Object captures every event class posted, so tests can also assert that an
     * event type did not arrive.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // As the app starts: the splash posts the activity-create event that hands YSDK its UserListener.
        Robolectric.buildActivity(SplashActivity.class).create();
        GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        page = TestSupport.page(hall);
        js = TestSupport.pagJs(page);
        // Registration comes after both activities start, so events posted during start-up are not
        // collected.
        EventBusHelper.register(this);
    }

    @After
    public void tearDown() {
        EventBusHelper.unregister(this);
        // Without this reset, the paid flag set in paidGoodsAnswerTheOrder would carry into later
        // tests through YSDKApi's static state.
        YSDKApi.setPaid(false);
    }

    /**
     * Filters by runtime type and keeps arrival order; for example, failed.get(0) below is the
     * first failure posted.
     */
    private <T> List<T> received(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object e : events) {
            if (type.isInstance(e)) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    private JSONObject loginPayload() throws Exception {
        List<ChannelLoginSucceedEvent> logins = received(ChannelLoginSucceedEvent.class);
        // Exactly one login event is required, so callers must clear or start with an empty list.
        assertEquals(1, logins.size());
        String response = logins.get(0).getResponse();
        // The response has one extra character at each end around the JSON object; substring(1,
        // length - 1) strips them before parsing.
        return new JSONObject(response.substring(1, response.length() - 1));
    }

    private String loginOpenId() throws Exception {
        js.channelLoginQQ();
        return new JSONObject(js.getChannelAccount()).getString("openId");
    }

    @Test
    public void channelLoginsAnswerTheirLoginType() throws Exception {
        // The two arrays are paired by index: QQ gives "qq", WX gives "weixin" and guest gives
        // "guest".
        Runnable[] logins = {js::channelLoginQQ, js::channelLoginWX, js::channelLoginGuest};
        String[] types = {"qq", "weixin", "guest"};
        for (int i = 0; i < logins.length; i++) {
            // Clearing before each login means loginPayload's one-event check sees only this
            // round's event.
            events.clear();
            logins[i].run();
            JSONObject payload = loginPayload();
            assertEquals(types[i], payload.getString("loginType"));
            // The open_id sent to the page must equal the openId kept in the channel account.
            assertEquals(new JSONObject(js.getChannelAccount()).getString("openId"), payload.getString("open_id"));
        }
    }

    @Test
    public void rechargeWithOwnOpenIdAnswersUnpaidForTheTruncatedAmount() throws Exception {
        String openId = loginOpenId();
        // Amount 3 times ratio 2.5 is 7.5. The saved value "7" shows the fraction is dropped, not
        // rounded. An unpaid result arrives as a cancel event with no success event.
        js.channelPay("{\"orderId\":\"o1\",\"amount\":\"3\",\"openId\":\"" + openId + "\",\"rechargeRatio\":\"2.5\"}");
        assertEquals(1, received(ChannelPayCancelEvent.class).size());
        assertTrue(received(ChannelPaySucceedEvent.class).isEmpty());
        assertEquals("7", YSDKApi.getLastSaveValue());
    }

    @Test
    public void paidGoodsAnswerTheOrder() throws Exception {
        String openId = loginOpenId();
        // With the paid flag set, the payment reports success, and that success event echoes the
        // order id, amount and open_id.
        YSDKApi.setPaid(true);
        js.channelPay("{\"orderId\":\"o2\",\"amount\":\"5\",\"openId\":\"" + openId
                + "\",\"goodsTokenUrl\":\"/v1/token\"}");
        List<ChannelPaySucceedEvent> paid = received(ChannelPaySucceedEvent.class);
        assertEquals(1, paid.size());
        String response = paid.get(0).getResponse();
        JSONObject order = new JSONObject(response.substring(1, response.length() - 1));
        assertEquals("o2", order.getString("orderId"));
        assertEquals("5", order.getString("amount"));
        assertEquals(openId, order.getString("open_id"));
    }

    @Test
    public void payWithAnotherOpenIdFailsWithoutCallingYsdk() throws Exception {
        loginOpenId();
        // The value is captured before paying, so if it is unchanged afterwards, the mismatched
        // payment never reached YSDKApi.
        String before = YSDKApi.getLastSaveValue();
        // The openId differs from the logged-in one. That mismatch alone produces a failure with
        // code "0" and no cancel event.
        js.channelPay("{\"orderId\":\"o3\",\"amount\":\"9\",\"openId\":\"someone-else\",\"rechargeRatio\":\"1\"}");
        List<ChannelPayFailedEvent> failed = received(ChannelPayFailedEvent.class);
        assertEquals(1, failed.size());
        assertEquals("0", failed.get(0).getCode());
        assertTrue(received(ChannelPayCancelEvent.class).isEmpty());
        assertEquals(before, YSDKApi.getLastSaveValue());
    }

    @Test
    public void userInfoAnswersThePersonOfTheLogin() throws Exception {
        js.channelLoginWX();
        String openId = new JSONObject(js.getChannelAccount()).getString("openId");
        js.queryChannelUserInfo();
        List<QueryUserInfoResultEvent> answers = received(QueryUserInfoResultEvent.class);
        assertEquals(1, answers.size());
        String response = answers.get(0).getResponse();
        JSONObject person = new JSONObject(response.substring(1, response.length() - 1))
                .getJSONArray("persons").getJSONObject(0);
        // A WX login reports the person name "WX", and the value holds the same openId the account
        // shows.
        assertEquals("WX", person.getString("name"));
        assertEquals(openId, person.getString("value"));
    }

    @Test
    public void logoutClearsTheRecordAndTheCookies() throws Exception {
        String url = "http://127.0.0.1:18730/hall/index.html";
        js.channelLoginQQ();
        CookieManager.getInstance().setCookie(url, "sid=s1");
        // A cookie is placed in both the WebView CookieManager and the app's CookieStore, so the
        // test can check that logout clears both.
        CookieStore.getInstance(page.getContext()).putCookie("127.0.0.1", "sid=s1");
        js.channelLogout();
        assertFalse(new JSONObject(js.getChannelAccount()).has("openId"));
        assertNull(CookieManager.getInstance().getCookie(url));
        // After logout, the CookieStore answers an empty string for the host, while CookieManager
        // answers null for the URL.
        assertEquals("", CookieStore.getInstance(page.getContext()).getCookie("127.0.0.1"));
    }

    @Test
    public void pageCookiesAreStoredAndPushedBackWhenTheUrlChanges() {
        String hall = "http://127.0.0.1:18730/hall/index.html";
        String game = "http://127.0.0.1:18730/hall/game.html";
        WebViewClient client = shadowOf(page).getWebViewClient();
        CookieManager cookies = CookieManager.getInstance();
        client.onPageStarted(page, hall, null);
        cookies.setCookie(hall, "sid=s2");
        // Finishing a page copies the WebView cookies for its host into the CookieStore.
        client.onPageFinished(page, hall);
        assertEquals("sid=s2", CookieStore.getInstance(page.getContext()).getCookie("127.0.0.1"));
        // Wiping the manager, here without a callback, leaves only the CookieStore copy.
        cookies.removeAllCookies(null);
        client.onPageStarted(page, game, null);
        // Starting another page on the same host writes the stored cookie back into the manager.
        assertEquals("sid=s2", cookies.getCookie(game));
    }

    @Test
    public void payOrderListenerRoutesRetPayStateAndFlag() {
        // One listener is reused for every case, all for order "o4" with amount "2".
        PayOrderListener listener = new PayOrderListener(new UserLoginRet(), "o4", "2");
        // Each row is {ret, payState, flag}. Six notifications yield five events: two cancels and
        // three failures with codes "", "2" and "2" in that order. The total of five allows no
        // other event type, so exactly one row posts nothing.
        int[][] cases = {{0, 1, 0}, {0, -1, 0}, {0, 2, 0}, {1, 2, 3100}, {1, 2, 4001}, {1, 2, 9}};
        for (int[] c : cases) {
            PayRet ret = new PayRet();
            ret.ret = c[0];
            ret.payState = c[1];
            ret.flag = c[2];
            listener.OnPayNotify(ret);
        }
        assertEquals(2, received(ChannelPayCancelEvent.class).size());
        List<ChannelPayFailedEvent> failed = received(ChannelPayFailedEvent.class);
        assertEquals(3, failed.size());
        assertEquals("", failed.get(0).getCode());
        assertEquals("2", failed.get(1).getCode());
        assertEquals("2", failed.get(2).getCode());
        assertEquals(5, events.size());
    }
}
