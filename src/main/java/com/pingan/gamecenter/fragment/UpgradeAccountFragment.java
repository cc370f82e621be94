/*
 * Drives a form that upgrades an account to a phone login using a phone number, an image code and
 * an SMS code. When the phone field loses focus it checks whether the number is registered, and
 * when the image-code field loses focus it verifies the code; the answers are stored in
 * phoneExists and verifyPassed. sendOtp and submitUpgrade read those flags, then validate the
 * fields, before sending anything. vcodeEntry comes from loadVcode and carries the image id both
 * requests need, so each action reloads it when it is absent. A registration that succeeds hands
 * its sid to fetchSsoKey.
 */
package com.pingan.gamecenter.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.AppResources.IdResources;
import com.pingan.gamecenter.AppResources.LayoutResources;
import com.pingan.gamecenter.AppResources.StringResources;
import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.entry.LoginEntry;
import com.pingan.gamecenter.entry.OtpEntry;
import com.pingan.gamecenter.entry.ValidLoginEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.entry.VerifyVcodeEntry;
import com.pingan.gamecenter.login.LoginApi;
import com.pingan.gamecenter.login.LoginPresenter;
import com.pingan.gamecenter.login.LoginView;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.gamecenter.view.LoginFooterView;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.ToastUtil;

public class UpgradeAccountFragment extends BaseLoginFragment implements LoginView{
	
	/**
	 * 手机号码输入框
	 */
	private LoginEditView phoneEdit;
	
	/**
	 * 图形验证码输入
	 */
	private LoginEditView identifierEdit;
	
	/**
	 * 验证码输入
	 */
	private LoginEditView verificationEdit;
	
	/**
	 * 获取验证码按钮
	 */
	private Button verificationButton;
	
	/**
	 * 确定按钮
	 */
	private Button confirmButton;
	
	/**
	 * 图形验证码图片
	 */
	private ImageView identifierImage;
	
	/**
	 * 底部
	 */
	private LoginFooterView footerView;
	
	/**
	 * 图形验证码 加载实体
	 */
	private VcodeEntry vcodeEntry;
	
	/**
	 * Built with this view; sendOtp calls its startCountdown only after the send request answers
	 * "00".
	 */
	private LoginPresenter presenter = new LoginPresenter(this);
	
	/**
	 * Written only by checkPhoneRegistered's reply. While it is true, sendOtp and submitUpgrade
	 * stop before any request and show the phone-exists tip. It starts false, so nothing is
	 * blocked until a reply arrives.
	 */
	private boolean phoneExists = false;
	
	/**
	 * It starts true, so sending is not blocked before the image code has been checked once. Only
	 * verifyVcode's reply changes it, and a network error leaves the last value in place.
	 */
	private boolean verifyPassed = true;
	
	@Override
	public String getTitle() {
		return GameCenterContext.getContext().getString(StringResources.login_title_upgrade_account);
	}

	@Override
	public RightViewType getRightViewType() {
		return RightViewType.TEXT;
	}

	@Override
	protected int getLayoutId() {
		return LayoutResources.fg_fast_registration;
	}

