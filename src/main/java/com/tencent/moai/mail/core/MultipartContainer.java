/*
 * Abstract MIME part that keeps child parts in insertion order and a content type string.
 * Subclasses supply the writing, sizing and header behaviour.
 */
package com.tencent.moai.mail.core;

import java.util.Vector;

public abstract class MultipartContainer implements MimePart {

    /**
     * Shared with subclasses, which iterate it directly when writing and sizing; adding the same
     * part twice stores it twice.
     */
    protected Vector<MimePart> bodyParts = new Vector<>();

    /* the mime content type */
    protected String contentType;

    protected MultipartContainer() {
    }

    public final String getContentType() {
        return contentType;
    }

    public final void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public final void addBodyPart(MimePart part) {
        bodyParts.add(part);
    }

    public final MimePart getBodyPart(int index) {
        // An index outside 0 to getCount() minus 1 throws ArrayIndexOutOfBoundsException from the
        // Vector.
        return bodyParts.get(index);
    }

    public final int getCount() {
        return bodyParts.size();
    }
}
