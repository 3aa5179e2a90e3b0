/*
 * Decrypts URL-safe Base64 text with AES in CBC mode, using a 16-character key derived from the
 * caller's key and the same key reversed as the IV. Any failure, such as a wrong key, bad padding,
 * malformed input or a too-short plaintext, returns null instead of throwing.
 */
package ad.core.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static String padding = "YOUR_KEY_PADDING_0";

    public static String normalizeKey(String k) {
        if (k == null || k.isEmpty()) {
            k = "YOUR_DEFAULT_KEY";
            return k;
        }

        // A short key is extended with padding and cut to 16 characters, so a 5-character key
        // becomes those 5 plus the first 11 characters of padding. A longer key keeps only its
        // first 16 characters.
        if (k.length() < 16) {
            k = (k + padding).substring(0, 16);
            return k;
        }
        if (k.length() > 16) {
            k = k.substring(0, 16);
        }
        return k;
    }

    public static String decrypt(String cKey, String cValue) {
        String key = normalizeKey(cKey);
        // the IV is the normalized key reversed
        String iv = new StringBuffer(key).reverse().toString();
        String origial = null;
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keyspec, zeroIv);
            byte[] result = cipher.doFinal(Base64.decode(cValue, Base64.URL_SAFE));
            // The bytes become a string in the platform default charset before the trailing
            // characters are cut.
            origial = new String(result);
            // drop the trailing 7 characters of the plaintext
            origial = origial.substring(0, origial.length() - 7);
            return origial;
        } catch (Exception ex) {
        }
        return null;
    }

}
