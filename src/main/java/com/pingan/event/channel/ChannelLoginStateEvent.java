/*
 * Read-only login flag, and nothing in this class sets it, so a new instance reports false.
 */
package com.pingan.event.channel;

public class ChannelLoginStateEvent {
	private boolean logined;

	public boolean isLogined() {
		return logined;
	}
}
