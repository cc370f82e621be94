/*
 * Checks the recharge job. The JS recharge call opens RechargeActivity, and an amount typed there
 * goes on to AliPayActivity as money times 100 with an "R" order id. The results then climb back
 * to the hall's rechargeFinish callback. A zero amount ends AliPayActivity at once.
 */
package com.pingan.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.pingan.gamecenter.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest extends PayJobTestBase {

    @Test
    public void rechargeReachesAliPayWithTheOrderIdAndReportsToTheHall() throws Exception {
        js.recharge();
        RechargeActivity recharge = open(hall, RechargeActivity.class);
        // Typing "12" leads to a money extra of 1200, that is, 12 × 100, as asserted below.
        TestSupport.find(recharge.getWindow().getDecorView(), EditText.class, "").setText("12");
        button(recharge, "充值").performClick();
        waitFor(() -> AliPayActivity.class.getName().equals(
                shadowOf(recharge).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        AliPayActivity aliPay = open(recharge, AliPayActivity.class);
        assertEquals(1200, aliPay.getIntent().getLongExtra("money", 0));
        assertTrue(aliPay.getIntent().getStringExtra("orderId").matches("R\\d+"));

        // the Alipay stand-in answers unpaid; AliPayActivity still closes with RESULT_OK
        waitFor(aliPay::isFinishing);
        // RechargeActivity finishes with RESULT_OK once AliPayActivity's result reaches it, even
        // though nothing was paid.
        returnResult(recharge, aliPay);
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        returnResult(hall, recharge);
        assertTrue(lastJs().contains("PAG_CALLBACK_rechargeFinish"));
    }

    @Test
    public void aliPayFinishesAtOnceWithoutMoney() {
        // With money 0, AliPayActivity finishes during setup with RESULT_CANCELED.
        js.alipay(0, "R1");
        AliPayActivity aliPay = open(hall, AliPayActivity.class);
        assertTrue(aliPay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(aliPay).getResultCode());
    }
}
