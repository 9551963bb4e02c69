/*
 * Describes the cover view a feed or home page holds. The page hands it an activity, a handler, a
 * referrer and padding, picks what it shows (the cached cover, a new cover, a web cover or an
 * empty one) and passes on its lifecycle, messages and list pulls. Calls come in pairs: onResume
 * and onPause, breezeResume and breezePause, showFullscreenCover and hideFullscreenCover. Cover
 * changes are reported through the listener set here.
 */
package com.syteria.proxy.covercomponent.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cooperation.qzone.model.CoverCacheData;

/** A space's cover as the feed and home pages hold it. */
public interface IQZoneCoverContainer {
    /** The cover's view, in the container it was put into. */
    View getAttachView();

    void setActivity(Activity activity);

    Activity getActivity();

    void setHandler(Handler handler);

    /** Where a tap on the cover comes from, for the cover store's reports. */
    void setRefer(int refer);

    /** The cover's top padding (the title bar over it) and bottom padding. */
    void setVisiblePadding(int top, int bottom);

    /** Shows the space's cover kept on this device (none: the default cover). */
    void setCacheCover(long uin);

    /** Shows the space's new cover and keeps it. */
    void setCacheCover(long uin, CoverCacheData cover);

    /** A famous space's web cover; without web covers here its default picture shows. */
    void setCustomWebviewCover(long uin, String customCoverId, String defaultUrl, String fallbackUrl);

    void setEmptyCover();

    void setOnCoverChangedListener(IOnCoverChangedListener listener);

    void onResume();

    void onPause();

    boolean isPaused();

    /** Starts and stops the cover's own animation (a breeze over it). */
    void breezeResume();

    void breezePause();

    void onDestory();

    void onHandleMessage(Message msg);

    /** Shows the cover over the whole {@code parent}; {@link #hideFullscreenCover} puts it back. */
    void showFullscreenCover(ViewGroup parent);

    void hideFullscreenCover();

    /** How opaque (0 to 255) the views over the cover are drawn. */
    int getTransparency();

    /** The list is pulled down {@code listPull} past its top (the header {@code headerPull}): the cover follows. */
    void dispatchPullEvent(int listPull, int headerPull);

    /** The pull is over. */
    void onPullEnd();

    /** Shows what was put off while the page opened. */
    void delayShow();

    /** Hands a script to a web cover. */
    void calljs(String script);
}
