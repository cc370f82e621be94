/*
 * Captcha answer; the base64 text is decoded into a Bitmap only when asked for.
 */
package com.pingan.gamecenter.entry;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Image captcha: its id and the PNG inline as base64.
 */
public class VcodeEntry {
    private String vcodeId;
    private String image;

    public String getVcodeId() {
        return vcodeId;
    }

    public Bitmap getVcodeBitmap() {
        // Decodes again on every call. Text that is not valid base64 makes Base64.decode throw,
        // and bytes that are not an image make decodeByteArray return null.
        byte[] bytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
