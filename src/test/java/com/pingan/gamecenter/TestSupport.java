/*
 * Shared test helpers built around Robolectric's main looper. idle runs queued main-thread work,
 * and waitFor repeats it with short sleeps so replies from the stub server's threads can arrive.
 * find walks a view tree depth first; page and the tests use it to reach widgets and the hall's
 * WebView, and pagJs reads the JavaScript interface registered on that page. logIn and
 * awaitLoggedIn deal with the game-center login, and setSetting swaps one of Environment2's
 * settings by reflection so a test can redirect a request.
 */
package com.pingan.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestCallback;
import com.pingan.jkframe.request.RequestHelper;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.stub.GameCenterStub;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** What the tests share: the looper, the bounded wait, the view search, the hall's page and a game-center login. */
public final class TestSupport {

    /** A URL on a port where nothing listens. */
    public static final String CLOSED_URL = "http://127.0.0.1:1/closed";

    /**
     * Static helpers only; the class is never instantiated.
     */
    private TestSupport() {
    }

    public static void idle() {
        // Runs the tasks due now on the main looper without advancing its clock, so delayed tasks
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 10 s, then asserts it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s bound; the sleep lets background threads such as HTTP
        // calls make progress, and idle delivers what they posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Checks once more, so a condition that never held fails the test with an AssertionError
        // instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** The first view of the type in the tree; for a TextView, one whose text matches the regex (null: any). */
    public static <T extends View> T find(View view, Class<T> type, String regex) {
        // The view itself is checked before its children, so the search is pre-order; a non-null
        // regex casts to TextView, so it only fits TextView types, and String.matches needs the
        // whole text to match.
        if (type.isInstance(view) && (regex == null || ((TextView) view).getText().toString().matches(regex))) {
            return type.cast(view);
        }
        // The loop runs only for ViewGroups and returns the first hit, so later siblings are not
        // searched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, regex);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The WebView that the activity shows. */
    public static WebView page(Activity activity) {
        // Searching from the decor view counts a WebView anywhere in the window, and the first one
        // in tree order wins.
        return find(activity.getWindow().getDecorView(), WebView.class, null);
    }

    /** PAG_JS as the hall attached it to its page. */
    public static GameCenterJavaScriptInterface pagJs(WebView page) {
        // Returns null if nothing was registered under PAG_JS; the cast fails for an object of
        // another type.
        return (GameCenterJavaScriptInterface) shadowOf(page).getJavascriptInterface("PAG_JS");
    }

    /** Logs the account in at the game center, as the login screen's request does, and returns its user. */
    public static GameUser logIn(Activity activity, String account) throws InterruptedException {
        // A thread-safe list lets the callback add the user and waitFor read it, whichever thread
        // runs the callback.
        final List<GameUser> users = new CopyOnWriteArrayList<GameUser>();
        // The request comes from the wanlitong factory with the fixed password secret1, and its
        // helper is built from the given activity.
        RequestManager.INSTANCE.startRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Response response) {
                users.add(((GameLoginResponse) response).getGameUser());
            }

            @Override
            public void onApiError(Request request, ApiException e) {
            }

            @Override
            public void onNetworkError(Request request, IOException e) {
            }
        }, GameLoginRequest.wanlitong(account, "secret1", null, null), RequestHelper.create(activity, false));
        // API and network errors leave the list empty, so this wait fails the test after about 10
        // s.
        waitFor(() -> !users.isEmpty());
        return users.get(0);
    }

    /** Waits until the login screen has finished, then asserts RESULT_OK and the account logged in. */
    public static void awaitLoggedIn(Activity screen, String account) throws InterruptedException {
        // Finishing alone is not enough: the result code must be RESULT_OK, and GameCenterStub
        // must map the stored user's token back to the expected account.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(account, GameCenterStub.userForToken(GameUserManager.INSTANCE.getUser().getToken()));
    }

    /** Sets one of Environment2's settings and returns its previous value. */
    public static String setSetting(String key, String value) throws ReflectiveOperationException {
        // Environment2.settings is a private static Properties, which is why it is read with
        // field.get(null).
        Field field = Environment2.class.getDeclaredField("settings");
        field.setAccessible(true);
        // Properties.setProperty returns the prior value or null; callers pass that value back
        // here in a finally block to restore the setting.
        return (String) ((Properties) field.get(null)).setProperty(key, value);
    }
}
