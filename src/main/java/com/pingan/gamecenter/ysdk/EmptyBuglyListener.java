/*
 * Supplies no extra crash data to crash reporting: an empty message and a zero-length byte array.
 */
package com.pingan.gamecenter.ysdk;

import com.tencent.ysdk.module.bugly.BuglyListener;

public class EmptyBuglyListener implements BuglyListener {
    @Override
    public String OnCrashExtMessageNotify() {
        return "";
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        return new byte[0];
    }
}
