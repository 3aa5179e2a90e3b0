/*
 * Keeps OkHttp cookies grouped by host and keyed by name, domain and path, and mirrors each host's
 * persistent cookies into a private SharedPreferences file. The constructor rebuilds the in-memory
 * map from that file and drops expired cookies. add and get update the map and rewrite the host's
 * entry whenever it changes.
 */
package app.http.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cookies by host, kept in memory and in the app's preferences so that they outlive the process.
 * Each host's entry holds its cookies as Set-Cookie lines, one a line.
 */
public class ContextCookieStore {

    public static final String PREFS_NAME = "tk_cookie_prefs";

    public final SharedPreferences prefs;
    /**
     * The outer key is the request host and the inner key comes from key(), so a new cookie with
     * the same name, domain and path replaces the older one.
     */
    public final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public ContextCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String host = entry.getKey();
            Object value = entry.getValue();
            if (!(value instanceof String)) {
                continue;
            }
            // A plain http URL for the stored host gives Cookie.parse its default domain and path;
            // a stored key that isn't a valid host is skipped.
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null) {
                continue;
            }
            Map<String, Cookie> hostCookies = new HashMap<>();
            for (String line : ((String) value).split("\n")) {
                // An empty stored value splits into one empty line, which is skipped here; lines
                // that no longer parse are dropped.
                Cookie cookie = TextUtils.isEmpty(line) ? null : Cookie.parse(url, line);
                if (cookie != null && !isExpired(cookie)) {
                    hostCookies.put(key(cookie), cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    public synchronized void add(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : list) {
            // A cookie that arrives already expired is the server deleting it, so it removes any
            // stored cookie with the same key.
            if (isExpired(cookie)) {
                hostCookies.remove(key(cookie));
            } else {
                hostCookies.put(key(cookie), cookie);
            }
        }
        // The host's whole entry is rewritten on every add, even when only one cookie changed.
        save(url.host(), hostCookies);
    }

    /**
     * The unexpired cookies that match url.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        // Expired cookies are removed during the scan, and the preferences are rewritten only when
        // one was removed.
        boolean changed = false;
        Iterator<Cookie> iterator = hostCookies.values().iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            if (isExpired(cookie)) {
                iterator.remove();
                changed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (changed) {
            save(url.host(), hostCookies);
        }
        return result;
    }

    public void save(String host, Map<String, Cookie> hostCookies) {
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : hostCookies.values()) {
            // Session cookies stay in memory only and are lost with the process.
            if (cookie.persistent()) {
                lines.append(cookie.toString()).append('\n');
            }
        }
        prefs.edit().putString(host, lines.toString()).apply();
    }

    public static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    /**
     * OkHttp gives session cookies a far-future expiresAt, so they never count as expired here.
     */
    public static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }
}
