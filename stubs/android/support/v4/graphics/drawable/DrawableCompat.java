// Stand-in for the support library's android.support.v4.graphics.drawable.DrawableCompat (served only as an AAR).
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {

    /** On API 21+ a drawable tints itself, so it is its own wrapper. */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
