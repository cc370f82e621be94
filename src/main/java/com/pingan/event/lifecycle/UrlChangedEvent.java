/*
 * Carries one immutable URL string that subscribers can read.
 */
package com.pingan.event.lifecycle;

public class UrlChangedEvent {
	private final String url;

	public UrlChangedEvent(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
