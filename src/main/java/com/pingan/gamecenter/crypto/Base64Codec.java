/*
 * Encodes bytes to standard Base64 text, with optional CRLF line wrapping, and decodes text back,
 * using a 64-character alphabet and a lookup table indexed by char. Decoding skips characters
 * outside the alphabet, checks that the remaining length is a multiple of four, and sizes the
 * output from that length minus the padding. Encoding writes full three-byte groups in a loop and
 * then fills the last four characters for one or two leftover bytes.
 */
package com.pingan.gamecenter.crypto;

import java.util.Arrays;

/** A base64 codec */
public class Base64Codec {

    /** Padding */
    private static final String[] PADDINGS = { "", "=", "==", "===" };

    /** Alphabet array */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /** Decoding table, one entry for every char, so that any character outside the alphabet is ignored */
    private static final int[] DECODE_TABLE = new int[Character.MAX_VALUE + 1];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0, n = ALPHABET.length; i < n; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
        // '=' decodes as 0, so padding adds zero bits and counts toward the length check.
        DECODE_TABLE['='] = 0;
    }

    /**
     * Decode a text into a binary.
     * 
     * @param text
     *            Text to be decoded
     * @return Decoded bytes. null if the text is invalid.
     */
    public static final byte[] decode(String text) {
        int i;

        // get input text length, ignore null
        int l = (text != null) ? text.length() : 0;
        if (l == 0) {
            return new byte[0];
        }

        // get real length, ignore characters outside the alphabet
        int rl = l;
        for (i = 0; i < l; i++) {
            // Characters mapped to -1, such as line breaks, are not counted; for example, "QQ==\n"
            // has a real length of 4.
            if (DECODE_TABLE[text.charAt(i)] < 0) {
                rl--;
            }
        }

        // make sure that the real length is 4 * n
        if (rl % 4 != 0) {
            // Returns null when the counted length is not a multiple of four; "QQ=" counts 3.
            return null;
        }

        // check the padding length
        int pl = 0;
        // Walks back from the end over '=' and other entries at or below zero, counting only '='.
        // "QQ==" gives 2, and the walk stops before index 0.
        for (i = l - 1; i > 0 && DECODE_TABLE[text.charAt(i)] <= 0; i--) {
            if (text.charAt(i) == '=') {
                pl++;
            }
        }
        // copy data to buffer
        l = ((rl * 6) >> 3) - pl;
        byte[] output = new byte[l];

        // decoding
        for (int k = 0, o = 0, buff; o < l;) {
            for (i = buff = 0; i < 4; i++) {
                // Each group packs four alphabet characters into 24 bits, the first in the top six
                // bits; a skipped character decrements i so that slot is filled by the next
                // character.
                int index = DECODE_TABLE[text.charAt(k++)];
                if (index >= 0) {
                    buff |= index << (18 - i * 6);
                } else {
                    i--;
                }
            }
            // Only bytes up to l are written, which drops the zero bytes that padding produces.
            // For "QQ==", buff is 0x410000 and the single output byte is 0x41.
            output[o++] = (byte) (buff >> 16);
            if (o < l) {
                output[o++] = (byte) (buff >> 8);
                if (o < l) {
                    output[o++] = (byte) (buff);
                }
            }
        }

        return output;
    }

    /**
     * Encodes a byte array into base64 char array
     * 
     * @param value
     *            Binary to be encoded
     * @param wrap
     *            whether the encoded text will be wrapped as 76 character per line
     * @return Encoded text. empty if the binary is null
     */
    public static final char[] encode(byte[] value, boolean wrap) {
        // check the value
        int l = (value != null) ? value.length : 0;
        if (l == 0) {
            return new char[0];
        }

        // calculate
        int i = 0;
        int k = 0;
        int o = k;
        int n = i + l / 3 * 3;
        int c;

        // get output length
        c = (l - 1) / 3 + 1 << 2;
        c += wrap ? ((c - 1) / 76 << 1) : 0;

        char[] output = new char[c];

        for (int lc = 0; i < n;) {
            c = (value[i++] & 0xFF) << 16 | (value[i++] & 0xFF) << 8 | value[i++] & 0xFF;

            output[k++] = ALPHABET[c >>> 18 & 0x3F];
            output[k++] = ALPHABET[c >>> 12 & 0x3F];
            output[k++] = ALPHABET[c >>> 6 & 0x3F];
            output[k++] = ALPHABET[c & 0x3F];

            // 19 groups of 4 characters make one 76-character line. The k check skips the CRLF
            // when that line ends the output; 57 bytes give exactly 76 characters and no line
            // break.
            if (wrap && ++lc == 19 && k < output.length - 2) {
                output[k++] = '\r';
                output[k++] = '\n';
                lc = 0;
            }
        }

        // handle the tail bytes
        if ((i = l - n) > 0) {
            // The one or two leftover bytes are packed so that >> 12, >>> 6 and & 0x3F yield their
            // 6-bit digits. One byte 0x41 gives c = 0x10400, so the digits are 16 and 16, which
            // produces "QQ==" in the last four slots.
            c = (value[n] & 0xFF) << 10 | (i == 2 ? (value[n + 1] & 0xFF) << 2 : 0);

            output[o = output.length - 4] = ALPHABET[c >> 12];
            output[o + 1] = ALPHABET[(c >>> 6) & 0x3F];
            output[o + 2] = (i == 2 ? ALPHABET[c & 0x3F] : '=');
            output[o + 3] = '=';
        }

        return output;
    }

    /**
     * Encodes a byte array into base64 string
     * 
     * @param value
     *            Binary to be encoded
     * @param wrap
     *            whether the encoded text will be wrapped as 76 character per line
     * @return Encoded text. empty if the binary is null
     */
    public static final String encodeToString(byte[] value, boolean wrap) {
        return new String(encode(value, wrap));
    }

}
