/*
 * Wraps one RSA Cipher initialized for encryption with the public key of an X.509 certificate.
 * fromCertificate is the only way to build one: it parses the stream, always closes it, and turns
 * any failure into IllegalArgumentException. encryptString takes hex input and returns Base64, the
 * same formats that AesCipher.encryptString uses.
 */
package com.pingan.gamecenter.crypto;

import com.pingan.jkframe.util.HexCodec;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/** Rsa encryption */
public class RsaCipher {

    /** Encryption cipher */
    private Cipher cipher;

    /**
     * Constructor
     * 
     * @param cipher
     *            The RSA encryption cipher instance.
     */
    private RsaCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * Create cipher from certificate
     * 
     * @param certFile
     *            The certificate file
     * @return the created cipher
     */
    public static RsaCipher fromCertificate(InputStream certFile) {
        try {
            // Any parse or key error becomes IllegalArgumentException, and the finally block
            // closes the stream even on success, so the caller gives up the stream.
            return fromPublicKey(CertificateFactory.getInstance("X.509")
                    .generateCertificate(certFile).getPublicKey());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        } finally {
            if (certFile != null) {
                // Close errors are ignored so that they cannot replace the returned cipher or the
                // original exception.
                try {
                    certFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Create cipher from public key.
     * 
     * @param publicKey
     * @return created cipher
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     */
    private static RsaCipher fromPublicKey(PublicKey publicKey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        // "RSA" with no mode or padding leaves both to the provider's defaults.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return new RsaCipher(cipher);
    }

    /**
     * Encrypt string
     * 
     * @param value
     *            Hex-encoded string, must be byte aligned
     * @return Base-64 encoded text
     */
    public String encryptString(String value) {
        return (value == null) ? null : Base64Codec.encodeToString(
                encrypt(HexCodec.decode(value)), false);
    }

    /**
     * Encrypt byte array
     * 
     * @param value
     *            Data to be encrypted
     * @return Result
     */
    public byte[] encrypt(byte[] value) {
        try {
            // The whole input is encrypted as a single RSA block, so its size is bounded by the
            // key length; the exception for longer input is rethrown as IllegalArgumentException.
            return this.cipher.doFinal(value);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
