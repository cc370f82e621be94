/*
 * Tests whether a string is null or empty, and formats an amount in fen as yuan.
 */
package com.pingan.jkframe.util;

import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Amount in fen as yuan with two decimals, e.g. 1 -> "0.01".
     */
    public static String formatMoney(long fen) {
        // Integer division splits the amount, so 12345 gives 123 and 45 and prints as 123.45;
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%d.%02d", fen / 100, fen % 100);
    }
}
