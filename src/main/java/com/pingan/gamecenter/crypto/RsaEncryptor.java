/*
 * Encrypts strings with RSA through the BouncyCastle provider and returns lowercase hex. The
 * public key is loaded once, at class initialization, from a certificate in the app's assets using
 * GameCenterContext's context, so GameCenterContext must be initialized before this class is first
 * touched. rsaCrypt splits input longer than one cipher block into chunks and places each chunk's
 * output side by side.
 */
package com.pingan.gamecenter.crypto;

import android.content.Context;

import com.pingan.gamecenter.GameCenterContext;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RsaEncryptor {

    public static String RSA_ECB_ALGORITHM = "RSA/ECB/PKCS1Padding";
    public static String RSA_CBC_ALGORITHM = "RSA/CBC/PKCS1Padding";
    public static String RSA_ALGORITHM = "RSA";
    public static PublicKey publicKey;

    static {
        try {
            // Failures are only printed and leave publicKey null; loadPublicKey also returns null
            // on its own failures.
            publicKey = loadPublicKey(GameCenterContext.getContext(), "passportStg.cer");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String encryptToHex(Key key, String src, String algorithm) throws Exception {
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] bytesResult = rsaCrypt(key, src.getBytes(), algorithm);
        return toHexString(bytesResult, bytesResult.length);
    }

    public static String toHexString(byte[] b, int len) {
        String ret = "";
        for (int i = 0; i < len; i++) {
            // & 0xFF turns a negative byte into its unsigned value, so -1 becomes "ff"; single
            // digits are padded, so 0x0A becomes "0a".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toLowerCase();
        }
        return ret;
    }

    public static PublicKey loadPublicKey(Context context, String filePath) {
        try {
            try {
                InputStream inputStream = context.getAssets().open(filePath);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                return cf.generateCertificate(inputStream).getPublicKey();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] rsaCrypt(Key key, byte[] srcBytes, String algorithm) throws Exception {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(algorithm, new BouncyCastleProvider());

            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Input is cut into getBlockSize() pieces, and each piece is encrypted into its own
            // outputSize slot. With a block of 100 and an output of 128, 250 bytes give 3 pieces
            // (100, 100, 50) and a 384-byte result.
            int blocksize = cipher.getBlockSize();
            int outputSize = cipher.getOutputSize(srcBytes.length);
            int leavedSize = srcBytes.length % blocksize;
            int blocksSize = leavedSize != 0 ? srcBytes.length / blocksize + 1 : srcBytes.length / blocksize;
            byte[] raw = new byte[outputSize * blocksSize];
            int i = 0;

            // Full pieces use blocksize, and the last piece uses whatever remains; i counts
            // pieces, so input and output offsets advance together.
            while (srcBytes.length - i * blocksize > 0) {
                if (srcBytes.length - i * blocksize > blocksize)
                    cipher.doFinal(srcBytes, i * blocksize, blocksize, raw, i * outputSize);
                else
                    cipher.doFinal(srcBytes, i * blocksize, srcBytes.length - i * blocksize, raw, i * outputSize);
                i++;
            }
            return raw;
        } catch (Exception ex) {
            // Any failure is rethrown as a plain Exception carrying only the original message.
            throw new Exception(ex.getMessage());
        }
    }
}
