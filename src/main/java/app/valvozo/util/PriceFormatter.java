/*
 * Rounds yuan amounts to two decimals with half-up BigDecimal rounding, then formats or combines
 * them.
 */
package app.valvozo.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Prices of the shop screens, in yuan.
 */
public class PriceFormatter {

    /**
     * At most two decimals, no trailing zeros: 12.5 gives "12.5", 10.0 gives "10".
     */
    public static String format(float price) {
        // US symbols keep a dot as the decimal separator whatever the device locale.
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(round(price));
    }

    /**
     * Price after the coupon, never below 0.
     */
    public static float calcCouponPrice(float price, float couponAmount) {
        return Math.max(0f, round(price - couponAmount));
    }

    /**
     * A price rounded to fen.
     */
    public static float calcPrice(float price) {
        return round(price);
    }

    /**
     * The current price as a share of the original one (0.85 for 8.5折); 1 when there is no
     * original price.
     */
    public static float discount(float price, float originalPrice) {
        // A current price at or above the original, or a non-positive price, also gives 1; 42.5
        // against 50 gives 0.85.
        if (originalPrice <= 0 || price <= 0 || price >= originalPrice) {
            return 1f;
        }
        return price / originalPrice;
    }

    public static float round(float price) {
        // Going through Float.toString rounds the printed value: 2.675f becomes "2.675" and then
        // 2.68. The float's exact binary value is just below 2.675 and would round to 2.67.
        return new BigDecimal(Float.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
