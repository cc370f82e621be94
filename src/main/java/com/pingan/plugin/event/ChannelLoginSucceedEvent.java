/*
 * Immutable event that carries one response string, fixed at construction and returned by its
 * getter.
 */
package com.pingan.plugin.event;

public class ChannelLoginSucceedEvent {
	private final String response;

	public ChannelLoginSucceedEvent(String response) {
		this.response = response;
	}

	public String getResponse() {
		return response;
	}
}
