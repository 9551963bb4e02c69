/*
 * Drives the one tip strip of a call screen: a text view, icon, loading spinner and optional hint
 * view inside a single layout. Callers report events as numeric tip types. showStatusTips,
 * showNetTips and showApnTips mostly refuse a lower type while a higher type below 100 is showing,
 * and showTipByType turns the chosen type into wording, an icon or spinner choice, and a removal
 * delay. One Handler carries two runnables: a delayed removal that can bring back a saved tip
 * through recoverTips, and a queue runner that cycles queued wordings every 3 seconds. A static
 * resident tip, shared by all instances, is redrawn by removeTips instead of hiding the strip.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.core.VcSystemInfo;
import com.dorvito.com.tencent.av.opengl.utils.Utils;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TipsManager
{
  public static final int TYPE_1 = 1;
  public static final int TYPE_10 = 10;
  public static final int TYPE_11 = 11;
  public static final int TYPE_12 = 12;
  public static final int TYPE_13 = 13;
  public static final int TYPE_14 = 14;
  public static final int TYPE_15 = 15;
  public static final int TYPE_16 = 16;
  public static final int TYPE_17 = 17;
  public static final int TYPE_18 = 18;
  public static final int TYPE_19 = 19;
  public static final int TYPE_2 = 2;
  public static final int TYPE_20 = 20;
  public static final int TYPE_21 = 21;
  public static final int TYPE_22 = 22;
  public static final int TYPE_23 = 23;
  public static final int TYPE_24 = 24;
  public static final int TYPE_25 = 25;
  public static final int TYPE_26 = 26;
  public static final int TYPE_27 = 27;
  public static final int TYPE_28 = 28;
  public static final int TYPE_29 = 29;
  public static final int TYPE_3 = 3;
  public static final int TYPE_30 = 30;
  public static final int TYPE_31 = 31;
  public static final int TYPE_32 = 32;
  public static final int TYPE_33 = 33;
  public static final int TYPE_34 = 34;
  public static final int TYPE_35 = 35;
  public static final int TYPE_36 = 36;
  public static final int TYPE_37 = 37;
  public static final int TYPE_38 = 38;
  public static final int TYPE_39 = 39;
  public static final int TYPE_4 = 4;
  public static final int TYPE_40 = 40;
  public static final int TYPE_41 = 41;
  public static final int TYPE_42 = 42;
  public static final int TYPE_43 = 43;
  public static final int TYPE_44 = 44;
  public static final int TYPE_45 = 45;
  public static final int TYPE_46 = 46;
  public static final int TYPE_47 = 47;
  public static final int TYPE_48 = 48;
  public static final int TYPE_49 = 49;
  public static final int TYPE_5 = 5;
  public static final int TYPE_50 = 50;
  public static final int TYPE_51 = 51;
  public static final int TYPE_52 = 52;
  public static final int TYPE_53 = 53;
  public static final int TYPE_54 = 54;
  public static final int TYPE_55 = 55;
  public static final int TYPE_56 = 56;
  public static final int TYPE_57 = 57;
  public static final int TYPE_58 = 58;
  public static final int TYPE_59 = 59;
  public static final int TYPE_6 = 6;
  public static final int TYPE_60 = 60;
  public static final int TYPE_61 = 61;
  public static final int TYPE_62 = 62;
  public static final int TYPE_63 = 63;
  public static final int TYPE_64 = 64;
  public static final int TYPE_65 = 65;
  public static final int TYPE_66 = 66;
  public static final int TYPE_67 = 67;
  public static final int TYPE_68 = 68;
  public static final int TYPE_69 = 69;
  public static final int TYPE_7 = 7;
  public static final int TYPE_70 = 70;
  public static final int TYPE_8 = 8;
  public static final int TYPE_9 = 9;
  public static final int TYPE_NONE = 0;
  static final String TAG = "TipsManager";
  private Context mContext;
  /**
   * Wording of the current tip. It is filled by showNetTips or showTipByType and cleared by
   * removeTips. Types 1 and 4 display it as already set instead of loading a string.
   */
  String msg = null;
  /**
   * 0 means no tip. Priority checks compare against this value, and only values below 100 take
   * part in ranking, so tips of type 100 and above never block others.
   */
  int mCurrentType = 0;
  int mPreviousType = 0;
  /**
   * Type to bring back through recoverTips once a temporary tip goes away. It is only used while
   * mNeedRecover is true.
   */
  int mSavedType = 0;
  /**
   * On/off flag of the last status event. Many cases in showTipByType show their text when this is
   * true and remove or recover the tip when it is false.
   */
  boolean mCurrentState = false;
  boolean mNeedRecover = false;
  boolean mFullScreen = false;
  boolean mTipsEnabled = true;
  Handler mHandler = null;
  Runnable mRemoveRunnable = null;
  GroupVideoAppInterface mAppInterface = null;
  TextView mTipsText = null;
  ProgressBar mLoadingView = null;
  ImageView mTipsIcon = null;
  public LinearLayout mTipsLayout = null;
  boolean mCycling = false;
  /**
   * Wordings keyed by tip type, cycled by mQueueRunnable. Because this is a HashMap, the order in
   * which types are shown follows hash iteration order, not insertion order.
   */
  public Map<Integer, String> mTipsQueue = new HashMap<>();
  Runnable mQueueRunnable = new Runnable()
  {
    // Type this runner showed on its previous pass, or -1 before the first pass and after the
    // queue runs dry.
    public int mLastQueuedType = -1;
    
    public void run()
    {
      if (TipsManager.this.mTipsQueue.size() > 0)
      {
        // Only the first one or two keys are read. The entry shown last time is dropped from the
        // map before moving to the next key, so each type is shown for one 3-second period.
        // Example: keys {5, 9}, first pass shows 5; next pass sees 5 again, removes it and shows
        // 9; the pass after that finds only 9 and ends the cycle.
        Iterator iterator = TipsManager.this.mTipsQueue.keySet().iterator();
        int type = ((Integer)iterator.next()).intValue();
        if (type == mLastQueuedType) {
          if (!iterator.hasNext())
          {
            // Last remaining entry was already shown, so it is dropped and its tip cleared.
            // removeTip only clears it if no other type has replaced it in the meantime.
            TipsManager.this.mTipsQueue.remove(Integer.valueOf(type));
            TipsManager.this.removeTip(mLastQueuedType);
            mLastQueuedType = -1;
            TipsManager.this.mCycling = false;
            return;
          }
          type = ((Integer)iterator.next()).intValue();
          TipsManager.this.mTipsQueue.remove(Integer.valueOf(mLastQueuedType));
          mLastQueuedType = type;
        }
        else
        {
          mLastQueuedType = type;
        }
        TipsManager manager = TipsManager.this;
        // The runnable declares no mCycling of its own, so this sets the outer manager's flag,
        // just as the other branches do.
        mCycling = true;
        String wording = manager.mTipsQueue.get(Integer.valueOf(type));
        // Goes through showTips with no period and flag 0, so the tip gets no icon or timer of its
        // own. The priority check in showTips can still skip a queued type that ranks below the
        // current one, and the cycle goes on regardless.
        TipsManager.this.showTips(type, wording, 0L, 0);
        if (TipsManager.this.mHandler != null) {
          // Reschedules itself, so the cycle keeps running until a pass finds the queue empty or
          // its last entry already shown.
          TipsManager.this.mHandler.postDelayed(this, 3000L);
        }
      }
      else
      {
        // Queue emptied by someone else, so the last queued tip is cleared if it is still the
        // current one. mLastQueuedType is not reset on this path.
        TipsManager.this.removeTip(mLastQueuedType);
        TipsManager.this.mCycling = false;
      }
    }
  };
  int mApnType = 0;
  private boolean mSmallScreen = false;
  public static ResidentTip residentTip = new ResidentTip(0, null);
  public TextView mHintView = null;
  
  /**
   * The Handler is created here with no Looper given, so the constructor must run on a thread that
   * has one. Both runnables then execute on that thread. This constructor leaves mContext null,
   * and string or theme lookups need the three-argument form.
   */
  public TipsManager(GroupVideoAppInterface appInterface, LinearLayout tipsLayout)
  {
    mTipsText = ((TextView)tipsLayout.findViewById(R.id.qav_tips));
    mTipsLayout = tipsLayout;
    mLoadingView = ((ProgressBar)tipsLayout.findViewById(R.id.qav_tips_loading));
    mTipsIcon = ((ImageView)tipsLayout.findViewById(R.id.qav_tips_icon));
    mAppInterface = appInterface;
    mHandler = new Handler();
    mRemoveRunnable = new Runnable()
    {
      public void run()
      {
        if (QLog.isColorLevel()) {
          QLog.d("TipsManager", 2, "tipsRunnable");
        }
        // Clears first, so that recoverTips can redraw the saved type on an emptied strip.
        // Example: a tip of type 28 was saved by showApnTips, and the network tip's 3-second timer
        // ends here and brings 28 back.
        TipsManager.this.removeTips();
        if (TipsManager.this.mNeedRecover) {
          TipsManager.this.recoverTips();
        }
      }
    };
  }
  
  public TipsManager(GroupVideoAppInterface appInterface, Context context, LinearLayout tipsLayout)
  {
    this(appInterface, tipsLayout);
    mContext = context;
  }
  
  public void applyTheme(boolean light, boolean forceLight)
  {
    // Either flag selects white text, the light icon and a white-tinted spinner. Otherwise darker
    // colors and the dark icon are used. Each view is checked for null because the layout may lack
    // it.
    if ((light) || (forceLight))
    {
      if (mTipsText != null) {
        mTipsText.setTextColor(mContext.getResources().getColor(R.color.qav_white));
      }
      if (mTipsIcon != null) {
        mTipsIcon.setImageResource(R.drawable.qav_tips_icon);
      }
      if (mLoadingView != null) {
        mLoadingView.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
      }
      return;
    }
    if (mTipsText != null) {
      mTipsText.setTextColor(Color.parseColor("#566B7D"));
    }
    if (mTipsIcon != null) {
      mTipsIcon.setImageResource(R.drawable.qav_tips_icon_dark);
    }
    if (mLoadingView != null) {
      mLoadingView.getIndeterminateDrawable().setColorFilter(-11113603, PorterDuff.Mode.MULTIPLY);
    }
  }
  
  public void clearTips()
  {
    setIconAndLoading(false, false);
    // Only empties the text and hides icon and spinner. The layout's visibility and mCurrentType
    // are left as they are.
    mTipsText.setText("");
  }
  
  public void disableTips()
  {
    mTipsEnabled = false;
    hideTips();
  }
  
  public void enableTips()
  {
    mTipsEnabled = true;
    // Only restores the layout and, for type 69, the hint view. Text left by earlier calls
    // reappears as it was.
    showTipsIfEnabled();
  }
  
  void hideHintView()
  {
    TextView hintView = mHintView;
    if ((hintView != null) && (hintView.getVisibility() == View.VISIBLE)) {
      mHintView.setVisibility(View.INVISIBLE);
    }
  }
  
  public void hideTips()
  {
    hideHintView();
    mTipsLayout.setVisibility(View.INVISIBLE);
  }
  
  public boolean isCycling()
  {
    return mCycling;
  }
  
  public boolean isSmallScreen()
  {
    return mSmallScreen;
  }
  
  public void postQueue()
  {
    mHandler.post(mQueueRunnable);
  }
  
  public void recoverTips()
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "recoverTips");
    }
    // With a saved type pending, it is redrawn as an active state (mCurrentState true), so its
    // case in showTipByType shows text instead of recursing back here. The flag is cleared after
    // the redraw, so a second call falls through to removeTips.
    if (mNeedRecover)
    {
      mCurrentState = true;
      showTipByType(mSavedType);
      mNeedRecover = false;
      return;
    }
    removeTips();
  }
  
  public boolean removeTip(int type)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "remove tip Type=" + type);
    }
    // Clears only when the given type is the one on screen, so a late removal for a tip that was
    // already replaced does nothing.
    if (mCurrentType == type)
    {
      removeTips();
      return true;
    }
    return false;
  }
  
  public boolean removeTips()
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "removeTips");
    }
    int residentType = residentTip.type;
    boolean isLoading = false;
    // A resident tip takes the place of an empty strip. It is redrawn through showTip, with the
    // spinner for type 105, and false is returned because the strip stays visible and mCurrentType
    // becomes the resident type.
    if (residentType != 0)
    {
      residentType = residentTip.type;
      if (residentTip.type == 105) {
        isLoading = true;
      }
      showTip(residentType, residentTip.wording, isLoading);
      return false;
    }
    LinearLayout tipsLayout = mTipsLayout;
    if (tipsLayout != null) {
      tipsLayout.setVisibility(View.GONE);
    }
    setIconAndLoading(false, false);
    TextView tipsText = mTipsText;
    if (tipsText != null)
    {
      tipsText.setText(null);
      mTipsText.setVisibility(View.GONE);
    }
    hideHintView();
    msg = null;
    // Resetting to 0 lets any type pass the priority checks in showNetTips, showApnTips,
    // showStatusTips and showTips.
    mCurrentType = 0;
    return true;
  }
  
  public void setFullScreen(boolean fullScreen)
  {
    mFullScreen = fullScreen;
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "setFullScreenFlag: " + mFullScreen);
    }
    VideoController controller = mAppInterface.getVideoController();
    boolean pendingTip;
    if (mCurrentType == 0) {
      pendingTip = controller.getSessionInfo().pendingTipFlag;
    }
    // A type 14 tip is only auto-removed by its timer in full screen, so entering full screen
    // removes it at once.
    if ((fullScreen) && (mCurrentType == 14)) {
      removeTips();
    }
    // The hint view belongs to type 103 and is hidden in full screen, so it follows the mode
    // change here.
    if (mCurrentType == 103)
    {
      if (fullScreen) {
        hideHintView();
      } else {
        updateHintView(mCurrentType);
      }
    }
  }
  
  void setIconAndLoading(boolean showIcon, boolean showLoading)
  {
    ImageView tipsIcon = mTipsIcon;
    if (tipsIcon != null) {
      tipsIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }
    ProgressBar loadingView = mLoadingView;
    if (loadingView != null) {
      loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }
  }
  
  public void setLight(boolean light)
  {
    applyTheme(light, false);
  }
  
  public void setSmallScreen(boolean smallScreen)
  {
    mSmallScreen = smallScreen;
  }
  
  /**
   * Rebinds to a new layout without touching mCurrentType, msg or the hint view. The caller
   * redraws the tip if needed.
   */
  public void setTipsView(LinearLayout tipsLayout)
  {
    mTipsText = ((TextView)tipsLayout.findViewById(R.id.qav_tips));
    mTipsLayout = tipsLayout;
    mLoadingView = ((ProgressBar)tipsLayout.findViewById(R.id.qav_tips_loading));
    mTipsIcon = ((ImageView)tipsLayout.findViewById(R.id.qav_tips_icon));
  }
  
  public void showApnTips(int type, int apnType)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "showApnTips type = " + type);
    }
    mApnType = apnType;
    // When tips are hidden for the session or disabled, the strip is hidden and nothing is
    // recorded except mApnType.
    if ((mAppInterface.getVideoController().getSessionInfo().tipsHidden) || (!mTipsEnabled))
    {
      hideTips();
      return;
    }
    if (type != 36) {
      return;
    }
    // Type 36 is refused while a higher type below 100 is showing. Types 1 to 32 are saved so they
    // return after the network tip's timer. Example: current 28, the strip switches to 36, and 3
    // seconds later mRemoveRunnable recovers 28.
    if ((mCurrentType > type) && (mCurrentType < 100)) {
      return;
    }
    if ((mCurrentType > 0) && (mCurrentType <= 32))
    {
      mNeedRecover = true;
      mSavedType = mCurrentType;
    }
    showTipByType(type);
  }
  
  public void showNetTips(int type, String wording)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "showNetTips-->Type=" + type + " Str=" + wording);
    }
    // Null wording only matters when it clears the type currently shown. For any other type, a
    // null call is ignored.
    if ((wording == null) && (mCurrentType != type)) {
      return;
    }
    if ((mAppInterface.getVideoController().getSessionInfo().tipsHidden) || (!mTipsEnabled))
    {
      hideTips();
      return;
    }
    // Same ranking rule as showApnTips. Types 100 and above currently showing do not block a net
    // tip.
    if ((mCurrentType > type) && (mCurrentType < 100)) {
      return;
    }
    mCurrentType = type;
    msg = wording;
    // The wording is kept in msg before the redraw, because types 1 and 4 in showTipByType display
    // msg as it stands. Types with no case in that switch are cleared by its default branch.
    if (msg != null)
    {
      showTipByType(type);
      if (QLog.isColorLevel()) {
        QLog.d("TipsManager", 2, "showNetTips type = " + type + " # msg = " + msg);
      }
    }
    else
    {
      removeTips();
    }
  }
  
  public void showStatusTipWithoutOrder(int type, boolean state)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "showStatusTipWithoutOrder-->TYPE=" + type + " flag=" + state);
    }
    // Skips every ranking and duplicate check, unlike showStatusTips.
    mCurrentState = state;
    showTipByType(type);
  }
  
  public void showStatusTips(int type, boolean state)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "showStatusTips type = " + type);
    }
    // A repeat of the same type and state is ignored.
    if ((mCurrentType != type) || (mCurrentState != state))
    {
      int currentType = mCurrentType;
      // An active type 28 tip is saved for recovery when any type other than 40, 41 or 28 arrives,
      // so it comes back after the newcomer's timer.
      if ((currentType == 28) && (mCurrentState) && (type != 41) && (type != 40) && (type != 28))
      {
        mNeedRecover = true;
        mSavedType = mCurrentType;
      }
      // A lower type arriving while a higher type below 100 shows is normally not drawn. It is
      // only stored as the type to recover, and recovery is armed only when its state is on.
      // Example: current 33, status (18, true) arrives; 18 is saved, and later (33, false) calls
      // recoverTips, which shows 18.
      if ((type < mCurrentType) && (mCurrentType < 100))
      {
        // Exception to the rule above: types 21 and 19 are drawn over 26, 27 and 28, which are
        // saved and come back when the new tip's timer ends.
        if (((type == 21) || (type == 19)) && (
          (mCurrentType == 28) || (mCurrentType == 27) || (mCurrentType == 26)))
        {
          if (QLog.isColorLevel()) {
            QLog.d("TipsManager", 2, "show");
          }
          mCurrentState = state;
          mNeedRecover = true;
          mSavedType = mCurrentType;
          showTipByType(type);
          return;
        }
        mNeedRecover = state;
        mSavedType = type;
        return;
      }
      mCurrentState = state;
      showTipByType(type);
    }
  }
  
  public void showTip(int type, String wording, boolean isLoading)
  {
    // Draws the given wording directly, with no ranking and no removal timer. removeTips uses it
    // to redraw the resident tip.
    mCurrentType = type;
    if (wording != null) {
      msg = wording;
    } else {
      msg = null;
    }
    // Types 105 and 102 get the spinner, 106 gets the icon, and every other type gets neither.
    if ((type != 105) && (type != 102))
    {
      if (type == 106) {
        setIconAndLoading(true, false);
      } else {
        setIconAndLoading(false, false);
      }
    }
    else {
      setIconAndLoading(false, true);
    }
    if (msg != null)
    {
      mTipsText.setText(msg);
      mTipsText.setVisibility(View.VISIBLE);
    }
    else
    {
      mTipsText.setText(null);
      mTipsText.setVisibility(View.GONE);
    }
    updateHintView(type);
    // The text and hint view are updated even when tips are hidden, so they are already correct
    // when the strip is shown again.
    if ((mAppInterface.getVideoController().getSessionInfo().tipsHidden) || (!mTipsEnabled))
    {
      hideTips();
      return;
    }
    if (mTipsLayout != null) {
      mTipsLayout.setVisibility(View.VISIBLE);
    }
  }
  
  public void showTips(int type, String wording, long period, int flag)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "showTips-->Str =" + wording + " type=" + type + " period=" + period + " flag=" + flag);
    }
    // Refuses a lower type while a type of 100 or below is showing. Here the bound includes 100,
    // unlike the other entry points.
    if ((mCurrentType <= 100) && (type < mCurrentType))
    {
      if (QLog.isColorLevel()) {
        QLog.d("TipsManager", 2, "showTips-->Type<mCurrentType,mCurrentType=" + mCurrentType);
      }
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "showTips-->type =" + type + " ,str=" + wording + " ,period=" + period + " ,flag=" + flag);
    }
    // The pending removal is cancelled before clearing, so an older timer cannot wipe the new tip.
    // mCurrentType is set after removeTips because removeTips resets it to 0.
    mHandler.removeCallbacks(mRemoveRunnable);
    removeTips();
    mTipsText.setText(wording);
    mTipsText.setVisibility(View.VISIBLE);
    updateHintView(type);
    mCurrentType = type;
    if ((mAppInterface.getVideoController().getSessionInfo().tipsHidden) || (!mTipsEnabled))
    {
      hideTips();
    }
    else
    {
      if (mTipsLayout != null) {
        mTipsLayout.setVisibility(View.VISIBLE);
      }
      // A positive period schedules mRemoveRunnable, and 0 or less leaves the tip until something
      // else replaces it. flag selects 0 for neither, 1 for icon or 2 for spinner; any other value
      // behaves like 0 and is logged.
      if (period > 0L) {
        mHandler.postDelayed(mRemoveRunnable, period);
      }
      if (flag == 0) {
        setIconAndLoading(false, false);
      } else if (flag == 1) {
        setIconAndLoading(true, false);
      } else if (flag == 2) {
        setIconAndLoading(false, true);
      } else {
        setIconAndLoading(false, false);
      }
      if ((QLog.isColorLevel()) && (flag != 0) && (flag != 1) && (flag != 2)) {
        QLog.d("TipsManager", 2, "showTips-->flag value is wrong:" + flag);
      }
    }
  }
  
  void showTipByType(int type)
  {
    // The type is recorded before the null check on the text view, so mCurrentType changes even if
    // nothing is drawn.
    mCurrentType = type;
    VideoController controller = mAppInterface.getVideoController();
    String peerUin = controller.getSessionInfo().peerUin;
    int peerTerminalType = controller.getPeerTerminalType(peerUin);
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "showTips mCurrentType = " + mCurrentType + " # mFullScreen = " + mFullScreen + " # mCurrentState = " + mCurrentState);
    }
    if (mTipsText == null) {
      return;
    }
    // Any earlier removal timer is cancelled. Cases that want auto-removal post a new one, usually
    // 3000 ms.
    mHandler.removeCallbacks(mRemoveRunnable);
    boolean showIcon = true;
    boolean showLoading = false;
    // set when the tip is cleared again right after being shown
    boolean removeAfterShow = false;
    switch (mCurrentType)
    {
    // Types with no case are cleared. Cases that call removeTips leave msg null, or holding the
    // resident wording, and the common steps after the switch still apply it.
    default: 
      removeTips();
      break;
    case 70: 
      msg = mContext.getString(R.string.qav_visit_new_troop_member_onstage_limit);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 65: 
      if (mCurrentState)
      {
        msg = mContext.getString(R.string.qav_tips_otherside_notsupport);
        UITools.applyTipsText(mTipsText, msg);
      }
      else
      {
        removeTips();
      }
      showIcon = false;
      break;
    case 60: 
      msg = mContext.getString(R.string.qav_video_ability_notice);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 59: 
      msg = mContext.getString(R.string.qav_gaudio_requsting_video);
      mHandler.postDelayed(mRemoveRunnable, 30000L);
      showIcon = false;
      showLoading = true;
      break;
    case 58: 
      msg = mContext.getString(R.string.qav_audio_ban);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 57: 
      msg = mContext.getString(R.string.qav_only_manager_can_go_stage);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 56: 
      msg = mContext.getString(R.string.qav_press_to_speak);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 55: 
      msg = mContext.getString(R.string.qav_show_ppt);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 54: 
      msg = mContext.getString(R.string.qav_visit_onstage_limit);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 53: 
      msg = mContext.getString(R.string.qav_onstage_members_limit);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 52: 
      msg = mContext.getString(R.string.qav_onstage_forbidden_video);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 51: 
      msg = mContext.getString(R.string.qav_audio_and_speak_forbidden);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 50: 
      msg = mContext.getString(R.string.qav_admin_speak);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      // Reports a statistics event carrying the session's group id and the current account's
      // member role in that group, as text.
      ReportController.report(null, "dc01332", "Grp_video", "", "mic", "exp_mic_chair", 0, 0, 
        mAppInterface.getVideoController().getSessionInfo().groupId, "" + TroopMemberUtil.getMemberRole(mAppInterface, mAppInterface.getCurrentAccountUin(), 
        mAppInterface.getVideoController().getSessionInfo().groupId), "", "");
      break;
    case 49: 
      break;
    case 48: 
      msg = mContext.getString(R.string.qav_mic_order);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      ReportController.report(null, "dc01332", "Grp_video", "", "mic", "exp_mic_order", 0, 0, 
        mAppInterface.getVideoController().getSessionInfo().groupId, "" + TroopMemberUtil.getMemberRole(mAppInterface, mAppInterface.getCurrentAccountUin(), mAppInterface
        .getVideoController().getSessionInfo().groupId), "", "");
      break;
    case 46: 
      msg = mContext.getString(R.string.video_post_selfvideo_failed);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 45: 
      msg = mContext.getString(R.string.video_request_remote_video_fail);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 44: 
      msg = mContext.getString(R.string.qav_switch_to_video_handfree);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 43: 
      msg = mContext.getString(R.string.qav_switch_to_video_handfree_pas);
      mHandler.postDelayed(mRemoveRunnable, 5000L);
      break;
    case 42: 
      msg = mContext.getString(R.string.qav_switch_to_video_handfree);
      mHandler.postDelayed(mRemoveRunnable, 5000L);
      break;
    case 41: 
      msg = mContext.getString(R.string.qav_switch_to_gaudio_peer);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      showIcon = false;
      showLoading = true;
      break;
    case 40: 
      msg = mContext.getString(R.string.qav_switch_to_gaudio_self);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      showIcon = false;
      showLoading = true;
      break;
    case 38: 
      if (mCurrentState) {
        msg = mContext.getString(R.string.video_self_call);
      } else {
        recoverTips();
      }
      break;
    case 37: 
      if (mCurrentState) {
        msg = mContext.getString(mSmallScreen ? R.string.qav_smallscreen_pause : R.string.video_pause);
      } else {
        recoverTips();
      }
      break;
    case 36: 
      showNetStateTips();
      // showNetStateTips already chose the wording and the spinner. These flags repeat the spinner
      // choice for the common step after the switch.
      showIcon = false;
      showLoading = true;
      break;
    case 34: 
      if (mCurrentState) {
        msg = mContext.getString(R.string.qav_peer_is_switch_terminal);
      } else {
        removeTips();
      }
      showIcon = false;
      showLoading = true;
      break;
    case 33: 
      if (mCurrentState)
      {
        msg = mContext.getString(R.string.qav_msg_low_memory);
        mSavedType = mCurrentType;
      }
      else
      {
        recoverTips();
      }
      break;
    case 32: 
      if (mCurrentState)
      {
        msg = mContext.getString(R.string.qav_random_waitforother);
        showIcon = false;
      }
      else
      {
        // Cases 30 to 32 with the state off still run the common drawing steps, and
        // removeAfterShow then clears the strip at the end of this method.
        removeAfterShow = true;
      }
      break;
    case 31: 
      if (mCurrentState)
      {
        msg = mContext.getString(R.string.qav_random_matching);
        showIcon = false;
      }
      else
      {
        removeAfterShow = true;
      }
      break;
    case 30: 
      if (mCurrentState)
      {
        msg = mContext.getString(R.string.qav_guild_entering);
        showIcon = false;
      }
      else
      {
        removeAfterShow = true;
      }
      break;
    case 29: 
      msg = mContext.getString(R.string.video_received_opengl_not_support);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 28: 
      if (mCurrentState)
      {
        msg = mContext.getString(mSmallScreen ? R.string.qav_smallscreen_remote_close_mic : R.string.video_remote_close_mic);
        mSavedType = mCurrentType;
      }
      else
      {
        // Turning the mic back on shows a 3-second notice, which is empty on the small screen.
        // mSavedType is reset so recovery will not bring the closed-mic tip back.
        if (!mSmallScreen) {
          msg = mContext.getString(R.string.video_remote_open_mic);
        } else {
          msg = "";
        }
        mHandler.postDelayed(mRemoveRunnable, 3000L);
        mSavedType = 0;
        showIcon = false;
      }
      break;
    case 27: 
      if (mCurrentState)
      {
        msg = mContext.getString(R.string.video_remote_no_mic);
        mSavedType = mCurrentType;
      }
      else
      {
        removeTips();
        mSavedType = 0;
        showIcon = false;
      }
      break;
    case 26: 
      if (mCurrentState)
      {
        // Only terminal type 5 gets the dedicated wording and is saved for recovery. Any other
        // terminal type shows a different message that is not saved.
        if (controller.getPeerTerminalType(peerUin) == 5)
        {
          msg = mContext.getString(R.string.video_remote_no_mic_pc);
          mSavedType = mCurrentType;
        }
        else
        {
          msg = mContext.getString(R.string.qav_audio_network_local_bad);
        }
      }
      else
      {
        removeTips();
        mSavedType = 0;
      }
      break;
    case 25: 
      msg = mContext.getString(R.string.qav_tips_speak_louder);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 24: 
      msg = mContext.getString(R.string.qav_tips_voice_low);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 23: 
      if (mCurrentState)
      {
        msg = mContext.getString(R.string.qav_tips_peer_switchtopc_close_camera);
        mHandler.postDelayed(mRemoveRunnable, 3000L);
      }
      else
      {
        removeTips();
      }
      showIcon = false;
      break;
    case 22: 
      msg = mContext.getString(R.string.qav_can_not_turn_multi_not_friend);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 21: 
      // Terminal types 4 and 2 get the low-version wording, and all others get the other message.
      if ((peerTerminalType != 4) && (peerTerminalType != 2)) {
        msg = mContext.getString(R.string.qav_can_not_turn_multi_pc);
      } else {
        msg = mContext.getString(R.string.qav_can_not_turn_multi_low_version);
      }
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 20: 
      msg = mContext.getString(R.string.discussion_member_overload);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 19: 
    {
      int peerSdkVersion = controller.getPeerSdkVersion(peerUin);
      // The checks run in order and the first failing one picks the message. Example: multi-video
      // supported but sharp video not, so the sharp-video string is used. If every check passes,
      // msg keeps its previous value.
      if (!VcSystemInfo.isSupportMultiVideo()) {
        msg = mContext.getString(R.string.video_sdk_not_support_multi_video);
      } else if (!VcSystemInfo.isSupportSharpVideo()) {
        msg = mContext.getString(R.string.video_sdk_not_support_sharp_video);
      } else if (Utils.getGlEsVersion(mContext) == 1) {
        msg = mContext.getString(R.string.video_connected_opengl_not_support);
      } else if (peerSdkVersion < 16) {
        msg = mContext.getString(R.string.qav_can_not_turn_video_version);
      } else if ((peerTerminalType != 4) && (peerTerminalType != 2) && (peerTerminalType != 3)) {
        msg = mContext.getString(R.string.qav_can_not_turn_video_pc);
      }
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    }
    case 18: 
      if (mCurrentState) {
        msg = mContext.getString(R.string.video_local_close_camera);
      } else {
        removeTips();
      }
      showIcon = false;
      break;
    case 17: 
      if (mCurrentState) {
        msg = mContext.getString(R.string.video_local_close_camera_and_mic);
      } else {
        removeTips();
      }
      showIcon = false;
      break;
    case 16: 
      if (mCurrentState)
      {
        msg = mContext.getString(R.string.video_remote_close_camera);
        mHandler.postDelayed(mRemoveRunnable, 3000L);
      }
      else
      {
        msg = mContext.getString(R.string.video_remote_open_camera);
        mHandler.postDelayed(mRemoveRunnable, 3000L);
        showIcon = false;
      }
      break;
    case 15: 
      if (mCurrentState) {
        msg = mContext.getString(R.string.video_remote_close_camera_and_mic);
      } else {
        removeTips();
      }
      showIcon = false;
      break;
    case 14: 
      if (mCurrentState)
      {
        msg = mAppInterface.getTipsWording();
        // Outside full screen this tip stays until it is switched off. In full screen it is
        // removed after 3 seconds.
        if (mFullScreen) {
          mHandler.postDelayed(mRemoveRunnable, 3000L);
        }
      }
      else
      {
        removeTips();
      }
      break;
    case 13: 
      if (mCurrentState) {
        msg = mContext.getString(R.string.video_remote_no_camera_and_mic);
      } else {
        removeTips();
      }
      break;
    case 12: 
    case 10: 
      msg = mContext.getString(R.string.qav_audio_req_fri_remind_close);
      break;
    case 9: 
      msg = mContext.getString(R.string.qav_audio_req_fri_mute);
      break;
    case 8: 
      msg = mContext.getString(R.string.qav_tips_remote_pc);
      showIcon = false;
      break;
    case 7: 
      msg = mContext.getString(R.string.qav_audio_handfree_fail);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 6: 
      if (mCurrentState) {
        msg = mContext.getString(R.string.qav_audio_suit);
      } else {
        removeTips();
      }
      showIcon = false;
      break;
    case 5: 
      if (mCurrentState) {
        msg = mContext.getString(R.string.video_local_net_wifi);
      } else {
        removeTips();
      }
      showIcon = false;
      break;
    case 4: 
      mTipsText.setText(msg);
      break;
    case 3: 
      if (mCurrentState) {
        msg = mContext.getString(R.string.qav_peer_not_disturb_txt);
      } else {
        removeTips();
      }
      break;
    case 2: 
      msg = mContext.getString(R.string.qav_upgrade_send_tips);
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      showIcon = false;
      break;
    case 1: 
      mTipsText.setText(msg);
    }
    // Common tail for every case: the text is always made visible, but icon and spinner are only
    // set when msg is non-null. The session's hidden flag and mTipsEnabled still decide whether
    // the layout shows.
    updateHintView(type);
    mTipsText.setText(msg);
    mTipsText.setVisibility(View.VISIBLE);
    if (msg != null) {
      setIconAndLoading(showIcon, showLoading);
    }
    if ((mAppInterface.getVideoController().getSessionInfo().tipsHidden) || (!mTipsEnabled))
    {
      hideTips();
    }
    else
    {
      if (mTipsLayout != null) {
        mTipsLayout.setVisibility(View.VISIBLE);
      }
    }
    // Runs last, so the strip ends cleared, or showing the resident tip, even though it was drawn
    // above.
    if (removeAfterShow) {
      removeTips();
    }
  }
  
  void showNetStateTips()
  {
    hideHintView();
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "mApnType = " + mApnType);
    }
    // mApnType comes from showApnTips. Values 2 and 1 show a network-change notice removed after 3
    // seconds. Value 0 shows a reconnect notice and cancels removal, so it stays until replaced.
    // Any other value leaves msg unchanged.
    switch (mApnType)
    {
    default: 
      break;
    case 2: 
      if (mSmallScreen)
      {
        msg = mContext.getString(R.string.qav_smallscreen_net_change_mobile);
        mTipsText.setCompoundDrawables(null, null, null, null);
        setIconAndLoading(false, true);
      }
      else
      {
        msg = mContext.getString(R.string.qav_video_net_change_mobile);
        mTipsText.setCompoundDrawables(null, null, null, null);
        setIconAndLoading(false, true);
      }
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 1: 
      if (mSmallScreen)
      {
        msg = mContext.getString(R.string.qav_smallscreen_net_change_wifi);
        mTipsText.setCompoundDrawables(null, null, null, null);
        setIconAndLoading(false, true);
      }
      else
      {
        msg = mContext.getString(R.string.qav_video_net_change_wifi);
        mTipsText.setCompoundDrawables(null, null, null, null);
        setIconAndLoading(false, true);
      }
      mHandler.postDelayed(mRemoveRunnable, 3000L);
      break;
    case 0: 
      if (mSmallScreen)
      {
        msg = mContext.getString(R.string.qav_smallscreen_net_reconnect);
        setIconAndLoading(false, true);
      }
      else
      {
        msg = mContext.getString(R.string.qav_video_net_reconnect);
        setIconAndLoading(false, true);
      }
      mHandler.removeCallbacks(mRemoveRunnable);
    }
  }
  
  public void showTipsIfEnabled()
  {
    if (mTipsEnabled)
    {
      mTipsLayout.setVisibility(View.VISIBLE);
      // Only type 69 re-shows the hint view here, while updateHintView ties the hint to type 103.
      if (mCurrentType == 69)
      {
        TextView hintView = mHintView;
        if ((hintView != null) && (hintView.getVisibility() != View.VISIBLE)) {
          mHintView.setVisibility(View.VISIBLE);
        }
      }
    }
  }
  
  public static boolean setResidentTips(int type, String wording)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "setResidentTips-->type=" + type + " ,wording" + wording + " ,originalType=" + residentTip.type);
    }
    // Resident tips are ranked by type: a new one replaces the stored one only if its type is
    // higher, and equal or lower types are refused with false. Example: stored 105, a request with
    // 102 is refused. The state is static, so it is shared by all instances.
    if (type > residentTip.type)
    {
      residentTip.type = type;
      residentTip.wording = wording;
      return true;
    }
    return false;
  }
  
  public static void removeResidentTips(int type)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "removeResidentTips-->type=" + type);
    }
    // Clears only when the type matches the stored one. Type 107 clears whatever is stored.
    if ((type == residentTip.type) || (type == 107))
    {
      residentTip.type = 0;
      residentTip.wording = null;
    }
  }
  
  void updateHintView(int type)
  {
    // The hint view belongs to type 103, and every other type hides it. Visibility is only written
    // when it would change, and for 103 full screen keeps it invisible.
    if (type == 103)
    {
      TextView hintView = mHintView;
      if ((hintView != null) && (hintView.getVisibility() != View.VISIBLE))
      {
        if (mFullScreen) {
          mHintView.setVisibility(View.INVISIBLE);
        } else {
          mHintView.setVisibility(View.VISIBLE);
        }
      }
    }
    else
    {
      TextView hintView = mHintView;
      if ((hintView != null) && (hintView.getVisibility() == View.VISIBLE)) {
        mHintView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
