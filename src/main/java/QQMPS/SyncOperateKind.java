/*
 * Numbers the sync operations 1 to 4. convert maps such an int back by scanning values() and
 * returns null for anything else, including 0.
 */
package QQMPS;

public enum SyncOperateKind {
    FIRST_SYNC(1),
    MAIN_SYNC(2),
    TIME_MACHINE(3),
    RECYCLE(4);

    private final int value;

    SyncOperateKind(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static SyncOperateKind convert(int value) {
        for (SyncOperateKind v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
