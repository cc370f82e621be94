/*
 * Turns a request object into an HTTP call. Reflection gathers its annotated fields into sorted
 * parameter and file maps, and an optional signature is computed over the parameters and written
 * back into the request. The shared API client then posts everything to the URL that Environment2
 * lists under the API name. The answer is parsed into the given type, using the request's
 * decrypter name when it has one. Subclasses reuse send with their own result types.
 */
package com.pingan.gamecenter.task;

import com.pingan.gamecenter.http.ApiServiceClientManager;
import com.pingan.gamecenter.request.WithSignature;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.api.WithResponseDecrypter;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.HexCodec;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends a request's {@link ApiField} values (signed when it is a {@link WithSignature}) to the API
 * named after the request class, and parses the answer into its response class.
 */
public class ApiRequestThread extends RequestThread {

    @Override
    protected Response execute(Request request) throws ApiException, IOException {
        // The API name is the request's simple class name, so renaming a request class changes
        // which endpoint it reaches.
        return send(request, request.getClass().getSimpleName(), request.getResponseClass());
    }

    /**
     * The caller's T must match the type passed, since the parsed value is returned as T.
     */
    protected <T> T send(Request request, String apiName, Type type) throws ApiException, IOException {
        // TreeMaps keep keys in natural order, which the signature depends on: {b=2, a=1} is
        // signed as "a=1&b=2".
        Map<String, String> params = new TreeMap<String, String>();
        Map<String, File> files = new TreeMap<String, File>();
        collect(request, params, files);
        if (request instanceof WithSignature) {
            ((WithSignature) request).setSignature(sign(params, (WithSignature) request));
            // Collecting again picks up the value setSignature just stored in the request. The
            // other keys are overwritten with the same values. A "sign" key is skipped by sign, so
            // its earlier value never changes the digest.
            collect(request, params, files);
        }
        // Null means the request names no decrypter.
        String decrypter = request instanceof WithResponseDecrypter
                ? ((WithResponseDecrypter) request).getResponseDecrypterName() : null;
        return ApiServiceClientManager.INSTANCE.getClient().execute(Environment2.getApi(apiName).getUrl(), params,
                files, decrypter, type);
    }

    /** Fields of the whole class chain; a File value is a file part, null values are left out. */
    private static void collect(Request request, Map<String, String> params, Map<String, File> files) {
        // Stops before Object, so annotated fields inherited from base request classes are sent
        // too. If a parent field has the same API name as a subclass field, the parent's value
        // wins, because the parent is visited later and put overwrites.
        for (Class<?> c = request.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ApiField apiField = field.getAnnotation(ApiField.class);
                if (apiField == null) {
                    continue;
                }
                // Needed because the fields are private; without it get throws
                // IllegalAccessException.
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(request);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // An empty annotation name falls back to the Java field name.
                String name = apiField.name().isEmpty() ? field.getName() : apiField.name();
                // File values go only to the file map and so never enter the signed text. Other
                // non-null values become strings through String.valueOf, so a long 5 is sent as
                // "5".
                if (value instanceof File) {
                    files.put(name, (File) value);
                } else if (value != null) {
                    params.put(name, String.valueOf(value));
                }
            }
        }
    }

    /** Hex digest of "k1=v1&k2=v2..." (sorted, without sign) followed by the sign key. */
    private static String sign(Map<String, String> params, WithSignature request) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                // The & goes only before the second and later pairs, so {a=1, b=2} gives
                // "a=1&b=2".
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        // The key is appended with no separator: "a=1&b=2" with key "k" is digested as "a=1&b=2k".
        text.append(request.getSignKey());
        try {
            // Every type other than MD5 uses SHA-1. Both are algorithms the Java platform must
            // provide, so the exception branch is not expected to run.
            MessageDigest digest = MessageDigest.getInstance(request.getType() == WithSignature.Type.MD5 ? "MD5" : "SHA-1");
            // The text is digested as UTF-8 bytes, so non-ASCII values give the same signature on
            // every device.
            return HexCodec.encode(digest.digest(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
