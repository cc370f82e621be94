/*
 * Builds the login screen entirely in code: a title bar with a back button, a close text and a
 * right button, a content frame for fragments, and a dimming loading overlay stacked above both.
 * The first SMSRegistrationFragment is added only on a fresh start. Later fragments drive the
 * title, the overlay and navigation through the public methods, and the flow reports back through
 * setResult before finishing.
 */
package com.pingan.gamecenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.gamecenter.fragment.BaseLoginFragment;
import com.pingan.gamecenter.fragment.SMSRegistrationFragment;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.request.GameSsoLoginRequest;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestCallback;
import com.pingan.jkframe.request.RequestHelper;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.ToastUtil;

import java.io.IOException;

/**
 * Hosts the passport fragments under a title bar. Forward steps go on the back stack; the flow
 * ends in loginWithSsoKey with the user logged in and RESULT_OK.
 */
public class NativeLoginActivity extends Activity implements View.OnClickListener {
    /**
     * Views in the title bar that fragments change through the setters below.
     */
    private TextView titleText;
    private TextView rightText;
    private ImageButton rightButton;
    /**
     * Overlay that covers the whole page, from the title bar down, while it is visible.
     */
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        // Its id is the only thing onClick checks, so it tells this button apart from the two
        // close controls.
        ImageButton backButton = new ImageButton(this);
        backButton.setId(AppResources.IdResources.btn_left);
        backButton.setImageResource(AppResources.DrawableResources.login_back);
        titleText = new TextView(this);
        titleText.setGravity(Gravity.CENTER);
        rightText = new TextView(this);
        rightText.setId(AppResources.IdResources.tv_right);
        rightText.setText(AppResources.StringResources.login_title_close);
        rightButton = new ImageButton(this);
        rightButton.setId(AppResources.IdResources.btn_right);
        rightButton.setImageResource(AppResources.DrawableResources.login_title_right_btn);
        titleBar.addView(backButton);
        // Zero width with weight 1 makes the title take all the space between the side controls,
        // which keep their natural size.
        titleBar.addView(titleText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(rightText);
        titleBar.addView(rightButton);
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        FrameLayout content = new FrameLayout(this);
        // Container id for the first fragment add and for every replace in showFragment; both must
        // use the same frame.
        content.setId(AppResources.IdResources.content);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(titleBar);
        // Zero height with weight 1 lets the content fill whatever height the title bar leaves.
        page.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        FrameLayout loading = new FrameLayout(this);
        // Alpha 0x60 (96 of 255, about 38%) over black dims the page beneath the spinner.
        loading.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
        // A clickable overlay consumes touches, so the form underneath cannot be used while the
        // overlay is shown.
        loading.setClickable(true);
        loading.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until showLoading(true) is called.
        loading.setVisibility(View.GONE);
        loadingView = loading;

        FrameLayout root = new FrameLayout(this);
        root.addView(page);
        // Added after the page so that it draws on top of it.
        root.addView(loading);
        setContentView(root);
        // After recreation the fragment manager restores the saved fragments and back stack by
        // itself. Adding again would stack a second registration fragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(AppResources.IdResources.content, new SMSRegistrationFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button navigates back. The close text and the right button finish the
        // whole activity without setResult, so the caller gets RESULT_CANCELED.
        if (v.getId() == AppResources.IdResources.btn_left) {
            onBackPressed();
        } else {
            finish();
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so the weighted title grows into the freed space.
     */
    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only toggles visibility, so the overlay stays up until a caller passes false.
     */
    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the fragment in place of the current one; Back returns to the current one. */
    public void showFragment(BaseLoginFragment fragment) {
        // The commit is asynchronous: the new fragment is attached when the main thread runs the
        // transaction, not when this method returns.
        getFragmentManager().beginTransaction().replace(AppResources.IdResources.content, fragment)
                .addToBackStack(null).commit();
    }

    /** Takes the fragment, the one on top, off the back stack so Back never returns to it. */
    public void removeFragment(BaseLoginFragment fragment) {
        // Also asynchronous. The first registration fragment was added without addToBackStack, so
        // with only that fragment shown there is nothing to pop and this call does nothing.
        getFragmentManager().popBackStack();
    }

    /** Logs into the game center with the passport's SSO key; success finishes with RESULT_OK. */
    public void loginWithSsoKey(String ssoKey) {
        RequestManager.INSTANCE.startRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Response response) {
                // The response is cast directly to GameLoginResponse. The user is stored before
                // the result is set, so a caller that sees RESULT_OK already finds a logged-in
                // user.
                GameUserManager.INSTANCE.login(((GameLoginResponse) response).getGameUser());
                // The result must be set before finish so that the caller's onActivityResult
                // receives it.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onApiError(Request request, ApiException e) {
                // On an API error the activity stays open and shows the server's message, so the
                // user can try again.
                ToastUtil.show(NativeLoginActivity.this, e.getApiError().getErrorMessage());
            }

            @Override
            public void onNetworkError(Request request, IOException e) {
                // A network failure shows a fixed localized message instead of the exception text.
                ToastUtil.show(NativeLoginActivity.this, ResourceStrings.getString(StringId.error_net_error));
            }
        }, new GameSsoLoginRequest(ssoKey), RequestHelper.create(this));
    }
}
