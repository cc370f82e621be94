/*
 * Checks one login round trip under the "local" environment setting. The stub server is started
 * once for the class, and a bare Robolectric activity logs in "aes-user" through TestSupport. The
 * test passes when that login carries a token.
 */
package com.pingan.gamecenter.task;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.pingan.gamecenter.TestSupport;
import com.pingan.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestThreadTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void aesEnvironmentEncryptsRequestAndDecryptsResponse() throws Exception {
        // setSetting returns the value it replaces. The finally block puts that value back, so
        // later tests keep their environment even if the login throws.
        String environment = TestSupport.setSetting("environment", "local");
        try {
            // the server answers a ciphered request in cipher text, which the client has to decrypt
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertNotNull(TestSupport.logIn(activity, "aes-user").getToken());
        } finally {
            TestSupport.setSetting("environment", environment);
        }
    }
}
