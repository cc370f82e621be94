/*
 * Checks that the JS smsPay call opens SmsPaySendActivity showing the name, the amount and a third
 * figure on separate lines. Pressing "发送" ends it with RESULT_CANCELED, which leaves the hall's
 * page without a new callback.
 */
package com.pingan.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.pingan.gamecenter.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsPaySendActivityTest extends PayJobTestBase {

    @Test
    public void smsPayShowsTheOrderAndEndsUnpaid() throws Exception {
        js.smsPay("ch1", "金币礼包", 600, 0.1);
        SmsPaySendActivity sms = open(hall, SmsPaySendActivity.class);
        assertNotNull(TestSupport.find(sms.getWindow().getDecorView(), TextView.class, "金币礼包\n6.00元\n6000"));
        button(sms, "发送").performClick();
        assertTrue(sms.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sms).getResultCode());
        String before = lastJs();
        returnResult(hall, sms);
        // The last URL is unchanged, so the cancelled result made the hall load nothing.
        assertEquals(before, lastJs());
    }
}
