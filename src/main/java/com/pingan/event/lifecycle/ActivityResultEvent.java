/*
 * Immutable snapshot of an activity result: the request code, the result code and the returned
 * intent, which may be null as onActivityResult allows. The activity argument is not stored.
 */
package com.pingan.event.lifecycle;

import android.app.Activity;
import android.content.Intent;

public class ActivityResultEvent {
	private final int requestCode;
	private final int resultCode;
	private final Intent data;

	public ActivityResultEvent(Activity activity, int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getData() {
		return data;
	}
}
