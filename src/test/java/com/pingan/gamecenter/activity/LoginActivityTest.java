/*
 * Robolectric tests for LoginActivity against the stub server. They cover successful logins
 * through LoginActivity.login, the result handed back to a callback or to the hall's page, and the
 * failure paths: API errors, a closed port and a token rejected by another screen. Each test
 * starts logged out, and TestSupport.awaitLoggedIn confirms success from the result code and the
 * account behind the stored token.
 */
package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.pingan.gamecenter.TestSupport;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.login.LoginService.Type;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.view.LoginView;
import com.pingan.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One stub server serves the whole class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Logging out before each test stops a login from an earlier test from affecting isLogin
     * checks.
     */
    @Before
    public void logout() {
        GameUserManager.INSTANCE.logout();
    }

    private static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Calls login directly rather than through the view, then waits for the screen to finish with
     * RESULT_OK.
     */
    private static void loginOk(LoginActivity activity, Type type, String account, String password) throws Exception {
        activity.login(type, account, password, null);
        TestSupport.awaitLoggedIn(activity, account);
    }

    private static String latestAlert() {
        // Null when no dialog has been shown; otherwise the dialog's message as text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * The callback given to startWithCallback must run once, with request code 1000 and RESULT_OK,
     * and a later start without a callback must not run it again.
     */
    @Test
    public void yiZhangTongLoginReturnsOkAndCallsTheCallbackOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // calls[0] counts the calls, calls[1] holds the last request code and calls[2] the last
        // result code.
        final int[] calls = new int[3];
        LoginActivity.startWithCallback(host, (requestCode, resultCode, data) -> {
            calls[0]++;
            calls[1] = requestCode;
            calls[2] = resultCode;
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // the password travels RSA-encrypted; the second login only passes if the server read it back
        loginOk(open(started), Type.YI_ZHANG_TONG, "yzt-user", "secret-1");
        assertEquals(1000, calls[1]);
        assertEquals(Activity.RESULT_OK, calls[2]);

        // A plain start after the callback has run; its login must leave the count at 1.
        LoginActivity.start(host);
        loginOk(open(shadowOf(host).getNextStartedActivity()), Type.YI_ZHANG_TONG, "yzt-user", "secret-1");
        assertEquals(1, calls[0]);
    }

    /**
     * The hall's page asks for a login, the login screen finishes, and the hall must load a
     * PAG_CALLBACK_login call with the new token and user name.
     */
    @Test
    public void hallRequestLoginGetsPagCallbackLoginWithTheUser() throws Exception {
        GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        WebView page = TestSupport.page(hall);
        TestSupport.pagJs(page).requestLogin();
        // The hall starts the login for a result, with request code 1000.
        IntentForResult started = shadowOf(hall).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        LoginActivity login = open(started.intent);
        loginOk(login, Type.WAN_LI_TONG, "hall-user", "secret-5");
        // Passes the login screen's result to the hall, which reports it to its page.
        shadowOf(hall).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("PAG_CALLBACK_login({\"success\":true,"
                + "\"user\":{\"token\":\"" + GameUserManager.INSTANCE.getUser().getToken() + "\",\"userName\":\"hall-user\""));
    }

    /**
     * Runs a successful login for the account, then a wrong password, then the right password
     * refused with the captcha alert, then empty fields; none of the failures closes the screen or
     * logs the user in.
     */
    @Test
    public void apiErrorShowsTheAlertAndCode1111TheValidationImage() throws Exception {
        // The successful login comes first and is then logged out, so the failures below are
        // against an account that has logged in before.
        loginOk(open(new Intent()), Type.WAN_LI_TONG, "wlt-wrong", "secret-3");
        GameUserManager.INSTANCE.logout();

        final LoginActivity activity = open(new Intent());
        // The LoginView in the window, whose validation image state is checked below.
        final LoginView view = TestSupport.find(activity.getWindow().getDecorView(), LoginView.class, null);
        activity.login(Type.WAN_LI_TONG, "wlt-wrong", "bad", null);
        // A wrong password brings the expected alert, but no validation image yet.
        waitFor(() -> "用户名或密码错误".equals(latestAlert()));
        assertFalse(view.hasValidateImage());

        activity.login(Type.WAN_LI_TONG, "wlt-wrong", "secret-3", null);
        // The right password is now refused with a different alert, and the view gains a
        // validation image.
        waitFor(() -> "请输入正确的验证码".equals(latestAlert()) && view.hasValidateImage());
        // The image's cookies carry the server session id, which ties the captcha to the session
        // of this login.
        assertTrue(view.getValidateImageCookies().startsWith("JSESSIONID="));
        assertFalse(activity.isFinishing());
        assertFalse(GameUserManager.INSTANCE.isLogin());

        // Empty account and password still produce the alert and leave the user logged out.
        activity.login(Type.WAN_LI_TONG, "", "", null);
        waitFor(() -> "用户名或密码错误".equals(latestAlert()));
        assertFalse(activity.isFinishing());
        assertFalse(GameUserManager.INSTANCE.isLogin());
    }

    /**
     * Points the login request at a port where nothing listens and expects the network error
     * toast, with the screen left open.
     */
    @Test
    public void networkErrorShowsTheMessage() throws Exception {
        // The configured URL is kept so finally can put it back and later tests reach the stub
        // server again.
        String url = TestSupport.setSetting("api.GameLoginRequest", TestSupport.CLOSED_URL);
        try {
            LoginActivity activity = open(new Intent());
            activity.login(Type.WAN_LI_TONG, "net-user", "secret-4", null);
            String message = ResourceStrings.getString(StringId.error_net_error);
            // Compares against the app's own error text; String.valueOf covers the null toast text
            // before any toast appears.
            waitFor(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertFalse(activity.isFinishing());
        } finally {
            TestSupport.setSetting("api.GameLoginRequest", url);
        }
    }

    /**
     * Uses a stored user whose token the server does not know; the request ExchangeActivity makes
     * must log the user out and open LoginActivity.
     */
    @Test
    public void code101FromAnotherRequestLogsOutAndOpensTheLogin() throws Exception {
        // Logs in locally only, with a token that no login has issued.
        GameUserManager.INSTANCE.login(new Gson().fromJson("{\"token\":\"unknown-token\"}", GameUser.class));
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // The logout happens only after the reply arrives, so the test waits for it.
        waitFor(() -> !GameUserManager.INSTANCE.isLogin());
        Intent login = shadowOf(exchange).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
