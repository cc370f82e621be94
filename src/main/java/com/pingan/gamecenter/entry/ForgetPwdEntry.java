/*
 * Read-only holder for a password-reset answer: an error code and message, a reset type, a nested
 * user with uid and mobile number, and a separate mobile number string.
 */
package com.pingan.gamecenter.entry;

public class ForgetPwdEntry {
    private String errorCode;
    private String errorMsg;
    private String resetType;
    private User user;
    private String mobileNoStr;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResetType() {
        return resetType;
    }

    public User getUser() {
        return user;
    }

    public String getMobileNoStr() {
        return mobileNoStr;
    }

    /**
     * Nested user record, and getUser returns null when nothing has filled it.
     */
    public static class User {
        private String uid;
        private String mobileNo;

        public String getUid() {
            return uid;
        }

        public String getMobileNo() {
            return mobileNo;
        }
    }
}
