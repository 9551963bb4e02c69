/*
 * Shows the list of feed type 7: onCreate lays out the screen, then builds the service and the
 * adapter, and on a background thread posts the cached list before asking for a refresh.
 * updateFeedData hands each delivered list to the adapter whole. onDestroy releases the adapter
 * and closes the service, which stops its event observer and feed manager.
 */
package com.syteria.feed.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.widget.ListView;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.List;

/**
 * "My feeds": the feeds about the signed-in account (what friends did with its feeds), opened from
 * the friends' feed (its push banner passes "launch_time" and "refer"). The feed cards act as on
 * the friends' feed; the click processor tells this list apart where a delete targets the
 * original feed.
 */
public class QZoneMyFeedActivity extends QZoneBaseFeedActivity {
    private QZoneFeedService mCurService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout comes first, since initData attaches the adapter to viewList's list view.
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            ((QZoneEventTagFeedAdapter) adapter).destroy();
        }
        if (mCurService != null) {
            mCurService.close();
        }
        super.onDestroy();
    }

    @Override
    public void updateFeedData(List<BusinessFeedData> feeds, boolean isFullData) {
        ((QZoneEventTagFeedAdapter) adapter).setData(feeds);
    }

    private void initData() {
        // A new service is built for each screen and closed in onDestroy.
        mCurService = QZoneFeedService.getMyFeedService();
        addInterestedThing();
        adapter = new QZoneEventTagFeedAdapter(this, (ListView) viewList.getRefreshableView());
        viewList.getRefreshableView().setAdapter(adapter);
        // Runs off the UI thread: the cached list is posted first, so the screen has something to
        // show before the refresh answer.
        QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                mCurService.refreshLocalCache();
                refreshFeed(0);
            }
        });
    }

    private void initUI() {
        setContentView(R.layout.qz_feed_activity);
        setTitle(R.string.qzone_my_feed_title);
        initListView();
        initEmptyView(findViewById(R.id.empty_tips));
        initUIFooter(true);
    }

    @Override
    public Resources getResources() {
        // The installed split's resources are loaded into this context before each lookup.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public String getTimestampKey() {
        return "key_my_feed_refresh_last_timestamp";
    }

    @Override
    public boolean needShowNoNetworkTips() {
        return true;
    }

    @Override
    public QZoneBaseFeedService getCurFeedService() {
        return mCurService;
    }
}
