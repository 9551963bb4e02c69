/*
 * Shows a list of locally grouped photo albums offered for upload, filled first from the guide
 * manager's cached group list and otherwise from an asynchronous check, then extended with more
 * groups as the user scrolls to the bottom. Each asynchronous result is applied to the adapter on
 * the UI thread, and only if at least one group in it passes canShow. The adapter's images are
 * recycled in onStop and the adapter is re-notified on the next onResume. Upload events received
 * through the event center can close the pending group or finish the screen.
 */
package com.syteria.album.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.QZoneTitleBarActivity;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.detail.ui.component.FeedDetailCommentTips;
import com.syteria.network.report.ClickReport;
import com.syteria.util.LocalPhotoGuideManager;
import com.syteria.util.ViewUtils;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.media.ImageManagerEnv;
import com.tencent.component.media.photogif.PhotoGifDrawable;
import com.tencent.widget.AbsListView;

import common.config.service.QzoneConfig;

import cooperation.qzone.video.QzoneVideoBeaconReport;

import java.util.ArrayList;

/**
 * 相册上传历史页面
 *
 */
public class QzoneHistoryPhotoGroupActivity extends QZoneTitleBarActivity implements Observer {
    private final String mTitle = QzoneConfig.getInstance().getConfig("PhotoUpload", "historyLocalPhotoActivityTitle", "推荐上传的相册集");
    private final String mSubtitle = QzoneConfig.getInstance().getConfig("PhotoUpload", "historyLocalPhotoActivitySubTitle", "发表前仅自己可见");

    private QZonePullToRefreshListView listView;
    /**
     * Static, so it holds the refer extra of the most recently created instance and is read
     * through getRefer; it is null until an instance reads an intent that carries the extra.
     */
    private static String mRefer;

    private QzoneHistoryPhotoGroupAdapter mGroupAdapter;
    /**
     * Makes onStop recycle the images only once per stop, and makes onResume re-notify the adapter
     * only after a recycle has happened.
     */
    private boolean hasRecycleImages = false;
    private FeedDetailCommentTips mFooterTips;
    /**
     * Remembers the first visible position of the last load request, so repeated scroll callbacks
     * at the same bottom position do not start another load.
     */
    private int mLastLoadFirstVisibleItem = -1;

    private AbsListView.OnScrollListener mListViewScrollListener = new AbsListView.OnScrollListener() {
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // The list is at the bottom when first plus visible equals total, a count that
            // includes the header and footers; for example first 5 plus visible 4 equals total 9.
            if (mLastLoadFirstVisibleItem != firstVisibleItem && firstVisibleItem + visibleItemCount == totalItemCount) {     //滑动到底部了
                setFooterState(1);
                tryToLoadMorelocalPhoto();
                mLastLoadFirstVisibleItem = firstVisibleItem;
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();

        // Registration happens after initUI, because the event handlers use mGroupAdapter, which
        // initUI creates.
        registerEventObserver();

        Intent intent = getIntent();
        if (null != intent) {
            mRefer = intent.getStringExtra("refer");
        }
        QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "photo_guide_upload_photos_explore");
        ClickReport.report(641, 1, "1", true, new String[]{""});
    }

