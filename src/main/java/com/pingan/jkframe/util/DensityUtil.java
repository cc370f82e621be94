/*
 * Converts dp to pixels by multiplying by the display density and rounding, so
 * JkUtilInitializer.init must run first.
 */
package com.pingan.jkframe.util;

public class DensityUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * JkUtilInitializer.getContext().getResources().getDisplayMetrics().density);
    }
}
