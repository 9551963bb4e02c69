/*
 * Holds the album a photo page shows, its selection mode and the photos picked, and answers
 * questions about them for its subclasses. The guest check compares the album's owner with the
 * login uin from AlbumEnvCommon. The album kind comes from QZoneAlbumUtil's theme type value of
 * the album's anonymity field, compared with three fixed values.
 */
package com.syteria.proxy.albumcomponent.controller.photopage;

import android.app.Activity;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;

import java.util.ArrayList;

/**
 * The photo page's controllers (view, pick one, pick several): the album shown, its kind, who
 * looks at it and the photos picked so far.
 */
public abstract class BasePhotoModelController extends AlbumBaseViewController {
    /**
     * These are theme type values as returned by QZoneAlbumUtil.getAlbumThemeTypeValue; albumType
     * compares against them.
     */
    private static final int TRAVEL_ALBUM_TYPE = 9;
    private static final int BABY_ALBUM_TYPE = 8;
    private static final int LOVE_ALBUM_TYPE = 11;

    public AlbumCacheData mAlbumCacheData;
    /** 0 view, 1 pick one, 2 pick several, 3 pick for a post. */
    public int mSelectMode;
    /**
     * The field is final, so the picked photos are added and removed in place and the list is
     * never replaced.
     */
    protected final ArrayList<DbCacheData> mSelectedPhotos = new ArrayList<DbCacheData>();

    public BasePhotoModelController(Activity shellActivity) {
        super(shellActivity);
    }

    public AlbumCacheData getAlbumCacheData() {
        return mAlbumCacheData;
    }

    /** Someone else's album. */
    public boolean isGuest() {
        // With no album set this returns true, so an unset album counts as someone else's.
        return mAlbumCacheData == null || mAlbumCacheData.ownerUin != AlbumEnvCommon.getInstance().getLoginUin();
    }

    public boolean isLoversAlbum() {
        return albumType() == LOVE_ALBUM_TYPE;
    }

    public boolean isParentingAlbum() {
        return albumType() == BABY_ALBUM_TYPE;
    }

    public boolean isTravelAlbum() {
        return albumType() == TRAVEL_ALBUM_TYPE;
    }

    public boolean isSelected(DbCacheData photo) {
        // The match uses the list's contains, so the photo's equals decides; null is never
        // selected.
        return photo != null && mSelectedPhotos.contains(photo);
    }

    private int albumType() {
        // With no album this returns 0, which equals none of the three type values, so
        // isLoversAlbum, isParentingAlbum and isTravelAlbum all return false.
        return mAlbumCacheData == null ? 0 : QZoneAlbumUtil.getAlbumThemeTypeValue(mAlbumCacheData.anonymity);
    }
}
