package com.syteria.commoncode.module.videorecommend.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.commoncode.module.videorecommend.control.QZoneVideoDepthController;
import com.syteria.commoncode.module.videorecommend.model.PasterVideoInfo;
import com.syteria.commoncode.module.videorecommend.model.TopicFeedData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.service.QzoneVideoRecommendService;
import com.syteria.commoncode.module.videorecommend.utils.PasterVideoAdvHelper;
import com.syteria.commoncode.module.videorecommend.widget.FlingOutContainer;
import com.syteria.commoncode.module.videorecommend.widget.GravityOperationView;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendTransformController;
import com.syteria.commoncode.module.videorecommend.widget.VideoRecommendGuideLayout;
import com.syteria.detail.ui.component.OnDetailFeedElementClickListener;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.QZoneVideoRecommendPullToRefreshListView;
import com.tencent.component.animation.rebound.SimpleSpringListener;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.animation.rebound.SpringConfig;
import com.tencent.component.animation.rebound.SpringSystem;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;
import cooperation.qzone.QzonePluginProxyActivity;
import cooperation.qzone.TranslucentActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen recommended-video list. It also acts as the transform controller, the event observer
 * and the service callback for this screen.
 */
public class QzoneVideoRecommendActivity extends CustomListViewActivity implements View.OnClickListener, Observer,
        QzoneVideoRecommendTransformController, QZoneFeedUtilInterface, QZoneServiceCallback {
    private RecommActionButton mBigPicturePopAdvertiseOperationButton;
    public boolean mNeedStatusTrans;
    public QzoneVideoRecommendListAdapter mVideoListAdapter;
    private int mHasMore;
    private QzoneVideoRecommendService mService;
    private RelativeLayout mTopRightLayout;              //  标题栏右侧的布局

    private Rect mWindowRect;
    private int mMode;
    private QZoneVideoRecommendPullToRefreshListView mVideoList;
    private VideoRecommendInfo mYYTagData;

    private long mCurrentPosition;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private AudioManager audioManager;

    private BusinessFeedData mFeedData;
    private TopicFeedData mTopicData;
    private String ugcKey;

    private VideoRecommendGuideLayout mNextVideoButton;
    private GravityOperationView mGravityOperatinView;
    private View mPauseMask;

    private String mAttachInfo;

    private FlingOutContainer mFlingOutContainer;
    private boolean mIsInFlingout;

    private View.OnTouchListener mFlingOutListener;

    private boolean misFromTranslucentAcivity;
    private String mYYTagTitle;
    private String mVideoUrl;
    private Map<Integer, String> mBuisParamMap;

    private int mReferId;

    private View mPictureTextPopAdvertise;
    private AsyncImageView mPictureTextPopAdvertiseRightCornorButton;
    private AsyncImageView mPictureTextPopAdvertisePicture;
    private TextView mPictureTextPopAdvertiseTips;
    private TextView mPictureTextPopAdvertiseTitle;
    private TextView mPictureTextPopAdvertiseDesc;
    private View mBigPicturePopAdvertise;
    private AsyncImageView mBigPicturePopAdvertiseRightCornorButton;
    private AsyncImageView mBigPicturePopAdvertisePicture;
    private TextView mBigPicturePopAdvertiseTitle;
    private View mBigPicturePopAdvertiseRatingStarLayout;
    private TextView mBigPicturePopAdvertiseTips;
    private List<AsyncImageView> mBigPicturePopAdvertiseRatingStars;
    private View.OnClickListener mPopAdvClickListener;


    /**
     * Reads the recommended-video list stored in the bundle under "key_video_recommend_info_list".
     */
    private static ArrayList<VideoRecommendInfo> getVideoListFromBundle(Bundle data) {
        return ParcelableWrapper.c(data, "key_video_recommend_info_list");
    }

    /**
     * Reads the paster video list stored in the bundle under "key_paster_video_adv_list".
     */
    private static ArrayList<PasterVideoInfo> getPasterVideoListFromBundle(Bundle data) {
        return ParcelableWrapper.c(data, "key_paster_video_adv_list");
    }

    /**
     * Opens this screen through TranslucentActivity. A null context or a repeated click returns
     * without doing anything. Only resource 3 is accepted; any other value shows a toast and
     * starts nothing.
     */
    public static void showExternal(Context context, int resource, int refer, int mCurrentItem, Map<Integer, String> buisParamMap) {
        if (context == null) {
            return;
        }

        if (checkDoubleClick()) {
            return;
        }

        QZLog.i("QzoneVideoRecommendActivity", 1, ".....show video recommend float with video list");
        // The extras are filled in before the mode check, but they only take effect when resource
        // is 3.
        Intent intent = new Intent(context, TranslucentActivity.class);
        intent.putExtra("mode", resource);
        intent.putExtra("enter_refer", refer);
        intent.putExtra("key_busiparam", (HashMap<Integer, String>) buisParamMap);
        QzonePluginProxyActivity.t(intent, "com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivity");
        // NEW_TASK is added because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (resource != 3) {
            ToastUtil.showToast("\u4f20\u5165\u7684\u53c2\u6570mode\u548cdata\u7c7b\u578b\u4e0d\u4e00\u81f4\uff01\u65e0\u6cd5\u8df3\u8f6c\uff01");
            return;
        }
        // The current item position is added only on the accepted path.
        intent.putExtra("key_current_item_position", mCurrentItem);

        startActivityByAnimation(context, intent, false);
    }

    /**
     * Returns true only when both BaseVideoManager.zLr and CLOSE_HARDWARE_ACCELERATED are false.
     */
    public static boolean canOpenVideoRecommendActivity() {
        return !BaseVideoManager.zLr
                && !FeedVideoEnv.CLOSE_HARDWARE_ACCELERATED;
    }

    private static void initFeedIntentData(Intent intent, BusinessFeedData feed) {
        ParcelableWrapper.a(intent, "key_feeddata", feed);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    public Spring mFlingOutResetSpring;

    /**
     * Creates the reset spring lazily and reuses it afterwards. The listener captures the
     * container from the first call, so later calls with a different container still scroll the
     * first one.
     */
    protected Spring getFlingOutResetSpring(final FlingOutContainer container) {
        if (null == mFlingOutResetSpring)  {
            SpringSystem springSystem = SpringSystem.create();
            mFlingOutResetSpring = springSystem
                    .createSpring()
                    .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(70, 15))
                    .addListener(new SimpleSpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {
                            if (null != container) {
                                // The spring value is truncated to int and used as the vertical
                                // scroll offset. Fling-out state is cleared once that offset
                                // equals aSy().
                                int offsetDiff = (int) spring.getCurrentValue();
                                container.scrollTo(0, offsetDiff);
                                if (offsetDiff == spring.getEndValue()) {
                                    mIsInFlingout = false;
                                }
                            }
                        }
                    });
        }
        return mFlingOutResetSpring;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the show-count flag on the shared paster helper, so each new instance starts
        // without it set.
        PasterVideoAdvHelper.getInstance().hasSetShowCount = false;
        // Depth is increased before the check, so this instance counts toward the limit. finish()
        // does not stop the rest of onCreate from running.
        QZoneVideoDepthController.increaseDepth();
        if (QZoneVideoDepthController.isDepthExceedMax()) {
            QZoneVideoDepthController.showErrorMsg();
            finish();
        }
        Window window = getWindow();
        window.setBackgroundDrawableResource(2131035173);
        getWindow().getDecorView().getWindowVisibleDisplayFrame(mWindowRect);//初始化mWindowRect
        // Intent data must be read first: initUI, initData and initService all depend on mMode and
        // the data fields it sets.
        initIntentData();
        initUI();
        addInterestedThing();
        initData();
        // The service is set up last because it fires the first request, which uses the mode and
        // data loaded above.
        initService();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The accelerometer and audio manager are only fetched here, so they are not available
        // during the init calls above.
        mSensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        audioManager = (AudioManager) getAppRuntime().getApplication().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Subscribes to WriteOperation events 38, 51, 52, 37, 4, 7 and 39, and to Favor events 1 and 2
     * on the UI observer.
     */
    private void addInterestedThing() {
        EventCenter.getInstance().addObserver(this, "WriteOperation", 38);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 51);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 52);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 37);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 4);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 7);
        EventCenter.getInstance().addObserver(this, "WriteOperation", 39);
        EventCenter.getInstance().addUIObserver(this, "Favor", 1, 2);
    }

    @Override
    public boolean ismNeedStatusTrans() {
        return mNeedStatusTrans;
    }

    /**
     * Back is routed to the same handler as a tap on the top-right layout and is consumed. Without
     * that layout, the adapter switches back to feeds and default back handling continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mTopRightLayout) {
                onClick(mTopRightLayout);
                return true;
            } else {
                if (null != mVideoListAdapter) {
                    mVideoListAdapter.videoSwitchToFeeds();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks the business params for the first request in this order: a non-empty map from the
     * intent, then the feed's own busiParam, then null.
     */
    private void initService() {
        mService = QzoneVideoRecommendService.getInstance();
        if (mBuisParamMap != null && mBuisParamMap.size() != 0) {
            getRecommendVideoList(mBuisParamMap);
        } else {
            if (mFeedData != null) {
                getRecommendVideoList(mFeedData.getOperationInfo().busiParam);
            } else {
                getRecommendVideoList(null);
            }

        }
    }

    /**
     * Sends the request for the current mode. Mode 0 and unlisted modes send nothing.
     */
    private void getRecommendVideoList(Map<Integer, String> busiParam) {
        if (mMode != 0) {
            if (mMode == 1) {
                // In mode 1 the feed's own video is used first, then the original feed's video. If
                // neither exists, no request is sent.
                if (mFeedData != null) {
                    if (mFeedData.getVideoInfo() != null) {
                        mService.getRecommendVideoList(mFeedData.getUser().uin, mFeedData.getFeedCommInfo().appid,
                                mFeedData.getFeedCommInfo().ugckey, null != mFeedData.getVideoInfo().videoUrl ? mFeedData.getVideoInfo().videoUrl.url : null, mAttachInfo, this, busiParam);
                    } else if (mFeedData.getOriginalInfo() != null && mFeedData.getOriginalInfo().getVideoInfo() != null) {
                        mService.getRecommendVideoList(mFeedData.getUser().uin, mFeedData.getFeedCommInfo().appid,
                                mFeedData.getFeedCommInfo().ugckey, null != mFeedData.getOriginalInfo().getVideoInfo().videoUrl
                                        ? mFeedData.getOriginalInfo().getVideoInfo().videoUrl.url : null, mAttachInfo, this, busiParam);
                    }
                }

            } else if (mMode == 2) {
                // Mode 2 always uses appid 7062 with the topic's owner, ugckey and video URL.
                mService.getRecommendVideoList(mTopicData.ownuin, 7062, mTopicData.ugckey, mTopicData.videoUrl, mAttachInfo, this, busiParam);
            } else if (mMode == 4) {
                // Mode 4 takes its seed from the first item of the intent's video list and closes
                // the screen if that list is missing or empty.
                List<VideoRecommendInfo> lstVideoReommedInfo = ParcelableWrapper.e(getIntent(), "key_videolist");
                if (lstVideoReommedInfo == null || lstVideoReommedInfo.size() == 0) {
                    finish();
                    return;
                }
                VideoRecommendInfo data0 = lstVideoReommedInfo.get(0);
                // Results come back through the handler with type 1. This call uses mBuisParamMap
                // rather than the busiParam argument.
                mService.getRecommendVideoList(data0.mCellUserInfo.getUser().uin, data0.mFeedCommInfo.appid,
                        data0.mFeedCommInfo.ugckey, null != data0.mCellVideoInfo.videoUrl
                                ? data0.mCellVideoInfo.videoUrl.url : null, mAttachInfo, getHandler(), 1, mBuisParamMap);
            } else if (mMode == 5
                    || mMode == 7) {
                // Modes 5 and 7 pass their own mode as the request type, along with the tag's
                // busiParam. Nothing is sent when the tag data is null.
                if (mYYTagData != null) {
                    mService.getRecommendVideoList(mYYTagData.mCellUserInfo.getUser().uin, mYYTagData.mFeedCommInfo.appid,
                            mYYTagData.mFeedCommInfo.ugckey, null != mYYTagData.mCellVideoInfo.videoUrl ?
                                    mYYTagData.mCellVideoInfo.videoUrl.url : null, mAttachInfo, getHandler(),
                            mMode == 5 ? 5 : 7, mYYTagData.mCellOperationInfo.busiParam);
                }
            }
        }
    }

    /**
     * Loads the mode and its mode-specific data from the launch intent. The enter refer defaults
     * to -1.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        mMode = intent.getIntExtra("mode", 0);
        mReferId = intent.getIntExtra("enter_refer", -1);
        mVideoUrl = intent.getStringExtra("keyt_topicvideo_url");
        misFromTranslucentAcivity = intent.getBooleanExtra("key_is_from_translucent_activity", false);
        if (mMode == 1) {
            // Static handoff from the detail page. It is cleared after reading so a later instance
            // cannot pick up stale feed data; otherwise the feed is read from the intent.
            if (OnDetailFeedElementClickListener.sBusinessFeedData != null) {
                mFeedData = OnDetailFeedElementClickListener.sBusinessFeedData;
                OnDetailFeedElementClickListener.sBusinessFeedData = null;
            } else {
                mFeedData = ParcelableWrapper.f(intent, "key_feeddata");
            }
            mCurrentPosition = intent.getLongExtra("key_current_position", -1);
            // ugcKey falls back to an empty string when no feed is available.
            ugcKey = mFeedData == null ? "" : mFeedData.getFeedCommInfo().ugckey;
        } else if (mMode == 2) {
            mTopicData = ParcelableWrapper.f(intent, "key_topicdata");
        } else if (mMode != 3) {
            if (mMode == 5 || mMode == 7) {
                mYYTagData = ParcelableWrapper.f(intent, "key_yytagdata");
                mYYTagTitle = intent.getStringExtra("key_yytagtitle");
            }
        }
        // initControl reads the mode again from the extras. If that throws, the value read above
        // is kept.
        initControl();
        QZLog.w("QzoneVideoRecommendActivity", "enter mode = " + mMode);
    }

    private void initUI() {
        setContentViewWithNoTitle(2131429118);
        initTitleBar();
        mVideoList = (QZoneVideoRecommendPullToRefreshListView) findViewById(R.id.video_list);
        // viewList must be assigned before initUIFooter, which sets up the footer for the list
        // view.
        viewList = mVideoList;
        initUIFooter(true);
        // The adapter is created before it is attached to the inner list view.
        initAdapter();
        mVideoList.getRefreshableView().setAdapter(mVideoListAdapter);
        mVideoList.setBackgroundResource(0);
        mVideoList.getRefreshableView().setBackgroundColor(getResources().getColor(2131035286));
        View viewListFooterReal = viewListFooter.findViewById(R.id.list_no_more);
        viewListFooterReal.setBackgroundResource(0);
        viewListFooterReal.setBackgroundColor(getResources().getColor(2131035286));
        // Pull-down refresh is disabled, so the listener below only does real work in onGetMore.
        mVideoList.setSupportPullDown(false);

        mVideoList.setOnRefreshListener(new QZonePullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                QZLog.e("erain", "onRefresh");
            }

            @Override
            public void onGetMore() {
                QZLog.e("erain", "onGetMore");
                // Loads more only while the last response reported mHasMore == 1; any other value
                // stops paging.
                if (mHasMore == 1) {
                    getRecommendVideoList(mBuisParamMap);
                }
            }

            @Override
            public void onRefreshComplete() {
                QZLog.e("erain", "onRefreshComplete");
            }

            @Override
            public void onPullStart() {
                QZLog.e("erain", "onPullStart");
            }

            @Override
            public void onPullEnd() {
                QZLog.e("erain", "onPullEnd");
            }
        });
        mFlingOutContainer = (FlingOutContainer) findViewById(R.id.fling_out_container);
        // initListener runs before the fling-out listener is handed to the container and before
        // the ad views are given mPopAdvClickListener.
        initListener();
        mFlingOutContainer.setFlingOutListener(mFlingOutListener);
        mNextVideoButton = (VideoRecommendGuideLayout) findViewById(R.id.next_video_button);
        // INVISIBLE rather than GONE keeps the button's layout space while it is hidden.
        mNextVideoButton.setVisibility(View.INVISIBLE);
        mNextVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mVideoListAdapter) {
                    mVideoListAdapter.scrollToNextItem();
                    // After jumping to the next item, the guide button is hidden.
                    hideUpWaveBtn();
                }
            }
        });

        mGravityOperatinView = (GravityOperationView) findViewById(R.id.gravity_operation_view);
        mGravityOperatinView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //解锁
                mGravityOperatinView.mLockState = false;
                // A tap clears the lock before the view is hidden.
                mGravityOperatinView.hide();
            }
        });

        mPauseMask = findViewById(R.id.pause_mask);

        mPictureTextPopAdvertise = findViewById(R.id.picture_text_pop_advertise);
        mPictureTextPopAdvertiseRightCornorButton = (AsyncImageView) findViewById(R.id.picture_text_pop_advertise_right_cornor_button);
        mPictureTextPopAdvertisePicture = (AsyncImageView) findViewById(R.id.picture_text_pop_advertise_picture);
        mPictureTextPopAdvertiseTips = (TextView) findViewById(R.id.picture_text_pop_advertise_tips);
        mPictureTextPopAdvertiseTitle = (TextView) findViewById(R.id.picture_text_pop_advertise_title);
        mPictureTextPopAdvertiseDesc = (TextView) findViewById(R.id.picture_text_pop_advertise_desc);

        // Both pop ads start hidden, and every child view shares one click listener so a tap
        // anywhere on an ad is handled the same way.
        setViewVisibility(mPictureTextPopAdvertise, View.GONE);
        mPictureTextPopAdvertise.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertiseRightCornorButton.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertisePicture.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertiseTips.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertiseTitle.setOnClickListener(mPopAdvClickListener);
        mPictureTextPopAdvertiseDesc.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertise = findViewById(R.id.big_picture_pop_advertise);
        mBigPicturePopAdvertiseRightCornorButton = (AsyncImageView) findViewById(R.id.big_picture_pop_advertise_right_cornor_button);
        mBigPicturePopAdvertisePicture = (AsyncImageView) findViewById(R.id.big_picture_pop_advertise_picture);
        mBigPicturePopAdvertiseTitle = (TextView) findViewById(R.id.big_picture_pop_advertise_title);
        mBigPicturePopAdvertiseOperationButton = (RecommActionButton) findViewById(R.id.big_picture_pop_advertise_opearation_button);
        mBigPicturePopAdvertiseRatingStarLayout = findViewById(R.id.big_picture_pop_advertise_rating_star_layout);
        mBigPicturePopAdvertiseTips = (TextView) findViewById(R.id.big_picture_pop_advertise_tips);
        // The five star views are kept in order, 1 to 5, so index i is star i+1.
        mBigPicturePopAdvertiseRatingStars = new ArrayList<>();
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_1));
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_2));
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_3));
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_4));
        mBigPicturePopAdvertiseRatingStars.add((AsyncImageView) findViewById(R.id.big_picture_pop_advertise_rating_star_5));

        setViewVisibility(mBigPicturePopAdvertise, View.GONE);
        mBigPicturePopAdvertise.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseRightCornorButton.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertisePicture.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseTitle.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseOperationButton.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseRatingStarLayout.setOnClickListener(mPopAdvClickListener);
        mBigPicturePopAdvertiseTips.setOnClickListener(mPopAdvClickListener);
    }


    @Override
    public void doGetMore() {
        if (mHasMore == 1) {
            getRecommendVideoList(mBuisParamMap);
        }
    }

    /**
     * Overwrites mMode from the intent extras. If the extras are null, the exception is caught and
     * logged, and mMode keeps its earlier value.
     */
    private void initControl() {
        try {
            mMode = getIntent().getExtras().getInt("mode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
