/*
 * Runs one Alipay payment for the amount and order id passed in the intent, then closes with
 * RESULT_OK. initPage skips the login check, picks a test or production config from the
 * environment, builds the order string and hands it to AliPayClient.pay. Either the pay callback
 * or a return to this screen ends it, and finishWithSuccess makes sure only the first of these
 * sets the result.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameAliPayConfig;
import com.pingan.gamecenter.GameAliPayConfigTest;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.jkframe.alipay.AliPayClient;
import com.pingan.jkframe.alipay.AliPayConfig;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.util.StringUtil;

public class AliPayActivity extends BaseGameActivity {

    /**
     * Passes the amount and order id as extras under request code 1004, which BaseWebActivity
     * answers with PAG_CALLBACK_rechargeFinish when the result is RESULT_OK.
     */
    public static void startPayment(Activity activity, long money, String orderId) {
        Intent intent = new Intent(activity, AliPayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, 1004);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        skipLoginCheck();
        Intent intent = getIntent();
        long money = intent.getLongExtra("money", 0);
        // A missing money extra reads as 0, so the screen closes at once without setting a result
        // and the caller gets the default RESULT_CANCELED.
        if (money <= 0) {
            finish();
            return;
        }
        AliPayConfig config;
        String env = Environment2.getEnvironment();
        // Any environment other than "prod", null included, gets the test config.
        if (!"prod".equals(env)) {
            config = new GameAliPayConfigTest();
        } else {
            config = new GameAliPayConfig();
        }
        AliPayClient alipayClient = new AliPayClient(config);
        String orderId = intent.getStringExtra("orderId");
        String amount = StringUtil.formatMoney(money);
        // The same subject string fills both of the first two arguments of buildOrderInfo.
        String payOrder = alipayClient.buildOrderInfo(ResourceStrings.getString(StringId.alipay_order_subject), ResourceStrings.getString(StringId.alipay_order_subject),
                amount, orderId);
        alipayClient.pay(payOrder, new AliPayClient.AliPayCallback(this) {

            @Override
            public void onSuccess() {
                finishWithSuccess();
            }

            @Override
            public void onFailure(String status, String msg) {
                finishWithSuccess();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        finishWithSuccess();
    }

    private void finishWithSuccess() {
        // Once one path has finished the screen, a later call from the other path sets nothing.
        if (!isFinishing()) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
