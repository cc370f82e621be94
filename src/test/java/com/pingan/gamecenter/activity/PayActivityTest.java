/*
 * Drives PayActivity from the hall's PAG_JS pay calls and checks three things: the page it opens
 * next, the fields of the last request recorded in PayStub.lastPay, and the result handed back to
 * the hall. Each test starts from the logged-in hall that PayJobTestBase prepares and makes a JS
 * pay call. It then opens the PayActivity the hall started for a result, picks an option by its
 * button label and presses "支付". The option buttons appear only after the pay info request
 * answers, so every click follows a wait. The retry test points that request at a closed URL to
 * bring up the retry dialog.
 */
package com.pingan.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pingan.gamecenter.TestSupport;
import com.pingan.stub.PayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends PayJobTestBase {

    /**
     * Starts a pay of 1000 for order G1 and returns the opened PayActivity once the "积分" button is
     * shown, which means the pay options have loaded.
     */
    private PayActivity payFromHall() throws Exception {
        js.pay("game1", 1000, "G1");
        PayActivity pay = open(hall, PayActivity.class);
        waitFor(() -> button(pay, "积分").isShown());
        return pay;
    }

    /**
     * Waits until the next activity started from `from` is ResultActivity, then takes that intent
     * off the shadow's queue. Peeking inside the wait leaves the intent queued until it is the
     * right one.
     */
    private static Intent resultPage(Activity from) throws Exception {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && ResultActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void payWithPointsReachesTheSuccessPageAndSendsFlagsAndGameOrderId() throws Exception {
        PayActivity pay = payFromHall();
        button(pay, "积分").performClick();
        button(pay, "支付").performClick();
        Intent result = resultPage(pay);
        // The 1000 from the JS call is expected back as "10.00元", that is, divided by 100 and
        // shown with two decimals.
        assertTrue(result.getBooleanExtra("success", false));
        assertEquals("您已成功支付10.00元", result.getStringExtra("content"));
        // A successful pay finishes PayActivity with RESULT_OK, which the hall later turns into
        // its payFinish callback.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Map<String, String> sent = PayStub.lastPay;
        // Exactly one of the three flags is "1", matching the option clicked. A plain pay carries
        // gameOrderId and no questionId.
        assertEquals("1", sent.get("point_flag"));
        assertEquals("0", sent.get("balance_flag"));
        assertEquals("0", sent.get("alipay_flag"));
        assertEquals("G1", sent.get("gameOrderId"));
        assertNull(sent.get("questionId"));
        returnResult(hall, pay);
        assertTrue(lastJs().contains("PAG_CALLBACK_payFinish"));
    }

    @Test
    public void payGuessingSendsQuestionAndAnswerInsteadOfGameOrderId() throws Exception {
        js.payGuessing("Q7", "app9", 500, "A3", "300");
        PayActivity pay = open(hall, PayActivity.class);
        waitFor(() -> button(pay, "余额").isShown());
        button(pay, "余额").performClick();
        button(pay, "支付").performClick();
        // The shown 3.00元 follows the "300" money argument, not the 500 passed before it, and
        // "300" is also what the request carries as money.
        assertEquals("您已成功支付3.00元", resultPage(pay).getStringExtra("content"));
        Map<String, String> sent = PayStub.lastPay;
        assertEquals("Q7", sent.get("questionId"));
        assertEquals("A3", sent.get("answerId"));
        assertNull(sent.get("gameOrderId"));
        assertEquals("app9", sent.get("appkey"));
        assertEquals("300", sent.get("money"));
        assertEquals("0", sent.get("point_flag"));
        assertEquals("1", sent.get("balance_flag"));
    }

    @Test
    public void payWithAlipayEndsUnpaid() throws Exception {
        PayActivity pay = payFromHall();
        button(pay, "支付宝").performClick();
        button(pay, "支付").performClick();
        // Choosing "支付宝" sets alipay_flag and ends on the "用户取消" toast. PayActivity stays open,
        // and the next started activity is PayActivity itself rather than ResultActivity.
        waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", PayStub.lastPay.get("alipay_flag"));
        assertEquals(PayActivity.class.getName(), shadowOf(pay).peekNextStartedActivity().getComponent().getClassName());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payApiErrorOpensTheFailurePage() throws Exception {
        PayActivity pay = payFromHall();
        // No option is clicked before "支付". The failure page opens with success false and the
        // title "支付失败", while PayActivity stays open.
        button(pay, "支付").performClick();
        Intent result = resultPage(pay);
        assertFalse(result.getBooleanExtra("success", true));
        assertEquals("支付失败", result.getStringExtra("resultTitle"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void networkErrorRetryResendsAndCancelFinishes() throws Exception {
        // setSetting returns the previous URL. Pointing the pay info request at CLOSED_URL makes
        // it fail, which brings up the retry dialog.
        String url = TestSupport.setSetting("api.GamePayInfoRequest", TestSupport.CLOSED_URL);
        try {
            js.pay("game1", 1000, "G1");
            PayActivity retried = open(hall, PayActivity.class);
            // The working URL is restored before "重试" is clicked, so the resent request succeeds
            // and the options appear.
            TestSupport.setSetting("api.GamePayInfoRequest", url);
            retryDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> button(retried, "积分").isShown());

            // In the second round the request fails again, and the negative button must finish the
            // new PayActivity.
            TestSupport.setSetting("api.GamePayInfoRequest", TestSupport.CLOSED_URL);
            js.pay("game1", 1000, "G1");
            PayActivity cancelled = open(hall, PayActivity.class);
            retryDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Lets the click's queued work run before finishing is checked.
            idle();
            assertTrue(cancelled.isFinishing());
        } finally {
            // Restores the URL even when an assertion fails, so later tests do not inherit the
            // closed URL.
            TestSupport.setSetting("api.GamePayInfoRequest", url);
        }
    }

    private static AlertDialog retryDialog() throws Exception {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so a showing loading dialog is excluded;
            // otherwise it would be taken for the retry dialog.
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button must read "重试", which confirms this is the retry dialog.
        assertEquals("重试", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }
}
