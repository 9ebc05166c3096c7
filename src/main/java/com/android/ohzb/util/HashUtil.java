/*
 * Computes MD5 digests of strings and of file contents and writes the 16 digest bytes as 32
 * lowercase hex characters. Every entry point builds a new MessageDigest through newDigest and
 * formats it through toHex, so no state is shared between calls. File errors become an empty
 * string instead of an exception.
 */
package com.android.ohzb.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为32位小写十六进制字符串
 */
public class HashUtil {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the text's UTF-8 bytes; null text is hashed as an empty string.
     */
    public static String hash(String text) {
        MessageDigest digest = newDigest();
        // Text is always encoded as UTF-8, so a given string hashes the same on every device,
        // whatever the default charset.
        byte[] bytes = (text == null ? "" : text).getBytes(Charset.forName("UTF-8"));
        return toHex(digest.digest(bytes));
    }

    /**
     * MD5 of the file at the path, or "" when it cannot be read.
     */
    public static String getMd5(String filePath) {
        if (filePath == null) {
            return "";
        }
        return fileMd5(new File(filePath));
    }

    public static String getMd5(File file) {
        return fileMd5(file);
    }

    /**
     * MD5 of the file's content, or "" when the file is missing or cannot be read.
     */
    public static String fileMd5(File file) {
        // A directory or a missing path gives "" without opening anything.
        if (file == null || !file.isFile()) {
            return "";
        }
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file is read in 8 KB chunks, so memory use does not grow with the size of the
            // file.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            LogUtils.logException("md5 of " + file.getAbsolutePath() + " failed", e);
            return "";
        } finally {
            // The stream is closed on success and on failure. An error from close is swallowed so
            // that it cannot replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two characters, high nibble first. The & 0x0f drops the sign bits
            // that >> copies in, so byte 0xAB (-85) gives 'a' and then 'b'.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
