/*
 * Produces hex digests of text. MD5 goes through AdUtils; digest takes any MessageDigest algorithm
 * name, such as "SHA-256".
 */
package app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ad.core.util.AdUtils;

public class HashUtil {
    /**
     * 32 lowercase hex characters: the MD5 digest of the UTF-8 text.
     */
    public static String md5(String text) {
        return AdUtils.HashUtils.md5Hex(text);
    }

    /**
     * 40 lowercase hex characters: the SHA-1 digest of the UTF-8 text.
     */
    public static String sha1(String text) {
        return digest("SHA-1", text);
    }

    public static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // & binds before |, so each byte becomes 0x100 to 0x1FF, always three hex digits.
                // substring(1, 3) keeps the low two with their leading zero: 0x0A gives "10a",
                // then "0a".
                hex.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name is rethrown as an unchecked exception, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }
}
