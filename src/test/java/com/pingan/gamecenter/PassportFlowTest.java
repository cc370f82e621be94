package com.pingan.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.gamecenter.AppResources.IdResources;
import com.pingan.gamecenter.activity.GameHallActivity;
import com.pingan.gamecenter.activity.RegistrationActivity;
import com.pingan.gamecenter.fragment.BaseLoginFragment;
import com.pingan.gamecenter.fragment.FastRegistrationFragment;
import com.pingan.gamecenter.fragment.TXZLoginFragment;
import com.pingan.gamecenter.fragment.UpgradeAccountFragment;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.stub.GameCenterStub;
import com.pingan.stub.PassportStub;
import com.pingan.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The passport flow (RegistrationActivity / NativeLoginActivity and its fragments) against the
 * passport stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportFlowTest {

    private static final Random random = new Random();

    @BeforeClass
    public static void startStandIns() throws Exception {
        StubServer.start();
    }

    @Test
    public void registrationFromTheHallIsReportedToThePage() throws Exception {
        GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) hall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((GameCenterJavaScriptInterface) shadowOf(page).getJavascriptInterface("PAG_JS")).requestRegister();
        Intent started = shadowOf(hall).getNextStartedActivity();
        String phone = newPhone();
        NativeLoginActivity a = register(Robolectric.buildActivity(RegistrationActivity.class, started).setup().get(), phone, "abc123");
        awaitLoggedIn(a, phone);
        shadowOf(hall).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("PAG_CALLBACK_login({\"success\":true,\"user\":{\"token\":\""
                + GameUserManager.INSTANCE.getUser().getToken()));
    }

    @Test
    public void accountLogin() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        NativeLoginActivity a = open(new TXZLoginFragment());
        login(a, phone, "abc123");
        awaitLoggedIn(a, phone);
    }

    @Test
    public void smsLoginOfARegisteredPhone() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        NativeLoginActivity a = open(new FastRegistrationFragment());
        sendCode(a, phone);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        click(a, IdResources.btn_confirm);
        awaitLoggedIn(a, phone);
    }

    @Test
    public void upgradeToANewPhone() throws Exception {
        String phone = newPhone();
        NativeLoginActivity a = open(new UpgradeAccountFragment());
        sendCode(a, phone);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        click(a, IdResources.btn_confirm);
        awaitLoggedIn(a, phone);
    }

    @Test
    public void channelPageRedirectLogsIn() throws Exception {
        NativeLoginActivity a = open(new TXZLoginFragment());
        final ViewGroup items = (ViewGroup) ((ViewGroup) a.findViewById(IdResources.foot)).getChildAt(3);
        await(() -> items.getChildCount() > 0);
        items.getChildAt(0).performClick();
        idle();
        WebView web = (WebView) a.findViewById(IdResources.webView);
        Matcher link = Pattern.compile("href=\"([^\"]*authorize[^\"]*)\"").matcher(get(shadowOf(web).getLastLoadedUrl()));
        assertTrue(link.find());
        HttpURLConnection c = (HttpURLConnection) new URL(link.group(1)).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));
        awaitLoggedIn(a, "qq-user");
    }

    @Test
    public void resetPasswordInFourStepsThenLogIn() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        NativeLoginActivity a = open(new TXZLoginFragment());
        click(a, IdResources.img_forget);
        type(a, IdResources.edit_phone, phone);
        click(a, IdResources.btn_next);
        await(() -> a.findViewById(IdResources.tv_phone) != null);
        askCode(a, phone);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        click(a, IdResources.btn_next);
        await(() -> a.findViewById(IdResources.edit_password) != null);
        type(a, IdResources.edit_password, "xyz789");
        click(a, IdResources.btn_confirm);
        await(() -> a.findViewById(IdResources.btn_return) != null);
        click(a, IdResources.btn_return);
        login(a, phone, "xyz789");
        awaitLoggedIn(a, phone);
    }

    @Test
    public void captchaIsRequiredFromTheThirdFailure() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        NativeLoginActivity a = open(new TXZLoginFragment());
        for (int failure = 1; failure <= PassportStub.CAPTCHA_AFTER_FAILURES; failure++) {
            assertEquals(View.GONE, a.findViewById(IdResources.edit_identifier).getVisibility());
            login(a, phone, "wrong1");
            await(() -> loading(a).getVisibility() == View.GONE);
        }
        assertEquals(View.VISIBLE, a.findViewById(IdResources.edit_identifier).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(IdResources.img_identifier).getVisibility());
    }

    @Test
    public void wrongSmsCodeMarksTheCodeField() throws Exception {
        String phone = newPhone();
        NativeLoginActivity a = open(null);
        sendCode(a, phone);
        type(a, IdResources.edit_password, "abc123");
        type(a, IdResources.edit_verification, "0" + PassportStub.otpFor(phone));
        click(a, IdResources.btn_confirm);
        await(() -> loading(a).getVisibility() == View.GONE);
        assertTrue(errorShown(a, IdResources.edit_verification));
        assertFalse(a.isFinishing());
    }

    @Test
    public void registeredMeanwhileSendsToAccountLogin() throws Exception {
        String phone = newPhone();
        NativeLoginActivity a = open(new FastRegistrationFragment());
        sendCode(a, phone);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        CountDownLatch checked = new CountDownLatch(1);
        PassportStub.afterExistsCheck = checked::countDown;
        try {
            // no idle: the "not registered" answer waits on the paused main looper while another device registers the phone
            a.findViewById(IdResources.btn_confirm).performClick();
            assertTrue(checked.await(10, TimeUnit.SECONDS));
        } finally {
            PassportStub.afterExistsCheck = null;
        }
        post("/registerByOtp", "phone=" + phone + "&otp=" + PassportStub.otpFor(phone));
        await(() -> a.findViewById(IdResources.img_forget) != null);
        assertFalse(a.isFinishing());
    }

    @Test
    public void registeredPhoneBlocksRegistration() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        String issued = PassportStub.otpFor(phone);
        NativeLoginActivity a = open(null);
        LoginEditView phoneEdit = type(a, IdResources.edit_phone, phone);
        phoneEdit.onFocusChange(phoneEdit, false);
        await(() -> errorShown(a, IdResources.edit_phone));
        awaitCaptcha(a);
        type(a, IdResources.edit_identifier, PassportStub.lastCaptcha());
        click(a, IdResources.btn_verification);
        Thread.sleep(300);
        idle();
        assertEquals(a.getString(AppResources.StringResources.login_phone_exist),
                ((TextView) phoneEdit.findViewById(IdResources.tv_tip)).getText().toString());
        assertEquals(issued, PassportStub.otpFor(phone));
    }

    @Test
    public void wrongCaptchaMarksTheCaptchaField() throws Exception {
        NativeLoginActivity a = open(null);
        type(a, IdResources.edit_phone, newPhone());
        awaitCaptcha(a);
        type(a, IdResources.edit_identifier, "0000".equals(PassportStub.lastCaptcha()) ? "1111" : "0000");
        click(a, IdResources.btn_verification);
        await(() -> errorShown(a, IdResources.edit_identifier));
    }

    @Test
    public void countdownEnablesTheButtonAgain() throws Exception {
        NativeLoginActivity a = open(null);
        sendCode(a, newPhone());
        Button button = (Button) a.findViewById(IdResources.btn_verification);
        await(() -> !button.isEnabled());
        assertEquals(a.getString(AppResources.StringResources.login_resend_verification, 60), button.getText().toString());
        for (int second = 1; second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        assertEquals(a.getString(AppResources.StringResources.login_send_verification), button.getText().toString());
    }

    // ---- helpers ----

    /** The passport flow as RegistrationActivity opens it, then the given screen if any. */
    private static NativeLoginActivity open(BaseLoginFragment fragment) throws Exception {
        NativeLoginActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        idle();
        if (fragment != null) {
            awaitCaptcha(a); // the first screen's captcha is issued before the next screen's
            a.showFragment(fragment);
            idle();
        }
        return a;
    }

    private static NativeLoginActivity registerBySms(String phone, String password) throws Exception {
        return register(open(null), phone, password);
    }

    private static NativeLoginActivity register(NativeLoginActivity a, String phone, String password) throws Exception {
        sendCode(a, phone);
        type(a, IdResources.edit_password, password);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        click(a, IdResources.btn_confirm);
        await(a::isFinishing);
        return a;
    }

    private static void sendCode(NativeLoginActivity a, String phone) throws Exception {
        type(a, IdResources.edit_phone, phone);
        askCode(a, phone);
    }

    /** Types the captcha shown and asks for an SMS code; waits until the stand-in has sent one. */
    private static void askCode(NativeLoginActivity a, String phone) throws Exception {
        awaitCaptcha(a);
        type(a, IdResources.edit_identifier, PassportStub.lastCaptcha());
        String before = PassportStub.otpFor(phone);
        click(a, IdResources.btn_verification);
        await(() -> PassportStub.otpFor(phone) != null && !PassportStub.otpFor(phone).equals(before));
    }

    private static void login(NativeLoginActivity a, String phone, String password) {
        type(a, IdResources.edit_phone, phone);
        type(a, IdResources.edit_password, password);
        click(a, IdResources.btn_confirm);
    }

    private static void awaitLoggedIn(NativeLoginActivity a, String account) throws Exception {
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(account, GameCenterStub.userForToken(GameUserManager.INSTANCE.getUser().getToken()));
    }

    private static void awaitCaptcha(NativeLoginActivity a) throws Exception {
        await(() -> ((ImageView) a.findViewById(IdResources.img_identifier)).getDrawable() != null);
    }

    private static LoginEditView type(NativeLoginActivity a, int id, String text) {
        LoginEditView edit = (LoginEditView) a.findViewById(id);
        edit.setText(text);
        return edit;
    }

    private static void click(NativeLoginActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static boolean errorShown(NativeLoginActivity a, int id) {
        return a.findViewById(id).findViewById(IdResources.error_tip).getVisibility() == View.VISIBLE;
    }

    private static View loading(NativeLoginActivity a) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    private static String newPhone() {
        return String.format("13%09d", random.nextInt(1000000000));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    private static String get(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + "/passport" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
