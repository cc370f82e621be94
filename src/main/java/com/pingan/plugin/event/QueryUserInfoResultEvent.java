/*
 * Immutable event that carries a single response string, fixed when the event is created.
 */
package com.pingan.plugin.event;

public class QueryUserInfoResultEvent {
	private final String response;

	public QueryUserInfoResultEvent(String response) {
		this.response = response;
	}

	public String getResponse() {
		return response;
	}
}
