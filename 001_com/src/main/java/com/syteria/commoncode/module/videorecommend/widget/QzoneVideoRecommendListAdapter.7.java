package com.syteria.commoncode.module.videorecommend.widget;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.qzoneplayer.video.VideoExtendedAnimationView;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.widget.AbsListView;
import cooperation.qzone.util.NetworkState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {
    public static class VideoItemData {
        public int position;
        public int dataType;
        public VideoRecommendInfo videoRecommendInfo;
        public Rect rect;
        public boolean isShowAllDesc = false;
        public int itemType; //2: 视频 item
        public int descLineCount = 0;
        public boolean isInitDescLineCount = false;
        public boolean isVideoAdv = false;

        /**
         * Null when either the info or its cell video info is missing.
         */
        public String getVideoId() {
            if (videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null) {
                return videoRecommendInfo.mCellVideoInfo.videoId;
            } else {
                return null;
            }
        }
    }

    /**
     * All heights default to 0. A maskHeight of 0 is treated as unknown by getItemTopInListview.
     */
    public class MaskHeightInfo {
        public int topMaskHeight = 0;
        public int bottomMaskHeight = 0;
        public int maskHeight = 0;
    }

    protected Context mContext;
    protected QzoneVideoRecommendListHelper mHelper;
    protected QZonePullToRefreshListView mListView;

    protected int mScreenWidth;
    protected int mScreenHeight;

    public Holder mCurrentHolder;
    public Holder mPreHolder;
    List<VideoItemData> mData = new ArrayList<VideoItemData>();
    protected int mAdapterFirstEmptyItemHeight;
    private int listViewMarginTopOnScreen = -1;  //列表距离屏幕顶部的距离, 首次使用时获取

    protected boolean mIsFastFling = false;
    protected boolean mIsCurrentHolderChange = false;
    private boolean isBackFromWindowPlay;//是否从小window播放返回

    private HashMap<Integer, MaskHeightInfo> mItemHeightMap;
    private HashMap<Long, Boolean> mConcernStateMap;
    public boolean mIsFullScreen;
    private boolean mIsInFullScreenSpring;

    private static void loadImage(Context context, final String url, ImageLoader.Options options, boolean autoWifiDownload) {
        // Only with autoWifiDownload set and a Wi-Fi connection is the listener-less async load
        // used. Otherwise loadImageSync is called.
        boolean wifiDownload = autoWifiDownload && NetworkState.isWifiConn();
        if (wifiDownload) {
            ImageLoader.getInstance().loadImage(url, null, options);
        } else {
            ImageLoader.getInstance().loadImageSync(url, options);
        }
    }

    //channel列表预下载当前视频之后的视频封面

    private void preloadNextVideoCover() {
        ArrayList<VideoPlayInfo> videoPlayInfos = getNextPreDownloadData();
        if (videoPlayInfos != null && videoPlayInfos.size() > 0) {
            for (VideoPlayInfo vpi : videoPlayInfos) {
                ImageLoader.Options coverOptions = (ImageLoader.Options) ImageLoader.Options.obtain();
                coverOptions.imageProcessor = vpi.processor;

                // Entries without zUg are skipped. No cover is loaded for them.
                if (vpi.zUg != null) {
                    coverOptions.clipWidth = vpi.zUg.width;
                    coverOptions.clipHeight = vpi.zUg.height;
                    coverOptions.ifo = false;
                    coverOptions.ifp = false;
                    loadImage(mContext.getApplicationContext(), vpi.zUg.url, coverOptions, true);
                }
            }
        }
    }

    private ArrayList<VideoPlayInfo> getNextPreDownloadData() {
        ArrayList<VideoPlayInfo> preDownloadDatas = new ArrayList<VideoPlayInfo>();
        if (mCurrentHolder != null) {
            int index = mCurrentHolder.videoItemData.position + 1;
            if (mData != null && index < mData.size()) {
                // At most two covers are preloaded, from position+1 up to but not including
                // lastEndIndex. The clamp to size-1 also stops the loop before the last entry:
                // with 10 items and position 7, only index 8 is loaded, and position 8 loads
                // nothing.
                int lastEndIndex = index + 2;
                if (lastEndIndex >= mData.size()) {
                    lastEndIndex = mData.size() - 1;
                }
                for (int i = index; i < lastEndIndex; i ++) {
                    if (mData.get(i) != null && mData.get(i).videoRecommendInfo != null
                            && mData.get(i).videoRecommendInfo.mCellVideoInfo != null) {
                        preDownloadDatas.add(VideoRecommendInfo.convertToVideoPlayInfo(mData.get(i).videoRecommendInfo));
                    }
                }
            }
        }
        return preDownloadDatas;
    }

    private float cacluteViewablePercent(RelativeLayout view) {
        if (view == null) {
            return 0;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int locationY = location[1];
        int height = view.getMeasuredHeight();
        // An unmeasured view counts as invisible, which also avoids dividing by zero.
        if (height <= 0) {
            return 0;
        }
        int visibleSizeAtTop = 0;
        int visibleSizeAtBottom = 0;
        if (locationY < 0) {
            visibleSizeAtTop = locationY + height;
            if (visibleSizeAtTop < 0) {
                return 0;
            }
            // Top edge above the screen: height 400 at y -100 gives 300/400 = 0.75.
            return (float) visibleSizeAtTop / (float) height;
        } else if (locationY >= 0 && (locationY + height) <= mScreenHeight) {
            return (float) 1;
        } else if (locationY > mScreenHeight) {
            return 0;
        } else {
            // Bottom edge below the screen: height 400 at y 1800 on a 1920 screen gives 120/400 =
            // 0.3. A y equal to mScreenHeight also lands here and yields 0.
            visibleSizeAtBottom = mScreenHeight - locationY;
            return (float) visibleSizeAtBottom / (float) height;
        }
    }

    public void getCurrentHolder(AbsListView listView) {
        int size = listView.getChildCount();
        float rate = 0;
        // Stays 0 when the current holder is not among the visible children, so the first child is
        // the fallback.
        int index = 0;
        int[] location = new int[2];
        int[] listLocation = new int[2];
        // Read once and cached. Any value of 0 or more is never refreshed.
        if (listViewMarginTopOnScreen < 0) {
            listView.getLocationOnScreen(listLocation);
            listViewMarginTopOnScreen = listLocation[1];
        }
        if (mCurrentHolder != null && mCurrentHolder.videoViewContainer != null
                && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.itemType == 2) {
            mCurrentHolder.videoViewContainer.getLocationOnScreen(location);
            // The current holder's own visibility is the bar to beat, so another child takes over
            // only when strictly more visible. On a tie the current one stays.
            rate = cacluteViewablePercent(mCurrentHolder.videoViewContainer);
            for (int i = 0; i < size; ++i) {
                Object object = listView.getChildAt(i).getTag();
                if (object instanceof Holder) {
                    Holder holder = (Holder)object;
                    if (holder.videoItemData != null && holder.videoItemData.itemType == 2
                            && holder.videoItemData.position == mCurrentHolder.videoItemData.position) {
                        index = i;
                    }
                }
            }
            //当前视频完全可见,不需要重新轮询
            if (rate == 1) {
                if (mCurrentHolder != null) {
                    doAnimation();
                    if (mIsCurrentHolderChange) {
                        onCurrentHolderChange(false);
                    }
                    mIsCurrentHolderChange = false;
                }
                return;
            }
        }

        for (int i = 0; i < size; ++i) {
            Object object = listView.getChildAt(i).getTag();
            if (object instanceof Holder) {
                Holder holder = (Holder)object;
                if (holder.videoView != null) {
                    if (holder.videoItemData != null && holder.videoItemData.itemType != 2)
                    {
                        continue;
                    }
                    float r = cacluteViewablePercent(holder.videoViewContainer);
                    if (r > rate) {
                        rate = r;
                        index = i;
                    }
                }
            }
        }
        View listItem = listView.getChildAt(index);
        if (listItem == null) {
            return;
        }
        Object object = listItem.getTag();

        if (object != null && object instanceof Holder) {
            Holder holder = (Holder)object;
            // This method never sets mCurrentHolder when it is still null. It only swaps one
            // holder for another.
            if (mCurrentHolder != null && mCurrentHolder.videoItemData != null){
                if (holder.videoItemData.position != mCurrentHolder.videoItemData.position) {
                    mPreHolder = mCurrentHolder;
                    mCurrentHolder = (Holder) object;
                    // onCurrentHolderChange(true) fires once when a change begins.
                    // onCurrentHolderChange(false) fires once when the same holder is seen again.
                    // The flag keeps repeated scroll callbacks from firing either event twice.
                    if (!mIsCurrentHolderChange) {
                        onCurrentHolderChange(true);
                    }
                    mIsCurrentHolderChange = true;
                } else {
                    if (mIsCurrentHolderChange) {
                        onCurrentHolderChange(false);
                    }
                    mIsCurrentHolderChange = false;
                }
            }
        }
        if (mCurrentHolder != null) {
            doAnimation();
        }
    }

    public void updateConcernState(long uin,boolean isAttention){
        if (mConcernStateMap == null){
            mConcernStateMap = new HashMap<>();
        }
        mConcernStateMap.put(uin, Boolean.valueOf(isAttention));
    }

    /**
     * An unknown uin reads as false. Use checkHasConcernStateCache to tell "cached false" from
     * "not cached".
     */
    public boolean checkConcernState(long uin){
        if (mConcernStateMap == null){
            mConcernStateMap = new HashMap<>();
        }
        if (mConcernStateMap.containsKey(uin)){
            return mConcernStateMap.get(uin).booleanValue();
        }else {
            return false;
        }
    }
    public boolean checkHasConcernStateCache(long uin){
        if (mConcernStateMap != null) {
            return mConcernStateMap.containsKey(uin);
        }else {
            return false;
        }
    }

    private void setItemHeightInMap(int position, MaskHeightInfo heightInfo) {
        mItemHeightMap.put(position, heightInfo);
    }

    /**
     * 更新对应 position 的高度信息, 传 -1 的项保持不变
     */
    private void setItemHeightInMap(int position, int maskHeight, int topMaskHeight, int bottomMaskHeight) {
        // -1 leaves a field unchanged. For a new entry, those fields stay at their default of 0.
        if (mItemHeightMap.get(position) != null) {
            if (maskHeight != -1) {
                mItemHeightMap.get(position).maskHeight = maskHeight;
            }
            if (topMaskHeight != -1) {
                mItemHeightMap.get(position).topMaskHeight = topMaskHeight;
            }
            if (bottomMaskHeight != -1) {
                mItemHeightMap.get(position).bottomMaskHeight = bottomMaskHeight;
            }
        } else {
            MaskHeightInfo heightInfo = new MaskHeightInfo();
            if (maskHeight != -1) {
                heightInfo.maskHeight = maskHeight;
            }
            if (topMaskHeight != -1) {
                heightInfo.topMaskHeight = topMaskHeight;
            }
            if (bottomMaskHeight != -1) {
                heightInfo.bottomMaskHeight = bottomMaskHeight;
            }
            mItemHeightMap.put(position, heightInfo);
        }
    }

    /**
     * 获取item到ListView顶部的距离
     * @param nextVideoPosition 目标
     */

    private int getItemTopInListview(int nextVideoPosition) {
        int position = 0;
        // Sums maskHeight for positions 0 to nextVideoPosition-1. Missing entries add 0. With
        // heights 300 and 500, position 2 starts at 800.
        for (int i = 0; i < nextVideoPosition; i ++){

            if (mItemHeightMap.get(i) != null) {

                // 高度未知时, 用当前 item 的实测高度补上
                if (mItemHeightMap.get(i).maskHeight == 0 && mCurrentHolder != null && mCurrentHolder.videoItemData != null
                        && mCurrentHolder.videoItemData.position == i) {
                    int realHeight = mCurrentHolder.rootContainer.getMeasuredHeight();
                    if (realHeight > 0) {
                        mItemHeightMap.get(i).maskHeight = realHeight;
                    }
                }


                position += mItemHeightMap.get(i).maskHeight;

            }
        }
        return position;
    }


    /**
     *  检验对应position 的 遮罩设置是否正确
     *  @param position  目标
     */
    private boolean checkItemHeightRight(int position){
        MaskHeightInfo heightInfo = mItemHeightMap.get(position);

        // Only the first and last positions can pass. Every middle position returns false.
        if (heightInfo != null &&  (position == 0
                || position == getCount() - 1)){
            if (heightInfo.maskHeight > 0 &&
                    heightInfo.topMaskHeight > 0 &&
                    heightInfo.bottomMaskHeight > 0){
                return true;
            }
        }
        return false;
    }

    protected void doAnimation() {
        // Skipped during a fast fling. Otherwise the previous holder is aimed at 0.95f and the
        // current one at 0.0f.
        if (!mIsFastFling) {
            setMaskIn(mPreHolder);
            setMaskOut(mCurrentHolder);
            // onCurrentHolderHold runs only once focus has settled, not during a change.
            if (!mIsCurrentHolderChange) {
                onCurrentHolderHold();
            }

        }
    }


    protected void clearAnimation() {
        // Sets both holders to 0.95f for start and target with no transition, and without
        // setItemOut.
        if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.itemType == 2) {
            mCurrentHolder.maskSpring.S(0.95f);
            mCurrentHolder.maskSpring.T(0.95f);
        }
        if (mPreHolder != null && mPreHolder.videoItemData != null && mPreHolder.videoItemData.itemType == 2) {
            mPreHolder.maskSpring.S(0.95f);
            mPreHolder.maskSpring.T(0.95f);
        }
    }

    protected void setMaskOut(Holder holder) {
        if (holder != null && holder.maskSpring != null && holder.videoItemData != null
                && holder.videoItemData.itemType == 2) {
            // Starts from the spring's present value, so a reversal continues from where it
            // stands. It does nothing when the value is already exactly 0.0f.
            float currentValue = (float) holder.maskSpring.aSw();
            if (currentValue != 0.0f) {
                holder.maskSpring.S(currentValue);
                holder.maskSpring.T(0.0f);
                setItemOut(holder);
            }
        }
    }

    protected void setMaskIn(Holder holder) {
        if (holder != null && holder.maskSpring != null && holder.videoItemData != null //mPreHolder最初为空
                && holder.videoItemData.itemType == 2) {
            float currentValue = (float) holder.maskSpring.aSw();
            // Exact float compare against the same 0.95f that clearAnimation uses. When it is
            // already there, setItemOut is not called.
            if (currentValue != 0.95f) {
                holder.maskSpring.S(currentValue);
                holder.maskSpring.T(0.95f);
                setItemOut(holder);
            }
        }
    }

    /**
     * 检查是否可以滚动到下个item
     */

    public boolean checkCanScrollToNextItem() {
        return mListView != null
                && mCurrentHolder != null
                && mCurrentHolder.videoItemData != null
                && mCurrentHolder.videoItemData.position < getCount() - 2    //不让该item是最后一个可见item
                && !mHelper.getIsInTouch()  //用户手指不能在屏幕上
                && !mIsFullScreen
                && !mIsInFullScreenSpring;  //spring在工作;
    }

    public void scrollToNextItem(long durationMillis) {
        // Negative delays are clamped to 0.
        if (durationMillis <= 0) {
            durationMillis = 0;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                scrollToNextItem();
            }
        }, durationMillis);
    }

    void tryToJumpToNextVideo(int position) {
        // Acts only when position is the current holder's. Calls for any other position are
        // ignored.
        if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && position == mCurrentHolder.videoItemData.position) {
                scrollToNextItem();
        }
    }

    public void scrollToNextItem() {
        if (checkCanScrollToNextItem()) {
            // The helper is notified before the distances are computed or the spring is started.
            if (mHelper != null) {
                mHelper.onScrollToNextItem();
            }
            int currentTop = getItemTopInListview(mCurrentHolder.videoItemData.position);
            int targetTop = getItemTopInListview(mCurrentHolder.videoItemData.position + 1);

            int location[] = new int[2];
            mCurrentHolder.rootContainer.getLocationOnScreen(location);
            int topLocationInList = location[1];
            // Spring start value. For example, currentTop 800, screen y 200 and empty item height
            // 100 give 700.
            int distanceToGo = currentTop - topLocationInList + mAdapterFirstEmptyItemHeight;
            VideoItemData nextData = getItem(mCurrentHolder.videoItemData.position + 1);
            if (nextData != null && nextData.itemType == 2 && nextData.videoRecommendInfo != null
                    && nextData.videoRecommendInfo.mCellVideoInfo != null) {
                VideoInfo videoData = nextData.videoRecommendInfo.mCellVideoInfo;
                if (videoData != null && videoData.coverUrl != null) {
                    if (videoData.coverUrl.height > videoData.coverUrl.width && mListView != null) {
                        //竖屏封面留给屏幕的空间不足时, 额外减去首个空 item 高度和 67dp
                        float outHeight = mScreenHeight - ((float) videoData.coverUrl.height / videoData.coverUrl.width) * mScreenWidth;
                        if (outHeight < ViewUtils.dpToPx(67) + mAdapterFirstEmptyItemHeight) {
                            distanceToGo = distanceToGo - mAdapterFirstEmptyItemHeight - ViewUtils.dpToPx(67);
                        }
                    }

                }
            }
            // The spring runs from distanceToGo to the top of the next item. The extended
            // animation views are hidden once it has started.
            getScrollToNextItemSpring().S(distanceToGo);
            getScrollToNextItemSpring().T(targetTop);
            hideVideoExtendedAnimView();
        } else {
            clearScrollToNextItemSpring();
        }
    }

    public void hideVideoExtendedAnimView() {
        if (mCurrentHolder == null)
            return;
        VideoExtendedAnimationView currentExtendView = getVideoExtendedAnimationView(mCurrentHolder.videoView);
        if (currentExtendView != null) {
            currentExtendView.setVisibility(View.GONE);
            currentExtendView.setAnimationCancled(true);
            currentExtendView.ebI();
        }
        if (mPreHolder != null) {
            VideoExtendedAnimationView preExtendView = getVideoExtendedAnimationView(mPreHolder.videoView);
            if (preExtendView != null) {
                preExtendView.setVisibility(View.GONE);
                preExtendView.setAnimationCancled(true);
                preExtendView.ebI();
            }
        }

    }

    public void pauseVideoExtendedAnimView() {
        if (mCurrentHolder == null)
            return;
        VideoExtendedAnimationView currentExtendView = getVideoExtendedAnimationView(mCurrentHolder.videoView);
        if (currentExtendView != null && currentExtendView.getVisibility() == View.VISIBLE) {
            currentExtendView.ebE();
        }
        if (mPreHolder != null) {
            VideoExtendedAnimationView preExtendView = getVideoExtendedAnimationView( mPreHolder.videoView);
            if (preExtendView != null && preExtendView.getVisibility() == View.VISIBLE) {
                preExtendView.ebE();
            }
        }
    }

    /**
     * Returns false while either holder's extended animation view is visible. With no current
     * holder it returns true.
     */
    public boolean needResumeVideo(){
        if (mCurrentHolder == null)
            return true;
        VideoExtendedAnimationView currentExtendView = getVideoExtendedAnimationView( mCurrentHolder.videoView);
        if (currentExtendView != null && currentExtendView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (mPreHolder != null) {
            VideoExtendedAnimationView preExtendView = getVideoExtendedAnimationView( mPreHolder.videoView);
            if (preExtendView != null && preExtendView.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }


    public void resumeVideoExtendedAnimView() {
        if (mCurrentHolder == null)
            return;
        VideoExtendedAnimationView currentExtendView = getVideoExtendedAnimationView(mCurrentHolder.videoView);
        if (currentExtendView != null && currentExtendView.getVisibility() == View.VISIBLE) {
            currentExtendView.ebF();
        }
        if (mPreHolder != null) {
            VideoExtendedAnimationView preExtendView = getVideoExtendedAnimationView( mPreHolder.videoView);
            if (preExtendView != null && preExtendView.getVisibility() == View.VISIBLE) {
                preExtendView.ebF();
            }
        }
    }

    /**
     * 检查是否可以滚动到前个item
     */
    public boolean checkCanScrollToPreviousItem() {
        return mListView != null
                && mCurrentHolder != null
                && mCurrentHolder.videoItemData != null
                && mCurrentHolder.videoItemData.position > 1    //不让该item是第一个可见item
                && !mHelper.getIsInTouch()
                && FeedEnv.g().canVideoAutoPlay()
                && !mIsFullScreen
                && !mIsInFullScreenSpring;
    }


    /**
     * Mirrors scrollToNextItem, with the same portrait cover adjustment, but it does not notify
     * the helper or hide the extended animation views.
     */
    public void scrollToPreviousItem() {

        if (checkCanScrollToPreviousItem()) {
            int currentTop = getItemTopInListview(mCurrentHolder.videoItemData.position);
            int targetTop = getItemTopInListview(mCurrentHolder.videoItemData.position - 1);

            int location[] = new int[2];
            mCurrentHolder.rootContainer.getLocationOnScreen(location);
            int topLocationInList = location[1];
            int distanceToGo = currentTop - topLocationInList + mAdapterFirstEmptyItemHeight;
            VideoItemData previousData = getItem(mCurrentHolder.videoItemData.position - 1);

            if (previousData != null && previousData.itemType == 2 && previousData.videoRecommendInfo != null
                    && previousData.videoRecommendInfo.mCellVideoInfo != null) {
                VideoInfo videoData = previousData.videoRecommendInfo.mCellVideoInfo;
                if (videoData != null && videoData.coverUrl != null) {
                    if (videoData.coverUrl.height > videoData.coverUrl.width && mListView != null) {
                        //竖屏封面留给屏幕的空间不足时, 额外减去首个空 item 高度和 67dp
                        float outHeight = mScreenHeight - ((float) videoData.coverUrl.height / videoData.coverUrl.width) * mScreenWidth;
                        if (outHeight < ViewUtils.dpToPx(67) + mAdapterFirstEmptyItemHeight) {
                            distanceToGo = distanceToGo - mAdapterFirstEmptyItemHeight - ViewUtils.dpToPx(67);
                        }
                    }

                }
            }
            getScrollToNextItemSpring().S(distanceToGo);
            getScrollToNextItemSpring().T(targetTop);
        } else {
            clearScrollToNextItemSpring();
        }
    }
    public void handleBackFromWindowPlay() {
        // Posted to the list view, so the scroll by the negated first empty item height runs on a
        // later pass of the message queue rather than inside this call.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.getRefreshableView().smoothScrollBy(-mAdapterFirstEmptyItemHeight, 0);
            }
        });

    }
    public void setIsBackFromWindowPlay(){
        isBackFromWindowPlay = true;
    }

}
