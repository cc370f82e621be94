/*
 * Builds the login form in code and passes the chosen service, with the typed account, password
 * and validation code, to its listener. The validation row starts hidden; showValidateImage
 * reveals it and asks for an image only if none is loaded. The cookies stored with the image
 * decide whether a code is sent. refreshValidateImage registers a listener on the chosen service's
 * LoginService; its callbacks store the image and cookies, or clear the cookies on failure.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.login.LoginServiceManager;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.jkframe.util.ToastUtil;

/**
 * Login form: service choice (YiZhangTong / WanLiTong), account, password, the validation image and
 * its code (shown once the server asks for it), login button and register link.
 */
public class LoginView extends LinearLayout {

    public interface LoginViewListener {
        void onRegisterRequested(LoginService.Type loginService);

        void login(LoginService.Type loginService, String account, String password, String code);
    }

    private final RadioButton yiZhangTong;
    private final EditText account;
    private final EditText password;
    private final LinearLayout codeRow;
    private final EditText code;
    private final ImageView validateImage;
    /**
     * Null until an image has loaded, and again after a failed load. Non-null together with a
     * visible row means a code is expected.
     */
    private String validateImageCookies;

    public LoginView(Context context, final LoginViewListener listener) {
        super(context);
        setOrientation(VERTICAL);
        RadioGroup services = new RadioGroup(context);
        services.setOrientation(HORIZONTAL);
        yiZhangTong = new RadioButton(context);
        yiZhangTong.setText("一账通");
        services.addView(yiZhangTong);
        RadioButton wanLiTong = new RadioButton(context);
        wanLiTong.setText("万里通");
        services.addView(wanLiTong);
        // YiZhangTong is the default, so getType returns YI_ZHANG_TONG until the other button is
        // picked.
        yiZhangTong.setChecked(true);
        addView(services);

        account = addEdit(AppResources.StringResources.login_account_hint, InputType.TYPE_CLASS_TEXT);
        password = addEdit(AppResources.StringResources.login_password_hint,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeRow = new LinearLayout(context);
        // Hidden until showValidateImage is called.
        codeRow.setVisibility(GONE);
        code = new EditText(context);
        code.setHint(AppResources.StringResources.login_identifier_hint);
        // Zero width with weight 1 lets the code field take the space the image leaves.
        codeRow.addView(code, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        validateImage = new ImageView(context);
        // Tapping the image asks for a new one.
        validateImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshValidateImage();
            }
        });
        codeRow.addView(validateImage);
        addView(codeRow);

        Button login = new Button(context);
        login.setText(ResourceStrings.getString(StringId.login));
        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.login(getType(), account.getText().toString(), password.getText().toString(),
                        hasValidateImage() ? code.getText().toString() : null);
            }
        });
        addView(login);
        TextView register = new TextView(context);
        register.setText("注册");
        register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRegisterRequested(getType());
            }
        });
        addView(register);
    }

    private EditText addEdit(int hint, int inputType) {
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        edit.setInputType(inputType);
        addView(edit);
        return edit;
    }

    private LoginService.Type getType() {
        // Anything other than YiZhangTong being checked means WanLiTong.
        return yiZhangTong.isChecked() ? LoginService.Type.YI_ZHANG_TONG : LoginService.Type.WAN_LI_TONG;
    }

    /** Fetches a new validation image (and its cookies) from the chosen service. */
    public void refreshValidateImage() {
        // The listener is set on the service chosen at call time; switching the radio button later
        // does not move it.
        LoginServiceManager.INSTANCE.getLoginService(getType()).setListener(new LoginService.LoginListener() {
            @Override
            public void onSuccess(LoginService.Type loginService, Bitmap bitmap, long validity, String cookies,
                    String errorCode) {
                validateImage.setImageBitmap(bitmap);
                // The cookies mark the image as loaded; validity and errorCode are not used here.
                validateImageCookies = cookies;
                // Old input is cleared because it was typed for the previous image.
                code.setText("");
            }

            @Override
            public void onFailure(LoginService.Type loginService) {
                // Clearing the cookies makes hasValidateImage false, so a code for a stale image
                // is not sent.
                validateImageCookies = null;
                ToastUtil.show(getContext(), ResourceStrings.getString(StringId.error_net_error));
            }
        });
    }

    public void showValidateImage() {
        codeRow.setVisibility(VISIBLE);
        // Asks for an image only when none is loaded, so showing the row again keeps the current
        // one.
        if (validateImageCookies == null) {
            refreshValidateImage();
        }
    }

    public boolean hasValidateImage() {
        return codeRow.getVisibility() == VISIBLE && validateImageCookies != null;
    }

    public String getValidateImageCookies() {
        return validateImageCookies;
    }

    /** The YiZhangTong image id: the session the shown image belongs to. */
    public String getImageId() {
        // Takes everything after the first '=' in the cookies, so "id=abc" gives "abc". With no
        // '=', indexOf returns -1 and the whole string comes back.
        return hasValidateImage() ? validateImageCookies.substring(validateImageCookies.indexOf('=') + 1) : null;
    }
}
