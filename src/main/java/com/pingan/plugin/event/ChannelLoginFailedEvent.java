/*
 * Event type that holds no state, so a subscriber reacts to its type alone.
 */
package com.pingan.plugin.event;

public class ChannelLoginFailedEvent {
	public ChannelLoginFailedEvent(String code, String message) {
	}
}
