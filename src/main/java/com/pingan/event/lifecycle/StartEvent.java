/*
 * Start event whose activity argument is accepted but never stored.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;

public class StartEvent {
	public StartEvent(Activity activity) {
	}
}