	@Override
	protected void initViews() {
		phoneEdit = (LoginEditView) rootView.findViewById(IdResources.edit_phone);
		identifierEdit = (LoginEditView) rootView.findViewById(IdResources.edit_identifier);
		verificationEdit = (LoginEditView) rootView.findViewById(IdResources.edit_verification);
		verificationButton = (Button) rootView.findViewById(IdResources.btn_verification);
		confirmButton = (Button) rootView.findViewById(IdResources.btn_confirm);
		identifierImage = (ImageView) rootView.findViewById(IdResources.img_identifier);
		footerView = (LoginFooterView) rootView.findViewById(IdResources.foot);
		verificationButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		identifierImage.setOnClickListener(this);
		// The check runs on each loss of focus and its answer arrives later, so phoneExists can
		// describe an earlier number until the reply lands.
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					checkPhoneRegistered();
				}
			}
		});
		identifierEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					verifyVcode();
				}
			}
		});
	}

	@Override
	protected void initData() {
		phoneEdit.setLoginEditType(LoginEditView.LoginEditType.PHONE);
		identifierEdit.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
		verificationEdit.setLoginEditType(LoginEditView.LoginEditType.VERIFICATION);
		// Both flags are ORed into a single imeOptions value: a Done action key, and no
		// full-screen editor in landscape.
		verificationEdit.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
		footerView.setTitle(getString(StringResources.login_tips));
		footerView.setContentText(getString(StringResources.login_footer_item_text_upgrade));
		//initial load identifier image
		loadVcode();
	}
	
	private void loadVcode() {
		LoginApi.getVcode(new Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				// Each successful load replaces the entry, so its id always matches the image on
				// screen. sendOtp and verifyVcode send that id. A failed load keeps the previous
				// entry, or null.
				vcodeEntry = gson.fromJson(response, VcodeEntry.class);
				identifierImage.setImageBitmap(vcodeEntry.getVcodeBitmap());
			}
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.log("VolleyError=" + error.getMessage());
			}
		});
	}

	
	@Override
	public void updateVerificationButton(boolean enable, String text) {
		verificationButton.setEnabled(enable);
		verificationButton.setText(text);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == IdResources.btn_verification) {
			// operate verification here
			sendOtp();
			return;
		}
		if (id == IdResources.btn_confirm) {
			// operate upgrade here
			submitUpgrade();
			return;
		}
		if (id == IdResources.img_identifier) {
			// reload identifier image
			loadVcode();
		}
	}
	
	/**
	 * Checks run cheapest first: the cached flags, then local field validation, then vcodeEntry.
	 * If vcodeEntry is null, a reload starts and the tap does nothing, so the user must tap again.
	 * It returns true once the request is queued, not when the server accepts it.
	 */
	private boolean sendOtp() {
		if (phoneExists) {
			phoneEdit.setErrorText(StringResources.login_phone_exist);
			phoneEdit.setErrorTipVisible(true);
			return false;
		}
		if (!verifyPassed) {
			identifierEdit.setErrorTipVisible(true);
			return false;
		}
		if (!phoneEdit.validate()) {
			return false;
		}
		if (!identifierEdit.validate()) {
			return false;
		}
		if (vcodeEntry == null) {
			loadVcode();
			return false;
		}
		String phone = phoneEdit.getInputText();
		final String identifier = identifierEdit.getInputText();
		// Reply handling: "00" starts the countdown. "0052" marks the image-code field and loads a
		// new image. Any other code loads a new image and toasts the server's message.
		LoginApi.sendOtp(phone, vcodeEntry.getVcodeId(), identifier, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				OtpEntry otpEntry = (new Gson()).fromJson(response, OtpEntry.class);
				String errorCode = otpEntry.getReturnId();
				switch (errorCode) {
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
			public void onErrorResponse(VolleyError error) {
				LogUtil.log("VolleyError=" + error.getMessage());
			}
		});
		return true;
	}
	
	/**
	 * Uses the same guard order as sendOtp, with the SMS-code field validated as well. Only the
	 * phone number and the SMS code go into the registration call.
	 */
	private boolean submitUpgrade() {
		if (phoneExists) {
			phoneEdit.setErrorText(StringResources.login_phone_exist);
			phoneEdit.setErrorTipVisible(true);
			return false;
		}
		if (!verifyPassed) {
			identifierEdit.setErrorTipVisible(true);
			return false;
		}
		if (!phoneEdit.validate()) {
			return false;
		}
		if (!identifierEdit.validate()) {
			return false;
		}
		if(!verificationEdit.validate()) {
			return false;
		}
		if (vcodeEntry == null) {
			loadVcode();
			return false;
		}
		String phone = phoneEdit.getInputText();
		String verify = verificationEdit.getInputText();
		// Every branch except "0000" hides the overlay, and so does the error listener. On "0000"
		// it stays up while fetchSsoKey continues.
		loginActivity.showLoading(true);
		LoginApi.registerByOtp(phone, null, null, verify, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				LoginEntry loginEntry = (new Gson()).fromJson(response, LoginEntry.class);
				String errorCode = loginEntry.getErrorCode();
				switch(errorCode) {
				case "0000":
					fetchSsoKey(loginEntry.getSid());
					break;
				case "0065":
					verificationEdit.setErrorTipVisible(true);
					loginActivity.showLoading(false);
					break;
				case "0088":
					ToastUtil.show(getActivity(), getString(StringResources.login_phone_exist));
					loginActivity.showLoading(false);
					break;
				default:
					ToastUtil.show(getActivity(), loginEntry.getErrorMsg());
					loginActivity.showLoading(false);
					break;
				}
				// Runs after every reply, whatever its code, so the next attempt uses a fresh
				// image id.
				loadVcode();
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.log("VolleyError=" + error.getMessage());
				loginActivity.showLoading(false);
			}
		});
		return true;
	}
	
	/**
	 * Only "0049" clears phoneExists and hides the tip; any other code, "0000" included, marks the
	 * number as taken. A network error changes nothing. It returns true once the query is queued.
	 */
	private boolean checkPhoneRegistered() {
		if(!phoneEdit.validate()) {
			return false;
		}
		LoginApi.validLogin(phoneEdit.getInputText(), new Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				ValidLoginEntry entry = gson.fromJson(response, ValidLoginEntry.class);
				String errorCode = entry.getErrorCode();
				if ("0049".equals(errorCode)) {
					UpgradeAccountFragment.this.phoneExists = false;
					phoneEdit.setErrorTipVisible(false);
				} else {
					UpgradeAccountFragment.this.phoneExists = true;
					phoneEdit.setErrorText(StringResources.login_phone_exist);
					phoneEdit.setErrorTipVisible(true);
				}
			}
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.error("login otp valid failed!", error);
			}
		});
		return true;
	}
	
	/**
	 * A pass needs both "0000" and isValid(); anything else sets verifyPassed false and shows the
	 * tip. If vcodeEntry is null, a reload starts and no check is sent.
	 */
	private boolean verifyVcode() {
		if (!identifierEdit.validate()) {
			return false;
		}
		if (vcodeEntry == null) {
			loadVcode();
			return false;
		}

		LoginApi.verifyVcode(identifierEdit.getInputText(), vcodeEntry.getVcodeId(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				VerifyVcodeEntry entry = new Gson().fromJson(response, VerifyVcodeEntry.class);
				if ("0000".equals(entry.getErrorCode()) && entry.isValid()) {
					verifyPassed = true;
					identifierEdit.setErrorTipVisible(false);
				} else {
					verifyPassed = false;
					identifierEdit.setErrorTipVisible(true);
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.error("verify vcode error!", error);
			}
		});
		return true;
	}
}
