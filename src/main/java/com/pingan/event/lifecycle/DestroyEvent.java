/*
 * Carries the activity being destroyed, so subscribers can tell which one it is.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;

public class DestroyEvent {
	private final Activity activity;

	public DestroyEvent(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
