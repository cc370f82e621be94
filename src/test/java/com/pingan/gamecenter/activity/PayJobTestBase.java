package com.pingan.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.gamecenter.TestSupport;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestCallback;
import com.pingan.jkframe.request.RequestHelper;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The hall with PAG_JS and a logged-in user, from which each pay job starts. */
public abstract class PayJobTestBase {

    protected GameHallActivity hall;
    protected WebView page;
    protected GameCenterJavaScriptInterface js;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void openHallLoggedIn() throws Exception {
        hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        ViewGroup hallView = (ViewGroup) ((ViewGroup) hall.findViewById(android.R.id.content)).getChildAt(0);
        page = (WebView) hallView.getChildAt(0);
        js = (GameCenterJavaScriptInterface) shadowOf(page).getJavascriptInterface("PAG_JS");
        GameUserManager.INSTANCE.logout();
        RequestManager.INSTANCE.startRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Response response) {
                GameUserManager.INSTANCE.login(((GameLoginResponse) response).getGameUser());
            }

            @Override
            public void onApiError(Request request, ApiException e) {
            }

            @Override
            public void onNetworkError(Request request, IOException e) {
            }
        }, GameLoginRequest.wanlitong2("pay_user", "secret1", null, null), RequestHelper.create(hall, false));
        waitFor(GameUserManager.INSTANCE::isLogin);
    }

    /** The activity that from last started for a result, created. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands child's result back to from, which started it for a result. */
    protected static void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected String lastJs() {
        idle();
        return shadowOf(page).getLastLoadedUrl();
    }

    /** The first view of the type whose text matches. */
    protected static <T extends TextView> T find(View view, Class<T> type, String regex) {
        if (type.isInstance(view) && ((TextView) view).getText().toString().matches(regex)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, regex);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The button (or check box) labelled text. */
    protected static Button button(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), Button.class, text);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitFor(condition);
    }
}
