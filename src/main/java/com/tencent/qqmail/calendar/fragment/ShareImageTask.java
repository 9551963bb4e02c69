/*
 * Runs on the main thread once share data is ready. It packs the preview image URL, title,
 * description and link into a ShareInfo and passes it to the fragment's ShareHelper together with
 * the current retry count. The share result comes back through ShareResultCallback, and the image
 * download reports through ImageDownloadCallback.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.model.share.ShareHelper;
import com.tencent.qqmail.model.share.ShareInfo;

final class ShareImageTask implements Runnable {
    final ShareEventListener listener;
    final String previewImg;
    final String title;
    final String description;
    final String url;

    ShareImageTask(ShareEventListener listener, String previewImg, String title, String description, String url) {
        this.listener = listener;
        this.previewImg = previewImg;
        this.title = title;
        this.description = description;
        this.url = url;
    }

    @Override
    public void run() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setImageUrl(previewImg);
        shareInfo.setTitle(title);
        shareInfo.setDescription(description);
        shareInfo.setLink(url);

        // The helper is created on first use and stored on the fragment, so later sends from the
        // same screen reuse one instance built with this calendar's account id and calendar id.
        if (listener.fragment.shareHelper == null) {
            listener.fragment.shareHelper = new ShareHelper(listener.fragment.getHostContext(),
                    listener.fragment.calendar.getAccountId(),
                    listener.fragment.calendar.getId());
        }
        listener.fragment.shareHelper
                .sendImage(
                        listener.fragment.calendar.getAccountId(),
                        shareInfo,
                        listener.fragment.retryCount,
                        new ShareResultCallback(this),
                        new ImageDownloadCallback(this));
    }
}
