/*
 * Carries the stopped activity so that subscribers can identify it.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;

public class StopEvent {
	private final Activity activity;

	public StopEvent(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
