package com.tencent.moai.mail.core;

import com.tencent.moai.mail.message.mime.MimeConstants;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * The RecipientType class represents a recipient type for an address in a
 * message.
 */
public final class RecipientType implements Serializable {

    public static final RecipientType TO = new RecipientType(MimeConstants.TO);

    public static final RecipientType CC = new RecipientType(MimeConstants.CC);

    public static final RecipientType BCC = new RecipientType(MimeConstants.BCC);

    protected String type;

    private RecipientType(String type) {
        this.type = type;
    }

    /**
     * Resolves a deserialized instance to the shared constant of its type.
     */
    protected final Object readResolve() throws ObjectStreamException {
        if (type.equals(MimeConstants.TO)) {
            return TO;
        } else if (type.equals(MimeConstants.CC)) {
            return CC;
        } else if (type.equals(MimeConstants.BCC)) {
            return BCC;
        } else {
            // Any type other than TO, CC or BCC fails deserialization here.
            throw new InvalidObjectException(
                    "Attempt to resolve unknown RecipientType: " + type);
        }
    }
}
