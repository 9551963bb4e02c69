/*
 * Builds and runs one cover view: a frame holding a center-cropped image view in the default
 * color, added to the given container when there is one. Covers arrive through setCacheCover or
 * setEmptyCover, and all of them go through show. show stores the cover, sets the image's alpha
 * from the cover service's transparency for this container's own account, and tells the change
 * listener. Taps do nothing until setActivity has been called. onDestory removes the full-screen
 * view and drops the listener and the activity.
 */
package com.syteria.module.covercomponent.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syteria.proxy.covercomponent.CoverComponentProxy;
import com.syteria.proxy.covercomponent.QzoneCoverConst;
import com.syteria.proxy.covercomponent.adapter.CoverJumpAction;
import com.syteria.proxy.covercomponent.adapter.OpenVideoCoverActionSheet;
import com.syteria.proxy.covercomponent.env.CoverEnv;
import com.syteria.proxy.covercomponent.ui.IOnCoverChangedListener;
import com.syteria.proxy.covercomponent.ui.IQZoneCoverContainer;

import cooperation.qzone.model.CoverCacheData;

/**
 * A space's cover: a picture area at the top of the feed and home pages, in the cover's color (the
 * cover store's pictures are not here). A tap on the account's own cover opens the cover store; on
 * a video cover, the sheet that offers more video covers, an album video or a recorded one.
 */
public class QZoneCoverContainer implements IQZoneCoverContainer {
    /**
     * Opaque ARGB color used for both the cover area and the full-screen view.
     */
    static final int DEFAULT_COVER_COLOR = 0xFF6FA8DC;

    private final FrameLayout attachView;
    private final ImageView coverView;
    /**
     * The account this cover belongs to; taps and transparency always use it, even when a
     * setCacheCover call names another account.
     */
    private final long uin;
    private Activity activity;
    private Handler handler;
    private int refer;
    private CoverCacheData cover;
    private IOnCoverChangedListener listener;
    private boolean paused;
    /**
     * The parent holding the full-screen view, or null when none is shown; it keeps
     * showFullscreenCover from adding a second view.
     */
    private ViewGroup fullscreenParent;

    public QZoneCoverContainer(Context context, ViewGroup container, long uin) {
        this.uin = uin;
        attachView = new FrameLayout(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setBackgroundColor(DEFAULT_COVER_COLOR);
        attachView.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        attachView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        attachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the logged-in user's own cover reacts to taps, and only while an activity
                // is set.
                if (activity != null && QZoneCoverContainer.this.uin == CoverEnv.getLoginUin()) {
                    // Either video cover type string opens the video sheet; any other type, or no
                    // cover yet, opens the cover store.
                    if (cover != null && (QzoneCoverConst.CoverStringType.COVER_TYPE_VIDEO_COVER.equals(cover.type)
                            || QzoneCoverConst.CoverStringType.COVER_TYPE_NEW_VIDEO_COVER.equals(cover.type))) {
                        new OpenVideoCoverActionSheet().openActionSheetForOfficialVideoCover(activity, QZoneCoverContainer.this.uin);
                        return;
                    }
                    activity.startActivity(CoverJumpAction.getCoverStoreIntent(refer, "cover", QZoneCoverContainer.this.uin));
                }
            }
        });
        // A null container leaves the frame unattached; the caller can add getAttachView itself.
        if (container != null) {
            container.addView(attachView);
        }
    }

    @Override
    public View getAttachView() {
        return attachView;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setRefer(int refer) {
        this.refer = refer;
    }

    @Override
    public void setVisiblePadding(int top, int bottom) {
        // Negative padding is raised to 0, so setVisiblePadding(-10, 20) gives a top of 0 and a
        // bottom of 20.
        attachView.setPadding(0, Math.max(0, top), 0, Math.max(0, bottom));
    }

    @Override
    public void setCacheCover(long uin) {
        // Shows whatever the service has saved; a null there shows an empty cover and tells the
        // listener when a cover was shown before.
        show(CoverComponentProxy.g.getServiceInterface().getCoverFromCache(uin));
    }

    @Override
    public void setCacheCover(long uin, CoverCacheData cover) {
        // A null cover is ignored here, unlike in setEmptyCover, so it never clears the shown or
        // saved cover.
        if (cover == null) {
            return;
        }
        // Saved before showing, so that when uin is this container's account, getTransparency in
        // show already reads this cover's setting.
        CoverComponentProxy.g.getServiceInterface().saveCover(uin, cover);
        show(cover);
    }

    private void show(CoverCacheData newCover) {
        CoverCacheData oldCover = cover;
        cover = newCover;
        // Transparency runs from 0 to 255; for example, 128 gives an alpha of about 0.5.
        coverView.setAlpha(getTransparency() / 255f);
        // The listener hears only when the cover object changes, so showing the same cover again
        // is silent.
        if (listener != null && oldCover != newCover) {
            listener.onCoverChanged(oldCover, newCover);
        }
    }

    @Override
    public void setCustomWebviewCover(long uin, String customCoverId, String defaultUrl, String fallbackUrl) {
        // Shows the cached cover for uin, just as setCacheCover(uin) does.
        setCacheCover(uin);
    }

    @Override
    public void setEmptyCover() {
        show(null);
    }

    @Override
    public void setOnCoverChangedListener(IOnCoverChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void breezeResume() {
    }

    @Override
    public void breezePause() {
    }

    @Override
    public void onDestory() {
        // Removed first, while the full-screen view's parent is still known.
        hideFullscreenCover();
        listener = null;
        activity = null;
    }

    @Override
    public void onHandleMessage(Message msg) {
    }

    @Override
    public void showFullscreenCover(ViewGroup parent) {
        // At most one full-screen view per container: a call while one is shown does nothing, and
        // so does a null parent.
        if (parent == null || fullscreenParent != null) {
            return;
        }
        View full = new View(parent.getContext());
        full.setBackgroundColor(DEFAULT_COVER_COLOR);
        // Tagged with this container so that hideFullscreenCover can find exactly this view again.
        full.setTag(this);
        // Inserted at index 0 so that it sits behind the parent's other children.
        parent.addView(full, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenParent = parent;
    }

    @Override
    public void hideFullscreenCover() {
        if (fullscreenParent == null) {
            return;
        }
        View full = fullscreenParent.findViewWithTag(this);
        if (full != null) {
            fullscreenParent.removeView(full);
        }
        fullscreenParent = null;
    }

    @Override
    public int getTransparency() {
        return CoverComponentProxy.g.getServiceInterface().getSuperCoverTrans(uin);
    }

    @Override
    public void dispatchPullEvent(int listPull, int headerPull) {
        // Only a downward list pull (a negative listPull) moves the image, by half the distance: a
        // listPull of -80 moves it 40 pixels down, and any positive value leaves it at 0.
        coverView.setTranslationY(Math.max(0, -listPull) / 2f);
    }

    @Override
    public void onPullEnd() {
        // Puts the image back in place once the pull ends.
        coverView.setTranslationY(0);
    }

    @Override
    public void delayShow() {
        attachView.setVisibility(View.VISIBLE);
    }

    /** Web covers are not here: a script has nothing to run in. */
    @Override
    public void calljs(String script) {
    }
}
