// Stand-in for the game-center API server (YiZhangTong/WanLiTong login with validation images, RSA
// certificate, icon upload, token registry) and the request helpers the other game-center stand-ins share.
package com.pingan.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.gamecenter.crypto.AesCipher;
import com.pingan.gamecenter.http.ApiServiceClientManager;
import com.pingan.jkframe.util.HexCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class GameCenterStub {

    private static final Gson GSON = new Gson();
    private static final AesCipher AES = new AesCipher(ApiServiceClientManager.DES_KEY);
    private static final Map<String, String> SIGN_KEYS = new LinkedHashMap<String, String>();
    static {
        SIGN_KEYS.put("sha1", "YOUR_GAMECENTER_SIGN_KEY");
        SIGN_KEYS.put("md5", "YOUR_WANLITONG_SIGN_KEY");
    }

    static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    private static final Map<String, List<String>> icons = new ConcurrentHashMap<String, List<String>>();
    private static final Set<String> failed = ConcurrentHashMap.newKeySet();
    /** session id (WanLiTong cookie / YiZhangTong image id) -> code drawn on its validation image */
    private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private static final Random random = new Random();
    /** per exchange (the JDK keeps HttpExchange attributes per context): ciphered requests, multipart parts */
    private static final Set<HttpExchange> ciphered = ConcurrentHashMap.newKeySet();
    private static final Map<HttpExchange, Map<String, byte[]>> uploads = new ConcurrentHashMap<HttpExchange, Map<String, byte[]>>();
    private static KeyPair rsaKeys;
    private static byte[] certificate;

    public static void install(HttpServer s) {
        s.createContext("/gamecenter/login", GameCenterStub::login);
        s.createContext("/gamecenter/validateImage", GameCenterStub::validateImage);
        s.createContext("/gamecenter/yztCertificate", ex -> send(ex, 200, "application/pkix-cert", certificate(), null));
        s.createContext("/gamecenter/upload", GameCenterStub::upload);
    }

    // ---- helpers shared with the other game-center stand-ins ----

    /**
     * The request's parameters, decrypted (X-Cipher header) and signature-checked; an unknown
     * {@code token} parameter answers "101". On such an error it answers and returns null.
     */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text;
        if (type != null && type.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            uploads.put(ex, parts);
            text = new String(parts.get("params"), StandardCharsets.UTF_8);
        } else {
            text = new String(body, StandardCharsets.UTF_8);
        }
        if (AesCipher.TAG.equals(ex.getRequestHeaders().getFirst("X-Cipher"))) {
            ciphered.add(ex);
            synchronized (AES) {
                text = new String(HexCodec.decode(AES.decryptString(text)), StandardCharsets.UTF_8);
            }
        }
        Map<String, String> params = form(text, new TreeMap<String, String>());
        String key = SIGN_KEYS.get(params.get("authType"));
        if (key == null || !sign(params, key, params.get("authType")).equals(params.get("sign"))) {
            error(ex, "900", "签名错误");
            return null;
        }
        if (params.containsKey("token") && userForToken(params.get("token")) == null) {
            error(ex, "101", "登录已失效，请重新登录");
            return null;
        }
        return params;
    }

    /** Adds the URL-encoded pairs of the text to the map. */
    static Map<String, String> form(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Answers with the body; a null type or location sets no header, an empty body sends none. */
    static void send(HttpExchange ex, int status, String type, byte[] body, String location) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        if (location != null) {
            ex.getResponseHeaders().set("Location", location);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void ok(HttpExchange ex, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", "0");
        body.add("data", GSON.toJsonTree(data));
        answer(ex, body);
    }

    public static void error(HttpExchange ex, String code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", code);
        body.addProperty("errorMessage", message);
        answer(ex, body);
    }

    /** The account name of a token issued by a login, or null. */
    public static String userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- endpoints ----

    private static void login(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        if (p == null) {
            return;
        }
        String account = p.get("userName");
        String password = p.get("password");
        String session = p.get("imageId");
        if ("YI_ZHANG_TONG".equals(p.get("type"))) {
            password = rsaDecrypt(password);
        } else if (p.get("cookies") != null) {
            session = p.get("cookies").replaceAll(".*JSESSIONID=([^;]*).*", "$1");
        }
        if (account == null || password == null || account.isEmpty() || password.isEmpty()) {
            error(ex, "2001", "用户名或密码错误");
            return;
        }
        if (failed.contains(account)) {
            String code = session == null ? null : codes.remove(session);
            if (code == null || !code.equals(p.get("validateCode"))) {
                error(ex, "1111", "请输入正确的验证码");
                return;
            }
        }
        // an account logs in first with the password it will keep
        String known = passwords.putIfAbsent(account, password);
        if (known != null && !known.equals(password)) {
            failed.add(account);
            error(ex, "2001", "用户名或密码错误");
            return;
        }
        failed.remove(account);
        String token = HexCodec.encode(digest("SHA-1", "token:" + account));
        tokens.put(token, account);
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("token", token);
        user.put("userName", account);
        user.put("icons", iconsOf(account));
        ok(ex, user);
    }

    private static void validateImage(HttpExchange ex) throws IOException {
        String session = UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(session, code);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        send(ex, 200, "image/png", drawCode(code), null);
    }

    private static void upload(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        if (p == null) {
            return;
        }
        Map<String, byte[]> parts = uploads.get(ex);
        if (parts == null || parts.get("file") == null || parts.get("file").length == 0) {
            error(ex, "3001", "文件为空");
            return;
        }
        String account = userForToken(p.get("token"));
        List<String> list = iconsOf(account);
        list.add("http://127.0.0.1:" + StubServer.PORT + "/gamecenter/icons/" + account + "/" + list.size() + "_"
                + new String(parts.get("fileName"), StandardCharsets.UTF_8));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("iconList", list);
        ok(ex, data);
    }

    // ---- internals ----

    private static List<String> iconsOf(String account) {
        List<String> list = icons.get(account);
        if (list == null) {
            list = new ArrayList<String>();
            icons.put(account, list);
        }
        return list;
    }

    private static String sign(Map<String, String> params, String key, String authType) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return HexCodec.encode(digest("md5".equals(authType) ? "MD5" : "SHA-1", sb + key));
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange ex, JsonObject body) throws IOException {
        String json = GSON.toJson(body);
        uploads.remove(ex);
        if (ciphered.remove(ex)) {
            synchronized (AES) {
                json = AES.encryptString(HexCodec.encode(json.getBytes(StandardCharsets.UTF_8)));
            }
        }
        send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8), null);
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headerEnd < 0 || name < 0 || name > headerEnd) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.length() - 2);
            int file = part.indexOf("filename=\"");
            if (file > 0 && file < headerEnd) {
                parts.put("fileName", part.substring(file + 10, part.indexOf('"', file + 10)).getBytes(StandardCharsets.ISO_8859_1));
            }
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static synchronized byte[] certificate() {
        if (certificate == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                rsaKeys = generator.generateKeyPair();
                V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
                X500Name name = new X500Name("CN=YiZhangTong stand-in");
                AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
                tbs.setSerialNumber(new ASN1Integer(1));
                tbs.setIssuer(name);
                tbs.setSubject(name);
                tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 86400000L)));
                tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 3650L * 86400000L)));
                tbs.setSignature(algorithm);
                tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(rsaKeys.getPublic().getEncoded()));
                TBSCertificate cert = tbs.generateTBSCertificate();
                Signature signer = Signature.getInstance("SHA256withRSA");
                signer.initSign(rsaKeys.getPrivate());
                signer.update(cert.getEncoded());
                ASN1EncodableVector v = new ASN1EncodableVector();
                v.add(cert);
                v.add(algorithm);
                v.add(new DERBitString(signer.sign()));
                certificate = new DERSequence(v).getEncoded();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return certificate;
    }

    /** Base64 RSA text -> the password; PKCS#1 v1.5 or raw (zero-padded) RSA, as the client's provider made it. */
    private static String rsaDecrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            synchronized (GameCenterStub.class) {
                cipher.init(Cipher.DECRYPT_MODE, rsaKeys.getPrivate());
            }
            byte[] m = cipher.doFinal(java.util.Base64.getDecoder().decode(value));
            int start = 0;
            if (m[0] == 0 && m[1] == 2) {
                start = 2;
                while (m[start] != 0) {
                    start++;
                }
            }
            while (start < m.length && m[start] == 0) {
                start++;
            }
            return new String(Arrays.copyOfRange(m, start, m.length), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The code as seven-segment digits on a PNG. */
    static byte[] drawCode(String code) throws IOException {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] rects = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        BufferedImage image = new BufferedImage(16 * code.length() + 4, 26, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < code.length(); i++) {
            int mask = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) != 0) {
                    for (int x = 0; x < rects[s][2]; x++) {
                        for (int y = 0; y < rects[s][3]; y++) {
                            image.setRGB(4 + 16 * i + rects[s][0] + x, 2 + rects[s][1] + y, 0xffffff);
                        }
                    }
                }
            }
        }
        return png(image);
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
