/*
 * Drives the second step of password recovery: the user types an image verification code to get an
 * SMS code, then submits that SMS code to obtain a reset signature. initData reads uid and phone
 * details from the arguments and loads the first image code; taps on the image, the send button
 * and the next button all go through onClick. vcodeEntry is shared state: each image load replaces
 * it, and its id must be sent with the typed code, so a send can only happen after a load has
 * succeeded. An accepted SMS code leads to goToResetPage, which swaps this fragment for
 * ForgetPwdFragment3 with uid and sign.
 */
package com.pingan.gamecenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.login.LoginApi;
import com.pingan.gamecenter.login.LoginPresenter;
import com.pingan.gamecenter.login.LoginView;
import com.pingan.gamecenter.entry.ForgetPwdEntry2;
import com.pingan.gamecenter.entry.OtpEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.ToastUtil;

/**
 * @ClassName: ForgetPwdFragment2
 * @Description: 忘记密码-第二步
 */

public class ForgetPwdFragment2 extends BaseLoginFragment implements LoginView {
    /**
     * Read from the arguments in initData and sent with every request; stays null when no
     * arguments were given.
     */
    private String uid;
    private String mobileNo;

    private TextView phoneText;
    private LoginEditView identifierInput;
    private LoginEditView verificationInput;
    private ImageView vcodeImage;
    private Button verificationButton;
    private Button nextButton;

    /**
     * Created with this fragment as its LoginView; its startCountdown is invoked once an SMS
     * request succeeds.
     */
    private LoginPresenter presenter = new LoginPresenter(this);
    /**
     * Last image code received; null until the first load returns, and replaced by every later
     * successful load.
     */
    private VcodeEntry vcodeEntry;

    @Override
    public String getTitle() {
        Context context = GameCenterContext.getContext();
        return context.getString(AppResources.StringResources.login_forget_pwd_title);
    }

    /**
     * LoginView callback that sets both the enabled state and the label of the SMS button in one
     * step.
     */
    @Override
    public void updateVerificationButton(boolean enable, String text) {
        verificationButton.setEnabled(enable);
        verificationButton.setText(text);
    }

    @Override
    public RightViewType getRightViewType() {
        return RightViewType.TEXT;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutResources.fg_forget_pwd_2;
    }

    @Override
    protected void initViews() {
        phoneText = (TextView) findView(AppResources.IdResources.tv_phone);
        identifierInput = (LoginEditView) findView(AppResources.IdResources.edit_identifier);
        verificationInput = (LoginEditView) findView(AppResources.IdResources.edit_verification);
        vcodeImage = (ImageView) findView(AppResources.IdResources.img_identifier);
        verificationButton = (Button) findView(AppResources.IdResources.btn_verification);
        nextButton = (Button) findView(AppResources.IdResources.btn_next);

        vcodeImage.setOnClickListener(this);
        verificationButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        identifierInput.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
        verificationInput.setLoginEditType(LoginEditView.LoginEditType.VERIFICATION);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid");
            mobileNo = bundle.getString("mobileNo");

            String mobileStr = bundle.getString("mobileNoStr");
            // The masked number is wrapped in strong tags and Html.fromHtml renders it bold; if
            // mobileNoStr is missing, string concatenation shows the word "null".
            phoneText.setText(Html.fromHtml("手机号码：" + "<strong>" + mobileStr + "</strong>"));
        }

