/*
 * Shows the owner's videos through QzoneVideoListAdapter and sends video list requests for refresh
 * and get-more through the video environment of AlbumEnvPhotoListSection. Both paths go through
 * sendVideoRequest, which differ only in the action string. It builds a get_video_list_req for
 * mUin and routes the reply to the shell activity's handler, wrapped by ServiceCallbackWrapper,
 * with AlbumManager's instance passed along. The adapter reads the page through an anonymous
 * PhotoListHelper. That helper gives only the inflater, resources, context, list view and owner,
 * and reports plain view mode with nothing picked and no click handling.
 */
package com.syteria.proxy.albumcomponent.controller.entrypage;

import NS_MOBILE_VIDEO.get_video_list_req;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.R;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.LoveAlbumTimeEvent;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnvPhotoListSection;
import com.syteria.proxy.albumcomponent.manager.AlbumManager;
import com.syteria.proxy.albumcomponent.manager.IAlbumManager;
import com.syteria.proxy.albumcomponent.model.PhotoPoiArea;
import com.syteria.proxy.albumcomponent.model.SameDayPhoto;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.albumcomponent.ui.adapter.QzoneVideoListAdapter;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The album page's video tab (factory type 8): the owner's videos; a pull asks the video
 * environment for the list ("getVideoList"), the end of the list for more
 * ("getVideoList_getmore").
 */
public class AlbumVideoTabSpecViewController extends PersonalAlbumBaseTabSpecViewController {
    /**
     * These are the rows the video adapter draws; they are handed to it once in
     * initContentAdapter.
     */
    private final ArrayList<DbCacheData[]> rows = new ArrayList<DbCacheData[]>();

    public AlbumVideoTabSpecViewController(Activity activity) {
        super(activity);
    }

    public int generateContentView() {
        return R.layout.qzone_album_tab_list;
    }

    protected int getEmptyTipRes() {
        return 2131632689;
    }

    protected String getHasMoreKey() {
        return "album_video_has_more_" + mUin;
    }

    protected void initContentAdapter() {
        // helper is a field initialised after super(activity) returns, so it is non-null only once
        // the constructor has finished.
        mContentViewListAdapter = new QzoneVideoListAdapter(helper, rows, isGuest());
    }

    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void loadDataFromCache() {
        // This only redraws the adapter from rows as they stand. Unlike the other tabs, nothing is
        // read from the album manager's cache here.
        mContentViewListAdapter.notifyDataSetChanged();
    }

    protected void updateFooterTips() {
    }

    protected void doRefresh() {
        super.doRefresh();
        // The refresh and get-more requests are identical except for this action string.
        sendVideoRequest("getVideoList");
    }

    protected void doGetMore() {
        super.doGetMore();
        sendVideoRequest("getVideoList_getmore");
    }

    private void sendVideoRequest(String action) {
        // The environment is looked up on every call by video type and owner, so the current mUin
        // decides which one answers.
        IAlbumManager.IEnvironment environment = AlbumEnvPhotoListSection.g().getEnv(AlbumEnvPhotoListSection.TYPE_ENV_VIDEO, mUin);
        // With no environment for this owner, no request is sent and nothing reaches the handler.
        if (environment != null) {
            // The second argument of the request is an empty string for both refresh and get-more.
            // The two null arguments are passed on as they are.
            environment.sendRequest(action, new get_video_list_req(mUin, ""), null, null,
                    ServiceCallbackWrapper.obtain(AlbumEnvEntryPageSection.g().baseActivityGetHandler(shellActivity)),
                    AlbumManager.getInstance());
        }
    }

    /**
     * What the video list asks of its page: the tab's inflater, resources and owner; the video tab only
     * shows the videos (no selecting, praising or commenting on the tab: those answer nothing).
     */
    private final PhotoListHelper helper = new PhotoListHelper() {
        // Empty, so a comment action from this tab does nothing.
        public void commentSinglePhotoOrVideo(PhotoCacheData photo, int position) {
        }

        // There is no album behind the video tab, so callers get null here.
        public AlbumCacheData getAlbumCacheData() {
            return null;
        }

        // A new empty list is returned on each call, so no index is ever marked as clicked, and
        // changes a caller makes to it are lost.
        public ArrayList<Integer> getClickIndexList() {
            return new ArrayList<Integer>();
        }

        public int getClickPositionByTimeLine() {
            return 0;
        }

        // The inflater, resources and context all come from the shell activity.
        public LayoutInflater getLayoutInflater() {
            return LayoutInflater.from(shellActivity);
        }

        // Returns mContentviewList as it is at the time of the call.
        public QZonePullToRefreshListView getListView() {
            return mContentviewList;
        }

        public Resources getResources() {
            return shellActivity.getResources();
        }

        public Context getmContext() {
            return shellActivity;
        }

        // The mode flags are fixed: not big mode, not from picking, not single, not multiple.
        public boolean isBigMode() {
            return false;
        }

        public boolean isFromSelectPhoto() {
            return false;
        }

        public boolean isMultipleModel() {
            return false;
        }

        public boolean isSingleModel() {
            return false;
        }

        // This is the only mode flag that is true, so the list is treated as plain viewing.
        public boolean isViewModel() {
            return true;
        }

        public int methodHasmore() {
            return 0;
        }

        public View.OnClickListener modifyPoiAreaBigEventDescClickListener(PhotoPoiArea poiArea) {
            return null;
        }

        // Every click listener factory below returns null, so no photo, description, place,
        // select-all or time click is wired on this tab.
        public View.OnClickListener newPhotoClickListener(int position, int index) {
            return null;
        }

        public View.OnClickListener newPhotoClickListener(int position, int index, String lloc, PhotoCacheData photo, SameDayPhoto sameDayPhoto) {
            return null;
        }

        public View.OnClickListener newPhotoModifyBigEventDescClickListener(LoveAlbumTimeEvent timeEvent, long time) {
            return null;
        }

        public View.OnClickListener newPhotoModifyDescClickListener(PhotoCacheData photo) {
            return null;
        }

        public View.OnClickListener newPhotoModifyPoiClickListener(PhotoPoiArea poiArea) {
            return null;
        }

        public View.OnClickListener newPhotoSelcetAllClickListener(SameDayPhoto sameDayPhoto) {
            return null;
        }

        public View.OnClickListener newSaveTimeClickListener(PhotoCacheData[] photos, SameDayPhoto sameDayPhoto) {
            return null;
        }

        public View.OnClickListener photoModifyPoiClickListener(PhotoPoiArea poiArea) {
            return null;
        }

        public void praiseSinglePhotoOrVideo(PhotoCacheData photo, int position) {
        }

        // A fresh empty map is returned on each call, so there are no current parameters to read
        // or keep.
        public HashMap<String, Long> propertyCurParams() {
            return new HashMap<String, Long>();
        }

        public boolean propertyIsGetPhotoByTimeLine() {
            return false;
        }

        // Returns 0, the same value BasePhotoModelController's mSelectMode uses for viewing.
        public int propertySelectMode() {
            return 0;
        }

        // The owner is read from mUin at call time, so it follows the controller's current owner.
        public long propertyUin() {
            return mUin;
        }

        public void setClickPhotolloc(String lloc) {
        }
    };
}
