package com.tencent.moai.mail.core;

import com.tencent.moai.mail.exception.MimeException;
import com.tencent.moai.mail.message.mime.ProgressListener;

import java.io.OutputStream;

/**
 * {@link Body} is written out by {@link
 * #writeTo(java.io.OutputStream, ProgressListener)} and reports its raw size.
 */
public abstract class Body {

    /**
     * Whatever is written here must agree with getSize, which callers use as the progress total.
     */
    public abstract void writeTo(final OutputStream out, final ProgressListener listener)
            throws MimeException;

    /**
     * get raw size for release data
     */
    public abstract long getSize();
}
