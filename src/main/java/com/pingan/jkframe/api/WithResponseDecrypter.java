/*
 * Implemented by requests whose response must be decrypted by a named cipher.
 */
package com.pingan.jkframe.api;

public interface WithResponseDecrypter {

    /** The {@link TextCipher#getName()} that decrypts the response. */
    String getResponseDecrypterName();
}
