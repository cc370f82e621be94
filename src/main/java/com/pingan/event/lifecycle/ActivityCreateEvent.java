/*
 * Lifecycle event carrying the created activity, while the saved-instance bundle is accepted but
 * not kept.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public class ActivityCreateEvent {
	private final Activity activity;

	public ActivityCreateEvent(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
