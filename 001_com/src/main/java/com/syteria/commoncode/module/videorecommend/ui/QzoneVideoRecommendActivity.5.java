package com.syteria.commoncode.module.videorecommend.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.QZoneFeedOperateLogic;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.commoncode.module.videorecommend.VideoFloatReport;
import com.syteria.commoncode.module.videorecommend.control.QZoneVideoDepthController;
import com.syteria.commoncode.module.videorecommend.model.TopicFeedData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.utils.PasterVideoAdvHelper;
import com.syteria.commoncode.module.videorecommend.widget.FlingOutContainer;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListHelper;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendTransformController;
import com.syteria.commoncode.module.videorecommend.widget.VideoRecommendGuideLayout;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.util.QZLog;
import com.syteria.util.SystemTools;
import com.syteria.util.ToastUtil;
import com.tencent.biz.pubaccount.readinjoy.video.FloatWindowOpUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.AutoVideoProgressRecorder;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;
import com.tencent.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Full-screen list of recommended videos. How it first loads depends on mMode, and service results
 * and timed UI messages all arrive through onHandleMessage.
 */
public class QzoneVideoRecommendActivity extends CustomListViewActivity implements View.OnClickListener,
        Observer, QzoneVideoRecommendTransformController, QZoneFeedUtilInterface, QZoneServiceCallback
{
    private View mPauseMask;
    private FlingOutContainer mFlingOutContainer;
    private VideoRecommendGuideLayout mNextVideoButton;

    private int mMode;
    private VideoRecommendInfo mRecommendData;
    private BusinessFeedData mFeedData;
    private TopicFeedData mTopicData;
    private int mHasMore;
    private int gdtPopAfterN;
    private int gdtPopVideoLengthExceed;
    private int gdtPopVideoPlayLongerThan;
    private int gdtPopFirstVideoPlayLongerThan;

    private boolean mHasConcernStateChanged;
    private boolean misFromTranslucentAcivity;
    private boolean mIsResumed;
    private boolean mConcernState;
    private long mCurrentPosition;

    private String mAttachInfo;

    public QzoneVideoRecommendListAdapter mVideoListAdapter;
    private QzoneVideoRecommendListHelper mVideoListHelper;

    private QZoneFeedOperateLogic mFeedOperateLogic;

    private boolean mNeedReportTopic;

    private Map<Integer, String> mBuisParamMap;

    private AudioManager audioManager;

    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            QZLog.i("QzoneVideoRecommendActivity", "onAudioFocusChange, focusChange = " + focusChange);
            if (mVideoListAdapter == null) {
                return;
            }
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    mVideoListAdapter.pauseVideoPlay();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }
    };


    private void initData() {
        if (mMode == 1) {
            ArrayList<VideoRecommendInfo> mRecommendDatas = new ArrayList<VideoRecommendInfo>();
            // The loop runs exactly once, so mode 1 always starts with a single item built from
            // mFeedData.
            for (int i = 0; i < 1; i++) {
                VideoRecommendInfo info = VideoRecommendInfo.convertFromBusinessFeedData(mFeedData);
                mRecommendDatas.add(info);
                // Playback resumes from where the caller left off. Offsets are in milliseconds and
                // are also stored rounded to whole seconds. For example, 12500 ms is stored as 13,
                // and a videoTime of 60400 is stored as 60.
                if (mCurrentPosition > 0 && info.mCellVideoInfo != null) {
                    VideoPlayInfoHolder holder = new VideoPlayInfoHolder();
                    holder.zUW = mCurrentPosition;
                    holder.zUY = Math.round(mCurrentPosition*1.0/1000);
                    holder.zUZ = info.mCellVideoInfo.videoTime;
                    holder.zVa = Math.round(info.mCellVideoInfo.videoTime*1.0/1000);
                    AutoVideoProgressRecorder.eab().a(info.mCellVideoInfo.videoId, holder);
                }
            }
            mVideoListAdapter.setData(mRecommendDatas);
        } else if (mMode == 4) {
            Intent i = getIntent();
            ArrayList<VideoRecommendInfo> curVideoList = ParcelableWrapper.e(i, "key_videolist");
            if (curVideoList == null) {
                finish();
                return;
            }
            mVideoListAdapter.setData(curVideoList);
            mBuisParamMap = (Map<Integer, String>) i.getSerializableExtra("key_busiparam");
        } else if (mMode == 2) {
            ArrayList<VideoRecommendInfo> mRecommendDatas = new ArrayList<VideoRecommendInfo>();
            for (int i = 0; i < 1; i++) {
                mRecommendDatas.add(VideoRecommendInfo.convertFromTopicFeedData(mTopicData));
            }
            mVideoListAdapter.setData(mRecommendDatas);
        } else if (mMode == 3)  {
            Intent i = getIntent();
            ArrayList<VideoRecommendInfo> curVideoList;
            // The static holder takes priority over the intent extra. It is cleared right after
            // use so that a later mode 3 launch cannot pick up a stale list.
            if (QzoneVideoWindowPlayManager.JumpToVideoFloatDataHolder.videoRecommendInfos != null)
            {
                curVideoList = QzoneVideoWindowPlayManager.JumpToVideoFloatDataHolder.videoRecommendInfos;
                mVideoListAdapter.setData(curVideoList);
                QzoneVideoWindowPlayManager.JumpToVideoFloatDataHolder.videoRecommendInfos = null;
            }
            else
            {
                curVideoList =  ParcelableWrapper.e(i, "key_videolist");
                if (curVideoList == null)
                {
                    finish();
                    return;
                }
                mVideoListAdapter.setData(curVideoList);
            }
            // The selection is applied after setData, so the position must index into the list
            // just set. It defaults to 0 when the extra is absent.
            int pos = i.getIntExtra("key_current_item_position", 0);
            viewList.getRefreshableView().setSelection(pos);
            mVideoListAdapter.setIsBackFromWindowPlay();
            mBuisParamMap = (Map<Integer, String>) i.getSerializableExtra("key_busiparam");
        } else if (mMode == 5 || mMode == 7) {
            ArrayList<VideoRecommendInfo> mRecommendDatas = new ArrayList<VideoRecommendInfo>();
            mVideoListAdapter.setData(mRecommendDatas);
        }
        // The top layout's alpha is reset three seconds after any mode loads. Modes that call
        // finish() above return early and never schedule it.
        getHandler().sendEmptyMessageDelayed(69908, 3000L);
        QzoneVideoWindowPlayManager.hideWindow();
    }


    private void hideUpWaveBtn() {
        if (mNextVideoButton != null) mNextVideoButton.setVisibility(View.GONE);
    }

    private void showUpWaveBtn() {
        if (mNextVideoButton != null && mNextVideoButton.getVisibility() == View.GONE) {
            mNextVideoButton.setVisibility(View.VISIBLE);
            mNextVideoButton.moveToDest(true);
        }
    }


    @Override
    public void onServiceResult(QZoneResult result)
    {
        super.onServiceResult(result);
        if(result.what == 1000124)
        {
            onGetRecommendVideoListSuccess(result);
        }
    }

    /**
     * This runs both from onServiceResult and from onHandleMessage for what 1000124, so the same
     * result may reach it through either path.
     */
    private void onGetRecommendVideoListSuccess(QZoneResult result)
    {
        checkNetWorkAvailable();
        // On failure or empty data, mHasMore is forced to 0 and addData(null) is called. The
        // next-video button is hidden because nothing more will load.
        if (result != null && result.getSucceed() && result.getData() != null)
        {
            Bundle bundle = (Bundle)result.getData();
            ArrayList<VideoRecommendInfo> videoList = QzoneVideoRecommendActivity.getVideoListFromBundle(bundle);
            mAttachInfo = bundle.getString("key_video_recommend_attach_info");
            mHasMore = bundle.getInt("key_video_recommend_hasmore");
            mBuisParamMap = (Map<Integer, String>) bundle.getSerializable("key_video_recommend_busi_param");
            if(mVideoListAdapter != null)
            {
                QZLog.i("QzoneVideoRecommendActivity", "advPriority, video adv show count = " + bundle.getInt("key_paster_video_adv_show_count"));
                PasterVideoAdvHelper.getInstance().setVideoAdvShowCount(bundle.getInt("key_paster_video_adv_show_count"));
                PasterVideoAdvHelper.getInstance().hasSetShowCount = true;
                mVideoListAdapter.pasterVideoAdvuuid = bundle.getString("key_paster_video_adv_uuid");
            }
            // Each pop-ad threshold falls back to -1 when the bundle lacks its key.
            gdtPopAfterN = bundle.getInt("GDT_POP_AFTER_N", -1);
            gdtPopVideoLengthExceed = bundle.getInt("GDT_POP_VIDEO_LENGTH_EXCEED", -1);
            gdtPopVideoPlayLongerThan = bundle.getInt("GDT_POP_VIDEO_PLAY_LONGER_THAN", -1);
            gdtPopFirstVideoPlayLongerThan = bundle.getInt("GDT_POP_FIRST_VIDEO_PLAY_LONGER_THAN", -1);
            QZLog.i("QzoneVideoRecommendActivity", "gdtPopAfterN = " + gdtPopAfterN + ", gdtPopVideoLengthExceed = " + gdtPopVideoLengthExceed
                    + ", gdtPopVideoPlayLongerThan = " + gdtPopVideoPlayLongerThan + ", videoAdvShowCount = " + PasterVideoAdvHelper.getInstance().getVideoAdvShowCount());
            if (mVideoListAdapter != null) mVideoListAdapter.addData(videoList);
        }
        else
        {
            mHasMore = 0;
            if (mVideoListAdapter != null) mVideoListAdapter.addData(null);
            hideUpWaveBtn();
        }
        // Runs on both branches, so the list's load-more state always follows mHasMore.
        setListViewHasMore();
    }

    @Override
    public void onHandleMessage(Message msg)
    {
        super.onHandleMessage(msg);

        // The three timed message ids are handled before QZoneResult.unpack and return early, so
        // they never reach the result switch.
        if (msg.what == 69906) {
            ListView l = viewList.getRefreshableView();
            // More items are loaded only when the last visible row reaches the final non-header
            // row. For example, with 10 rows and 1 header, this means position 8 or beyond.
            if (l.getLastVisiblePosition() >= l.getCount() - l.getHeaderViewsCount() - 1) {
                onGetMore();
            }
            return;
        }

        if(msg.what == 69907) {
            if (mVideoListHelper != null) {
                mVideoListHelper.setTopLayoutAlpha(false);
            }
            return;
        }

        if(msg.what == 69908) {
            if (mVideoListHelper != null) {
                mVideoListHelper.setTopLayoutAlpha(true);
            }
            return;
        }

        QZoneResult result = QZoneResult.unpack(msg);

        if (result == null) return;
        if(QZLog.isColorLevel()) {
            QZLog.d("QzoneVideoRecommendActivity", 2, "Msg.what:" + msg.what);
        }

        switch (result.what)
        {
            case 999905 :
                if (result.getSucceed())
                {
                    // 评论成功
                    ToastUtil.showToast("评论成功");
                    // The comment count is incremented locally, not reloaded, and only when the
                    // current item has comment info.
                    if (mVideoListHelper != null && mRecommendData != null && mRecommendData.mCellCommentInfo != null) {
                        mRecommendData.mCellCommentInfo.commentNum++;
                        if (mVideoListAdapter != null) {
                            mVideoListAdapter.updateCellOperationInfo();
                            mVideoListAdapter.onUpdateFullScreenCommenState();
                        }
                    }
                    // The topic copy is kept in step only when it refers to the same video.
                    // mNeedReportTopic then makes onFinish report it on close.
                    if (mTopicData != null && mRecommendData != null && mRecommendData.mCellVideoInfo != null && mTopicData.videoId.equals(mRecommendData.mCellVideoInfo.videoId)) {
                        mTopicData.commentNum++;
                        mNeedReportTopic = true;
                    }
                }
                else
                {
                    // For these two return codes the server message is shown as is. Any other
                    // failure gets the generic prefix.
                    if(result.getReturnCode() == -10027)
                    {
                        ToastUtil.showToast(result.getMessage());
                        QZLog.i("QzoneVideoRecommendActivity",1,result.getMessage());
                    }
                    else if(result.getReturnCode() == -25000)
                    {
                        ToastUtil.showToast(result.getMessage());
                        QZLog.i("QzoneVideoRecommendActivity",1,result.getMessage());
                    }
                    else
                    {
                        ToastUtil.showToast("评论失败(" + result.getMessage() + ")");
                        QZLog.e("QzoneVideoRecommendActivity","评论失败(" + result.getMessage() + ")");
                    }
                }
                break;
            case 999906 : {
                if (!result.getSucceed()) {
                    ToastUtil.showToast("点赞失败(" + result.getMessage() + ")");
                    QZLog.e("QzoneVideoRecommendActivity","点赞失败(" + result.getMessage() + ")");
                }
                break;
            }
            case 999908 : {
                if (result.getSucceed()) {
                    // 转发成功
                    ToastUtil.showToast("转发成功");
                } else {
                    ToastUtil.showToast("转发失败(" + result.getMessage() + ")");
                    QZLog.e("QzoneVideoRecommendActivity","转发失败(" + result.getMessage() + ")");
                }
                // The quick forward button is restored whether the forward succeeded or failed.
                if(mVideoListAdapter != null) {
                    mVideoListAdapter.recoverQuickForwardBtn();
                }
                break;
            }
            case 999984 : {
                if (result.getSucceed())
                {
                    if(mVideoListAdapter != null) {
                        mVideoListAdapter.pauseVideoPlay();
                    }
                    EventCenter.getInstance().post("Feed", 22, null);
                }
                break;
            }
            case 1000083:
                if (mFeedOperateLogic != null)
                {
                    mFeedOperateLogic.handleGetShareUrl(result);
                }
                break;
            case 1000112: {
                if (!result.getSucceed())
                {
                    // mConcernState holds the requested follow state. It picks the failure text
                    // and the value written back on success.
                    if(mConcernState)
                    {
                        ToastUtil.showToast("关注失败(" + result.getMessage() + ")");
                        QZLog.e("QzoneVideoRecommendActivity","关注失败(" + result.getMessage() + ")");
                    }
                    else
                    {
                        ToastUtil.showToast("取消关注失败(" + result.getMessage() + ")");
                        QZLog.e("QzoneVideoRecommendActivity","取消关注失败(" + result.getMessage() + ")");
                    }
                }
                else
                {
                    if(mConcernState)
                    {
                        // A missing position comes back as -1, and then no item is updated.
                        int position = result.getBundle().getInt("position", -1);
                        if (position != -1) {
                            if (mVideoListAdapter != null) mVideoListAdapter.updateConcernDate(position, true);
                        }
                    }
                    else
                    {
                        int position = result.getBundle().getInt("position", -1);
                        if (position != -1) {
                            if (mVideoListAdapter != null) mVideoListAdapter.updateConcernDate(position, false);
                        }
                    }
                }
                break;
            }
            case 1000124:
                onGetRecommendVideoListSuccess(result);
                break;
            case 1000150:
                onGetPasterVideoAdv(result);
                break;
            case 1000151:
                onGetPopVideoAdv(result);
                break;
            default:
        }
    }



    @Override
    public void onClick(View v) {
        if (v == null) return;
        int mId = v.getId();

        if (mId == 2131240343) {
            closeActivity();
        } else if (mId == 2131240338 && mVideoListAdapter != null) {
            // Without overlay permission, the dialog offers to open settings and the activity
            // stays open. Only when permission is held does it switch to window play and finish.
            if(!FloatWindowOpUtils.V(QzoneVideoRecommendActivity.this)){
                QZoneDialogUtil qZoneDialogUtil = new QZoneDialogUtil();
                qZoneDialogUtil.showCustomAlertDialog(this, 230, null, "打开系统悬浮窗权限后，才能操作小窗哦", "设置", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FloatWindowOpUtils.cl(BaseApplicationImpl.getContext());
                    }
                }, null);
                return;
            }
            // The paging cursor, hasMore flag and business params are handed over so the window
            // player can keep loading.
            mVideoListAdapter.videoSwitchToWindowPlay(mAttachInfo, mHasMore != 0, mBuisParamMap);
            finish();
            overridePendingTransition(2130772000, 2130772002);
        }
    }

    private void closeActivity()
    {
        if (mVideoListAdapter != null)
        {
            // In full screen, close only leaves full screen. The activity finishes on a later
            // close.
            if(mVideoListAdapter.mIsFullScreen)
            {
                mVideoListAdapter.excuteVideoViewDisplayState(0);
            }
            else
            {
                if (mTopicData != null) {
                    mVideoListAdapter.onFinish(mTopicData, mNeedReportTopic);
                } else {
                    mVideoListAdapter.onFinish();
                }
                // Only mode 1, which came from a feed, hands playback back to the feeds.
                if(mMode == 1)
                    mVideoListAdapter.videoSwitchToFeeds();
                // Progress is returned to the caller only when launched from the translucent
                // activity and a first-video progress exists. Otherwise no result is set before
                // finish.
                if (misFromTranslucentAcivity) {
                    Pair<?, ?> progress = mVideoListAdapter.getFirstVideoProgress();
                    if (progress != null) {
                        Intent data = new Intent();
                        data.putExtra("key_current_position", (Serializable) progress.second);
                        data.putExtra("key_video_id", (String) progress.first);
                        setResult(Activity.RESULT_OK, data);
                    }
                }
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;
        // Focus is requested on every resume and abandoned only in onDestroy. Permanent loss
        // pauses playback, while transient loss and gain are ignored.
        audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (mPauseMask != null) {
            mPauseMask.setVisibility(View.GONE);
        }
        if(mVideoListAdapter != null) {
            // The video is not resumed when it has already finished in full screen, so a completed
            // video does not restart.
            if(mVideoListAdapter.needResumeVideo() && !mVideoListAdapter.isFullScreenAndPlayCompleteState()){
                mVideoListAdapter.resumeVideoPlay();
            }
            mVideoListAdapter.resumeVideoExtendedAnimView();
        }
        startListener();
        QzoneVideoWindowPlayManager.hideWindow();
        // Concern-state UI is refreshed once per resume, and the flag is always cleared
        // afterwards.
        if (this.mHasConcernStateChanged) {
            if (mVideoListAdapter != null && mVideoListAdapter.mCurrentHolder != null) {
                mVideoListAdapter.mCurrentHolder.updateConcernState();
                mVideoListAdapter.mCurrentHolder.updateConcernOpmask();
            }
            onUpdateFullScreenFollowState();
            updatePopAdvConcernState();
        }
        this.mHasConcernStateChanged = false;
        updatePopAdvAppDownloadState();
    }

    @Override
    public void onStop() {
        // The report is sent early only when the app process has left the foreground. onDestroy
        // always sends it.
        if (!SystemTools.isQzoneProcessForeground()) {
            VideoFloatReport.sendReportNow();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        // The mask is shown before pausing so the paused frame is covered until onResume hides it.
        if(mPauseMask != null) {
            mPauseMask.setVisibility(View.VISIBLE);
        }
        if(mVideoListAdapter != null) {
            mVideoListAdapter.pauseVideoPlay();
            mVideoListAdapter.pauseVideoExtendedAnimView();
        }
        stopListener();
        mIsResumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        VideoFloatReport.sendReportNow();
        if (mVideoListAdapter != null)
        {
            mVideoListAdapter.onDestory();
            // The adapter is nulled so that late callbacks, such as audio focus changes and
            // results, hit their null checks instead of using a destroyed adapter.
            mVideoListAdapter = null;
        }
        AutoVideoProgressRecorder.eab().ead();
        stopListener();
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        super.onDestroy();

        // This runs after super.onDestroy. mFlingOutContainer is dereferenced without a check, so
        // it must have been set up by then.
        QZoneVideoDepthController.decreaseDepth();
        mFlingOutContainer.setFlingOutListener(null);
        mFlingOutContainer = null;
        deleteInterestedThing();
    }


    private void deleteInterestedThing() {
        EventCenter.getInstance().removeObserver(this);
    }
}
