/*
 * Session answer whose session id sits inside the nested result object.
 */
package com.pingan.gamecenter.entry;

public class SessionIdEntry {
    private String errorCode;
    private Result result;

    public String getErrorCode() {
        return errorCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String session_id;

        /**
         * The snake-case name matches the JSON key. getResult is null when result is absent, so
         * check it before calling this.
         */
        public String getSession_id() {
            return session_id;
        }
    }
}
