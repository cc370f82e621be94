/*
 * Holds one lazily created Volley RequestQueue and an ImageLoader backed by BitmapCache. loadImage
 * passes URLs to the loader. postRequest builds a form-style POST StringRequest with optional
 * headers and params, a fixed retry policy and no caching, then queues it. Responses and errors
 * come back through the caller's listeners; a null listener is replaced with one that does
 * nothing.
 */
package com.pingan.gamecenter.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * HTTP请求管理类
 */
public class RequestManager2 {

	private static RequestManager2 instance;
	
	private RequestQueue requestQueue;

	private ImageLoader imageLoader;

	private RequestManager2(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, BitmapCache.getInstance());
	}
	
	/**
	 * Only the first call's context builds the queue; every later call returns that instance and
	 * ignores its argument.
	 */
	public static RequestManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new RequestManager2(context);
		}
		return instance;
	}

	public void loadImage(String url, ImageListener listener) {
		imageLoader.get(url, listener);
	}

	public void postRequest(String url, final Map<String, String> headers, final Map<String, String> params, Listener<String> listener, ErrorListener errorListener) {
		// 设置默认Listener替代null
		if (listener == null) {
			listener = new Listener<String>() {

				@Override
				public void onResponse(String response) {
				}
			};
		}
		// 设置默认ErrorListener替代null
		if (errorListener == null) {
			errorListener = new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			};
		}
		// Null headers or params fall back to StringRequest's defaults, so a caller may pass null
		// for either map.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				if (headers == null) {
					return super.getHeaders();
				}
				return headers;
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				if (params == null) {
					return super.getParams();
				}
				return params;  
			}

		};
		// The timeout starts at 9000 ms with one retry. Volley raises the timeout by timeout ×
		// multiplier, so the retry waits 9000 + 9000 × 1 = 18,000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1));
		// Answers to POSTs of one URL differ by body, so they are neither cached nor merged.
		stringRequest.setShouldCache(false);
		requestQueue.add(stringRequest);
	}
}
