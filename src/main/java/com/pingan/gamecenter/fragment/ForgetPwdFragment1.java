/*
 * First step of password reset: the user enters an account, and Next asks the server how that
 * account can be reset. On code "0000" with reset type "mobile", it passes uid, mobileNo and
 * mobileNoStr to ForgetPwdFragment2, removes itself, and shows that step. Any other outcome only
 * shows a toast. The footer holds static contact tips, and all setup happens in initViews, since
 * initData does nothing.
 */
package com.pingan.gamecenter.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.entry.ForgetPwdEntry;
import com.pingan.gamecenter.login.LoginApi;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.gamecenter.view.LoginFooterView;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.ToastUtil;

public class ForgetPwdFragment1 extends BaseLoginFragment {
    private LoginEditView phoneEdit;
    private Button nextButton;
    private LoginFooterView footerView;

    /**
     * Returns without feedback of its own when validate rejects the input.
     */
    private void submitAccount() {
        if (!phoneEdit.validate()) {
            return;
        }
        String phoneNum = phoneEdit.getInputText();
        // Loading is hidden again after every parsed response and after a network error.
        loginActivity.showLoading(true);
        LoginApi.requestResetPassword(phoneNum, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
                ForgetPwdEntry forgetPwdEntry = new Gson().fromJson(jsonData, ForgetPwdEntry.class);
                // a response without errorCode takes the default branch
                switch (String.valueOf(forgetPwdEntry.getErrorCode())) {
                    case "0000":
                        // Only resetting through the mobile number is supported
                        if ("mobile".equals(forgetPwdEntry.getResetType())) {
                            ForgetPwdFragment2 fragment = new ForgetPwdFragment2();
                            Bundle bundle = new Bundle();
                            // The next step receives the user id, the number, and the server's
                            // display string for the number as fragment arguments.
                            bundle.putString("uid", forgetPwdEntry.getUser().getUid());
                            bundle.putString("mobileNo", forgetPwdEntry.getUser().getMobileNo());
                            bundle.putString("mobileNoStr", forgetPwdEntry.getMobileNoStr());
                            fragment.setArguments(bundle);
                            // This step is removed before the second one is shown.
                            loginActivity.removeFragment(ForgetPwdFragment1.this);
                            loginActivity.showFragment(fragment);
                        } else {
                            ToastUtil.show(getActivity(), "暂不支持其他登录方式");
                        }
                        break;

                    default:
                        ToastUtil.show(getActivity(), forgetPwdEntry.getErrorMsg());
                        break;
                }
                loginActivity.showLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
                loginActivity.showLoading(false);
            }
        });
    }

    @Override
    public String getTitle() {
        return GameCenterContext.getContext().getString(R.string.login_forget_pwd_title);
    }

    @Override
    public RightViewType getRightViewType() {
        return RightViewType.TEXT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_forget_pwd_1;
    }

    @Override
    protected void initViews() {
        // findView infers each view type from the field it is assigned to.
        phoneEdit = findView(R.id.edit_phone);
        nextButton = findView(R.id.btn_next);
        footerView = findView(R.id.foot);
        nextButton.setOnClickListener(this);
        // The field uses the ACCOUNT edit type, and its text is what requestResetPassword
        // receives.
        phoneEdit.setLoginEditType(LoginEditView.LoginEditType.ACCOUNT);
        // The tip is parsed as HTML so the contact details can carry their highlight colour.
        footerView.setContentText(Html.fromHtml("若您忘记了用户名且手机号已停用，又没有补充邮箱，请发送您的身份证正反面照、手持证件照至邮箱：<font color='#F55C00'>service@mail.example</font>  或拨打客服热线：<font color='#F55C00'>4000000000</font>帮您重置密码"));
        footerView.setTitle(getString(R.string.login_tips));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the Next button is registered with this listener.
        int i = v.getId();
        if (i == R.id.btn_next) {
            submitAccount();
        }
    }
}
