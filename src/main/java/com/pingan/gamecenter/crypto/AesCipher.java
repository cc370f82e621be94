/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, carrying ciphertext as Base64 and
 * plaintext as hex. As a RequestEncoder, encode turns a URL into UTF-8 bytes, then hex, then AES,
 * then Base64. decryptString reverses the Base64 and AES steps and returns the plaintext as hex.
 * One Cipher per direction is initialized in the constructor with a fixed IV, and the synchronized
 * encrypt and decrypt run one call at a time on each instance.
 */
package com.pingan.gamecenter.crypto;

import com.pingan.jkframe.api.RequestEncoder;
import com.pingan.jkframe.api.TextCipher;
import com.pingan.jkframe.util.HexCodec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A base64 encoded AES cipher that using CBC mode 
 * Dataflow Chain: data -> decrypt -> hex to string -> trim()
 */
public class AesCipher implements TextCipher, RequestEncoder {

    /**
     * getName and getTag both return this value.
     */
    public static final String TAG = "com.pingan.gamecenter.a.b";

    /** The init parameter for AES/CBC/PKCS5Padding */
    private static final IvParameterSpec IV = new IvParameterSpec("fedcba9876543210".getBytes());

    /** AES key maker */
    private static final KeyGenerator keyGenerator;

    /**
     * Generate AES secret key
     *
     * @param encoded
     * @return The secret key
     */
    public static SecretKey toSecretKey(byte[] encoded) {
        // The raw bytes are wrapped with no derivation, so the array length sets the AES key size
        // (16, 24 or 32 bytes). Other lengths fail at cipher init in the constructor, which
        // reports them as IllegalArgumentException.
        return new SecretKeySpec(encoded, "AES");
    }

    /** md5 digest */
    private static final MessageDigest md5Digest;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance("AES");
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapping the checked exception lets the static fields stay final; a failure aborts
            // class initialization.
            throw new IllegalStateException(e);
        }
    }

    /** The encrypt cipher, shared by the request threads one call at a time */
    private final Cipher encryptCipher;

    /** The decrypt cipher */
    private final Cipher decryptCipher;

    /**
     * Constructor
     * 
     * @param secretKey
     */
    AesCipher(SecretKey secretKey) {
        try {
            // doFinal returns each cipher to its initialized state, so one instance serves
            // repeated calls, and each call starts again from the IV.
            this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, IV);

            this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, IV);

        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Constructor
     *
     * @param secretKey
     */
    public AesCipher(byte[] secretKey) {
        this(toSecretKey(secretKey));
    }

    /**
     * Retrieves the name of this encrypter.
     * 返回当前name
     *
     * @return the name of this cipher
     */

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String encode(String originUrl) {
        // For example, "ab" becomes the bytes 61 62 and the hex "6162". encryptString decodes that
        // back to two bytes, pads them to one 16-byte block and returns 24 Base64 characters.
        return encryptString(HexCodec.encode(originUrl.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Description: Decrypt data
     * 
     * @param value
     *            Base-64 encoded text
     * @return Decrypted text, trimmed
     */
    @Override
    public String decryptString(String value) {
        // Null in gives null out; any other value goes Base64 to bytes, is decrypted, and the
        // plaintext bytes are returned as hex.
        return (value == null) ? null : HexCodec.encode(
                decrypt(Base64Codec.decode(value))).trim();
    }

    /**
     * Description: Encrypt data
     * 
     * @param value
     *            Hex-encoded string, must be byte aligned
     * @return Base-64 encoded text
     */
    public String encryptString(String value) {
        // The value must be hex of even length, because HexCodec.decode turns each pair of digits
        // into one byte.
        return (value == null) ? null : Base64Codec.encodeToString(
                encrypt(HexCodec.decode(value)), false);
    }

    /**
     * Decrypt byte array
     * 
     * @param value
     *            Data to be decrypted
     * @return Result
     */
    public synchronized byte[] decrypt(byte[] value) {
        // The method is synchronized because a Cipher is stateful and not safe for concurrent use.
        try {
            return this.decryptCipher.doFinal(value);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Encrypt byte array
     *
     * @param value
     *            Data to be encrypted
     * @return Result
     */
    public synchronized byte[] encrypt(byte[] value) {
        try {
            return this.encryptCipher.doFinal(value);
        } catch (IllegalBlockSizeException e) {
            // Block-size and padding errors become unchecked IllegalArgumentException, so callers
            // need no throws clause.
            throw new IllegalArgumentException(e);
        } catch (BadPaddingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
