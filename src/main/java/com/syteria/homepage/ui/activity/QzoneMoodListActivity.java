/*
 * Activity that lists one user's mood posts through the base feed framework. onCreate reads the
 * uin and nickname, builds the list and its adapter, and binds the service for that uin. It then
 * refreshes on a background handler thread. Results arrive through updateFeedData, which stamps
 * each item's feed type before handing the list to the adapter. A broadcast receiver sets
 * isSubmited, and the next onResume consumes that flag with one reload. Only the logged-in owner
 * gets the title-bar button that opens a publishing screen.
 */
package com.syteria.homepage.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.logic.presenter.MoodListPresenter;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.homepage.business.service.QzoneAppListService;
import com.syteria.network.report.MoodStaticsReport;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.publish.ui.activity.QZonePublishMoodTabActivity;

import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.PerfTracer;

import java.util.List;

public class QzoneMoodListActivity extends QZoneBaseFeedActivity {
    protected String mNickName;
    private QzoneAppListService mShuoshuoSerice;
    protected long mUin;
    protected BroadcastReceiver qqBrocastReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PerfTracer.traceStart("MoodList_onCreate");
        super.onCreate(savedInstanceState);
        // parserData must run before initUI, because initTitle compares mUin with the logged-in
        // uin to decide whether the compose button appears.
        parserData(savedInstanceState);
        PerfTracer.traceStart("MoodList_initUI");
        initUI();
        PerfTracer.trace("MoodList_initUI", "MoodList_initData");
        // initData binds the service before refreshData, whose background task reads it; if the
        // service is still null, only the local-cache step is skipped.
        initData();
        refreshData();
        initFeedBanerBocastReceiver();
        PerfTracer.traceEnd("MoodList_initData");
        PerfTracer.traceEnd("MoodList_onCreate");
    }

    private void parserData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Saved state is used only if it holds key_uin; a bundle whose key_uin is 0 leaves mUin at
        // 0, so the intent is consulted next.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_uin")) {
            this.mUin = savedInstanceState.getLong("key_uin");
            this.mNickName = savedInstanceState.getString("key_nickname");
        }
        if (this.mUin == 0) {
            // If the intent also lacks key_uin, the logged-in user's uin is used, so the list
            // shows the viewer's own posts.
            this.mUin = intent.getLongExtra("key_uin", LoginData.getInstance().getUin());
        }
        if (this.mNickName == null || this.mNickName.length() == 0) {
            this.mNickName = intent.getStringExtra("key_nickname");
        }
    }

    private void initUI() {
        setContentView(R.layout.qzone_activity_mood_tab);
        initTitle();
        initListView();
        initEmptyView(findViewById(R.id.qzone_feeds_list_view_empty_layout));
        initUIFooter(true);
        this.adapter = new QzoneMoodListAdapter(this, this.viewList.getRefreshableView());
        this.viewList.getRefreshableView().setAdapter(this.adapter);
    }

    private void initTitle() {
        // Both branches set the same title; the right button is shown and wired to onButtonClick
        // only when mUin equals the logged-in uin.
        if (this.mUin != LoginData.getInstance().getUin()) {
            setTitle("说说");
            return;
        }
        setTitle("说说");
        this.rightView.setOnClickListener(this.onButtonClick);
        this.rightView.setVisibility(View.VISIBLE);
        this.rightView.setText("写说说");
    }

    private void initData() {
        this.mShuoshuoSerice = QzoneAppListService.getShuoShuoService(this.mUin);
        addInterestedThing();
    }

    private void refreshData() {
        // The cache refresh and refreshFeed(0) are posted to the shared named handler thread
        // instead of running on the UI thread.
        QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                if (QzoneMoodListActivity.this.mShuoshuoSerice != null) {
                    QzoneMoodListActivity.this.mShuoshuoSerice.refreshLocalCache();
                }
                QzoneMoodListActivity.this.refreshFeed(0);
            }
        });
    }

    @Override
    public void onRefreshFinish(QZoneResult result) {
        // Only failures are handled here: a null or unsuccessful result shows the network error in
        // the empty view, and a success leaves the view as it is.
        if (result == null) {
            showEmptyView(R.string.error_net);
        } else if (!result.getSucceed()) {
            showEmptyView(R.string.error_net);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared even when it is already false, so one received broadcast causes at
        // most one reload and scroll to the top.
        if (this.isSubmited) {
            refreshFeed(0);
            scrollToTop();
        }
        this.isSubmited = false;
        PerfTracer.traceClick2Completed(this);
    }

    @Override
    public void onDestroy() {
        if (this.adapter != null) {
            ((QzoneMoodListAdapter) this.adapter).destroy();
        }
        if (this.viewList != null) {
            this.viewList.setAdapter(this.adapter);
        }
        super.onDestroy();
        // Unregistering runs after super.onDestroy; a failure is only printed, and the field then
        // keeps its reference.
        if (this.qqBrocastReceiver != null) {
            try {
                unregisterReceiver(this.qqBrocastReceiver);
                this.qqBrocastReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FeedComponentProxy.instance.getUiInterface().recyleFeedView(false, this.activetyNumber);
    }

    public View.OnClickListener onButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RDMEtraMsgCollector.getInstance().addNoramlClickAction(QzoneMoodListActivity.this.simpleClassname, v);
            // Both branches open a publishing screen with the same source tag and code 22; the
            // report below is sent whichever branch is taken.
            if (QZonePublishMoodTabActivity.canOpenPublishSecretShuoshuoH5Tab()) {
                QzoneMoodListActivity.this.toPublishMoodTabActivity("shuoshuoList", 22);
            } else {
                QzoneMoodListActivity.this.toPublishMood("shuoshuoList", 22);
            }
            MoodStaticsReport.reportClickEntryInAppList();
        }
    };

    @Override
    public QZoneBaseFeedService getCurFeedService() {
        // Null until initData has run.
        return this.mShuoshuoSerice;
    }

    @Override
    public void updateFeedData(List<BusinessFeedData> list, boolean isLoadMore) {
        // Every item is tagged with feed type 4099 before display; a null or empty list skips the
        // tagging but is still passed to setData.
        if (!(list == null || list.isEmpty())) {
            for (BusinessFeedData data : list) {
                data.feedType = 4099;
            }
        }
        if (this.adapter != null) {
            ((QzoneMoodListAdapter) this.adapter).setData(list);
        }
    }

    private void initFeedBanerBocastReceiver() {
        // The receiver is created and registered at most once; if registration throws, the field
        // stays set, so a later call does not retry.
        if (this.qqBrocastReceiver == null) {
            this.qqBrocastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Only this action sets isSubmited; onResume later reads and clears it.
                    if (action.equals("com.tencent.tim.SignInSbumited")) {
                        QzoneMoodListActivity.this.isSubmited = true;
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.tencent.tim.SignInSbumited");
            try {
                registerReceiver(this.qqBrocastReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void createFeedPresenter() {
        // Created lazily and only once, so repeated calls keep the first MoodListPresenter.
        if (this.baseFeedPresenter == null) {
            this.baseFeedPresenter = new MoodListPresenter(this, this);
        }
    }

    @Override
    public String getTimestampKey() {
        // The key is fixed, so it is the same whichever uin this list shows.
        return "key_home_page_mood_refresh_last_timestamp";
    }

    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
