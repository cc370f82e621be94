/*
 * Phone-number quick registration that also logs in numbers that already have an account. initData
 * loads an image captcha and the footer channels. The verification button validates the phone and
 * captcha, then requests an OTP tied to the captcha id, and on success the presenter runs a
 * countdown that drives updateVerificationButton. Confirm validates all three fields, encrypts the
 * phone, and asks whether the account exists, then either logs in or registers with the OTP.
 * Success continues into fetchSsoKey. vcodeEntry is the shared state: every submission reads its
 * id, and every parsed result replaces it through refreshVcode.
 */
package com.pingan.gamecenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.crypto.RsaEncryptor;
import com.pingan.gamecenter.entry.ChannelEntry;
import com.pingan.gamecenter.entry.FooterItem;
import com.pingan.gamecenter.entry.LoginEntry;
import com.pingan.gamecenter.entry.OtpEntry;
import com.pingan.gamecenter.entry.ValidLoginEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.login.AccountCheck;
import com.pingan.gamecenter.login.LoginApi;
import com.pingan.gamecenter.login.LoginPresenter;
import com.pingan.gamecenter.login.LoginView;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.gamecenter.view.LoginFooterView;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.ToastUtil;

public class FastRegistrationFragment extends BaseLoginFragment implements LoginView, AccountCheck.AccountCheckListener {
    private LoginEditView phoneEdit;
    private LoginEditView identifierEdit;
    private LoginEditView verificationEdit;
    private ImageView identifierImage;
    private Button verificationButton;
    private Button confirmButton;
    private LoginFooterView footerView;

    /**
     * The presenter receives this fragment as its LoginView, so its countdown calls back into
     * updateVerificationButton.
     */
    private LoginPresenter presenter = new LoginPresenter(this);

    /**
     * Latest image captcha. It stays null until the first getVcode response arrives, and each
     * refresh replaces it. Its id must pair with the text typed into identifierEdit.
     */
    private VcodeEntry vcodeEntry;

