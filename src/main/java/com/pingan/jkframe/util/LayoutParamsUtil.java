/*
 * Offers one shared layout-params object that fills the parent in both width and height.
 */
package com.pingan.jkframe.util;

import android.view.ViewGroup;

public class LayoutParamsUtil {
    /** Copied by each parent it is given to, so one instance serves many views. */
    public static final ViewGroup.LayoutParams DEFAULT_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}
