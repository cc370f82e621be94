/*
 * Carries one immutable pay-info string, and the activity argument is not kept.
 */
package com.pingan.event.channel;

import android.app.Activity;

public class ChannelPayEvent {
	private final String payInfo;

	public ChannelPayEvent(Activity activity, String payInfo) {
		this.payInfo = payInfo;
	}

	public String getPayInfo() {
		return payInfo;
	}
}
