/*
 * Carries one immutable URL string for subscribers to read.
 */
package com.pingan.event.lifecycle;

public class PageFinishedEvent {
	private final String url;

	public PageFinishedEvent(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
