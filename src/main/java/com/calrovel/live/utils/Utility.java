/*
 * Shortens large numbers for display with the 万 unit, and reports the device's brand and model.
 */
package com.calrovel.live.utils;

import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utility {

    /** "9999" stays, "12345" gives "1.2万"; text that is not a number is returned as it is. */
    public static String formatNumber(String number) {
        try {
            BigDecimal value = new BigDecimal(number.trim());
            // The magnitude is compared, so -12345 is shortened as well, to "-1.2万".
            if (value.abs().compareTo(BigDecimal.valueOf(10000)) < 0) {
                return value.stripTrailingZeros().toPlainString();
            }
            // Digits past the first decimal are dropped, not rounded: 12399 gives "1.2万", and
            // 10000 gives "1.0万".
            return value.divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).toPlainString() + "万";
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
