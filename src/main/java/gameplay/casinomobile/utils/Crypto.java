/*
 * Offers a string cipher whose output carries its own IV, so a reader needs only the key,
 * alongside a decrypt entry point that throws on every call.
 */
package gameplay.casinomobile.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    /**
     * The bundled config stays hidden: this build decodes nothing and always refuses.
     */
    public static byte[] decrypt(byte[] data) throws GeneralSecurityException {
        throw new GeneralSecurityException("the bundled config is not decoded in this build");
    }

    /**
     * AES-128/CBC/PKCS5 with the key's SHA-256 (first 16 bytes) and a random IV; returns
     * Base64(IV + ciphertext) without line breaks.
     */
    public static String encrypt(String plain, String key) {
        try {
            byte[] secret = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            byte[] iv = new byte[16];
            // A fresh IV per call means the same plaintext and key give different output each
            // time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The IV goes first, so a reader takes bytes 0-15 as the IV and the rest as
            // ciphertext. For example, 5 bytes of text pad to 16, giving 32 bytes in all and 44
            // Base64 characters.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Algorithm errors are rethrown unchecked, so callers declare nothing. A null plain or
            // key fails earlier with NullPointerException.
            throw new IllegalStateException(e);
        }
    }
}
