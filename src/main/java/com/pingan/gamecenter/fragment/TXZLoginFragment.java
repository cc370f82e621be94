/*
 * Handles account-and-password login. The account and password are validated, the password is
 * RSA-encrypted and LoginApi.login is called, with an image captcha added only once pwdRequired
 * has been switched on. The server reply decides the next step: success passes the sid to
 * fetchSsoKey, and code 30030 opens a web page with the reply's url, sid and code. Any other code
 * may switch on the captcha and shows the error message. A footer lists other login channels
 * loaded from the server, and onFooterItemClick routes each tapped item by its display name.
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
import com.pingan.gamecenter.login.AccountCheck;
import com.pingan.gamecenter.login.LoginApi;
import com.pingan.gamecenter.entry.ChannelEntry;
import com.pingan.gamecenter.entry.FooterItem;
import com.pingan.gamecenter.entry.LoginEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.gamecenter.view.LoginFooterView;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.ToastUtil;

/**
 * 通行证登录
 */
public class TXZLoginFragment extends BaseLoginFragment implements AccountCheck.AccountCheckListener{

    private LoginEditView phoneEdit;
    private LoginEditView passwordEdit;
    private LoginEditView identifierEdit;
    private Button confirmButton;
    private ImageView forgetImage;
    private ImageView identifierImage;
    private LoginFooterView footerView;
    /**
     * Null until a captcha is fetched. initData does not fetch one, so the first comes from a tap
     * on the image or from the refresh after a login reply.
     */
    private VcodeEntry vcodeEntry;
    /**
     * Switched on by a default-branch reply whose error count reached the threshold. No shown code
     * switches it off, so once on, every later login needs the captcha field and a vcodeId.
     */
    private boolean pwdRequired = false;

    @Override
    public String getTitle() {
        return GameCenterContext.getContext().getString(AppResources.StringResources.login_title_pass_registration);
    }

    @Override
    public RightViewType getRightViewType() {
        return RightViewType.BUTTON;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutResources.fg_txz_login;
    }

