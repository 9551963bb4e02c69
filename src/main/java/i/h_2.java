/*
 * Holds one static method, n, which takes a data array and a key array.
 */
package i;

/**
 * The app's hidden-string helper. The strings stay hidden: this decodes nothing, and every call
 * gives an empty string.
 */
public final class h_2 {
    public static String n(byte[] data, byte[] key) {
        return "";
    }
}
