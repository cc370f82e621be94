/*
 * ApiRequestThread signs requests that implement this. The type picks the digest, and setSignature
 * receives the hex result.
 */
package com.pingan.gamecenter.request;

/**
 * A request signed before it is sent: the hex digest of its parameters and the sign key.
 */
public interface WithSignature {

    enum Type {
        SHA1, MD5
    }

    Type getType();

    String getSignKey();

    void setSignature(String signature);
}
