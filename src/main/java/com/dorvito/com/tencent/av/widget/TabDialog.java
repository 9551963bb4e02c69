/*
 * Shows a bottom-anchored panel inside a caller-supplied container, with a ViewPager that holds a
 * rank page, an online-member page, or both. The rank page is ordered by haoqiValue and the online
 * page is built from the video controller's participant list. The constructor stores its inputs
 * and init() inflates the layout, binds views and picks the pages from fromType and mode.
 * onRankReceived, onLevelInfoReceived and onLevelChanged write into shared MemberInfo objects that
 * MemberAdapter renders. show() and dismissView() add and remove the panel by tag, switch the
 * activity's fling gesture, notify an OnShowAndHideListener and pair with a broadcast receiver
 * that redraws both lists.
 */
package com.dorvito.com.tencent.av.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.ui.DorviToMembersCtrl;
import com.dorvito.com.tencent.av.ui.GroupVideoActivity;
import com.dorvito.com.tencent.av.ui.RankItem;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.utils.NicknameLoader;
import com.dorvito.com.tencent.av.utils.SpannableStringHelper;
import com.dorvito.utils.DorviToUiUtils;
import com.tencent.av.service.RecvGVideoLevelInfo;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import cooperation.groupvideo.GVideoProxyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TabDialog extends LinearLayout implements DorviToLevelController.IGVideoLevleListener
{
  public static final int FROM_TYPE_DEFAULT = 0;
  public static final int FROM_TYPE_ONLINE = 2;
  public static final int FROM_TYPE_RANK = 1;
  public static final int LIST_ONLINE = 1;
  public static final int LIST_RANK = 0;
  /**
   * Ten seconds, the same span onLevelInfoReceived uses as a literal to drop level updates that
   * arrive too soon after the last accepted one.
   */
  static final long REFRESH_INTERVAL = 10000L;
  private static final int TAB_ONLINE = 2;
  private static final int TAB_RANK = 1;
  static final String TAG = TabDialog.class.getSimpleName();
  GroupVideoAppInterface appInterface;
  Context mContext;
  int mContentHeight;
  ViewGroup container;
  BroadcastReceiver refreshReceiver;
  /**
   * Tracks whether refreshReceiver is currently registered, so unregisterRefreshReceiver only
   * unregisters once per registration.
   */
  private boolean receiverRegistered = false;
  private OnShowAndHideListener showHideListener;
  GVideoProxyActivity.MyFlingGestureHandler flingHandler;
  LinearLayout tabContent;
  private MyViewPagerAdapter pagerAdapter;
  private ViewPager viewPager;
 
  private View rankLayout;
  private View onlineLayout;
  private View titleLayout;
  private TextView emptyRankText;
  private ListView rankList;
  private ListView onlineList;
  
  private List<View> pageViews;
  private TextView backText;
  private TextView rankTab;
  private TextView onlineTab;
  private ImageView cursorImage;
  /**
   * Horizontal start of the tab cursor in pixels, computed once in initCursor from screenWidth and
   * the cursor bitmap width.
   */
  private int offset = 0;
  /**
   * Page index the cursor currently sits under; MyOnPageChangeListener animates from this value to
   * the newly selected page.
   */
  private int currentPage = 0;
  private int cursorWidth;
  int screenWidth;
  
  private MemberAdapter rankAdapter;
  private MemberAdapter onlineAdapter;
  /**
   * Rank rows built by onRankReceived; rankAdapter keeps its own filtered, sorted copy of these
   * entries, but the MemberInfo objects are shared, so level edits here show up on redraw.
   */
  private ArrayList<MemberInfo> rankMembers = new ArrayList<>();
  /**
   * Online rows built by loadOnlineMembers; onlineAdapter holds this same list object, so changes
   * here appear after notifyDataSetChanged.
   */
  private ArrayList<MemberInfo> onlineMembers = new ArrayList<>();
  
  /**
   * Last level batch accepted by onLevelInfoReceived; onRankReceived reapplies it to a fresh rank
   * list instead of requesting levels again.
   */
  RecvGVideoLevelInfo[] levelInfos;
  DorviToLevelController levelController;
  /**
   * -1 means no level batch has been accepted yet, so the first one always passes the throttle.
   */
  long lastRefreshTime = -1L;
  /**
   * 0 builds a single online page; any other value builds rank and online pages with a cursor.
   * onRankReceived overwrites it with the rank mode, which is 1 when accepted.
   */
  private int mode = 0;
  /**
   * 2 (FROM_TYPE_ONLINE) shows only the online page with the title bar and no tabs; otherwise the
   * value is passed to setCurrentItem as the first page index.
   */
  int fromType = 0;
  private boolean mIsShow = false;
  
  public TabDialog(Context context, GroupVideoAppInterface appInterface, int contentHeight, int fromType, ViewGroup container, OnShowAndHideListener showHideListener, int mode)
  {
    super(context);
    // On a broadcast carrying a uin extra, both lists are redrawn; getView then retries
    // getFaceBitmap for every row whose headBitmap is still null.
    this.refreshReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        if (intent == null) {
          return;
        }
        if (intent.getStringExtra("uin") == null) {
          return;
        }
        if (TabDialog.this.onlineAdapter != null) {
          TabDialog.this.onlineAdapter.notifyDataSetChanged();
        }
        if (TabDialog.this.rankAdapter != null) {
          TabDialog.this.rankAdapter.notifyDataSetChanged();
        }
      }
    };
    // The fling handler is taken only when hosted by GroupVideoActivity; otherwise it stays null
    // and show/dismiss skip the gesture toggling.
    if ((context instanceof GroupVideoActivity)) {
      this.flingHandler = (GVideoProxyActivity.MyFlingGestureHandler)(Object)((GroupVideoActivity)context).mFlingHandler;
    }
    this.mContext = context;
    this.appInterface = appInterface;
    this.mContentHeight = contentHeight;
    this.fromType = fromType;
    this.container = container;
    this.showHideListener = showHideListener;
    this.mode = mode;
    // init() runs last because it reads fromType, mode and appInterface, which must already be
    // set.
    init();
  }
  
  public boolean isShow()
  {
    return this.mIsShow;
  }
  
  public void show()
  {
    // The tag lookup keeps the panel from being added to the container twice if show() is called
    // while it is already attached.
    if (this.container.findViewWithTag("troopVideoTabDilaog") == null)
    {
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.tabContent.getLayoutParams();
      // A content height of 0 means half the display height plus 20 pixels; for a 1920-pixel
      // display that is 1920 / 2 + 20 = 980.
      if (this.mContentHeight == 0) {
        layoutParams.height = (((WindowManager)BaseApplicationImpl.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2 + 20);
      } else {
        layoutParams.height = this.mContentHeight;
      }
      this.tabContent.setLayoutParams(layoutParams);
      // The RelativeLayout params and ALIGN_PARENT_BOTTOM rule pin the panel to the bottom, which
      // takes effect when the container is a RelativeLayout.
      localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      setTag("troopVideoTabDilaog");
      this.container.addView(this, localLayoutParams);
      this.mIsShow = true;
    }
    if (this.showHideListener != null) {
      this.showHideListener.onShow();
    }
    if (this.flingHandler != null) {
      // Fling gestures on the host activity are disabled while the panel is up and re-enabled in
      // dismissView.
      this.flingHandler.setFlingEnabled(false);
    }
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.tencent.tim.qqhead.getheadresp2");
    // This registration is paired with the unregister in hide() or on a tap outside.
    getContext().registerReceiver(this.refreshReceiver, localIntentFilter);
    this.receiverRegistered = true;
  }
  
  /**
   * Removes the panel if attached, releases levelController, reports byOutsideTap to the listener
   * and restores flinging; it leaves the broadcast receiver to the caller.
   */
  private void dismissView(boolean byOutsideTap)
  {
    if (this.container.findViewWithTag("troopVideoTabDilaog") != null)
    {
      this.container.removeView(this);
      this.mIsShow = false;
    }
    if (this.levelController != null) {
      this.levelController.release();
    }
    if (this.showHideListener != null) {
      this.showHideListener.onHide(byOutsideTap);
    }
    if (this.flingHandler != null) {
      this.flingHandler.setFlingEnabled(true);
    }
  }
  
  public void hide()
  {
    dismissView(false);
    // Unregisters only while the receiver registered by show() is still registered.
    unregisterRefreshReceiver();
  }
  
  private void unregisterRefreshReceiver()
  {
    if (this.receiverRegistered)
    {
      getContext().unregisterReceiver(this.refreshReceiver);
      this.receiverRegistered = false;
    }
  }
  
  private void init()
  {
    // Inflation must come first because initCursor, bindTitle and bindViews all look up views
    // inside this layout.
    inflate(getContext(), R.layout.group_video_rank_and_online_mem_dialog, this);
    initCursor();
    bindTitle();
    bindViews();
    this.levelController = new DorviToLevelController(this.appInterface);
    this.levelController.setListener(this);
    // Online-only variant: tabs and cursor are hidden, and the adapter is created before
    // loadOnlineMembers, which calls onlineAdapter.setItems and would fail on a null adapter.
    if (this.fromType == 2)
    {
      this.rankTab.setVisibility(View.GONE);
      this.onlineTab.setVisibility(View.GONE);
      this.titleLayout.setVisibility(View.VISIBLE);
      this.rankTab.setOnClickListener(null);
      this.cursorImage.setVisibility(View.GONE);
      this.pageViews.add(this.onlineLayout);
      this.viewPager.setAdapter(new MyViewPagerAdapter(this.pageViews));
      this.viewPager.setCurrentItem(0);
      this.onlineList.setDivider(null);
      this.onlineList.setOnScrollListener(new ListScrollListener());
      this.onlineAdapter = new MemberAdapter(TAB_ONLINE);
      this.onlineList.setAdapter(this.onlineAdapter);
      loadOnlineMembers();
    }
    else
    {
      // The rank request for the session's relationId is posted to the app interface handler
      // rather than called inline from the constructor.
      this.appInterface.getHandler().post(new Runnable()
      {
        @Override
        public void run()
        {
          TabDialog.this.appInterface.getVideoController().requestRankList(TabDialog.this.appInterface.getVideoController().getSessionInfo().relationId);
        }
      });
    }
    // Tapping outside the content closes the dialog
    setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        TabDialog.this.dismissView(true);
        // byOutsideTap is true here, so the listener can tell a tap outside from the back text,
        // which goes through hide() with false.
        TabDialog.this.unregisterRefreshReceiver();
      }
    });
  }
  
  /**
   * Synchronized on this dialog like findMember and the rank rebuild, so the member lists are not
   * rebuilt concurrently.
   */
  private synchronized void loadOnlineMembers()
  {
    // Iterates a shallow clone of the controller's friend list so later changes to that list do
    // not affect this loop.
    ArrayList localArrayList = (ArrayList)this.appInterface.getVideoController().getGAudioFriends().clone();
    // An empty participant list returns early and leaves the previous onlineMembers in place.
    if ((localArrayList == null) || (localArrayList.isEmpty())) {
      return;
    }
    this.onlineMembers.clear();
    for (Object friend : localArrayList)
    {
      VideoController.GAudioFriends localGAudioFriends = (VideoController.GAudioFriends)friend;
      MemberInfo localMemberInfo = new MemberInfo();
      localMemberInfo.uin = localGAudioFriends.uin;
      // The display name for the session's group is preferred; the friend's own name is used only
      // when that lookup is empty.
      String nick = this.appInterface.getDisplayName(1000, "" + localGAudioFriends.uin, this.appInterface.getVideoController().getSessionInfo().groupId);
      if (TextUtils.isEmpty(nick)) {
        nick = localGAudioFriends.name;
      }
      localMemberInfo.nick = nick;
      localMemberInfo.speaking = localGAudioFriends.isMicOn;
      localMemberInfo.isVideo = localGAudioFriends.isVideoOn;
      localMemberInfo.showLevel = (localGAudioFriends.levelSwitch == 1);
      localMemberInfo.honor = localGAudioFriends.honor;
      localMemberInfo.level = localGAudioFriends.level;
      // A hatLevel of -1 means no medal; any other value sets hasMedal.
      localMemberInfo.hasMedal = (localGAudioFriends.hatLevel != -1);
      localMemberInfo.hatLevel = localGAudioFriends.hatLevel;
      this.onlineMembers.add(localMemberInfo);
    }
    // Members are sorted before being handed to the adapter, which then holds this same list
    // object.
    DorviToMembersCtrl.sortByVideoThenHat(this.onlineMembers);
    this.onlineAdapter.setItems(this.onlineMembers);
  }
  
  /**
   * listType 0 searches rankMembers (LIST_RANK) and 1 searches onlineMembers (LIST_ONLINE). Any
   * other value, or no match, returns null.
   */
  synchronized MemberInfo findMember(long uin, int listType)
  {
    if (listType == LIST_RANK)
    {
      for (MemberInfo localMemberInfo : this.rankMembers) {
        if (localMemberInfo.uin == uin) {
          return localMemberInfo;
        }
      }
    }
    else if (listType == LIST_ONLINE)
    {
      for (MemberInfo localMemberInfo : this.onlineMembers) {
        if (localMemberInfo.uin == uin) {
          return localMemberInfo;
        }
      }
    }
    return null;
  }
  
  private void bindViews()
  {
    this.tabContent = ((LinearLayout)findViewById(R.id.tab_content));
    this.viewPager = ((ViewPager)findViewById(R.id.vPager));
    this.pageViews = new ArrayList();
    LayoutInflater localLayoutInflater = LayoutInflater.from(getContext());
    // The page layouts are inflated without a parent because MyViewPagerAdapter attaches them to
    // the pager on demand.
    this.onlineLayout = localLayoutInflater.inflate(R.layout.online_layout, null);
    this.onlineList = ((ListView)this.onlineLayout.findViewById(R.id.online_mem_list));
    this.rankLayout = localLayoutInflater.inflate(R.layout.rank_layout, null);
    this.emptyRankText = ((TextView)this.rankLayout.findViewById(R.id.empty_view));
    this.rankList = ((ListView)this.rankLayout.findViewById(R.id.rank_list));
    this.onlineList.setOnItemClickListener(new ItemClickListener(this.fromType));
    this.onlineList.setOnScrollListener(new ListScrollListener());
    // The rank list gets a click listener only when a rank page can exist.
    if (this.fromType != 2) {
      this.rankList.setOnItemClickListener(new ItemClickListener(this.fromType));
    }
    setupTabs();
  }
  
  private void setupTabs()
  {
    if (this.fromType == 2) {
      return;
    }
    // Mode 0 builds a single online page with the online tab as a plain label, and reports the tab
    // exposure once with "0" as the page value.
    if (this.mode == 0)
    {
      this.cursorImage.setVisibility(View.GONE);
      this.rankTab.setVisibility(View.GONE);
      this.onlineTab.setVisibility(View.VISIBLE);
      this.onlineTab.setText("在线成员");
      this.pageViews.add(this.onlineLayout);
      this.viewPager.setAdapter(new MyViewPagerAdapter(this.pageViews));
      this.onlineList.setDivider(null);
      this.onlineList.setOnScrollListener(new ListScrollListener());
      this.onlineAdapter = new MemberAdapter(TAB_ONLINE);
      this.onlineList.setAdapter(this.onlineAdapter);
      loadOnlineMembers();
      String groupId = this.appInterface.getVideoController().getSessionInfo().groupId;
      GroupVideoAppInterface localGroupVideoAppInterface = this.appInterface;
      ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "exp_tab", 0, 0, groupId, "" + TroopMemberUtil.getMemberRole(localGroupVideoAppInterface, localGroupVideoAppInterface.getCurrentAccountUin(), this.appInterface.getVideoController().getSessionInfo().groupId), "0", "");
      return;
    }
    this.cursorImage.setVisibility(View.VISIBLE);
    this.rankTab.setVisibility(View.VISIBLE);
    this.onlineTab.setVisibility(View.VISIBLE);
    this.onlineTab.setText("在线成员");
    // Tab indices 0 and 1 match the order pages are added below: rank first, then online.
    this.rankTab.setOnClickListener(new TabClickListener(0));
    this.onlineTab.setOnClickListener(new TabClickListener(1));
    this.pageViews.add(this.rankLayout);
    this.rankList.setDivider(null);
    this.rankAdapter = new MemberAdapter(TAB_RANK);
    this.rankList.setAdapter(this.rankAdapter);
    // rankMembers is still empty here, so setItems pads the rank list with three placeholder rows
    // until onRankReceived fills it.
    this.rankAdapter.setItems(this.rankMembers);
    this.pageViews.add(this.onlineLayout);
    this.rankTab.setTextColor(Color.parseColor("#ff5984"));
    this.onlineTab.setTextColor(Color.parseColor("#333333"));
    this.viewPager.setAdapter(new MyViewPagerAdapter(this.pageViews));
    this.viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    // fromType doubles as the starting page: 0 opens the rank page and 1 opens the online page.
    this.viewPager.setCurrentItem(this.fromType);
    this.onlineList.setDivider(null);
    this.onlineAdapter = new MemberAdapter(TAB_ONLINE);
    this.onlineList.setAdapter(this.onlineAdapter);
    loadOnlineMembers();
  }
  
  private void bindTitle()
  {
    this.titleLayout = findViewById(R.id.title_layout);
    this.backText = ((TextView)findViewById(R.id.text_back));
    this.rankTab = ((TextView)findViewById(R.id.text1));
    this.onlineTab = ((TextView)findViewById(R.id.text2));
    this.backText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        TabDialog.this.hide();
      }
    });
  }
  
  private void initCursor()
  {
    this.cursorImage = ((ImageView)findViewById(R.id.cursor));
    // inJustDecodeBounds reads only the drawable's dimensions without allocating a bitmap, which
    // is all cursorWidth needs.
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(getContext().getResources(), R.drawable.tab_cursor, localOptions);
    this.cursorWidth = localOptions.outWidth;
    // Centres the cursor within one third of screenWidth: with screenWidth 1080 and a 60-pixel
    // cursor, offset is (360 - 60) / 2 = 150.
    this.offset = (this.screenWidth / 3 - this.cursorWidth);
    this.offset /= 2;
    Matrix localMatrix = new Matrix();
    localMatrix.postTranslate(this.offset, 0.0F);
    this.cursorImage.setImageMatrix(localMatrix);
  }
  
  @Override
  public void onLevelInfoReceived(RecvGVideoLevelInfo[] levelInfos)
  {
    // levelController is released on every callback, before the throttle check, so even a dropped
    // batch releases it.
    if (this.levelController != null) {
      this.levelController.release();
    }
    // Throttle: after an accepted batch at t = 0, a batch at t = 4000 ms is dropped and one at t =
    // 12000 ms is applied.
    if ((this.lastRefreshTime != -1L) && (System.currentTimeMillis() - this.lastRefreshTime < 10000L)) {
      return;
    }
    this.levelInfos = levelInfos;
    refreshLevels();
    this.lastRefreshTime = System.currentTimeMillis();
  }
  
  /**
   * Copies level, honor, level switch and hat level from each info of type 6 into the first rank
   * member with the same uin, then rebuilds the rank adapter so ordering and padding are
   * recomputed.
   */
  private void refreshLevels()
  {
    RecvGVideoLevelInfo[] arrayOfRecvDorviToLevelInfo = this.levelInfos;
    if (arrayOfRecvDorviToLevelInfo == null) {
      return;
    }
    for (RecvGVideoLevelInfo localRecvDorviToLevelInfo : arrayOfRecvDorviToLevelInfo)
    {
      if (localRecvDorviToLevelInfo == null)
      {
        if (QLog.isColorLevel()) {
          QLog.e(TAG, 2, "onNeedRefreshLevelUI: recvDorviToLevelInfo == null");
        }
      }
      else if (localRecvDorviToLevelInfo.infoType == 6)
      {
        long uin = localRecvDorviToLevelInfo.uin;
        // The info object's own lastRefreshTime is stamped with the time it was applied.
        localRecvDorviToLevelInfo.lastRefreshTime = System.currentTimeMillis();
        for (MemberInfo localMemberInfo : this.rankMembers)
        {
          if (uin == localMemberInfo.uin)
          {
            localMemberInfo.level = localRecvDorviToLevelInfo.level;
            localMemberInfo.honor = localRecvDorviToLevelInfo.honor;
            localMemberInfo.showLevel = (localRecvDorviToLevelInfo.levelSwitch == 1);
            localMemberInfo.hatLevel = localRecvDorviToLevelInfo.getHatLevel();
            break;
          }
        }
      }
    }
    if (this.rankAdapter != null) {
      this.rankAdapter.setItems(this.rankMembers);
    }
  }
  
  @Override
  public void onLevelChanged(long uin, int levelSwitch, int level, long relationId)
  {
    // Updates for a different relationId than the current session are ignored.
    if (relationId != this.appInterface.getVideoController().getSessionInfo().relationId) {
      return;
    }
    // Upsert: a uin missing from either list gets a new MemberInfo with only uin, level and
    // showLevel set, so its nick is empty and getView shows the uin and loads the nickname.
    MemberInfo localMemberInfo = findMember(uin, LIST_ONLINE);
    if (localMemberInfo == null)
    {
      localMemberInfo = new MemberInfo();
      localMemberInfo.uin = uin;
      this.onlineMembers.add(localMemberInfo);
    }
    localMemberInfo.level = level;
    localMemberInfo.showLevel = (levelSwitch == 1);
    MemberInfo localRankMember = findMember(uin, LIST_RANK);
    if (localRankMember == null)
    {
      localRankMember = new MemberInfo();
      localRankMember.uin = uin;
      this.rankMembers.add(localRankMember);
    }
    localRankMember.level = level;
    localRankMember.showLevel = (levelSwitch == 1);
    DorviToMembersCtrl.sortByVideoThenHat(this.onlineMembers);
    this.onlineAdapter.notifyDataSetChanged();
    // New rank entries added above reach rankAdapter only on its next setItems; this call only
    // redraws the rows it already holds.
    if (this.rankAdapter != null) {
      this.rankAdapter.notifyDataSetChanged();
    }
  }
  
  public void onRankReceived(RankItem rankItem)
  {
    int i = 0;
    // A null item, missing rankInfos or any rankMode other than 1 is ignored; only a null item
    // swaps the list for the empty-rank text.
    if ((rankItem == null) || (rankItem.rankInfos == null) || (rankItem.rankMode != 1))
    {
      if (rankItem == null)
      {
        this.rankList.setVisibility(View.GONE);
        this.emptyRankText.setVisibility(View.VISIBLE);
      }
      return;
    }
    this.emptyRankText.setVisibility(View.GONE);
    this.rankList.setVisibility(View.VISIBLE);
    this.mode = rankItem.rankMode;
    // Collects ranked uins in response order so levels for exactly these members can be requested.
    long[] arrayOfLong = new long[rankItem.rankInfos.size()];
    synchronized (this)
    {
      this.rankMembers.clear();
      StringBuilder localStringBuilder = new StringBuilder("onRecvDorviToRank--豪气榜回包：");
      for (RankItem.RankInfo localRankInfo : rankItem.rankInfos)
      {
        MemberInfo localMemberInfo = new MemberInfo();
        this.rankMembers.add(localMemberInfo);
        arrayOfLong[i] = localRankInfo.uin;
        i++;
        localMemberInfo.uin = localRankInfo.uin;
        localMemberInfo.haoqiValue = localRankInfo.haoqiValue;
        localMemberInfo.rank = localRankInfo.rank;
        localMemberInfo.nick = this.appInterface.getDisplayName(1000, "" + localMemberInfo.uin, this.appInterface.getVideoController().getSessionInfo().groupId);
        localStringBuilder.append("uin:").append(localMemberInfo.uin).append(", haoqinum:").append(localMemberInfo.haoqiValue).append(", rank:").append(localMemberInfo.rank);
      }
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, localStringBuilder.toString());
      }
    }
    // With a cached level batch, refreshLevels applies it and rebuilds the adapter, so no new
    // level request is sent.
    if (this.levelInfos != null)
    {
      refreshLevels();
      return;
    }
    if (this.rankAdapter != null) {
      this.rankAdapter.setItems(this.rankMembers);
    }
    // Without cached levels the adapter shows the bare rank rows and level info is requested for
    // the ranked uins in the session's group.
    this.appInterface.requestLevelInfo(arrayOfLong, this.appInterface.getVideoController().getSessionInfo().groupId);
  }
  
  public static abstract interface OnShowAndHideListener
  {
    public abstract void onHide(boolean byOutsideTap);
    
    public abstract void onShow();
  }
  
  /**
   * uin, level, hatLevel, headBitmap, isVideo and speaking are inherited from MVMembersInfo; rank
   * and haoqiValue are set only for rank rows.
   */
  static class MemberInfo
    extends DorviToMembersCtrl.MVMembersInfo
  {
    // Placeholder uin for empty rank slots
    static final long SOFA_UIN = 1000L;
    boolean showLevel;
    boolean hasMedal;
    int honor;
    long haoqiValue;
    String nick;
    int rank;
    
    private MemberInfo() {}
  }
  
  class ItemClickListener
    implements AdapterView.OnItemClickListener
  {
    int fromType;
    
    public ItemClickListener(int fromType)
    {
      this.fromType = fromType;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // Rows without a ViewHolder tag are ignored.
      if ((TabDialog.ViewHolder)view.getTag() == null) {
        return;
      }
      MemberInfo localMemberInfo = null;
      // With more than one pager child and page 0 selected, the position indexes rankAdapter's
      // sorted, padded copy; in every other case it indexes onlineMembers.
      if ((TabDialog.this.viewPager.getChildCount() > 1) && (TabDialog.this.viewPager.getCurrentItem() == 0))
      {
        if ((position >= 0) && (position < TabDialog.this.rankAdapter.getCount())) {
          localMemberInfo = TabDialog.this.rankAdapter.items.get(position);
        }
      }
      else if ((position >= 0) && (position < TabDialog.this.onlineMembers.size())) {
        localMemberInfo = TabDialog.this.onlineMembers.get(position);
      }
      if (localMemberInfo == null) {
        return;
      }
      // Placeholder seats (uin 1000) are not clickable.
      if (1000L == localMemberInfo.uin) {
        return;
      }
      // The last argument is "1" when the click came from page 0 and "0" otherwise.
      DorviToUiUtils.openTroopMemberCard(TabDialog.this.appInterface, TabDialog.this.mContext, TabDialog.this.appInterface.getVideoController().getSessionInfo().groupId, "" + localMemberInfo.uin, 2, TabDialog.this.viewPager.getCurrentItem() == 0 ? "1" : "0");
    }
  }
  
  /**
   * Orders members by haoqiValue, largest first: comparing 500 with 200 gives a positive
   * difference and returns -1, so 500 sorts ahead.
   */
  static class RankComparator
    implements Comparator
  {
    @Override
    public int compare(Object lhs, Object rhs)
    {
      return compareByHaoqi((TabDialog.MemberInfo)lhs, (TabDialog.MemberInfo)rhs);
    }
    
    public int compareByHaoqi(TabDialog.MemberInfo lhs, TabDialog.MemberInfo rhs)
    {
      if (lhs.haoqiValue - rhs.haoqiValue > 0L) {
        return -1;
      }
      if (lhs.haoqiValue - rhs.haoqiValue < 0L) {
        return 1;
      }
      return 0;
    }
  }
  
  private class ViewHolder
  {
    LinearLayout rankImageLayout;
    ImageView rankImage;
    ImageView headImage;
    ImageView statusImage;
    TextView nickText;
    TextView levelText;
    TextView rankText;
    ImageView medalImage;
    TextView haoqiText;
    
    private ViewHolder() {}
  }
  
  public class MyOnPageChangeListener
    implements ViewPager.OnPageChangeListener
  {
    /**
     * One tab step is 100 dp in pixels; at density 3 that is 300 px.
     */
    int one = DisplayUtil.dip2px(TabDialog.this.mContext, 100.0F);
    
    public MyOnPageChangeListener() {}
    
    public void onPageScrollStateChanged(int position) {}
    
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    
    public void onPageSelected(int position)
    {
      // The cursor slides from one * currentPage to one * position; moving from page 0 to 1 at
      // density 3 animates 0 to 300 px, and setFillAfter keeps it there.
      Animation localAnimation = new TranslateAnimation(this.one * TabDialog.this.currentPage, this.one * position, 0.0F, 0.0F);
      TabDialog.this.currentPage = position;
      localAnimation.setFillAfter(true);
      localAnimation.setDuration(300L);
      TabDialog.this.cursorImage.startAnimation(localAnimation);
      if (position == 1)
      {
        TabDialog.this.rankTab.setTextColor(Color.parseColor("#333333"));
        TabDialog.this.onlineTab.setTextColor(Color.parseColor("#ff5984"));
      }
      else
      {
        TabDialog.this.rankTab.setTextColor(Color.parseColor("#ff5984"));
        TabDialog.this.onlineTab.setTextColor(Color.parseColor("#333333"));
      }
      String groupId = TabDialog.this.appInterface.getVideoController().getSessionInfo().groupId;
      // Reports the tab exposure with "0" for page 1 and "1" for any other page.
      ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "exp_tab", 0, 0, groupId, "" + TroopMemberUtil.getMemberRole(TabDialog.this.appInterface, TabDialog.this.appInterface.getCurrentAccountUin(), TabDialog.this.appInterface.getVideoController().getSessionInfo().groupId), position == 1 ? "0" : "1", "");
    }
  }
  
  /**
   * Serves the shared pageViews list directly; isViewFromObject uses identity because
   * instantiateItem returns the page view itself.
   */
  public class MyViewPagerAdapter
    extends PagerAdapter
  {
    private List<View> pages;
    
    public MyViewPagerAdapter(List<View> pages)
    {
      this.pages = pages;
    }
    
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      container.removeView(this.pages.get(position));
    }
    
    public Object instantiateItem(ViewGroup container, int position)
    {
      // Each page is inserted at index 0 of the pager when it is instantiated.
      container.addView(this.pages.get(position), 0);
      return this.pages.get(position);
    }
    
    public int getCount()
    {
      return this.pages.size();
    }
    
    public boolean isViewFromObject(View view, Object object)
    {
      return view == object;
    }
  }
  
  class MemberAdapter
    extends BaseAdapter
  {
    /**
     * TAB_RANK (1) or TAB_ONLINE (2); it selects both the setItems behaviour and the row layout in
     * getView.
     */
    int dataType = 1;
    ArrayList<TabDialog.MemberInfo> items = new ArrayList<>();
    
    MemberAdapter(int dataType)
    {
      this.dataType = dataType;
    }
    
    /**
     * Rank mode builds a private filtered copy of the passed list; online mode adopts the passed
     * list object itself.
     */
    public synchronized void setItems(ArrayList<TabDialog.MemberInfo> members)
    {
      this.items.clear();
      if (this.dataType == TAB_RANK)
      {
        for (TabDialog.MemberInfo localMemberInfo : members) {
          // Members with a haoqiValue of 0 or less are left out of the rank list.
          if (localMemberInfo.haoqiValue > 0L) {
            this.items.add(localMemberInfo);
          }
        }
        Collections.sort(this.items, new TabDialog.RankComparator());
        int j = this.items.size();
        // Pad the rank list to at least three entries with empty seats
        if (j < 3)
        {
          int i = 0;
          while (i < 3 - j)
          {
            TabDialog.MemberInfo localMemberInfo = new TabDialog.MemberInfo();
            localMemberInfo.uin = 1000L;
            localMemberInfo.nick = "虚位以待";
            this.items.add(localMemberInfo);
            i += 1;
          }
        }
      }
      else
      {
        // The adapter now shares the caller's list, which is how onLevelChanged's edits to
        // onlineMembers appear after notifyDataSetChanged.
        this.items = members;
        DorviToMembersCtrl.sortByVideoThenHat(TabDialog.this.onlineMembers);
      }
      notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
      return this.items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
      return this.items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
      return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      View localView;
      if (convertView == null)
      {
        localView = LayoutInflater.from(TabDialog.this.mContext).inflate(R.layout.qav_dorvito_rank_and_online_mem_item, parent, false);
        TabDialog.ViewHolder localViewHolder = new TabDialog.ViewHolder();
        localViewHolder.rankImageLayout = ((LinearLayout)localView.findViewById(R.id.rank_image_layout));
        localViewHolder.rankImage = ((ImageView)localView.findViewById(R.id.rank_image));
        localViewHolder.rankText = ((TextView)localView.findViewById(R.id.rank_text_view));
        localViewHolder.headImage = ((ImageView)localView.findViewById(R.id.mem_head_image));
        localViewHolder.levelText = ((TextView)localView.findViewById(R.id.mem_level));
        localViewHolder.medalImage = ((ImageView)localView.findViewById(R.id.mem_medal));
        localViewHolder.statusImage = ((ImageView)localView.findViewById(R.id.mem_status));
        localViewHolder.nickText = ((TextView)localView.findViewById(R.id.mem_nick));
        localViewHolder.haoqiText = ((TextView)localView.findViewById(R.id.haoqi_text));
        localView.setTag(localViewHolder);
      }
      else
      {
        localView = convertView;
      }
      TabDialog.ViewHolder localHolder = (TabDialog.ViewHolder)localView.getTag();
      TabDialog.MemberInfo localMemberInfo = this.items.get(position);
      // The face bitmap is fetched once and cached on the MemberInfo; placeholders (uin 1000)
      // never fetch one.
      if ((localMemberInfo.headBitmap == null) && (1000L != localMemberInfo.uin)) {
        localMemberInfo.headBitmap = TabDialog.this.appInterface.getFaceBitmap(0, "" + localMemberInfo.uin, null, true, false);
      }
      if (this.dataType == TAB_RANK)
      {
        localHolder.rankImageLayout.setVisibility(View.VISIBLE);
        // The first three rows get medal images rankno1 to rankno3; later rows show their 1-based
        // position as text, so position 3 shows "4".
        if (position < 3)
        {
          localHolder.rankText.setVisibility(View.GONE);
          localHolder.rankImage.setVisibility(View.VISIBLE);
          int i = R.drawable.rankno1;
          if (position != 0)
          {
            if (position == 1) {
              i = R.drawable.rankno2;
            } else if (position == 2) {
              i = R.drawable.rankno3;
            }
          }
          localHolder.rankImage.setBackgroundResource(i);
        }
        else
        {
          localHolder.rankImage.setVisibility(View.GONE);
          localHolder.rankText.setVisibility(View.VISIBLE);
          localHolder.rankText.setText("" + (position + 1));
        }
        if (1000L == localMemberInfo.uin) {
          localHolder.headImage.setBackgroundResource(R.drawable.rank_sofa);
        } else if (localMemberInfo.headBitmap == null) {
          localHolder.headImage.setImageBitmap(ImageUtil.getDefaultFaceBitmap());
        } else {
          localHolder.headImage.setImageBitmap(localMemberInfo.headBitmap);
        }
        // The haoqi line is INVISIBLE rather than GONE when there is no value, so placeholder rows
        // keep the same height.
        if (localMemberInfo.haoqiValue > 0L)
        {
          localHolder.haoqiText.setVisibility(View.VISIBLE);
          localHolder.haoqiText.setText(SpannableStringHelper.build(new SpannableStringHelper.ColorSpan("豪气值 ", Color.parseColor("#777777")), new SpannableStringHelper.ColorSpan(localMemberInfo.haoqiValue + " ", Color.parseColor("#ff5984"))));
        }
        else
        {
          localHolder.haoqiText.setVisibility(View.INVISIBLE);
        }
        localHolder.levelText.setVisibility(View.GONE);
        localHolder.medalImage.setVisibility(View.GONE);
        localHolder.statusImage.setVisibility(View.GONE);
      }
      else
      {
        localHolder.rankImageLayout.setVisibility(View.GONE);
        localHolder.rankImage.setVisibility(View.GONE);
        // In this branch dataType is TAB_ONLINE, so the status icon shows whenever the member has
        // video or mic on, with video taking precedence.
        if ((this.dataType != 1) && ((localMemberInfo.isVideo) || (localMemberInfo.speaking)))
        {
          localHolder.statusImage.setVisibility(View.VISIBLE);
          localHolder.statusImage.setBackgroundResource(localMemberInfo.isVideo ? R.drawable.video_on : R.drawable.speaking);
        }
        else
        {
          localHolder.statusImage.setVisibility(View.GONE);
        }
      }
      // Level text and medal visibility are set only outside the online-only variant.
      if (TabDialog.this.fromType != 2)
      {
        localHolder.levelText.setVisibility(localMemberInfo.showLevel ? View.VISIBLE : View.GONE);
        if (localMemberInfo.showLevel) {
          localHolder.levelText.setText("LV" + localMemberInfo.level);
        }
        localHolder.medalImage.setVisibility(localMemberInfo.hasMedal ? View.VISIBLE : View.GONE);
      }
      int j;
      // Hat levels 1 to 5 map to hat drawables and override the medal visibility set above; any
      // other value hides the medal while keeping its space.
      switch (localMemberInfo.hatLevel)
      {
      case 1: 
        j = R.drawable.dorvito_hat1;
        break;
      case 2: 
        j = R.drawable.dorvito_hat2;
        break;
      case 3: 
        j = R.drawable.dorvito_hat3;
        break;
      case 4: 
        j = R.drawable.dorvito_hat4;
        break;
      case 5: 
        j = R.drawable.dorvito_hat5;
        break;
      default: 
        j = -1;
      }
      if (j != -1)
      {
        localHolder.medalImage.setImageDrawable(TabDialog.this.getResources().getDrawable(j));
        localHolder.medalImage.setVisibility(View.VISIBLE);
      }
      else
      {
        localHolder.medalImage.setVisibility(View.INVISIBLE);
      }
      if (localMemberInfo.headBitmap == null) {
        localHolder.headImage.setImageBitmap(ImageUtil.getDefaultFaceBitmap());
      } else {
        localHolder.headImage.setImageBitmap(localMemberInfo.headBitmap);
      }
      // For online rows a member exposure event is reported each time a row with a loaded head
      // bitmap is bound.
      if ((this.dataType != 1) && (localMemberInfo.headBitmap != null))
      {
        String groupId = TabDialog.this.appInterface.getVideoController().getSessionInfo().groupId;
        ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "exp_mber", 0, 0, groupId, "" + TroopMemberUtil.getMemberRole(TabDialog.this.appInterface, TabDialog.this.appInterface.getCurrentAccountUin(), TabDialog.this.appInterface.getVideoController().getSessionInfo().groupId), "", "");
      }
      // An empty nick falls back to the uin, and an empty or uin-valued nick triggers
      // NicknameLoader for that row's text view.
      localHolder.nickText.setText(TextUtils.isEmpty(localMemberInfo.nick) ? "" + localMemberInfo.uin : localMemberInfo.nick);
      if ((TextUtils.isEmpty(localMemberInfo.nick)) || (localMemberInfo.nick.equals("" + localMemberInfo.uin))) {
        NicknameLoader.loadNickname(TabDialog.this.appInterface, localHolder.nickText, "" + localMemberInfo.uin);
      }
      return localView;
    }
  }
  
  class TabClickListener
    implements View.OnClickListener
  {
    private int index = 0;
    
    public TabClickListener(int index)
    {
      this.index = index;
    }
    
    @Override
    public void onClick(View v)
    {
      // Changing the current item fires onPageSelected, which moves the cursor and swaps the tab
      // colours.
      TabDialog.this.viewPager.setCurrentItem(this.index);
    }
  }
  
  class ListScrollListener
    implements AbsListView.OnScrollListener
  {
    private ListScrollListener() {}
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
    
    /**
     * Every scroll-state change sends an "area_mber" report for the session's group.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
      String groupId = TabDialog.this.appInterface.getVideoController().getSessionInfo().groupId;
      GroupVideoAppInterface localGroupVideoAppInterface = TabDialog.this.appInterface;
      ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "area_mber", 0, 0, groupId, "" + TroopMemberUtil.getMemberRole(localGroupVideoAppInterface, localGroupVideoAppInterface.getCurrentAccountUin(), TabDialog.this.appInterface.getVideoController().getSessionInfo().groupId), "", "");
    }
  }
}
