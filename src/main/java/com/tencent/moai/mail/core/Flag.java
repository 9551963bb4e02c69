/*
 * Fixed set of single-bit flag values that Headers combines into one int mask by OR. The private
 * constructor means only these seven instances exist.
 */
package com.tencent.moai.mail.core;

/**
 * A Flag object holds one flag bit for a message.<br>
 */
public final class Flag {

    public static final Flag ANSWERED = new Flag(1 << 0);

    public static final Flag DELETED = new Flag(1 << 1);

    public static final Flag DRAFT = new Flag(1 << 2);

    public static final Flag FLAGGED = new Flag(1 << 3);

    public static final Flag RECENT = new Flag(1 << 4);

    public static final Flag SEEN = new Flag(1 << 5);

    /**
     * Shifting into bit 31 sets the sign bit, so this mask is a negative int.
     */
    public static final Flag USER = new Flag(1 << 31);

    /**
     * Package-private so Headers can test and combine the mask directly.
     */
    int bits;

    private Flag(int bits) {
        this.bits = bits;
    }
}
