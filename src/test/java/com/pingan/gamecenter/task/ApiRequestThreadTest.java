package com.pingan.gamecenter.task;

import static com.pingan.gamecenter.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pingan.gamecenter.TestSupport;
import com.pingan.gamecenter.crypto.AesCipher;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.http.ApiServiceClientManager;
import com.pingan.gamecenter.request.GameFileUploadRequest;
import com.pingan.gamecenter.request.GameFileUploadResponse;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.request.GamePayRequest;
import com.pingan.gamecenter.request.GamePayResponse;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestCallback;
import com.pingan.jkframe.request.RequestHelper;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.HexCodec;
import com.pingan.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestThreadTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Runs the request through the pipeline and returns what reached the callback. */
    private static Object run(Request request) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] result = new Object[1];
        RequestManager.INSTANCE.startRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Response response) {
                result[0] = response;
            }

            @Override
            public void onApiError(Request request, ApiException e) {
                result[0] = e;
            }

            @Override
            public void onNetworkError(Request request, IOException e) {
                result[0] = e;
            }
        }, request, RequestHelper.create(activity));
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private static GameUser login(String account) throws Exception {
        Object result = run(GameLoginRequest.wanlitong2(account, "secret", null, null));
        assertTrue(String.valueOf(result), result instanceof GameLoginResponse);
        return ((GameLoginResponse) result).getGameUser();
    }

    @Test
    public void namedAndInheritedFieldsAreSentSigned() throws Exception {
        String token = login("fields-user").getToken();
        // a File field goes as the multipart file part
        File photo = File.createTempFile("icon", ".png");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        Object upload = run(new GameFileUploadRequest(token, photo.getPath()));
        assertTrue(String.valueOf(upload), upload instanceof GameFileUploadResponse);
        assertTrue(((GameFileUploadResponse) upload).getIconList().get(0).endsWith(photo.getName()));

        GamePayRequest pay = new GamePayRequest(token, "app", null, 1.5, 150);
        pay.setAlipayFlag(1);
        pay.setCouponId(0);
        Object result = run(pay);
        // the server reads alipay_flag / coupon_id and rejects a request whose sign does not match
        assertTrue(String.valueOf(result), result instanceof GamePayResponse);
        assertTrue(((GamePayResponse) result).getOrderId().length() > 0);
    }

    @Test
    public void aesEnvironmentEncryptsRequestAndDecryptsResponse() throws Exception {
        String environment = TestSupport.setSetting("environment", "local");
        try {
            AesCipher cipher = new AesCipher(ApiServiceClientManager.DES_KEY);
            String sent = cipher.encode("userName=aes-user&type=%E4%B8%87");
            assertEquals("userName=aes-user&type=%E4%B8%87",
                    new String(HexCodec.decode(cipher.decryptString(sent)), StandardCharsets.UTF_8));
            // the server answers a ciphered request in cipher text, which the client has to decrypt
            assertNotNull(login("aes-user").getToken());
        } finally {
            TestSupport.setSetting("environment", environment);
        }
    }
}
