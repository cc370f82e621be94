/*
 * Logout event whose activity argument is taken but never kept.
 */
package com.pingan.event.channel;

import android.app.Activity;

public class ChannelLogoutEvent {
	public ChannelLogoutEvent(Activity activity) {
	}
}