    @Override
    public void onResume() {
        super.onResume();
        PhotoGifDrawable.l(null);
        // Images recycled in onStop are redrawn by notifying the adapter, and the flag is cleared
        // so the next onStop can recycle again.
        if (hasRecycleImages) {
            notifyAdapter(mGroupAdapter);
            hasRecycleImages = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PhotoGifDrawable.l(ImageManagerEnv.g().getPhotoGifDefaultDrawable());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!hasRecycleImages && mGroupAdapter != null) {
            hasRecycleImages = true;
            mGroupAdapter.recycleAllImage();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching an adapter that
        // is being torn down.
        unregisterEventObserver();
        super.onDestroy();
    }

    private void initUI() {
        setContentView(R.layout.qzone_history_photo_upload_activity);
        setTitle(mTitle);
        centerView.setMaxEms(20);

        //列表初始化
        listView = (QZonePullToRefreshListView) findViewById(R.id.listCard);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.qzone_history_photo_upload_activity_head_layout, null);
        TextView subTitle = (TextView) layout.findViewById(R.id.textView_publish_tip);
        if (subTitle != null) {
            subTitle.setText(mSubtitle);
        }
        // The final false makes the subtitle header unselectable.
        listView.addHeaderView(layout, null, false);
        //尾部增加10dp的空间
        View footView = new View(this);
        footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(10.0F)));
        listView.addFooterView(footView);

        //刷新栏
        initUIfooter(listView);

        mGroupAdapter = new QzoneHistoryPhotoGroupAdapter(this);
        listView.getRefreshableView().setAdapter(mGroupAdapter);
        ArrayList<LocalPhotoEventGroupCacheData> historyList = LocalPhotoGuideManager.getInstance().getGroupList();
        // Cached groups are shown directly without the canShow filter; only an empty or null cache
        // starts a fresh fetch.
        if (historyList == null || historyList.isEmpty()) {
            fetchHistoryPhotoGroupDataList();
        } else {
            mGroupAdapter.setList(historyList);
            mGroupAdapter.notifyDataSetChanged();
        }
        // The adapter is also the list's recycler listener, so it is notified when row views are
        // recycled.
        listView.setRecyclerListener(mGroupAdapter);
        listView.setOnScrollListener(mListViewScrollListener);
    }

    //footer
    private void initUIfooter(QZonePullToRefreshListView list) {
        mFooterTips = new FeedDetailCommentTips(this, getHandler());
        mFooterTips.setLoadingDataText("拼命寻找照片中");
        mFooterTips.setLoadingMoreDataText("拼命寻找照片中");
        mFooterTips.getFooterRootView().setBackgroundColor(0x0);
        // Starts the footer in the same state that tryToLoadMorelocalPhoto restores after every
        // load.
        setFooterState(7);
        list.addFooterView(mFooterTips);
    }

    private void setFooterState(int state) {
        mFooterTips.setState(state);
    }

    private void fetchHistoryPhotoGroupDataList() {
        LocalPhotoGuideManager.getInstance().triggerIsTurnToCheck(new LocalPhotoGuideManager.CheckLocalPhotoEventListener() {
            @Override
            public void onCheckfinish(boolean isSuccess, final ArrayList<LocalPhotoEventGroupCacheData> finalListData) {
                // On failure, an empty result or no displayable group, nothing happens and the
                // adapter keeps its current list.
                if (isSuccess && finalListData != null && !finalListData.isEmpty() && canShow(finalListData)) {

                    // The adapter update is posted to the UI thread, because it changes views from
                    // inside the listener callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGroupAdapter.setList(finalListData);
                            mGroupAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, false);
    }

    private void tryToLoadMorelocalPhoto() {
        // Unlike the first fetch, new groups are appended with addList instead of replacing the
        // list.
        LocalPhotoGuideManager.getInstance().tryToLoadMoreAlbum(new LocalPhotoGuideManager.CheckLocalPhotoEventListener() {
            @Override
            public void onCheckfinish(boolean isSuccess, final ArrayList<LocalPhotoEventGroupCacheData> finalListData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccess is not checked here; a non-empty batch is appended if canShow
                        // passes.
                        if (finalListData != null && finalListData.size() > 0 && canShow(finalListData)) {
                            mGroupAdapter.addList(finalListData);
                            mGroupAdapter.notifyDataSetChanged();
                        }
                        // The footer is reset whether or not anything was added, which ends the
                        // loading state set by the scroll listener.
                        setFooterState(7);
                    }
                });
            }
        });
    }

    // at least one open group with 3 or more photos
    private boolean canShow(ArrayList<LocalPhotoEventGroupCacheData> finalListData) {
        boolean canShow = false;
        // Stops at the first match, and the whole batch is shown even if only one group qualifies;
        // for example, open groups of 2 and 4 photos return true at the second group.
        for (LocalPhotoEventGroupCacheData item : finalListData) {
            if (item == null || item.isHasClosed()) {
                continue;
            } else if (item.mListLocalPhotoDatas.size() < 3) {
                continue;
            } else {
                canShow = true;
                break;
            }
        }

        return canShow;
    }

    private void registerEventObserver() {
        // Subscribes to codes 1, 2 and 3 with UI-thread delivery; onEventUIThread acts only on 1
        // and 2, so code 3 has no effect here.
        EventCenter.getInstance().addUIObserver(this, "PHOTOUPLOADACTION", 1, 2, 3);
    }

    private void unregisterEventObserver() {
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public void onEventAsyncThread(Event event) {

    }

    @Override
    public void onEventUIThread(Event event) {
        // Code 1 closes the adapter's pending send group and code 2 closes this screen.
        if ("PHOTOUPLOADACTION".equals(event.source.getName())) {
            switch (event.what) {
                case 1:
                    mGroupAdapter.closePendingSendPhotoGroup();
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    }

    public static String getRefer() {
        return mRefer;
    }

    @Override
    public Resources getResources() {
        // Split-install resources are loaded into this context on every call before the resources
        // are returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
