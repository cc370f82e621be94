/*
 * Immutable event that carries one activity name, set at construction and read through its getter.
 */
package com.pingan.plugin.activity;

/**
 * Names the activity the splash screen opens; posted sticky by the application.
 */
public class MainActivityNameEvent {
	private final String activityName;

	public MainActivityNameEvent(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityName() {
		return activityName;
	}
}
