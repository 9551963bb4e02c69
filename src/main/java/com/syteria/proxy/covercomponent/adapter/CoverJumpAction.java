/*
 * Builds intents for the browser activity that carry the caller's source, referrer and account;
 * the preview intent is the store intent plus the cover's id, so both carry the same three extras.
 */
package com.syteria.proxy.covercomponent.adapter;

import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * The cover store's pages, opened in the host's browser: the store, and one cover's preview.
 */
public class CoverJumpAction {
    public static Intent getCoverStoreIntent(int from, String refer, long uin) {
        return new Intent(BaseApplicationImpl.getContext(), QQBrowserActivity.class).putExtra("from", from)
                .putExtra("refer", refer).putExtra("uin", uin);
    }

    public static Intent getCoverPreviewIntent(String coverId, int from, String refer, long uin) {
        return getCoverStoreIntent(from, refer, uin).putExtra("coverId", coverId);
    }
}
