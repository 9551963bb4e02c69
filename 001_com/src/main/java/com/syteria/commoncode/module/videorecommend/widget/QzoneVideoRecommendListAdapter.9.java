package com.syteria.commoncode.module.videorecommend.widget;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.syteria.commoncode.module.videorecommend.model.PasterVideoInfo;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.utils.PasterVideoAdvHelper;
import com.syteria.proxy.feedcomponent.manager.QZoneVideoLoader;
import com.syteria.util.QZLog;
import com.tencent.ads.monitor.AdMonitorEvent;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFull;
import com.tencent.mobileqq.qzoneplayer.video.VideoExtendedAnimationView;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import java.lang.reflect.Method;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;

/**
 * 描述：QZone视频推荐列表适配器
 */
public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {
    public int mFullSpringScroll;                               //全屏spring所需的滚动距离
    public int mFullScreenPreScrollValue;
    public int mFullSpringStartRotationValue;//spring开始时的角度

    public Holder mCurrentHolder;//当前正在绑定数据中的Holder
    //全屏时记录的Holder，非全屏时为null
    public Holder mFullScreenHolder;
    public int mFullSpringStartHeight;
    /**
     * 0 is normal. 1 is full screen. 2 is full screen rotated 180. 3 is landscape rotated 90. 4 is
     * landscape rotated -90.
     */
    public int mCurVideoState;
    public int mNextVideoState;
    public int mFullSpringStartWidth;
    public int mFullSpringDeltaWidth;
    public int mFullSpringDeltaHeight;
    public boolean mFullSpringNeedScale;
    public boolean mFullSpringNeedScroll;
    public boolean mFullSpringNeedRotaion;
    /**
     * Item position while in full screen. 0 means not recorded.
     */
    public int mFullScreenCurrentPosition;
    public int mOrignalPosition;
    public boolean mIsFullScreen;
    public boolean mIsLandscape;

    protected QzoneVideoRecommendListHelper mHelper;
    //spring旋转的角度增量
    public int mFullSpringDeltaRotationValue;
    protected int mScreenWidth;

    protected int mScreenHeight;

    private boolean mIsInFullScreenSpring;//全屏spring执行中

    /**
     * 计算videoContainer的位置信息（全屏时直接取缓存值）
     */
    public Rect getVideoContainerRect() {
        Rect rect = new Rect();

        if (mCurrentHolder != null && mCurrentHolder.videoViewContainer != null) {
            if (!mIsFullScreen) {
                int[] location = new int[2];
                mCurrentHolder.videoViewContainer.getLocationOnScreen(location);

                int x = location[0];
                int y = location[1];
                int w = mCurrentHolder.videoViewContainer.getMeasuredWidth();
                int h = mCurrentHolder.videoViewContainer.getMeasuredHeight();

                // Screen coordinates, not parent-relative. For example, location (0, 300) with
                // size 1080x608 gives the rect (0, 300, 1080, 908).
                rect.left = x;
                rect.right = rect.left + w;
                rect.top = y;
                rect.bottom = rect.top + h;

                //非全屏时缓存
                mCurrentHolder.videoItemData.rect = rect;
            } else { //全屏时直接取缓存值
                // In full screen the container is scaled and rotated, so it is not measured again.
                // This returns the rect stored by the last normal-mode call, which is null if none
                // was stored.
                rect = mCurrentHolder.videoItemData.rect;
            }
        }

        return rect;
    }

    /**
     * 贴片视频本地资源可播放检查
     * 
     * @param vh
     *            当前视图HOLDER
     * @return true可播放状态，false不可播放状态
     */
    public boolean checkPasterVideoAdvState(Holder vh) {
        //1.数据有效性检查
        if (vh == null || vh.videoItemData == null || vh.videoItemData.videoRecommendInfo == null || vh.videoPasterView == null
                || vh.videoItemData.videoRecommendInfo.mCellVideoInfo == null) {
            QZLog.e("PasterVideo", "checkPasterVideoAdvState():data state wrong!");
            return false;
        }

        //2.贴片视频状态检查
        if (vh.videoItemData.videoRecommendInfo.allowShowPaster()) {

            String currVid = vh.videoItemData.videoRecommendInfo.mCellVideoInfo.videoId;
            // The paster ad is playable only if the info allows a paster, the helper allows this
            // video id, the paster info exists, and the cache is sufficient.
            if (PasterVideoAdvHelper.getInstance().canPlayPasterVideoAdv(currVid)) {// 当前视频可播放贴片广告
                // 贴片视频信息
                PasterVideoInfo pasterVideoInfo = vh.videoItemData.videoRecommendInfo.getPasterVideoInfo();

                // 缓存数据检查
                if (pasterVideoInfo != null && isVideoCachedEnough(pasterVideoInfo.videourl, pasterVideoInfo.duration * 1000))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 可播放过可缓存检查
     * 
     * @return true可播放，false不可播放
     */
    public boolean isVideoCachedEnough(String videourl, long duration) {
        // An empty url or a negative duration is rejected without touching the loader.
        if (TextUtils.isEmpty(videourl) || duration < 0) {
            QZLog.e("PasterVideo", "isVideoCachedEnough():input data is invalid！");
            return false;
        }

        //当前状态
        QZoneVideoLoader loader = QZoneVideoLoader.getInstance();
        double cacheRate = loader.getCachedSizeRate(videourl);

        //已缓存时长超过5秒才认为可播放
        if ((cacheRate * duration) > 5000) {
            return true;
        } else {//缓存不足时上报跳过广告
            // Every call that fails on low cache reports the ad as skipped with PLAY_STUCK. Calls
            // rejected for invalid input do not report.
            TcAdvVideoMonitor.getInstance().
                    onSkipAd(getCurrentAdapterVid(this), AdMonitorEvent.SkipCause.PLAY_STUCK);
            return false;
        }

    }

    /**
     * 检测是否有smartbar
     *
     */
    private boolean hasSmartBar() {
        // Only Meizu devices can report a smart bar. Any true result here blocks every display
        // state switch.
        if (!Build.MANUFACTURER.equals("Meizu")) {
            return false;
        }
        // Calls a static hasSmartBar() on Build by reflection. A missing class or method, a failed
        // invoke, or a non-Boolean result all fall into the catch block.
        try {
            Class<?> ultimateDeviceClass = Class.forName("android.os.Build");
            Method method = ultimateDeviceClass.getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            //反射失败时按设备型号判断
            if (Build.DEVICE.equals("mx2")) {
                return true;
            } else if (Build.DEVICE.equals("mx")) {
                return false;
            } else if (Build.DEVICE.equals("m9")) {
                return false;
            }
        }
        //默认返回无
        return false;
    }

    /**
     * 判断设备型号是否支持全屏播放
     *
     */
    private boolean isNotSupportFullscreen() {
        //联想
        return Build.MODEL.equals("Lenovo A788T");
    }

    /**
     * 切换视频显示状态（0为非全屏，其余为全屏及其旋转方向）
     */
    public void excuteVideoViewDisplayState(int stateValue) {
        // 检测值有效性
        if (mCurrentHolder == null || mCurrentHolder.videoViewContainer == null || mCurrentHolder.videoView == null) {
            return;
        }
        // Entering full screen needs a ready video. Leaving full screen is allowed even when the
        // video is not ready.
        if(!mCurrentHolder.videoView.isVideoReady() && !mIsFullScreen ){
            return;
        }
        // Refuses a new transition while a spring is running. The flag is set true further below
        // when a transition starts.
        if (mIsInFullScreenSpring) {
            return;
        }
        if(hasSmartBar()){
            return;
        }
        if(isNotSupportFullscreen()){
            return;
        }
        VideoExtendedAnimationView extendedAnimView = getVideoExtendedAnimationView(mCurrentHolder.videoView);
        if(extendedAnimView != null && !extendedAnimView.ebD()){
            return;
        }

        //重置mfullSpringXXXX变量
        resetFullScreenFlag();

        // Null only in full screen when no rect was cached while in normal mode. The normal-mode
        // branch always returns a fresh Rect.
        final Rect videoContainerRect = getVideoContainerRect();
        if(videoContainerRect == null){
            return;
        }

        // 横竖屏属性状态初始化
        mNextVideoState = stateValue;
        // 处理当前的视频相关属性
        switch (stateValue) {
            // Start rotation plus delta rotation gives the target angle. For example, from state 3
            // the start is 90 and the delta is -90, which ends at 0.
            case 0: /* 恢复至非全屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        // nothing to do
                        break;
                    case 1:
                        // Scale from screen size back to the cached container size. For example, a
                        // 1080x1920 screen and a 1080x608 container give a width delta of 0 and a
                        // height delta of -1312.
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringDeltaWidth = videoContainerRect.width() - mScreenWidth;
                        mFullSpringDeltaHeight = videoContainerRect.height() - mScreenHeight;
                        mFullSpringNeedScroll = true;
                        // Negative of the container top, so the scroll undoes the scroll applied
                        // when entering full screen.
                        mFullSpringScroll = 0 - videoContainerRect.top;
                        break;
                    case 2:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringDeltaWidth = videoContainerRect.width() - mScreenWidth;
                        mFullSpringDeltaHeight = videoContainerRect.height() - mScreenHeight;
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = 0 - videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -180;
                        mFullSpringStartRotationValue = 180;
                        break;
                    case 3:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringDeltaWidth = videoContainerRect.width() - mScreenWidth;
                        mFullSpringDeltaHeight = videoContainerRect.height() - mScreenHeight;
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = 0 - videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 90;
                        break;
                    case 4:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringDeltaWidth = videoContainerRect.width() - mScreenWidth;
                        mFullSpringDeltaHeight = videoContainerRect.height() - mScreenHeight;
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = 0 - videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = -90;
                        break;
                    default:
                        break;
                }
                break;
            case 1: /* 切换至不旋转的全屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        // Scale from container size up to screen size. The scroll equals the
                        // container top so the video moves to the top of the screen.
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = videoContainerRect.width();
                        mFullSpringStartHeight = videoContainerRect.height();
                        mFullSpringDeltaWidth = mScreenWidth - videoContainerRect.width();
                        mFullSpringDeltaHeight = mScreenHeight - videoContainerRect.height();
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = videoContainerRect.top;
                        break;
                    case 1:
                        // nothing to do
                        break;
                    case 2:
                        // Switching between full-screen states 1 and 2 only rotates. No scale or
                        // scroll is needed because the size is already the screen size.
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -180;
                        mFullSpringStartRotationValue = 180;
                        break;
                    case 3:
                        // Scale start is the screen size with zero deltas, since
                        // resetFullScreenFlag cleared them. The scale therefore begins and ends at
                        // screen size while the rotation runs.
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 90;
                        break;
                    case 4:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = -90;
                        break;
                    default:
                        break;
                }
                break;
            case 2: /* 切换至旋转180度的全屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = videoContainerRect.width();
                        mFullSpringStartHeight = videoContainerRect.height();
                        mFullSpringDeltaWidth = mScreenWidth - videoContainerRect.width();
                        mFullSpringDeltaHeight = mScreenHeight - videoContainerRect.height();
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 180;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 1:
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 180;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 2:
                        // nothing to do
                        break;
                    case 3:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = 90;
                        break;
                    case 4:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        // From state 4 the start is -90 and the delta is -90, which ends at -180,
                        // the same angle as the 180 of state 2.
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = -90;
                        break;
                    default:
                        break;
                }
                break;
            case 3: /* 切换至旋转90度的横屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = videoContainerRect.width();
                        mFullSpringStartHeight = videoContainerRect.height();
                        mFullSpringDeltaWidth = mScreenWidth - videoContainerRect.width();
                        mFullSpringDeltaHeight = mScreenHeight - videoContainerRect.height();
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 1:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 2:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 180;
                        break;
                    case 3:
                        // nothing to do
                        break;
                    case 4:
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 180;
                        mFullSpringStartRotationValue = -90;
                        break;
                    default:
                        break;
                }
                break;
            case 4: /* 切换至旋转-90度的横屏状态 */
                switch (mCurVideoState) {
                    case 0:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = videoContainerRect.width();
                        mFullSpringStartHeight = videoContainerRect.height();
                        mFullSpringDeltaWidth = mScreenWidth - videoContainerRect.width();
                        mFullSpringDeltaHeight = mScreenHeight - videoContainerRect.height();
                        mFullSpringNeedScroll = true;
                        mFullSpringScroll = videoContainerRect.top;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 1:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -90;
                        mFullSpringStartRotationValue = 0;
                        break;
                    case 2:
                        mFullSpringNeedScale = true;
                        mFullSpringStartWidth = mScreenWidth;
                        mFullSpringStartHeight = mScreenHeight;
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = 90;
                        // Start -180 plus delta 90 ends at -90, the angle of state 4.
                        mFullSpringStartRotationValue = -180;
                        break;
                    case 3:
                        mFullSpringNeedRotaion = true;
                        mFullSpringDeltaRotationValue = -180;
                        mFullSpringStartRotationValue = 90;
                        break;
                    case 4:
                        // nothing to do
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // A same-state request or an unknown stateValue leaves every flag false. Nothing below
        // runs then: mCurVideoState, holders, gestures and reports all stay as they were.
        if(mFullSpringNeedScale || mFullSpringNeedScroll || mFullSpringNeedRotaion){

            //设置视频播放器为全屏
            if(mCurrentHolder.videoView != null && stateValue != 0){
                ViewGroup.LayoutParams videoviewLp = mCurrentHolder.videoView.getLayoutParams();
                videoviewLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoviewLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mCurrentHolder.videoView.setLayoutParams(videoviewLp);
            }

            // The state is committed before the spring runs, so mCurVideoState already holds the
            // target during the animation.
            mIsInFullScreenSpring = true;
            mCurVideoState = mNextVideoState;

            if(mCurVideoState != 0){
                mIsFullScreen = true;

                //全屏的时候更改mFullScreenHolder
                if(mCurrentHolder != null && mCurrentHolder.videoItemData != null){
                    // The holder and original position are captured only on the first entry into
                    // full screen. Moves between full-screen states keep them unchanged.
                    if (mFullScreenHolder == null) {
                        mFullScreenHolder = mCurrentHolder;
                        mOrignalPosition = mFullScreenHolder.videoItemData.position; //全屏前的值
                        // Zero means not recorded. An item at position 0 therefore also takes the
                        // original position.
                        if(mFullScreenCurrentPosition == 0){
                            //未记录全屏位置时取全屏前的位置
                            mFullScreenCurrentPosition = mOrignalPosition;
                        }
                    }
                }

                if(mHelper != null) {
                    mHelper.disableGesture();
                }

                reportScreenOrientationChanged("6");

                if (mCurrentHolder != null) {
                    if (mCurrentHolder.videoView != null) {
                        // Only the unrotated full-screen state 1 gets the full controller and its
                        // report. The rotated states 2 to 4 use the normal controller.
                        if (mCurVideoState == 1) {
                            mCurrentHolder.videoView.switchController(true);
                            updateVideoDataOpertaionHelperFull();
                            LpReportInfo_dc00321.report(27, 1, 1);
                        } else {
                            mCurrentHolder.videoView.switchController(false);
                        }
                    }

                    // hidePopAdv is posted to the main thread instead of being called directly.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mHelper) {
                                mHelper.hidePopAdv();
                            }
                        }
                    });
                }
            }
            else{
                mIsFullScreen = false;

                if(mFullScreenHolder != null && mFullScreenHolder.videoView != null){
                    mFullScreenHolder.videoView.clearAnimation();
                }

                // Cleared so the next entry into full screen captures the holder afresh.
                mFullScreenHolder = null;

                if(mHelper != null) {
                    mHelper.enableGesture();
                }

                if (mCurrentHolder.videoView != null) {
                    mCurrentHolder.videoView.hideTipFloatContainerNow();
                    mCurrentHolder.videoView.switchController(false);
                    //全屏切换至非全屏需要进行一些与业务相关的数据类重新设置到view上面
                    if(mOrignalPosition != mFullScreenCurrentPosition){
                        VideoItemData videoItemData = mCurrentHolder.videoItemData;
                        if(videoItemData != null && videoItemData.videoRecommendInfo != null){
                            VideoPlayInfo info = VideoRecommendInfo.convertToVideoPlayInfo(videoItemData.videoRecommendInfo);
                            if(info != null){
                                mCurrentHolder.videoView.onPause();
                                if(mCurrentHolder.videoDataOperationControl == null){
                                    mCurrentHolder.videoDataOperationControl = getVideoDataOpertaionControl();
                                }
                                mCurrentHolder.videoView.setVideoDataOpertaionHelper(videoItemData, mCurrentHolder.videoDataOperationControl);
                                mCurrentHolder.videoView.setVideoPlayInfo(info);
                                BaseVideoManager.getInstance().d(mCurrentHolder.videoView);
                            }
                        }
                        //用户在全屏的时候切换选中cell进行全屏退出的时候需要进行extendedAnimView重置
                        hideVideoExtendedAnimView();
                        if(videoItemData != null){
                            setExtendedAnimationData(mCurrentHolder, videoItemData.videoRecommendInfo, mFullScreenCurrentPosition);
                        }
                    }

                }
                // Both positions return to 0, the not-recorded value, for the next entry into full
                // screen.
                mOrignalPosition = 0;
                mFullScreenCurrentPosition = 0;
                reportScreenOrientationChanged("7");
                updateCellOperationInfo();
            }

            if(mHelper != null) {
                mHelper.toggleTopLayoutVisible(!mIsFullScreen);
            }

            //重置spring
            getFullScreenSpring().S(0);
            getFullScreenSpring().T(1);
            // Only states 3 and 4 are landscape. States 1 and 2 are portrait full screen.
            if (mCurVideoState == 3 || mCurVideoState == 4) {
                mIsLandscape = true;
            }
            else {
                mIsLandscape = false;
            }
        }

    }

    /**
     * 横竖屏切换spring所需的变量值重置
     *
     */
    public void resetFullScreenFlag() {

        mFullScreenPreScrollValue = 0;

        mFullSpringNeedRotaion = false;
        mFullSpringNeedScroll = false;
        mFullSpringNeedScale = false;
        mFullSpringDeltaRotationValue = 0;
        mFullSpringStartRotationValue = 0;
        mFullSpringStartWidth = 0;
        mFullSpringDeltaHeight = 0;
        mFullSpringDeltaWidth = 0;

        mFullSpringDeltaHeight = 0;
        mFullSpringScroll = 0;
    }

    public VideoExtendedAnimationView getVideoExtendedAnimationView(FeedAutoVideoFull localView) {
        VideoExtendedAnimationView extendedAnimationView = null;
        if (localView != null) {
            extendedAnimationView = localView.getVideoExtendedAnimationViewContainer();
        }
        return extendedAnimationView;
    }

    /**
     * Per-item data. rect is written by getVideoContainerRect in normal mode and read back in full
     * screen.
     */
    public static class VideoItemData {
        public int position;                            //数据位置（在整个信息流中的位置）
        public Rect rect;
        public VideoRecommendInfo videoRecommendInfo;   //数据实体
        public int itemType;
        public int dataType;
        public boolean isShowAllDesc = false;
        public int descLineCount = 0;
        public boolean isInitDescLineCount = false;
        public boolean isVideoAdv = false;

        /**
         * Null when the recommend info or its cell video info is missing.
         */
        public String getVideoId() {
            if (videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null) {
                return videoRecommendInfo.mCellVideoInfo.videoId;
            }
            return null;
        }
    }
}
