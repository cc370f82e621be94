/*
 * Login-exists answer. exist is a primitive, so it reads false when the key is missing.
 */
package com.pingan.gamecenter.entry;

public class ValidLoginEntry {
    private String errorCode;
    private boolean exist;

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isExist() {
        return exist;
    }
}
