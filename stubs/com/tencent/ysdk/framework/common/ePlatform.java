// Stand-in for Tencent YSDK's ePlatform: the sign-in platforms the app uses and their numeric codes.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2), Guest(3);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    /** The platform with that code, or null for none (no login). */
    public static ePlatform getEnum(int value) {
        for (ePlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return null;
    }
}
