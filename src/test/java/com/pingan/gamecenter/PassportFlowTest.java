/*
 * Robolectric tests that drive the passport screens opened by RegistrationActivity, typed as
 * NativeLoginActivity, against PassportStub behind StubServer, which answers real HTTP on the
 * loopback. Each test types into LoginEditView fields and clicks buttons, then pumps the main
 * looper through idle and waitFor until the network reply has been handled. SMS codes and captchas
 * are read straight from PassportStub rather than guessed. The helpers build on each other: open
 * creates the screen and can switch it to another fragment, register and registerBySms create an
 * account so later steps start from a registered phone, and TestSupport.awaitLoggedIn checks the
 * finished screen. Fresh random phone numbers keep the tests apart on the one server the whole
 * class shares.
 */
package com.pingan.gamecenter;

import static com.pingan.gamecenter.TestSupport.idle;
import static com.pingan.gamecenter.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.stub.PassportStub;
import com.pingan.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The passport flow (RegistrationActivity / NativeLoginActivity and its fragments) against the
 * passport stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportFlowTest {

    /**
     * One generator serves the whole class; newPhone draws from it so each test gets its own
     * numbers on the shared server.
     */
    private static final Random random = new Random();

    /**
     * Starts the stub server once before any test in the class; every test then talks to the same
     * server and its stored accounts.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        StubServer.start();
    }

    /**
     * Covers the full path from the hall: its page asks for registration, the new screen registers
     * a fresh phone, and the hall must pass the login on to its page.
     */
    @Test
    public void registrationFromTheHallIsReportedToThePage() throws Exception {
        GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        NativeLoginActivity a = requestRegister(hall);
        String phone = newPhone();
        register(a, phone, "abc123");
        TestSupport.awaitLoggedIn(a, phone);
        assertReportedToThePage(hall, a);
    }

    /**
     * A visitor upgrade reached from the hall's footer, tried first with a phone registered
     * elsewhere, which must be refused, and then with a fresh phone, which must log in and reach
     * the page.
     */
    @Test
    public void visitorUpgradeFromTheHallFooterIsReportedToThePage() throws Exception {
        // This phone is registered on its own screen beforehand, so the upgrade's check finds it
        // taken.
        String registered = newPhone();
        registerBySms(registered, "abc123");
        GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        NativeLoginActivity a = requestRegister(hall);
        awaitCaptcha(a); // the first screen's captcha is issued before the next screen's
        // Clicking img_sms leads to the screen that has the footer.
        click(a, IdResources.img_sms);
        // The returned cell is not used; the call only waits until the server's channel list has
        // filled the footer, so the visitor item below is present.
        footerItem(a, "QQ");
        footerItem(a, a.getString(AppResources.StringResources.login_footer_item_name_visitor)).performClick();
        // idle lets the fragment transaction run before the content fragment is checked.
        idle();
        assertTrue(a.getFragmentManager().findFragmentById(IdResources.content) instanceof UpgradeAccountFragment);

        sendCode(a, registered);
        type(a, IdResources.edit_verification, PassportStub.otpFor(registered));
        // Kept so it can be compared by reference below, because a new captcha image arrives as a
        // new Drawable object.
        Drawable captcha = ((ImageView) a.findViewById(IdResources.img_identifier)).getDrawable();
        click(a, IdResources.btn_confirm);
        String exists = a.getString(AppResources.StringResources.login_phone_exist);
        // A taken phone gets the login_phone_exist toast and a replaced captcha image, so a second
        // attempt needs the new captcha.
        waitFor(() -> exists.equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ((ImageView) a.findViewById(IdResources.img_identifier)).getDrawable() != captcha);

        // A fresh phone with its own code must now pass the same screen.
        String phone = newPhone();
        sendCode(a, phone);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        click(a, IdResources.btn_confirm);
        TestSupport.awaitLoggedIn(a, phone);
        assertReportedToThePage(hall, a);
    }

    /**
     * Account-and-password login on TXZLoginFragment, using a phone registered by SMS just before.
     */
    @Test
    public void accountLogin() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        NativeLoginActivity a = open(new TXZLoginFragment());
        login(a, phone, "abc123");
        TestSupport.awaitLoggedIn(a, phone);
    }

    /**
     * The SMS screen also logs in a phone that is already registered, using only its code.
     */
    @Test
    public void smsLoginOfARegisteredPhone() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        NativeLoginActivity a = open(new FastRegistrationFragment());
        sendCode(a, phone);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        click(a, IdResources.btn_confirm);
        TestSupport.awaitLoggedIn(a, phone);
    }

    /**
     * A channel login through the WebView: the test fetches the page the WebView was given,
     * follows its authorize link by hand, and feeds the redirect target back to the WebViewClient,
     * which must take it over and log in.
     */
    @Test
    public void channelPageRedirectLogsIn() throws Exception {
        NativeLoginActivity a = open(new TXZLoginFragment());
        // Waiting for the visitor item makes sure the server's channel list has arrived before the
        // channel cell is looked up.
        footerItem(a, a.getString(AppResources.StringResources.login_footer_item_name_visitor));
        footerItem(a, "QQ").performClick();
        idle();
        WebView web = (WebView) a.findViewById(IdResources.webView);
        // The shadow WebView does not fetch pages, so the test downloads the loaded URL itself;
        // the pattern takes the first href that contains authorize anywhere in its value.
        Matcher link = Pattern.compile("href=\"([^\"]*authorize[^\"]*)\"").matcher(get(shadowOf(web).getLastLoadedUrl()));
        assertTrue(link.find());
        HttpURLConnection c = (HttpURLConnection) new URL(link.group(1)).openConnection();
        // With redirects off, the connection stops at the redirect so its Location header can be
        // read; getHeaderField is what makes the request.
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        // A true result means the client handles the URL itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));
        // The stub's token for this channel must map back to this account name.
        TestSupport.awaitLoggedIn(a, "qq-user");
    }

    /**
     * A forgotten password is reset over four screens (phone, SMS code, new password, done page),
     * and the test then logs in with the new password.
     */
    @Test
    public void resetPasswordInFourStepsThenLogIn() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        NativeLoginActivity a = open(new TXZLoginFragment());
        click(a, IdResources.img_forget);
        type(a, IdResources.edit_phone, phone);
        click(a, IdResources.btn_next);
        // Each waitFor on a view id waits for the next screen to appear, since the step before it
        // needed a server reply.
        waitFor(() -> a.findViewById(IdResources.tv_phone) != null);
        askCode(a, phone);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        click(a, IdResources.btn_next);
        waitFor(() -> a.findViewById(IdResources.edit_password) != null);
        type(a, IdResources.edit_password, "xyz789");
        click(a, IdResources.btn_confirm);
        waitFor(() -> a.findViewById(IdResources.btn_return) != null);
        // btn_return leads back to the login screen, where login types into the same field ids.
        click(a, IdResources.btn_return);
        login(a, phone, "xyz789");
        TestSupport.awaitLoggedIn(a, phone);
    }

    /**
     * The loop makes PassportStub.CAPTCHA_AFTER_FAILURES wrong logins; the captcha field must stay
     * gone before each attempt and be shown after the last.
     */
    @Test
    public void captchaIsRequiredFromTheThirdFailure() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        NativeLoginActivity a = open(new TXZLoginFragment());
        for (int failure = 1; failure <= PassportStub.CAPTCHA_AFTER_FAILURES; failure++) {
            assertEquals(View.GONE, a.findViewById(IdResources.edit_identifier).getVisibility());
            login(a, phone, "wrong1");
            // Waiting for the loading view to hide means the failure reply was handled before the
            // next attempt or the final check.
            waitFor(() -> loading(a).getVisibility() == View.GONE);
        }
        assertEquals(View.VISIBLE, a.findViewById(IdResources.edit_identifier).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(IdResources.img_identifier).getVisibility());
    }

    /**
     * A wrong SMS code on the registration screen marks only the code field and keeps the screen
     * open.
     */
    @Test
    public void wrongSmsCodeMarksTheCodeField() throws Exception {
        String phone = newPhone();
        NativeLoginActivity a = open(null);
        sendCode(a, phone);
        type(a, IdResources.edit_password, "abc123");
        // Prefixing 0 makes the code one digit longer, so it can never equal the real one; for
        // example, 123456 becomes 0123456.
        type(a, IdResources.edit_verification, "0" + PassportStub.otpFor(phone));
        click(a, IdResources.btn_confirm);
        waitFor(() -> loading(a).getVisibility() == View.GONE);
        assertTrue(errorShown(a, IdResources.edit_verification));
        assertFalse(a.isFinishing());
    }

    /**
     * The phone is free when the screen checks it but is registered before the reply is handled,
     * and the screen must then switch to account login.
     */
    @Test
    public void registeredMeanwhileSendsToAccountLogin() throws Exception {
        String phone = newPhone();
        NativeLoginActivity a = open(new FastRegistrationFragment());
        sendCode(a, phone);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        CountDownLatch checked = new CountDownLatch(1);
        // PassportStub runs this hook after its exists check, so the released latch shows the
        // answer was given while the phone was still free.
        PassportStub.afterExistsCheck = checked::countDown;
        try {
            // no idle: the "not registered" answer waits on the paused main looper while another device registers the phone
            a.findViewById(IdResources.btn_confirm).performClick();
            // The test thread waits here without running the main looper, so the reply stays
            // queued; the 10 s bound stops a missing hook from hanging the test.
            assertTrue(checked.await(10, TimeUnit.SECONDS));
        } finally {
            // The hook is cleared in finally so that later tests on the shared stub run without
            // it.
            PassportStub.afterExistsCheck = null;
        }
        // Registers the phone directly on the server, as another device would, before the queued
        // reply is handled.
        post("/registerByOtp", "phone=" + phone + "&otp=" + PassportStub.otpFor(phone));
        // waitFor now runs the queued reply; img_forget belongs to the account login screen, as
        // the reset test shows.
        waitFor(() -> a.findViewById(IdResources.img_forget) != null);
        assertFalse(a.isFinishing());
    }

    /**
     * Losing focus on the phone field checks the phone at once, and asking for a code must then be
     * refused with the same message.
     */
    @Test
    public void registeredPhoneBlocksRegistration() throws Exception {
        String phone = newPhone();
        registerBySms(phone, "abc123");
        NativeLoginActivity a = open(null);
        LoginEditView phoneEdit = type(a, IdResources.edit_phone, phone);
        // Calling onFocusChange with false plays the focus loss that starts the check.
        phoneEdit.onFocusChange(phoneEdit, false);
        waitFor(() -> errorShown(a, IdResources.edit_phone));
        awaitCaptcha(a);
        type(a, IdResources.edit_identifier, PassportStub.lastCaptcha());
        // Hiding the tip first proves that the code request shows it again, rather than the
        // earlier tip still being visible.
        phoneEdit.setErrorTipVisible(false);
        click(a, IdResources.btn_verification);
        // click has already idled, so the refusal must show without a further wait.
        assertTrue(errorShown(a, IdResources.edit_phone));
        assertEquals(a.getString(AppResources.StringResources.login_phone_exist),
                ((TextView) phoneEdit.findViewById(IdResources.tv_tip)).getText().toString());
    }

    /**
     * A captcha that differs from the one issued must mark the captcha field.
     */
    @Test
    public void wrongCaptchaMarksTheCaptchaField() throws Exception {
        NativeLoginActivity a = open(null);
        type(a, IdResources.edit_phone, newPhone());
        awaitCaptcha(a);
        // Picks a value sure to differ from the issued captcha: 1111 if the captcha is 0000,
        // otherwise 0000.
        type(a, IdResources.edit_identifier, "0000".equals(PassportStub.lastCaptcha()) ? "1111" : "0000");
        click(a, IdResources.btn_verification);
        waitFor(() -> errorShown(a, IdResources.edit_identifier));
    }

    /**
     * After a code is sent, the code button stays disabled for 60 seconds of looper time while its
     * label counts down.
     */
    @Test
    public void countdownEnablesTheButtonAgain() throws Exception {
        NativeLoginActivity a = open(null);
        sendCode(a, newPhone());
        Button button = (Button) a.findViewById(IdResources.btn_verification);
        waitFor(() -> !button.isEnabled());
        // Right after sending, the label shows the resend text with 60.
        assertEquals(a.getString(AppResources.StringResources.login_resend_verification, 60), button.getText().toString());
        // Fifty-nine one-second steps of looper time leave the button disabled; the sixtieth step
        // below enables it and restores the send label.
        for (int second = 1; second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        assertEquals(a.getString(AppResources.StringResources.login_send_verification), button.getText().toString());
    }

    // ---- helpers ----

    /** The registration screen that the hall page's PAG_JS.requestRegister opens. */
    private static NativeLoginActivity requestRegister(GameHallActivity hall) {
        // Calls the interface method from Java rather than through page script, because the shadow
        // WebView does not run script.
        TestSupport.pagJs(TestSupport.page(hall)).requestRegister();
        Intent started = shadowOf(hall).getNextStartedActivity();
        // Building from the started intent gives the screen the hall's request.
        return Robolectric.buildActivity(RegistrationActivity.class, started).setup().get();
    }

    /** Hands the screen's result to the hall, which reports the login to its page. */
    private static void assertReportedToThePage(GameHallActivity hall, NativeLoginActivity a) {
        // Gives the hall the screen's result code and data as if the screen had finished, with the
        // screen's own intent as the request intent.
        shadowOf(hall).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        idle();
        // Only the start of the callback, up to the token, is compared, so the token must be the
        // one GameUserManager now holds.
        assertTrue(shadowOf(TestSupport.page(hall)).getLastLoadedUrl().contains("PAG_CALLBACK_login({\"success\":true,\"user\":{\"token\":\""
                + GameUserManager.INSTANCE.getUser().getToken()));
    }

    /** The footer cell with that name, once the passport server's channels have arrived. */
    private static View footerItem(NativeLoginActivity a, String name) throws Exception {
        // name goes through TestSupport.find as a regex, which must match the whole label.
        View foot = a.findViewById(IdResources.foot);
        waitFor(() -> TestSupport.find(foot, TextView.class, name) != null);
        // The label's parent is the clickable cell.
        return (View) TestSupport.find(foot, TextView.class, name).getParent();
    }

    /** The passport flow as RegistrationActivity opens it, then the given screen if any. */
    private static NativeLoginActivity open(BaseLoginFragment fragment) throws Exception {
        // RegistrationActivity starts on its own first screen, and idle lets its start-up work
        // run.
        NativeLoginActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        idle();
        if (fragment != null) {
            awaitCaptcha(a); // the first screen's captcha is issued before the next screen's
            // The fragment replaces the first screen, and idle runs the transaction.
            a.showFragment(fragment);
            idle();
        }
        return a;
    }

    private static NativeLoginActivity registerBySms(String phone, String password) throws Exception {
        // Uses a screen of its own, which ends finished, so any screen the caller holds is left
        // untouched.
        return register(open(null), phone, password);
    }

    private static NativeLoginActivity register(NativeLoginActivity a, String phone, String password) throws Exception {
        // Order matters on these screens: the code is requested first, then the password and code
        // are filled in and confirmed.
        sendCode(a, phone);
        type(a, IdResources.edit_password, password);
        type(a, IdResources.edit_verification, PassportStub.otpFor(phone));
        click(a, IdResources.btn_confirm);
        // Registration ends by finishing the screen.
        waitFor(a::isFinishing);
        return a;
    }

    private static void sendCode(NativeLoginActivity a, String phone) throws Exception {
        // The phone is typed first, because the code request reads it.
        type(a, IdResources.edit_phone, phone);
        askCode(a, phone);
    }

    /** Types the captcha shown and asks for an SMS code; waits until the stand-in has sent one. */
    private static void askCode(NativeLoginActivity a, String phone) throws Exception {
        awaitCaptcha(a);
        type(a, IdResources.edit_identifier, PassportStub.lastCaptcha());
        // The current code, which may be null, is kept so that only a newly issued code ends the
        // wait.
        String before = PassportStub.otpFor(phone);
        click(a, IdResources.btn_verification);
        waitFor(() -> PassportStub.otpFor(phone) != null && !PassportStub.otpFor(phone).equals(before));
    }

    private static void login(NativeLoginActivity a, String phone, String password) {
        // Does not wait; each caller waits for the outcome it expects.
        type(a, IdResources.edit_phone, phone);
        type(a, IdResources.edit_password, password);
        click(a, IdResources.btn_confirm);
    }

    private static void awaitCaptcha(NativeLoginActivity a) throws Exception {
        // The captcha image has arrived once the ImageView holds a drawable.
        waitFor(() -> ((ImageView) a.findViewById(IdResources.img_identifier)).getDrawable() != null);
    }

    private static LoginEditView type(NativeLoginActivity a, int id, String text) {
        // The id must belong to a LoginEditView or the cast fails; the field is returned so
        // callers can handle its focus and tip.
        LoginEditView edit = (LoginEditView) a.findViewById(id);
        edit.setText(text);
        return edit;
    }

    private static void click(NativeLoginActivity a, int id) {
        // idle runs what the click posted; replies from the server come later and need waitFor.
        a.findViewById(id).performClick();
        idle();
    }

    private static boolean errorShown(NativeLoginActivity a, int id) {
        // The error tip is looked up inside the given field, so each field's tip is checked
        // separately.
        return a.findViewById(id).findViewById(IdResources.error_tip).getVisibility() == View.VISIBLE;
    }

    private static View loading(NativeLoginActivity a) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // Relies on the layout: the loading view is the second child of the content root's first
        // child.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    private static String newPhone() {
        // 13 followed by nine zero-padded digits makes 11 digits; for example, nextInt returning
        // 42 gives 13000000042.
        return String.format("13%09d", random.nextInt(1000000000));
    }

    private static String get(String url) throws Exception {
        // Reads the whole body as UTF-8.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String post(String path, String body) throws Exception {
        // Paths go under /passport on the stub server at its fixed local port.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + "/passport" + path).openConnection();
        // Writing a body turns the request into a POST.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for an HTTP error status, which fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
