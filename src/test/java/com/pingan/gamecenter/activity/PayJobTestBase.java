/*
 * Shared fixture for the pay job tests. Each test gets a freshly set-up hall, its WebView and the
 * PAG_JS object bound to it, with "pay_user" logged in. It also gets helpers to open the activity
 * the hall started for a result and to hand that activity's result back. The usual order is a JS
 * call on js, then open, then clicks, then returnResult, then lastJs to read the callback the hall
 * ran.
 */
package com.pingan.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Button;

import com.pingan.gamecenter.TestSupport;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/** The hall with PAG_JS and a logged-in user, from which each pay job starts. */
public abstract class PayJobTestBase {

    protected GameHallActivity hall;
    protected WebView page;
    protected GameCenterJavaScriptInterface js;

    @Before
    public void openHallLoggedIn() throws Exception {
        hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        page = TestSupport.page(hall);
        js = TestSupport.pagJs(page);
        // Logging out first makes every test start from the same user, whatever the shared
        // INSTANCE held before.
        GameUserManager.INSTANCE.logout();
        GameUserManager.INSTANCE.login(TestSupport.logIn(hall, "pay_user"));
    }

    /** The activity that from last started for a result, created. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        // Fails at once if `from` last started an activity other than type. Otherwise it builds
        // type with that exact intent, so the intent's extras reach the new activity.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands child's result back to from, which started it for a result. */
    protected static void returnResult(Activity from, Activity child) {
        // Passing child's own intent lets the shadow match the result to the request `from` made.
        // The code and data come from what child set as its result.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected String lastJs() {
        // Idles first so callbacks posted to the main looper have been loaded into page. The last
        // loaded URL is how the hall's JS callbacks are observed.
        idle();
        return shadowOf(page).getLastLoadedUrl();
    }

    /** The button (or check box) labelled text. */
    protected static Button button(Activity activity, String text) {
        return TestSupport.find(activity.getWindow().getDecorView(), Button.class, text);
    }

    protected static void idle() {
        TestSupport.idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitFor(condition);
    }
}
