/*
 * Keeps decoded bitmaps for Volley's ImageLoader in one process-wide LRU map keyed by URL, capped
 * at an eighth of the maximum heap in bytes.
 */
package com.pingan.gamecenter.network;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

@TargetApi(12)
public class BitmapCache implements ImageCache {

	private static BitmapCache instance;

	private final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxCacheSize) {

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return bitmapSize(key, value);
		}

		protected int bitmapSize(String key, Bitmap value) {
			// Measured in bytes to match the byte cap. For example, a 100×100 ARGB_8888 bitmap has
			// 400 row bytes, which gives 400 × 100 = 40,000 bytes.
			return value.getRowBytes() * value.getHeight();
		}
	};

	private BitmapCache() {
	}

	public static final BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}


}
