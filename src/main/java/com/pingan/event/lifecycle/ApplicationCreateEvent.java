/*
 * Carries the application and is posted after onCreate has set up the game-center context and the
 * bus bridge.
 */
package com.pingan.event.lifecycle;

import android.app.Application;

public class ApplicationCreateEvent {
	private final Application application;

	public ApplicationCreateEvent(Application application) {
		this.application = application;
	}

	public Application getApplication() {
		return application;
	}
}
