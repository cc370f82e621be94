// Stand-in for the passport server (captchas, SMS codes, registration, login, channel login pages, password reset) that login.LoginApi calls, and for the game center's SSO-key login.
package com.pingan.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * In memory: accounts with the RSA-decrypted password, issued captchas and SMS codes (each SMS code
 * is printed to stdout), login failures (a captcha is required from the third), sid -> sso key,
 * SMS-checked codes -> access tokens -> session ids, and the reset steps per uid. An sso key
 * logs into the game center once (/gamecenter/ssoLogin).
 */
public final class PassportStub {

    public static final int CAPTCHA_AFTER_FAILURES = 3;
    public static final String CALLBACK = "https://m.portal.example/uc.login";

    /** PKCS#8 private key of assets/passportStg.cer. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgFKYgLRXV6JGPHDAfAhY1SuSNaQqNTEBKTylIj7yUCBnK0X20cZ+tBmVme3ToZ0VGstaC2TaFtTKYl9lnd1qGUK6Gzz9G+ijBNzSnM2h/uLye2kh5aOb4lFxJBeGxfBQ8fPSFE9EKRnMm6j+wU/VltNb1oCI6LJypb+zKICbiLBcPpTsCoUKbSNHBGOaDRuzEexnBM4cOfuUv2OjzN93ja0ktWslo3jPCOcgtdWISD/tKMpf89iVvNal0M3NqjjITt17rSyFxjSh/LupTBsvxfSyEGa2aSV2WuHAhqhDYMyMtCdVRGUishKYWVaPJNqCj4JYf2i6fh6QMmHz2/poEQ6sHgwfkipga0+D01QRKQIGMO0IQ20+GlZnc/zDAtkRSdHVNn8wCHJEQ/0yT+dbHeJ9lcyWimpeXLVB6Y4NmBMQjtvrKc7Lh7ctOmuJFQEC6HKBGVZmSe9aP5xN+e50LXATHVl5L8BqbOlEJhhoUVGV2k7RPRYprUDxIi1m0KKkS3gAnosWVwlHH0qQEhNWIGNwsXhClRO1YQ/OnNzFCPtXo53XnRGRjTK16qFeVv245IN90GXJFNUQh0dGEn6C/64UtLkXb7cXEsmebgj8dqrayGEWd3eGwJTsyixj3UWTZ4MEKXY7Msg8bht4x6AGQkbLnxmjluBV4X0ScGepEjGoJGMztrM7psVTnCvndiM3JhTCRyCUGwx9CSJEukKgrvKauW6B+z2Ysz7XcVuk7/6vRba84te9fth5ldxAVwrfbUdg4wC5PqdVkppyAOfKHRvOz57Crg7zTBpxP==";

    private static final String[][] CHANNELS = {
            {"qq", "QQ"}, {"weibo", "微博"}, {"yiqianbao", "壹钱包"}, {"haoyisheng", "好医生"},
            {"visitor", "游客"}};

    private static final class Account {
        String name;
        String phone;
        String uid;
        String password;
    }

    /** Run after each account-exists check has answered; a test may set it. */
    public static volatile Runnable afterExistsCheck;

    private static final Random random = new Random();
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Account> accountsByUid = new HashMap<>();
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final Map<String, String> captchas = new HashMap<>();
    private static final Map<String, String> otps = new HashMap<>();
    private static final Map<String, String> lastOtps = new HashMap<>();
    private static String lastCaptcha;
    private static final Map<String, String> sids = new HashMap<>();
    private static final Map<String, String> ssoKeys = new HashMap<>();
    private static final Map<String, String> checkCodes = new HashMap<>();
    private static final Set<String> checkedCodes = new HashSet<>();
    private static final Map<String, String> accessTokens = new HashMap<>();
    private static final Set<String> otpVerifiedUids = new HashSet<>();
    private static final Map<String, String> signs = new HashMap<>();

    public static void install(HttpServer s) {
        s.createContext("/passport/", PassportStub::handle);
        s.createContext("/gamecenter/ssoLogin", PassportStub::ssoLogin);
    }

