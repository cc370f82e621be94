/*
 * Carries the new intent given to the splash screen, stored without changes.
 */
package com.pingan.event.lifecycle;

import android.content.Intent;

public class SplashNewIntentEvent {
	private final Intent intent;

	public SplashNewIntentEvent(Intent intent) {
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}
}
