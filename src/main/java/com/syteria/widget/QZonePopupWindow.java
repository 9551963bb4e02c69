/*
 * Shows a full-screen popup holding a list of actions for one feed item, opened and closed with a
 * spring animation. A caller first fills the public listener fields. It then calls setFeedData or
 * setVideoFloatData, which builds MenuData rows from the feed's operatemask and operatemask2 bits
 * and its server-sent custom drop list, and measures their total height. creatPopupWindow must
 * come next to size and place the list from that height and a screen y, and showAsDropDown or
 * showAsDropUp then shows it. Each spring update runs render, which fades the backdrop, scales the
 * list around a pivot and closes the window once the scale reaches zero after dismiss. Row clicks
 * and the three share buttons meet in mMenuOnClickListener, which dismisses the popup, calls the
 * matching listener and sends an action report.
 */
package com.syteria.widget;

import NS_MOBILE_FEEDS.s_droplist_option;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
import com.syteria.proxy.feedcomponent.ResDownloadManger;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.util.ToastUtil;
import com.syteria.util.ToastUtil;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.tencent.component.animation.rebound.SimpleSpringListener;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.animation.rebound.SpringConfig;
import com.tencent.component.animation.rebound.SpringSystem;
import com.tencent.component.animation.rebound.SpringUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.report.lp.LpReportInfo_pf00064;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The content layout fills the whole screen, so the list's position comes only from its top margin
 * set in creatPopupWindow. mOpMask, mOpMask2 and mShowFeedTop remember what the current rows were
 * built from, so an unchanged feed can skip a rebuild. The spring runs between 0 (closed) and 1
 * (open).
 */
public class QZonePopupWindow extends PopupWindow {
   private static final String TAG = "QZonePopupWindow";
   public Activity mActivity;
   /**
    * Scale pivot for the list, in list pixels; set by creatPopupWindow and read by render.
    */
   private int mPivotX = 0;
   private int mPivotY = 0;
   /**
    * Created in onCreate; each value change calls render, and handleClick or dismissOnFloat move
    * its end value between 0 and 1.
    */
   private Spring mSpring = null;
   private ListView mListView = null;
   private RelativeLayout mLayout = null;
   private LayoutInflater mInflater = null;
   private QZonePopupWindow.DropDownMenuAdapter mAdapter = null;
   /**
    * Inputs of the last menu build; createMenuList and createMenuListForFloat compare these with
    * the new feed to decide whether to rebuild.
    */
   private boolean mShowFeedTop = false;
   private int mOpMask = 0;
   private int mOpMask2 = 0;
   /**
    * Position handed to every listener; reset to -1 when setFeedData gets a feed without comm
    * info.
    */
   private int mFeedPos = -1;
   /**
    * Half of this width, less the layout's right padding, is taken off the list width to place the
    * horizontal pivot under the tapped area.
    */
   private int mClickAreaWidth = 0;
   private int mClickAreaHeight = 0;
   /**
    * Sum of the measured row heights plus 9dp, written by the menu builders and used as both the
    * list height and the drop-up pivot.
    */
   private int mListViewHeight = 0;
   /**
    * Backdrop set on the whole layout in setContentView; built once in the static block.
    */
   private static final Drawable BACKGROUND_DRAWABLE;
   /**
    * -1 when the feed offers no follow action, otherwise MenuData.SUBSCRIBE (8) or
    * MenuData.UNSUBSCRIBE (9), from getFollowType.
    */
   private int mFollowedType = -1;
   /**
    * Backdrop alpha grows by this step on each spring update while opening; mLayoutAlpha holds the
    * running value.
    */
   private float mAlphaInc = 0.1F;
   private float mLayoutAlpha = 0.0F;
   /**
    * Latched true once the spring value dips below zero, after which render jumps straight to the
    * end value; reset on each show.
    */
   private boolean mIsNegative = false;
   private static final Drawable BG_BTM_DRAWABLE;
   private static final Drawable BG_TOP_DRAWABLE;
   private static final SpringConfig ORIGAMI_SPRING_CONFIG;
   /**
    * Favorite state read once per menu build, so labels and icons of the collect row stay
    * consistent within one display.
    */
   private boolean mIsFavorited = true;
   /**
    * True from show until dismiss; render only closes the window when this is false.
    */
   private boolean mIsPopWindow = true;
   /**
    * Chooses the scale pivot: top edge for drop-down, bottom edge for drop-up.
    */
   private boolean mIsPopDownWnd = true;
   private BusinessFeedData mFeedData = null;
   private int mVideoFloatPos = -1;
   private VideoRecommendInfo mVideoFloatData = null;
   /**
    * Row icons are static and shared by every instance; initDrawble overwrites them each time it
    * runs and they may be refreshed by the download callback.
    */
   private static Drawable YELLOW_DIAMOND_DRAWABLE;
   private static Drawable EDIT_DRAWABLE;
   private static Drawable DELETE_DRAWABLE;
   private static Drawable REPORT_DRAWABLE;
   private static Drawable SHARE_DRAWABLE;
   private static Drawable COLLECT_DRAWABLE;
   private static Drawable COLLECT_CANCEL_DRAWABLE;
   private static Drawable REPRINTED_DRAWABLE;
   private static Drawable HIDE_SINGLE_FEED_DRAWABLE;
   private static Drawable HIDE_FRIEND_FEEDS_DRAWABLE;
   private static Drawable FEED_TOP_DRAWABLE;
   private static Drawable HIDE_ALL_SECRET_FEEDS_DRAWABLE;
   private static Drawable NOT_INTERESTED_IN_THE_CONTENT_DRAWABLE;
   private static Drawable CLOSE_FEED_DRAWABLE;
   private static Drawable UNSUBSCRIBE_DRAWABLE;
   private static Drawable SUBSCRIBE_DRAWABLE;
   private static Drawable ADD_FRIEND_DRAWABLE;
   private static Drawable ALREADY_ADD_FRIEND_DRAWABLE;
   private static Drawable DOWNLOAD_DRAWABLE;
   /**
    * Set once a share row is in the current list; both share builders check it so at most one
    * share row is added per build.
    */
   public boolean hasOutShareView;
   public int mShareSource;
   /**
    * Adapter index of the share row, or -1; the share buttons pass the MenuData at this index to
    * doCustomAction.
    */
   private int mSharePos;
   /**
    * Index in the server drop list of the option being added; addCommonCustomItem copies it into
    * MenuData.reportPos.
    */
   private int mFloatReportPos;
   /**
    * Callbacks are optional: every action method checks for null before calling, and the report
    * step still runs without one.
    */
   public QZonePopupWindow.OnClickListener mAddFriendClickListener;
   public QZonePopupWindow.OnClickListener mNoClickListener;
   public QZonePopupWindow.OnClickListener mHideClickListener;
   public QZonePopupWindow.OnClickListener mEditClickListener;
   public QZonePopupWindow.OnClickListener mDeteleClickListener;
   public QZonePopupWindow.OnClickListener mHideSecretClicklistener;
   public QZonePopupWindow.OnClickListener mReportClickListener;
   public QZonePopupWindow.OnClickListener mCollectClickListener;
   public QZonePopupWindow.OnClickListener mShare2QQClickListener;
   public QZonePopupWindow.OnClickListener mReprintedClickListener;
   public QZonePopupWindow.OnClickListener mSubscribeClickListener;
   public QZonePopupWindow.OnClickListener mSetFeedTopClickListener;
   public QZonePopupWindow.OnClickListener mUnsubscribeClickListener;
   public QZonePopupWindow.OnClickListener mShare2WechatClickListener;
   public QZonePopupWindow.OnClickListener mShare2FriendsClickListener;
   public QZonePopupWindow.OnClickListener mNotInterestedInTheContentClickListener;
   public QZonePopupWindow.OnClickListener mCloseFeedClickListener;
   public QZonePopupWindow.OnClickListener mDoNotShowFeedAnyMoreClickListener;
   public QZonePopupWindow.OnCustomClickListener mCustomEventListener;
   public QZonePopupWindow.OnClickListener mReduceThePersonRecom;
   public QZonePopupWindow.OnDropMenuClickListener mNewMenuClicklistener;
   public QZonePopupWindow.OnClickListener mSaveVideoClickListener;
   private Handler handler;
   /**
    * Message code posted by the icon download callback; assigned 123 in the static block.
    */
   private static int DOWNLOAD_COMPLETED;
   private View.OnKeyListener mOnKeyListener;
   private View.OnTouchListener mOnTouchListener;
   private View.OnClickListener mMenuOnClickListener;

