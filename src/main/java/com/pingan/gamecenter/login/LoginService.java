/*
 * Fetches a validation image for one login type over HttpURLConnection on a new background thread.
 * It also collects the Set-Cookie values and the Expires time from that same response, then posts
 * the result to the main thread. The listener is not stored, so each setListener call opens a new
 * thread and makes a new request. The constructor is package-private, and LoginServiceManager
 * hands out one instance per type.
 */
package com.pingan.gamecenter.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.pingan.jkframe.api.Environment2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A login service's validation image, with the session cookies that go with it.
 */
public class LoginService {

    public enum Type {
        YI_ZHANG_TONG, WAN_LI_TONG
    }

    public interface LoginListener {
        void onSuccess(Type loginService, Bitmap bitmap, long validity, String cookies, String errorCode);

        void onFailure(Type loginService);
    }

    private final Type type;
    private final Handler handler = new Handler(Looper.getMainLooper());

    LoginService(Type type) {
        this.type = type;
    }

    /**
     * Fetches a new validation image for the listener, which is answered on the UI thread.
     */
    public void setListener(final LoginListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The enum name becomes the query; for example, WAN_LI_TONG gives
                    // "?type=WAN_LI_TONG".
                    HttpURLConnection conn = (HttpURLConnection) new URL(Environment2.getApi("ValidateImage").getUrl()
                            + "?type=" + type.name()).openConnection();
                    // Connect and read each get 20 s. A timeout is an IOException and takes the
                    // onFailure path.
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    InputStream in = conn.getInputStream();
                    // decodeStream returns null for a body that is not an image, and that null is
                    // still passed to onSuccess.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    StringBuilder cookies = new StringBuilder();
                    // Index 0 holds the status line, whose key is null, so the scan starts at 1
                    // and stops at the first missing key. Only the name=value part of each cookie
                    // is kept: "a=1; Path=/" and "b=2; HttpOnly" give "a=1; b=2".
                    for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
                        if ("Set-Cookie".equalsIgnoreCase(conn.getHeaderFieldKey(i))) {
                            cookies.append(cookies.length() == 0 ? "" : "; ").append(conn.getHeaderField(i).split(";")[0]);
                        }
                    }
                    final String cookieText = cookies.toString();
                    // The Expires header in milliseconds since the epoch, or 0 when the response
                    // has none.
                    final long validity = conn.getExpiration();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // errorCode is always null on this path.
                            listener.onSuccess(type, bitmap, validity, cookieText, null);
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(type);
                        }
                    });
                }
            }
        }).start();
    }
}
