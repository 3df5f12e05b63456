/*
 * Both directions share the cipher helper, which decodes the version's key and builds a new Cipher
 * on every call, so calls on different threads share no cipher state; only the key table and
 * SecureRandom are shared. For the same version and mode, decrypt inverts encrypt: UTF-8 bytes,
 * optionally AES with a prepended IV, then Base64.
 */
package com.seltarel.light2345.baseservice.network.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

/**
 * 与服务端约定的分版本协议编码。每个版本一把 AES 密钥，取自设置 versions.properties。
 * isEncrypt 为 true：AES/CBC/PKCS5Padding，随机 IV 放在密文前，再 Base64；
 * 为 false：只做 Base64。出错（版本不支持、文本不是该格式）时返回 null。
 */
public class VersionedCrypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Properties KEYS = loadKeys();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static Properties loadKeys() {
        Properties keys = new Properties();
        // The resource is looked up relative to this class's package. A read error fails class
        // initialization, so every later use of the class fails too.
        try (InputStream in = VersionedCrypto.class.getResourceAsStream("versions.properties")) {
            keys.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return keys;
    }

    public static boolean isSupportedVersion(String version) {
        // Only versions with a key entry count. Null is rejected before the lookup because
        // Properties throws on a null key.
        return version != null && KEYS.containsKey(version);
    }

    public static String encrypt(String version, boolean isEncrypt, String text) {
        if (text == null || !isSupportedVersion(version)) {
            return null;
        }
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        // Plain mode still requires a supported version, even though no key is used.
        if (!isEncrypt) {
            return ByteString.of(plain).base64();
        }
        try {
            // A fresh random 16-byte IV for each message, so encrypting the same text twice gives
            // different output; decrypt reads the IV back from the first 16 bytes.
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, version, iv);
            byte[] body = cipher.doFinal(plain);
            // Layout is IV then ciphertext. Example: 20 UTF-8 bytes pad to 32 bytes of ciphertext,
            // so the output is 48 bytes, or 64 Base64 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return ByteString.of(out).base64();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static String decrypt(String version, boolean encrypt, String text) {
        if (text == null || !isSupportedVersion(version)) {
            return null;
        }
        // Input that isn't Base64 yields null here instead of an exception.
        ByteString bytes = ByteString.decodeBase64(text);
        if (bytes == null) {
            return null;
        }
        if (!encrypt) {
            return bytes.utf8();
        }
        byte[] all = bytes.toByteArray();
        // At least one byte must follow the IV. Padding makes every valid body a non-zero multiple
        // of 16, so a real message is 32 bytes or more.
        if (all.length <= IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, version, Arrays.copyOf(all, IV_LENGTH));
            // Decrypts straight from the combined array. A wrong key or altered data usually
            // surfaces as a padding error, which the catch below turns into null.
            byte[] plain = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String version, byte[] iv) throws GeneralSecurityException {
        // The property value is the Base64-encoded key; its decoded length (16, 24 or 32 bytes)
        // selects AES-128, 192 or 256.
        ByteString key = ByteString.decodeBase64(KEYS.getProperty(version));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.toByteArray(), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
