/*
 * Null or empty urls are returned unchanged.
 */
package app.valvozo.util;

import android.text.TextUtils;

/**
 * Picture urls of the goods at a given size: the picture service serves a square copy of a
 * picture at url + "_{size}x{size}.jpg".
 */
public class ImageUrlBuilder {

    public static String build(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String suffix = "_" + size + "x" + size + ".jpg";
        // A url already ending with this exact suffix is returned as is, so build(build(u, 300),
        // 300) equals build(u, 300).
        if (url.endsWith(suffix)) {
            return url;
        }
        return url + suffix;
    }
}
