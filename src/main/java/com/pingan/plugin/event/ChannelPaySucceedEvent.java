/*
 * Immutable event that keeps the response string from its constructor's second argument and
 * returns it from its getter.
 */
package com.pingan.plugin.event;

public class ChannelPaySucceedEvent {
	private final String response;

	public ChannelPaySucceedEvent(String status, String response) {
		this.response = response;
	}

	public String getResponse() {
		return response;
	}
}
