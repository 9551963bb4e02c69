/*
 * Keeps a home page's background-music row in step with what the page learns. init finds the row
 * and its title view and hides the row. The update overloads then show or hide the row from the
 * user info's background-music data, and recolor it from the custom navigation bar.
 * updateSongTitle sets the title text. init must run first: until it has, every update is skipped
 * because the views are still null, and getTop and getHeight let the page lay out around the row.
 */
package com.syteria.homepage.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.personalize.business.QzoneCustomService;
import com.syteria.personalize.model.CustomNaviCacheData;

/**
 * The home page's background-music row: shown while the space owner has background music set,
 * with the title of the song playing. A tap goes to the panel's listener.
 */
public class MusicPlayerPanel extends UserInfoPanel {
    /** Where an update comes from: the user info (2) or the background-music answer (4). */
    public static final int FROM_USER_INFO = 2;
    public static final int FROM_BG_MUSIC = 4;

    private View mMusicView;
    private TextView mTitle;

    public MusicPlayerPanel(Context context, long userHome) {
        super(context, userHome);
    }

    @Override
    public void init(View contentView, Activity activity) {
        mMusicView = contentView.findViewById(R.id.homepage_music_panel);
        mTitle = (TextView) mMusicView.findViewById(R.id.homepage_music_title);
        mMusicView.setOnClickListener(this);
        // Starts hidden; only update can show it, once it sees background-music data.
        mMusicView.setVisibility(View.GONE);
    }

    @Override
    public void update(BusinessUserInfoData busData) {
        update(busData, FROM_USER_INFO);
    }

    /** Shows the row while the owner has background music; {@code from} says which answer told it. */
    public void update(BusinessUserInfoData busData, int from) {
        if (mMusicView == null) {
            return;
        }
        // Music counts as set only when bgVoiceData is a non-empty array; null user info, null
        // data or a zero-length array all hide the row.
        boolean hasMusic = busData != null && busData.bgVoiceData != null && busData.bgVoiceData.length > 0;
        mMusicView.setVisibility(hasMusic ? View.VISIBLE : View.GONE);
    }

    /** The song now playing on this home page. */
    public void updateSongTitle(String title) {
        // A null or empty title leaves the previous title in place rather than blanking it.
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    @Override
    public void update(CustomNaviCacheData cacheData) {
        if (mTitle == null) {
            return;
        }
        // With a custom navigation bar the row takes both colors from the cache data, with the
        // long values cast down to color ints; otherwise it goes back to the common background and
        // black text.
        if (QzoneCustomService.hasCustomNavi(cacheData)) {
            mMusicView.setBackgroundColor((int) cacheData.profileCrossBarBgColor);
            mTitle.setTextColor((int) cacheData.btnTextColor);
        } else {
            mMusicView.setBackgroundResource(R.drawable.common_background);
            mTitle.setTextColor(Color.BLACK);
        }
    }

    public int getTop() {
        // Before init both getters return 0.
        return mMusicView == null ? 0 : mMusicView.getTop();
    }

    public int getHeight() {
        // A hidden row reports a height of 0, so a page that adds up heights leaves it out.
        return mMusicView == null || mMusicView.getVisibility() != View.VISIBLE ? 0 : mMusicView.getHeight();
    }
}
