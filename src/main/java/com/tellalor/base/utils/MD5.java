/*
 * Makes lowercase hex MD5 digests of strings, byte arrays and files. The string and byte forms
 * turn failure into an empty string, while the file form returns null. All of them finish in hex,
 * which writes two digits per byte.
 */
package com.tellalor.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Lower-case hex MD5 digests.
 */
public class MD5 {

    public static String toMD5(String text) {
        // A null text gives "" instead of a digest; other text is hashed as UTF-8.
        return text == null ? "" : toMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getStringMD5(String text) {
        return toMD5(text);
    }

    public static String toMD5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null when the file can't be read.
     */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks, so a large file is never held whole in memory; read returns -1
            // at the end.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0–255, so -1 prints "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
