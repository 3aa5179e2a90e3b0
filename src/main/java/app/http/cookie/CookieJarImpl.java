/*
 * Adapts ContextCookieStore to OkHttp's CookieJar, which OkHttp calls after each response and
 * before each request.
 */
package app.http.cookie;

import app.http.cookie.store.ContextCookieStore;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.List;

/**
 * Hands the cookies of the shop responses to the store and the stored ones to the requests.
 */
public class CookieJarImpl implements CookieJar {

    public final ContextCookieStore cookieStore;

    /**
     * A null store fails at construction rather than on the first request.
     */
    public CookieJarImpl(ContextCookieStore cookieStore) {
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    /**
     * Both methods lock this jar as well as the store, so saves and loads through one jar never
     * interleave.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
