/*
 * Shows the final step of password recovery, a confirmation page whose only action is the return
 * button, which swaps this fragment for TXZLoginFragment.
 */
package com.pingan.gamecenter.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterContext;

/**
 * @ClassName: ForgetPwdFragment4
 * @Description: 忘记密码 - 第四步
 */

public class ForgetPwdFragment4 extends BaseLoginFragment {

    private Button returnButton;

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
        return AppResources.LayoutResources.fg_forget_pwd_4;
    }

    @Override
    protected void initViews() {
        returnButton = (Button) findView(AppResources.IdResources.btn_return);
        returnButton.setOnClickListener(this);
    }

    /**
     * This page takes no arguments, so there is nothing to load.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources.IdResources.btn_return) {
            // Removes itself first, so the finished recovery page is not left behind the login
            // form.
            loginActivity.removeFragment(ForgetPwdFragment4.this);
            loginActivity.showFragment(new TXZLoginFragment());
        }
    }


}
