/*
 * Holds the credentials for one login attempt and has LoginRequestThread run it. Each static
 * factory fills the fields that its LoginService.Type needs. The thread then reads them back
 * through the getters.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.task.LoginRequestThread;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;
import com.pingan.jkframe.request.Response;

public class GameLoginRequest extends Request {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	private String validateCode;
	private String cookies;
	private String imageId;
	private LoginService.Type type;

	/**
	 * Package-private no-arg form, which leaves type and every credential null.
	 */
	GameLoginRequest() {
	}

	private GameLoginRequest(LoginService.Type type) {
		this.type = type;
	}

	/**
	 * The WAN_LI_TONG variant carries cookies, and imageId stays null.
	 */
	public static GameLoginRequest wanlitong(String userName, String password, String validateCode, String cookies) {
		GameLoginRequest request = new GameLoginRequest(LoginService.Type.WAN_LI_TONG);
		request.userName = userName;
		request.password = password;
		request.validateCode = validateCode;
		request.cookies = cookies;
		return request;
	}

	/**
	 * The YI_ZHANG_TONG variant carries imageId instead, and cookies stays null.
	 */
	public static GameLoginRequest yizhangtong(String userName, String password, String validateCode, String imageId) {
		GameLoginRequest request = new GameLoginRequest(LoginService.Type.YI_ZHANG_TONG);
		request.userName = userName;
		request.password = password;
		request.validateCode = validateCode;
		request.imageId = imageId;
		return request;
	}

	@Override
	public Class<? extends Response> getResponseClass() {
		// Returns null, so this request declares no Response type of its own.
		return null;
	}

	@Override
	public Class<? extends RequestThread> getRequestThreadClass() {
		return LoginRequestThread.class;
	}

	public LoginService.Type getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public String getCookies() {
		return cookies;
	}

	public String getImageId() {
		return imageId;
	}
}
