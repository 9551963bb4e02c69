/*
 * Runs a beauty-filter settings panel: a 0-100 seek bar previews the level live through the native
 * graphics renderer, a floating tip follows the thumb, and two buttons either save the level or
 * back out. onCreate must run first; it inflates the layout into the container and applies the
 * level stored for the account. show reads the stored level again, previews it and keeps it for
 * undo. The finish button stores the new level and hides the panel, while back reapplies the kept
 * level. Outgoing events are Object arrays led by an event code, sent through the app interface;
 * onDestroy drops every reference, so no other method may follow it.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.SessionMgr;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.app.SessionInfo;
import com.dorvito.com.tencent.av.utils.TipsManager;
import com.tencent.av.gaudio.AVNotifyCenter;
import com.tencent.av.opengl.GraphicRenderMgr;
import com.tencent.av.widget.BidirectionSeekBar;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;

public class BeautySettingUi
  implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
  static final String TAG = "BeautySettingUi";
  GroupVideoAppInterface appInterface = null;
  /**
   * The level currently applied, in seek bar units (0-100); the range checks in onProgressChanged
   * compare against it before it is updated.
   */
  int beautyLevel = 0;
  ControlUIObserver controlObserver;
  ViewGroup container = null;
  /**
   * Chooses the confirm button's label and which event onBackPressed sends.
   */
  boolean finishMode = true;
  BidirectionSeekBar seekBar = null;
  /**
   * The level reapplied when the user backs out; 0 when no level was stored.
   */
  int initialLevel = 0;
  /**
   * Set by show so that the next layout with a measured seek bar places the tip once.
   */
  boolean isInit = false;
  RelativeLayout.LayoutParams mCommonParams;
  WeakReference<Context> mContext = null;
  int mThumbWidth;
  TextView mTip;
  Button mYes = null;
  Drawable thumbHigh;
  Drawable thumbLow;
  Drawable thumbMedium;
  Drawable thumbOff;
  BeautyModeChangeListener modeChangeListener;
  TextView qavBack = null;
  Resources resources = null;
  boolean shown = false;
  /**
   * X position of the thumb centre at progress 0: the seek bar's left margin plus half the thumb
   * width.
   */
  int tipCenterX;
  TipsManager tipsManager = null;
  VideoController videoController = null;
  
  BeautySettingUi(GroupVideoAppInterface appInterface, GroupVideoActivity activity, ViewGroup container, ControlUIObserver controlObserver)
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("BeautySettingUi", 2, "BeautySettingUi");
    }
    this.mContext = new WeakReference(activity);
    this.appInterface = appInterface;
    this.container = container;
    this.videoController = this.appInterface.getVideoController();
    this.controlObserver = controlObserver;
  }
  
  void applyBeautyLevel(int level)
  {
    try
    {
      // UnsatisfiedLinkError is caught, so a missing native graphics library leaves the preview
      // unchanged instead of crashing.
      GraphicRenderMgr.getInstance().setBeautyConfig(toNativeLevel(level));
      return;
    }
    catch (UnsatisfiedLinkError localUnsatisfiedLinkError)
    {
      if (QLog.isColorLevel()) {
        QLog.d("BeautySettingUi", 2, "BeautySettingUi UnsatisfiedLinkError! libqav_graphics.so no impl");
      }
    }
  }
  
  void cancel()
  {
    // Turns the filter off in the renderer only; the stored level is not touched.
    applyBeautyLevel(0);
  }
  
  void hide()
  {
    this.shown = false;
    this.container.setVisibility(View.GONE);
    if (this.modeChangeListener != null) {
      this.modeChangeListener.onShownChanged(this.shown);
    }
  }
  
  void initUI()
  {
    GroupVideoActivity activity;
    // If the activity has already been collected, nothing is inflated, and resources and the thumb
    // drawables stay null.
    if ((this.mContext != null) && (this.mContext.get() != null))
    {
      activity = (GroupVideoActivity)this.mContext.get();
      if (activity != null)
      {
        activity.getLayoutInflater().inflate(R.layout.qav_beauty_setting_ui, this.container);
        this.resources = activity.getResources();
      }
    }
    this.qavBack = ((TextView)this.container.findViewById(R.id.qav_beauty_titlebar_left_btn));
    this.mYes = ((Button)this.container.findViewById(R.id.qav_beauty_finish));
    this.qavBack.setOnClickListener(this);
    this.mYes.setOnClickListener(this);
    this.seekBar = ((BidirectionSeekBar)this.container.findViewById(R.id.qav_beauty_seek_bar));
    this.mTip = ((TextView)this.container.findViewById(R.id.qav_beauty_seek_tip));
    this.mCommonParams = null;
    if (this.resources != null)
    {
      this.thumbOff = this.resources.getDrawable(R.drawable.qav_beauty_seekbar_thumb_0);
      this.thumbLow = this.resources.getDrawable(R.drawable.qav_beauty_seekbar_thumb_30);
      this.thumbMedium = this.resources.getDrawable(R.drawable.qav_beauty_seekbar_thumb_60);
      this.thumbHigh = this.resources.getDrawable(R.drawable.qav_beauty_seekbar_thumb_100);
    }
    // A maximum of 100 makes progress a percentage, the unit toNativeLevel and updateTip expect.
    this.seekBar.setMax(100);
    this.seekBar.setOnSeekBarChangeListener(this);
    ViewTreeObserver observer = this.seekBar.getViewTreeObserver();
    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      public void onGlobalLayout()
      {
        // The tip can only be positioned once the seek bar has been laid out
        if ((!BeautySettingUi.this.isInit) || (BeautySettingUi.this.seekBar == null) || (BeautySettingUi.this.seekBar.getWidth() <= 0)) {
          return;
        }
        // Clearing the flag makes later layouts skip this, so after the first placement only
        // onProgressChanged moves the tip.
        BeautySettingUi.this.isInit = false;
        BeautySettingUi.this.updateTip(BeautySettingUi.this.seekBar.getProgress());
      }
    });
  }
  
  boolean isShown()
  {
    return this.shown;
  }
  
  boolean isFinishMode()
  {
    return this.finishMode;
  }
  
  boolean onBackPressed()
  {
    // Hides the panel and undoes the preview; the stored level is unchanged. Finish mode sends
    // event 117 and returns true; otherwise it sends 28 with the peer uin and true, files a
    // report, and returns false.
    hide();
    applyBeautyLevel(this.initialLevel);
    if (this.finishMode)
    {
      this.appInterface.notifyObservers(new Object[] { Integer.valueOf(117) });
      return true;
    }
    String str = this.videoController.getSessionInfo().peerUin;
    this.appInterface.notifyObservers(new Object[] { Integer.valueOf(28), str, Boolean.valueOf(true) });
    ReportController.report(null, "dc01331", "", "", "0X8005018", "0X8005018", 0, 0, "", "", "", "");
    return false;
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default: 
      return;
    case R.id.qav_beauty_titlebar_left_btn: 
      onBackPressed();
      return;
    case R.id.qav_beauty_finish: 
      // Saves the level for the current account before sending event 117; finishMode stays true
      // until the next show sets it.
      AVNotifyCenter.setBeautyLevel(this.appInterface.getCurrentAccountUin(), this.beautyLevel);
      this.appInterface.notifyObservers(new Object[] { Integer.valueOf(117) });
      this.finishMode = true;
      hide();
      // The session is marked as restored only for a positive level; a level of 0 leaves the flag
      // as it was.
      if (this.beautyLevel > 0)
      {
        SessionInfo localSessionInfo = SessionMgr.getInstance().getCurrentSession();
        if (localSessionInfo != null) {
          localSessionInfo.beautyRestored = true;
        }
      }
      return;
    }
  }
  
  void onCreate()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("BeautySettingUi", 2, "onCreate");
    }
    initUI();
    // restore runs after initUI; it only reads the stored level and applies it, without touching
    // any view.
    restore();
  }
  
  void onDestroy()
  {
    this.mContext = null;
    this.appInterface = null;
    this.videoController = null;
    this.container = null;
    this.resources = null;
    this.qavBack = null;
    this.mYes = null;
    this.seekBar = null;
    this.mTip = null;
    this.mCommonParams = null;
    this.thumbOff = null;
    this.thumbLow = null;
    this.thumbMedium = null;
    this.thumbHigh = null;
    this.tipsManager = null;
    this.controlObserver = null;
  }
  
  void onPause() {}
  
  void onResume() {}
  
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // show sets beautyLevel before calling setProgress, so this guard returns early for that call,
    // and the tip is placed by the layout listener instead.
    if (this.beautyLevel == progress) {
      return;
    }
    applyBeautyLevel(progress);
    updateTip(progress);
    // The thumb image only changes when the level crosses into another range
    if ((progress == 0) && (this.beautyLevel > 0)) {
      this.seekBar.setThumb(this.thumbOff);
    } else if ((progress > 0) && (progress <= 30) && ((this.beautyLevel <= 0) || (this.beautyLevel > 30))) {
      this.seekBar.setThumb(this.thumbLow);
    } else if ((progress > 30) && (progress <= 60) && ((this.beautyLevel <= 30) || (this.beautyLevel > 60))) {
      this.seekBar.setThumb(this.thumbMedium);
    } else if ((progress > 60) && (progress <= 100) && ((this.beautyLevel <= 60) || (this.beautyLevel > 100))) {
      this.seekBar.setThumb(this.thumbHigh);
    }
    if (fromUser) {
      // Only changes made by the user refresh the accessibility text.
      this.seekBar.setContentDescription(this.resources.getString(R.string.qav_beauty_seekbar_tip) + progress + "%");
    }
    this.beautyLevel = progress;
  }
  
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  public void onStopTrackingTouch(SeekBar seekBar) {}
  
  void restore()
  {
    // The store may return -1 when nothing is saved; toNativeLevel maps it to (−1 + 9) / 10 = 0,
    // so the filter ends up off.
    this.beautyLevel = AVNotifyCenter.getBeautyLevel(this.appInterface.getCurrentAccountUin());
    applyBeautyLevel(this.beautyLevel);
    if (this.beautyLevel > 0)
    {
      SessionInfo localSessionInfo = SessionMgr.getInstance().getCurrentSession();
      if (localSessionInfo != null) {
        localSessionInfo.beautyRestored = true;
      }
    }
  }
  
  public void setModeChangeListener(BeautyModeChangeListener listener)
  {
    this.modeChangeListener = listener;
  }
  
  void setTipsManager(TipsManager tipsManager)
  {
    this.tipsManager = tipsManager;
  }
  
  void show(boolean finishMode)
  {
    this.shown = true;
    this.isInit = true;
    this.finishMode = finishMode;
    this.beautyLevel = AVNotifyCenter.getBeautyLevel(this.appInterface.getCurrentAccountUin());
    this.initialLevel = this.beautyLevel;
    // No level stored yet: preview with 30, restore to 0 on cancel
    if (this.beautyLevel == -1)
    {
      this.beautyLevel = 30;
      this.initialLevel = 0;
    }
    applyBeautyLevel(this.beautyLevel);
    // Must follow the beautyLevel assignment above; see the guard in onProgressChanged.
    this.seekBar.setProgress(this.beautyLevel);
    if (this.finishMode)
    {
      this.qavBack.setVisibility(View.GONE);
      this.mYes.setText(R.string.qav_beauty_finish);
      this.mYes.setContentDescription(this.resources.getString(R.string.qav_beauty_finish_description));
    }
    else
    {
      this.qavBack.setVisibility(View.VISIBLE);
      this.mYes.setText(R.string.qav_beauty_start_video);
      this.mYes.setContentDescription(this.resources.getString(R.string.qav_beauty_start_video_description));
    }
    this.seekBar.setContentDescription(this.resources.getString(R.string.qav_beauty_seekbar_tip));
    // The listener hears of the new state before the container becomes visible.
    if (this.modeChangeListener != null) {
      this.modeChangeListener.onShownChanged(this.shown);
    }
    this.container.setVisibility(View.VISIBLE);
  }
  
  // Maps the 0-100 progress to the renderer's 0-10 scale, rounding up
  int toNativeLevel(int level)
  {
    // Example: 0 gives 0, 1 through 10 give 1, 11 gives 2, and 100 gives 10.
    return (level + 9) / 10;
  }
  
  void updateTip(int level)
  {
    // The first call caches the tip's layout params, the thumb width (taken from the medium
    // drawable) and the base x; later calls reuse them.
    if (this.mCommonParams == null)
    {
      this.mCommonParams = ((RelativeLayout.LayoutParams)this.mTip.getLayoutParams());
      this.mThumbWidth = this.thumbMedium.getIntrinsicWidth();
      this.tipCenterX = (((RelativeLayout.LayoutParams)this.seekBar.getLayoutParams()).leftMargin + this.mThumbWidth / 2);
    }
    int i = this.mTip.getWidth();
    int j = this.seekBar.getWidth();
    // Example: base x 40, tip width 60, seek bar width 500, thumb width 40 and level 50 give 40 -
    // 30 + 460 * 50 / 100 = 240; the multiply comes before the integer divide.
    this.mCommonParams.leftMargin = (this.tipCenterX - i / 2 + (j - this.mThumbWidth) * level / 100);
    this.mTip.requestLayout();
    this.mTip.setText(this.resources.getString(R.string.qav_beauty_seekbar_tip) + level + "%");
  }
  
  /**
   * Both show and hide call it with the panel's new shown state.
   */
  public static abstract interface BeautyModeChangeListener
  {
    public abstract void onShownChanged(boolean shown);
  }
}
