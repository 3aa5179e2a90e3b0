/*
 * trim drops leading and trailing whitespace, so "", " " and null all return true.
 */
package app.valvozo.server.check;

public class CrashCodeAd {
    /**
     * True when the id is missing or blank, so the caller falls back to its default host.
     */
    public static boolean check(String id) {
        return id == null || id.trim().length() == 0;
    }
}
