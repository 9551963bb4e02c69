/*
 * Shows a feed banner that suggests recent local photos for upload, either as one animated GIF
 * preview or as a horizontal pager with one page per photo-event group. The first group in the
 * banner data picks the mode, and the pager path turns each group into a PagerItemInfo,
 * PhotoEventPagerAdapter binds these to cached PhotoEventLinearLayout views, and a Timer posts
 * ticks to a main-looper handler to cycle photos. The adapter requests POI and festival data, and
 * it redraws every page with descriptions once both replies have arrived. Upload events from
 * EventCenter remove the group chosen for upload, and a close stores hide deadlines in
 * LocalMultiProcConfig. initView must bind a container before updateBannerData, which otherwise
 * returns at once.
 */
package com.syteria.component.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.album.business.PhotoSpecialImageProcessor;
import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.festival.BatchFestivalRspInfo;
import com.syteria.festival.FestivalReqItemInfo;
import com.syteria.festival.QZoneFestivalService;
import com.syteria.lbsv2.business.QZoneLbsService;
import com.syteria.module.feedcomponent.ui.common.CenterViewPager;
import com.syteria.module.feedcomponent.ui.common.PagerAdapter;
import com.syteria.module.feedcomponent.ui.common.WrapContentViewPager;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommonImpl;
import com.syteria.proxy.feedcomponent.GlobalEnvImpl;
import com.syteria.util.LocalPhotoCreateGifUtil;
import com.syteria.util.LocalPhotoDayStateManager;
import com.syteria.util.LocalPhotoRecommendUtil.LocalPhotoData;
import com.syteria.util.PhotoUploadUtil;
import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;
import com.syteria.util.ViewUtils;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.PhotoEventLinearLayout;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.activity.photo.LocalMediaInfo;

import common.config.service.QzoneConfig;

import cooperation.qzone.LbsDataV2;
import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QZoneTopGestureLayout;
import cooperation.qzone.model.GpsInfo4LocalImage;
import cooperation.qzone.video.QzoneVideoBeaconReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements Observer so that onEventUIThread receives upload events. Pager mode registers in
 * updateBannerData and GIF mode in initGifBannerView, and the pager adapter's destroy removes the
 * registration.
 */
public class LocalPhotoEventGuideBanner extends Banner implements Observer {
    /**
     * Written by updateClickTime as the close time plus the hide period, in milliseconds.
     */
    public static final String KEY_HIDE_END_TIME = "photo_event_key_hide_end_time";
    /**
     * Holds the time of the previous close, which updateClickTime reads to decide between the
     * short and the long hide period.
     */
    public static final String KEY_LAST_CLICK_CLOSE_TIME = "photo_event_key_last_click_close_time";
    /**
     * The service calls in requestFestivalInfo and requestPoiInfo receive these what codes, and
     * the adapter's mMsgHandler switches on them together with the timer's switch code.
     */
    public static final int MSG_FETCH_FESTIVAL_INFO = 515;
    public static final int MSG_FETCH_POI_INFO = 513;
    public static final int MSG_SWITCH_NEXT_PHOTO = 514;
    private static final String TAG = "LocalPhotoEventGuideBanner";
    /**
     * Boolean extra put on the upload intent in selectPhoto.
     */
    public static final String UPLOAD_PHOTO_KEY = "uploadphto.event.guide.key";
    /**
     * These pixel sizes are computed once when the class loads, so they keep the screen width and
     * density of that moment.
     */
    public static final int VIEW_PAGER_MARGIN = ViewUtils.dpToPx(12.0f);
    public static final int VIEW_PAGER_INTERVEVAL = ViewUtils.dpToPx(4.0f);
    /**
     * Width of a middle page in getPageWidthPx. For example, a 1080px screen at density 3 gives a
     * 36px margin and 1044px pages.
     */
    public static final int PAGE_WIDTH_DEFAULT = ViewUtils.getScreenWidth() - VIEW_PAGER_MARGIN;
    /**
     * Both titles come from config, with built-in fallback text. The first is used for the pager
     * banner and the second replaces it in GIF mode.
     */
    private static final String viewTitleText = QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_friend_album_recommond_title", "要发表最新的照片或视频吗？");
    private static final String gifViewTitleText = QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_friend_gif_recommond_title", "根据手机图片自动生成的动图");
    /**
     * Durations in milliseconds: 86,400,000 is 24 hours, 172,800,000 is 48 hours and 604,800,000
     * is 7 days.
     */
    private static final int Hour_limit_24 = 86400000;
    private static final int Hour_limit_48 = 172800000;
    private static final int Hour_limit_168 = 604800000;
    /**
     * Frame paths used in place of the raw group paths when hasAntishake is set, both for
     * publishing and in showAntishakeGif.
     */
    private ArrayList<String> mAntishakePhotoList;
    private BannerStruct bannerData;
    private boolean hasAntishake;
    private View mBannerRootView;
    private PhotoEventPagerAdapter mAdpater;
    /**
     * Reset to false by each updateBannerData. While it is true, updateBannerData skips its
     * display call.
     */
    private boolean antishakeProcessing;
    private View mGifBannerView;
    /**
     * The first group of the current banner data. The GIF click listener reads its frames when
     * publishing.
     */
    private LocalPhotoEventGroupCacheData mGifData;
    private View mIconLock;
    private TextView mText;
    private Button mGifPreviewBtn;
    private AsyncImageView mGifPlayView;
    private TextView mGifPlaceText;
    private WrapContentViewPager mViewPager;
    public LinearLayout mContainer;
    /**
     * Set by internal_show and compared in isNeedHiden, so the 10 second limit counts from the
     * latest show.
     */
    private long showTime;
    private RelativeLayout mContainerTitleLayout;
    private ImageView mCloseBtn;

    /**
     * Shared by the pager adapter: destroyItem returns views here and instantiateItem takes them
     * back out.
     */
    private PhotoViewCacheManager viewCacheMgr;
    private Context mContext;
    /**
     * Bound to the main looper so that showAntishakeGif can update views from any thread.
     */
    private Handler mHandler;

