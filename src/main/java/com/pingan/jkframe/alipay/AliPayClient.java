/*
 * buildOrderInfo joins the AliPayConfig values and the order fields into one string. pay hands it
 * to PayTask on a new thread, reads resultStatus and memo from the reply, and calls onSuccess or
 * onFailure on the callback's activity UI thread.
 */
package com.pingan.jkframe.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.pingan.jkframe.util.ToastUtil;

/**
 * Builds the Alipay order string and pays it off the UI thread; the callback runs on the UI thread.
 */
public class AliPayClient {

    private final AliPayConfig config;

    public AliPayClient(AliPayConfig config) {
        this.config = config;
    }

    /**
     * amount is in yuan, e.g. "0.01".
     */
    public String buildOrderInfo(String subject, String body, String amount, String orderId) {
        // Values go between double quotes exactly as given, with pairs joined by &; orderId 42
        // becomes out_trade_no="42".
        return "partner=\"" + config.partner + "\"&seller_id=\"" + config.seller
                + "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + amount + "\"&notify_url=\"" + config.notifyUrl
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
    }

    public void pay(final String orderInfo, final AliPayCallback callback) {
        // PayTask.pay blocks until the Alipay flow finishes, hence the separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result reads resultStatus={..};memo={..};result={..}; "9000" means paid.
                String result = new PayTask(callback.activity).pay(orderInfo, true);
                final String status = field(result, "resultStatus");
                final String memo = field(result, "memo");
                callback.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any other status, including null when the field is missing, goes to
                        // onFailure.
                        if ("9000".equals(status)) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(status, memo);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * For "resultStatus={6001};memo={cancelled};result={}" with key memo, the part
     * "memo={cancelled}" matches and "cancelled" is returned; a missing key, or a value containing
     * a semicolon, gives null.
     */
    private static String field(String result, String key) {
        for (String part : result.split(";")) {
            if (part.startsWith(key + "={") && part.endsWith("}")) {
                return part.substring(key.length() + 2, part.length() - 1);
            }
        }
        return null;
    }

    public static abstract class AliPayCallback {

        private final Activity activity;

        public AliPayCallback(Activity activity) {
            this.activity = activity;
        }

        public abstract void onSuccess();

        /**
         * By default the memo text is shown as a toast on the callback's activity.
         */
        public void onFailure(String status, String msg) {
            ToastUtil.show(activity, msg);
        }
    }
}
