/*
 * Captcha check answer. valid is a primitive and reads false when the key is missing.
 */
package com.pingan.gamecenter.entry;

public class VerifyVcodeEntry {
    private String errorCode;
    private boolean valid;

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isValid() {
        return valid;
    }
}
