/*
 * Login event whose activity argument is accepted but never stored.
 */
package com.pingan.event.channel;

import android.app.Activity;

public class ChannelLoginEvent {
	public ChannelLoginEvent(Activity activity) {
	}
}
