/*
 * Converts text to ints and returns 0 for null, blank or malformed text instead of throwing.
 */
package core;

/**
 * Amount text as numbers; text that is no number counts as 0.
 */
public class NumberUtil {
    /** Whole units of "12" or "12.5" (12). */
    public static int parseAmount(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Takes whole numbers only: "12.5" gives 0 here, unlike parseAmount.
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
