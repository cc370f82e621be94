/*
 * ApiServiceClient hex-decodes what decryptString returns and reads the bytes as UTF-8 JSON.
 */
package com.pingan.jkframe.api;

/**
 * Decrypts response text; chosen by a request's {@link WithResponseDecrypter} name.
 */
public interface TextCipher {

    String getName();

    String decryptString(String value);
}
