/*
 * Parses the trimmed text as a double: " 2.5 " gives 2.5.
 */
package core;

/**
 * Text as a number; text that is no number counts as 0.
 */
public class StrHelper {
    public static double toNumber(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
