package cn.syvavan.makemoney.utils;

/**
 * String checks.
 */
public class StringUtil {

    /**
     * True for null and for an empty string. Any other object (a model, for instance) counts as
     * present. Blanks are not trimmed: callers trim where they need to.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        return false;
    }
}
