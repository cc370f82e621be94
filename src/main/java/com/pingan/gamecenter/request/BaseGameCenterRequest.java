/*
 * Common base for signed game-center requests. It supplies the fixed header fields, a creation
 * timestamp, the SHA1 signing type and key through WithSignature, and AesCipher as the response
 * decrypter. It also switches execution to BaseGameCenterRequestThread. Subclasses add their own
 * @ApiField members and a response class.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.crypto.AesCipher;
import com.pingan.gamecenter.task.BaseGameCenterRequestThread;
import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.api.WithResponseDecrypter;
import com.pingan.jkframe.request.RequestThread;

public abstract class BaseGameCenterRequest extends ApiRequest implements WithSignature, WithResponseDecrypter{
	private static final long serialVersionUID = 1L;
	
	@ApiField
	private final String msgVersion;
	@ApiField
    private final String reqAppId;
	@ApiField
	private String authType = "sha1";
	@ApiField
    private final String custString;
	@ApiField
    private final long reqTime;
	/**
	 * Stays null until setSignature is called, so a signature must be set before the fields are
	 * sent.
	 */
	@ApiField
	private String sign;
	
	public BaseGameCenterRequest() {
		this.msgVersion = "1.0";
		this.reqAppId = "YOUR_REQ_APP_ID";
		this.custString = null;
		// Fixed when the object is built, not when it is sent, so a request reused later carries
		// its original time.
		this.reqTime = System.currentTimeMillis();
	}
	
	@Override
	public Class<? extends RequestThread> getRequestThreadClass() {
		return BaseGameCenterRequestThread.class;
	}
	
	@Override
    public String getResponseDecrypterName() {
        return AesCipher.TAG;
    }
	
	@Override
	public String getSignKey() {
		return "YOUR_GAMECENTER_SIGN_KEY";
	}
	
	@Override
	public Type getType() {
		return Type.SHA1;
	}
	
	@Override
	public void setSignature(String signature) {
		this.sign = signature;
	}
}
