/*
 * Runs an exchange from the hall's page through ExchangeActivity to the result screen, and checks
 * that the result returns to the page; the hall, its interface and the helpers come from
 * PayJobTestBase.
 */
package com.pingan.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest extends PayJobTestBase {

    @Test
    public void exchangeReachesTheSuccessPageWithTheAmount() throws Exception {
        // Starts the exchange through the page's interface, as the page script would.
        js.exchange("G5");
        ExchangeActivity exchange = open(hall, ExchangeActivity.class);
        // The amount buttons appear only after the server replies.
        waitFor(() -> button(exchange, "50") != null);
        button(exchange, "50").performClick();
        waitFor(exchange::isFinishing);
        Intent result = shadowOf(exchange).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("success", false));
        assertEquals("您已成功兑换50", result.getStringExtra("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());
        returnResult(hall, exchange);
        // The hall must report the finished exchange back to its page.
        assertTrue(lastJs().contains("PAG_CALLBACK_exchangeFinish"));
    }
}
