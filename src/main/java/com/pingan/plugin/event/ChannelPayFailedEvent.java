/*
 * Immutable event that keeps the code given at construction and returns it from its getter.
 */
package com.pingan.plugin.event;

public class ChannelPayFailedEvent {
	private final String code;

	public ChannelPayFailedEvent(String code, String message) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
