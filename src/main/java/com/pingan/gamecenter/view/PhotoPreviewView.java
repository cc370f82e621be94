/*
 * Holds one indeterminate ProgressBar, centred at its natural size and added in the constructor,
 * so the spinner shows as soon as the view exists.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The photo screen's background while the camera, gallery, cropper and upload run: a progress
 * indicator.
 */
public class PhotoPreviewView extends FrameLayout {

    public PhotoPreviewView(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
