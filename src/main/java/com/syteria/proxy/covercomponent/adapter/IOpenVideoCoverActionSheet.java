/*
 * Opens the video cover choices over an activity, in a plain form and in a form for an account's
 * official video cover.
 */
package com.syteria.proxy.covercomponent.adapter;

import android.app.Activity;

/**
 * Offers the ways to set a video cover: from the album, by recording, or from the cover store.
 */
public interface IOpenVideoCoverActionSheet {
    void openActionSheet(Activity activity);

    void openActionSheetForOfficialVideoCover(Activity activity, long uin);
}
