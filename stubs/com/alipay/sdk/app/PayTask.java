// Stand-in for the Alipay SDK's PayTask (not served by any registry): answers unpaid (user cancelled,
// 6001) unless a test's own call to setPaid(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Only tests call this. */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
