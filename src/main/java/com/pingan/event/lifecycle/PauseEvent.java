/*
 * Carries the paused activity so that handlers can tell which one it was.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;

public class PauseEvent {
	private final Activity activity;

	public PauseEvent(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
