/*
 * Screen that shows the relation feed list using RelationFeedPresenter and
 * QZoneRelationFeedAdapter. onCreate builds the layout. initData then binds the relation feeds
 * service and the adapter, and posts a background task that reloads the local cache before
 * requesting the first refresh. Results reach the adapter through updateFeedData, and onDestroy
 * releases the adapter and closes the service.
 */
package com.syteria.feed.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.logic.presenter.RelationFeedPresenter;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.List;

public class QZoneRelationFeedActivity extends QZoneBaseFeedActivity {
    private QZoneFeedService mCurService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    public void onDestroy() {
        if (adapter != null){
            ((QZoneRelationFeedAdapter)adapter).destroy();
        }
        if(mCurService != null){
            mCurService.close();
        }
        super.onDestroy();
    }

    @Override
    public void updateFeedData(List<BusinessFeedData> feeds, boolean isFullData) {
        ((QZoneRelationFeedAdapter) adapter).setData(feeds);
    }

    private void initData() {
        mCurService = QZoneFeedService.getRelationFeedsService();
        addInterestedThing();

        adapter = new QZoneRelationFeedAdapter(this);
        viewList.getRefreshableView().setAdapter(adapter);

        // The load runs on the RealTime handler thread after the adapter is attached, and the
        // cache reload always comes before refreshFeed(0).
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
        setTitle(R.string.gzone_relation_title);
        initListView();
        initEmptyView(findViewById(R.id.empty_tips));
        // Unlike the new-friend screen, the footer is set up with the true flag, and no pull
        // direction is changed here.
        initUIFooter(true);
    }

    @Override
    public void createFeedPresenter() {
        if (baseFeedPresenter == null) {
            baseFeedPresenter = new RelationFeedPresenter(this, this);
        }
    }

    @Override
    public Resources getResources() {
        // Split resources are loaded on each call before the Resources object is returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public String getTimestampKey() {
        // This key differs from the keys of the other feed screens, so each screen keeps its own
        // last-refresh timestamp.
        return "key_relation_feed_refresh_last_timestamp";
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
