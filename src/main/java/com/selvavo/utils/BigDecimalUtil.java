/*
 * Decimal arithmetic helpers that return BigDecimal values rounded to two places with HALF_UP.
 * String inputs are parsed exactly. Double and float inputs go through new BigDecimal(double),
 * which keeps their full binary value until the final rounding.
 */
package com.selvavo.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class BigDecimalUtil {

    /**
     * 保留两位小数
     */
    public static BigDecimal addAmount(String... as) {
        // With no arguments the result is new BigDecimal(0.0), which has scale 0 and prints as "0"
        // rather than "0.00".
        if (as == null || as.length <= 0) {
            return new BigDecimal(0.0);
        } else if (as.length < 1) {
            return new BigDecimal(as[0]);
        } else {
            BigDecimal result = new BigDecimal("0.00");
            for (String s : as) {
                // Null or empty entries count as zero; any other text must parse as a number, or
                // BigDecimal throws NumberFormatException. Example: "1.005", "" and "2" sum to
                // 3.005, which rounds to 3.01.
                if (TextUtils.isEmpty(s)) {
                    s = "0.00";
                }
                result = result.add(new BigDecimal(s));
            }
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
            return result;
        }
    }

    /**
     * Subtracts every later argument from the first: "10" and "3.333" give 6.667, rounded to 6.67.
     * A lone "5" comes back as 5.00. Entries are not defaulted here, so an empty string throws
     * NumberFormatException.
     */
    public static BigDecimal subAmount(String... as) {
        if (as == null || as.length <= 0) {
            return new BigDecimal(0.0);
        } else if (as.length < 1) {
            return new BigDecimal(as[0]);
        } else {
            BigDecimal result = new BigDecimal(as[0]);
            for (int i = 1; i < as.length; i++) {
                result = result.subtract(new BigDecimal(as[i]));
            }
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
            return result;
        }
    }

    public static BigDecimal add(double... value) {
        BigDecimal result = new BigDecimal("0.00");
        for (double d : value) {
            result = result.add(new BigDecimal(d));
        }
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    /**
     * Starts from zero and subtracts every value, so the result is the negated sum: 3.0 and 1.0
     * give -4.00.
     */
    public static BigDecimal subtract(double... value) {
        BigDecimal result = new BigDecimal("0.00");
        for (double d : value) {
            result = result.subtract(new BigDecimal(d));
        }
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    public static BigDecimal add(float... value) {
        BigDecimal result = new BigDecimal("0.00");
        // Each float widens to double before conversion, so its binary error is carried until the
        // final rounding.
        for (double d : value) {
            result = result.add(new BigDecimal(d));
        }
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    public static BigDecimal subtract(float... value) {
        BigDecimal result = new BigDecimal("0.00");
        for (double d : value) {
            result = result.subtract(new BigDecimal(d));
        }
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    private static BigDecimal processAdd(double... value) {
        BigDecimal result = new BigDecimal("0.00");
        for (double d : value) {
            result = result.add(new BigDecimal(d));
        }
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    /**
     * Like subtract, both processSub and process start at zero and so return the negated sum.
     */
    private static BigDecimal processSub(float... value) {
        BigDecimal result = new BigDecimal("0.00");
        for (double d : value) {
            result = result.subtract(new BigDecimal(d));
        }
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    private static BigDecimal process(double... value) {
        BigDecimal result = new BigDecimal("0.00");
        for (double d : value) {
            result = result.subtract(new BigDecimal(d));
        }
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    /**
     * 格式化价格
     */
    public static BigDecimal formatAmount(String amount) {
        // Null or empty text formats as 0.00, and "12.345" becomes 12.35.
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        BigDecimal result = new BigDecimal(amount);
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    /**
     * The float's exact binary value is rounded, not its printed form: 1.005f is stored just below
     * 1.005, so it yields 1.00.
     */
    public static BigDecimal formatAmountByF(float amount) {
        BigDecimal result = new BigDecimal(amount);
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    /*
    * 乘法
    */
    public static String multy(String... strings) {
        if (strings == null || strings.length <= 0) {
            return new BigDecimal(0.0).toString();
        } else {
            // The product starts at one, so a single argument comes back as itself, rounded. An
            // empty entry counts as 0.00 and zeroes the whole product. Example: "2.5" and "3.333"
            // give 8.3325, rounded to "8.33".
            BigDecimal b = new BigDecimal("1");
            for (String v1 : strings) {
                if (TextUtils.isEmpty(v1)) {
                    v1 = "0.00";
                }
                b = b.multiply(new BigDecimal(v1));
            }
            b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
            return b.toString();
        }
    }
}