   /**
    * The handler and the three listeners are built before onCreate because onCreate inflates the
    * layout and attaches mOnKeyListener and mOnTouchListener to it; built later, the layout would
    * get null listeners.
    */
   public QZonePopupWindow(Activity activity) {
      super(activity);
      this.hasOutShareView = false;
      this.mShareSource = -1;
      this.mSharePos = -1;
      this.mFloatReportPos = -1;
      this.mAddFriendClickListener = null;
      this.mNoClickListener = null;
      this.mHideClickListener = null;
      this.mEditClickListener = null;
      this.mDeteleClickListener = null;
      this.mHideSecretClicklistener = null;
      this.mReportClickListener = null;
      this.mCollectClickListener = null;
      this.mShare2QQClickListener = null;
      this.mReprintedClickListener = null;
      this.mSubscribeClickListener = null;
      this.mSetFeedTopClickListener = null;
      this.mUnsubscribeClickListener = null;
      this.mShare2WechatClickListener = null;
      this.mShare2FriendsClickListener = null;
      this.mNotInterestedInTheContentClickListener = null;
      this.mCloseFeedClickListener = null;
      this.mDoNotShowFeedAnyMoreClickListener = null;
      this.mCustomEventListener = null;
      this.mReduceThePersonRecom = null;
      this.mNewMenuClicklistener = null;
      this.mSaveVideoClickListener = null;
      // refreshes the menu once an icon has finished downloading
      this.handler = new Handler(Looper.getMainLooper()) {
         public void handleMessage(Message message) {
             // The handler runs on the main looper, so the refresh happens on the UI thread
             // whichever thread the download callback used. Other message codes are ignored, and
             // so is any message that arrives before the adapter exists.
             if(message.what == QZonePopupWindow.DOWNLOAD_COMPLETED && QZonePopupWindow.this.mAdapter != null) {
                QZonePopupWindow.this.mAdapter.notifyDataSetChanged();
             }
            
         }
      };
      // The event is not consumed, so other key handling still runs.
      this.mOnKeyListener = new View.OnKeyListener() {
    	  public boolean onKey(View view, int keyCode, KeyEvent event) {
              // Only the down half of the back key cancels, so a single press does not run the
              // cancel twice.
              if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                 QZonePopupWindow.this.onDropdownWindowClickCancel();
              }
             
              return false;
           }
      };
      // Touching the dimmed layout or outside the window dismisses the menu and reports action 11.
      // Other events go to the view.
      this.mOnTouchListener = new View.OnTouchListener() {
         public boolean onTouch(View view, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
               QZonePopupWindow.this.onDropdownWindowClickCancel();
               return true;
            } else if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
               QZonePopupWindow.this.onDropdownWindowClickCancel();
               return true;
            } else {
               return view.onTouchEvent(event);
            }
         }
      };
      // One instance serves both the three share buttons and every non-share row, since getView
      // assigns it to either.
      this.mMenuOnClickListener = new View.OnClickListener() {
         public void onClick(View view) {
        	 if(view == null) {
                    return;
                 }

                 // The share row's MenuData is looked up first because each share button passes it
                 // to doCustomAction. If no share row was added (mSharePos -1), shareData stays
                 // null and doCustomAction does nothing.
                 MenuData shareData = null;
                 if(QZonePopupWindow.this.mSharePos >= 0) {
                    shareData = (MenuData)QZonePopupWindow.this.mAdapter.getItem(QZonePopupWindow.this.mSharePos);
                 }

                 // This id is the one getView uses to find holder.share2qq, so the branch fires
                 // for that button; the next two ids match share2wechat and share2friends. Each
                 // branch calls the share listener, forwards a fixed server type to the custom
                 // listener and then dismisses.
                 if(view.getId() == 2131233250) {
                    QZonePopupWindow.this.onClickShare2qq(QZonePopupWindow.this.mFeedPos, QZonePopupWindow.this.mFeedData);
                    QZonePopupWindow.this.doCustomAction(QZonePopupWindow.this.mFeedPos, QZonePopupWindow.this.mFeedData, shareData, 33, false);
                    QZonePopupWindow.this.dismissPopupWindow();
                 } else if(view.getId() == 2131233251) {
                    QZonePopupWindow.this.onClickShare2wechat(QZonePopupWindow.this.mFeedPos, QZonePopupWindow.this.mFeedData);
                    QZonePopupWindow.this.doCustomAction(QZonePopupWindow.this.mFeedPos, QZonePopupWindow.this.mFeedData, shareData, 34, false);
                    QZonePopupWindow.this.dismissPopupWindow();
                 } else if(view.getId() == 2131233249) {
                    QZonePopupWindow.this.onClickShare2friends(QZonePopupWindow.this.mFeedPos, QZonePopupWindow.this.mFeedData);
                    QZonePopupWindow.this.doCustomAction(QZonePopupWindow.this.mFeedPos, QZonePopupWindow.this.mFeedData, shareData, 35, false);
                    QZonePopupWindow.this.dismissPopupWindow();
                 } else {
                    // Every other clicked view is a whole row whose tag is its ViewHolder.
                    QZonePopupWindow.this.onClickCommonMenuItem(view);
                 }
              
         }
      };
      this.mActivity = activity;
      this.onCreate();
   }

   /**
    * True when comm info reports any of four advertising kinds; createMenuListForFloat uses it to
    * skip the opmask share row.
    */
   public boolean isAdFeeds() {
      if(this.mFeedData != null && this.mFeedData.getFeedCommInfo() != null) {
         CellFeedCommInfo feedCommInfo = this.mFeedData.getFeedCommInfo();
         return feedCommInfo != null && (feedCommInfo.isVideoAdv() || feedCommInfo.isAppAdvFeed() || feedCommInfo.isFamousRecommAdvFeed() || feedCommInfo.isVideoAdvShareFeed());
      } else {
         return false;
      }
   }

   /**
    * Compares the comm info appid with one fixed value; false when there is no feed or comm info.
    */
   public boolean isTopicFeeds() {
      if(this.mFeedData != null && this.mFeedData.getFeedCommInfo() != null) {
         CellFeedCommInfo feedCommInfo = this.mFeedData.getFeedCommInfo();
         return feedCommInfo != null && feedCommInfo.appid == 7062;
      } else {
         return false;
      }
   }

   /**
    * The int overload of setContentView must run first because it inflates mLayout, which holds
    * the list looked up below. Width and height -1 are MATCH_PARENT, so the window covers the
    * screen and taps outside the list land on the layout's touch listener. initDrawble runs here
    * before the adapter exists, so its refresh step is skipped.
    */
   private void onCreate() {
      this.setContentView(2131429408);
      this.setFocusable(true);
      this.setBackgroundDrawable((Drawable)null);
      this.setWidth(-1);
      this.setHeight(-1);
      this.initDrawble();
      this.mSpring = SpringSystem.create().createSpring().setSpringConfig(ORIGAMI_SPRING_CONFIG).addListener(new SimpleSpringListener() {
         public void onSpringUpdate(Spring spring) {
            QZonePopupWindow.this.render();
         }
      });
      this.mAdapter = new QZonePopupWindow.DropDownMenuAdapter(this.getActivity());
      this.mListView = (ListView)this.mLayout.findViewById(2131233248);
      this.mListView.setFooterDividersEnabled(false);
      this.mListView.setHeaderDividersEnabled(false);
      this.mListView.setAdapter(this.mAdapter);
      // swallow move events so the list does not scroll
      this.mListView.setOnTouchListener(new View.OnTouchListener() {
         public boolean onTouch(View view, MotionEvent event) {
            return event.getAction() == MotionEvent.ACTION_MOVE;
         }
      });
   }

   /**
    * Starts an async load for every row icon and stores what ResDownloadManger hands back at once;
    * later loads arrive through the handler. Called from onCreate and again from setFeedData, so
    * each new feed requests the icons again.
    */
   private void initDrawble() {
      REPRINTED_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_zhuanzai", 1);
      YELLOW_DIAMOND_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_yellow_diamond", 2);
      EDIT_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_edit", 3);
      DELETE_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_dropmenu_icon_delete", 4);
      REPORT_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_report", 5);
      SHARE_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_fenxiang", 6);
      COLLECT_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_collect", 7);
      COLLECT_CANCEL_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_collect_cancel", 8);
      HIDE_SINGLE_FEED_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_hide", 9);
      HIDE_FRIEND_FEEDS_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_no", 10);
      FEED_TOP_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_top", 11);
      HIDE_ALL_SECRET_FEEDS_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_no", 12);
      NOT_INTERESTED_IN_THE_CONTENT_DRAWABLE = this.downloadDrawable(8, "qzone_not_interested_in_the_content", 13);
      CLOSE_FEED_DRAWABLE = this.downloadDrawable(8, "qzone_close_feed", 14);
      UNSUBSCRIBE_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_unsubscribe", 15);
      SUBSCRIBE_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_subscribe", 16);
      ADD_FRIEND_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_dropdown_add_friend", 17);
      ALREADY_ADD_FRIEND_DRAWABLE = this.downloadDrawable(8, "qzone_skin_feed_icon_dropdown_already_add_friend", 18);
      DOWNLOAD_DRAWABLE = this.downloadDrawable(8, "qzone_skin_dropdown_download", 19);
      if(this.mAdapter != null) {
         this.mAdapter.notifyDataSetChanged();
      }

   }

   /**
    * Returns the drawable from getDrawableAsync straight away. When a bitmap arrives the listener
    * posts DOWNLOAD_COMPLETED so the handler redraws the rows; a null bitmap or a failed load
    * changes nothing.
    */
   private Drawable downloadDrawable(int resType, String resName, int index) {
      ResDownloadManger.ResLoadListener listener = new ResDownloadManger.ResLoadListener() {
         public void onDownloaded(int type, String name, Bitmap bitmap) {
            if(bitmap != null && QZonePopupWindow.this.handler != null) {
               Message message = new Message();
               message.what = QZonePopupWindow.DOWNLOAD_COMPLETED;
               QZonePopupWindow.this.handler.sendMessage(message);
            }

         }

         public void onFailed(int type, String name) {
         }
      };
      return ResDownloadManger.getmInstance().getDrawableAsync(resType, resName, listener);
   }

   /**
    * Only menuType 10 (MenuData.SET_FEED_TOP) is handled; any other type is ignored and leaves
    * every listener as it was.
    */
   public void setMenuOnClickListener(OnClickListener listener, int menuType) {
      if(menuType == 10) {
         this.mSetFeedTopClickListener = listener;
      }

   }

   /**
    * Dismisses first, then sends float-view action report 11; shared by the back key and touches
    * outside the list.
    */
   private void onDropdownWindowClickCancel() {
      this.dismissPopupWindow();
      IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
      FeedEnv.g();
      uiInterface.doFloatViewActionReport(11);
   }

   /**
    * The inflater and layout are created only once, so later calls reuse the inflated layout and
    * only reapply its settings. With no activity it returns before any content is set. Alpha
    * starts at 0 so render can fade the backdrop in, and focus in touch mode lets the layout
    * receive the back key.
    */
   private void setContentView(int layoutId) {
      if(this.mInflater == null) {
         Activity activity = this.getActivity();
         if(activity == null) {
            return;
         }

         this.mInflater = LayoutInflater.from(activity);
      }

      if(this.mLayout == null) {
         this.mLayout = (RelativeLayout)this.mInflater.inflate(layoutId, (ViewGroup)null);
         if(this.mLayout == null) {
            return;
         }
      }

      this.setAlpha(this.mLayout, 0.0F);
      this.mLayout.setFocusable(true);
      this.mLayout.setFocusableInTouchMode(true);
      this.mLayout.setOnKeyListener(this.mOnKeyListener);
      this.mLayout.setOnTouchListener(this.mOnTouchListener);
      ViewUtils.setViewBackground(this.mLayout, BACKGROUND_DRAWABLE);
      super.setContentView(this.mLayout);
   }

   public Activity getActivity() {
      return this.mActivity;
   }

   public void setClickAreaWidth(int clickAreaWidth) {
      this.mClickAreaWidth = clickAreaWidth;
   }

   public void setClickAreaHeight(int clickAreaHeight) {
      this.mClickAreaHeight = clickAreaHeight;
   }

   /**
    * A feed without comm info clears mFeedPos and mFeedData but leaves the previous rows in the
    * adapter. With no activity the feed is stored but the menu is not rebuilt.
    */
   public void setFeedData(int feedPos, BusinessFeedData feedData) {
      this.mFeedPos = feedPos;
      this.mFeedData = feedData;
      if(this.mFeedData != null && this.mFeedData.getFeedCommInfo() != null) {
         Activity activity = this.getActivity();
         if(activity == null) {
            return;
         }

         this.initDrawble();
         this.createMenuList();
      } else {
         this.mFeedPos = -1;
         this.mFeedData = null;
      }

   }

   /**
    * Same checks as setFeedData, but builds the float-video menu and does not request the icons
    * again.
    */
   public void setVideoFloatData(int feedPos, BusinessFeedData feedData) {
      this.mFeedPos = feedPos;
      this.mFeedData = feedData;
      if(this.mFeedData != null && this.mFeedData.getFeedCommInfo() != null) {
         Activity activity = this.getActivity();
         if(activity == null) {
            return;
         }

         this.createMenuListForFloat();
      } else {
         this.mFeedPos = -1;
         this.mFeedData = null;
      }

   }

   /**
    * Any exception while reading the resource is swallowed and null is returned.
    */
   public static Drawable getDrawable(int resId) {
      Drawable drawable = null;

      try {
         drawable = FeedGlobalEnv.g().getApplication().getResources().getDrawable(resId);
      } catch (Exception e) {
      }

      return drawable;
   }

   /**
    * Returns "" when the string cannot be read.
    */
   public static String getResString(int resId) {
      String text = "";

      try {
         text = FeedGlobalEnv.g().getApplication().getResources().getString(resId);
      } catch (Exception e) {
      }

      return text;
   }

   /**
    * Plain bit test on a raw mask: for mask 1024 and bit 10, 1024 & (1 << 10) is non-zero, so
    * true.
    */
   private static boolean checkOpmask2(int mask, int bit) {
      return (mask & 1 << bit) != 0;
   }

   /**
    * False with no feed; otherwise FeedDataCalculateHelper decides from the feed's operatemask.
    */
   private boolean checkOpmask(int bit) {
      return this.mFeedData == null?false:FeedDataCalculateHelper.checkOperatemaskEnabled(this.mFeedData.getFeedCommInfo().operatemask, bit);
   }

   /**
    * Reads operatemask2 through the same helper; a feed must already be set.
    */
   private boolean checkOpmask2(int bit) {
      return FeedDataCalculateHelper.checkOperatemaskEnabled(this.mFeedData.getFeedCommInfo().operatemask2, bit);
   }

   /**
    * True only when feed and user exist and the user's uin differs from the logged-in uin; false
    * in every other case.
    */
   private boolean isGuset() {
      return this.mFeedData != null && this.mFeedData.getUser() != null?this.mFeedData.getUser().uin != LoginData.getInstance().getUin():false;
   }

   /**
    * Asks the favorite service about the feed's ugckey; false without feed or comm info.
    */
   private boolean isFavorited() {
      return this.mFeedData != null && this.mFeedData.getFeedCommInfo() != null?QzoneFavoriteService.getInstance().isFavorite(this.mFeedData.getFeedCommInfo().ugckey):false;
   }

   /**
    * Uses the cached mIsFavorited, not a fresh query, so the label matches the icon chosen in
    * setMenuNameLeftDrawable.
    */
   private String getFavoritedText() {
      return !this.mIsFavorited?getResString(2131632412):getResString(2131632413);
   }

   /**
    * Picks one of two strings by whether the feed is already pinned; no feed falls to the second
    * string.
    */
   private String getFeedTopText() {
      return this.mFeedData != null && this.mFeedData.getFeedCommInfo().isTopFeed()?getResString(2131632411):getResString(2131632423);
   }

   /**
    * Returns "" for custom, new-menu and unlisted types, whose rows take their label from the
    * server option instead. REPRINTED and ADD_FRIEND read mFeedData, so a feed must be set for
    * those two.
    */
   private String getMenuText(int type) {
      String text = "";
      switch(type) {
      case MenuData.SHARE:
         text = getResString(2131632424);
         break;
      case MenuData.EDIT:
         text = getResString(2131632416);
         break;
      case MenuData.DELETE:
         text = getResString(2131632414);
         break;
      case MenuData.COLLECT:
         text = this.getFavoritedText();
         break;
      case MenuData.HIDE_SINGLE_FEED:
         text = getResString(2131632420);
         break;
      case MenuData.HIDE_FRIEND_FEEDS:
         text = getResString(2131632418);
         break;
      case MenuData.REPORT:
         text = getResString(2131632421);
         break;
      case MenuData.REPRINTED:
         if(this.mFeedData.getFeedCommInfo().appid == 2) {
            text = getResString(2131632422);
         } else {
            text = getResString(2131632435);
         }
         break;
      case MenuData.SUBSCRIBE:
         text = getResString(2131632425);
         break;
      case MenuData.UNSUBSCRIBE:
         text = getResString(2131632426);
         break;
      case MenuData.SET_FEED_TOP:
         text = this.getFeedTopText();
         break;
      case MenuData.NOT_INTERESTED_IN_THE_CONTENT:
         text = getResString(2131632501);
         break;
      case MenuData.CLOSE_FEED:
         text = getResString(2131632350);
         break;
      case MenuData.DO_NOT_SHOW_FEED_ANY_MORE:
         text = "不再显示";
         break;
      case MenuData.MENU_CUSTOM:
      case MenuData.Reduce_The_Person_Recom:
      case 17:
      case MenuData.MENU_TYPE_NEW:
      case 20:
      default:
         break;
      case MenuData.HIDE_ALL_SECRET_FEEDS:
         text = getResString(2131632417);
         break;
      case MenuData.VIDEO_DOWNLOAD:
         text = getResString(2131632415);
         break;
      case MenuData.ADD_FRIEND:
         if(this.mFeedData.hasDropdownFinishedAddFriend) {
            text = "已发送好友申请";
         } else {
            text = "添加好友";
         }
      }

      return text;
   }

   /**
    * -1 unless operatemask bit 27 or 20 is set. With either set, a followed feed gives 9
    * (UNSUBSCRIBE) and an unfollowed one 8 (SUBSCRIBE); for example, bit 20 set and isFollowed
    * false gives 8.
    */
   private int getFollowType() {
      return !this.checkOpmask(27) && !this.checkOpmask(20)?-1:(this.mFeedData.getFeedCommInfo().isFollowed?9:8);
   }

   /**
    * True when there is no follow row at all, or when that row is SUBSCRIBE.
    */
   private boolean needShowHideAllFeedsMenu() {
      return this.mFollowedType < 0?true:this.mFollowedType == 8;
   }

   /**
    * Starts from an appid whitelist, then several feed kinds switch sharing off. The secret-feed
    * check comes last, so a secret feed is always shareable even if an earlier rule turned sharing
    * off.
    */
   private boolean needShowShareMenu(BusinessFeedData feedData) {
      if(feedData == null) {
         return false;
      } else {
         boolean showShare = feedData.getFeedCommInfo().appid == 2 || feedData.getFeedCommInfo().appid == 311 || feedData.getFeedCommInfo().appid == 4 || feedData.getFeedCommInfo().appid == 202 || feedData.getFeedCommInfo().appid == 2020014;
         if(feedData.isCardFriendsRecommendContainerFeed() || feedData.getFeedCommInfo().isMayKnowFriendFeed()) {
            showShare = false;
         }

         if(feedData.isFunctionGuideFeed()) {
            showShare = false;
         }

         if(feedData.isFriendAnniversaryFeed()) {
            showShare = false;
         }

         if(feedData.parentFeedData != null && feedData.parentFeedData.isFriendLikeContainer()) {
            showShare = false;
         }

         if(feedData.isSecretFeed()) {
            showShare = true;
         }

         return showShare;
      }
   }

   /**
    * Needs an activity, a feed, the adapter and the list; otherwise nothing changes. Rows are
    * cleared and rebuilt in a fixed order, the masks used are cached, and the total row height is
    * measured for creatPopupWindow.
    */
   private void createMenuList() {
      if(this.getActivity() != null) {
         if(this.mFeedData != null) {
            this.mIsFavorited = this.isFavorited();
            this.mFollowedType = this.getFollowType();
            boolean showFeedTop = FeedDataCalculateHelper.needShowSetFeedTop(this.mActivity, this.mFeedData);
            if(this.mFeedData.isEventTagFeed) {
               showFeedTop = false;
            }

            if(this.mAdapter != null && this.mListView != null) {
               int operatemask = this.mFeedData.getFeedCommInfo().operatemask;
               int operatemask2 = this.mFeedData.getFeedCommInfo().operatemask2;
               // Skips the rebuild when nothing that shapes the rows changed. A feed with a follow
               // row (mFollowedType 8 or 9) or a custom drop list is always rebuilt, since its
               // labels can change between openings even with identical masks.
               if(this.mFollowedType < 0 && this.mOpMask == operatemask && this.mOpMask2 == operatemask2 && showFeedTop == this.mShowFeedTop && !this.mFeedData.hasCustomDropList()) {
                  return;
               }

               // clear returns the old MenuData objects to the pool, and mSharePos is reset
               // because the share row's index is recorded again as it is added.
               this.mAdapter.clear();
               this.mSharePos = -1;
               VideoInfo videoInfo = this.mFeedData.getVideoInfo();
               boolean isVideoUnavailable = false;
               if(videoInfo != null) {
                  // Video status 3 or 6 counts as unavailable, which removes the share and pin
                  // rows below.
                  if(videoInfo.videoStatus == 3 || videoInfo.videoStatus == 6) {
                     isVideoUnavailable = true;
                  }
               }

               if(!isVideoUnavailable) {
                  // Share is tried first so that, when present, it is the first row.
                  this.handleAddShare();
               }

               // The add-friend row uses a raw bit test on operatemask2 (bit 10), not the helper.
               if(checkOpmask2(operatemask2, 10)) {
                  QZonePopupWindow.MenuData addFriendData = QZonePopupWindow.MenuData.obtain();
                  addFriendData.type = MenuData.ADD_FRIEND;
                  addFriendData.menuname = this.getMenuText(addFriendData.type);
                  this.mAdapter.addData(addFriendData);
               }

               this.addFeedTopItem(isVideoUnavailable, showFeedTop);
               this.addHideAllSecretFeeds();
               this.addCollectItem();
               this.addRePrintItem();
               this.addHideSingleFeedItem();
               this.addHideAllFeedsItem();
               this.addEditItem();
               this.addDeleteItem();
               this.addInformItem();
               this.addConcernItem();
               this.addUnIntersetItem();
               this.addCloseThisFeedItem();
               this.addNeverShowItem();
               // Server-sent options come after all mask-driven rows.
               if(this.mFeedData.hasCustomDropList()) {
                  this.initCustomDropList(isVideoUnavailable);
               }

               this.mShowFeedTop = showFeedTop;
               this.mOpMask = operatemask;
               this.mOpMask2 = operatemask2;
               this.mAdapter.notifyDataSetChanged();
               int totalHeight = 0;

               // Each row is built fresh and measured without limits, so the height reflects
               // content alone. For three rows of 150px, 9dp at density 3 adds 27px, giving 477.
               for(int index = 0; index < this.mAdapter.getCount(); ++index) {
                  View itemView = this.mAdapter.getView(index, (View)null, this.mListView);
                  itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                  totalHeight += itemView.getMeasuredHeight();
               }

               this.mListViewHeight = totalHeight + FeedUIHelper.dpToPx(9.0F);
            }

         }
      }
   }

   /**
    * Only this builder copies reportPos, so only plain custom rows can trigger the click report in
    * doCustomAction.
    */
   private void addCommonCustomItem(s_droplist_option option) {
      QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
      data.type = MenuData.MENU_CUSTOM;
      String menuName;
      if(option == null) {
         menuName = null;
      } else {
         menuName = option.optext;
      }

      data.menuname = menuName;
      data.actionData = option;
      if(this.mFloatReportPos != -1) {
         data.reportPos = this.mFloatReportPos;
      }

      this.mAdapter.addData(data);
   }

   /**
    * Rows built here dispatch to mReduceThePersonRecom; the fixed label is used only when no
    * option is given.
    */
   private void addReduceThePersonRecomItem(s_droplist_option option) {
      QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
      data.actionData = option;
      data.type = MenuData.Reduce_The_Person_Recom;
      String menuName;
      if(option != null) {
         menuName = option.optext;
      } else {
         menuName = "减少此人推荐";
      }

      data.menuname = menuName;
      this.mAdapter.addData(data);
   }

   /**
    * Shares the NOT_INTERESTED_IN_THE_CONTENT type, so a click reaches the same listener as the
    * mask-driven row; the option supplies the label.
    */
   private void addUnIntersetAndHideItem(s_droplist_option option) {
      QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
      data.actionData = option;
      data.type = MenuData.NOT_INTERESTED_IN_THE_CONTENT;
      String menuName;
      if(option != null) {
         menuName = option.optext;
      } else {
         menuName = "不感兴趣并隐藏";
      }

      data.menuname = menuName;
      this.mAdapter.addData(data);
   }

   /**
    * Shown when operatemask2 bit 2 passes the helper check.
    */
   private void addNeverShowItem() {
      if(this.checkOpmask2(2)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.DO_NOT_SHOW_FEED_ANY_MORE;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Shown when operatemask2 bit 9 passes the helper check.
    */
   private void addFloatVideoDownloadItem(VideoInfo videoInfo) {
      if(this.checkOpmask2(9)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.VIDEO_DOWNLOAD;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Shown when operatemask2 bit 0 passes the helper check.
    */
   private void addCloseThisFeedItem() {
      if(this.checkOpmask2(0)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.CLOSE_FEED;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Shown when operatemask bit 30 is enabled.
    */
   private void addUnIntersetItem() {
      if(this.checkOpmask(30)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.NOT_INTERESTED_IN_THE_CONTENT;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Same bits as getFollowType, so mFollowedType here is already 8 or 9 and getMenuText yields
    * the subscribe or unsubscribe label.
    */
   private void addConcernItem() {
      if(this.checkOpmask(27) || this.checkOpmask(20)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = this.mFollowedType;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Shown when operatemask bit 10 is enabled.
    */
   private void addDeleteItem() {
      if(this.checkOpmask(10)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.DELETE;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Shown when operatemask bit 9 is enabled.
    */
   private void addEditItem() {
      if(this.checkOpmask(9)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.EDIT;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Shown when operatemask bit 25 is enabled.
    */
   private void addHideAllFeedsItem() {
      if(this.checkOpmask(25)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.HIDE_FRIEND_FEEDS;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Shown when operatemask bit 24 is enabled.
    */
   private void addHideSingleFeedItem() {
      if(this.checkOpmask(24)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.HIDE_SINGLE_FEED;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Raw bit 6 of operatemask2 via the static check rather than the helper.
    */
   private void addHideAllSecretFeeds() {
      if(checkOpmask2(this.mFeedData.getFeedCommInfo().operatemask2, 6)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.HIDE_ALL_SECRET_FEEDS;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Needs operatemask bit 7 and a viewer who is not the feed's author.
    */
   private void addRePrintItem() {
      if(this.checkOpmask(7) && this.isGuset()) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.REPRINTED;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Float-video version of createMenuList: no event-tag pin check, no add-friend or hide-secret
    * rows, the follow row placed right after pin, and a video-download row last. Brand UGC ad
    * feeds get only what handleAddShare and the custom drop list add.
    */
   private void createMenuListForFloat() {
      if(this.getActivity() != null) {
         if(this.mFeedData != null) {
            this.mIsFavorited = this.isFavorited();
            this.mFollowedType = this.getFollowType();
            boolean showFeedTop = FeedDataCalculateHelper.needShowSetFeedTop(this.mActivity, this.mFeedData);
            if(this.mAdapter != null && this.mListView != null) {
               int operatemask = this.mFeedData.getFeedCommInfo().operatemask;
               int operatemask2 = this.mFeedData.getFeedCommInfo().operatemask2;
               if(this.mFollowedType < 0 && this.mOpMask == operatemask && this.mOpMask2 == operatemask2 && showFeedTop == this.mShowFeedTop && !this.mFeedData.hasCustomDropList()) {
                  return;
               }

               this.mAdapter.clear();
               this.mSharePos = -1;
               VideoInfo videoInfo = this.mFeedData.getVideoInfo();
               boolean isVideoUnavailable = false;
               if(videoInfo != null) {
                  if(videoInfo.videoStatus == 3 || videoInfo.videoStatus == 6) {
                     isVideoUnavailable = true;
                  }
               }

               if(!isVideoUnavailable) {
                  this.handleAddShare();
               }

               if(!this.mFeedData.isBrandUgcAdvFeeds()) {
                  if(!this.isAdFeeds() && !this.isTopicFeeds()) {
                     // No-op when handleAddShare already added a share row, because
                     // addShareItemForOpmask checks hasOutShareView.
                     this.addShareItemForOpmask();
                  }

                  this.addFeedTopItem(isVideoUnavailable, showFeedTop);
                  this.addConcernItem();
                  this.addCollectItem();
                  this.addRePrintItem();
                  this.addHideSingleFeedItem();
                  this.addHideAllFeedsItem();
                  this.addEditItem();
                  this.addDeleteItem();
                  this.addInformItem();
                  this.addUnIntersetItem();
                  this.addCloseThisFeedItem();
                  this.addNeverShowItem();
                  this.addFloatVideoDownloadItem(videoInfo);
               }

               if(this.mFeedData.hasCustomDropList()) {
                  this.initCustomDropList(isVideoUnavailable);
               }

               this.mShowFeedTop = showFeedTop;
               this.mOpMask = operatemask;
               this.mOpMask2 = operatemask2;
               this.mAdapter.notifyDataSetChanged();
               int totalHeight = 0;

               for(int index = 0; index < this.mAdapter.getCount(); ++index) {
                  View itemView = this.mAdapter.getView(index, (View)null, this.mListView);
                  itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                  totalHeight += itemView.getMeasuredHeight();
               }

               this.mListViewHeight = totalHeight + FeedUIHelper.dpToPx(9.0F);
            }

         }
      }
   }

   /**
    * index counts every entry, null ones too, so reportPos matches the option's position in the
    * server list; mFloatReportPos keeps the last index after the loop.
    */
   private void initCustomDropList(boolean isVideoUnavailable) {
      int index = -1;
      for(s_droplist_option option : this.mFeedData.getFeedCommInfo().customDroplist) {
         ++index;
         if(this.mAdapter == null) {
            this.mAdapter = new QZonePopupWindow.DropDownMenuAdapter(this.getActivity());
         }

         if(option != null) {
            this.mFloatReportPos = index;
            // A share option for an unavailable video fails this test and falls through to the
            // new-menu or custom branches instead of being dropped.
            if(option.actiontype == 38 && !isVideoUnavailable) {
               this.addShareItemForDroplist(option);
            } else if(!this.isNewMenu(option)) {
               if(option.actiontype == 39) {
                  this.addCollectItem(option);
               } else if(option.actiontype == 41) {
                  this.addInformItem(option);
               } else if(option.actiontype == 42) {
                  this.addUnIntersetAndHideItem(option);
               } else if(option.actiontype == 43) {
                  this.addReduceThePersonRecomItem(option);
               } else {
                  this.addCommonCustomItem(option);
               }
            } else {
               this.addNewMenu(option);
            }
         }
      }

   }

   /**
    * reporttypeV2 4 or 5 marks a new-style menu; null and any other value are not.
    */
   private boolean isNewMenu(s_droplist_option option) {
      boolean isNew;
      if(option == null) {
         isNew = false;
      } else if(option.reporttypeV2 == 4) {
         isNew = true;
      } else if(option.reporttypeV2 == 5) {
         isNew = true;
      } else {
         isNew = false;
      }

      return isNew;
   }

   /**
    * Clicks on these rows go through onNewMenuClickConfirm, which may ask for confirmation first.
    */
   private void addNewMenu(s_droplist_option option) {
      QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
      data.type = MenuData.MENU_TYPE_NEW;
      String menuName;
      if(option == null) {
         menuName = "菜单";
      } else {
         menuName = option.optext;
      }

      data.menuname = menuName;
      data.actionData = option;
      this.mAdapter.addData(data);
   }

   /**
    * Shown when operatemask bit 21 is enabled; the row has no option, so reportFeed passes nothing
    * to the custom listener.
    */
   private void addInformItem() {
      if(this.checkOpmask(21)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.REPORT;
         data.menuname = this.getMenuText(data.type);
         this.mAdapter.addData(data);
      }

   }

   /**
    * Server-driven report row; carries the option so reportFeed can forward it for ad feeds.
    */
   private void addInformItem(s_droplist_option option) {
      QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
      data.type = MenuData.REPORT;
      String menuName;
      if(option == null) {
         menuName = this.getMenuText(data.type);
      } else {
         menuName = option.optext;
      }

      data.menuname = menuName;
      data.actionData = option;
      this.mAdapter.addData(data);
   }

   /**
    * Shown when operatemask bit 17 is enabled; the label follows mIsFavorited read at the start of
    * the build.
    */
   private void addCollectItem() {
      if(this.checkOpmask(17)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.COLLECT;
         data.menuname = this.getFavoritedText();
         this.mAdapter.addData(data);
      }

   }

   /**
    * Server-driven collect row; its option is passed to doCustomAction when clicked.
    */
   private void addCollectItem(s_droplist_option option) {
      QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
      data.type = MenuData.COLLECT;
      String menuName;
      if(option == null) {
         menuName = this.getFavoritedText();
      } else {
         menuName = option.optext;
      }

      data.menuname = menuName;
      data.actionData = option;
      this.mAdapter.addData(data);
   }

   /**
    * Resets hasOutShareView for the new build. Without a custom drop list the share row comes from
    * the mask. With one, a share row is added here only if the first option has action type 38; a
    * later type-38 option is handled by initCustomDropList.
    */
   private void handleAddShare() {
      this.hasOutShareView = false;
      if(this.mFeedData != null && !this.mFeedData.hasCustomDropList()) {
         this.addShareItemForOpmask();
      } else if(this.mFeedData != null && this.mFeedData.getFeedCommInfo() != null) {
         ArrayList customDroplist = this.mFeedData.getFeedCommInfo().customDroplist;
         if(customDroplist != null && customDroplist.size() > 0) {
            s_droplist_option firstOption = (s_droplist_option)customDroplist.get(0);
            if(firstOption != null && firstOption.actiontype == 38) {
               this.addShareItemForDroplist(firstOption);
            }
         }
      }

   }

   /**
    * opmask bit 1 marks operatemask bit 14 and bit 2 marks bit 13. mSharePos is read before the
    * add, so it is the new row's index: with an empty adapter it becomes 0.
    */
   private void addShareItemForOpmask() {
      if(!this.hasOutShareView) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.SHARE;
         data.menuname = this.getMenuText(data.type);
         if(this.checkOpmask(14)) {
            data.opmask |= 1;
         }

         if(this.checkOpmask(13)) {
            data.opmask |= 2;
         }

         this.mSharePos = this.mAdapter.getMenus().size();
         this.mAdapter.addData(data);
         this.hasOutShareView = true;
      }

   }

   /**
    * Requires operatemask bit 14 or 13 by raw test and no existing share row. The row keeps the
    * option as actionData, which the share buttons later hand to doCustomAction.
    */
   private void addShareItemForDroplist(s_droplist_option option) {
      if(option != null && this.mFeedData != null && this.mFeedData.getFeedCommInfo() != null && !this.hasOutShareView) {
         int operatemask = this.mFeedData.getFeedCommInfo().operatemask;
         if(checkOpmask2(operatemask, 14) || checkOpmask2(operatemask, 13)) {
            QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
            data.actionData = option;
            data.type = MenuData.SHARE;
            data.menuname = this.getMenuText(data.type);
            if(this.checkOpmask(14)) {
               data.opmask |= 1;
            }

            if(this.checkOpmask(13)) {
               data.opmask |= 2;
            }

            if(this.hasOutShareView) {
               if(this.mSharePos < this.mAdapter.getMenus().size()) {
                  this.mAdapter.setData(this.mSharePos, data);
               }
            } else {
               this.mSharePos = this.mAdapter.getMenus().size();
               this.mAdapter.addData(data);
            }

            this.hasOutShareView = true;
         }

      }
   }

   /**
    * Needs an available video and either needShowShareMenu or an ad feed with an option. The row
    * is added without updating mSharePos.
    */
   private void addShareItem(boolean isVideoUnavailable, s_droplist_option option) {
      if(!isVideoUnavailable && (this.needShowShareMenu(this.mFeedData) || this.mFeedData.isAdFeeds() && option != null)) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.SHARE;
         data.menuname = this.getMenuText(data.type);
         data.actionData = option;
         this.mAdapter.addData(data);
         this.hasOutShareView = true;
      }

   }

   /**
    * A pin row needs an available video and showFeedTop; its label reflects whether the feed is
    * already pinned.
    */
   private void addFeedTopItem(boolean isVideoUnavailable, boolean showFeedTop) {
      if(!isVideoUnavailable && showFeedTop) {
         QZonePopupWindow.MenuData data = QZonePopupWindow.MenuData.obtain();
         data.type = MenuData.SET_FEED_TOP;
         data.menuname = this.getFeedTopText();
         this.mAdapter.addData(data);
      }

   }

   /**
    * The visible frame's top is the status bar height. When it is 0, the height is taken as screen
    * height minus frame height: a 1920px screen with a 1848px frame gives 72.
    */
   private int getTitleBarHeight() {
      if(this.getActivity() == null) {
         return 0;
      } else {
         Rect frame = new Rect();
         this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
         return frame.top > 0?frame.top:FeedGlobalEnv.g().getScreenHeight() - frame.height();
      }
   }

   /**
    * Gives the screen y of the layout's top. After layout, screen height minus layout height is
    * used if it is at most 25dp: 1920 − 1848 = 72 is kept when 25dp is 75px. Otherwise it falls
    * back to the title bar height, or 25dp when that is not positive.
    */
   public int getTopOnScreen() {
      int top;
      if(this.mLayout.getHeight() > 0) {
         top = FeedGlobalEnv.g().getScreenHeight() - this.mLayout.getHeight();
         if(top <= FeedUIHelper.dpToPx(25.0F)) {
            return top;
         }
      }

      top = this.getTitleBarHeight();
      return top <= 0?FeedUIHelper.dpToPx(25.0F):top;
   }

   /**
    * Call after the menu is built, since mListViewHeight sets the list height. y is a screen
    * coordinate made layout-relative. Example: screen 1080, right padding 24 gives width 1032;
    * click area 96 gives pivotX 1032 − (48 − 24) = 1008; y 600 with top 72 gives margin 528.
    */
   public boolean creatPopupWindow(int x, int y) {
      if(this.mLayout == null) {
         return false;
      } else if(this.mListView == null) {
         return false;
      } else {
         int listWidth = FeedGlobalEnv.g().getScreenWidth() - this.mLayout.getPaddingRight() * 2;
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.mListView.getLayoutParams();
         if(layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(listWidth, this.mListViewHeight);
         }

         int topMargin = y - this.getTopOnScreen();
         layoutParams.width = listWidth;
         layoutParams.height = this.mListViewHeight;
         layoutParams.topMargin = topMargin;
         this.mListView.setLayoutParams(layoutParams);
         this.mPivotY = this.mListViewHeight;
         this.mPivotX = listWidth - (this.mClickAreaWidth / 2 - this.mLayout.getPaddingRight());
         return true;
      }
   }

   /**
    * Does not close at once: it marks the window as closing and, if the spring is at rest,
    * retargets it to 0. render then closes it when the scale reaches 0. If the spring is still
    * moving, handleClick leaves the end value as it is.
    */
   public void dismiss() {
      this.mIsPopWindow = false;
      this.handleClick();
   }

   /**
    * The only path to the real PopupWindow dismissal; render calls it when the close animation
    * ends.
    */
   private void closePopupWindow() {
      super.dismiss();
   }

   public void dismissPopupWindow() {
      this.dismiss();
   }

   /**
    * Needs an activity; the window is anchored to the decor's root view.
    */
   public View getRootView() {
      return this.getActivity().findViewById(android.R.id.content).getRootView();
   }

   /**
    * Resets the animation state, uses the bottom background and a bottom pivot, and shows with
    * gravity 17 (Gravity.CENTER) at offset 0. Because the window fills the screen, placement comes
    * from the list's top margin. handleClick then moves the spring toward 1.
    */
   public void showAsDropUp() {
      if(!this.isShowing()) {
         this.mLayoutAlpha = 0.0F;
         this.mIsNegative = false;
         this.mIsPopWindow = true;
         this.mIsPopDownWnd = false;
         this.setAlpha(this.mLayout, 0.0F);
         ViewUtils.setViewBackground(this.mListView, BG_BTM_DRAWABLE);
         super.showAtLocation(this.getRootView(), 17, 0, 0);
         this.handleClick();
      }

   }

   /**
    * Same as showAsDropUp but with the top background and a top pivot, so the list grows downward
    * from its upper edge.
    */
   public void showAsDropDown() {
      if(!this.isShowing()) {
         this.mLayoutAlpha = 0.0F;
         this.mIsNegative = false;
         this.mIsPopWindow = true;
         this.mIsPopDownWnd = true;
         this.setAlpha(this.mLayout, 0.0F);
         ViewUtils.setViewBackground(this.mListView, BG_TOP_DRAWABLE);
         super.showAtLocation(this.getRootView(), 17, 0, 0);
         this.handleClick();
      }

   }

   /**
    * View.setAlpha exists only from Honeycomb on; older devices keep full opacity.
    */
   private void setAlpha(View view, float alpha) {
      if(view != null) {
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setAlpha(alpha);
         }
      }
   }

   /**
    * Turns the spring value into backdrop alpha and list scale. While opening, scale follows the
    * spring, overshoot included, and the backdrop fades in at a fixed step. While closing, both
    * follow the spring. A dip below zero latches mIsNegative and jumps both to the end value.
    */
   private void render() {
      if(this.mSpring != null) {
         float currentValue = (float)this.mSpring.getCurrentValue();
         // A linear map between equal ranges, so layoutAlpha starts as the spring value itself.
         float layoutAlpha = (float)SpringUtil.mapValueFromRangeToRange((double)currentValue, 0.0D, 1.0D, 0.0D, 1.0D);
         float scale;
         if(currentValue < 0.0F) {
            this.mIsNegative = true;
         }

         // Closing example: values 0.2, 0.05, −0.03 latch mIsNegative at −0.03, scale becomes the
         // end value 0 and the window closes below without waiting for the bounce.
         if(this.mIsNegative) {
            layoutAlpha = (float)this.mSpring.getEndValue();
            scale = (float)this.mSpring.getEndValue();
         } else if(this.mIsPopWindow) {
            // fade the background in step by step while the list springs open
            float lastAlpha = this.mLayoutAlpha;
            this.mLayoutAlpha += this.mAlphaInc;
            if(this.mLayoutAlpha > 1.0F) {
               this.mLayoutAlpha = 1.0F;
            }
            scale = layoutAlpha;
            // The backdrop uses the value from before the step, so the first update is fully
            // clear: alpha runs 0, 0.1, 0.2 … and is capped at 1 after about eleven updates.
            layoutAlpha = lastAlpha;
         } else {
            scale = layoutAlpha;
         }

         this.setAlpha(this.mLayout, layoutAlpha);
         this.setAlpha(this.mListView, 1.0F);
         ViewUtils.setScaleX(this.mListView, scale);
         ViewUtils.setScaleY(this.mListView, scale);
         if(this.mIsPopDownWnd) {
            ViewUtils.setPivotY(this.mListView, 0.0F);
            ViewUtils.setPivotX(this.mListView, (float)this.mPivotX);
         } else {
            ViewUtils.setPivotY(this.mListView, (float)this.mPivotY);
            ViewUtils.setPivotX(this.mListView, (float)this.mPivotX);
         }

         // Closing needs both a prior dismiss and a scale of exactly 0, reached through the
         // negative latch or the spring settling at 0.
         if(!this.mIsPopWindow && scale == 0.0F) {
            this.closePopupWindow();
         }

      }
   }

   /**
    * Bit 1 of action_detail asks for a confirmation dialog. Its texts come from extend_info, with
    * the ok and cancel labels falling back to resource strings when empty. Only the confirm button
    * runs onNewMenuClick; without the bit it runs at once. Rows without an option do nothing.
    */
   public void onNewMenuClickConfirm(int feedIndex, final BusinessFeedData feedData, final QZonePopupWindow.MenuData menuData) {
      if (menuData != null && menuData.actionData != null) {
         if (!this.checkMask(menuData.actionData.action_detail, 1)) {
            this.onNewMenuClick(feedIndex, feedData, menuData);
         } else {
            Map extendInfo = menuData.actionData.extend_info;
            String confirmText = (String)extendInfo.get("confirm_text");
            String okText = (String)extendInfo.get("ok_text");
            String cancelText = (String)extendInfo.get("cancel_text");
            if (TextUtils.isEmpty(okText)) {
               okText = getResString(2131625636);
            }

            if (TextUtils.isEmpty(cancelText)) {
               cancelText = getResString(2131625142);
            }

            // The index is copied into a final local so the dialog callback can capture it.
            final int pos = feedIndex;
            (new QZoneDialogUtil()).showMutiLineAlertDialog(this.getActivity(), confirmText, "", okText, cancelText, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                  QZonePopupWindow.this.onNewMenuClick(pos, feedData, menuData);
               }
            }, null);
         }
      }

   }

   /**
    * Shared by the show methods and dismiss: from rest at 0 it opens, from rest at 1 it closes.
    */
   public void handleClick() {
      if(this.mSpring != null) {
         // only toggle once the spring has come to rest
         if(this.mSpring.getCurrentValue() == this.mSpring.getEndValue()) {
            if(this.mSpring.getEndValue() == 0.0D) {
               this.mSpring.setEndValue(1.0D);
            } else {
               this.mSpring.setEndValue(0.0D);
            }

         }
      }
   }

   /**
    * Valid after a menu build; callers can use it to decide between drop-up and drop-down.
    */
   public int getMenuListHeight() {
      return this.mListViewHeight;
   }

   /**
    * Unlike isGuset, this returns true when no feed is set.
    */
   private boolean isGuest() {
      return this.mFeedData == null || this.mFeedData.getUser().uin != LoginData.getInstance().getUin();
   }

   /**
    * Returns true when the share bit is off, after showing the feed's permission tip, or a default
    * string when there is no tip.
    */
   private boolean handleNoShare(BusinessFeedData feedData, int bit) {
      boolean canShare = this.checkOpmask(bit);
      if(!canShare) {
         if(feedData.getPermissionInfoV2() != null && feedData.getPermissionInfoV2().permission_tips != null && !feedData.getPermissionInfoV2().permission_tips.isEmpty()) {
            ToastUtil.showToast(feedData.getPermissionInfoV2().permission_tips);
         } else {
            ToastUtil.showToast(getResString(2131632679));
         }
      }

      return !canShare;
   }

   /**
    * Calls the listener if present, then sends action report 12; nothing happens without a feed.
    * The wechat and friends variants report 13 and 14.
    */
   private void onClickShare2qq(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mShare2QQClickListener != null) {
            this.mShare2QQClickListener.onClick(pos, feedData);
         }

         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(12);
      }
   }

   private void onClickShare2wechat(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mShare2WechatClickListener != null) {
            this.mShare2WechatClickListener.onClick(pos, feedData);
         }

         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(13);
      }
   }

   private void onClickShare2friends(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mShare2FriendsClickListener != null) {
            this.mShare2FriendsClickListener.onClick(pos, feedData);
         }

         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(14);
      }
   }

   /**
    * Needs a tagged holder with data. The popup is dismissed before dispatch so the close
    * animation starts whichever action runs. Share rows do nothing here because their buttons have
    * their own handling.
    */
   private void onClickCommonMenuItem(View view) {
      QZonePopupWindow.ViewHolder holder = (QZonePopupWindow.ViewHolder)view.getTag();
      if(holder != null) {
         if(holder.data != null) {
            this.dismissPopupWindow();
            switch(holder.data.type) {
            case MenuData.SHARE:
               break;
            case MenuData.EDIT:
               this.editFeed(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.DELETE:
               this.deleteFeed(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.COLLECT:
               this.collectFeed(this.mFeedPos, this.mFeedData, holder.data);
               break;
            case MenuData.HIDE_SINGLE_FEED:
               this.hideSingleFeed(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.HIDE_FRIEND_FEEDS:
               // A sub-feed hides by its container's index instead of its own position.
               int feedPos = this.mFeedPos;
               if(this.mFeedData.isSubFeed) {
                  feedPos = this.mFeedData.containerIndex;
               }

               this.hideFriendFeeds(feedPos, this.mFeedData);
               break;
            case MenuData.REPORT:
               this.reportFeed(this.mFeedPos, this.mFeedData, holder.data);
               break;
            case MenuData.REPRINTED:
               this.reprintedFeed(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.SUBSCRIBE:
               this.subscribeFeed(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.UNSUBSCRIBE:
               this.unsubscribeFeed(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.SET_FEED_TOP:
               this.setFeedTop(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.NOT_INTERESTED_IN_THE_CONTENT:
               this.notInterestedInTheContent(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.CLOSE_FEED:
               this.closeFeed(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.DO_NOT_SHOW_FEED_ANY_MORE:
               this.doNotShowFeedAnyMore(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.MENU_CUSTOM:
               this.doCustomAction(this.mFeedPos, this.mFeedData, holder.data, -1, false);
               break;
            case MenuData.Reduce_The_Person_Recom:
               this.doReduceThePersonRecom(this.mFeedPos, this.mFeedData);
               break;
            case MenuData.HIDE_ALL_SECRET_FEEDS:
               this.hideAllSecretFeeds(this.mFeedPos, this.mFeedData);
               break;
            case 17:
            default:
               break;
            case MenuData.MENU_TYPE_NEW:
               this.onNewMenuClickConfirm(this.mFeedPos, this.mFeedData, holder.data);
               break;
            // The second dismiss finds the spring moving toward 0 and changes nothing.
            case MenuData.VIDEO_DOWNLOAD:
               this.saveFloatVideo(this.mFeedPos, this.mFeedData);
               this.dismissPopupWindow();
               break;
            case 20:
               break;
            // Once a friend request has been sent, the row only closes the popup.
            case MenuData.ADD_FRIEND:
               if(this.mFeedData == null || !this.mFeedData.hasDropdownFinishedAddFriend) {
                  this.addFriend(this.mFeedPos, this.mFeedData);
                  this.dismissPopupWindow();
               }
            }
            return;
         }
      }
   }

   /**
    * A missing network only shows a toast; the listener and the action still run. The new-menu
    * listener gets the stored position and feed, while the case-42 branch uses the arguments.
    */
   private void onNewMenuClick(int feedIndex, BusinessFeedData feedData, QZonePopupWindow.MenuData menuData) {
      if (feedData != null && menuData.actionData != null) {
         if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
            ToastUtil.showToast(getResString(2131628218));
         }

         if (this.mNewMenuClicklistener != null) {
            this.mNewMenuClicklistener.onClick(this.mFeedPos, this.mFeedData, menuData.actionData);
         }

         // Action type 2 opens the option's jumpurl through the scheme manager, 41 reports the
         // feed, 42 marks it not interesting; 6 and any other type end after the listener.
         switch(menuData.actionData.actiontype) {
         case 2:
            QZoneSchemeManager.handleScheme(menuData.actionData.jumpurl, this.getActivity(), null);
            return;
         case 6:
            return;
         case 41:
            this.reportFeed(this.mFeedPos, this.mFeedData, menuData);
            return;
         case 42:
            this.notInterestedInTheContent(feedIndex, feedData);
            return;
         default:
         }
      }

   }

   private void addFriend(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mAddFriendClickListener != null) {
            this.mAddFriendClickListener.onClick(pos, feedData);
         }

      }
   }

   /**
    * Calls the listener, then sends action report 20; a null feed does nothing.
    */
   private void editFeed(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mEditClickListener != null) {
            this.mEditClickListener.onClick(pos, feedData);
         }

         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(20);
      }
   }

   /**
    * The click report is sent only when a listener exists.
    */
   private void hideAllSecretFeeds(int pos, BusinessFeedData feedData) {
      if(this.mHideSecretClicklistener != null) {
         this.mHideSecretClicklistener.onClick(pos, feedData);
         ClickReport.report("302", "80", "");
      }

   }

   private void saveFloatVideo(int pos, BusinessFeedData feedData) {
      if(this.mSaveVideoClickListener != null) {
         this.mSaveVideoClickListener.onClick(pos, feedData);
      }

   }

   /**
    * Ad feeds also pass the row's option to the custom listener. Then the report listener runs and
    * action report 22 is sent.
    */
   private void reportFeed(int pos, BusinessFeedData feedData, QZonePopupWindow.MenuData menuData) {
      if(feedData != null) {
         if(feedData.isAdFeeds()) {
            this.doCustomAction(pos, feedData, menuData, -1, false);
         }

         if(this.mReportClickListener != null) {
            this.mReportClickListener.onClick(pos, feedData);
         }

         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(22);
      }
   }

   /**
    * Calls the listener, then sends action report 21.
    */
   private void deleteFeed(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mDeteleClickListener != null) {
            this.mDeteleClickListener.onClick(pos, feedData);
         }

         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(21);
      }
   }

   /**
    * Favorite state is read before the listener runs, so doCustomAction and the report see the
    * state before the click: report 15 when it was not a favorite, 16 when it was.
    */
   public void collectFeed(int pos, BusinessFeedData feedData, QZonePopupWindow.MenuData menuData) {
      if(feedData != null) {
         boolean favorited = this.isFavorited();
         if(this.mCollectClickListener != null) {
            this.mCollectClickListener.onClick(pos, feedData);
         }

         this.doCustomAction(pos, feedData, menuData, -1, favorited);
         if(!favorited) {
            IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
            FeedEnv.g();
            uiInterface.doFloatViewActionReport(15);
         } else {
            IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
            FeedEnv.g();
            uiInterface.doFloatViewActionReport(16);
         }
      }
   }

   /**
    * Calls the listener, then sends action report 17.
    */
   public void reprintedFeed(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mReprintedClickListener != null) {
            this.mReprintedClickListener.onClick(pos, feedData);
         }

         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(17);
      }
   }

   /**
    * False without a feed or user.
    */
   public boolean isFamousUser(BusinessFeedData feedData) {
      boolean result = false;
      if (feedData != null && feedData.getUser() != null) {
         result = feedData.getUser().isCanShowFamousIcon();
      }

      return result;
   }

   /**
    * The extra report value is 1 for a user who can show the famous icon and 2 otherwise; the
    * float-view report is 23 (24 for unsubscribe).
    */
   public void subscribeFeed(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mSubscribeClickListener != null) {
            this.mSubscribeClickListener.onClick(pos, feedData);
         }

         LpReportInfo_pf00064.allReport(302, 549, this.isFamousUser(feedData)?1:2);
         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(23);
      }
   }

   public void unsubscribeFeed(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mUnsubscribeClickListener != null) {
            this.mUnsubscribeClickListener.onClick(pos, feedData);
         }

         LpReportInfo_pf00064.allReport(302, 550, this.isFamousUser(feedData)?1:2);
         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(24);
      }
   }

   /**
    * Calls mHideClickListener, then sends action report 18.
    */
   private void hideSingleFeed(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mHideClickListener != null) {
            this.mHideClickListener.onClick(pos, feedData);
         }

         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(18);
      }
   }

   /**
    * Calls mNoClickListener, then sends action report 19.
    */
   private void hideFriendFeeds(int pos, BusinessFeedData feedData) {
      if(feedData != null) {
         if(this.mNoClickListener != null) {
            this.mNoClickListener.onClick(pos, feedData);
         }

         IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
         FeedEnv.g();
         uiInterface.doFloatViewActionReport(19);
      }
   }

   private void setFeedTop(int pos, BusinessFeedData feedData) {
      if(this.mSetFeedTopClickListener != null) {
         this.mSetFeedTopClickListener.onClick(pos, feedData);
      }

   }

   private void notInterestedInTheContent(int pos, BusinessFeedData feedData) {
      if(this.mNotInterestedInTheContentClickListener != null) {
         this.mNotInterestedInTheContentClickListener.onClick(pos, feedData);
      }

   }

   private void doReduceThePersonRecom(int pos, BusinessFeedData feedData) {
      if(this.mReduceThePersonRecom != null) {
         this.mReduceThePersonRecom.onClick(pos, feedData);
      }

   }

   private void closeFeed(int pos, BusinessFeedData feedData) {
      if(this.mCloseFeedClickListener != null) {
         this.mCloseFeedClickListener.onClick(pos, feedData);
      }

   }

   /**
    * Needs a row with an option and a custom listener. serverType is −1 for ordinary rows and a
    * fixed code for each share button. After the call, a reportPos of 0 to 2 sends a click report
    * of reportPos + 12, added as numbers before joining the string: reportPos 1 gives "13".
    */
   private void doCustomAction(int pos, BusinessFeedData feedData, QZonePopupWindow.MenuData menuData, int serverType, boolean isFavorited) {
      if(menuData != null && menuData.actionData != null) {
         if(this.mCustomEventListener != null) {
            this.mCustomEventListener.onClick(pos, feedData, menuData.actionData, serverType, isFavorited);
            if(menuData.reportPos != -1 && menuData.reportPos <= 2) {
               ClickReport.report("584", "19", menuData.reportPos + 12 + "", true);
            }
         }
      }

   }

   private void doNotShowFeedAnyMore(int position, BusinessFeedData feedData) {
      if(this.mDoNotShowFeedAnyMoreClickListener != null) {
         this.mDoNotShowFeedAnyMoreClickListener.onClick(position, feedData);
      }

   }

   /**
    * Unlike dismiss, this sets the end value to 0 even while the spring is moving, so the popup
    * always heads to closed.
    */
   public void dismissOnFloat() {
      this.dismiss();
      if(this.mSpring != null) {
         this.mSpring.setEndValue(0.0D);
      }

   }

   public BusinessFeedData getCurrentFeedData() {
      return this.mFeedData;
   }

   /**
    * True when any bit is shared: value 3 and mask 1 give true, value 2 and mask 1 give false.
    */
   public boolean checkMask(int value, int mask) {
      boolean matched;
      if((value & mask) != 0) {
         matched = true;
      } else {
         matched = false;
      }

      return matched;
   }

   static {
      // These run when the class is first loaded; getDrawable reads application resources through
      // FeedGlobalEnv, which must already be set up.
      BACKGROUND_DRAWABLE = new ColorDrawable(2130706432);
      BG_BTM_DRAWABLE = getDrawable(2131171249);
      BG_TOP_DRAWABLE = getDrawable(2131171254);
      // Tension 60 and friction 8 give a bouncy spring, which is what lets the value overshoot
      // past 1 while opening and below 0 while closing.
      ORIGAMI_SPRING_CONFIG = SpringConfig.fromOrigamiTensionAndFriction(60.0D, 8.0D);
      DOWNLOAD_COMPLETED = 123;
   }

   /**
    * Holds the MenuData rows in display order. The menu builders add rows one at a time and read
    * the list size to record the share row's index.
    */
   public class DropDownMenuAdapter extends BaseAdapter {
      private List<QZonePopupWindow.MenuData> values = new ArrayList();
      private LayoutInflater mInflater;
      private Context context;

      public DropDownMenuAdapter(Context context) {
          this.context = context;
      }

      /**
       * Items go back to the pool before the list is emptied; a row view's holder may still point
       * at a recycled item until it is bound again.
       */
      public void clear() {
         for(QZonePopupWindow.MenuData data : this.values) {
            QZonePopupWindow.MenuData.recyle(data);
         }

         this.values.clear();
      }

      /**
       * Null rows are dropped, so the list never holds null.
       */
      public void addData(QZonePopupWindow.MenuData data) {
         if(data != null) {
            this.values.add(data);
         }
      }

      /**
       * Only the upper bound is checked; the replaced item is not returned to the pool.
       */
      public void setData(int index, QZonePopupWindow.MenuData data) {
         if(data != null && index < this.values.size()) {
            this.values.set(index, data);
         }

      }

      /**
       * Returns the live list, not a copy; its size is used as the next row's index.
       */
      public List<QZonePopupWindow.MenuData> getMenus() {
         return this.values;
      }

      public int getCount() {
         return this.values == null?0:this.values.size();
      }

      public Object getItem(int position) {
         return this.values.get(position);
      }

      private LayoutInflater getInflater() {
         if(this.mInflater == null) {
            this.mInflater = LayoutInflater.from(this.context);
         }

         return this.mInflater;
      }

      /**
       * Inflated without a parent, so each call creates a new row view.
       */
      private View getConvertView() {
         return this.getInflater().inflate(2131429407, (ViewGroup)null);
      }

      /**
       * A non-empty icon url from the server wins: it loads the async image and clears the text's
       * compound drawables. Otherwise the left icon comes from the row type, and SET_FEED_TOP also
       * gets a right-side drawable. Custom and new-menu rows without a url get no type icon.
       */
      private void setMenuNameLeftDrawable(QZonePopupWindow.MenuData data, QZonePopupWindow.ViewHolder holder) {
         if(data.actionData != null && !TextUtils.isEmpty(data.actionData.iconurl)) {
            holder.leftIcon.setAsyncImage(data.actionData.iconurl);
            holder.menuname.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
            holder.leftIcon.setVisibility(View.VISIBLE);
         } else {
            switch(data.type) {
            case MenuData.SHARE:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.SHARE_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.EDIT:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.EDIT_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.DELETE:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.DELETE_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.COLLECT:
               TextView menuName = holder.menuname;
               Drawable collectDrawable;
               if(QZonePopupWindow.this.mIsFavorited) {
                  collectDrawable = QZonePopupWindow.COLLECT_CANCEL_DRAWABLE;
               } else {
                  collectDrawable = QZonePopupWindow.COLLECT_DRAWABLE;
               }

               menuName.setCompoundDrawablesWithIntrinsicBounds(collectDrawable, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.HIDE_SINGLE_FEED:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.HIDE_SINGLE_FEED_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.HIDE_FRIEND_FEEDS:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.HIDE_FRIEND_FEEDS_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.REPORT:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.REPORT_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.REPRINTED:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.REPRINTED_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.SUBSCRIBE:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.SUBSCRIBE_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.UNSUBSCRIBE:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.UNSUBSCRIBE_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.SET_FEED_TOP:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.FEED_TOP_DRAWABLE, (Drawable)null, QZonePopupWindow.YELLOW_DIAMOND_DRAWABLE, (Drawable)null);
               break;
            case MenuData.NOT_INTERESTED_IN_THE_CONTENT:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.NOT_INTERESTED_IN_THE_CONTENT_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.CLOSE_FEED:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.CLOSE_FEED_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.DO_NOT_SHOW_FEED_ANY_MORE:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.HIDE_FRIEND_FEEDS_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.MENU_CUSTOM:
            case 17:
            case MenuData.MENU_TYPE_NEW:
            case 20:
            default:
               break;
            case MenuData.Reduce_The_Person_Recom:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.HIDE_FRIEND_FEEDS_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.HIDE_ALL_SECRET_FEEDS:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.HIDE_ALL_SECRET_FEEDS_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.VIDEO_DOWNLOAD:
               holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.DOWNLOAD_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               break;
            case MenuData.ADD_FRIEND:
               if(QZonePopupWindow.this.mFeedData != null && QZonePopupWindow.this.mFeedData.hasDropdownFinishedAddFriend) {
                  holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.ALREADY_ADD_FRIEND_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               } else {
                  holder.menuname.setCompoundDrawablesWithIntrinsicBounds(QZonePopupWindow.ADD_FRIEND_DRAWABLE, (Drawable)null, (Drawable)null, (Drawable)null);
               }
            }
         }

      }

      /**
       * A new row gets a fresh ViewHolder stored as its tag; a reused row takes its holder back
       * from the tag. A view without a holder is returned unbound.
       */
      public View getView(int position, View view, ViewGroup parent) {
         QZonePopupWindow.ViewHolder holder;
         View convertView;
         if(view == null) {
            holder = QZonePopupWindow.this.new ViewHolder();
            convertView = this.getConvertView();
            holder.menuname = (TextView)convertView.findViewById(2131235874);
            holder.leftIcon = (AsyncImageView)convertView.findViewById(2131235429);
            holder.leftplaceholder = (TextView)convertView.findViewById(2131235431);
            holder.share2qq = (FrameLayout)convertView.findViewById(2131233250);
            holder.share2wechat = (FrameLayout)convertView.findViewById(2131233251);
            holder.share2friends = (FrameLayout)convertView.findViewById(2131233249);
            holder.rightplaceholder = (TextView)convertView.findViewById(2131238848);
            holder.divderLine = (CommonLine)convertView.findViewById(2131233247);
            convertView.setTag(holder);
         } else {
            holder = (QZonePopupWindow.ViewHolder)view.getTag();
            convertView = view;
         }

         if(holder == null) {
            return convertView;
         }

         // background and divider depend on the item's position in the list
         if(this.getCount() <= 1) {
            holder.divderLine.setVisibility(View.GONE);
            convertView.setBackgroundResource(2131171407);
         } else if(position <= 0) {
            holder.divderLine.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(2131171408);
         } else if(position < this.getCount() - 1) {
            holder.divderLine.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(2131171406);
         } else {
            holder.divderLine.setVisibility(View.GONE);
            convertView.setBackgroundResource(2131171405);
         }

         QZonePopupWindow.MenuData item = (QZonePopupWindow.MenuData)this.getItem(position);
         if(item == null) {
            return convertView;
         } else {
            // A follow row is retyped to the current mFollowedType, so its label tracks a follow
            // state that changed after the build. This mutates the stored MenuData.
            if((item.type == MenuData.SUBSCRIBE || item.type == MenuData.UNSUBSCRIBE) && QZonePopupWindow.this.mFollowedType >= 0) {
               item.type = QZonePopupWindow.this.mFollowedType;
               item.menuname = QZonePopupWindow.this.getMenuText(item.type);
            }

            holder.data = item;
            holder.menuname.setText(item.menuname);
            // For the share row, only its three buttons respond: the row loses its background and
            // click listener. Buttons are dimmed to 0.3 when their bit is off, bit 14 for share2qq
            // and bit 13 for the other two. A half-real video also dims share2qq.
            if(item.type == MenuData.SHARE) {
               holder.share2qq.setVisibility(View.VISIBLE);
               holder.share2wechat.setVisibility(View.VISIBLE);
               holder.share2friends.setVisibility(View.VISIBLE);
               holder.leftplaceholder.setVisibility(View.VISIBLE);
               holder.rightplaceholder.setVisibility(View.VISIBLE);
               holder.share2qq.setOnClickListener(QZonePopupWindow.this.mMenuOnClickListener);
               holder.share2wechat.setOnClickListener(QZonePopupWindow.this.mMenuOnClickListener);
               holder.share2friends.setOnClickListener(QZonePopupWindow.this.mMenuOnClickListener);
               holder.share2qq.setContentDescription("分享到QQ");
               holder.share2wechat.setContentDescription("分享给微信好友");
               holder.share2friends.setContentDescription("分享到朋友圈");
               ViewUtils.setViewBackground(convertView, (Drawable)null);
               convertView.setOnClickListener(null);
               if(QZonePopupWindow.this.checkOpmask(14)) {
                  QZonePopupWindow.this.setAlpha(holder.share2qq, 1.0F);
               } else {
                  QZonePopupWindow.this.setAlpha(holder.share2qq, 0.3F);
               }

               if(QZonePopupWindow.this.mFeedData != null && QZonePopupWindow.this.mFeedData.getVideoInfo() != null && QZonePopupWindow.this.mFeedData.getLocalInfo() != null && QZonePopupWindow.this.mFeedData.getLocalInfo().isHalfReal()) {
                  QZonePopupWindow.this.setAlpha(holder.share2qq, 0.3F);
               }

               if(QZonePopupWindow.this.checkOpmask(13)) {
                  QZonePopupWindow.this.setAlpha(holder.share2wechat, 1.0F);
                  QZonePopupWindow.this.setAlpha(holder.share2friends, 1.0F);
               } else {
                  QZonePopupWindow.this.setAlpha(holder.share2wechat, 0.3F);
                  QZonePopupWindow.this.setAlpha(holder.share2friends, 0.3F);
               }
            } else {
               // Any other row hides the share buttons and takes clicks on the whole row.
               holder.share2qq.setVisibility(View.GONE);
               holder.share2wechat.setVisibility(View.GONE);
               holder.share2friends.setVisibility(View.GONE);
               holder.leftplaceholder.setVisibility(View.GONE);
               holder.rightplaceholder.setVisibility(View.GONE);
               holder.share2qq.setOnClickListener(null);
               holder.share2wechat.setOnClickListener(null);
               holder.share2friends.setOnClickListener(null);
               convertView.setOnClickListener(QZonePopupWindow.this.mMenuOnClickListener);
            }

            // The left icon is hidden without an icon url; setMenuNameLeftDrawable shows it again
            // when the url is non-empty.
            if(item.actionData == null || item.actionData.iconurl == null) {
               holder.leftIcon.setVisibility(View.GONE);
            }

            // Collect and pin labels are recomputed at bind time so they match the current state.
            if(item.type == MenuData.COLLECT) {
               holder.menuname.setText(QZonePopupWindow.this.getFavoritedText());
            } else if(item.type == MenuData.SET_FEED_TOP) {
               holder.menuname.setText(QZonePopupWindow.this.getFeedTopText());
            }

            this.setMenuNameLeftDrawable(item, holder);
            // A sent friend request dims the label to 0.3; either way the label is then set from
            // getMenuText.
            if(item.type == MenuData.ADD_FRIEND) {
               if(QZonePopupWindow.this.mFeedData != null && QZonePopupWindow.this.mFeedData.hasDropdownFinishedAddFriend) {
                  holder.menuname.setAlpha(0.3F);
                  holder.menuname.setText("");
               } else {
                  holder.menuname.setAlpha(1.0F);
               }

               holder.menuname.setText(QZonePopupWindow.this.getMenuText(item.type));
            }

            return convertView;
         }
      }

      /**
       * Ids are positions, so they change when rows are rebuilt.
       */
      public long getItemId(int position) {
         return (long)position;
      }
   }

   /**
    * One menu row: its type constant, the share opmask, its label, the server option it came from
    * and its report position. Instances are pooled through obtain and recyle.
    */
   public static class MenuData {
      static final int CACHE_SIZE = 20;
      /**
       * Pool of spare instances; every access is synchronized on the list.
       */
      static final LinkedList<QZonePopupWindow.MenuData> mHolders = new LinkedList();
      public static final int SHARE = 0;
      public static final int EDIT = 1;
      public static final int DELETE = 2;
      public static final int COLLECT = 3;
      public static final int HIDE_SINGLE_FEED = 4;
      public static final int HIDE_FRIEND_FEEDS = 5;
      public static final int REPORT = 6;
      public static final int REPRINTED = 7;
      public static final int SUBSCRIBE = 8;
      public static final int UNSUBSCRIBE = 9;
      public static final int SET_FEED_TOP = 10;
      public static final int NOT_INTERESTED_IN_THE_CONTENT = 11;
      public static final int CLOSE_FEED = 12;
      public static final int DO_NOT_SHOW_FEED_ANY_MORE = 13;
      public static final int MENU_CUSTOM = 14;
      public static final int Reduce_The_Person_Recom = 15;
      public static final int HIDE_ALL_SECRET_FEEDS = 16;
      public static final int VIDEO_DOWNLOAD = 19;
      public static final int ADD_FRIEND = 21;
      public static final int MENU_TYPE_NEW = 18;
      /**
       * Bits of the opmask field set by the share builders: 1 mirrors operatemask bit 14, 2
       * mirrors bit 13.
       */
      public static final int OPMASK_SHARE2QQ = 1;
      public static final int OPMASK_SHARE2WECHAT = 2;
      public int type = 0;
      public int opmask = 0;
      public String menuname;
      public s_droplist_option actionData;
      /**
       * −1 means no click report; otherwise the server drop-list index set by addCommonCustomItem.
       */
      public int reportPos;

      public MenuData() {
         this.reportPos = -1;
      }

      // takes an item from the pool, or creates one when the pool is empty
      static QZonePopupWindow.MenuData obtain() {
         QZonePopupWindow.MenuData data;
         synchronized(mHolders) {
            data = mHolders.poll();
         }

         if(data == null) {
            data = new QZonePopupWindow.MenuData();
         }

         // Every field is reset, so a pooled instance brings nothing from its last row; menuname
         // starts as "" rather than null.
         data.type = 0;
         data.opmask = 0;
         data.menuname = "";
         data.actionData = null;
         data.reportPos = -1;
         return data;
      }

      /**
       * Once 20 are pooled, extra instances are left for the garbage collector. Callers must not
       * use an item after passing it here.
       */
      static void recyle(QZonePopupWindow.MenuData data) {
         if(data != null) {
            synchronized(mHolders) {
               if(mHolders.size() < 20) {
                  mHolders.add(data);
               }

            }
         }
      }

      static {
         // Pre-fills the pool when the class loads so the first builds reuse instances.
         for(int i = 0; i <= 20; ++i) {
            mHolders.add(new QZonePopupWindow.MenuData());
         }

      }
   }

   /**
    * Stored as each row view's tag; data links the row to its MenuData so onClickCommonMenuItem
    * can dispatch by type.
    */
   public class ViewHolder {
      public AsyncImageView leftIcon;
      public CommonLine divderLine;
      public TextView menuname;
      public TextView leftplaceholder;
      public FrameLayout share2qq;
      public FrameLayout share2wechat;
      public FrameLayout share2friends;
      public TextView rightplaceholder;
      public QZonePopupWindow.MenuData data;

      public ViewHolder() {
      }
   }

   /**
    * Receives the raw server option of a new-menu row, with the stored position and feed.
    */
   public interface OnDropMenuClickListener {
      void onClick(int position, BusinessFeedData feedData, s_droplist_option actionData);
   }

   /**
    * serverType is −1 for ordinary rows and a fixed code for each share button; isFavorited is the
    * favorite state before a collect click.
    */
   public interface OnCustomClickListener {
      void onClick(int position, BusinessFeedData feedData, s_droplist_option actionData, int serverType, boolean isFavorited);
   }

   /**
    * Callback for the fixed actions, given the feed position and the feed; sub-feed hides receive
    * the container index instead.
    */
   public interface OnClickListener {
      void onClick(int position, BusinessFeedData feedData);
   }
}
