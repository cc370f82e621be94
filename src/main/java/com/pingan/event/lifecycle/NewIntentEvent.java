/*
 * Event whose activity and intent arguments are both discarded on construction.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;
import android.content.Intent;

public class NewIntentEvent {
	public NewIntentEvent(Activity activity, Intent intent) {
	}
}
