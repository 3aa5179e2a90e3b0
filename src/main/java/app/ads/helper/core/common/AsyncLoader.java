/*
 * Fetches a URL's body as UTF-8 text on AsyncTask's background thread, with one shared timeout.
 * Subclasses receive the text in onPostExecute on the main thread.
 */
package app.ads.helper.core.common;

import android.os.AsyncTask;

import ad.core.util.AdUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the text behind the first URL off the main thread and hands it to onPostExecute; a failed
 * read or an HTTP status other than 200 hands on null.
 */
public class AsyncLoader extends AsyncTask<String, Void, String> {

    /**
     * Used both for connecting and for each read. It is static, so a change affects every loader
     * started afterwards.
     */
    public static int timeoutMillis = 10000;

    @Override
    protected String doInBackground(String... urls) {
        URLConnection connection = null;
        try {
            connection = new URL(urls[0]).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            // Connections that are not HTTP, such as file URLs, skip the status check and are read
            // directly.
            if (connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // Reads in 4 KB chunks and decodes only once the whole body is in memory, so
            // multi-byte characters split across chunks still decode correctly.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            AdUtils.logError("AsyncLoader", "load error url:" + urls[0], e);
            return null;
        } finally {
            // Disconnects on every path, including the early null return for a non-200 status.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