        // Runs even without arguments, so an image code is requested as soon as the page opens.
        loadVcode();
    }

    @Override
    public void onClick(View v) {
        // The boolean results of verifyVcode and submitVerification are ignored here; tapping the
        // image just fetches a fresh code.
        int viewId = v.getId();
        if (viewId == AppResources.IdResources.btn_verification) {
            verifyVcode();
        } else if (viewId == AppResources.IdResources.btn_next) {
            submitVerification();
        } else if (viewId == AppResources.IdResources.img_identifier) {
            loadVcode();
        }
    }

    /**
     * 加载校验码
     */
    private void loadVcode() {
        LoginApi.getVcode(new Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Gson gson = new Gson();
                // Replaces the previous entry, so the vcodeId sent next belongs to the image just
                // shown.
                vcodeEntry = gson.fromJson(response, VcodeEntry.class);
                vcodeImage.setImageBitmap(vcodeEntry.getVcodeBitmap());
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure vcodeEntry keeps its previous value and the previous image stays on
                // screen.
                LogUtil.log("VolleyError=" + volleyError.getMessage());
            }
        });
    }

    /**
     * 校验校验码
     */
    private boolean verifyVcode() {
        if (!identifierInput.validate()) {
            return false;
        }

        // If no image code has arrived yet, one is requested and nothing is sent; the user has to
        // tap again.
        if (vcodeEntry == null) {
            loadVcode();
            return false;
        }

        String vcode = identifierInput.getInputText();
        String vcodeId = vcodeEntry.getVcodeId();
        // The typed text goes with the vcodeId of the current image and uid; the returnId of the
        // reply selects one of three paths.
        LoginApi.sendOtp(uid, vcodeId, vcode, new Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Gson gson = new Gson();
                OtpEntry otpEntry = gson.fromJson(response, OtpEntry.class);
                String errorCode = otpEntry.getReturnId();
                switch (errorCode) {
                    // "00" means the SMS was sent, so only here does the countdown start; both
                    // other paths load a new image so the next try uses a new vcodeId.
                    case "00":       //请求验证码
                        presenter.startCountdown();
                        break;
                    case "0052":    //校验码出错
                        // "0052" marks a wrong image code: the input shows its error tip and a new
                        // image is loaded.
                        identifierInput.setErrorTipVisible(true);
                        loadVcode();
                        break;
                    default:       //其他情况吐司显示错误信息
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

        // True means a request was sent, not that the code was accepted; the answer arrives later
        // in the listener.
        return true;
    }

    /**
     * @Title: submitVerification
     * @Description: 提交验证码
     */
    private boolean submitVerification() {
        // The image-code field must also pass validate here, even though only uid and the SMS code
        // are sent.
        if (!identifierInput.validate()) {
            return false;
        }

        if (!verificationInput.validate()) {
            return false;
        }

        String verification = verificationInput.getInputText();
        // On success the overlay stays up until goToResetPage finishes its own request and hides
        // it; on an error code it is hidden right away.
        loginActivity.showLoading(true);

        LoginApi.verifyOtp(uid, verification, new Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Gson gson = new Gson();
                OtpEntry entry = gson.fromJson(response, OtpEntry.class);

                String errorCode = entry.getReturnId();
                switch (errorCode) {
                    case "00":      //校验成功
                        goToResetPage();
                        break;
                    default:       //其他情况吐司显示错误信息
                        ToastUtil.show(getActivity(), entry.getMessage());
                        loginActivity.showLoading(false);
                        break;
                }
                // Runs after every reply, accepted or not, so the image code is refreshed in both
                // cases.
                loadVcode();
            }

        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
                loginActivity.showLoading(false);
            }
        });

        return true;
    }

    /**
     * 跳转到重置密码页面
     */
    private void goToResetPage() {
        // Requests a sign for uid; on "0000" the uid and sign taken from this response, not the
        // field, are passed on to ForgetPwdFragment3.
        LoginApi.getForgetPwdSign(uid, new Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Gson gson = new Gson();
                ForgetPwdEntry2 forgetPwd2Entry = gson.fromJson(response, ForgetPwdEntry2.class);

                String errorCode = forgetPwd2Entry.getErrorCode();
                // a response without errorCode takes the default branch
                switch (String.valueOf(errorCode)) {

                    case "0000":
                        String uid = forgetPwd2Entry.getUid();
                        String sign = forgetPwd2Entry.getSign();
                        ForgetPwdFragment3 fg = new ForgetPwdFragment3();
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", uid);
                        bundle.putString("sign", sign);
                        fg.setArguments(bundle);
                        // This fragment is removed before the next one is shown, so step two is
                        // not kept alongside step three.
                        loginActivity.removeFragment(ForgetPwdFragment2.this);
                        loginActivity.showFragment(fg);
                        break;
                    default:       //其他情况吐司显示错误信息
                        ToastUtil.show(getActivity(), forgetPwd2Entry.getErrorMsg());
                        break;
                }
                // Hides the overlay left on by submitVerification, whatever the error code was.
                loginActivity.showLoading(false);
            }

        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
                loginActivity.showLoading(false);
            }
        });

    }
}
