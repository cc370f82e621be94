/*
 * execute URL-encodes params into one query, runs it through the current encoder and posts it,
 * either as the whole body or as the "params" part of a multipart body. Each file follows as its
 * own part. A status of 400 or above becomes an ApiException; otherwise the body is read as UTF-8,
 * decrypted when the encoder is a TextCipher named decrypterName, and parsed into type. setEncoder
 * must have been called before execute.
 */
package com.pingan.jkframe.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pingan.jkframe.util.HexCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Posts request parameters over HTTP: the parameter text goes through the encoder (a cipher also
 * names itself in the X-Cipher header and decrypts the answer when the request asks for it), files
 * go as multipart parts, and the JSON answer is parsed with the given Gson.
 */
public class ApiServiceClient {

    private final Gson gson;
    private final int timeoutMillis;
    /**
     * execute copies it into a local once, so one request uses one encoder even if it is replaced
     * meanwhile.
     */
    private volatile RequestEncoder encoder;

    public ApiServiceClient(Gson gson, int timeoutMillis) {
        this.gson = gson;
        this.timeoutMillis = timeoutMillis;
    }

    public void setEncoder(RequestEncoder encoder) {
        this.encoder = encoder;
    }

    public <T> T execute(String url, Map<String, String> params, Map<String, File> files, String decrypterName,
            Type type) throws ApiException, IOException {
        RequestEncoder encoder = this.encoder;
        // Decides the X-Cipher header, the content type and whether the answer may be decrypted.
        boolean cipher = encoder instanceof TextCipher;
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Pairs follow the map's iteration order; {a: "x y", b: "1&2"} becomes a=x+y&b=1%262.
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        String text;
        // Encoding here and decrypting below both lock the encoder, so concurrent requests never
        // use it at the same time.
        synchronized (encoder) {
            text = encoder.encode(query.toString());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMillis);
        conn.setReadTimeout(timeoutMillis);
        conn.setDoOutput(true);
        if (cipher) {
            conn.setRequestProperty("X-Cipher", encoder.getTag());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (files.isEmpty()) {
            // A cipher's output is not form data, so it is sent as plain text.
            conn.setRequestProperty("Content-Type", cipher ? "text/plain; charset=UTF-8"
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            body.write(text.getBytes(StandardCharsets.UTF_8));
        } else {
            // A random UUID per request serves as the multipart boundary.
            String boundary = UUID.randomUUID().toString();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"params\"\r\n\r\n" + text + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, File> e : files.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                // copy closes the file stream once its bytes are in the body.
                copy(new FileInputStream(e.getValue()), body);
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The whole body, files included, is built in memory before anything is sent.
        OutputStream out = conn.getOutputStream();
        body.writeTo(out);
        out.close();
        int status = conn.getResponseCode();
        // For a 404 the error message reads like "404 Not Found", and the response body is not
        // read.
        if (status >= 400) {
            throw new ApiException(new ApiError(status + " " + conn.getResponseMessage()));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        copy(conn.getInputStream(), answer);
        String json = answer.toString("UTF-8");
        // A null or different decrypterName leaves the answer as received. The cipher yields hex,
        // which is decoded to bytes and read as UTF-8 JSON.
        if (cipher && ((TextCipher) encoder).getName().equals(decrypterName)) {
            synchronized (encoder) {
                json = new String(HexCodec.decode(((TextCipher) encoder).decryptString(json)), StandardCharsets.UTF_8);
            }
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }

    /**
     * Copies until read returns 0 or -1 and always closes the input; the output stays open.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
