package cn.syvavan.makemoney.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic in decimal, so 0.9 x 2 gives 1.8 and not 1.8000000000000003.
 */
public class BigDecimalUtils {

    /** a x b computed in decimal. */
    public static Double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** value rounded half-up to scale decimals, e.g. format(4.805, 2) = 4.81. */
    public static Double format(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** value cut down to scale decimals, e.g. formatDown(1.239, 2) = 1.23. */
    public static Double formatDown(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.DOWN).doubleValue();
    }

    /** The number as text without a trailing ".0": 8.0 gives "8", 2.5 gives "2.5". */
    public static String doubleTrans(double value) {
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }
}
