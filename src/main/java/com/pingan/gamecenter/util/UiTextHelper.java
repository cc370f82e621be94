/*
 * Builds text colour lists in which the pressed and focused states take their own colours and
 * every other state takes the normal one. It also keeps one ready-made list for grey buttons that
 * turn orange when pressed or focused.
 */
package com.pingan.gamecenter.util;

import android.content.res.ColorStateList;

/**
 * Text colours of the plain-text buttons.
 */
public class UiTextHelper {
    public static final int NORMAL_COLOR = 0xFF666666;
    public static final int PRESSED_COLOR = 0xFFFF8A00;

    public static final ColorStateList buttonTextColor = createColorStateList(NORMAL_COLOR, PRESSED_COLOR,
            PRESSED_COLOR);

    /**
     * Colours for the pressed, the focused and every other state.
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused) {
        // Order matters: the first matching state set wins, and the empty set matches every state,
        // so it must stay last as the default.
        int[][] states = {
                {android.R.attr.state_pressed},
                {android.R.attr.state_focused},
                {}
        };
        return new ColorStateList(states, new int[] {pressed, focused, normal});
    }
}
