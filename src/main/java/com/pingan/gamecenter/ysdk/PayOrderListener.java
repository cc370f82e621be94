/*
 * Receives the payment result for one order and turns it into a single YsdkBridge notification. On
 * success it passes itself to notifyPay, so the login record, order id and quantity set at
 * construction travel with that notice.
 */
package com.pingan.gamecenter.ysdk;

import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

public class PayOrderListener implements PayListener {
    private String orderId;
    private String quantity;
    private UserLoginRet loginRet;

    public PayOrderListener(UserLoginRet loginRet, String orderId, String quantity) {
        this.loginRet = loginRet;
        this.orderId = orderId;
        this.quantity = quantity;
    }

    @Override
    public void OnPayNotify(PayRet ret) {
        if (ret.ret == 0) { //ret==0时
            // With ret 0, payState picks the notice: 0 pays, 1 logs out, -1 resets and 2 reports
            // the state. Any other payState sends nothing.
            switch (ret.payState) {
                case 0: {
                    YsdkBridge.notifyPay(this);
                    break;
                }
                case 1: {
                    YsdkBridge.notifyLogout();
                    break;
                }
                case -1: {
                    YsdkBridge.notifyReset();
                    break;
                }
                case 2: {
                    YsdkBridge.notifyStatus(ret.payState);
                    break;

                }
            }
        } else {//ret != 0时
            // The openId-mismatch PayRet built in YsdkLoginPayHelper (ret 1) ends up here. Flags
            // 3100 and 4001 have their own notices, and every other flag reports payState.
            switch (ret.flag) {

                case 3100: {
                    YsdkBridge.notifyNothing();
                    break;
                }
                case 4001: {
                    YsdkBridge.notifyLogout();
                    break;
                }
                default:
                    YsdkBridge.notifyStatus(ret.payState);
                    break;
            }
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getQuantity() {
        return quantity;
    }

    public UserLoginRet getLoginRet() {
        return loginRet;
    }
}
