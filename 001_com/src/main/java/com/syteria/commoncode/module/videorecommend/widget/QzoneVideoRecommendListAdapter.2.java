package com.syteria.commoncode.module.videorecommend.widget;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.commoncode.module.videorecommend.VideoFloatReport;
import com.syteria.commoncode.module.videorecommend.model.PasterVideoInfo;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.network.report.ClickReport;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.util.QZLog;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManagerUtils;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.widget.AbsListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * ugcKey is stored as given by setUgcKey.
     */
    public String ugcKey;

    /**
     * Keyed by feed position and shared by all instances. An exposed ad must report when its row
     * is removed.
     */
    public static HashMap<Integer, VideoRecommendInfo> mNeedReportExposeAdvMap = new HashMap<Integer, VideoRecommendInfo>();//曝光过的广告数据，当移除该数据时，必须实时上报

    /**
     * One adapter row. itemType 1 is the header, 2 a video and 3 the trailing placeholder.
     */
    public static class VideoItemData {
        public boolean isShowAllDesc = false;
        public int descLineCount = 0;
        public boolean isInitDescLineCount = false;
        public boolean isVideoAdv = false;

        public int itemType;
        public VideoRecommendInfo videoRecommendInfo; // set when itemType == 2
        /**
         * Matched by delVideoItem and updateConcernDate instead of the list index.
         */
        public int position; // the position in feeds video list
        public int dataType; // 1,普通 2,广告
        public Rect rect;

        public String getVideoId() {
            if (videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null) {
                return videoRecommendInfo.mCellVideoInfo.videoId;
            }
            return null;
        }

    }

    private int mAdvReportStayTimeIndex;
    private boolean mNeedReportStayTime;
    private long mAdvReportBeginTime;

    public Holder mCurrentHolder;
    protected QZonePullToRefreshListView mListView;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mAdapterFirstEmptyItemHeight;//标题栏+SubTab+全屏视频窗
    public boolean needUpdatePopVideoTime;

    protected QzoneVideoRecommendListHelper mHelper;
    public Holder mFullScreenHolder;

    List<VideoItemData> mData = new ArrayList<>();
    protected boolean mIsGetRecommendVideoResponse = false;
    protected boolean mIsGetRecommendVideoSuccess = false;
    protected boolean mIsFirstVideoHolderInited = false;
    private Handler mHandler;
    protected boolean mIsCurrentVideoHolderNeedNotify;
    private HashMap<Integer, MaskHeightInfo> mItemHeightMap;
    private HashMap<String, Holder> mPreloadPasterVideoMap;

    private boolean isCrossViewVideoPlayEnabled() {
        return BaseVideoManagerUtils.ebr() != null;
    }

    public void onCurrentHolderInited() {
        if (mCurrentHolder != null && mCurrentHolder.maskSpring != null) {
            float springValue = (float) mCurrentHolder.maskSpring.aSw();
            if (springValue != 0) {
                mCurrentHolder.maskSpring.S(springValue);
                mCurrentHolder.maskSpring.T(0);
            }
        }

        // Index 0 is the header, so index 1 is the first video. Returning here leaves
        // mIsFirstVideoHolderInited false, so the setup runs again on the next call.
        VideoItemData firstVideo = getItem(1);

        if (null == firstVideo) {
            return;
        }

        // Only when the surface change reports zNW is onListViewIdle skipped. The pop video time
        // is then marked for update instead, and every other path starts idle handling.
        if (isCrossViewVideoPlayEnabled()) {
            if (mCurrentHolder != null) {
                mChangeSurfaceResult = BaseVideoManagerUtils.C(mCurrentHolder.videoView);
                if (mChangeSurfaceResult != null && mChangeSurfaceResult.zNV) {
                    BaseVideoManager.getInstance().a(mCurrentHolder.videoPlayInfoListener);
                }
                if (mChangeSurfaceResult != null && mChangeSurfaceResult.zNW) {
                    BaseVideoManager.getInstance().eau();
                    needUpdatePopVideoTime = true;
                } else {
                    onListViewIdle(true);
                }
            } else {
                onListViewIdle(true);
            }
        } else {
            onListViewIdle(true);
        }

        setTopTitle();
        startTimeTask();

        mIsFirstVideoHolderInited = true;
    }

    private BaseVideoManagerUtils.ChangeSurfaceResult mChangeSurfaceResult;

    public void loadPasterVideoAdv(String videoId, PasterVideoInfo pasterVideoInfo) {
        if (TextUtils.isEmpty(videoId)) {
            QZLog.e("zakiwang", "passed params are wrong!");
            return;
        }
        if (null == mPreloadPasterVideoMap || !mPreloadPasterVideoMap.containsKey(videoId)) {
            QZLog.e("zakiwang", "mPreloadPasterVideoMap's state is invalid!");
            return;
        }
        Holder correspond_holder = mPreloadPasterVideoMap.get(videoId);
        if (null == correspond_holder
                || null == correspond_holder.videoItemData
                || null == correspond_holder.videoItemData.videoRecommendInfo
                || null == correspond_holder.videoItemData.videoRecommendInfo.mCellVideoInfo) {
            QZLog.e("zakiwang", "mPreloadPasterVideo correspond holder's state is invalid!");
            return;
        }
        // Holders in the preload map can be rebound to another video, so a response whose videoId
        // no longer matches the holder's video is dropped.
        if (TextUtils.isEmpty(correspond_holder.videoItemData.videoRecommendInfo.mCellVideoInfo.videoId)
                || !videoId.equals(correspond_holder.videoItemData.videoRecommendInfo.mCellVideoInfo.videoId)) {
            QZLog.i("zakiwang", "dismatch holder,direct pass!");
            return;
        }

        if (null != correspond_holder.videoPasterView) {

            //拉取到服务器新数据
            if (null != pasterVideoInfo) {
                QZLog.i("zakiwang", "pasterVideoInfo data is from server!");

                correspond_holder.videoItemData.videoRecommendInfo.setPasterVideoInfo(pasterVideoInfo);
                VideoPlayInfo pasterVideoPlayInfo = correspond_holder.videoItemData.videoRecommendInfo.initPasterVideoPlayInfo();

                if (null != pasterVideoPlayInfo) {
                    // isPreloadPasterAdv is set only when a play info could be built.
                    correspond_holder.isPreloadPasterAdv = true;
                    correspond_holder.videoPasterView.setVideoPlayInfo(pasterVideoPlayInfo);
                    correspond_holder.videoPasterView.setPasterVideoEventListener(getPasterVideoEventListener());
                } else {
                    QZLog.i("zakiwang", "videoPlayInfo converts wrong!");
                }
            } else { //拉取缓存数据
                QZLog.i("zakiwang", "pasterVideoInfo data is from cache!");
                PasterVideoInfo localPasterVideoInfo = correspond_holder.videoItemData.videoRecommendInfo.getPasterVideoInfo();
                if (null != localPasterVideoInfo) {
                    VideoPlayInfo pasterVideoPlayInfo = correspond_holder.videoItemData.videoRecommendInfo.initPasterVideoPlayInfo();

                    if (null != pasterVideoPlayInfo) {
                        correspond_holder.isPreloadPasterAdv = true;
                        correspond_holder.videoPasterView.setVideoPlayInfo(pasterVideoPlayInfo);
                        correspond_holder.videoPasterView.setPasterVideoEventListener(getPasterVideoEventListener());
                    } else {
                        QZLog.i("zakiwang", "videoPlayInfo converts wrong!");
                    }
                }
            }
        }
    }

    /**
     * Returns null when no holder is registered for videoId.
     */
    public Holder getPastAdvRequestHolder(String videoId) {
        if (null == mPreloadPasterVideoMap || !mPreloadPasterVideoMap.containsKey(videoId)) {
            QZLog.e("QzoneVideoRecommendListAdapter", "mPreloadPasterVideoMap's state is invalid!");
            return null;
        }
        return mPreloadPasterVideoMap.get(videoId);
    }

    public void dispatchMoveEvent(MotionEvent ev) {
        if (mCurrentHolder == null || mCurrentHolder.videoView == null || mCurrentHolder.videoView.mCommentListView == null) {
            return;
        }
        // A copy is dispatched and always recycled, so the comment list never changes the caller's
        // event.
        MotionEvent event = MotionEvent.obtain(ev);
        if (checkTouchOnCommentListView(event)) {
            mCurrentHolder.videoView.mCommentListView.dispatchTouchEvent(event);
        }
        event.recycle();
    }

    public void onUpdateFullScreenFollowState() {
        if (mFullScreenHolder == null || mFullScreenHolder.videoView == null) {
            return;
        }
        VideoItemData itemData = mFullScreenHolder.videoView.getCurrentData();
        if (itemData != null && itemData.itemType == 2
                && itemData.videoRecommendInfo != null && itemData.videoRecommendInfo.mCellUserInfo != null
                && itemData.videoRecommendInfo.mFeedCommInfo != null) {
            if (checkConcernState(itemData.videoRecommendInfo.mCellUserInfo.getUser().uin)) {
                disableOperatemask(itemData.videoRecommendInfo.mFeedCommInfo.operatemask, 1);
            }
            mFullScreenHolder.videoView.invalideFollowBtn();
        }
    }

    public void onUpdateFullScreenCommenState() {
        if (mFullScreenHolder == null || mFullScreenHolder.videoView == null) {
            return;
        }
        mFullScreenHolder.videoView.updateCommentNum();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFullScreenHolder != null && mFullScreenHolder.videoView != null) {
            return mFullScreenHolder.videoView.onActivityResult_2(requestCode, resultCode, data);
        }
        return false;
    }

    public void setUgcKey(String ugcKey) {
        this.ugcKey = ugcKey;
    }

    /**
     * mData always holds a header of type 1 at index 0, one type 2 row per video and a trailing
     * placeholder of type 3, so the video count is size minus 2.
     */
    public void setData(ArrayList<VideoRecommendInfo> infoList) {
        if (infoList == null) {
            return;
        }
        // Resetting this lets onCurrentHolderInited run its first-video setup again for the new
        // list.
        mIsFirstVideoHolderInited = false;
        mData.clear();
        mItemHeightMap.clear();
        VideoItemData video = new VideoItemData();
        video.itemType = 1;
        mData.add(video);
        for (int i = 0; i < infoList.size(); i++) {
            VideoRecommendInfo info = infoList.get(i);
            VideoItemData item = new VideoItemData();
            item.videoRecommendInfo = info;
            item.itemType = 2;
            item.dataType = info.isAdFeeds() ? 2 : 1;
            mData.add(item);
        }
        VideoItemData placeholder = new VideoItemData();
        placeholder.itemType = 3;
        mData.add(placeholder);
        notifyDataSetChanged();

        // An empty list leaves only the header and placeholder and sends no reports.
        if (infoList.size() > 0) {
            setUgcVideoItemPosition(infoList.get(0));
            TTTReportManager.getInstance().doReport(5, 13, 6, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(infoList.get(0)), 1, 0);
            //点击上报
            ClickReport.report(584, 14, "1", true, new String[]{"", infoList.get(0).mCellVideoInfo != null ? infoList.get(0).mCellVideoInfo.videoId : ""});
        }
        QZLog.w("QzoneVideoRecommendListAdapter", "set Data ! current size = " + (mData.size() - 2));
    }

    private void setUgcVideoItemPosition(VideoRecommendInfo info) {
        int topWhite = ViewUtils.dpToPx(67.0F);
        if (info != null && info.mCellVideoInfo != null && info.mCellVideoInfo.coverUrl != null) {
            int height = info.mCellVideoInfo.coverUrl.height;
            int width = info.mCellVideoInfo.coverUrl.width;
            if (height > width) {
                // Portrait covers only. The cover is scaled to screen width. Example: a 720x1280
                // cover on a 1080x1920 screen is 1920 high, leaving 0 px, which is below topWhite
                // plus the header height, so the list shifts. Float division means width 0 gives
                // infinity and no exception.
                if (mScreenHeight - ((float)height / width) * mScreenWidth < topWhite + mAdapterFirstEmptyItemHeight) {
                    //设置自动播放 的列表移动
                    if (mListView != null) {
                        mListView.setSelectionFromTop(1, -topWhite);
                    }
                }
            }
        }
    }

    public void addData(ArrayList<VideoRecommendInfo> infoList) {
        // A response is recorded even when it is empty. Only the success flag reflects whether
        // videos came back.
        mIsGetRecommendVideoResponse = true;
        if (infoList == null || infoList.size() == 0) {
            mIsGetRecommendVideoSuccess = false;
            // With an empty response and a single video, the float expose report for that video is
            // still sent.
            if (mData.size() == 3) {
                VideoItemData itemData = getItem(1);
                if (itemData != null && itemData.videoRecommendInfo != null) {
                    VideoFloatReport.VideoFloatExpose(itemData.videoRecommendInfo);
                }
            }
            return;
        }

        //检测更新底部第一条数据
        if (mData.size() == 3 && infoList.size() > 0) {
            // When the first returned item has the same ugckey as the current first video, its
            // data is merged into the existing row and it is removed here so the video is not
            // listed twice.
            if (checkUgckey(infoList.get(0))) {
                updateCellOperationInfo();
                infoList.remove(0);
            }
            VideoItemData oldFirstData = getItem(1);
            if (oldFirstData != null && oldFirstData.videoRecommendInfo != null) {
                VideoFloatReport.VideoFloatExpose(oldFirstData.videoRecommendInfo);
            }
        }

        mIsGetRecommendVideoSuccess = true;


        mIsCurrentVideoHolderNeedNotify = false;

        if (mData.size() > 0) {
            mData.remove(mData.size() - 1);
            // After the placeholder is removed, mData.size() equals its old index, so this drops
            // the cached height of that slot before new items take it.
            mItemHeightMap.remove(mData.size());

            for (int i = 0; i < infoList.size(); i++) {

                VideoRecommendInfo info = infoList.get(i);
                VideoItemData item = new VideoItemData();
                item.videoRecommendInfo = info;
                item.itemType = 2;
                item.dataType = info.isAdFeeds() ? 2 : 1;
                // Ad rows start with the full description shown and the line count marked as
                // already set.
                item.isShowAllDesc = info.isAdFeeds();
                item.isInitDescLineCount = info.isAdFeeds();
                mData.add(item);

            }
        }
        VideoItemData placeholder = new VideoItemData();
        placeholder.itemType = 3;
        mData.add(placeholder);

        notifyDataSetChanged();

        QZLog.w("QzoneVideoRecommendListAdapter", "add Data ! current size = "
                + (mData.size() - 2));
    }

    /**
     * Updates every visible video holder whose feed position matches, then the current holder.
     */
    public void updateConcernDate(int position, boolean isFollowed) {
        if (mListView == null || mListView.getRefreshableView() == null) {
            return;
        }
        int childCount = mListView.getRefreshableView().getChildCount();
        for (int i = 0; i < childCount; i++) {
            Object tag = mListView.getRefreshableView().getChildAt(i).getTag();
            if (tag instanceof Holder) {
                Holder holder = (Holder) tag;
                if (holder.videoItemData != null && holder.videoItemData.itemType == 2) {
                    if (holder.videoItemData.position == position) {
                        holder.updateConcernState();
                        if (isFollowed) {
                            disableOperatemask(holder.videoItemData.videoRecommendInfo.mFeedCommInfo.operatemask, 1);
                        } else {
                            enableOperatemask(holder.videoItemData.videoRecommendInfo.mFeedCommInfo.operatemask, 27);
                        }
                    }
                    onUpdateFullScreenFollowState();
                }
            }
        }
        if (mCurrentHolder != null) {
            mCurrentHolder.updateConcernState();
        }
    }

    public void delVideoItem(final int position) {
        if (mListView == null || mListView.getRefreshableView() == null) {
            return;
        }
        Iterator<VideoItemData> iterator = mData.iterator();
        while (iterator.hasNext()) {
            VideoItemData item = iterator.next();
            if (item != null && item.itemType == 2 && item.position == position) {
                iterator.remove();
                // Ad rows are matched by their feed position, not their list index. Stay time must
                // be reported before the row goes, and the expose-map entry is dropped one second
                // later.
                if (item.dataType == 2 && mNeedReportExposeAdvMap.containsKey(position)) {
                    // 移除正在计时的广告时先上报停留时长
                    if (position == mAdvReportStayTimeIndex
                            && mNeedReportExposeAdvMap.containsKey(mAdvReportStayTimeIndex)
                            && mAdvReportBeginTime > 0) {
                        reportAdvStayTime(mNeedReportExposeAdvMap.get(mAdvReportStayTimeIndex), 26,
                                mAdvReportStayTimeIndex, System.currentTimeMillis() - mAdvReportBeginTime);
                        mNeedReportStayTime = false;
                        mAdvReportBeginTime = 0;
                    }
                    // mNeedReportExposeAdvMap is static, so this removal also affects every other
                    // adapter instance using the same position key.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNeedReportExposeAdvMap.remove(position);
                        }
                    }, 1000);
                }
            }
        }
        final WeakReference<QzoneVideoRecommendListHelper> helperRef = new WeakReference<>(mHelper);
        // The refresh and hiding the pop ad run on the handler. The helper is held weakly so the
        // posted task does not keep it alive.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                QzoneVideoRecommendListHelper helper = helperRef.get();
                if (helper != null) {
                    helper.hidePopAdv();
                }
            }
        });
        // Playback of the newly centred row is tried 500 ms later, and only when auto play is
        // allowed.
        detectPlayNewVideo();
    }

    public void delUserAllVideo(int position, long uin) {
        // A uin of 0 is ignored. The header and placeholder carry no VideoRecommendInfo, so they
        // always survive the removal.
        if (mListView == null || mListView.getRefreshableView() == null || uin == 0) {
            return;
        }
        // Playback is paused before rows are removed, because the playing video may belong to this
        // user.
        pauseVideoPlay();
        Iterator<VideoItemData> iterator = mData.iterator();
        while (iterator.hasNext()) {
            VideoItemData item = iterator.next();
            if (item != null && item.videoRecommendInfo != null && item.videoRecommendInfo.mCellUserInfo != null
                    && item.videoRecommendInfo.mCellUserInfo.getUser() != null
                    && item.videoRecommendInfo.mCellUserInfo.getUser().uin == uin) {
                iterator.remove();
            }
        }
        final WeakReference<QzoneVideoRecommendListHelper> helperRef = new WeakReference<>(mHelper);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                QzoneVideoRecommendListHelper helper = helperRef.get();
                if (helper != null) {
                    helper.hidePopAdv();
                }
            }
        });
        detectPlayNewVideo();
    }

    private void detectPlayNewVideo() {
        if (!FeedEnv.g().canVideoAutoPlay()) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView == null) {
                    return;
                }
                getCurrentHolder((AbsListView) (Object) mListView);
                if (mCurrentHolder != null) {
                    List<View> videoViewList = new LinkedList<>();
                    videoViewList.add(mCurrentHolder.videoView);
                    BaseVideoManager.getInstance().iq(videoViewList);
                }
            }
        }, 500);
    }

    /**
     * Returns true only when the first shown video and newInfo share a ugckey. In that case the
     * caller drops newInfo from the incoming list.
     */
    private boolean checkUgckey(VideoRecommendInfo newInfo) {
        if (newInfo == null || mData.size() <= 1) {
            return false;
        }
        VideoItemData item = mData.get(1);
        if (item == null || item.videoRecommendInfo == null || item.videoRecommendInfo.mFeedCommInfo == null
                || item.videoRecommendInfo.mFeedCommInfo.ugckey == null) {
            return false;
        }
        VideoRecommendInfo oldInfo = item.videoRecommendInfo;
        if (newInfo.mFeedCommInfo == null || !oldInfo.mFeedCommInfo.ugckey.equals(newInfo.mFeedCommInfo.ugckey)) {
            QZLog.e("QzoneVideoRecommendListAdapter",
                    "\u540e\u53f0\u8fd4\u56de\u63a8\u8350\u89c6\u9891ugckey\u4e0d\u4e00\u81f4");
            return false;
        }
        // For a deleted original, only the feed info is replaced and the row keeps its old
        // VideoRecommendInfo.
        if (newInfo.mIsOriginalDeleted) {
            oldInfo.mFeedCommInfo = newInfo.mFeedCommInfo;
        } else if (!oldInfo.mIsTopicData) {
            // 新数据缺少播放地址或封面时沿用旧的视频信息
            if (newInfo.mCellVideoInfo != null && oldInfo.mCellVideoInfo != null
                    && (newInfo.mCellVideoInfo.videoUrl == null
                    || TextUtils.isEmpty(newInfo.mCellVideoInfo.videoUrl.url)
                    || newInfo.mCellVideoInfo.coverUrl == null
                    || TextUtils.isEmpty(newInfo.mCellVideoInfo.coverUrl.url))) {
                newInfo.mCellVideoInfo = oldInfo.mCellVideoInfo;
            }
            // A brand UGC ad keeps its ad marking, its operation cookie and its recommend action
            // from the old data.
            if (oldInfo.mFeedCommInfo.isBrandUgcAdvFeeds()) {
                newInfo.mFeedCommInfo.setBrandUgcAdvFeeds();
                if (newInfo.mCellOperationInfo != null && newInfo.mCellOperationInfo.cookie != null
                        && oldInfo.mCellOperationInfo != null) {
                    newInfo.mCellOperationInfo.cookie = oldInfo.mCellOperationInfo.cookie;
                }
                if (newInfo.mCellRecommAction != null && oldInfo.mCellRecommAction != null) {
                    newInfo.mCellRecommAction = oldInfo.mCellRecommAction;
                }
                if (newInfo.mFeedCommInfo.customDroplist != null) {
                    newInfo.mFeedCommInfo.customDroplist = oldInfo.mFeedCommInfo.customDroplist;
                }
            }
            item.videoRecommendInfo = newInfo;
            // Follow state is synced only for PGC authors other than the logged-in user.
            if (newInfo.mFeedCommInfo != null && newInfo.mCellUserInfo != null
                    && checkIsPgcUser(newInfo.mFeedCommInfo.feedsAttr)
                    && newInfo.mCellUserInfo.getUser().uin != LoginData.getInstance().getUin()) {
                updateConcernState(newInfo.mCellUserInfo.getUser().uin, newInfo.mFeedCommInfo.isFollowed);
            }
        }
        updateVideoDataOpertaionHelperFull();
        return true;
    }

}
