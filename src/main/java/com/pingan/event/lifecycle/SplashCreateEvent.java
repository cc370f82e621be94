/*
 * Carries the splash activity being created as an immutable reference.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;

public class SplashCreateEvent {
	private final Activity activity;

	public SplashCreateEvent(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
