/*
 * Contract for a MIME part that streams itself with progress callbacks, reports its size, and
 * supplies its header block as a Body.
 */
package com.tencent.moai.mail.core;

import com.tencent.moai.mail.exception.MimeException;
import com.tencent.moai.mail.message.mime.ProgressListener;

import java.io.OutputStream;

public interface MimePart {

    void writeTo(final OutputStream out, final ProgressListener listener) throws MimeException;

    long getSize();

    Body getHeaders();
}
