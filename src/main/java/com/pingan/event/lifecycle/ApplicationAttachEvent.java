/*
 * Posted from the application's attachBaseContext, and the application argument is not kept.
 */
package com.pingan.event.lifecycle;

import android.app.Application;

public class ApplicationAttachEvent {
	public ApplicationAttachEvent(Application application) {
	}
}
