/*
 * Carries the restarting activity as an immutable reference for subscribers to read.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;

public class RestartEvent {
	private final Activity activity;

	public RestartEvent(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
