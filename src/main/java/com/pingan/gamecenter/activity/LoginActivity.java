/*
 * Hosts the login screen and turns the credentials typed into LoginView into a GameLoginRequest,
 * either for the YI_ZHANG_TONG type or for the other type, which gets its cookies from the
 * WAN_LI_TONG login service. For YI_ZHANG_TONG the password first passes through RsaEncrypter,
 * whose callback object holds the account, password and code and sends the request once encryption
 * yields a value. The encrypter and its callback are created on the first attempt and reused
 * afterwards. For the other type, cookies from the validation step are kept in validateCookies and
 * sent with each later request. Every request ends in LoginCallback, which on success stores the
 * user in GameUserManager and closes the screen with RESULT_OK.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.login.LoginService.LoginListener;
import com.pingan.gamecenter.login.LoginService.Type;
import com.pingan.gamecenter.login.LoginServiceManager;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameCenterApiError;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.util.RsaEncrypter;
import com.pingan.gamecenter.util.YiZhangTongRsaEncrypterCallback;
import com.pingan.gamecenter.view.LoginView;
import com.pingan.gamecenter.view.LoginView.LoginViewListener;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.api.ApiError;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestHelper;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.DialogUtils;

public class LoginActivity extends BaseGameActivity implements LoginViewListener {

    /**
     * Stays null until the WAN_LI_TONG listener's onSuccess stores cookies; while null, login()
     * registers that listener instead of sending a request, and once set it is the fallback cookie
     * value when the view shows no validate image.
     */
    private String validateCookies = null;

    /**
     * Created lazily on the first YI_ZHANG_TONG login together with encrypterCallback, then kept
     * for every later attempt.
     */
    private RsaEncrypter rsaEncrypter;

    private YiZhangTongRSAEncrypterCallback encrypterCallback;

    public static void start(Activity activity) {
        startWithCallback(activity, null);
    }

    /**
     * The callback is registered under request code 1000, the same code passed to
     * startActivityForResult, so this screen's result can be routed to it.
     */
    public static void startWithCallback(Activity activity, ResultCallback callback) {
        setResultCallback(1000, callback);
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1000);
    }

    /**
     * Shared result handler for both login types; a new instance is built for every request.
     */
    private class LoginCallback extends GameRequestCallback {

        public LoginCallback(BaseGameActivity activity) {
            super(activity);
        }

        @Override
        public void onApiError(Request request, ApiException error) {
            ApiError err = error.getApiError();
            // The alert appears for any API error, and dismissing it refreshes the validate image
            // so the next try uses a fresh one.
            DialogUtils.showAlertWithListener(LoginActivity.this, err.getErrorMessage(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loginView.refreshValidateImage();
                        }
                    });
            // Only a GameCenterApiError whose code is "1111" reveals the validate image; other
            // errors just show the message.
            if (err instanceof GameCenterApiError && "1111".equals(((GameCenterApiError) err).getErrorCode())) {
                loginView.showValidateImage();
            }
        }

        @Override
        public void onSuccess(Request request, Response response) {
            GameLoginResponse res = (GameLoginResponse) response;
            // The user is stored before the result code is set, so whoever receives RESULT_OK can
            // already read the logged-in user.
            GameUserManager.INSTANCE.login(res.getGameUser());
            finishWithCode(Activity.RESULT_OK);
            finish();
        }
    }

    private LoginView loginView;

    @Override
    protected void onResult(int request, int result, Intent data) {
        // A child activity started with request code 1001 that returns RESULT_OK ends login with
        // RESULT_OK too; any other result leaves this screen open.
        if (request == 1001 && result == RESULT_OK) {
            finishWithCode(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        skipLoginCheck();
        loginView = new LoginView(this, this);
        setContentView(loginView);
        setTitleBar(null, new TitleBackItem(this, ResourceStrings.getString(StringId.login)));
    }

    @Override
    public void onRegisterRequested(Type loginService) {
        RegistrationActivity.start(this);
    }

    class YiZhangTongRSAEncrypterCallback extends YiZhangTongRsaEncrypterCallback {

        String account;
        String password;
        String code;

        public YiZhangTongRSAEncrypterCallback(String account, String password,
                String code) {
            this.account = account;
            this.password = password;
            this.code = code;
        }

        @Override
        protected void onEncrypterReady() {
            // On the first attempt the password is encrypted only once the encrypter reports it is
            // ready; the value then arrives in encryptedValue.
            rsaEncrypter.encrypt(password);
        }

        @Override
        protected void encryptedValue(String encryptedPassword) {
            // The encrypted password replaces the plain one, and the image id is read from the
            // view when the request is sent, not when login() was called.
            GameLoginRequest request = GameLoginRequest.yizhangtong(account, encryptedPassword,
                    code,
                    loginView.getImageId());
            RequestManager.INSTANCE.startRequest(new LoginCallback(LoginActivity.this), request, RequestHelper.create(LoginActivity.this, false));
        }
    }

    @Override
    public void login(Type loginService, final String account, final String password, final String code) {
        if (loginService == Type.YI_ZHANG_TONG) {
            // The first YI_ZHANG_TONG attempt cannot encrypt at once; it builds the encrypter and
            // waits for onEncrypterReady.
            if (rsaEncrypter == null) {
                encrypterCallback = new YiZhangTongRSAEncrypterCallback(account, password, code);
                rsaEncrypter = new RsaEncrypter(this, encrypterCallback);
            } else {
                // the encrypter keeps its callback, so it has to see the current input
                encrypterCallback.account = account;
                encrypterCallback.password = password;
                encrypterCallback.code = code;
                rsaEncrypter.encrypt(password);
            }
        } else {
            if (validateCookies == null) {
                // The listener set here sends the first request itself once the service reports
                // success, and a failure only shows a network error alert.
                LoginService wanLiTongService = LoginServiceManager.INSTANCE.getLoginService(Type.WAN_LI_TONG);
                wanLiTongService.setListener(new LoginListener() {
                    @Override
                    public void onSuccess(Type loginService, Bitmap bitmap, long validity, String cookies, String errorCode) {
                        validateCookies = cookies;
                        // This first request carries no code, only the cookies just received,
                        // which are also saved for later attempts.
                        GameLoginRequest request = GameLoginRequest.wanlitong(account, password, null, cookies);
                        RequestManager.INSTANCE.startRequest(new LoginCallback(LoginActivity.this), request, RequestHelper.create(LoginActivity.this));
                    }


                    @Override
                    public void onFailure(Type loginService) {
                        DialogUtils.showAlert(LoginActivity.this, ResourceStrings.getString(StringId.error_net_error));
                    }
                });
            } else {
                GameLoginRequest request = GameLoginRequest.wanlitong(account, password, code,
                        loginView.hasValidateImage() ? loginView.getValidateImageCookies() : validateCookies);
                RequestManager.INSTANCE.startRequest(new LoginCallback(LoginActivity.this), request, RequestHelper.create(LoginActivity.this));
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
