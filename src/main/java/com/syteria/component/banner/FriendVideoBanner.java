/*
 * Shows a horizontally paged strip of friends' video banners, with a trailing page that opens
 * video recording, inside a container inflated from a ViewStub. updateBannerData hands the banner
 * list to FriendVideoPagerAdapter. The adapter flattens each friend's videos into one
 * BusinessFeedData list and builds one FriendVideoItemLayout page per banner. Clicking a friend
 * page opens a viewer at that friend's first video with request code 20161226, and
 * onActivityResult merges the like and comment counts it returns into the same entries. initView
 * must run first, because it creates the pager and adapter that most other methods rely on. Cover
 * alpha changes arrive through handleBannerMsg and recolour the container.
 */
package com.syteria.component.banner;

import NS_MOBILE_AD_BANNER.OneVideoInfo;
import NS_MOBILE_AD_BANNER.VideoBanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.config.LocalConfig;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.network.report.ClickReport;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.proxy.covercomponent.CoverComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.syteria.util.QZoneVideoUtils;
import com.syteria.util.ViewUtils;
import com.syteria.widget.FriendVideoItemLayout;
import com.tencent.component.app.common.ParcelableWrapper;

import cooperation.qzone.QZoneTopGestureLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FriendVideoBanner
  extends Banner
{
  /**
   * Key under which the close button stores, per logged-in uin, the time in milliseconds of the
   * last close.
   */
  public static String FRIEND_VIDEO_BANNAR_LASTCLOSETIME = "friend_video_banner_lastclosetime";
  public static final int PAGE_HEIGHT_DEFAULT = ViewUtils.dpToPx(170.0F);
  public static final int PAGE_WIDTH_DEFAULT = ViewUtils.dpToPx(96.0F);
  /**
   * Gap in pixels between neighbouring pages, passed to setPageMargin.
   */
  public static final int VIEW_PAGER_INTERVEVAL = ViewUtils.dpToPx(4.0F);
  /**
   * Extra edge space for the first and last pages, added both as item padding and as page width so
   * the strip is inset from the screen edges.
   */
  public static final int VIEW_PAGER_MARGIN = ViewUtils.dpToPx(12.0F);
  /**
   * Last struct passed to updateBannerData; compared by reference, so passing the same object
   * again does nothing.
   */
  private BannerStruct bannerData;
  /**
   * Set to true by a click on any page or on the close button; never reset here.
   */
  public boolean isClicked;
  private Context mContext;
  /**
   * Created in initNormalView, so it is null until initView has inflated a LinearLayout; hence the
   * null checks before reports.
   */
  private FriendVideoPagerAdapter mAdpater;
  private ImageView mCloseBtn;
  public LinearLayout mContainer;
  private RelativeLayout mContainerTitleLayout;
  private TextView mText;
  private FriendVideoViewPager mViewPager;
  
  public FriendVideoBanner(Context context)
  {
    super(context);
    this.mContext = context;
  }
  
  /**
   * Does nothing when the stub is null or its root is not a LinearLayout, leaving the pager,
   * adapter and close button uncreated.
   */
  @Override
  public void initView(ViewStub stub)
  {
    if (stub == null) {
      return;
    }
    View view = stub.inflate();
    if (!(view instanceof LinearLayout)) {
      return;
    }
    this.mContainer = ((LinearLayout)view);
    initNormalView();
  }
  
  /**
   * Holds two parallel views of the data: videobanners has one entry per friend plus a duplicate
   * of the last as the record page, and feedDatas is the flat list of all their videos in banner
   * order.
   */
  public class FriendVideoPagerAdapter
    extends PagerAdapter
  {
    private ArrayList<BusinessFeedData> feedDatas = new ArrayList<>();
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if ((view == null) || (!(view instanceof FriendVideoItemLayout))) {
          return;
        }
        FriendVideoBanner.this.isClicked = true;
        FriendVideoItemLayout itemLayout = (FriendVideoItemLayout)view;
        int position = itemLayout.getPosition();
        itemLayout.setRedHotGone();
        // The final index is always the appended record page, so this branch opens the recorder
        // instead of the viewer.
        if (position == FriendVideoBanner.FriendVideoPagerAdapter.this.videobanners.size() - 1)
        {
          if (FriendVideoBanner.this.mAdpater != null) {
            ClickReport.report("607", "5", FriendVideoBanner.this.mAdpater.feedDatas.size() + "", true);
          }
          // Casts the context to Activity, so the banner must be built with an Activity context.
          QZoneVideoUtils.gotoVideoActivity((Activity)FriendVideoBanner.this.mContext, "QZonePublishMoodTabActivity", null, true);
        }
        else
        {
          if (FriendVideoBanner.this.mAdpater != null) {
            ClickReport.report("607", "3", FriendVideoBanner.this.mAdpater.feedDatas.size() + "", true);
          }
          // Remembers which friend was clicked, keyed by uUin with the value 1, in the shared
          // banner data.
          if ((FriendVideoBanner.this.bannerData != null) && (FriendVideoBanner.this.bannerData.buAdBannerData != null))
          {
            if (FriendVideoBanner.this.bannerData.buAdBannerData.videobannersHasClick == null) {
              FriendVideoBanner.this.bannerData.buAdBannerData.videobannersHasClick = new HashMap<>();
            }
            FriendVideoBanner.this.bannerData.buAdBannerData.videobannersHasClick.put(FriendVideoBanner.FriendVideoPagerAdapter.this.videobanners.get(position).uUin, 1L);
          }
          FriendVideoBanner.FriendVideoPagerAdapter.this.selectPhoto(position);
        }
      }
    };
    private ArrayList<VideoBanner> videobanners = new ArrayList<>();
    
    public FriendVideoPagerAdapter() {}
    
    @Override
    public int getCount()
    {
      // Includes the record page, so with three friends this returns 4.
      return this.videobanners != null ? this.videobanners.size() : 0;
    }
    
    public void destroy()
    {
      this.videobanners.clear();
      this.feedDatas.clear();
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      // Pages are the item views themselves (see isViewFromObject), so the object is removed from
      // the container directly.
      FriendVideoItemLayout itemLayout = (FriendVideoItemLayout)object;
      if (itemLayout != null) {
        container.removeView(itemLayout);
      }
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      FriendVideoItemLayout itemLayout = new FriendVideoItemLayout(FriendVideoBanner.this.mContext);
      container.addView(itemLayout);
      // Only the record page gets the true flag; with three friends, position 3 does.
      if (position == this.videobanners.size() - 1) {
        itemLayout.setData(this.videobanners.get(position), position, true, FriendVideoBanner.this.bannerData);
      } else {
        itemLayout.setData(this.videobanners.get(position), position, false, FriendVideoBanner.this.bannerData);
      }
      // Pads the outer edges of the first and last pages by the margin that getPageWidthPx adds to
      // their width, so the content keeps the default width.
      if (position == 0) {
        itemLayout.setPadding(FriendVideoBanner.VIEW_PAGER_MARGIN, 0, 0, 0);
      } else if (position == this.videobanners.size() - 1) {
        itemLayout.setPadding(0, 0, FriendVideoBanner.VIEW_PAGER_MARGIN, 0);
      }
      itemLayout.setOnClickListener(this.mClickListener);
      return itemLayout;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
      return view == object;
    }
    
    /**
     * Finds the index in feedDatas of the chosen friend's first video by adding up the video
     * counts of all earlier banners. Example: banners A with 2 videos, B with 3 and C with 1;
     * clicking position 2 gives startIndex 2 + 3 = 5, which is C's only video because
     * translateToBusinessFeedData adds videos in the same order.
     */
    private void selectPhoto(int position)
    {
      // index in feedDatas of the first video of the chosen user
      int startIndex = 0;
      List<BusinessFeedData> activityFeedDatas;
      // Position 0 keeps startIndex 0; a banner with null videos adds nothing, matching its
      // absence from feedDatas.
      if ((this.videobanners != null) && (position > 0) && (position < this.videobanners.size()))
      {
        for (int j = 0; j < position; j++)
        {
          VideoBanner videoBanner = this.videobanners.get(j);
          if (videoBanner.videos != null) {
            startIndex += videoBanner.videos.size();
          }
        }
      }
      // When hosted by the friend feed activity, its current entries first refresh the like and
      // comment counts in feedDatas, so the viewer opens with up-to-date numbers.
      if ((FriendVideoBanner.this.mContext instanceof QZoneFriendFeedActivity))
      {
        activityFeedDatas = ((QZoneFriendFeedActivity)FriendVideoBanner.this.mContext).getFeedDatas();
        if (activityFeedDatas != null) {
          FriendVideoBanner.this.mAdpater.updateFeedDatas(activityFeedDatas);
        }
      }
      // The same request code is matched in onActivityResult to receive the viewer's updated list.
      PictureViewerFactory.showFriendVideoViewer((Activity)FriendVideoBanner.this.mContext, this.feedDatas, startIndex, 20161226);
    }
    
    /**
     * For each stored entry, scans the given list for the first entry with an equal cellId and
     * copies only the like count, liked flag and comment count. Entries with no match are left
     * alone, extra entries in the list are ignored, and the stored objects are changed in place
     * rather than replaced.
     */
    protected void updateFeedDatas(List<BusinessFeedData> list)
    {
      int size = this.feedDatas.size();
      for (int i = 0; i < size; i++)
      {
        BusinessFeedData feedData = this.feedDatas.get(i);
        Iterator<BusinessFeedData> iterator = list.iterator();
        while (iterator.hasNext())
        {
          BusinessFeedData updated = (BusinessFeedData)iterator.next();
          if (feedData.getIdInfo().cellId.equals(updated.getIdInfo().cellId))
          {
            feedData.getLikeInfo().likeNum = updated.getLikeInfo().likeNum;
            feedData.getLikeInfo().isLiked = updated.getLikeInfo().isLiked;
            feedData.getCommentInfo().commentNum = updated.getCommentInfo().commentNum;
            break;
          }
        }
      }
    }
    
    /**
     * Ignores null, but reads the last element, so the list must be non-empty; updateBannerData
     * only calls it after checking the size is above zero.
     */
    public void setData(ArrayList<VideoBanner> list)
    {
      if (list == null) {
        return;
      }
      this.videobanners.clear();
      this.feedDatas.clear();
      this.videobanners.addAll(list);
      // Runs before the record page is appended, so that page gets no feed entries and the
      // feedDatas indices stay aligned with the friend pages.
      translateToBusinessFeedData(list);
      // extra trailing page, used as the entry to record a new video
      this.videobanners.add(list.get(list.size() - 1));
      Drawable background = FriendVideoBanner.this.mContainer.getBackground();
      if (background != null) {
        // Applies the logged-in user's cover transparency to the container background.
        background.setAlpha(CoverComponentProxy.g.getServiceInterface().getSuperCoverTrans(LoginData.getInstance().getUin()));
      }
    }
    
    /**
     * Builds one BusinessFeedData per video, in banner order and then video order. Each entry
     * carries the friend's uin and nick, the video fields and its like and comment data.
     */
    private void translateToBusinessFeedData(ArrayList<VideoBanner> list)
    {
      if ((list == null) || (list.size() <= 0)) {
        return;
      }
      Iterator<VideoBanner> bannerIterator = list.iterator();
      while (bannerIterator.hasNext())
      {
        VideoBanner videoBanner = (VideoBanner)bannerIterator.next();
        if ((videoBanner.videos != null) && (videoBanner.videos.size() > 0))
        {
          Iterator<?> videoIterator = videoBanner.videos.iterator();
          while (videoIterator.hasNext())
          {
            OneVideoInfo oneVideoInfo = (OneVideoInfo)videoIterator.next();
            BusinessFeedData feedData = new BusinessFeedData();
            feedData.getUser().uin = videoBanner.uUin;
            feedData.getUser().nickName = videoBanner.nick;
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.actionType = oneVideoInfo.actiontype;
            videoInfo.actionUrl = oneVideoInfo.actionurl;
            videoInfo.coverUrl = new PictureUrl(oneVideoInfo.coverurl, oneVideoInfo.width, oneVideoInfo.height);
            // videoUrl is left unset when the source has no URL, while the cover URL is always
            // wrapped.
            if (oneVideoInfo.videourl != null) {
              videoInfo.videoUrl = new VideoUrl(oneVideoInfo.videourl);
            }
            videoInfo.videoId = oneVideoInfo.videoid;
            videoInfo.videoType = oneVideoInfo.videotype;
            videoInfo.videoStatus = oneVideoInfo.videostatus;
            videoInfo.fileType = oneVideoInfo.filetype;
            videoInfo.toast = oneVideoInfo.toast;
            videoInfo.width = oneVideoInfo.width;
            videoInfo.height = oneVideoInfo.height;
            videoInfo.videoTime = oneVideoInfo.videotime;
            // The video's shuoid becomes the cellId, which is the key updateFeedDatas matches on.
            feedData.getIdInfo().cellId = oneVideoInfo.shuoid;
            feedData.getFeedCommInfo().clientkey = oneVideoInfo.clientkey;
            feedData.getFeedCommInfo().time = oneVideoInfo.createtime;
            feedData.getFeedCommInfo().appid = 311;
            feedData.getLocalInfo().fakeType = 2;
            feedData.getOperationInfo().qqUrl = oneVideoInfo.qqUrl;
            feedData.getOperationInfo().weixinUrl = oneVideoInfo.weixinUrl;
            feedData.getLikeInfo().likeNum = oneVideoInfo.likeNum;
            // Any nonzero ifLiked counts as liked.
            feedData.getLikeInfo().isLiked = oneVideoInfo.ifLiked != 0;
            feedData.getCommentInfo().commentNum = oneVideoInfo.commentCount;
            feedData.getFeedCommInfo().ugckey = oneVideoInfo.ugckey;
            feedData.getCellUserInfo().uniKey = oneVideoInfo.likeKey;
            feedData.setVideoInfo(videoInfo);
            this.feedDatas.add(feedData);
          }
        }
      }
    }
    
    /**
     * Returns the width of one page in pixels. Example with density 3: a middle page is 96dp =
     * 288px, and the first and last pages add the 12dp margin, 36px, to give 324px.
     */
    public int getPageWidthPx(int position)
    {
      int width;
      if ((this.videobanners != null) && (this.videobanners.size() > 1))
      {
        width = FriendVideoBanner.PAGE_WIDTH_DEFAULT;
        if ((position == 0) || (position == this.videobanners.size() - 1)) {
          width += FriendVideoBanner.VIEW_PAGER_MARGIN;
        }
      }
      else
      {
        // A single entry gets the whole screen width; after setData there are always at least two
        // entries, because of the record page.
        width = ViewUtils.getScreenWidth();
      }
      return width;
    }
    
    @Override
    public float getPageWidth(int position)
    {
      // ViewPager takes page width as a fraction of its width. This divides by the screen width,
      // so a 324px page on a 1080px screen gives 0.3.
      return (float) getPageWidthPx(position) / ViewUtils.getScreenWidth();
    }
  }
  
  public class FriendVideoViewPager
    extends ViewPager
  {
    /**
     * When false, the pager neither intercepts nor handles touches, so swipes do not page but the
     * item views still receive clicks.
     */
    private boolean isCanScroll = true;
    
    public FriendVideoViewPager(Context context)
    {
      super(context);
    }
    
    public FriendVideoViewPager(Context context, AttributeSet attrs)
    {
      super(context, attrs);
    }
    
    public void setCanScroll(boolean canScroll)
    {
      this.isCanScroll = canScroll;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
      // The back-swipe gesture is turned off while a
      // finger is on the pager and turned back on at the end, so a horizontal swipe does not close
      // the page.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        QZoneTopGestureLayout.setBackEnabled(false);
      } else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
        QZoneTopGestureLayout.setBackEnabled(true);
      }
      return super.dispatchTouchEvent(event);
    }
    
    /**
     * Returning false keeps the touch with the child page, so its click listener still fires while
     * paging is off.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
      if (this.isCanScroll) {
        return super.onInterceptTouchEvent(event);
      }
      return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
      if (this.isCanScroll) {
        return super.onTouchEvent(event);
      }
      return false;
    }
  }
  
  /**
   * Wires up the inflated title views and close button, then adds the pager in code below the
   * inflated children. The container ends up hidden until internal_show makes it visible.
   */
  private void initNormalView()
  {
    if ((this.mContainer == null) || (this.mContext == null)) {
      return;
    }
    setContentDescription("FriendVideoBanner");
    // Set before the views are looked up; internal_show and isVisible check this flag.
    this.isBannerInitialized = true;
    this.mContainerTitleLayout = ((RelativeLayout)this.mContainer.findViewById(2131232799));
    this.mCloseBtn = ((ImageView)this.mContainer.findViewById(2131231939));
    this.mText = ((TextView)this.mContainer.findViewById(2131240057));
    this.mContainerTitleLayout.setPadding(ViewUtils.dpToPx(8.0F), 0, 0, 0);
    ViewGroup.LayoutParams textParams = this.mText.getLayoutParams();
    if ((textParams != null) && ((textParams instanceof RelativeLayout.LayoutParams)))
    {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)textParams;
      params.leftMargin = ViewUtils.dpToPx(4.0F);
      this.mText.setLayoutParams(params);
    }
    ViewGroup.LayoutParams closeParams = this.mCloseBtn.getLayoutParams();
    if ((closeParams != null) && ((closeParams instanceof RelativeLayout.LayoutParams)))
    {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)closeParams;
      params.addRule(11);
      params.rightMargin = ViewUtils.dpToPx(11.0F);
      this.mCloseBtn.setLayoutParams(params);
    }
    this.mCloseBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (FriendVideoBanner.this.mAdpater != null) {
          ClickReport.report("607", "2", FriendVideoBanner.this.mAdpater.feedDatas.size() + "", true);
        }
        // Stores the close time for the current uin under the key above before hiding.
        LocalConfig.putLong4Uin(FriendVideoBanner.FRIEND_VIDEO_BANNAR_LASTCLOSETIME, System.currentTimeMillis(), LoginData.getInstance().getUin());
        FriendVideoBanner.this.isClicked = true;
        FriendVideoBanner.this.hide();
      }
    });
    this.mViewPager = new FriendVideoViewPager(this.mContext);
    this.mAdpater = new FriendVideoPagerAdapter();
    this.mViewPager.setAdapter(this.mAdpater);
    this.mViewPager.setPageMargin(VIEW_PAGER_INTERVEVAL);
    // -1 is MATCH_PARENT, so the pager spans the container width at the fixed page height.
    LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(-1, PAGE_HEIGHT_DEFAULT);
    pagerParams.bottomMargin = ViewUtils.dpToPx(5.0F);
    pagerParams.topMargin = ViewUtils.dpToPx(5.0F);
    this.mContainer.addView(this.mViewPager, pagerParams);
    // Returning false leaves every touch to normal view handling.
    setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        return false;
      }
    });
    this.mContainer.setVisibility(View.GONE);
  }
  
  @Override
  public void internal_show(boolean show)
  {
    // Does nothing until initNormalView has run.
    if ((!this.isBannerInitialized) || (this.mContainer == null)) {
      return;
    }
    if (!show) {
      this.mContainer.setVisibility(View.GONE);
    } else {
      this.mContainer.setVisibility(View.VISIBLE);
      // Clears the flag that updateBannerData sets to true just before display().
      this.isBannerCanShow = false;
    }
  }
  
  private void updateContainerColorAndAlpha()
  {
    if ((this.mContainer != null) && (this.bannerData != null))
    {
      // -1 is 0xFFFFFFFF, so each channel is 255 and the background is white with coverAlpha as
      // its alpha; a coverAlpha of 128 gives half-transparent white.
      int red = Color.red(-1);
      int green = Color.green(-1);
      int blue = Color.blue(-1);
      this.mContainer.setBackgroundColor(Color.argb(this.bannerData.coverAlpha, red, green, blue));
      FeedEnv.g();
      // Passes the same alpha to the feed environment's title gap.
      FeedEnv.setFeedTitleGapAlpha(this.bannerData.coverAlpha);
    }
  }
  
  @Override
  public boolean isVisible()
  {
    boolean visible = false;
    // Also requires the container to be VISIBLE, not just inflated.
    if ((this.isBannerInitialized) && (this.mContainer.getVisibility() == View.VISIBLE)) {
      visible = true;
    }
    return visible;
  }
  
  public void setTrans()
  {
    if (this.mContainer == null) {
      return;
    }
    // Reapplies the logged-in user's cover transparency to the current background, the same value
    // setData uses.
    Drawable background = this.mContainer.getBackground();
    if (background != null) {
      background.setAlpha(CoverComponentProxy.g.getServiceInterface().getSuperCoverTrans(LoginData.getInstance().getUin()));
    }
  }
  
  @Override
  public void destroy()
  {
    cleanAll();
  }
  
  /**
   * Empties both adapter lists and removes the pager's page views.
   */
  public void cleanAll()
  {
    if (this.mAdpater != null) {
      this.mAdpater.destroy();
    }
    if (this.mViewPager != null) {
      this.mViewPager.removeAllViews();
    }
  }
  
  @Override
  public void updateBannerData(BannerStruct bannerStruct)
  {
    // Identity check only; changed contents inside the same struct are not picked up.
    if (this.bannerData == bannerStruct) {
      return;
    }
    this.bannerData = bannerStruct;
    updateContainerColorAndAlpha();
    // The pager is refreshed only for a non-empty banner list and an existing adapter; otherwise
    // only the colour and show flag change.
    if ((this.bannerData != null) && (this.bannerData.buAdBannerData != null) && (this.bannerData.buAdBannerData.videobanners != null) && (this.bannerData.buAdBannerData.videobanners.size() > 0) && (this.mAdpater != null))
    {
      // With fewer than 3 banners, plus the record page, every page already fits on screen, so
      // scrolling is turned off. With more banners it is turned back on.
      this.mViewPager.setCanScroll(this.bannerData.buAdBannerData.videobanners.size() >= 3);
      this.mAdpater.setData(this.bannerData.buAdBannerData.videobanners);
      this.mAdpater.notifyDataSetChanged();
      // Reports the total number of videos, the size of the flattened feedDatas.
      ClickReport.report("607", "1", this.mAdpater.feedDatas.size() + "", true);
    }
    // Set even when the banner list was empty, so display() is still called.
    this.isBannerCanShow = true;
    display();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Matches the request code used by selectPhoto and reads the list the viewer stored under
    // friend_video_data_list.
    if ((requestCode == 20161226) && (data != null))
    {
      ArrayList list = ParcelableWrapper.getArrayListFromIntent(data, "friend_video_data_list");
      if (list != null) {
        // Merges counts only into entries whose cellId matches; see updateFeedDatas.
        this.mAdpater.updateFeedDatas(list);
      }
    }
  }
  
  @Override
  public boolean isNeedHiden()
  {
    return false;
  }
  
  @Override
  public void handleBannerMsg(Message message)
  {
    if (message == null) {
      return;
    }
    switch (message.what)
    {
    default: 
      break;
    // This message carries the new cover alpha in arg1; it is saved into bannerData and applied to
    // the container.
    case 1193: 
      int coverAlpha = message.arg1;
      updateViewWhenCoverChange(coverAlpha);
    }
  }
  
  private void updateViewWhenCoverChange(int coverAlpha) {
    // Without banner data the alpha is dropped, because updateContainerColorAndAlpha also needs
    // bannerData.
    if (this.bannerData != null) {
      this.bannerData.coverAlpha = coverAlpha;
      updateContainerColorAndAlpha();
    }
  }
  
  @Override
  public int getPriority()
  {
    return 720;
  }
  
  @Override
  public int getType()
  {
    return 17;
  }
}
