/*
 * Keeps a flat list of the owner's recent photos taken from the album manager's cache and hands it
 * to the recent adapter in its recent-tab mode. loadDataFromCache copies the cached photos into
 * the same list the adapter was built on, passes that list again through setRecentListData with 0,
 * and notifies the adapter. Refresh and get-more go to the album manager along with the shell
 * activity's handler, which receives the replies.
 */
package com.syteria.proxy.albumcomponent.controller.entrypage;

import android.app.Activity;
import android.view.View;

import com.syteria.R;
import com.syteria.album.business.model.CachePhotoInfo;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.albumcomponent.ui.adapter.QZonePersonalAlbumRecentAdapter;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;

/**
 * The album entry page's recent photos tab (factory type 2): the photos of the owner's recent
 * uploads, three a row; a pull asks the album manager for the recent list ("refreshRecentList"),
 * the end of the list for more ("getMoreRecentList").
 */
public class AlbumRecentTabSpecViewController extends PersonalAlbumBaseTabSpecViewController {
    /**
     * This is the list object the adapter was built on. Reloads clear and refill it rather than
     * replacing it.
     */
    private final ArrayList<CachePhotoInfo> photos = new ArrayList<CachePhotoInfo>();

    public AlbumRecentTabSpecViewController(Activity activity) {
        super(activity);
    }

    public int generateContentView() {
        return R.layout.qzone_album_tab_list;
    }

    protected int getEmptyTipRes() {
        return 2131632689;
    }

    protected String getHasMoreKey() {
        // The key is per owner and distinct from the album and video tabs' keys, so each tab keeps
        // its own has-more flag.
        return "album_recent_has_more_" + mUin;
    }

    protected void initContentAdapter() {
        mContentViewListAdapter = new QZonePersonalAlbumRecentAdapter(shellActivity, photos,
                QZonePersonalAlbumRecentAdapter.MODE_RECENTTABSPEC, null);
    }

    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void loadDataFromCache() {
        // The list is cleared first so a reload replaces the shown photos instead of appending to
        // them. The adapter is used here without a null check, so initContentAdapter must have run
        // first.
        photos.clear();
        photos.addAll(mAlbumManager.getRecentPhotos(mUin));
        ((QZonePersonalAlbumRecentAdapter) mContentViewListAdapter).setRecentListData(photos, 0);
        mContentViewListAdapter.notifyDataSetChanged();
    }

    protected void updateFooterTips() {
    }

    protected void doRefresh() {
        super.doRefresh();
        // Unlike the album tab, no page size is passed; the handler alone carries the reply back.
        mAlbumManager.refreshRecentList(mUin, AlbumEnvEntryPageSection.g().baseActivityGetHandler(shellActivity));
    }

    protected void doGetMore() {
        super.doGetMore();
        mAlbumManager.getMoreRecentList(mUin, AlbumEnvEntryPageSection.g().baseActivityGetHandler(shellActivity));
    }
}
