/*
 * Visibility event whose activity and flag arguments are both dropped on construction.
 */
package com.pingan.event.channel;

import android.app.Activity;

public class ChannelPopVisibleEvent {
	public ChannelPopVisibleEvent(Activity activity, boolean visible) {
	}
}
