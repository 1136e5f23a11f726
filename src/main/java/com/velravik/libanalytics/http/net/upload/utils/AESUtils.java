/*
 * Encrypts bytes with AES/CBC/PKCS5Padding under a fresh SecureRandom IV and returns the IV
 * followed by the ciphertext, so a reader takes the first 16 bytes as the IV.
 */
package com.velravik.libanalytics.http.net.upload.utils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上传加密
 */

public class AESUtils {


    /**
     * 加密
     * AES/CBC/PKCS5Padding；iv+密文的形式
     */
    public static byte[] encrypt(byte[] key, byte[] origData) throws GeneralSecurityException {

        //生成随机的向量
        Random random=new SecureRandom();
        byte[] iv = new byte[16];
        for (int i=0;i<iv.length;i++){
            iv[i]=(byte)random.nextInt(256);
        }

        //加密
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        IvParameterSpec iv_params= new IvParameterSpec(iv);
        // The key must be 16, 24 or 32 bytes long; any other length makes init throw an
        // InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv_params);
        // Padding rounds up to whole 16-byte blocks: 20 input bytes give 32 ciphertext bytes and a
        // 48-byte result.
        byte[] enBytes= cipher.doFinal(origData);

        //拼接
        byte[] result=new byte[iv.length+enBytes.length];
        System.arraycopy(iv,0,result,0,iv.length);
        System.arraycopy(enBytes,0,result,iv.length,enBytes.length);

        return result;
    }

}
