// Stand-in for the Alipay SDK's PayTask (not served by any registry): answers unpaid (user cancelled, 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Always this fixed answer, whatever orderInfo holds; the real PayTask runs the payment
        // and returns its result.
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
