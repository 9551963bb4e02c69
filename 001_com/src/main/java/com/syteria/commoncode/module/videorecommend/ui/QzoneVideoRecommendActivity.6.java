package com.syteria.commoncode.module.videorecommend.ui;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.Observer;
import com.syteria.commoncode.module.videorecommend.model.PasterVideoInfo;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.widget.FlingOutContainer;
import com.syteria.commoncode.module.videorecommend.widget.GravityOperationView;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendTransformController;
import com.syteria.commoncode.module.videorecommend.widget.TcAdvVideoMonitor;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.tencent.ads.monitor.AdMonitorEvent;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.component.network.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hosts the recommended-video list and its ads, and lets the user close the page by dragging the
 * whole content vertically past a threshold.
 */
public class QzoneVideoRecommendActivity extends CustomListViewActivity implements
        View.OnClickListener, Observer, 
        QzoneVideoRecommendTransformController, QZoneFeedUtilInterface, QZoneServiceCallback {

    private int mHasMore;

    public QzoneVideoRecommendListAdapter mVideoListAdapter;
    
    private volatile int requestPopAdvRetryTime = 0;
    
    private boolean mIsListViewReachTop;
    private boolean mIsListViewReachBottom;

    private VideoRecommendInfo mTranslatedPopVideoAdvDate;
    
    private int mPopAdvStyle;
    private int mPopAdvHeight;
    private View mCurPopAdvView;
    
    private boolean mWnsAutoRotationEnable;
    private boolean mIsOpenAutoRotation;
    private long mLastUpdateAutoRotationTimeStamp = 0;
    private int AUTO_ROTATION_CACHE_EXPRIED_TIME;

    private GravityOperationView mGravityOperatinView;
    private FlingOutContainer mFlingOutContainer;

    public boolean mIsFinishing;

    /**
     * Handles the paster ad reply. If the reply has no ad XML or no ad entries, paster slot 1 is
     * marked unavailable and the pop ad (slot 2) is requested instead, if the holder still allows
     * it.
     */
    private void onGetPasterVideoAdv(QZoneResult qZoneResult)
    {
        if (qZoneResult != null && qZoneResult.getSucceed() && qZoneResult.getData() != null) {
            QZLog.i("PasterVideo", "onGetPasterVideoAdv success！");
            Bundle bundleData = (Bundle) qZoneResult.getData();
            ArrayList<PasterVideoInfo> pasterVideoInfos = getPasterVideoListFromBundle(bundleData);
            String adId = bundleData.getString("key_paster_video_map_original_id");
            String rawXml = bundleData.getString("key_paster_video_map_original_xml");
            String cookie = bundleData.getString("key_paster_video_map_cookie");
            String appVersion = bundleData.getString("key_paster_video_map_appversion");
            // The monitor only gets an ad record when raw XML exists, so a skip is reported only
            // in the branch that created that record.
            if(!TextUtils.isEmpty(rawXml)){
                TcAdvVideoMonitor.getInstance().createAdInfo(adId,rawXml,cookie,appVersion);
                if (pasterVideoInfos != null && pasterVideoInfos.size() > 0) {
                    QZLog.i("PasterVideo", "pasterVideoInfos.size != 0");
                    // Only the first entry is played, and any further paster entries are ignored.
                    PasterVideoInfo pasterVideoInfo = pasterVideoInfos.get(0);
                    if (mVideoListAdapter != null) {
                        mVideoListAdapter.loadPasterVideoAdv(adId, pasterVideoInfo);
                    }
                } else {
                    QZLog.e("PasterVideo", "pasterVideoInfos.size == 0!");
                    TcAdvVideoMonitor.getInstance().onSkipAd(adId,AdMonitorEvent.SkipCause.NO_AD);
                    if (mVideoListAdapter != null) {
                        QzoneVideoRecommendListAdapter.Holder holder = mVideoListAdapter.getPastAdvRequestHolder(adId);
                        if (holder != null) {
                            // Marks the paster slot as failed before checking slot 2, so the
                            // priority check sees the failure.
                            holder.advPlaySort.setAdvValue(1, false);
                            if (holder.advPlaySort.allowGetPasterAdv(2) && holder.videoItemData != null
                                    && holder.videoItemData.videoRecommendInfo != null) {
                                VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
                                if (videoRecommendInfo.mCellVideoInfo != null) {
                                    QZLog.i("QzoneVideoRecommendActivity", "advPriority, pasterVideoInfos.size == 0, request pop");
                                    // A start offset of 0 and the full video length ask for a pop
                                    // ad that covers the whole video.
                                    mVideoListAdapter.checkRequestVideoPopAdvInfo(holder, 0L, videoRecommendInfo.mCellVideoInfo.videoTime,
                                            true);
                                }
                            }
                        }
                    }
                }
            }else{
                QZLog.e("PasterVideo", "onGetPasterVideoAdv fail!rawXml==null!");
                if (mVideoListAdapter != null) {
                    QzoneVideoRecommendListAdapter.Holder holder = mVideoListAdapter.getPastAdvRequestHolder(adId);
                    if (holder != null) {
                        holder.advPlaySort.setAdvValue(1, false);
                        if (holder.advPlaySort.allowGetPasterAdv(2) && holder.videoItemData != null
                                && holder.videoItemData.videoRecommendInfo != null) {
                            VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
                            if (videoRecommendInfo.mCellVideoInfo != null) {
                                QZLog.i("QzoneVideoRecommendActivity", "advPriority, rawXml==null, request pop");
                                mVideoListAdapter.checkRequestVideoPopAdvInfo(holder, 0L, videoRecommendInfo.mCellVideoInfo.videoTime,
                                        true);
                            }
                        }
                    }
                }
            }
            
        } else {
            QZLog.e("PasterVideo", "onGetPasterVideoAdv fail!");
        }
    }

    private volatile boolean hasRequestedVideoInfo = false;

    private BusinessFeedData mPopVideoAdvDate;
    private View mPictureTextPopAdvertise;
    private int mPictureTextPopHeight;
    private View mBigPicturePopAdvertise;
    private int mBigPicturePopHeight;
    private volatile boolean hasInitUI;
    /**
     * Handles the pop ad reply. A successful reply marks the request as done even when it has no
     * data, so it is not sent again. A failed reply clears that mark and counts a retry.
     */
    private void onGetPopVideoAdv(QZoneResult qZoneResult) {
        if (qZoneResult != null && qZoneResult.getSucceed()) {
            this.hasRequestedVideoInfo = true;
            
            if (qZoneResult.getData() == null) {
                return;
            }
            Bundle bundleData = (Bundle) qZoneResult.getData();
            Parcelable parcelable = bundleData.getParcelable("key_pop_video_adv_info_bundle_id");
            if(parcelable instanceof ParcelableWrapper) {
                SmartParcelable sp = ((ParcelableWrapper) parcelable).aST();
                if(sp instanceof BusinessFeedData) {
                    mPopVideoAdvDate = (BusinessFeedData)sp;
                }
            }
            // No usable feed data counts as a failed pop ad, but only preload requests fall back
            // to the paster ad. Non-preload requests just keep nothing.
            if(null == mPopVideoAdvDate){
                boolean isPreload = bundleData.getBoolean("key_pop_video_adv_info_is_preload");
                if (mVideoListAdapter != null && mVideoListAdapter.mCurrentHolder != null && mVideoListAdapter.mPreloadPopVideoMap != null &&
                        isPreload) {
                    String sourceId = bundleData.getString("key_paster_video_map_original_id");
                    // The holder is found by the source id echoed back in the bundle, so a reply
                    // for a row that has already left the map is dropped.
                    QzoneVideoRecommendListAdapter.Holder holder = mVideoListAdapter.mPreloadPopVideoMap.get(sourceId);
                    if (holder != null) {
                        if (holder.advPlaySort != null) {
                            mVideoListAdapter.mGetPopAdvFailed = true;
                            holder.advPlaySort.setAdvValue(2, false);
                            if (holder.advPlaySort.allowGetPasterAdv(1)) {
                                QZLog.i("QzoneVideoRecommendActivity", "advPriority, pop video adv date is null, request paster video");
                                mVideoListAdapter.preparePasterVideoView(holder);
                            }
                        }
                    }
                }
            }else{
                mTranslatedPopVideoAdvDate = VideoRecommendInfo.convertFromBusinessFeedData(mPopVideoAdvDate);
                // A style other than 1 or 2 sets no view and leaves hasInitUI unchanged, yet the
                // style is still stored.
                int style = getPopAdvStyle(mPopVideoAdvDate);
                // 1: picture with text, 2: big picture
                if(style == 1){
                    setPictureTextPopAdvData(mPopVideoAdvDate);
                    mCurPopAdvView = mPictureTextPopAdvertise;
                    setViewVisibility(mBigPicturePopAdvertise, View.GONE);
                    hasInitUI = true;
                    mPopAdvHeight = mPictureTextPopHeight;
                }else if(style == 2){
                    setBigPicturePopAdvData(mPopVideoAdvDate);
                    mCurPopAdvView = mBigPicturePopAdvertise;
                    setViewVisibility(mPictureTextPopAdvertise, View.GONE);
                    hasInitUI = true;
                    mPopAdvHeight = mBigPicturePopHeight;
                }
                mPopAdvStyle = style;
            }
            
        } else {
            // Counts every failed or empty-result reply, including a null result, before the data
            // checks below.
            requestPopAdvRetryTime++;
            this.hasRequestedVideoInfo = false;
            if (mVideoListAdapter != null && mVideoListAdapter.mCurrentHolder != null && mVideoListAdapter.mPreloadPopVideoMap != null &&
                    qZoneResult != null && qZoneResult.getData() != null) {
                Bundle bundle = (Bundle) qZoneResult.getData();
                if (bundle != null) {
                    boolean isPreload = bundle.getBoolean("key_pop_video_adv_info_is_preload");
                    String sourceId = bundle.getString("key_paster_video_map_original_id");
                    QzoneVideoRecommendListAdapter.Holder holder = mVideoListAdapter.mPreloadPopVideoMap.get(sourceId);
                    // The same fallback as a success without data. Without the preload flag, no
                    // paster request is made.
                    if (holder != null && holder.advPlaySort != null && isPreload) {
                        mVideoListAdapter.mGetPopAdvFailed = true;
                        holder.advPlaySort.setAdvValue(2, false);
                        if (holder.advPlaySort.allowGetPasterAdv(1)) {
                            QZLog.i("QzoneVideoRecommendActivity", "advPriority, pop video adv date is null, request paster video");
                            mVideoListAdapter.preparePasterVideoView(holder);
                        }
                    }
                }
            }
        }
    }
    
    private void setListViewHasMore() {
        // Any non-zero mHasMore means more pages. Footer state 5 is "has more" and 4 is "no more".
        onRefreshFooter(mHasMore != 0);
    }

    protected void onRefreshFooter(boolean hasMore) {
        initUIFooter();
        if (hasMore) {
            setFooterState(5);
        } else {
            setFooterState(4);
        }

        checkHideFooter();

        QZLog.i("QZLog", 1, "QzoneVideoRecommendActivity onRefreshFooter:" + hasMore + " ,getState():" + viewListFooter.getState());
    }
    
    private boolean checkNetWorkAvailable()
    {
        // The toast is posted to the UI thread because this check may run on a worker thread. The
        // caller still gets false right away.
        if (NetworkUtils.isNetworkAvailable(this)) {
            return true;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(2131627833);
            }
        });
        QZLog.w("QzoneVideoRecommendActivity", "net work is not available");
        return false;
    }
    
    /**
     * Returns 1 when the system auto-rotate setting is on. It returns 0 for a null context or when
     * the setting cannot be read.
     */
    private int getSystemRotationStatus(Context context) {
        if (context == null) {
            return 0;
        }
        int autoRotation = 0;
        try {
            autoRotation = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return autoRotation;
    }
    
    /**
     * Has a side effect: when the cache has expired it also restarts the timer, so only the first
     * caller after expiry sees true.
     */
    private boolean isOpenAutoRotationCacheExpried(){
        long current = System.currentTimeMillis();
        if (current - mLastUpdateAutoRotationTimeStamp > AUTO_ROTATION_CACHE_EXPRIED_TIME) { 
            mLastUpdateAutoRotationTimeStamp = current;
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Recomputes the rotation flag at most once per cache period. An unlocked gravity view forces
     * rotation on. In full screen the default of true is kept. Otherwise the system setting
     * decides, unless the remote switch forces it on.
     */
    private boolean checkIsOpenAutoRotation(){
        boolean isOpen = true;
        if(!isOpenAutoRotationCacheExpried()){
            isOpen = mIsOpenAutoRotation;
        }else{
            if(mGravityOperatinView != null && !mGravityOperatinView.mLockState){
                isOpen = true;
                mIsOpenAutoRotation = isOpen;
            }else{
                if (mVideoListAdapter != null && !mVideoListAdapter.mIsFullScreen) {
                    isOpen = (getSystemRotationStatus(getApplicationContext())  == 1);
                    if(mWnsAutoRotationEnable){
                        isOpen = true;
                    }
                }
                mIsOpenAutoRotation = isOpen;
            }
        }
        
        return isOpen;
    }

    private View.OnTouchListener mFlingOutListener;
    private void initListener() {
        // Built once. Later calls keep the same listener instance.
        if (mFlingOutListener != null) {
            return;
        }
        mFlingOutListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer index, so secondary-pointer events fall into the
                // default branch and end the gesture.
                final int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        mIsInTouch = true;
                        onMoveStart(event);
                        if(mVideoListAdapter != null){
                            mVideoListAdapter.showCurrentHolderItem();
                        }
                        // Drops any pending delayed 69908 so it cannot fire during this touch. It
                        // is posted again 3 seconds after the finger lifts.
                        if(getHandler().hasMessages(69908)) {
                            getHandler().removeMessages(69908);
                        }
                        getHandler().sendEmptyMessage(69907);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mIsInTouch = true;
                        onMoveInProgress(event);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mIsInTouch = false;
                        onMoveEnd(event);
                        onMoveFlingOut();
                        getHandler().sendEmptyMessageDelayed(69908, 3000L);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        mIsInTouch = false;
                        onMoveCancel(event);
                        onMoveFlingOut();
                        getHandler().sendEmptyMessageDelayed(69908, 3000L);
                        break;
                    }
                    default:
                        mIsInTouch = false;
                        onMoveFlingOut();
                        
                        break;
                }
                // Returns false so the list still receives and handles every event.
                return false;
            }
        };
    }
    
    /**
     * The close drag is active only while touching. It starts when the list is at the top and the
     * finger moves down, or at the bottom and the finger moves up. Once started, it continues
     * until the container scrolls back to 0.
     */
    private boolean checkCloseGestureEnable() {
        if (!mIsInTouch) {
            return false;
        }

        if (!mIsInFlingout) {
            return (mIsListViewReachTop && !mIsMotionUp) || (mIsListViewReachBottom && mIsMotionUp);
        } else {
            return mFlingOutContainer.getScrollY() != 0;
        }
    }

    private float mStartMotionY;
    private float mLastMotionY;
    private float mEndMotionY;
    private boolean mIsMotionUp;
    private boolean mIsInTouch;
    private boolean mIsInFlingout;
    @Override
    public boolean onMoveStart(MotionEvent event) {
        mStartMotionY = mLastMotionY = event.getRawY();
        return false;
    }

    @Override
    public boolean onMoveInProgress(MotionEvent event) {
        float y = event.getRawY();
        // Positive deltaY means the finger moved up. Pixels are truncated to int per event.
        int deltaY = (int) (mLastMotionY - y);
        mLastMotionY = y;
        mIsMotionUp = deltaY >= 0;

        if (checkCloseGestureEnable()) {
            int nowScrollY = mFlingOutContainer.getScrollY();
            int height = mFlingOutContainer.getHeight();

            // Clamps the scroll to the range from -height to height. For example, with a height of
            // 1000, scrollY of -950 and deltaY of -100, it scrolls by only -50.
            if (deltaY < 0) {
                if ((nowScrollY + height) > 0) {
                    mFlingOutContainer.scrollBy(0, Math.max(-(nowScrollY + height), deltaY));
                }
            } else if (deltaY > 0) {
                if ((height - nowScrollY) > 0) {
                    mFlingOutContainer.scrollBy(0, Math.min((height - nowScrollY), deltaY));
                }
            }

            // Uses scrollY from before scrollBy, so the first moving step still counts as not in
            // fling-out.
            if (nowScrollY != 0) {
                mIsInFlingout = true;
            } else {
                mIsInFlingout = false;
            }
        } else if (mFlingOutContainer.getScrollY() != 0) {
            mFlingOutContainer.scrollTo(0, 0);
        }

        return false;
    }

    @Override
    public boolean onMoveEnd(MotionEvent event) {
        mEndMotionY = event.getRawY(); 
        return false;
    }

    @Override
    public boolean onMoveCancel(MotionEvent event) {
        mEndMotionY = event.getRawY();
        return false;
    }

    @Override
    public boolean onMoveFlingOut() {
        // The height check avoids dividing by zero before layout.
        if (mIsInFlingout && mFlingOutContainer.getHeight() > 0) {
            // fling out once the drag exceeds 30% of the container height
            boolean isFling = (((Math.abs(mEndMotionY-mStartMotionY))/mFlingOutContainer.getHeight()) > 0.3f);
            if (isFling) {
                startFlingOutAnimation();
                mIsInFlingout = false;
                // Marks the page as closing before the animation ends, so other code can stop
                // acting on it.
                mIsFinishing = true;
            } else {
                Spring spring = getFlingOutResetSpring(mFlingOutContainer);
                spring.setCurrentValue(mFlingOutContainer.getScrollY());
                spring.setEndValue(0);
            }
        }
        return false;
    }

    /**
     * Slides the container the rest of the way off screen in the drag direction. For example, with
     * height 1000 and scrollY 200, toY is -800 and the duration is 800*500/1000 = 400 ms. A
     * full-height move takes 500 ms.
     */
    private void startFlingOutAnimation() {
        float toY = 0;
        if (mFlingOutContainer.getScrollY() > 0) {
            toY = -(mFlingOutContainer.getHeight() - mFlingOutContainer.getScrollY());
        } else {
            toY = mFlingOutContainer.getHeight() + mFlingOutContainer.getScrollY();
        }
        float duration = Math.abs(mFlingOutContainer.getScrollY());
        if (mFlingOutContainer.getHeight() > 0) {
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, toY);
            anim.setDuration((Math.abs((int) toY) * 500) / mFlingOutContainer.getHeight());
            anim.setAnimationListener(new FlingOutAnimationListener(this));
            // Fill-after keeps the container off screen after the animation instead of jumping
            // back.
            anim.setFillAfter(true);
            mFlingOutContainer.startAnimation(anim);
        }
    }

    @Override
    public void showFeedActionPanel(String feedKey, String ownerKey,
            String key, String ugcKey, int actionType, int actionFlags,
            Serializable busiProxyActionExtra, Parcelable extra,
            int reportOption, String name, boolean isSharefeed1) {
        // Forwards with the final flag set to false.
        showFeedActionPanel(feedKey, ownerKey, key, ugcKey, actionType, actionFlags, busiProxyActionExtra,
                extra, reportOption, name, isSharefeed1, false);
    }

    @Override
    public void delFavorite(final BusinessFeedData feedData) {
        final long uin = feedData.getUser().uin;
        final String favoriteID = feedData.getFeedCommInfo().ugckey;
        final long appid = feedData.getFeedCommInfo().appid;
        final long typeid = feedData.getFeedCommInfo().subid;
        QzoneFavoriteService.getInstance().isFavorite(new QzoneFavoriteService.IsFavoriteListener() {
            @Override
            public void isFavorite(final String id, boolean isFavorite) {
                QzoneFavoriteService.getInstance().delFavor(uin, id, favoriteID,
                        appid, typeid, handler);
            }
        }, feedData.getFeedCommInfo().ugckey);
    }
    
    @Override
    public void onEventUIThread(Event evt) {
        // Only "Favor" events are handled. params[1] is the success flag and params[2] is the
        // message. Their order must match the sender.
        if ("Favor".equals(evt.source.getName())) {
            Object[] params = (Object[]) evt.params;
            switch (evt.what) {
                case 1: {
                    Boolean result = (Boolean) params[1];
                    String message = (String) params[2];
                    onFavorRespone(result, message, 3585);
                    break;
                }
                case 2: {
                    Boolean result = (Boolean) params[1];
                    String message = (String) params[2];
                    onFavorRespone(result, message, 3586);
                    break;
                }
                default:
                    break;
            }
        }
    }

}
