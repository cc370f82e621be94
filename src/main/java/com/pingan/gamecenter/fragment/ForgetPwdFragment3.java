/*
 * Runs the third step of password recovery: the user enters a new password, which is RSA-encrypted
 * to hex and sent with uid. uid and sign come from the arguments that ForgetPwdFragment2 attaches;
 * a "0000" reply replaces this fragment with ForgetPwdFragment4, and any other reply shows an
 * error toast. The loading overlay is turned on before encryption and turned off on each path that
 * follows.
 */
package com.pingan.gamecenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.crypto.RsaEncryptor;
import com.pingan.gamecenter.login.LoginApi;
import com.pingan.gamecenter.entry.ForgetPwdEntry;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.ToastUtil;

/**
 * @ClassName: ForgetPwdFragment3
 * @Description: 忘记密码 -第三步
 */

public class ForgetPwdFragment3 extends BaseLoginFragment {
    private LoginEditView passwordInput;
    private Button confirmButton;
    private String uid;
    private String sign;

    @Override
    public String getTitle() {
        Context context = GameCenterContext.getContext();
        return context.getString(AppResources.StringResources.login_forget_pwd_title);
    }

    @Override
    public RightViewType getRightViewType() {
        return RightViewType.TEXT;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutResources.fg_forget_pwd_3;
    }

    @Override
    protected void initViews() {
        passwordInput = (LoginEditView) findView(AppResources.IdResources.edit_password);
        confirmButton = (Button) findView(AppResources.IdResources.btn_confirm);

        confirmButton.setOnClickListener(this);

        passwordInput.setLoginEditType(LoginEditView.LoginEditType.NEW_PASSWORD);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Requires arguments; ForgetPwdFragment2 attaches a bundle with uid and sign before
        // showing this fragment, and a missing bundle would throw here.
        uid = bundle.getString("uid");
        sign = bundle.getString("sign");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources.IdResources.btn_confirm) {
            resetPassword();
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {

        // An invalid new password stops here, before the overlay appears or any request is made.
        if (!passwordInput.validate()) {
            return;
        }

        String password = passwordInput.getInputText();
        loginActivity.showLoading(true);
        try {
            // The request then carries only the hex ciphertext, not the typed text.
            password = RsaEncryptor.encryptToHex(RsaEncryptor.publicKey,
                    password, RsaEncryptor.RSA_ECB_ALGORITHM);
        } catch (Exception e) {
            // If encryption fails no request is sent; the overlay is hidden and a fixed failure
            // message shows.
            e.printStackTrace();
            ToastUtil.show(getActivity(), "重置密码失败");
            loginActivity.showLoading(false);
            return;
        }

        LoginApi.resetPassword(uid, password, new Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Gson gson = new Gson();
                ForgetPwdEntry entry = gson.fromJson(response, ForgetPwdEntry.class);
                // A reply without errorCode counts as failure and shows the fixed message instead
                // of server text.
                if (entry.getErrorCode() == null) {
                    ToastUtil.show(getActivity(), "重置密码失败");
                } else {
                    String errorCode = entry.getErrorCode();
                    switch (errorCode) {
                        case "0000":      //重置密码成功
                            // The form is removed before ForgetPwdFragment4 is shown, so the two
                            // are not kept together.
                            loginActivity.removeFragment(ForgetPwdFragment3.this);
                            loginActivity.showFragment(new ForgetPwdFragment4());
                            break;
                        default:       //其他情况吐司显示错误信息
                            ToastUtil.show(getActivity(), entry.getErrorMsg());
                            break;
                    }
                }
                // Runs for success and error codes alike; network errors hide the overlay in
                // onErrorResponse instead.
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