    /** The last SMS code sent to a phone number. */
    public static synchronized String otpFor(String phone) {
        return lastOtps.get(phone);
    }

    /** The text of the last captcha issued. */
    public static synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    private static synchronized String takeSsoKey(String ssoKey) {
        return ssoKeys.remove(ssoKey);
    }

    /** Game-center login with an sso key: a game-center token for the passport account. */
    private static void ssoLogin(HttpExchange ex) throws IOException {
        Map<String, String> p = GameCenterStub.params(ex);
        if (p == null) {
            return;
        }
        String name = takeSsoKey(p.get("ssoKey"));
        if (name == null) {
            GameCenterStub.error(ex, "102", "登录已失效，请重新登录");
            return;
        }
        String token = newId();
        GameCenterStub.tokens.put(token, name);
        GameCenterStub.ok(ex, map("gameUser", map("token", token, "userName", name, "icons", new ArrayList<String>())));
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/passport";
        String path = ex.getRequestURI().getPath().substring("/passport".length());
        switch (path) {
            case "/vcode": {
                String text = String.format("%04d", random.nextInt(10000));
                String id = newId();
                captchas.put(id, text);
                lastCaptcha = text;
                json(ex, "vcodeId", id, "image", Base64.getEncoder().encodeToString(GameCenterStub.drawCode(text)));
                return;
            }
            case "/verifyVcode":
                json(ex, "errorCode", "0000", "valid", captchaOk(p.get("vcodeId"), p.get("vcode")));
                return;
            case "/sendOtp": {
                if (!captchaOk(p.get("vcodeId"), p.get("vcode"))) {
                    json(ex, "returnId", "0052", "message", "图形验证码错误");
                    return;
                }
                Account byUid = accountsByUid.get(p.get("account"));
                sendOtp(p.get("account"), byUid != null ? byUid.phone : p.get("account"));
                json(ex, "returnId", "00", "message", "短信验证码已发送");
                return;
            }
            case "/login":
                login(ex, p, base);
                return;
            case "/loginByOtp":
            case "/registerByOtp":
            case "/register":
                otpLoginOrRegister(ex, p, path);
                return;
            case "/checkLoginExists": {
                boolean exists = accounts.containsKey(decrypt(p.get("phone")));
                json(ex, "errorCode", exists ? "0000" : "0049", "exist", exists);
                if (afterExistsCheck != null) {
                    afterExistsCheck.run();
                }
                return;
            }
            case "/resetPassword/account": {
                Account a = accounts.get(p.get("account"));
                if (a == null || a.phone == null) {
                    json(ex, "errorCode", "0049", "errorMsg", "账号不存在");
                    return;
                }
                json(ex, "errorCode", "0000", "resetType", "mobile", "user", map("uid", a.uid, "mobileNo", a.phone),
                        "mobileNoStr", a.phone.substring(0, 3) + "****" + a.phone.substring(7));
                return;
            }
            case "/resetPassword/verifyOtp":
                if (otpOk(p.get("uid"), p.get("otp"))) {
                    otpVerifiedUids.add(p.get("uid"));
                    json(ex, "returnId", "00", "message", "验证成功");
                } else {
                    json(ex, "returnId", "0065", "message", "短信验证码错误");
                }
                return;
            case "/resetPassword/sign":
                if (otpVerifiedUids.remove(p.get("uid"))) {
                    String sign = newId();
                    signs.put(p.get("uid"), sign);
                    json(ex, "errorCode", "0000", "uid", p.get("uid"), "sign", sign);
                } else {
                    json(ex, "errorCode", "0066", "errorMsg", "请先完成短信验证");
                }
                return;
            case "/resetPassword/reset": {
                Account a = accountsByUid.get(p.get("uid"));
                if (signs.remove(p.get("uid")) != null && a != null) {
                    a.password = decrypt(p.get("password"));
                    failures.remove(a.name);
                    json(ex, "errorCode", "0000");
                } else {
                    json(ex, "errorCode", "0066", "errorMsg", "请先完成短信验证");
                }
                return;
            }
            case "/serverInfo": {
                String name = sids.get(p.get("sid"));
                if (name == null) {
                    json(ex, "code", "0049");
                    return;
                }
                String ssoKey = newId();
                ssoKeys.put(ssoKey, name);
                json(ex, "code", "0000", "configs", map("ssoKey", ssoKey));
                return;
            }
            case "/accessToken": {
                String name = checkedCodes.remove(p.get("code")) ? checkCodes.remove(p.get("code")) : null;
                if (name == null) {
                    json(ex, "errorCode", "30031", "errorMsg", "授权码无效");
                    return;
                }
                String token = newId();
                accessTokens.put(token, name);
                json(ex, "errorCode", "0000", "access_token", token);
                return;
            }
            case "/sessionId": {
                String name = accessTokens.remove(p.get("access_token"));
                if (name == null) {
                    json(ex, "errorCode", "30031", "errorMsg", "access_token无效");
                    return;
                }
                json(ex, "errorCode", "0000", "result", map("session_id", newSid(name)));
                return;
            }
            case "/channels": {
                Object[] list = new Object[CHANNELS.length];
                for (int i = 0; i < list.length; i++) {
                    list[i] = map("channel", CHANNELS[i][0], "name", CHANNELS[i][1],
                            "path", base + "/channel/icon?channel=" + CHANNELS[i][0]);
                }
                json(ex, "errorCode", "0000", "channels", list);
                return;
            }
            case "/channel/icon":
                // In this stub the icon is only a plain 24×24 square filled with one colour taken
                // from the hash of the channel parameter, not the channel's own logo; an unknown
                // or missing channel still gets a square and no 404.
                BufferedImage icon = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
                Arrays.fill(((DataBufferInt) icon.getRaster().getDataBuffer()).getData(), String.valueOf(p.get("channel")).hashCode());
                GameCenterStub.send(ex, 200, "image/png", GameCenterStub.png(icon), null);
                return;
            case "/channel/main":
            case "/channel/other":
                html(ex, "<h3>" + channelName(p.get("channel")) + "</h3><a href=\"" + base + "/channel/authorize?channel="
                        + p.get("channel") + "\">授权登录</a><br><a href=\"" + CALLBACK
                        + "?errorCode=30033\">使用通行证账号登录</a>");
                return;
            case "/channel/authorize": {
                // In this stub no third-party sign-in happens: any listed channel is authorized at
                // once. All users of one channel share a single account named after it ("qq-user"
                // for qq), created on first use with no phone and no password, so it can never
                // pass the password login.
                if (channelName(p.get("channel")) == null) {
                    GameCenterStub.send(ex, 302, null, new byte[0], CALLBACK + "?errorCode=30031&errorMsg=" + enc("未知渠道") + "&");
                    return;
                }
                String name = p.get("channel") + "-user";
                if (!accounts.containsKey(name)) {
                    newAccount(name, null, null);
                }
                GameCenterStub.send(ex, 302, null, new byte[0], CALLBACK + "?sid=" + newSid(name));
                return;
            }
            case "/smsCheck": {
                String name = checkCodes.get(p.get("code"));
                if (name == null) {
                    GameCenterStub.send(ex, 302, null, new byte[0], CALLBACK + "?errorCode=30031&errorMsg=" + enc("验证已失效") + "&");
                } else if (p.get("otp") != null && otpOk(p.get("code"), p.get("otp"))) {
                    checkedCodes.add(p.get("code"));
                    GameCenterStub.send(ex, 302, null, new byte[0], CALLBACK + "?errorCode=30032");
                } else {
                    if (p.get("otp") == null) {
                        sendOtp(p.get("code"), accounts.get(name).phone);
                    }
                    html(ex, "<form action=\"" + base + "/smsCheck\">短信验证码已发送至" + accounts.get(name).phone
                            + (p.get("otp") != null ? "，验证码错误" : "") + "<input type=\"hidden\" name=\"code\" value=\""
                            + p.get("code") + "\"><input name=\"otp\"><input type=\"submit\" value=\"验证\"></form>");
                }
                return;
            }
            default:
                GameCenterStub.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void login(HttpExchange ex, Map<String, String> p, String base) throws IOException {
        String name = p.get("account");
        int failed = failures.containsKey(name) ? failures.get(name) : 0;
        if (failed >= CAPTCHA_AFTER_FAILURES && !captchaOk(p.get("vcodeId"), p.get("vcode"))) {
            json(ex, "errorCode", "0052", "errorMsg", "图形验证码错误", "loginErrorCount", String.valueOf(failed),
                    "pwdErrorValidCount", String.valueOf(CAPTCHA_AFTER_FAILURES));
            return;
        }
        Account a = accounts.get(name);
        if (a == null || a.password == null || !a.password.equals(decrypt(p.get("password")))) {
            failures.put(name, ++failed);
            json(ex, "errorCode", "0051", "errorMsg", "账号或密码错误", "loginErrorCount", String.valueOf(failed),
                    "pwdErrorValidCount", String.valueOf(CAPTCHA_AFTER_FAILURES));
            return;
        }
        failures.remove(name);
        if (failed >= CAPTCHA_AFTER_FAILURES) {
            // after repeated failures a right password still has to pass an SMS check
            String code = newId();
            checkCodes.put(code, name);
            json(ex, "errorCode", "30030", "url", base + "/smsCheck?code=" + code, "code", code);
            return;
        }
        json(ex, "errorCode", "0000", "sid", newSid(name));
    }

    private static void otpLoginOrRegister(HttpExchange ex, Map<String, String> p, String path) throws IOException {
        String phone = p.get("phone");
        if (p.get("vcodeId") != null && !captchaOk(p.get("vcodeId"), p.get("vcode"))) {
            json(ex, "errorCode", "0052", "errorMsg", "图形验证码错误");
        } else if (path.equals("/loginByOtp") != accounts.containsKey(phone)) {
            json(ex, "errorCode", accounts.containsKey(phone) ? "0088" : "0049",
                    "errorMsg", accounts.containsKey(phone) ? "该手机号已注册" : "账号不存在");
        } else if (!otpOk(phone, p.get("otp"))) {
            json(ex, "errorCode", "0065", "errorMsg", "短信验证码错误");
        } else {
            if (!accounts.containsKey(phone)) {
                newAccount(phone, phone, path.equals("/register") ? decrypt(p.get("password")) : null);
            }
            json(ex, "errorCode", "0000", "sid", newSid(phone));
        }
    }

    private static void newAccount(String name, String phone, String password) {
        Account a = new Account();
        a.name = name;
        a.phone = phone;
        a.password = password;
        a.uid = String.valueOf(100000 + accounts.size());
        accounts.put(name, a);
        accountsByUid.put(a.uid, a);
    }

    private static void sendOtp(String account, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        otps.put(account, code);
        lastOtps.put(phone, code);
        System.out.println("[passport stand-in] SMS code for " + phone + ": " + code);
    }

    private static boolean otpOk(String account, String otp) {
        return otp != null && otp.equals(otps.get(account)) && otps.remove(account) != null;
    }

    private static boolean captchaOk(String vcodeId, String vcode) {
        return vcode != null && vcode.equalsIgnoreCase(captchas.get(vcodeId));
    }

    private static String channelName(String channel) {
        for (String[] c : CHANNELS) {
            if (c[0].equals(channel)) {
                return c[1];
            }
        }
        return null;
    }

    private static String newSid(String name) {
        String sid = newId();
        sids.put(sid, name);
        return sid;
    }

    private static String newId() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    /** RSA/ECB/PKCS1Padding hex, one key-sized block after another; null for bad input. */
    private static String decrypt(String hex) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < bytes.length; i += 128) {
                cipher.init(Cipher.DECRYPT_MODE, key);
                out.write(cipher.doFinal(bytes, i, Math.min(128, bytes.length - i)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void json(HttpExchange ex, Object... kv) throws IOException {
        GameCenterStub.send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(map(kv)).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void html(HttpExchange ex, String body) throws IOException {
        GameCenterStub.send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), null);
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return GameCenterStub.form((query == null ? "" : query) + "&" + body, new HashMap<String, String>());
    }
}