    /**
     * Builds the view cache and the GIF click listener but binds no views, which initView does
     * later. mContext is set last, and the listener reads it only when a click happens.
     */
    public LocalPhotoEventGuideBanner(Context context) {
        super(context);
        this.viewCacheMgr = new PhotoViewCacheManager();
        this.mAntishakePhotoList = new ArrayList<String>();
        this.hasAntishake = false;
        this.antishakeProcessing = false;
        this.mHandler = new Handler(Looper.getMainLooper());
        // One listener serves both the whole GIF view and its preview button, so a tap on either
        // publishes the GIF.
        this.mGifOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.gif_preview_btn:
                    case 2131238277:
                        // A GIF is published only when group data exists and its first frame is
                        // not null. The reports below are sent on every click regardless.
                        if(mGifData != null && mGifData.mListLocalPhotoDatas != null && mGifData.mListLocalPhotoDatas.get(0) != null){
                            // Frames are collected in group order, and the frame timing is
                            // computed from the same list, so each delay stays matched to its
                            // frame.
                            ArrayList<String> pathList = new ArrayList<String>();
                            for(LocalPhotoData lpd : mGifData.mListLocalPhotoDatas){
                                pathList.add(lpd.mFilePath);
                            }
                            // With antishake, the raw paths and the stabilised list are both
                            // passed on, and the timing comes from the stabilised list.
                            if(hasAntishake){
                                AlbumEnvCommonImpl.getInstance().PublishLocalAntishakeGifPictureMood(mContext, pathList, mAntishakePhotoList, LocalPhotoCreateGifUtil.getGifFrameTime(mAntishakePhotoList));
                            }else{
                                AlbumEnvCommonImpl.getInstance().PublishLocalGifPictureMood(mContext, pathList, LocalPhotoCreateGifUtil.getGifFrameTime(pathList));
                            }
                        }
                        
                        QzoneVideoBeaconReport.reportBeaconEvent( LoginData.getInstance().getUinString(), "qzone_album_banner_click_gif" );
                        ClickReport.report( 302, 84, "2", true, new String[]{ "" } );
                        ClickReport.report( 641, 4, "2", true, new String[]{ "" } );
                        break;
                    default:
                        break;
                }
            }
        };
        this.mContext = context;
    }

    /**
     * Only a LinearLayout is accepted. For any other parent nothing is bound, isBannerInitialized
     * stays false and later updates return early.
     */
    public void initView(View parent) {
        if (parent != null && parent instanceof LinearLayout) {
            this.mContainer = (LinearLayout) parent;
            initNormalView();
        }
    }
    
    /**
     * A ViewStub can be inflated only once, so this overload suits a single call per stub. The
     * inflated root must be a LinearLayout to be used.
     */
    @Override
    public void initView(ViewStub parent) {
        if (parent != null) {
            View view = parent.inflate();
            if (view instanceof LinearLayout) {
                this.mContainer = (LinearLayout) view;
                initNormalView();
            }
        }
    }
    
    /**
     * cleanAll clears the adapter's pages, views and timer, so a hidden banner needs a new
     * updateBannerData before it can show pages again.
     */
    @Override
    public void hide() {
        super.hide();
        cleanAll();
    }

    /**
     * Binds the header views, sets their spacing, installs the close handler and leaves the
     * container hidden. Setting isBannerInitialized here is what internal_show and isVisible
     * check.
     */
    private void initNormalView() {
        if (mContainer == null || mContext == null) {
            return ;
        }
        this.setContentDescription("LocalPhotoEventGuideBanner");
        this.isBannerInitialized = true;
        this.mBannerRootView = this.mContainer.findViewById(R.id.secondary_friend_banner);
        this.mContainerTitleLayout = (RelativeLayout) this.mContainer.findViewById(R.id.secondary_friend_header_layout);
        this.mCloseBtn = (ImageView) mContainer.findViewById(R.id.secondary_friend_close_btn);
        this.mText = ((TextView) this.mContainer.findViewById(R.id.secondary_banner_title_txt));
        this.mIconLock = this.mContainer.findViewById(R.id.new_banner_star);
        // Header padding of 11dp left, 12dp top and 10dp bottom, with none on the right, where the
        // close button sets its own margin.
        mContainerTitleLayout.setPadding(ViewUtils.dpToPx(11.0f), ViewUtils.dpToPx(12.0f), 0, ViewUtils.dpToPx(10f));
        
        // 文字距离左边间距
        ViewGroup.LayoutParams titleTxtLayout = mText.getLayoutParams();
        // The instanceof test already excludes null, and the margin is only changed when the title
        // sits in a RelativeLayout.
        if (titleTxtLayout != null && titleTxtLayout instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) titleTxtLayout;
            rl.leftMargin = ViewUtils.dpToPx(4); // 间距4dp
            mText.setLayoutParams(rl);
        }
        
        this.mText.setText(viewTitleText);
        ViewGroup.LayoutParams lp = this.mCloseBtn.getLayoutParams();

        // Pins the close button to the right edge with an 11dp margin and a 1dp touch padding on
        // every side.
        if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lp;
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.rightMargin = ViewUtils.dpToPx(11.0f);
            this.mCloseBtn.setLayoutParams(rl);
            int padding = ViewUtils.dpToPx(1.0f);
            this.mCloseBtn.setPadding(padding, padding, padding, padding);
        }

        // recordCloseDate must run before hide, because hide calls cleanAll, which empties the
        // adapter's page list. The hide deadline is written after that. bannerData must already be
        // set by updateBannerData before a close.
        this.mCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 is reported as "1" and any other type as "2", the same split used by the
                // other reports.
                ClickReport.report(80, 5, LocalPhotoEventGuideBanner.this.bannerData.secondaryBannerType == 3 ? "1" : "2", true, new String[]{});
                if(mAdpater != null) mAdpater.recordCloseDate();
                LocalPhotoEventGuideBanner.this.hide();
                updateClickTime(System.currentTimeMillis());
            }
        });

        // Returning false consumes no touch, so the view's normal touch and click handling still
        // runs.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        
        // The container starts gone and becomes visible only through internal_show with async
        // true.
        mContainer.setVisibility(View.GONE);
    }

    @Override
    public void internal_show(boolean async) {
        // Nothing is shown until a container has been bound. Before initialisation even showTime
        // stays unchanged.
        if (mContainer == null) {
            return ;
        }
        if (isBannerInitialized) {
            this.showTime = System.currentTimeMillis();
            // A synchronous show keeps the container hidden. Only the async path makes it visible
            // and clears isBannerCanShow.
            if (!async) {
                mContainer.setVisibility(View.GONE);
            } else {
                this.isBannerCanShow = false;
                mContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires the pager adapter, which exists only after a pager-mode updateBannerData.
     */
    public void setCurrentSelectUploadIndex(int selectIndex) {
        mAdpater.setCurSelectUploadPhotoPosition(selectIndex);
    }

    @Override
    public boolean isNeedHiden() {
        // The banner asks to be hidden once it has been shown for more than 10 seconds.
        return System.currentTimeMillis() - showTime > 10 * 1000;
    }

    @Override
    public int getPriority() {
        return 750;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void updateBannerData(BannerStruct banner) {
        if (mContainer == null) {
            return;
        }
        this.bannerData = banner;
        antishakeProcessing = false;

        if (this.bannerData != null) {
            // Alpha outside 0..255 is replaced with full opacity before it is used for the
            // background colour.
            if (this.bannerData.coverAlpha < 0 || this.bannerData.coverAlpha > 255) {
                this.bannerData.coverAlpha = 255;
            }
            updateContainerColorAndAlpha();
            
            // Only the first group decides between the GIF banner and the photo pager.
            mGifData = this.bannerData.photoEventGroups.get(0);
            if(mGifData != null && mGifData.mIsGif){
                // The GIF views are inflated on the first GIF update and reused after that.
                if( mGifBannerView == null )
                    initGifBannerView();
                // If any GIF view failed to bind, the banner hides instead of showing half-built
                // content.
                if( mText == null || mGifPreviewBtn == null || mGifPlayView == null || mGifBannerView == null ){
                    hide();
                    return;
                }
                mText.setText( gifViewTitleText);
                
                setGifBannerContent(mGifData);
                
                mGifPreviewBtn.setText("预览");
                mGifPlayView.setNeedGifStream(true);
                // The cached image for the first frame's path is cleared, so the GIF is decoded
                // afresh instead of showing a stale bitmap.
                ImageLoader.getInstance().clear(mGifData.mListLocalPhotoDatas.get(0).mFilePath);
                ArrayList<String> pathList = new ArrayList<String>();
                for(LocalPhotoData lpd : mGifData.mListLocalPhotoDatas){
                    pathList.add(lpd.mFilePath);
                }
                // Frames are clipped and processed to 100 by 100 dp before they play.
                mGifPlayView.setAsyncClipSize(ViewUtils.dpToPx(100.0f), ViewUtils.dpToPx(100.0f));
                mGifPlayView.setAsyncImageProcessor(new PhotoSpecialImageProcessor(ViewUtils.dpToPx(100.0f), ViewUtils.dpToPx(100.0f)));
                mGifPlayView.setAsyncImages(pathList,LocalPhotoCreateGifUtil.getGifFrameTime(pathList));

                // Margins of 13dp on each side, 1dp on top and 10dp below. The params are used
                // only when the view is first attached.
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rl.leftMargin = ViewUtils.dpToPx(13.0f);
                rl.rightMargin = ViewUtils.dpToPx(13.0f);
                rl.topMargin = ViewUtils.dpToPx(1f);
                rl.bottomMargin = ViewUtils.dpToPx(10f);

                // A view that already has a parent cannot be added again, so repeated GIF updates
                // reuse the attached view.
                if (mGifBannerView.getParent() == null)
                    this.mContainer.addView(mGifBannerView, rl);
                
                // These exposure reports are sent on every update in GIF mode.
                QzoneVideoBeaconReport.reportBeaconEvent( LoginData.getInstance().getUinString(), "qzone_album_banner_explode_gif" );
                ClickReport.report( 302, 84, "1", true, new String[]{ "" } );
            }else{
                // The pager and adapter are created once and reused. Later updates only replace
                // the data.
                if (mViewPager == null || mAdpater == null) {
                    // The pager goes below the header, with 14dp side padding, a 4dp gap between
                    // pages and a 4dp bottom margin.
                    mViewPager = new PhotoEventViewPager(mContext);
                    mAdpater = new PhotoEventPagerAdapter();
                    mViewPager.setAdapter(mAdpater);
                    mViewPager.setContentDescription("LocalPhotoEventGuideViewPager");
                    mViewPager.setPageMargin(VIEW_PAGER_INTERVEVAL);
                    mViewPager.setPadding( ViewUtils.dpToPx( 14.0f ), 0, ViewUtils.dpToPx( 14.0f ), 0 );
                    LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rl.bottomMargin = ViewUtils.dpToPx(4);
                    this.mContainer.addView(mViewPager, rl);

                    mViewPager.setOnPageChangeListener(new CenterViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            if (mAdpater != null) {
                                mAdpater.setPageExposured(position);
                                mAdpater.setCurShowPosition(position);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // 0: idle
                            if (state != 0) {
                                // The TimerTask reads this flag on the timer thread and skips
                                // ticks while a drag or settle is in progress.
                                mAdpater.setPhotoTurnPlayPause(true);
                            } else {
                                mAdpater.setPhotoTurnPlayPause(false);
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }
                    });
                }

                // With async true, setData rebuilds the view slots every time. Center mode is set
                // after it because setCenterModeChildren reads the new page count.
                mAdpater.setData(this.bannerData.photoEventGroups,true);
                mViewPager.setCenterModeChildren(true, true);
                // setData has just cleared both lookup flags, so each request must follow it. Each
                // reply, or an empty request, marks its flag finished, and descriptions appear
                // once both are set.
                mAdpater.requestPoiInfo();
                mAdpater.requestFestivalInfo();
                
                registerEventObserver();
            }
        }

        // Set even when the banner data is null, so the display call below still runs.
        this.isBannerCanShow = true;
        // While antishake processing runs, showing waits, and showAntishakeGif calls display.
        if(!antishakeProcessing)
            display();
        if (mContext instanceof QZoneFriendFeedActivity) {
            ((QZoneFriendFeedActivity) mContext).notityFirstFeedUpdateView();
        }
        ClickReport.report( 641, 4, "1", true, new String[]{ "" } );
    }

    /**
     * Replaces the GIF frames with the stabilised list and displays the banner, finishing the
     * display that updateBannerData skips while antishakeProcessing is true. mGifPlayView must
     * already be inflated.
     */
    private void showAntishakeGif(){
        // The update is posted to the main looper because it touches views.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mGifPlayView.setAsyncImages(mAntishakePhotoList,LocalPhotoCreateGifUtil.getGifFrameTime(mAntishakePhotoList));
                display();
            }
        });
    }

    /**
     * The group summary is shown when present. Otherwise the group's single location text is used.
     */
    private void setGifBannerContent(LocalPhotoEventGroupCacheData data) {
        if (mGifPlaceText == null)
            return;

        if (!TextUtils.isEmpty(data.mSummery)) {
            mGifPlaceText.setText(data.mSummery);
        } else {
            mGifPlaceText.setText(data.getSingleLocation(false));
        }
    }
    private OnClickListener mGifOnClickListener;
    private void initGifBannerView(){
        // Inflated without a root, so the layout params come from the addView call in
        // updateBannerData.
        mGifBannerView = LayoutInflater.from(mContext).inflate(R.layout.qzone_feed_gif_guide_item, null);
        mGifPlaceText = ((TextView)mGifBannerView.findViewById(R.id.event_gif_local));
        mGifPreviewBtn = ((Button)mGifBannerView.findViewById(R.id.gif_preview_btn));
        mGifPlayView = ((AsyncImageView)mGifBannerView.findViewById(R.id.event_gif_pict));
        
        mGifBannerView.setOnClickListener(mGifOnClickListener);
        mGifPreviewBtn.setOnClickListener(mGifOnClickListener);
        
        // GIF mode hides the star icon and gives the banner root a white background.
        if (this.mIconLock != null) {
            this.mIconLock.setVisibility(View.GONE);
        }
        if(this.mBannerRootView != null)
            mBannerRootView.setBackgroundColor(Color.WHITE);

        if( mText != null ){
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mText.getLayoutParams();
            // The title moves 2dp left of its current margin each time this runs.
            rl.leftMargin = rl.leftMargin - ViewUtils.dpToPx(2);
            mText.setLayoutParams(rl);
        }
        registerEventObserver();
    }
    
    @Override
    public void handleBannerMsg(Message msg) {
        // A null message is ignored.
        if (msg == null)
            return;

        // Message 1193 carries the new cover alpha in arg1.
        if (msg.what == 1193) {
            updateViewWhenCoverChange(msg.arg1);
        }
    }

    private void updateClickTime(long curTime) {
        // The new close time is stored before the gap is measured, so the next close is always
        // compared against this one.
        long lastClickTime = LocalMultiProcConfig.getLong(KEY_LAST_CLICK_CLOSE_TIME, 0);

        LocalMultiProcConfig.putLong(KEY_LAST_CLICK_CLOSE_TIME, curTime);
        // Equal times give a gap of 0, which matches neither branch below, so the hide end becomes
        // the close time itself.
        long diff = curTime - lastClickTime;
        // A first close, a clock that moved backwards, or a gap over 48 hours hides the banner for
        // 24 hours. A second close within 48 hours hides it for 7 days. For example, closing at t
        // and again at t+10h sets the hide end to t+10h+168h.
        if (lastClickTime == 0 || curTime < lastClickTime || diff > Hour_limit_48) {
            curTime += Hour_limit_24;
        } else if (diff > 0 && diff <= Hour_limit_48) {
            curTime += Hour_limit_168;
        }
        LocalMultiProcConfig.putLong(KEY_HIDE_END_TIME, curTime);
    }

    @Override
    public boolean isVisible() {
        // Needs initialisation and a visible container. The banner view's own visibility is not
        // checked.
        if (this.isBannerInitialized && this.mContainer != null && this.mContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        cleanAll();
    }

    /**
     * Destroys the adapter's pages and removes the pager's child views. The GIF views stay
     * attached.
     */
    public void cleanAll() {
        // The adapter's destroy stops the photo timer and removes the event observer, so cleanAll
        // runs on both hide and destroy.
        if (mAdpater != null)
            mAdpater.destroy();
        if (mViewPager != null) {
            mViewPager.removeAllViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAdpater != null && mViewPager != null) {
            PhotoEventLinearLayout event = mAdpater.getEventLayout(mViewPager.getCurrentItem());
            if (event != null) {
                event.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Keeps the RGB of the background resource and replaces only its alpha. For example,
     * coverAlpha 128 gives the same colour at about half opacity, and the feed title gap receives
     * the same alpha.
     */
    private void updateContainerColorAndAlpha() {
        if (mContainer != null) {
            int color = getResources().getColor(R.color.secondary_background_color);
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            color = Color.argb(this.bannerData.coverAlpha, r, g, b);
            mContainer.setBackgroundColor(color);
            FeedEnv.g().setFeedTitleGapAlpha(this.bannerData.coverAlpha);
        }
    }

    private void updatePageColorAndAlpha() {
        if (mAdpater != null) {
            mAdpater.updateAllPageColorAndAlpha();
        }
    }

    /**
     * Pages are recoloured before the container, and both use the alpha stored here. Without
     * banner data the message is ignored.
     */
    private void updateViewWhenCoverChange(int alpha) {
        if (this.bannerData != null) {
            this.bannerData.coverAlpha = alpha;
            updatePageColorAndAlpha();
            updateContainerColorAndAlpha();
        }
    }

    public void registerEventObserver() {
        // Observes upload events from the source name and what code that onEventUIThread checks.
        EventCenter.getInstance().addUIObserver(this, "PHOTOUPLOADACTION", 1);
    }

    public void unRegisterEventObserver() {
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public void onEventAsyncThread(Event event) {
    }

    @Override
    public void onEventUIThread(Event event) {
        // The event params are cast to an object array, and the string entries in it are uploaded
        // paths.
        Object params[] = (Object[])event.params;
        // For upload events, a GIF banner simply hides. A pager banner drops the selected group
        // when an uploaded path matches one of its shown photos by file name, or when a path
        // contains "/qzonedynamicalbum/".
        if ("PHOTOUPLOADACTION".equals(event.source.getName())) {
            if (event.what == 1) {
                if (this.isVisible()) {
                    if(mGifBannerView != null){
                        this.hide();
                    }else if(mAdpater != null 
                            && mAdpater.mCurSelectUploadPhotoPosition > -1 
                            && mAdpater.mLstPagerItemInfo != null
                            && mAdpater.mLstPagerItemInfo.size() > 0
                            && mAdpater.mCurSelectUploadPhotoPosition < mAdpater.mLstPagerItemInfo.size()){
                        // The page checked is the one selectPhoto recorded when the upload screen
                        // was opened.
                        PagerItemInfo info = mAdpater.mLstPagerItemInfo.get(mAdpater.mCurSelectUploadPhotoPosition);
                        try {
                            boolean needRemove = false;
                            for(int i=0; i<params.length ; ++i){
                                Object displayedObject = params[i];
                                if (displayedObject instanceof String) {
                                    // Matching is by file name only, so the paths /a/IMG_1.jpg and
                                    // /b/IMG_1.jpg count as the same photo.
                                    String upPhotoId = StringUtil.getFileName((String)displayedObject) ;
                                    if( info.mLstNeedShowPhotoDatas != null ){
                                        boolean isExistInCurrentGroup = false;
                                        for (LocalPhotoData lpd:info.mLstNeedShowPhotoDatas) {
                                            if(lpd != null && StringUtil.getFileName(lpd.mFilePath).equals(upPhotoId)){
                                                isExistInCurrentGroup = true;
                                                break;
                                            }
                                        }
                                        if (isExistInCurrentGroup || ((String) displayedObject).contains("/qzonedynamicalbum/")) {
                                            needRemove = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if(needRemove){
                                mAdpater.removePhotoGroupInfo(mAdpater.mCurSelectUploadPhotoPosition);
                            }
                        } catch (Exception e) {
                            QZLog.e(TAG, "" + e.toString());
                        }
                    }
                }
                // The upload selection is cleared after every upload event, so a second event
                // cannot remove another group.
                if(mAdpater != null)
                    mAdpater.mCurSelectUploadPhotoPosition = -1;
            }
        }
    }
    
    /**
     * Pool of detached page views shared by the adapter. The concurrent queue accepts offers and
     * polls without extra locking.
     */
    public class PhotoViewCacheManager {
        ConcurrentLinkedQueue<PhotoEventLinearLayout> mCacheList;

        public PhotoViewCacheManager() {
            mCacheList = new ConcurrentLinkedQueue<PhotoEventLinearLayout>();
        }

        /**
         * Returns null without a context or banner data, and every caller checks for that.
         */
        public PhotoEventLinearLayout createView() {
            if (mContext == null || bannerData == null) { return null; }
            return new PhotoEventLinearLayout(mContext, LocalPhotoEventGuideBanner.this);
        }

        /**
         * Cached views are reset before reuse. When the cache is empty, a new view is made, and
         * this can be null if there is no context or banner data.
         */
        public PhotoEventLinearLayout obtainView() {
            PhotoEventLinearLayout event = mCacheList.poll();
            if (event == null) {
                event = createView();
            } else {
                event.reset();
            }
            return event;
        }

        public void recycleView(PhotoEventLinearLayout view) {
            // The contains check keeps a view from being queued twice when destroyItem runs more
            // than once for it.
            if (!mCacheList.contains(view)) {
                mCacheList.add(view);
            }
        }

        public void clear() {
            mCacheList.clear();
        }

    }

    /**
     * Pager subclass that blocks back gestures during drags and works out side spacing for centred
     * pages.
     */
    public class PhotoEventViewPager extends WrapContentViewPager {
        public PhotoEventViewPager(Context context) {
            super(context);
        }

        public PhotoEventViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Back swipes are turned off while a finger is down on the pager, so a horizontal page
            // drag is not taken as a back gesture. They are turned on again on up or cancel.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                QZoneTopGestureLayout.setBackEnabled(false);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                QZoneTopGestureLayout.setBackEnabled(true);
            }
            return super.dispatchTouchEvent(event);
        }
        
        @Override
        public void setCenterModeChildren(boolean isAlign2Border, boolean isEnable) {
            mBoderAlignMode = isAlign2Border;
            mCenterLockEnabled = isEnable;
            // 中心锁定时两侧留白比例
            if (mCenterLockEnabled) {
                if(LocalPhotoEventGuideBanner.this.mAdpater.getCount() > 1){
                    // With more than one page, each side keeps half of the width the current page
                    // and the outer margin leave free. For example, a middle page at 0.9 of the
                    // screen width with a margin of 0.03 gives (1 - 0.87) / 2 = 0.065.
                    mPageSpace = (1 - (mAdapter.getPageWidth(0) - ((float)VIEW_PAGER_MARGIN / (float)ViewUtils.getScreenWidth()))) / 2;
                }else{
                    mPageSpace = 0;
                }
            }
        }
    }
    /**
     * Keeps page models, the view slots, the photo timer and the two lookup flags. All of its
     * methods run on the main thread except the TimerTask.
     */
    public class PhotoEventPagerAdapter extends PagerAdapter {
        /**
         * Final and changed only in place: cleared and refilled by setData, shrunk by
         * removePhotoGroupInfo and emptied by destroy.
         */
        private final ArrayList<PagerItemInfo> mLstPagerItemInfo = new ArrayList<PagerItemInfo>();
        private int mCurrentPosition = 0;
        private Timer mTimerPlayPhoto = null;
        private boolean mTimerPlayerPause = false;
        private boolean mIsFetchGeoFinished = false;
        private boolean mIsFetchFestivalFinished = false;
        /**
         * A value of -1 means no page. It is set by selectPhoto or setCurrentSelectUploadIndex and
         * cleared after each upload event.
         */
        private int mCurSelectUploadPhotoPosition = -1;
        private Handler mMsgHandler = null;
        /**
         * Upper limit on the photos each page shows, read from PhotoUploadUtil when the adapter is
         * built.
         */
        private int mMaxShowPhotos = 0;
        private boolean mIsShowScenePointInfo = true;
        
        public PhotoEventPagerAdapter() {
            mMaxShowPhotos = PhotoUploadUtil.getMaxPhotoUploadCount();
            // A main-looper handler, so lookup replies and timer ticks run on the UI thread and
            // may touch views.
            mMsgHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch(msg.what){
                        case MSG_FETCH_POI_INFO:{
                            // The flag is set before the result is checked, so a failed lookup
                            // still counts as finished and does not block descriptions.
                            mIsFetchGeoFinished = true;
                            QZoneResult result = QZoneResult.unpack(msg);
                            if(result != null && result.getSucceed()){
                                ArrayList<LbsDataV2.PoiInfo> pois = (ArrayList<LbsDataV2.PoiInfo>)result.getData();
                                if(pois != null && pois.size()>0)
                                    updatePhotoGroupPoiInfo(pois);
                            }
                            checkAndShowUpdateInfo();
                        }break;
                        case MSG_FETCH_FESTIVAL_INFO:{
                            mIsFetchFestivalFinished = true;
                            QZoneResult result = QZoneResult.unpack(msg);
                            if(result != null && result.getSucceed()){
                                ArrayList<BatchFestivalRspInfo> festivals = (ArrayList<BatchFestivalRspInfo>)result.getData();
                                if(festivals != null && festivals.size()>0)
                                    updatePhotoGroupFestivalInfo(festivals);
                            }
                            checkAndShowUpdateInfo();
                        }break;
                        case MSG_SWITCH_NEXT_PHOTO:
                            // Only the page at mCurrentPosition advances. If that page has no live
                            // view, the tick does nothing.
                            PagerItemInfo info = getPagerItem(mCurrentPosition);
                            if(info != null){
                                PhotoEventLinearLayout event = getEventLayout(mCurrentPosition);
                                if(event != null){
                                    event.setPhoto(info.getNextPlayPhotoIndex(), true);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            // The default of 1 enables scene-point info, and any nonzero config value keeps it
            // enabled.
            mIsShowScenePointInfo = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideEventShowScenePoint", 1) != 0;
            // Builds an empty slot list, so listViews is not null before the first setData.
            resetViewLists();
        }

        public void setCurSelectUploadPhotoPosition(int position) {
            mCurSelectUploadPhotoPosition = position;
        }
        
        /**
         * Resets position, pause state and lookup flags but keeps the page data.
         */
        public void reset() {
            mCurrentPosition = 0;
            mTimerPlayerPause = false;
            mIsFetchGeoFinished = false;
            mIsFetchFestivalFinished = false;
        }
        
        public void setPageExposured(int position) {
            // Positions past the end are ignored.
            if(mLstPagerItemInfo != null && position < mLstPagerItemInfo.size()){
                PagerItemInfo curInfo = mLstPagerItemInfo.get(position);
                if(curInfo != null){
                    curInfo.addExposureTimes(bannerData.secondaryBannerType);
                }
            }
        }

        private void selectPhoto(int position) {
            // Opens the upload screen with the shown photos preselected, passing both their paths
            // and their media infos.
            Intent intent = IntentFactory.getQZoneUploadPhotoActivityIntent(getContext(), 0, null, null, 18);
            intent.putExtra( "IsBack", true );
            intent.putExtra("photoactivity_key_type", 7);
            intent.putExtra("refer", "photoBanner");
            intent.putExtra(UPLOAD_PHOTO_KEY, true);
            intent.putExtra("qzone_album_beacon_source", "qzone_album_guide");
            PagerItemInfo info = mLstPagerItemInfo.get(position);
            if(info != null){
                ArrayList<String> pathList = info.getAllPhotoPath();
                if (pathList != null && pathList.size() > 0) {
                    ClickReport.report( 80, 4, bannerData.secondaryBannerType == 3 ? "1" : "2" , true, new String[]{ "" + pathList.size() } );
                    intent.putStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path", pathList);
                }
                HashMap<String, LocalMediaInfo> mediaInfos = info.getAllPhotoMediaInfos();
                if (mediaInfos != null && !mediaInfos.isEmpty()) {
                    intent.putExtra("PeakConstants.selectedMediaInfoHashMap", mediaInfos);
                    intent.putExtra( "key_need_load_photo_from_intent", true );
                }
            }
            getContext().startActivity(intent);
            // This remembers the page used for upload. A later PHOTOUPLOADACTION event can then
            // remove that group when one of its photos is uploaded.
            mCurSelectUploadPhotoPosition = position;
        }

        @Override
        public int getCount() {
            return mLstPagerItemInfo != null ? mLstPagerItemInfo.size() : 0;
        }

        public void setCurShowPosition(int position) {
            mCurrentPosition = position;
        }

        public void startPhotoTurnPlayTimer() {
            // Any earlier timer is stopped first, so repeated setData calls leave only one timer
            // running.
            if (mTimerPlayPhoto != null) stopPhotoTurnPlayerTimer();

            if (getCount() < 1) return;

            mTimerPlayPhoto = new Timer();
            // The timer runs off the main thread, so each tick posts MSG_SWITCH_NEXT_PHOTO to the
            // main-looper handler. Ticks are skipped while a page drag is in progress.
            mTimerPlayPhoto.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isPhotoTurnPlayPause()) return;
                    Message msg = new Message();
                    msg.what = MSG_SWITCH_NEXT_PHOTO;
                    if (mMsgHandler != null)
                        mMsgHandler.sendMessage(msg);
                }
            }, 2000, 2000);
        }

        public boolean isPhotoTurnPlayPause() {
            return mTimerPlayerPause;
        }

        public void setPhotoTurnPlayPause(boolean pause) {
            mTimerPlayerPause = pause;
        }

        /**
         * cancel stops future ticks and purge drops cancelled tasks. Clearing the field lets
         * startPhotoTurnPlayTimer see that no timer is running.
         */
        public void stopPhotoTurnPlayerTimer() {
            if (mTimerPlayPhoto == null) return;
            mTimerPlayPhoto.cancel();
            mTimerPlayPhoto.purge();
            mTimerPlayPhoto = null;
        }

        public void setData(ArrayList<LocalPhotoEventGroupCacheData> groupData, boolean async) {
            // The old count is read before clearing, so a change in page count still forces a
            // rebuild of the view slots when async is false.
            int size = getCount();
            // Groups with no photo left to show give no page. For example, three groups with the
            // middle one fully uploaded give two pages, and the first page's exposure is counted
            // at once.
            mLstPagerItemInfo.clear();
            if (groupData != null) {
                for (int i = 0; i < groupData.size(); i++) {
                    PagerItemInfo viewItemInfo = new PagerItemInfo(groupData.get(i), mMaxShowPhotos);
                    if(viewItemInfo.mLstNeedShowPhotoDatas.size() > 0)
                        mLstPagerItemInfo.add(viewItemInfo);
                }
                if(mLstPagerItemInfo.size() > 0)
                    mLstPagerItemInfo.get(0).addExposureTimes(bannerData.secondaryBannerType);
            }
            // When no group has a photo left to show, the title and the banner are hidden, and no
            // timer is started.
            if(mLstPagerItemInfo.size() == 0){
                // Needs the header bound by initNormalView.
                mContainerTitleLayout.setVisibility(View.GONE);
                LocalPhotoEventGuideBanner.this.setVisibility(View.GONE);
                return;
            }
            reset();
            // listViews must keep exactly one slot per page before the pager asks for items.
            // Otherwise instantiateItem would index past its end.
            if (async || size != getCount()) {
                resetViewLists();
                notifyDataSetChanged();
            }
            startPhotoTurnPlayTimer();
        }
        
        private void forceRefreshData() {
            // Rebuilds every slot and marks both lookups finished, so pages drawn after a removal
            // show descriptions at once.
            reset();
            resetViewLists();
            // Both lookup flags are set to finished so the rebuilt pages show their descriptions
            // at once, without a new request.
            mIsFetchGeoFinished = true;
            mIsFetchFestivalFinished = true;
            if(mViewPager != null){
                mViewPager.setCenterModeChildren(true, true);
            }
            notifyDataSetChanged();
        }
        
        private void resetViewLists() {
            // Sizes the slots to the page count, filled with nulls, so that instantiateItem can
            // index them. Old views are not returned to the cache here.
            listViews = new ArrayList<PhotoEventLinearLayout>();
            int count = getCount();
            for (int i = 0; i < count; i++) {
                listViews.add(null);
            }
        }

        protected ArrayList<PhotoEventLinearLayout> listViews;
        /**
         * Returns null for an out-of-range index or an empty slot.
         */
        public PhotoEventLinearLayout getSubView(int index){
            if(listViews != null && index < listViews.size() && index >= 0 && listViews.get(index) != null)
                return listViews.get(index);
            return null;
        }
        
        @Override
        public int getItemPosition(Object object) {
            // A view that is no longer listed returns POSITION_NONE, so the pager drops it. A
            // listed view whose page was flagged updated is redrawn in place, and the flag is
            // cleared.
            int index = listViews.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
            if (index != POSITION_NONE) {
                if (object instanceof PhotoEventLinearLayout) {
                    PhotoEventLinearLayout event = (PhotoEventLinearLayout) object;
                    // A view whose stored position is beyond the current pages is kept but not
                    // redrawn.
                    if(event.getPosition() < mLstPagerItemInfo.size()){
                        PagerItemInfo info = mLstPagerItemInfo.get(event.getPosition());
                        if(info != null && info.isUpdate()){
                            info.setIsUpdate(false);
                            int width = getPageWidthPx(event.getPosition());
                            int padding = 1;
                            event.setPadding(padding, padding, 0, padding);
                            event.updateView(isCanShowDescription(), width, mIsShowScenePointInfo);
                            event.requestLayout();
                        }
                    }
                }
            }
            return (index);
        }
    
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            PhotoEventLinearLayout event = listViews.get(position);
            if (event == null) {
                // Views come from the shared cache, and a recycled view may still be attached to
                // an old parent. It is detached before it is added here.
                event = viewCacheMgr.obtainView();
                if(event != null)
                {
                    ViewParent parent = event.getParent();
                    if (parent != null && parent instanceof ViewGroup)
                    {
                        ((ViewGroup) parent).removeView(event);
                    }
                    collection.addView(event);
                    listViews.set(position, event);
                    event.setOnClickListener(mClickListener);
                    event.setStartActivityContext(getContext());
                    if (!event.isInited() && bannerData != null) {
                        event.initView(bannerData.coverAlpha);
                    }
                }
            }
            if(event != null){
                // Every instantiate rebinds the page: playback restarts at photo 0 and the update
                // flag is cleared, because the view is drawn from current data.
                PagerItemInfo info = mLstPagerItemInfo.get(position);
                if(info != null) {
                    info.setIsUpdate(false);
                    info.setCurPlayPhotoIndex(0);
                    event.setData(info, position);
                    int width = getPageWidthPx(position);
                    int padding = 1;
                    event.setPadding(padding, padding, 0, padding);
                    event.updateView(isCanShowDescription(), width, mIsShowScenePointInfo);
                }
            }
            return event;
        }
        
        /**
         * The page's stored position selects which group is opened for upload.
         */
        private OnClickListener mClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null && v instanceof PhotoEventLinearLayout) {
                    PhotoEventLinearLayout photoEvent = (PhotoEventLinearLayout) v;
                    int position = photoEvent.getPosition();
                    selectPhoto(position);
                    QzoneVideoBeaconReport.reportBeaconEvent( LoginData.getInstance().getUinString(), "qzone_album_guide" );
                }
            }
        };

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            PhotoEventLinearLayout event = (PhotoEventLinearLayout) view;
            if (event != null) {
                // The view goes back to the cache before it leaves the pager, and its slot is
                // cleared, so instantiateItem will fetch a new one.
                if (viewCacheMgr != null) viewCacheMgr.recycleView(event);
                collection.removeView(event);
            }
            if(position < listViews.size()) listViews.set(position, null);
        }
        
        /**
         * Acts only when the slots, pages and cache all exist. It then clears them, stops the
         * timer and removes the event observer.
         */
        public void destroy(){
            if (listViews != null && mLstPagerItemInfo != null && viewCacheMgr != null) {
                reset();
                mLstPagerItemInfo.clear();
                listViews.clear();
                viewCacheMgr.clear();
                stopPhotoTurnPlayerTimer();
                unRegisterEventObserver();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        public int getPageWidthPx(int position) {
            // With several pages, the first and last pages also get the outer margin, so they
            // reach the screen edge. A single page takes the full screen width.
            if(mLstPagerItemInfo != null && mLstPagerItemInfo.size() > 1 ){
                int width = PAGE_WIDTH_DEFAULT;
                if(position == 0 || position == mLstPagerItemInfo.size()-1){
                    width += VIEW_PAGER_MARGIN;
                }
                return width;
            }else{
                return ViewUtils.getScreenWidth();
            }
        }
        
        @Override
        public float getPageWidth(int position) {
            // Fraction of the screen width, for example 1044 / 1080, about 0.967, for a middle
            // page.
            return getPageWidthPx(position)/ (float)ViewUtils.getScreenWidth();
        }
        
        /**
         * Builds the GPS request in page order, first photo and then last photo.
         * updatePhotoGroupPoiInfo depends on this order to match replies.
         */
        public ArrayList<GpsInfo4LocalImage> fetchEventGroupGPSInfo(){
            ArrayList<GpsInfo4LocalImage> gps = new ArrayList<GpsInfo4LocalImage>();
            int lastPhotoIndex;
            if(mLstPagerItemInfo != null){
                for(int i=0;i < mLstPagerItemInfo.size();++i){
                    PagerItemInfo itemInfo = mLstPagerItemInfo.get(i);
                    if(itemInfo != null 
                       && itemInfo.mLstNeedShowPhotoDatas != null 
                       && (lastPhotoIndex = itemInfo.mLstNeedShowPhotoDatas.size() - 1) >= 0 ){
                        LocalPhotoData lpd = itemInfo.mLstNeedShowPhotoDatas.get(0);
                        if(lpd != null && lpd.mGpsInfoLocalImage != null)
                            gps.add(lpd.mGpsInfoLocalImage);
                        // The last photo is added only when it differs from the first, so a
                        // one-photo page adds at most one GPS entry.
                        if(lastPhotoIndex > 0){
                            lpd = itemInfo.mLstNeedShowPhotoDatas.get(lastPhotoIndex);
                            if(lpd != null && lpd.mGpsInfoLocalImage != null)
                                gps.add(lpd.mGpsInfoLocalImage);
                        }
                    }
                }
            }
            return gps;
        }
        /**
         * 获取所有本地相册event组的starttime
         * */
        public ArrayList<FestivalReqItemInfo> fetchAllEventGroupStartTime(){
            // Pages built by setData always have group data, because a page without a group has no
            // photos and is dropped. So this gives one start time per page, in page order.
            ArrayList<FestivalReqItemInfo> stt = new ArrayList<FestivalReqItemInfo>();
            if(mLstPagerItemInfo != null){
                for(int i=0;i < mLstPagerItemInfo.size();++i){
                    PagerItemInfo itemInfo = mLstPagerItemInfo.get(i);
                    if(itemInfo != null && itemInfo.mGroupData != null){
                        FestivalReqItemInfo festival = new FestivalReqItemInfo(itemInfo.mGroupData.mStartDate);
                        stt.add(festival);
                    }
                }
            }
            return stt;
        }
        
        /**
         * Returns null for a position past the end.
         */
        public PagerItemInfo getPagerItem(int position){
            PagerItemInfo itemInfo = null;
            if(mLstPagerItemInfo != null && position < mLstPagerItemInfo.size()){
                itemInfo = mLstPagerItemInfo.get(position);
            }
            return itemInfo;
        }

        public PhotoEventLinearLayout getEventLayout(int position){
            // Searches by the position each view stores rather than by slot index, so it still
            // works after slots shift.
            if(listViews != null){
                for(PhotoEventLinearLayout view:listViews){
                    if(view != null && view.getPosition() == position)
                        return view;
                }
            }
            return null;
        }
        /**
         * Records only the first page's start date as closed.
         */
        public void recordCloseDate(){
            if(mLstPagerItemInfo != null && mLstPagerItemInfo.size()>0){
                PagerItemInfo itemInfo = mLstPagerItemInfo.get(0);
                if(itemInfo != null && itemInfo.mGroupData != null){
                    LocalPhotoDayStateManager.instance().addCloseDayFromDynamic( itemInfo.mGroupData.mStartDate );
                }
            }
        }
        /**
         * Applies the current cover alpha to every live page view. Empty slots are skipped.
         */
        public void updateAllPageColorAndAlpha(){
            if(listViews != null && bannerData != null){
                for(PhotoEventLinearLayout view:listViews){
                    if(view != null)
                        view.updateColorAndAlpha(bannerData.coverAlpha);
                }
            }
        }
        /**
         * For example, page A has three shown photos with GPS and page B has one, so the request
         * was A first, A last, B first. Replies 0, 1 and 2 then go to A's first photo, A's last
         * photo and B's photo.
         */
        public void updatePhotoGroupPoiInfo(ArrayList<LbsDataV2.PoiInfo> pois){
            if(pois != null && mLstPagerItemInfo != null){
                int indexOfPois = 0;
                // POI replies are consumed in the order fetchEventGroupGPSInfo built the request:
                // the first and then the last shown photo of each page. Only photos with GPS data
                // advance the reply index, so a page without GPS data does not take a slot.
                for(int i=0;i < mLstPagerItemInfo.size()&&indexOfPois<pois.size();++i){
                    PagerItemInfo itemInfo = mLstPagerItemInfo.get(i);
                    if(itemInfo != null && itemInfo.mLstNeedShowPhotoDatas != null){
                        int lastPhotoIndex = itemInfo.mLstNeedShowPhotoDatas.size() - 1;
                        if(itemInfo.updatePoiInfo(pois.get(indexOfPois),0)){
                            indexOfPois++;
                            itemInfo.setIsUpdate(true);
                        }
                        // Stops as soon as the replies run out, even between a page's first and
                        // last photo.
                        if(indexOfPois >= pois.size())
                            break;
                        if(lastPhotoIndex > 0){
                            if(itemInfo.updatePoiInfo(pois.get(indexOfPois),lastPhotoIndex)){
                                indexOfPois++;
                                itemInfo.setIsUpdate(true);
                            }
                        }
                    }
                }
            }
        }
        
        public void updatePhotoGroupFestivalInfo(ArrayList<BatchFestivalRspInfo> festivals){
            if(festivals != null && mLstPagerItemInfo != null){
                int indexOfBatch = 0;
                // Festival replies are matched to pages by index, one per page. This assumes the
                // reply keeps the order of the start times built in fetchAllEventGroupStartTime.
                for(int i=0;i < mLstPagerItemInfo.size()&&indexOfBatch<festivals.size();++i,indexOfBatch++){
                    PagerItemInfo itemInfo = mLstPagerItemInfo.get(i);
                    if(itemInfo != null){
                        BatchFestivalRspInfo bf = festivals.get(indexOfBatch);
                        // mGroupData is dereferenced without a null check here.
                        if(bf != null && itemInfo.mGroupData.updateGroupFestival(bf))
                            itemInfo.setIsUpdate(true);
                    }
                }
            }
        }
        public void requestPoiInfo(){
            // Without GPS data the lookup finishes at once, and checkAndShowUpdateInfo may refresh
            // the pages during this call. The extra numeric argument is passed through unchanged.
            ArrayList<GpsInfo4LocalImage> gps = fetchEventGroupGPSInfo();
            if(gps != null && gps.size() > 0){
                QZoneLbsService.getInstance().getBatchPoiFromServer(mMsgHandler, MSG_FETCH_POI_INFO, gps, 100115);
            }else{
                mIsFetchGeoFinished = true;
                checkAndShowUpdateInfo();
            }
        }
        public void requestFestivalInfo(){
            // With no start times the festival lookup is marked finished at once instead of being
            // requested.
            ArrayList<FestivalReqItemInfo> stt = fetchAllEventGroupStartTime();
            if(stt != null && stt.size() > 0){
                QZoneFestivalService.getInstance().getBatchFestivalInfoByServer(mMsgHandler, MSG_FETCH_FESTIVAL_INFO, stt);
            }else{
                mIsFetchFestivalFinished = true;
                checkAndShowUpdateInfo();
            }
        }
        /**
         * Flags every page so that getItemPosition redraws it on the next data change.
         */
        private void activeAllGroupNeedRefresh(){
            if(mLstPagerItemInfo != null){
                for(int i=0;i < mLstPagerItemInfo.size();++i){
                    PagerItemInfo itemInfo = mLstPagerItemInfo.get(i);
                    if(itemInfo != null){
                        itemInfo.setIsUpdate(true);
                    }
                }
            }
        }
        /**
         * Removing a page clears the current exposure state. The page that takes its index is
         * counted as exposed and the whole pager is rebuilt. If no page remains, the banner is
         * hidden.
         */
        private void removePhotoGroupInfo(int index){
            if(index > -1 && index < mLstPagerItemInfo.size()){
                mLstPagerItemInfo.remove(index);
                if(getCount()<1){
                    hide();
                }else{
                    if(index < mLstPagerItemInfo.size() && mLstPagerItemInfo.get(index) != null)
                        mLstPagerItemInfo.get(index).addExposureTimes(bannerData.secondaryBannerType);
                    forceRefreshData();
                }
            }
        }
        public boolean isCanShowDescription(){
            // Descriptions are shown only after both the POI lookup and the festival lookup have
            // finished, whether they succeeded or failed.
            return mIsFetchFestivalFinished && mIsFetchGeoFinished;
        }
        public void checkAndShowUpdateInfo(){
            // Every page is flagged, so the next getItemPosition pass redraws each live view with
            // its description.
            if(isCanShowDescription()){
                activeAllGroupNeedRefresh();
                if(mAdpater != null)
                    mAdpater.notifyDataSetChanged();
            }
        }
    }

    /**
     * Model for one page: its group, the photos chosen for showing, the playback index and the
     * update and exposure flags.
     */
    public static class PagerItemInfo {
        public LocalPhotoEventGroupCacheData mGroupData;
        /**
         * Index into mLstNeedShowPhotoDatas, set to 0 by instantiateItem and advanced by
         * getNextPlayPhotoIndex.
         */
        public int mCurPlayPhotoIndex = 0;
        public boolean mIsUpdated = false;
        /**
         * Guards addExposureTimes so that each page counts its exposure once.
         */
        public boolean mIsExposured = false;
        public boolean mHasVideo = false;
        public ArrayList<LocalPhotoData> mLstNeedShowPhotoDatas = new ArrayList<LocalPhotoData>();
        private int mMaxShowPhotos = 0;
        
        public PagerItemInfo(LocalPhotoEventGroupCacheData groupData, int maxCount){
            mMaxShowPhotos = maxCount;
            setData(groupData);
        }
        public void setData(LocalPhotoEventGroupCacheData groupData){
            mGroupData = groupData;
            // For example, a group p0 to p4 with p3 uploaded and a limit of 3 shows p4, p2 and p1,
            // in that order.
            mLstNeedShowPhotoDatas.clear();
            int maxCount = 0;
            if(mGroupData != null && mGroupData.mListLocalPhotoDatas != null){
                mHasVideo = mGroupData.mHasVideo;
                // This walks the group from its end and keeps at most mMaxShowPhotos photos that
                // are not uploaded and have no exposures yet. The shown list is therefore in
                // reverse of the group's order.
                int i = mGroupData.mListLocalPhotoDatas.size() - 1;
                while(i >= 0 && maxCount < mMaxShowPhotos){
                    LocalPhotoData lpd = mGroupData.mListLocalPhotoDatas.get(i);
                    if(lpd != null && !lpd.mIsUpload && lpd.mExposureTimes < 1){
                        mLstNeedShowPhotoDatas.add(lpd);
                        maxCount++;
                    }
                    i--;
                }
            }
        }
        public void setIsUpdate(boolean update){
            mIsUpdated = update;
        }
        public boolean isUpdate(){
            return mIsUpdated;
        }
        
        /**
         * Paths follow the shown order, which runs from the group's end. Entries with an empty
         * path are skipped.
         */
        public ArrayList<String> getAllPhotoPath() {
            ArrayList<String> pathList = new ArrayList<String>();
            for(LocalPhotoData lpd:mLstNeedShowPhotoDatas){
                if(lpd != null && !StringUtil.isEmpty(lpd.mFilePath)){
                    pathList.add(lpd.mFilePath);
                }
            }
            return pathList;
        }

        public HashMap<String, LocalMediaInfo> getAllPhotoMediaInfos() {
            // Keyed by path, so two shown photos with the same path give a single entry.
            HashMap<String, LocalMediaInfo> mediaInfos = new HashMap<String, LocalMediaInfo>();
            for(LocalPhotoData lpd:mLstNeedShowPhotoDatas){
                if(lpd != null && !StringUtil.isEmpty(lpd.mFilePath)){
                    LocalMediaInfo info = new LocalMediaInfo();
                    info.path = lpd.mFilePath;
                    info.fileSize = lpd.mVideoSize;
                    info.mDuration = lpd.mVideoDuration;
                    info.mMimeType = lpd.mMimeType;
                    mediaInfos.put(info.path, info);
                }
            }
            return mediaInfos;
        }

        public void setCurPlayPhotoIndex(int currentIndex) {
            mCurPlayPhotoIndex = currentIndex;
        }

        /**
         * This wraps to 0 after the last shown photo. With three photos, indexes cycle 1, 2, 0.
         */
        public int getNextPlayPhotoIndex() {
            // With an empty shown list the index goes back to 0 after each call.
            if (this.mGroupData == null) return 0;
            ++mCurPlayPhotoIndex;
            if(mCurPlayPhotoIndex >= mLstNeedShowPhotoDatas.size())
                mCurPlayPhotoIndex = 0;
            return mCurPlayPhotoIndex;
        }

        public void addExposureTimes(final int bannerType) {
            // mIsExposured lets each page count its exposure once. Repeated selection of the same
            // page sends no further reports and does not raise photo exposure counts again.
            if (this.mGroupData != null && !mIsExposured) {
                mIsExposured = true;
                for (LocalPhotoData lpd:mLstNeedShowPhotoDatas)
                    lpd.addExposureTimes();
                // The group is saved on a background thread so the updated exposure counts persist
                // without blocking the UI thread.
                GlobalEnvImpl.g().postRunnableToBackgroundThread( new Runnable(){
                    @Override
                    public void run() {
                        mGroupData.save();
                    }
                } );
                QzoneVideoBeaconReport.reportBeaconEvent( LoginData.getInstance().getUinString(), "qzone_album_banner_photo_explode" );
                // Reports the group's total photo count, not the number of photos shown.
                ClickReport.report( 80, 3, bannerType == 3 ? "1" : "2" , true, new String[]{ "" + (mGroupData.mPhotoCnt)} );
                LocalPhotoDayStateManager.instance().addExposureDayFromDynamic( mGroupData.mStartDate );
            }
        }
        public boolean updatePoiInfo(LbsDataV2.PoiInfo poiInfo,int position){
            // Returns true only when the photo at that position exists and has GPS data, and only
            // a true result advances the reply index in updatePhotoGroupPoiInfo.
            if(poiInfo != null && mLstNeedShowPhotoDatas != null && position < mLstNeedShowPhotoDatas.size()){
                LocalPhotoData lpd = mLstNeedShowPhotoDatas.get(position);
                if(lpd != null && lpd.mGpsInfoLocalImage != null){
                    lpd.mPoiInfo = poiInfo;
                    return true;
                }
            }
            return false;
        }
    }

}
