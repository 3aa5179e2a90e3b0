/*
 * Throws IllegalArgumentException with msg run through String.format, so a literal % in msg must
 * be written as %%.
 */
package app.http.util;

public class Assertions {
    public static void fail(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
