/*
 * Builds the list tab's rows from the album manager's cached album list, two albums per row, and
 * asks the album manager for a fresh or further page when the base tab controller calls doRefresh
 * or doGetMore. loadDataFromCache rebuilds rows in place, because rows is the same list object the
 * adapter was built on, and then tells the adapter. changeTab runs the same rebuild. Replies come
 * back through the shell activity's handler, which the entry page section provides.
 */
package com.syteria.proxy.albumcomponent.controller.entrypage;

import android.app.Activity;
import android.view.View;

import com.syteria.R;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.albumcomponent.ui.adapter.QZonePersonalAlbumListAdapter;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;

/**
 * The album entry page's album list tab (factory type 1): the owner's albums two a row, from the
 * album manager; a pull refreshes the list, the end of the list asks for more.
 */
public class AlbumListTabSpecViewController extends PersonalAlbumBaseTabSpecViewController {
    /**
     * PAGE_SIZE is the number of albums asked for per request. COLUMNS is both the row width and
     * the step of the grouping loop in loadDataFromCache.
     */
    private static final int PAGE_SIZE = 20;
    private static final int COLUMNS = 2;

    /** Whether the tab shows the owner's recent photos above the albums (set by the tab host). */
    public boolean needShowRecentPhoto;
    /**
     * Each element is one row of COLUMNS albums. The adapter holds this very list, so it is
     * cleared and refilled rather than replaced.
     */
    private final ArrayList<AlbumCacheData[]> rows = new ArrayList<AlbumCacheData[]>();

    public AlbumListTabSpecViewController(Activity activity) {
        super(activity);
    }

    public int generateContentView() {
        return R.layout.qzone_album_tab_list;
    }

    protected int getEmptyTipRes() {
        return 2131632689;
    }

    protected String getHasMoreKey() {
        // There is one key per owner: owner 10001 gives album_list_has_more_10001, which keeps
        // this tab's flag apart from the recent and video tabs of the same owner.
        return "album_list_has_more_" + mUin;
    }

    protected void initContentAdapter() {
        // The adapter keeps a reference to rows, so later rebuilds reach it without building a new
        // adapter.
        QZonePersonalAlbumListAdapter adapter = new QZonePersonalAlbumListAdapter(shellActivity, rows);
        adapter.setIsGuest(isGuest());
        mContentViewListAdapter = adapter;
    }

    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void loadDataFromCache() {
        ArrayList<AlbumCacheData> albums = mAlbumManager.getAlbumList(mUin);
        rows.clear();
        // Worked example: five albums give rows at i = 0, 2 and 4. The inner bound i + j < size
        // stops at index 4, so the last row holds one album and its second cell stays null. An
        // empty cache gives no rows.
        for (int i = 0; i < albums.size(); i += COLUMNS) {
            AlbumCacheData[] row = new AlbumCacheData[COLUMNS];
            for (int j = 0; j < COLUMNS && i + j < albums.size(); j++) {
                row[j] = albums.get(i + j);
            }
            rows.add(row);
        }
        // This guard lets the load run while mContentViewListAdapter is still null; the rows are
        // then ready when the adapter is built.
        if (mContentViewListAdapter != null) {
            mContentViewListAdapter.notifyDataSetChanged();
        }
    }

    protected void updateFooterTips() {
    }

    protected void doRefresh() {
        super.doRefresh();
        // This asks for the first PAGE_SIZE albums of mUin, and the reply is posted to the shell
        // activity's handler.
        mAlbumManager.refreshAlbumList(mUin, AlbumEnvEntryPageSection.g().baseActivityGetHandler(shellActivity), null, PAGE_SIZE);
    }

    protected void doGetMore() {
        super.doGetMore();
        mAlbumManager.getMoreAlbumList(mUin, AlbumEnvEntryPageSection.g().baseActivityGetHandler(shellActivity), PAGE_SIZE);
    }

    /** Called when the tab host switches to this tab. */
    public void changeTab() {
        loadDataFromCache();
    }

    /** Hides the recent photos shown above the albums; false when none were shown (back goes on). */
    public boolean hideRecentPhoto() {
        // Returns true only once after needShowRecentPhoto was set, so a caller can consume a
        // single back press with it and let the next one go on.
        if (!needShowRecentPhoto) {
            return false;
        }
        needShowRecentPhoto = false;
        return true;
    }
}
