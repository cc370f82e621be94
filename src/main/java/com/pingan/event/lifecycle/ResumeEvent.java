/*
 * Carries the resumed activity so that subscribers know which screen it was.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;

public class ResumeEvent {
	private final Activity activity;

	public ResumeEvent(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
