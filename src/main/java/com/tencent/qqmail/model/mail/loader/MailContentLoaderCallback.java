/*
 * Called once for each source found, and again for each repeat of the same source; on error,
 * origSrc may be null.
 */
package com.tencent.qqmail.model.mail.loader;

/**
 * Hears each inline picture of a mail body: src is what the body names ("cid:..."), origSrc the
 * picture's file on the phone.
 */
public interface MailContentLoaderCallback {
    void onSuccess(String src, String origSrc);

    void onError(String src, String origSrc);
}
