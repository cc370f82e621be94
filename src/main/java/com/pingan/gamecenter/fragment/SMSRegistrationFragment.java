/*
 * Drives an SMS-based registration form that collects a phone number, an image captcha, a password
 * and an SMS code, checks each field through its LoginEditView, and then calls LoginApi. When
 * focus leaves the phone field, an existence check runs and stores its result in phoneExists. That
 * flag blocks both sending the SMS code and registering. The image captcha is fetched on start, on
 * tapping it and after each parsed register reply, and a vcodeId must be present before either
 * request is made. Replies are parsed with Gson, and a successful registration hands the returned
 * sid to fetchSsoKey.
 */
package com.pingan.gamecenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.crypto.RsaEncryptor;
import com.pingan.gamecenter.login.LoginApi;
import com.pingan.gamecenter.login.LoginPresenter;
import com.pingan.gamecenter.login.LoginView;
import com.pingan.gamecenter.entry.LoginEntry;
import com.pingan.gamecenter.entry.OtpEntry;
import com.pingan.gamecenter.entry.ValidLoginEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.ToastUtil;

/**
 * Implements LoginView so that it can be handed to the LoginPresenter created in the field below.
 */
public class SMSRegistrationFragment extends BaseLoginFragment implements LoginView{

    private LoginEditView phoneEdit;
    private LoginEditView identifierEdit;
    private LoginEditView passwordEdit;
    private LoginEditView verificationEdit;
    private Button verificationButton;
    private Button confirmButton;
    private ImageView smsImage;
    private ImageView protocolImage;
    private ImageView identifierImage;
    /**
     * Latest image captcha. It is null until the first getVcode reply arrives and is replaced by
     * each later reply, and its vcodeId goes with every OTP and register request.
     */
    private VcodeEntry vcodeEntry;
    /**
     * Built at field initialization with this fragment as its view; it is started only on an "00"
     * reply to sendOtp.
     */
    private LoginPresenter presenter = new LoginPresenter(this);
    /**
     * Set only from the checkPhone reply. It keeps its last value when the phone fails validation
     * or the check hits a network error, so a rejected number keeps blocking until a later check
     * clears it.
     */
    private boolean phoneExists = false;

    @Override
    public String getTitle() {
        return GameCenterContext.getContext().getString(AppResources.StringResources.login_title_sms_registration);
    }

    /**
     * LoginView callback that enables or disables the SMS-code button and sets its label in one
     * call.
     */
    @Override
    public void updateVerificationButton(boolean enable, String text) {
        this.verificationButton.setEnabled(enable);
        this.verificationButton.setText(text);
    }

    @Override
    public RightViewType getRightViewType() {
        return RightViewType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutResources.fg_sms_registration;
    }

