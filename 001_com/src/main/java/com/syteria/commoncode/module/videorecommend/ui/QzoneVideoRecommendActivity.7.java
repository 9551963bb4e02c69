package com.syteria.commoncode.module.videorecommend.ui;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Event;
import com.syteria.common.event.Observer;
import com.syteria.commoncode.module.videorecommend.model.TopicFeedData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.widget.GravityOperationView;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendTransformController;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellRedBonus;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.util.QZLog;
import com.syteria.util.RedBonusUtil;
import com.syteria.util.ToastUtil;
import com.syteria.widget.RapidCommentExpressionInfo;

import cooperation.qqfav.QfavHelper;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QzoneVideoRecommendActivity extends CustomListViewActivity implements View.OnClickListener, Observer,
        QzoneVideoRecommendTransformController, QZoneFeedUtilInterface, QZoneServiceCallback {
    private BusinessFeedData businessFeedDataRedPocket;
    private GravityOperationView mGravityOperatinView;
    private VideoRecommendInfo mRecommendData;
    private Sensor mSensor;
    private SensorEventListener mSensorListener;
    private SensorManager mSensorManager;
    private TopicFeedData mTopicData;
    public QzoneVideoRecommendListAdapter mVideoListAdapter;
    private boolean mIsResumed;
    private boolean mHasConcernStateChanged;
    private boolean mNeedReportTopic;
    private int mShowGravityState;
    private int mPosition;
    private int mMode;

    @Override
    public void onEventAsyncThread(Event event)
    {
        // Each event.what code below reads its arguments from fixed positions in params, and some
        // positions are skipped. The order must match what the WriteOperation source posts, or the
        // casts throw ClassCastException.
        Object[] params = (Object[])(Object[])event.params;
        if ("WriteOperation".equals(event.source.getName())) {
            switch (event.what)
            {
            case 39: 
                onForwardFeedResult((String)params[0], ((Integer)params[1]).intValue(), ((Integer)params[2]).intValue(), ((Integer)params[3]).intValue(), ((Boolean)params[4]).booleanValue());
                
                break;
            case 7: 
                onLikeFeedResult((String)params[0], ((Boolean)params[1]).booleanValue(), ((Integer)params[3]).intValue(), ((Integer)params[4]).intValue(), ((Integer)params[5]).intValue());
                
                break;
            case 4: 
                onCommentFeedResult((String)params[0], (String)params[1], ((Boolean)params[2]).booleanValue(), (String)params[3], ((Integer)params[5]).intValue(), ((Integer)params[6]).intValue(), ((Integer)params[7]).intValue());
                
                break;
            case 37: 
                // While the activity is not resumed, the follow change is also recorded in
                // mHasConcernStateChanged, so it can be handled after resuming.
                if (!this.mIsResumed)
                {
                    onUpdateFollowStateWhenResume(((Boolean)params[1]).booleanValue(), ((Long)params[2]).longValue());
                }
                else
                {
                    onUpdateFollowState(((Boolean)params[1]).booleanValue(), ((Long)params[2]).longValue());
                }
                break;
            case 52: 
                break;
            case 38: 
                String key = (String)params[0];
                Integer index = (Integer)params[1];
                // An empty key ends the handler without deleting anything. Playback is paused
                // before the item is removed so the removed item does not keep playing.
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                if (this.mVideoListAdapter != null)
                {
                    this.mVideoListAdapter.pauseVideoPlay();
                    this.mVideoListAdapter.delVideoItem(index);
                }
                break;
            case 51: 
                QzoneVideoRecommendListAdapter.Holder holder;
                // A red-pocket action runs only for the item in the holder currently bound by the
                // adapter, and only when that item has recommend data.
                if ((this.mVideoListAdapter != null) && (this.mVideoListAdapter.mCurrentHolder != null))
                {
                    holder = this.mVideoListAdapter.mCurrentHolder;
                    if ((holder.videoItemData != null) && (holder.videoItemData.videoRecommendInfo != null)) {
                        onRedPocketAction(holder.videoItemData.videoRecommendInfo, 0);
                    }
                }
                break;
            default: 
                break;
            }
        }
    }

    private void onUpdateFollowStateWhenResume(boolean isFollowed, long uin)
    {
        this.mHasConcernStateChanged = true;
        updateConcernState(uin, isFollowed);
    }

    private void onUpdateFollowState(boolean isFollowed, long uin)
    {
        updateConcernState(uin, isFollowed);
    }

    private void onUpdateFullScreenFollowState()
    {
        if (this.mVideoListAdapter != null) {
            this.mVideoListAdapter.onUpdateFullScreenFollowState();
        }
    }

    private void onPraiseAction(View view, VideoRecommendInfo recommendInfo, int index)
    {
        if (recommendInfo == null) {
            return;
        }
        if (recommendInfo.mFeedCommInfo.ugckey != null)
        {
            // A like on the topic item in mode 2 is sent against mTopicData, not against the list
            // item, and it marks that the topic must be reported. If the item has no like info,
            // nothing is sent. mTopicData must be non-null whenever such an item exists.
            if ((recommendInfo.mIsTopicData) && (recommendInfo.mFeedCommInfo.ugckey.equals(this.mTopicData.ugckey)) && (this.mMode == 2))
            {
                this.mNeedReportTopic = true;
                if (recommendInfo.mCellLikeInfo != null) {
                    doPraiseAction(view, this.mTopicData, recommendInfo.mCellLikeInfo.isLiked, index);
                }
                return;
            }
            // The liked item is kept in mRecommendData, which the red-pocket result code also
            // updates.
            this.mRecommendData = recommendInfo;
            doPraiseAction(view, recommendInfo, index);
        }
    }

    private void onLikeFeedResult(String ugcKey, boolean isLiked, int postion, int actionScene, int resultCode)
    {
        // Only resultCode 1 goes on to report ads. Ad reporting also requires that the item at
        // this position still has the same ugckey, which guards against the list changing while
        // the request was in flight.
        if (resultCode != 1) {
            return;
        }
        if (this.mVideoListAdapter == null) {
            return;
        }
        QzoneVideoRecommendListAdapter.VideoItemData itemData = this.mVideoListAdapter.getItem(postion);
        if ((itemData != null) && (itemData.videoRecommendInfo != null))
        {
            VideoRecommendInfo info = itemData.videoRecommendInfo;
            if ((info.isAdFeeds()) && (info.mFeedCommInfo != null) && (info.mFeedCommInfo.ugckey != null) && (info.mFeedCommInfo.ugckey.equals(ugcKey))) {
                // Action 5 is sent for likes. The flag is 1 when the result is not liked, so an
                // unlike is reported differently from a like.
                QZoneWriteOperationService.getInstance().advReport(info.mCellOperationInfo.cookie, 5, actionScene, postion, 0, !isLiked ? 1 : 0, false, false, null, null, 0L, false, false, null, false);
            }
        }
    }

    private void onCommentFeedResult(String ugcKey, String commentContent, boolean isSuccess, String extraInfo, int postion, int actionScene, int resultCode)
    {
        if (resultCode != 1) {
            return;
        }
        if (this.mVideoListAdapter == null) {
            return;
        }
        QzoneVideoRecommendListAdapter.VideoItemData itemData = this.mVideoListAdapter.getItem(postion);
        if ((itemData != null) && (itemData.videoRecommendInfo != null))
        {
            VideoRecommendInfo info = itemData.videoRecommendInfo;
            if ((info.isAdFeeds()) && (info.mFeedCommInfo != null) && (info.mFeedCommInfo.ugckey != null) && (info.mFeedCommInfo.ugckey.equals(ugcKey))) {
                QZoneWriteOperationService.getInstance().advReport(info.mCellOperationInfo.cookie, 7, actionScene, postion, 0, 0, false, false, null, null, 0L, false, false, null, false);
            }
        }
    }

    private void onForwardFeedResult(String ugcKey, int postion, int actionScene, int resultCode, boolean isForwardAndComment)
    {
        if (resultCode != 1) {
            return;
        }
        if (this.mVideoListAdapter == null) {
            return;
        }
        // A forward result is matched to the item at mPosition, not to the position passed in, so
        // nothing is reported when mPosition is -1. mPosition is reset afterwards, but only when
        // the result code is 1.
        if (this.mPosition == -1) {
            return;
        }
        QzoneVideoRecommendListAdapter.VideoItemData itemData = this.mVideoListAdapter.getItem(this.mPosition);
        if ((itemData != null) && (itemData.videoRecommendInfo != null))
        {
            VideoRecommendInfo info = itemData.videoRecommendInfo;
            if ((info.isAdFeeds()) && (info.mFeedCommInfo != null) && (info.mFeedCommInfo.ugckey != null) && (info.mFeedCommInfo.ugckey.equals(ugcKey))) {
                // Action 37 is used when the forward also posted a comment, and 6 for a plain
                // forward.
                QZoneWriteOperationService.getInstance().advReport(info.mCellOperationInfo.cookie, isForwardAndComment ? 37 : 6, actionScene, postion, 0, 0, false, false, null, null, 0L, false, false, null, false);
            }
        }
        this.mPosition = -1;
    }

    private void onFavorRespone(boolean succeed, String message, int type)
    {
        // Favor results are shown only while this activity is on top, so no toast appears over
        // another screen.
        if (getTopActivity() != this) {
            return;
        }
        if (3585 == type) {
            QfavHelper.a(this, getAppRuntime().getAccount(), succeed, message, false);
        } else if (3586 == type) {
            if (succeed) {
                ToastUtil.showToast(2131632430, 3);
            } else if (TextUtils.isEmpty(message)) {
                ToastUtil.showToast(2131626703);
            } else {
                ToastUtil.showToast(message);
            }
        }
    }

    private void startListener()
    {
        this.mSensorListener = new SensorEventListener()
        {
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}

            public void onSensorChanged(SensorEvent event)
            {
                // On a device that reports a smart bar, every reading is ignored, so the view
                // never rotates from gravity.
                if (QzoneVideoRecommendActivity.this.hasSmartBar()) {
                    return;
                }
                float f1 = -event.values[0];
                float f2 = -event.values[1];
                float f3 = -event.values[2];
                // ignore readings while the device lies nearly flat
                if ((f1 * f1 + f2 * f2) * 4.0F < f3 * f3) {
                    return;
                }
                float f4 = (float)Math.atan2(-f2, f1);
                // Converts the angle to whole degrees and measures it from 90, so i is a clockwise
                // rotation in degrees. Example: f1=0, f2 negative gives atan2 = pi/2, so i = 90 -
                // 90 = 0. The two loops below then fold it into 0..359.
                int i = 90 - Math.round(57.29578F * f4);
                while (i >= 360) {
                    i -= 360;
                }
                while (i < 0) {
                    i += 360;
                }
                // Readings within 15 degrees of upright (i above 345 or below 15) count as
                // portrait unless sDirectPass forces the rotation checks. Only the bands 75..105,
                // 165..195 and 255..285 change state, so angles between bands leave the state as
                // it is.
                if ((QzoneVideoRecommendListAdapter.sDirectPass) || ((i <= 345) && (i >= 15)))
                {
                    if ((i > 75) && (i < 105))
                    {
                        if (QzoneVideoRecommendActivity.this.mVideoListAdapter != null)
                        {
                            // With system auto-rotation on, or sDirectPass set, the video switches
                            // to state 4 at once and sDirectPass is cleared, so it applies to one
                            // reading only. Otherwise the gravity hint is shown once, and
                            // mShowGravityState stops it from being shown again on later readings
                            // in the same band.
                            if ((QzoneVideoRecommendActivity.this.checkIsOpenAutoRotation()) || (QzoneVideoRecommendListAdapter.sDirectPass))
                            {
                                QzoneVideoRecommendActivity.this.mShowGravityState = 4;
                                QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(4);
                                QzoneVideoRecommendListAdapter.sDirectPass = false;
                            }
                            else if (QzoneVideoRecommendActivity.this.mShowGravityState != 4)
                            {
                                QzoneVideoRecommendActivity.this.mGravityOperatinView.show();
                                QzoneVideoRecommendActivity.this.mShowGravityState = 4;
                            }
                        }
                    }
                    else if ((i > 165) && (i < 195))
                    {
                        if (QzoneVideoRecommendActivity.this.mVideoListAdapter != null)
                        {
                            // The upside-down band records state 2 before the auto-rotation check,
                            // so the state changes even when the display does not. No hint view is
                            // shown for this band.
                            QzoneVideoRecommendActivity.this.mShowGravityState = 2;
                            if ((QzoneVideoRecommendActivity.this.checkIsOpenAutoRotation()) || (QzoneVideoRecommendListAdapter.sDirectPass))
                            {
                                QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(QzoneVideoRecommendActivity.this.mShowGravityState);
                                QzoneVideoRecommendListAdapter.sDirectPass = false;
                            }
                        }
                    }
                    else if ((i > 255) && (i < 285))
                    {
                        if (QzoneVideoRecommendActivity.this.mVideoListAdapter != null)
                        {
                            if ((QzoneVideoRecommendActivity.this.checkIsOpenAutoRotation()) || (QzoneVideoRecommendListAdapter.sDirectPass))
                            {
                                QzoneVideoRecommendActivity.this.mShowGravityState = 3;
                                QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(3);
                                QzoneVideoRecommendListAdapter.sDirectPass = false;
                            }
                            else if (QzoneVideoRecommendActivity.this.mShowGravityState != 3)
                            {
                                QzoneVideoRecommendActivity.this.mGravityOperatinView.show();
                                QzoneVideoRecommendActivity.this.mShowGravityState = 3;
                            }
                        }
                    }
                }
                else if (QzoneVideoRecommendActivity.this.mVideoListAdapter != null)
                {
                    QzoneVideoRecommendActivity.this.mShowGravityState = 0;
                    if ((!QzoneVideoRecommendActivity.this.checkIsOpenAutoRotation()) && (!QzoneVideoRecommendListAdapter.sDirectPass)) {
                        return;
                    }
                    // Video states 0 and 1 are reapplied as they are; any other current state
                    // falls back to 0.
                    if ((QzoneVideoRecommendActivity.this.mVideoListAdapter.mCurVideoState == 0) || (QzoneVideoRecommendActivity.this.mVideoListAdapter.mCurVideoState == 1)) {
                        QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(QzoneVideoRecommendActivity.this.mVideoListAdapter.mCurVideoState);
                    } else {
                        QzoneVideoRecommendActivity.this.mVideoListAdapter.excuteVideoViewDisplayState(0);
                    }
                }
            }
        };
        // Registers for the sensor stored in mSensor; the rate 2 is SensorManager.SENSOR_DELAY_UI.
        // Each call builds a new listener, and stopListener only unregisters the latest one.
        this.mSensorManager.registerListener(this.mSensorListener, this.mSensor, 2);
    }

    private boolean hasSmartBar()
    {
        // Only this manufacturer is probed. Build.hasSmartBar is looked up by reflection because
        // it is not part of the standard Build class.
        if (!Build.MANUFACTURER.equals("Meizu"))
        {
            return false;
        }
        try
        {
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar", new Class[0]);
            boolean result = ((Boolean)method.invoke(null, new Object[0])).booleanValue();
            return result;
        }
        catch (Exception e)
        {
            // If the reflective call fails, only device "mx2" counts as having a smart bar; every
            // other device returns false.
            if (Build.DEVICE.equals("mx2")) {
                return true;
            }
            if ((!Build.DEVICE.equals("mx")) && (Build.DEVICE.equals("m9"))) {}
            return false;
        }
    }

    private void stopListener()
    {
        if ((this.mSensorManager != null) && (this.mSensorListener != null)) {
            this.mSensorManager.unregisterListener(this.mSensorListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The adapter gets the first chance at every result; if it consumes the result, none of
        // the cases below run.
        if ((this.mVideoListAdapter != null) && (this.mVideoListAdapter.onActivityResult(requestCode, resultCode, data))) {
            return;
        }
        switch (requestCode)
        {
        case 20121205: 
            if (resultCode == -1)
            {
                String content = data.getStringExtra("contentIntentKey");
                QZoneFeedUtil.doFeedAction(QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key"), content, 2, null, data.getStringExtra("extraCacheKey"), this.handler, data.getBooleanExtra("extraForwardAndComment", false), 1);
            }
            break;
        case 20121206: 
            if (resultCode == -1) {
                sendForward(data.getStringExtra("contentIntentKey"), QZoneFeedUtil.sFeedDataMaps.get("current_forward_key"), data.getStringExtra("extraCacheKey"), data.getBooleanExtra("extraForwardAndComment", false), 1, false);
            }
            break;
        case 20121207: 
            if (resultCode == -1) {
                onFinishComment(data);
            }
            break;
        case 20121210: 
            if (resultCode == -1)
            {
                RedBonusUtil.RedBonusRetValue retValue = RedBonusUtil.getPayRetValue(data);
                if (retValue != null) {
                    // Counts are updated locally only after a successful payment with a positive
                    // amount. The payer count goes up only the first time this user pays, while
                    // payNum and the money totals go up on every payment. Example: a first payment
                    // of 100 on an empty cell gives payMenNum 1, payNum 1 and payMoney 100.
                    if ((retValue.retCode == 0) && (retValue.amount > 0L))
                    {
                        RedBonusUtil.onRedPocketResult(data, this.businessFeedDataRedPocket, retValue.amount, getHandler(), QZoneWriteOperationService.getInstance(), 1);
                        if (this.mRecommendData != null)
                        {
                            if (this.mRecommendData.mCellRedBonus == null)
                            {
                                this.mRecommendData.mCellRedBonus = new CellRedBonus();
                                this.mRecommendData.mCellRedBonus.payMenNum = 1L;
                                this.mRecommendData.mCellRedBonus.isPayed = true;
                            }
                            else if (!this.mRecommendData.mCellRedBonus.isPayed)
                            {
                                this.mRecommendData.mCellRedBonus.isPayed = true;
                                this.mRecommendData.mCellRedBonus.payMenNum += 1L;
                            }
                            this.mRecommendData.mCellRedBonus.payNum += 1L;
                            this.mRecommendData.mCellRedBonus.payMoney += retValue.amount;
                            this.mRecommendData.mCellRedBonus.payTotalAccount += retValue.amount;
                        }
                        if (this.mVideoListAdapter != null) {
                            this.mVideoListAdapter.updateCellOperationInfo();
                        }
                        ToastUtil.showToast("打赏成功");
                    }
                    else
                    {
                        RedBonusUtil.showAlertDialog(this, retValue.retMsg);
                    }
                }
            }
            else
            {
                ToastUtil.showToast("打赏失败");
                QZLog.w("QzoneVideoRecommendActivity", "pay fail: " + resultCode);
            }
            // The red-pocket feed is cleared for every result of this request, successful or not,
            // so a later result cannot reuse it.
            this.businessFeedDataRedPocket = null;
            break;
        default: 
            break;
        }
    }

    private void sendForward(String forwardTitle, BusinessFeedData forwardData, String cacheKey, boolean isForwardAndComment, int source, boolean extraFlag)
    {
        QZoneFeedUtil.doFeedAction(forwardData, forwardTitle, 1, null, cacheKey, this.handler, isForwardAndComment, source, extraFlag);
    }

    private void onFinishComment(Intent intent)
    {
        String cacheKey = intent.getStringExtra("extraCacheKey");
        String commentContent = intent.getStringExtra("contentIntentKey");
        BusinessFeedData feedData = QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key");
        // Each repeated lookup uses the same key, so the retries return the same entry. Without a
        // feed the comment is dropped.
        if (feedData == null) {
            feedData = QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key");
        }
        if (feedData == null) {
            feedData = QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key");
        }
        if (feedData == null) {
            return;
        }
        ArrayList<String> imageList = intent.getStringArrayListExtra("imageListContentIntentKey");
        boolean isRapid = intent.getBooleanExtra("isRapidComment", false);
        RapidCommentExpressionInfo extra = (RapidCommentExpressionInfo)intent.getParcelableExtra("rapidCommentCommitInfo");
        // A missing busiParam is replaced by an empty map, so the comment request always has one.
        Map<Integer, String> busiParam = feedData.getOperationInfo().busiParam;
        if (busiParam == null) {
            busiParam = new HashMap<>();
        }
        String cellId = feedData.getIdInfo().cellId;
        HashMap extendInfo = new HashMap();
        // The font fields are sent only when a font URL is present; the id and type default to 0.
        if (!TextUtils.isEmpty(intent.getStringExtra("extra_key_font_url")))
        {
            extendInfo.put("diy_font_id", intent.getIntExtra("extra_key_font_id", 0) + "");
            extendInfo.put("diy_font_type", intent.getIntExtra("extra_key_font_format_type", 0) + "");
            extendInfo.put("diy_font_url", intent.getStringExtra("extra_key_font_url"));
        }
        long uin = feedData.getUser().uin;
        QZoneWriteOperationService.CommentParams commentParams = new QZoneWriteOperationService.CommentParams();
        commentParams.appid = feedData.getFeedCommInfo().appid;
        commentParams.busi_param = busiParam;
        commentParams.content = commentContent;
        commentParams.contentCacheUnikey = cacheKey;
        // A new random fake key is made for each comment, so two identical comments still get
        // different keys.
        commentParams.fakeUnikey = UUID.randomUUID().toString();
        commentParams.feedkey = feedData.getFeedCommInfo().feedskey;
        commentParams.clientKey = feedData.getFeedCommInfo().clientkey;
        commentParams.isPrivateComment = intent.getBooleanExtra("extraPrivateComment", false);
        commentParams.item = null;
        commentParams.ownuin = uin;
        // The comment uses the position recorded in mPosition, which may be -1.
        commentParams.postion = this.mPosition;
        commentParams.srcId = cellId;
        commentParams.ugckey = feedData.getFeedCommInfo().ugckey;
        commentParams.localPhotos = imageList;
        commentParams.clickScene = 1;
        commentParams.extendInfo = extendInfo;
        // Rapid comments also send the expression info from the intent, which may be null.
        if (!isRapid)
        {
            QZoneWriteOperationService.getInstance().commentFeed(getHandler(), commentParams);
        }
        else
        {
            QZoneWriteOperationService.getInstance().rapidCommentFeed(getHandler(), commentParams, extra);

        }
    }
}
