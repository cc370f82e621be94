/*
 * Keeps one shared ApiServiceClient for the whole process in the single enum constant. getClient
 * builds it on first use with a Gson from GsonFactory and 20000 as the second argument. On every
 * call it then swaps the request encoder by environment: prod, sb and local get an AesCipher made
 * from DES_KEY, and all others get a pass-through encoder.
 */
package com.pingan.gamecenter.http;

import com.google.gson.Gson;
import com.pingan.gamecenter.crypto.AesCipher;
import com.pingan.gamecenter.json.GsonFactory;
import com.pingan.jkframe.api.ApiServiceClient;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.api.RequestEncoder;

/**
 * api service client manager
 */
public enum ApiServiceClientManager {
    INSTANCE;

    private ApiServiceClient apiServiceClient;

    public static final byte[] DES_KEY = "REPLACE_WITH_KEY".getBytes();

    /**
     * Synchronized, so two threads never build two clients or set the encoder at the same time.
     * The encoder is set again on every call, so a change in environment takes effect on the next
     * getClient.
     */
    public synchronized ApiServiceClient getClient() {
        if (apiServiceClient == null) {
            Gson gson = new GsonFactory().create();
            apiServiceClient = new ApiServiceClient(gson, 20000);
        }
        // prod, sb and local encrypt requests; other environments send them unchanged
        if ("prod".equals(Environment2.getEnvironment()) || "sb".equals(Environment2.getEnvironment())
                || "local".equals(Environment2.getEnvironment())) {
            apiServiceClient.setEncoder(new AesCipher(DES_KEY));
        } else {
            // Reports the same tag as AesCipher but returns the URL unchanged.
            apiServiceClient.setEncoder(new RequestEncoder() {
                @Override
                public String getTag() {
                    return AesCipher.TAG;
                }

                @Override
                public String encode(String originUrl) {
                    return originUrl;
                }
            });
        }
        return apiServiceClient;
    }

}
