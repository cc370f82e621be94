/*
 * Each public method names a Passport path and its form fields. post turns the alternating
 * key/value arguments into a map and queues a POST through RequestManager2 on the shared
 * application context. Answers come back as raw strings that callers parse themselves, for example
 * into the entry classes. The two channel methods only build URLs and send nothing. validLogin
 * encrypts the phone number and then delegates to checkLoginExists, so both calls reach the same
 * path.
 */
package com.pingan.gamecenter.login;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.crypto.RsaEncryptor;
import com.pingan.gamecenter.network.RequestManager2;
import com.pingan.jkframe.api.Environment2;

import java.util.HashMap;
import java.util.Map;

/**
 * Passport API. Every call is a form POST to the "Passport" URL of the settings plus the call's
 * path; the raw JSON answer goes to the listener. Null parameters are left out.
 */
public final class LoginApi {
    public static String[] mainChannels;
    public static String[] otherChannels;

    /**
     * The base URL is looked up on every call, so a changed Passport setting applies to the next
     * request. The path is appended as given, for example "/vcode".
     */
    private static String url(String path) {
        return Environment2.getApi("Passport").getUrl() + path;
    }

    /**
     * keyValues must alternate key and value; an odd count makes keyValues[i + 1] read past the
     * end. A pair with a null value is dropped, so verifyVcode("1234", null, ...) posts only
     * vcode=1234. A repeated key keeps its last value.
     */
    private static void post(String path, Listener<String> l, ErrorListener el, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        RequestManager2.getInstance(GameCenterContext.getContext()).postRequest(url(path), null, params, l, el);
    }

    /**
     * Builds a URL for a page to load and sends no request. The channel is appended as given, with
     * no encoding.
     */
    public static String getMainLoginUrl(String channel) {
        return url("/channel/main?channel=" + channel);
    }

    public static String getOtherLoginUrl(String channel) {
        return url("/channel/other?channel=" + channel);
    }

    public static void getVcode(Listener<String> l, ErrorListener el) {
        post("/vcode", l, el);
    }

    public static void verifyVcode(String vcode, String vcodeId, Listener<String> l, ErrorListener el) {
        post("/verifyVcode", l, el, "vcode", vcode, "vcodeId", vcodeId);
    }

    /** account is a phone number, or a uid during password reset. */
    public static void sendOtp(String account, String vcodeId, String vcode, Listener<String> l, ErrorListener el) {
        post("/sendOtp", l, el, "account", account, "vcodeId", vcodeId, "vcode", vcode);
    }

    public static void login(String account, String password, String vcodeId, String vcode, Listener<String> l, ErrorListener el) {
        post("/login", l, el, "account", account, "password", password, "vcodeId", vcodeId, "vcode", vcode);
    }

    public static void loginByOtp(String phone, String vcodeId, String vcode, String otp, Listener<String> l, ErrorListener el) {
        post("/loginByOtp", l, el, "phone", phone, "vcodeId", vcodeId, "vcode", vcode, "otp", otp);
    }

    public static void registerByOtp(String phone, String vcodeId, String vcode, String otp, Listener<String> l, ErrorListener el) {
        post("/registerByOtp", l, el, "phone", phone, "vcodeId", vcodeId, "vcode", vcode, "otp", otp);
    }

    public static void register(String phone, String password, String vcodeId, String vcode, String otp, Listener<String> l, ErrorListener el) {
        post("/register", l, el, "phone", phone, "password", password, "vcodeId", vcodeId, "vcode", vcode, "otp", otp);
    }

    /** phone is RSA-encrypted hex. */
    public static void checkLoginExists(String phone, Listener<String> l, ErrorListener el) {
        post("/checkLoginExists", l, el, "phone", phone);
    }

    /** Same check for a plain phone number; errorCode "0049" means not registered. */
    public static void validLogin(String phone, Listener<String> l, ErrorListener el) {
        // Encrypts with RsaEncryptor's public key and RSA ECB constant into hex, the form that
        // checkLoginExists sends.
        String encrypted = "";
        try {
            encrypted = RsaEncryptor.encryptToHex(RsaEncryptor.publicKey, phone, RsaEncryptor.RSA_ECB_ALGORITHM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkLoginExists(encrypted, l, el);
    }

    /**
     * This is the only /resetPassword call keyed by account; the later reset calls all take the
     * uid.
     */
    public static void requestResetPassword(String account, Listener<String> l, ErrorListener el) {
        post("/resetPassword/account", l, el, "account", account);
    }

    public static void verifyOtp(String uid, String otp, Listener<String> l, ErrorListener el) {
        post("/resetPassword/verifyOtp", l, el, "uid", uid, "otp", otp);
    }

    public static void getForgetPwdSign(String uid, Listener<String> l, ErrorListener el) {
        post("/resetPassword/sign", l, el, "uid", uid);
    }

    /** password is RSA-encrypted hex. */
    public static void resetPassword(String uid, String password, Listener<String> l, ErrorListener el) {
        post("/resetPassword/reset", l, el, "uid", uid, "password", password);
    }

    public static void requestServerInfo(String sid, Listener<String> l, ErrorListener el) {
        post("/serverInfo", l, el, "sid", sid);
    }

    public static void getAccessToken(String code, Listener<String> l, ErrorListener el) {
        post("/accessToken", l, el, "code", code);
    }

    public static void getSidByAccessToken(String accessToken, Listener<String> l, ErrorListener el) {
        // The token is posted under the snake-case field access_token, unlike the camel-case names
        // used by the other calls.
        post("/sessionId", l, el, "access_token", accessToken);
    }

    public static void getChannels(Listener<String> l, ErrorListener el) {
        post("/channels", l, el);
    }
}
