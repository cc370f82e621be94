/*
 * Converts bytes to lower-case hex at two characters per byte, and parses such character pairs
 * back into bytes.
 */
package com.pingan.jkframe.util;

/**
 * Hex codec (lower case).
 */
public class HexCodec {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] value) {
        char[] out = new char[value.length * 2];
        for (int i = 0; i < value.length; i++) {
            // The mask keeps only the high nibble after sign extension: byte 0xA5 (-91) shifts to
            // -6, and -6 & 0xf is 10, which gives 'a'; the low nibble 5 then gives '5'.
            out[2 * i] = DIGITS[(value[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[value[i] & 0xf];
        }
        return new String(out);
    }

    /**
     * @param hex Hex-encoded string, must be byte aligned
     */
    public static byte[] decode(String hex) {
        // Halving rounds down, so a string of even length is read in full.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Integer.parseInt throws NumberFormatException for a pair that is not hex.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
