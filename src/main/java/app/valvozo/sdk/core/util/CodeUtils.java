/*
 * Pads with zeros to at least three ASCII digits (Locale.US) and never cuts longer numbers: 1234
 * stays "1234".
 */
package app.valvozo.sdk.core.util;

import java.util.Locale;

/**
 * Request codes of the shop screens: a page type as three digits, e.g. 0 gives "000".
 */
public class CodeUtils {

    public static String codeFor(int type) {
        return String.format(Locale.US, "%03d", type);
    }
}
