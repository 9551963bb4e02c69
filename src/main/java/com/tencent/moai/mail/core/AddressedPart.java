/*
 * Abstract MIME part that exposes one address and address lists per RecipientType, with a dirty
 * flag subclasses can read and set.
 */
package com.tencent.moai.mail.core;

public abstract class AddressedPart implements MimePart {

    protected boolean dirty = false;

    protected AddressedPart() {
    }

    public abstract Identity getAddress();

    public abstract Identity[] getAddresses(final RecipientType type);
}
