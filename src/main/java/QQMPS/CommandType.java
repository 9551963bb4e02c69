/*
 * Maps each command constant to a fixed int code; getValue gives the code, and convert goes back
 * from a code to its constant.
 */
package QQMPS;

public enum CommandType {
    CS_STREAM_DATA(1),
    CS_STUFF_DATA(2),
    CS_STREAM_DATA_END(1001),
    CS_MAP_DATA(1007),
    CS_MAP_DATA_END(1010),
    CS_PHOTO_DATA(1015),
    SC_STREAM_DATA(3001),
    SC_STUFF_DATA(3002),
    SC_MAP_DATA(3007),
    SC_PHOTO_DATA(3015);

    private final int value;

    CommandType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans all constants in declaration order: convert(1007) returns CS_MAP_DATA, while an
     * unknown code such as 5 falls through to null, so a caller must handle null.
     */
    public static CommandType convert(int value) {
        for (CommandType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
