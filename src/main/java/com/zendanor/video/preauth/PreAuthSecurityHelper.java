/*
 * Encrypts and decrypts strings with AES in GCM mode, using a key built from a string and an IV
 * passed as Base64, and returns ciphertext as Base64. Empty or null input returns an empty string
 * without running the cipher, and callers reach it through a lazily created single instance.
 */
package com.zendanor.video.preauth;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PreAuthSecurityHelper {
    private final static String AES_MODE = "AES/GCM/NoPadding";

    private static PreAuthSecurityHelper instance = null;

    public static PreAuthSecurityHelper getInstance()
            throws Exception {
        if (instance == null) {
            synchronized (PreAuthSecurityHelper.class) {
                if (instance == null) {
                    instance = new PreAuthSecurityHelper();
                }
            }
        }
        return instance;

    }

    private SecretKeySpec getAESKey(String cryptKey)
            throws Exception {
        // A key string shorter than 32 bytes is copied into a 32-byte array and zero-padded,
        // giving a 256-bit AES key.
        byte[] data = cryptKey.getBytes();
        byte[] keybytes = new byte[32];
        if (data.length < 32) {
            System.arraycopy(data, 0, keybytes, 0, data.length);
        }
        return new SecretKeySpec(keybytes, AES_MODE);
    }

    private byte[] getIV(String iv) {
        byte[] data = Base64.decode(iv, Base64.DEFAULT);
        return data;
    }

    public String encryptAES(String src, String key, String iv)
            throws Exception {
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, getAESKey(key), new IvParameterSpec(getIV(iv)));
        // GCM output holds the ciphertext plus an authentication tag; the text is encoded with the
        // platform default charset, which matches new String in decryptAES.
        byte[] result = cipher.doFinal(src.getBytes());

        String res = Base64.encodeToString(result, Base64.DEFAULT);
        return res;
    }

    public String decryptAES(String src, String key, String iv)
            throws Exception {
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        byte[] encoded = Base64.decode(src.getBytes(), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, getAESKey(key), new IvParameterSpec(getIV(iv)));
        // doFinal throws when the data, key or IV differ from those used to encrypt, because the
        // GCM tag check fails; PreAuthStorageHelper treats that as a failed verification.
        byte[] result=cipher.doFinal(encoded);
        String res = new String(result);
        return res;
    }

}
