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

    /** Null when the image is missing or cannot be decoded. */
    public Bitmap getVcodeBitmap() {
        if (image == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
