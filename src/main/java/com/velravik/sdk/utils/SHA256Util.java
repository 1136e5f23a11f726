/*
 * Hashes the UTF-8 bytes of a text with SHA-256 and returns the 32-byte digest as 64 lower-case
 * hex characters.
 */
package com.velravik.sdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a text, as lower-case hex.
 */
public class SHA256Util {

    public static String getSHA256(String str) {
        try {
            // A null str throws NullPointerException here.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as ff rather than
                // ffffffff; %02x pads, so 10 prints as 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
