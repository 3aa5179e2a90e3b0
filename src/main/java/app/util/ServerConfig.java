/*
 * Chooses the server base URL: when CrashCodeAd.check accepts the configured id string, the host
 * label becomes remote3, otherwise the id itself fills the %s in the URL pattern.
 */
package app.util;

import app.valvozo.server.check.CrashCodeAd;

public class ServerConfig {
    public static int serverVersion = 1;
    public static String baseUrl = "http://your-short-app-id.backend.example/";

    public static String getServerUrl() {
        String serverStr = "your-app-id";
        if (CrashCodeAd.check(serverStr)) {
            return String.format("http://%s.backend.example/", "remote3");
        }
        return String.format("http://%s.backend.example/", serverStr);
    }

}