    /**
     * Looks up the views in rootView and routes every click to onClick. initData dereferences
     * these fields, so they must be assigned first.
     */
    @Override
    protected void initViews() {
        this.phoneEdit = (LoginEditView) rootView.findViewById(AppResources.IdResources.edit_phone);
        this.identifierEdit = (LoginEditView) rootView.findViewById(AppResources.IdResources.edit_identifier);
        this.passwordEdit = (LoginEditView) rootView.findViewById(AppResources.IdResources.edit_password);
        this.verificationEdit = (LoginEditView) rootView.findViewById(AppResources.IdResources.edit_verification);
        this.verificationButton = (Button) rootView.findViewById(AppResources.IdResources.btn_verification);
        this.confirmButton = (Button) rootView.findViewById(AppResources.IdResources.btn_confirm);
        this.smsImage = (ImageView) rootView.findViewById(AppResources.IdResources.img_sms);
        this.protocolImage = (ImageView) rootView.findViewById(AppResources.IdResources.img_protocol);
        this.identifierImage = (ImageView) rootView.findViewById(AppResources.IdResources.img_identifier);
        
        this.verificationButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.smsImage.setOnClickListener(this);
        this.protocolImage.setOnClickListener(this);
        this.identifierImage.setOnClickListener(this);
        // The existence check runs only when focus leaves the phone field, not on each keystroke.
        this.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkPhone();
                }
            }
        });
    }

    @Override
    protected void initData() {
        this.phoneEdit.setLoginEditType(LoginEditView.LoginEditType.PHONE);
        this.identifierEdit.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
        this.passwordEdit.setLoginEditType(LoginEditView.LoginEditType.PASSWORD);
        this.verificationEdit.setLoginEditType(LoginEditView.LoginEditType.VERIFICATION);
        // Chains focus from phone to identifier to password to verification; the last field shows
        // a Done action instead of moving on.
        this.phoneEdit.setNextFocus(this.identifierEdit);
        this.identifierEdit.setNextFocus(this.passwordEdit);
        this.passwordEdit.setNextFocus(this.verificationEdit);
        this.verificationEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        // Starts the first captcha fetch so that vcodeEntry is normally set before the user
        // submits.
        loadVcode();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == AppResources.IdResources.btn_verification) {
            sendVerification();
        } else if (id == AppResources.IdResources.btn_confirm) {
            register();
        } else if (id == AppResources.IdResources.img_sms) {
            // Swaps to the fast registration screen.
            loginActivity.showFragment(new FastRegistrationFragment());
        } else if (id == AppResources.IdResources.img_protocol) {
        	BaseLoginFragment fragment = new LoginWebFragment();
    		Bundle bundle = new Bundle();
    		bundle.putString("title", getString(AppResources.StringResources.login_title_pass_protocol));
    		bundle.putString("url", "http://static.example/passport/pass-info/aggrement.html");
    		fragment.setArguments(bundle);
            loginActivity.showFragment(fragment);
        } else if (id == AppResources.IdResources.img_identifier) {
            // Tapping the captcha image fetches a new one.
            loadVcode();
        }
    }

    /**
     * Asynchronously replaces vcodeEntry and the captcha image. On a network error both keep their
     * previous values and only a log line is written.
     */
    private void loadVcode() {
        LoginApi.getVcode(new Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
                vcodeEntry = new Gson().fromJson(jsonData, VcodeEntry.class);
                identifierImage.setImageBitmap(vcodeEntry.getVcodeBitmap());
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
            }
        });
    }

    /**
     * Returns true once the OTP request is issued, not when it succeeds. The guards run in order
     * and the first failing one stops, so an existing phone number is reported before any field
     * validation runs.
     */
    private boolean sendVerification() {
        if (phoneExists) {
            phoneEdit.setErrorText(AppResources.StringResources.login_phone_exist);
            phoneEdit.setErrorTipVisible(true);
            return false;
        }
        if (!phoneEdit.validate()) {
            return false;
        }
        if (!identifierEdit.validate()) {
            return false;
        }
        // With no captcha loaded yet, a fetch is started and the user must tap again.
        if (vcodeEntry == null) {
            loadVcode();
            return false;
        }
        
        String phone = phoneEdit.getInputText();
        String identifier = identifierEdit.getInputText();
        
        LoginApi.sendOtp(phone, vcodeEntry.getVcodeId(), identifier, new Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
                OtpEntry otpEntry = new Gson().fromJson(jsonData, OtpEntry.class);
                // On "00" the presenter starts its countdown. Every other code fetches a fresh
                // captcha: "0052" flags the captcha field, and the rest show the server message as
                // a toast.
                switch (otpEntry.getReturnId()) {
                    case "00":
                        presenter.startCountdown();
                        break;
                    case "0052":
                        identifierEdit.setErrorTipVisible(true);
                        loadVcode();
                        break;
                    default:
                        loadVcode();
                        ToastUtil.show(getActivity(), otpEntry.getMessage());
                        break;
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
            }
        });
        return true;
    }

    /**
     * Uses the same guard order as sendVerification, plus password and SMS-code validation; true
     * only means the register request went out.
     */
    private boolean register() {
        if (phoneExists) {
            phoneEdit.setErrorText(AppResources.StringResources.login_phone_exist);
            phoneEdit.setErrorTipVisible(true);
            return false;
        }
        if (!phoneEdit.validate()) {
            return false;
        }
        if (!identifierEdit.validate()) {
            return false;
        }
        if (!passwordEdit.validate()) {
            return false;
        }
        if (!verificationEdit.validate()) {
            return false;
        }
        if (vcodeEntry == null) {
            loadVcode();
            return false;
        }
        
        String phone = phoneEdit.getInputText();
        String identifier = identifierEdit.getInputText();
        String password = passwordEdit.getInputText();
        String verification = verificationEdit.getInputText();
        
        // Loading is shown before encryption and the request, so each listener path below decides
        // whether to hide it again.
        loginActivity.showLoading(true);
        
        String encryptedPwd = "";
		try {
			// The password is RSA-encrypted to hex with the shared public key. If encryption
			// throws, the stack trace is printed and the empty string is sent as the password.
			encryptedPwd = RsaEncryptor.encryptToHex(RsaEncryptor.publicKey, password, RsaEncryptor.RSA_ECB_ALGORITHM);
		} catch (Exception e) {
			e.printStackTrace();
		}
        LoginApi.register(phone, encryptedPwd, vcodeEntry.getVcodeId(), identifier, verification, new Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
            	LoginEntry loginEntry = new Gson().fromJson(jsonData, LoginEntry.class);
                // Only "0000" leaves the loading indicator on, and fetchSsoKey continues from
                // there. Every other branch and the error listener turn it off.
                // a response without errorCode takes the default branch
                switch (String.valueOf(loginEntry.getErrorCode())) {
                    case "0000":
                    	fetchSsoKey(loginEntry.getSid());
                        break;
                    case "0065":
                    	verificationEdit.setErrorTipVisible(true);
                    	loginActivity.showLoading(false);
                        break;
                    default:
                    	ToastUtil.show(getActivity(), loginEntry.getErrorMsg());
                    	loginActivity.showLoading(false);
                        break;
                }
                // Runs after every parsed reply, success included, so vcodeEntry and the image are
                // refreshed for the next attempt.
                loadVcode();
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only logs and hides the loading indicator; the captcha is not
                // refreshed on this path.
                LogUtil.log("VolleyError=" + volleyError.getMessage());
                loginActivity.showLoading(false);
            }
        });
        return true;
    }

    /**
     * Sends the RSA-encrypted phone number, not the plain one, to checkLoginExists. Nothing is
     * sent when the phone fails validation, and true only means the request was issued.
     */
    private boolean checkPhone() {
        if (!phoneEdit.validate()) {
            return false;
        }
        String phone = phoneEdit.getInputText();
        String pwd = "";
		try {
			pwd = RsaEncryptor.encryptToHex(RsaEncryptor.publicKey, phone, RsaEncryptor.RSA_ECB_ALGORITHM);
		} catch (Exception e) {
			e.printStackTrace();
		}
        LoginApi.checkLoginExists(pwd, new Listener<String>() {
            @Override
            public void onResponse(String json) {
                // When isExist() is true, the number is marked as taken: the error text is set,
                // the tip is shown and phoneExists becomes true. When it is false, the tip is
                // hidden and the flag is cleared.
                boolean hasError = new Gson().fromJson(json, ValidLoginEntry.class).isExist();
                if (hasError) {
                    phoneEdit.setErrorText(AppResources.StringResources.login_phone_exist);
                }
                phoneEdit.setErrorTipVisible(hasError);
                phoneExists = hasError;
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
            }
        });
        return true;
    }

}
