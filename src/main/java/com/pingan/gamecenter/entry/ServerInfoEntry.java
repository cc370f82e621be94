/*
 * Server info answer. The ssoKey sits inside the nested configs object.
 */
package com.pingan.gamecenter.entry;

public class ServerInfoEntry {
    private String code;
    private Configs configs;

    public String getCode() {
        return code;
    }

    /**
     * Null when the answer has no configs object, so check it before calling getSsoKey.
     */
    public Configs getConfigs() {
        return configs;
    }

    public static class Configs {
        private String ssoKey;

        public String getSsoKey() {
            return ssoKey;
        }
    }
}