    @Override
    protected void initViews() {
        this.phoneEdit = (LoginEditView) rootView.findViewById(AppResources.IdResources.edit_phone);
        this.passwordEdit = (LoginEditView) rootView.findViewById(AppResources.IdResources.edit_password);
        this.identifierEdit = (LoginEditView) rootView.findViewById(AppResources.IdResources.edit_identifier);
        this.confirmButton = (Button) rootView.findViewById(AppResources.IdResources.btn_confirm);
        this.forgetImage = (ImageView) rootView.findViewById(AppResources.IdResources.img_forget);
        this.identifierImage = (ImageView) rootView.findViewById(AppResources.IdResources.img_identifier);
        this.footerView = (LoginFooterView) rootView.findViewById(AppResources.IdResources.foot);
        
        this.confirmButton.setOnClickListener(this);
        this.forgetImage.setOnClickListener(this);
        this.identifierImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The phone field uses the ACCOUNT type here. The password field is the last one and takes
        // the Done action until the captcha field is shown.
        this.phoneEdit.setLoginEditType(LoginEditView.LoginEditType.ACCOUNT);
        this.passwordEdit.setLoginEditType(LoginEditView.LoginEditType.PASSWORD);
        this.identifierEdit.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
        this.passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        footerView.setTitle(getString(AppResources.StringResources.login_other_channels));
        footerView.setImageResource(AppResources.DrawableResources.login_fast_sms_regist);
        // The footer image leads to SMS registration.
        footerView.setImageClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	loginActivity.showFragment(new FastRegistrationFragment());
            }
        });
        // Footer items appear only after this request returns success.
        loadChannels();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == AppResources.IdResources.btn_confirm) {
        	login();
        } else if (id == AppResources.IdResources.img_forget) {
            loginActivity.showFragment(new ForgetPwdFragment1());
        } else if (id == AppResources.IdResources.img_identifier) {
            loadVcode();
        }
    }
    
	/**
	 * Items are matched by display name against string resources. The pass item keeps this screen
	 * and shows a toast, and the visitor item opens account upgrade. Every other item opens its
	 * url in a web fragment titled with its name.
	 */
	@Override
	public void onFooterItemClick(FooterItem item) {
		// Ignores taps when there is no login activity to show screens in.
		if (this.loginActivity == null) {
			return;
		}
		BaseLoginFragment fragment = null;
		if (item.getName().equals(getString(AppResources.StringResources.login_footer_item_name_pass))) {
			ToastUtil.show(getActivity(), "已经在通行证登录界面了！");
			return;
		} else if (item.getName().equals(getString(AppResources.StringResources.login_footer_item_name_visitor))) {
			fragment = new UpgradeAccountFragment();
		} else {
			fragment = new LoginWebFragment();
    		Bundle bundle = new Bundle();
    		bundle.putString("title", item.getName());
    		bundle.putString("url", item.getUrl());
    		fragment.setArguments(bundle);
		}
		loginActivity.showFragment(fragment);
	}
	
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
	 * Returns true once the login request is issued. The captcha field is validated and required
	 * only when pwdRequired is on.
	 */
	private boolean login() {
        if (!phoneEdit.validate()) {
            return false;
        }
        if (!passwordEdit.validate()) {
            return false;
        }
        
        if (pwdRequired) {
	        if (!identifierEdit.validate()) {
	            return false;
	        }
        }
        
        final String phone = phoneEdit.getInputText();
        String password = passwordEdit.getInputText();
        String identifier = null;
        
        if (pwdRequired) {
	        identifier = identifierEdit.getInputText();
	        // With the captcha required but none loaded, a fetch is started and the user must
	        // submit again.
	        if (vcodeEntry == null) {
	            loadVcode();
	            return false;
	        }
        }
        
        // Loading is shown before encryption; if encryption throws, the empty string is sent as
        // the password.
        loginActivity.showLoading(true);
        String encryptedPwd = "";
		try {
			encryptedPwd = RsaEncryptor.encryptToHex(RsaEncryptor.publicKey, password, RsaEncryptor.RSA_ECB_ALGORITHM);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Without pwdRequired, both vcodeId and identifier are passed as null, so vcodeEntry may
        // still be null at this point.
        LoginApi.login(phone, encryptedPwd, pwdRequired?vcodeEntry.getVcodeId():null, pwdRequired?identifier:null, new Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
            	LoginEntry loginEntry = new Gson().fromJson(jsonData, LoginEntry.class);
                // a response without errorCode takes the default branch
                switch (String.valueOf(loginEntry.getErrorCode())) {
                    case "0000":
                    	// Success leaves loading shown and continues in fetchSsoKey with the
                    	// returned sid.
                    	fetchSsoKey(loginEntry.getSid());
                        break;
                    case "30030":
                    	// Opens the url from the reply in a web fragment, passing along the
                    	// reply's sid and code, and hides loading.
                    	String url = loginEntry.getUrl();
                    	LoginWebFragment fragment = new LoginWebFragment();
						Bundle bundle = new Bundle();
						bundle.putString("title", "手机短信验证");
						bundle.putString("url", url);
						bundle.putString("sid", loginEntry.getSid());
						bundle.putString("code", loginEntry.getCode());
						fragment.setArguments(bundle);
						loginActivity.showFragment(fragment);
						loginActivity.showLoading(false);
                        break;
                    default:
                    	// Both counts start at 0 and a parse failure leaves them there. For
                    	// example, errorCount 2 with requireCount 3 keeps the captcha hidden,
                    	// while 3 with 3 shows it. Unparsable counts give 0 >= 0, which also shows
                    	// it.
                    	int errorCount = 0, requireCount = 0;
                    	try {
                    		errorCount = Integer.parseInt(loginEntry.getLoginErrorCount());
                    		requireCount = Integer.parseInt(loginEntry.getPwdErrorValidCount());
                    	} catch (NumberFormatException e) {
                    		e.printStackTrace();
                    	}
						if (errorCount >= requireCount) {
							pwdRequired = true;
							// Showing the captcha field makes it the last field, so it takes over
							// the Done action.
							identifierEdit.setVisibility(View.VISIBLE);
							identifierImage.setVisibility(View.VISIBLE);
							identifierEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
						}
                    	ToastUtil.show(getActivity(), loginEntry.getErrorMsg());
                    	loginActivity.showLoading(false);
                        break;
                }
                // Runs after every parsed reply, so a captcha is already loading when pwdRequired
                // has just been switched on.
                loadVcode();
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
                // A network error only logs and hides loading; pwdRequired and the captcha stay as
                // they were.
                loginActivity.showLoading(false);
            }
        });
        return true;
    }
	
	private void loadChannels() {
        LoginApi.getChannels(new Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
                ChannelEntry channelEntry = new Gson().fromJson(jsonData, ChannelEntry.class);
                // Any other errorCode, or a network error, leaves the footer without items. The
                // fragment itself is passed as the item listener.
                if ("0000".equals(channelEntry.getErrorCode())) {
                	footerView.setItems(buildFooterItems(channelEntry, false), TXZLoginFragment.this);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
            }
        });
    }
}