    /**
     * Called only from submitRegistration's existence check when the number has no account, after
     * loading has already been shown. On "0000" the loading indicator stays up, because
     * fetchSsoKey hides it. The boolean result is always true and the caller ignores it.
     */
    private boolean registerWithVcode(final String phone, final String vcode, final String otp) {
        LoginApi.registerByOtp(phone, vcodeEntry.getVcodeId(), vcode, otp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonData) {
                        LoginEntry loginEntry = new Gson().fromJson(jsonData, LoginEntry.class);
                        // a response without errorCode takes the default branch
                        switch (String.valueOf(loginEntry.getErrorCode())) {
                            case "0000":
                                fetchSsoKey(loginEntry.getSid());
                                break;

                            // Marks the OTP field with its error tip and keeps the typed values so
                            // the user can correct them.
                            case "0065":
                                verificationEdit.setErrorTipVisible(true);
                                loginActivity.showLoading(false);
                                break;

                            // Sends the user to the account login screen with a toast, in place of
                            // registering.
                            case "0088":
                                loginActivity.showFragment(new TXZLoginFragment());
                                ToastUtil.show(getActivity(), "请使用账号登录");
                                loginActivity.showLoading(false);
                                break;

                            default:
                                ToastUtil.show(getActivity(), loginEntry.getErrorMsg());
                                loginActivity.showLoading(false);
                                break;
                        }
                        // The captcha is refreshed after every parsed response, success included,
                        // so the next submission pairs typed text with a new image and id.
                        refreshVcode();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.log("VolleyError=" + volleyError.getMessage());
                        loginActivity.showLoading(false);
                    }
                }
        );
        return true;
    }

    /**
     * Mirrors registerWithVcode against the login endpoint, without the branch that redirects to
     * the account screen.
     */
    private boolean loginExistingAccount(final String phone, String vcode, String otp) {
        LoginApi.loginByOtp(phone, vcodeEntry.getVcodeId(), vcode, otp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonData) {
                        LoginEntry loginEntry = new Gson().fromJson(jsonData, LoginEntry.class);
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
                        refreshVcode();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.log("VolleyError=" + volleyError.getMessage());
                        loginActivity.showLoading(false);
                    }
                }
        );
        return true;
    }

    /**
     * Replaces vcodeEntry as a whole when the response arrives. On a network error both the old
     * entry and the old image stay in place.
     */
    private void refreshVcode() {
        LoginApi.getVcode(new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
                vcodeEntry = new Gson().fromJson(jsonData, VcodeEntry.class);
                identifierImage.setImageBitmap(vcodeEntry.getVcodeBitmap());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
            }
        });
    }

    /**
     * Does not show the loading indicator. It returns false when a field fails validation or no
     * captcha has arrived yet. In the second case it only fetches one, so the user must tap again.
     */
    private boolean submitOtp() {
        if (!phoneEdit.validate()) {
            return false;
        }
        if (!identifierEdit.validate()) {
            return false;
        }
        if (vcodeEntry == null) {
            refreshVcode();
            return false;
        }
        final String phoneNum = phoneEdit.getInputText();
        String vCode = identifierEdit.getInputText();

        LoginApi.sendOtp(phoneNum, vcodeEntry.getVcodeId(), vCode, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
                OtpEntry otpResult = new Gson().fromJson(jsonData, OtpEntry.class);
                // "00" starts the resend countdown, and "0052" flags the captcha field. Both
                // failure paths load a new captcha, because the old id goes with the failed
                // attempt.
                switch (otpResult.getReturnId()) {
                    case "00":
                        presenter.startCountdown();
                        break;
                    case "0052":
                        identifierEdit.setErrorTipVisible(true);
                        refreshVcode();
                        break;
                    default:
                        refreshVcode();
                        ToastUtil.show(getActivity(), otpResult.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
            }
        });
        return true;
    }

    /**
     * Passes true so the pass item leads the footer. The footer is filled only on code "0000"; any
     * other code or a network error leaves it unset.
     */
    private void loadChannels() {
        LoginApi.getChannels(new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
                ChannelEntry channelEntry = new Gson().fromJson(jsonData, ChannelEntry.class);
                if ("0000".equals(channelEntry.getErrorCode())) {
                    footerView.setItems(buildFooterItems(channelEntry, true), FastRegistrationFragment.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
            }
        });
    }

    /**
     * Checks the fields in the order phone, captcha, OTP and stops at the first that fails, so
     * only that field's validation feedback appears.
     */
    private boolean submitRegistration() {
        if (!phoneEdit.validate()) {
            return false;
        }
        if (!identifierEdit.validate()) {
            return false;
        }
        if (!verificationEdit.validate()) {
            return false;
        }
        if (vcodeEntry == null) {
            refreshVcode();
            return false;
        }
        final String phone = phoneEdit.getInputText();
        final String vCode = identifierEdit.getInputText();
        final String otp = verificationEdit.getInputText();

        // Loading is shown here and hidden by whichever branch ends the chain: the error listener,
        // a failing result, or fetchSsoKey.
        loginActivity.showLoading(true);
        String encryptedPhone = "";
        try {
            // Only the existence check receives the RSA-encrypted hex form; the login and
            // registration calls below still send the plain number.
            encryptedPhone = RsaEncryptor.encryptToHex(RsaEncryptor.publicKey,
                    phone, RsaEncryptor.RSA_ECB_ALGORITHM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginApi.checkLoginExists(encryptedPhone,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonData) {
                        ValidLoginEntry validLoginEntry = new Gson().fromJson(jsonData, ValidLoginEntry.class);
                        // Existing accounts log in, unknown numbers get registered
                        if (validLoginEntry.isExist()) {
                            loginExistingAccount(phone, vCode, otp);
                        } else {
                            registerWithVcode(phone, vCode, otp);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loginActivity.showLoading(false);
                        LogUtil.log("VolleyError=" + volleyError.getMessage());
                    }
                }
        );
        return true;
    }

    @Override
    public String getTitle() {
        return GameCenterContext.getContext().getString(R.string.login_title_fast_registration);
    }

    @Override
    public void onFooterItemClick(FooterItem item) {
        BaseLoginFragment fragment;
        if (item.getName().equals(getString(R.string.login_footer_item_name_pass))) {
            fragment = new TXZLoginFragment();
        } else if (item.getName().equals(getString(R.string.login_footer_item_name_visitor))) {
            fragment = new UpgradeAccountFragment();
        } else {
            LoginWebFragment loginWebFragment = new LoginWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getName());
            bundle.putString("url", item.getUrl());
            loginWebFragment.setArguments(bundle);
            fragment = loginWebFragment;
        }
        loginActivity.showFragment(fragment);
    }

    @Override
    public void updateVerificationButton(boolean enabled, String text) {
        verificationButton.setEnabled(enabled);
        verificationButton.setText(text);
    }

    @Override
    public RightViewType getRightViewType() {
        return RightViewType.BUTTON;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_fast_registration;
    }

    @Override
    protected void initViews() {
        // Views are bound with explicit casts here, while ForgetPwdFragment1 uses findView.
        phoneEdit = (LoginEditView) rootView.findViewById(R.id.edit_phone);
        identifierEdit = (LoginEditView) rootView.findViewById(R.id.edit_identifier);
        verificationEdit = (LoginEditView) rootView.findViewById(R.id.edit_verification);
        identifierImage = (ImageView) rootView.findViewById(R.id.img_identifier);
        verificationButton = (Button) rootView.findViewById(R.id.btn_verification);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        footerView = (LoginFooterView) rootView.findViewById(R.id.foot);
        verificationButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        identifierImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        phoneEdit.setLoginEditType(LoginEditView.LoginEditType.PHONE);
        identifierEdit.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
        verificationEdit.setLoginEditType(LoginEditView.LoginEditType.VERIFICATION);
        // Shows a Done action on the OTP field and stops the keyboard from taking over the screen
        // in landscape.
        verificationEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
        footerView.setTitle(getString(R.string.login_other_channels));
        footerView.setImageResource(R.drawable.login_pass_regist_protocol);
        // The protocol image in the footer opens the agreement page inside the login activity, in
        // place of a channel.
        footerView.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginWebFragment loginWebFragment = new LoginWebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.login_title_pass_protocol));
                bundle.putString("url", "http://h1.example/passport/pass-info/aggrement.html");
                loginWebFragment.setArguments(bundle);
                loginActivity.showFragment(loginWebFragment);
            }
        });
        // Both requests start once the views are bound, because their responses write to
        // identifierImage and footerView.
        refreshVcode();
        loadChannels();
    }

    @Override
    public void onClick(View v) {
        // One listener covers the three clickable views; the captcha image refreshes itself when
        // tapped.
        int id = v.getId();
        if (id == R.id.btn_verification) {
            submitOtp();
        } else if (id == R.id.btn_confirm) {
            submitRegistration();
        } else if (id == R.id.img_identifier) {
            refreshVcode();
        }
    }
}
