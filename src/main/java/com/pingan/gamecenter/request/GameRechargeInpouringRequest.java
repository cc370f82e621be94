/*
 * Signed recharge request that sends a token and an amount, with its result parsed as
 * GameRechargeInpouringResponse.
 */
package com.pingan.gamecenter.request;

import com.google.common.base.MoreObjects;
import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.request.Response;

public class GameRechargeInpouringRequest extends BaseGameCenterRequest {

	private static final long serialVersionUID = 1L;

	@ApiField
	private String token;
	@ApiField
	private long amount;

	/**
	 * The package-private no-arg form leaves token null and amount at 0.
	 */
	GameRechargeInpouringRequest() {

	}

	public GameRechargeInpouringRequest(String token, long amount) {
		this.token = token;
		this.amount = amount;
	}

	@Override
	public Class<? extends Response> getResponseClass() {
		return GameRechargeInpouringResponse.class;
	}

	public long getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		// Prints only token and amount, not the inherited header fields or the signature.
		return MoreObjects.toStringHelper(this).add("token", token).add("amount", amount).toString();
	}

}
