/*
 * Keeps one cookie string per URL in a private preferences file named cookie_store. All callers go
 * through a single shared instance, which is created from the first context passed to getInstance.
 */
package com.pingan.gamecenter.ysdk;

import android.content.Context;
import android.content.SharedPreferences;

public class CookieStore {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
 	
	private static CookieStore instance;
	public static CookieStore getInstance(Context context) {
		if(instance == null) {
			instance = new CookieStore(context);
		}
		return instance;
	}
	
	private CookieStore(Context context) {
		prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public String getCookie(String url) {
		// Returns an empty string when nothing is stored for that URL.
		return prefs.getString(url, "");
	}
	
	public void clearCookies() {
		editor.clear();
		editor.apply();
	}
	
	public void putCookie(String url, String cookie) {
		editor.putString(url, cookie);
		editor.apply();
	}
}
