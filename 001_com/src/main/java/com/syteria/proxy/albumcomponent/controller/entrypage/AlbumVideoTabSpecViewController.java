package com.syteria.proxy.albumcomponent.controller.entrypage;

import NS_MOBILE_VIDEO.get_video_list_req;

import android.app.Activity;
import android.view.View;

import com.syteria.R;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnvPhotoListSection;
import com.syteria.proxy.albumcomponent.manager.AlbumManager;
import com.syteria.proxy.albumcomponent.manager.IAlbumManager;
import com.syteria.proxy.albumcomponent.ui.adapter.QzoneVideoListAdapter;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;

/**
 * The album page's video tab (factory type 8): the owner's videos; a pull asks the video
 * environment for the list ("getVideoList"), the end of the list for more
 * ("getVideoList_getmore").
 */
public class AlbumVideoTabSpecViewController extends PersonalAlbumBaseTabSpecViewController {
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
        mContentViewListAdapter = new QzoneVideoListAdapter(null, rows, isGuest());
    }

    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void loadDataFromCache() {
        mContentViewListAdapter.notifyDataSetChanged();
    }

    protected void updateFooterTips() {
    }

    protected void doRefresh() {
        super.doRefresh();
        sendVideoRequest("getVideoList");
    }

    protected void doGetMore() {
        super.doGetMore();
        sendVideoRequest("getVideoList_getmore");
    }

    private void sendVideoRequest(String action) {
        IAlbumManager.IEnvironment environment = AlbumEnvPhotoListSection.g().getEnv(AlbumEnvPhotoListSection.TYPE_ENV_VIDEO, mUin);
        if (environment != null) {
            environment.sendRequest(action, new get_video_list_req(), null, null,
                    ServiceCallbackWrapper.obtain(AlbumEnvEntryPageSection.g().baseActivityGetHandler(shellActivity)),
                    AlbumManager.getInstance());
        }
    }
}
