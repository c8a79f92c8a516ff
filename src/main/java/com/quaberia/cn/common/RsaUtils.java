/*
 * Encrypts short strings with a bundled RSA public key and returns them as text that can be sent
 * as a request field.
 */
package com.quaberia.cn.common;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密工具
 */
public class RsaUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding"; //加密方式

    /**
     * 随应用发布的 1024 位公钥，Base64 编码的 X.509 (SubjectPublicKeyInfo)。服务器持有对应私钥。
     * PKCS1 填充时一次最多加密 117 字节（1024 位密钥）。
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCt/+adv5NbsLk/VJydc7uFSiVJ"
            + "GzCQqD+FHj2ROmT9VvtIeOD2dHDXRDkAg5IvIuR2IEYqMGmd69IbaIEq0gm2JnqK"
            + "it+kKUxXNtQMIPBmEaVuvVNwGoK8LIOKhJ64kcqT+kybcGkD6PVHZet+clnV0iit"
            + "D+Gg/AXBswo4utUqyQIDAQAB";

    /**
     * 用公钥加密 data 的 UTF-8 字节，返回 Base64 (NO_WRAP) 字符串。同一明文每次结果不同（随机填充）。
     */
    public static String encryptByPublic(String data) {
        try {
            // The key is decoded and parsed again on every call, and nothing is cached between
            // calls.
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // A 1024-bit key always yields 128 bytes of ciphertext, so the returned Base64 text is
            // 172 characters long.
            byte[] encrypted = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
            // NO_WRAP leaves out line breaks, so the result fits on one line in a form field or
            // JSON value.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // 只有公钥或平台加密实现出错才会到这里，属于程序错误
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }
}
