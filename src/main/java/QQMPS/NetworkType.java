/*
 * Maps the network kinds to the ints 0, 1 and 2. convert scans values() and returns null for any
 * other int, such as 3.
 */
package QQMPS;

public enum NetworkType {
    DEFAULT(0),
    WIFI(1),
    MOBILE(2);

    private final int value;

    NetworkType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static NetworkType convert(int value) {
        for (NetworkType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
