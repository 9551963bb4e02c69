package com.tencent.moai.mail.multipart;

import com.tencent.moai.mail.core.MimePart;

/**
 * TypedPart represents a mime part that carries a content type
 */
public interface TypedPart extends MimePart {

    /**
     * The full content type, including any parameters.
     */
    String getContentType();

    String getSubType();
}
