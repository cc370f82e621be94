/*
 * Base for WAN_LI_TONG-side requests. It signs with MD5 through WithSignature and keeps the
 * ApiRequestThread execution from ApiRequest.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.gamecenter.request.ApiRequest;
import com.pingan.gamecenter.request.WithSignature;
import com.pingan.jkframe.api.ApiField;

public abstract class BaseWanLiTongRequest extends ApiRequest implements WithSignature {
	private static final long serialVersionUID = 1L;
	
	@ApiField
	private String sign;
	/**
	 * Sent as "md5", which must agree with getType returning Type.MD5.
	 */
	@ApiField
	private String authType = "md5";
	
	@Override
	public Type getType() {
		return Type.MD5;
	}
	
	@Override
	public String getSignKey() {
		return "YOUR_WANLITONG_SIGN_KEY";
	}
	
	@Override
	public void setSignature(String signature) {
		this.sign = signature;
	}
}
