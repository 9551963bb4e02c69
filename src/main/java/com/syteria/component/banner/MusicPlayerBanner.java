/*
 * Builds a single-line text row in code, starts hidden, and shows the text of each incoming
 * BannerStruct through the base's display(). closeBanner sets mClosed, which internal_show obeys
 * until updateBannerData clears it. setPageUin should come before updateCustomPlayerData: mPageUin
 * starts at 0, so until then only a look whose uin is 0 is kept.
 */
package com.syteria.component.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.syteria.feed.business.model.BannerStruct;
import com.syteria.personalize.model.CustomPlayerData;

/**
 * The background-music banner of a space (the feed's own or a home page's): it shows the music the
 * space plays (the banner data's text) until closed; a space's new player look counts only for the
 * space the page shows.
 */
public class MusicPlayerBanner extends Banner {
    private TextView mText;
    private long mPageUin;
    private CustomPlayerData mCustomPlayerData;
    /**
     * Set by closeBanner and cleared only by updateBannerData with non-empty text. While it is
     * set, internal_show keeps the banner gone whatever it is asked.
     */
    private boolean mClosed;

    public MusicPlayerBanner(Context context) {
        super(context);
        setDefaultLayoutParams();
    }

    @Override
    public void initView(ViewStub vs_banner) {
        mText = new TextView(getContext());
        mText.setGravity(Gravity.CENTER_VERTICAL);
        mText.setPadding(24, 0, 24, 0);
        mText.setSingleLine(true);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(0xFFEAF3FF);
        setVisibility(View.GONE);
        // Set last, after the view is built and hidden. Every other method returns early until
        // then, so data that arrives before initView is dropped.
        isBannerInitialized = true;
    }

    /** The space whose page the banner is on. */
    public void setPageUin(long uin) {
        mPageUin = uin;
    }

    /** A new player look, kept when it is the page's space's. */
    public void updateCustomPlayerData(CustomPlayerData data) {
        // A null look, or one for another space, leaves the kept look unchanged; nothing here
        // clears it.
        if (data != null && data.uin == mPageUin) {
            mCustomPlayerData = data;
        }
    }

    /** Closes the banner: it stays hidden until new music data comes. */
    public void closeBanner() {
        mClosed = true;
        // Clearing isBannerCanShow as well means a pass that shows banners waiting with data, such
        // as HotBannerManager.tryToShowWaitingBanner, skips this one.
        isBannerCanShow = false;
        hide();
    }

    @Override
    public boolean isVisible() {
        return isBannerInitialized && getVisibility() == View.VISIBLE;
    }

    @Override
    public void internal_show(boolean display) {
        if (isBannerInitialized) {
            // Even a request to show becomes GONE while the banner is closed.
            setVisibility(display && !mClosed ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateBannerData(BannerStruct struct) {
        // Data without text does nothing at all: it neither shows the banner nor clears a close.
        if (!isBannerInitialized || struct == null || TextUtils.isEmpty(struct.bannerText)) {
            return;
        }
        // New music reopens a banner that was closed.
        mClosed = false;
        mText.setText(struct.bannerText);
        isBannerCanShow = true;
        display();
    }

    @Override
    public int getPriority() {
        return BannerConst.PRIORITY_MUSIC_BANNER;
    }

    @Override
    public int getType() {
        return BannerConst.TYPE_MUSIC_PLAYER_BANNER;
    }
}
