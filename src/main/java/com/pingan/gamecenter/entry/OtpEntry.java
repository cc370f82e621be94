/*
 * OTP answer: a return id and a message, exposed through getters only.
 */
package com.pingan.gamecenter.entry;

public class OtpEntry {
    private String returnId;
    private String message;

    public String getReturnId() {
        return returnId;
    }

    public String getMessage() {
        return message;
    }
}
