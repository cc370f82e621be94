/*
 * Starts loading the certificate on a new thread as soon as it is constructed and keeps the
 * resulting cipher in a volatile field shared with the UI thread. The callback is told on the UI
 * thread once the cipher is set. encrypt hex-encodes the UTF-8 value before handing it to the
 * cipher. If no cipher is loaded yet, encrypt drops the value and starts another load.
 */
package com.pingan.gamecenter.util;

import android.app.Activity;

import com.pingan.gamecenter.crypto.RsaCipher;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.util.HexCodec;
import com.pingan.jkframe.util.ToastUtil;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * RSA-encrypts YiZhangTong passwords with the certificate it loads from the server; the callback
 * hears when it is ready.
 */
public class RsaEncrypter {

    private final Activity activity;
    private final YiZhangTongRsaEncrypterCallback callback;
    /**
     * Written by the loader thread and read by encrypt; volatile makes the loaded cipher visible
     * without locking.
     */
    private volatile RsaCipher cipher;

    public RsaEncrypter(Activity activity, YiZhangTongRsaEncrypterCallback callback) {
        this.activity = activity;
        this.callback = callback;
        load();
    }

    /** Hands the base64 RSA text of the value to the callback; loads the certificate first if it is missing. */
    public void encrypt(String value) {
        if (cipher == null) {
            load();
            // The value is not kept, so the caller must call encrypt again after onEncrypterReady.
            return;
        }
        callback.encryptedValue(cipher.encryptString(HexCodec.encode(value.getBytes(StandardCharsets.UTF_8))));
    }

    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection conn = new URL(Environment2.getApi("YiZhangTongCertificate").getUrl()).openConnection();
                    // 20-second connect and read limits, so a stalled server ends in IOException
                    // and the error toast.
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    cipher = RsaCipher.fromCertificate(conn.getInputStream());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onEncrypterReady();
                        }
                    });
                } catch (IOException e) {
                    // Only IOException is caught. The cipher stays null and onEncrypterReady is
                    // not called, so the next encrypt starts another load.
                    ToastUtil.show(activity, ResourceStrings.getString(StringId.error_net_error));
                }
            }
        }).start();
    }
}
