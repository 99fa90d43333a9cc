/*
 * Encrypts and decrypts strings with AES. Both directions build a cipher from the MD5 of the
 * password. Encryption returns Base64 text. Decryption falls back to returning its input on any
 * failure.
 */
package com.ixnolix.cnlib.common.utils.safe;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密。同一明文总是得到同一密文（配置文件的键也用它加密后查找），密文为 Base64。
 * 密钥为口令的 MD5（128 位）。
 */
public class AESUtils {

    private static Cipher cipher(int mode, String password) throws Exception {
        // The password is hashed as UTF-8 into a 16-byte digest, which is used directly as the
        // key.
        byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static String encrypt(String password, String content) {
        // A null content returns null without touching the cipher.
        if (content == null) return null;
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, password).doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line with no line breaks, so it can be stored as a
            // single value or key.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher or encoding failure is rethrown unchecked, so callers need no try block
            // but will see a crash on failure.
            throw new IllegalStateException(e);
        }
    }

    /** 空串原样返回；不是本类密文的内容也原样返回 */
    public static String decrypt(String password, String content) {
        if (content == null || content.length() == 0) return content;
        try {
            byte[] in = Base64.decode(content, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, password).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return content;
        }
    }
}
