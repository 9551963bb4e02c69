/*
 * Screen that shows a feed list in one of three modes chosen from intent extras: hot feeds,
 * suggest-more for one uin, or the default new-friend feed. onCreate reads the extras first,
 * because the title set in initUI and the service picked in initData both depend on the mode
 * flags. initData binds a QZoneFeedService and a QZoneNewFriendFeedAdapter to the list.
 * refreshData then posts the first load to a background handler thread. Results reach the adapter
 * through updateFeedData, and onDestroy releases the adapter and closes the service.
 */
package com.syteria.feed.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.logic.presenter.NewFriendFeedPrensenter;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.HashMap;
import java.util.List;

public class QZoneNewFriendFeedActivity extends QZoneBaseFeedActivity {
    private QZoneFeedService mCurService;
    private boolean mNeedRefreshHotFeeds = true;
    /**
     * Package-private so QZoneNewFriendFeedAdapter can read it and change hot recommendation
     * headers.
     */
    boolean mIsHotFeedsMode = false;
    private String mHotFeedsKey;
    boolean mIsGetNewFeedsMode = false;

    private HashMap<Integer, String> busi_param;
    private long feeduin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        initUI();
        initData();
        refreshData();
    }

    @Override
    public void onDestroy() {
        // Releases the adapter and closes the feed service before the base teardown; the null
        // checks skip either one that was never created.
        if (adapter != null){
            ((QZoneNewFriendFeedAdapter)adapter).destroy();
        }
        if (mCurService != null) {
            mCurService.close();
        }
        super.onDestroy();
    }

    @Override
    public void updateFeedData(List<BusinessFeedData> feeds, boolean isFullData) {
        ((QZoneNewFriendFeedAdapter) adapter).setData(feeds);
    }

    private void initData() {
        // Hot mode wins when both hot_feeds_mode and get_suggestmore are set; the suggest-more
        // service gets the uin and business map read by parseIntent.
        if (mIsHotFeedsMode) {
            mCurService = QZoneFeedService.getHotFeedsService();
        } else if(mIsGetNewFeedsMode){
            mCurService = QZoneFeedService.getSuggestMoreService(feeduin, busi_param);
        }else {
            mCurService = QZoneFeedService.getNewFeedService();
        }
        addInterestedThing();

        adapter = new QZoneNewFriendFeedAdapter(this, viewList.getRefreshableView());

        viewList.getRefreshableView().setAdapter(adapter);
    }

    private void refreshData() {
        QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                if(QZoneNewFriendFeedActivity.this.mIsHotFeedsMode){
                    mCurService.refreshLocalCache();
                }
                // Worked case: with hot_feeds_mode true and hot_feeds_refresh false, only the
                // local cache is reloaded and refreshFeed is not called; outside hot mode
                // refreshFeed(0) always runs and the cache step is skipped.
                if (!QZoneNewFriendFeedActivity.this.mIsHotFeedsMode || mNeedRefreshHotFeeds) {
                    refreshFeed(0);
                }

            }
        });
    }

    private void parseIntent() {
        mIsHotFeedsMode = getIntent().getBooleanExtra("hot_feeds_mode", false);
        mIsGetNewFeedsMode = getIntent().getBooleanExtra("get_suggestmore",false);
        if (mIsHotFeedsMode) {
            // The refresh flag defaults to true, so hot mode refreshes unless the caller opts out.
            mNeedRefreshHotFeeds = getIntent().getBooleanExtra("hot_feeds_refresh", true);
            mHotFeedsKey = getIntent().getStringExtra("hot_feeds_feedskey");
        } else if(mIsGetNewFeedsMode){
            busi_param =  (HashMap<Integer, String>) getIntent().getSerializableExtra("get_suggestmore_busi");
            // A missing uin extra falls back to 0.
            feeduin = getIntent().getLongExtra("get_suggestmore_uin",0);
        }
    }

    private void initUI() {
        setContentView(R.layout.qz_feed_activity);
        if(mIsGetNewFeedsMode){
            setTitle("更多动态");
        }else{
            setTitle(mIsHotFeedsMode ? R.string.gzone_new_topic_feed_title : R.string.gzone_new_friend_feed_title);
        }
        initListView();
        initUIFooter();
        viewList.setSupportPullDown(false);
        viewList.setSupportPullUp(true);
        initEmptyView(findViewById(R.id.empty_tips));
    }

    @Override
    public void createFeedPresenter() {
        if (baseFeedPresenter == null) {
            baseFeedPresenter = new NewFriendFeedPrensenter(this, this);
        }
    }

    @Override
    public Resources getResources() {
        // Loads split-installed resources into the activity's Resources on every call before
        // returning them, so layouts and strings from the split resolve.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public QZoneBaseFeedService getCurFeedService() {
        return mCurService;
    }

    @Override
    public String getTimestampKey() {
        return "key_new_friend_feed_refresh_last_timestamp";
    }

    @Override
    public boolean needShowNoNetworkTips() {
        return true;
    }
}
