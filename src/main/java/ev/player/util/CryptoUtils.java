/*
 * Encrypts text with AES through one shared instance: the UTF-8 bytes of data are encrypted under
 * the UTF-8 bytes of key, and the ciphertext is returned as a single Base64 line.
 */
package ev.player.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the feedback report.
 */
public class CryptoUtils {

    private static final CryptoUtils instance = new CryptoUtils();

    public static CryptoUtils getInstance() {
        return instance;
    }

    /**
     * AES/ECB/PKCS5Padding with the 16 UTF-8 bytes of key; Base64 (no wrap) of the result.
     */
    public String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw, and encrypt
        // passes that exception on.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
