/*
 * Callers of RsaEncrypter subclass this. Both methods are protected, so RsaEncrypter, in the same
 * package, can still call them.
 */
package com.pingan.gamecenter.util;

/**
 * Told by {@link RsaEncrypter} when it is ready, then of each encrypted value (UI thread).
 */
public abstract class YiZhangTongRsaEncrypterCallback {

    protected abstract void onEncrypterReady();

    protected abstract void encryptedValue(String encryptedValue);
}
