/*
 * Hosts two tabs that each embed the same H5 activity, one loaded with the visitor URL and one
 * with the red pocket URL. Both URLs and the starting tab are read from the launching intent in
 * onCreate before initUI builds the tabs. Every selection, by click or on resume, goes through
 * onTabSelected, which restyles the title bar, background and status bar and records the page in
 * defaultPage. On a first visit a small popup hint is scheduled under the right tab, and a spring
 * scales it in and out. Two LocalConfig flags persist whether the hint and the right tab's dot
 * have been seen.
 */
package com.syteria.feed.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.R;
import com.syteria.common.activities.PluginTabHost;
import com.syteria.common.activities.base.QZoneTabTitleBarActivity;
import com.syteria.config.LocalConfig;
import com.syteria.network.report.ClickReport;
import com.syteria.util.ViewUtils;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.animation.rebound.SimpleSpringListener;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.animation.rebound.SpringConfig;
import com.tencent.component.animation.rebound.SpringSystem;
import com.tencent.component.animation.rebound.SpringUtil;
import com.tencent.widget.immersive.ImmersiveUtils;

import common.config.service.QzoneConfig;

public class QzoneMyVisitorTabActivity extends QZoneTabTitleBarActivity
{
  public static final String KEY_VISITORS_URL = "visitorUrl";
  public static final String KEY_VISITOR_DEFAULT_INDEX = "visitorDefaultIndex";
  public static final String KEY_VISITOR_RED_POCKET_URL = "visitorRedPocketUrl";
  public static final String TAG_VISITORS = "tag_visitors";
  public static final String TAG_VISITORS_REDPOCKET = "tag_visitors_redpocket";
  public static final String VISITORS_ACTIVITY_FULL_NAME = "com.syteria.feed.ui.activity.QzoneVisitorH5Activity";
  public static final String VISITORS_REDPOCKET_ACTIVITY_FULL_NAME = "com.syteria.feed.ui.activity.QzoneVisitorH5Activity";
  public static final int VISITORS_REDPOCKET_SELECTED_INDEX = 1;
  public static final int VISITORS_SELECTED_INDEX = 0;
  /**
   * Static, so the in-memory value is shared across instances, but it is reloaded from LocalConfig
   * in every initUI.
   */
  private static boolean mHasShowRedPoint;
  /**
   * Starts as the tab index from the intent, then holds the last page passed to onTabSelected,
   * which onResume reapplies.
   */
  public int defaultPage;
  private String KEY_SHOW_POP_VIEW = "visitorTabActivityhasShowpopView";
  private String KEY_SHOW_RED_ROT = "visitorTabActivityhasShowredRot";
  private int mCurrentTabIndex;
  /**
   * Loaded from LocalConfig and also set by the delayed runnable when the hint is first shown,
   * which turns that runnable's second run into a hide.
   */
  private boolean mHasShowRedPocketWarnView;
  private Spring mPopAnimationSpring;
  private QzoneMyVisitorTabActivity.SendRedPocketWarnPopWindow mSendRedPocketPopWindow;
  private View mSendRedPocketPopWindowLayout;
  private SpringSystem mSpringSystem;
  private Handler mUIHandler;
  private TabHost tabHostActivity;
  public String visitorRedPocketUrl;
  public String visitorUrl;

  private void initUI()
  {
    // Both flags default to false, so with nothing stored the hint is scheduled and the dot is
    // shown.
    this.mHasShowRedPocketWarnView = LocalConfig.getBool(this.KEY_SHOW_POP_VIEW, false);
    mHasShowRedPoint = LocalConfig.getBool(this.KEY_SHOW_RED_ROT, false);
    // The red pocket hint pops up only until it has been shown once
    if (!this.mHasShowRedPocketWarnView)
      initAnim();
    initTab();
  }

  private void initAnim()
  {
    // When this method is skipped, the popup layout and spring stay null, which makes popAnimation
    // do nothing for the life of this activity.
    this.mSendRedPocketPopWindowLayout = LayoutInflater.from(this).inflate(2131429162, null);
    AsyncImageView popBackground = (AsyncImageView)this.mSendRedPocketPopWindowLayout.findViewById(2131236948);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)popBackground.getLayoutParams();
    layoutParams.height = ViewUtils.dpToPx(40.0F);
    layoutParams.width = ViewUtils.dpToPx(164.0F);
    popBackground.setLayoutParams(layoutParams);
    popBackground.setAsyncImage(QzoneConfig.getInstance().getConfig("QzoneCover", "secondVisitorTabRedPocketPopBg", "http://cdn.example/aoi/sola/20161013160131_gwlVqT0rDA.png"));
    // Wrap-content size in both directions; the subclass routes dismiss, including one caused by
    // an outside touch, into the shrink animation.
    this.mSendRedPocketPopWindow = new SendRedPocketWarnPopWindow(this.mSendRedPocketPopWindowLayout, -2, -2);
    this.mSendRedPocketPopWindow.setOutsideTouchable(true);
    this.mSendRedPocketPopWindow.setTouchable(true);
    this.mSpringSystem = SpringSystem.create();
    // An end value of 1 means fully shown and 0 means hidden; the listener turns the current value
    // into a scale and closes the window once it comes to rest at 0.
    this.mPopAnimationSpring = this.mSpringSystem.createSpring().setSpringConfig(SpringConfig.fromBouncinessAndSpeed(5.0D, 10.0D)).addListener(new SimpleSpringListener()
    {
      @Override
      public void onSpringActivate(Spring spring)
      {
        // The pivot sits 20dp from the left edge at the top, so the hint grows out of and shrinks
        // into its top-left area near the tab.
        ViewUtils.setPivotX(QzoneMyVisitorTabActivity.this.mSendRedPocketPopWindowLayout, ViewUtils.dpToPx(20.0F));
        ViewUtils.setPivotY(QzoneMyVisitorTabActivity.this.mSendRedPocketPopWindowLayout, ViewUtils.dpToPx(0.0F));
      }

      // Only the hide direction ends here; resting at end value 1 keeps the window open.
      @Override
      public void onSpringAtRest(Spring spring)
      {
        // Really close the window once the shrink animation has finished
        if ((spring != null) && (spring.getEndValue() < 0.0001D))
          QzoneMyVisitorTabActivity.this.mSendRedPocketPopWindow.realDisMiss();
      }

      @Override
      public void onSpringUpdate(Spring spring)
      {
        QzoneMyVisitorTabActivity.this.setPopAnimationProgress((float)spring.getCurrentValue());
      }
    });
    // Bound to the main looper, so the runnable below touches views on the UI thread.
    this.mUIHandler = new Handler(Looper.getMainLooper());
    // Show the hint after 3 seconds, then hide it again 5 seconds later
    this.mUIHandler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        // The same runnable reposts itself, and this flag picks the branch: the first run finds it
        // false, shows and persists; the rerun finds it true and starts the hide. If the right tab
        // already hid the hint, setting the end value to 0 again changes nothing.
        if (!QzoneMyVisitorTabActivity.this.mHasShowRedPocketWarnView)
        {
          QzoneMyVisitorTabActivity.this.show();
          // Persisted as soon as the hint appears, so it is not scheduled again on a later launch
          // even if the activity closes during the 5 seconds.
          LocalConfig.putBool(QzoneMyVisitorTabActivity.this.KEY_SHOW_POP_VIEW, true);
          QzoneMyVisitorTabActivity.this.mHasShowRedPocketWarnView = true;
          QzoneMyVisitorTabActivity.this.mUIHandler.postDelayed(this, 5000L);
          return;
        }
        QzoneMyVisitorTabActivity.this.popAnimation(false);
      }
    }
    , 3000L);
  }

  private void initTab()
  {
    setLeftTab("我的访客");
    setLeftTabOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Switches the tab, restyles through onTabSelected and tracks the index; indices match the
        // order of the specs added below, visitors at 0 and red pocket at 1.
        QzoneMyVisitorTabActivity.this.tabHostActivity.setCurrentTab(0);
        QzoneMyVisitorTabActivity.this.onTabSelected(0);
        QzoneMyVisitorTabActivity.this.mCurrentTabIndex = 0;
      }
    });
    setRightTab("空间红包");
    setRightTabOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        QzoneMyVisitorTabActivity.this.tabHostActivity.setCurrentTab(1);
        QzoneMyVisitorTabActivity.this.onTabSelected(1);
        QzoneMyVisitorTabActivity.this.mCurrentTabIndex = 1;
      }
    });
    LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams)this.mBtnLeftTab.getLayoutParams();
    LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams)this.mBtnRightTab.getLayoutParams();
    // Wrap-content widths with 3dp side padding let each tab size itself to its label.
    leftParams.width = -2;
    rightParams.width = -2;
    this.mBtnLeftTab.setLayoutParams(leftParams);
    this.mBtnRightTab.setLayoutParams(rightParams);
    this.mBtnLeftTab.setPadding(ViewUtils.dpToPx(3.0F), 0, ViewUtils.dpToPx(3.0F), 0);
    this.mBtnRightTab.setPadding(ViewUtils.dpToPx(3.0F), 0, ViewUtils.dpToPx(3.0F), 0);
    this.tabHostActivity = ((TabHost)findViewById(16908306));
    setPluginTabHost((PluginTabHost)this.tabHostActivity);
    // Both tabs use the same activity class and differ only in the url extra and the RightFling
    // flag, which is true only for the visitor tab.
    Intent visitorIntent = new Intent().setClass(this, QzoneVisitorH5Activity.class);
    visitorIntent.putExtra("url", this.visitorUrl);
    visitorIntent.putExtra("RightFling", true);
    addTabSpec(this.tabHostActivity.newTabSpec("tag_visitors").setIndicator("tag_visitors"), "com.syteria.feed.ui.activity.QzoneVisitorH5Activity", visitorIntent);
    this.tabHostActivity.setOnTabChangedListener(new TabHost.OnTabChangeListener()
    {
      @Override
      public void onTabChanged(String tabId)
      {
        if (!"tag_visitors".equals(tabId))
          "tag_visitors_redpocket".equals(tabId);
      }
    });
    Intent redPocketIntent = new Intent().setClass(this, QzoneVisitorH5Activity.class);
    redPocketIntent.putExtra("url", this.visitorRedPocketUrl);
    redPocketIntent.putExtra("RightFling", false);
    addTabSpec(this.tabHostActivity.newTabSpec("tag_visitors_redpocket").setIndicator("tag_visitors_redpocket"), "com.syteria.feed.ui.activity.QzoneVisitorH5Activity", redPocketIntent);
    // Runs only after both specs exist, so a default index of 1 can select the red pocket tab.
    this.tabHostActivity.setCurrentTab(this.defaultPage);
    this.mCurrentTabIndex = this.defaultPage;
  }

  private void setStatusBarColor(int color)
  {
    if (this.mSystemBarComp != null)
      this.mSystemBarComp.setStatusBarColor(color);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qzone_my_visitor_tab_activity);
    // Read before initUI because initTab uses these fields; a missing index falls back to tab 0.
    this.visitorUrl = getIntent().getStringExtra("visitorUrl");
    this.visitorRedPocketUrl = getIntent().getStringExtra("visitorRedPocketUrl");
    this.defaultPage = getIntent().getIntExtra("visitorDefaultIndex", 0);
    initUI();
    // Fits system windows only when immersive mode is supported and the platform is at least Ice
    // Cream Sandwich.
    if (ImmersiveUtils.isSupporImmersive() == 1)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        this.vg.setFitsSystemWindows(true);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Reapplies styling for the last selected page, since onTabSelected keeps defaultPage up to
    // date.
    onTabSelected(this.defaultPage);
  }

  protected void onTabSelected(int page)
  {
    // Any other page value is ignored, leaving styling and defaultPage unchanged.
    if ((page == 0) || (page == 1))
    {
      if (page == 0)
      {
        setRightTabChecked(false);
        setLeftTabChecked(true);
        // The dot is shown the first time page 0 is styled, but the flag is only persisted when
        // the right tab is then opened while the dot is visible; otherwise the next launch shows
        // it again.
        if (!mHasShowRedPoint)
        {
          this.mRightTabDotView.setVisibility(View.VISIBLE);
          mHasShowRedPoint = true;
        }
        if (this.vg != null)
          this.vg.setBackgroundResource(2131035589);
        if (this.mSystemBarComp != null)
        {
          // The status bar color depends on whether switching to dark status bar mode succeeded.
          if (ImmersiveUtils.setStatusBarDarkMode(getWindow(), true))
            this.mSystemBarComp.setStatusBarColor(getResources().getColor(2131035589));
          else
            this.mSystemBarComp.setStatusBarColor(getResources().getColor(2131035462));
        }
        this.mBtnRightTab.setTextColor(-1);
      }
      else
      {
        setRightTabChecked(true);
        setLeftTabChecked(false);
        if (this.mRightTabDotView.getVisibility() == View.VISIBLE)
        {
          this.mRightTabDotView.setVisibility(View.GONE);
          LocalConfig.putBool(this.KEY_SHOW_RED_ROT, true);
        }
        // Opening the red pocket tab starts hiding the hint before the 5 second timeout.
        popAnimation(false);
        if (this.vg != null)
          this.vg.setBackgroundColor(-3064501);
        setStatusBarColor(-3064501);
        this.mBtnRightTab.setTextColor(-65536);
        // Reported on every selection of page 1, including the one made from onResume.
        ClickReport.report("451", "8", "2", true);
      }
      this.defaultPage = page;
    }
  }

  public float transition(float progress, float start, float end)
  {
    // Linear mapping from the range 0 to 1 onto start to end, e.g. progress 0.5 with start 10 and
    // end 20 gives 15; spring overshoot past 1 lands past end the same way.
    return (float)SpringUtil.mapValueFromRangeToRange(progress, 0.0D, 1.0D, start, end);
  }

  public void popAnimation(boolean show)
  {
    // Both fields are set only by initAnim, so once the hint has been seen this call does nothing.
    if ((this.mSendRedPocketPopWindowLayout != null) && (this.mPopAnimationSpring != null))
    {
      if (show)
      {
        // The layout is made visible before the spring starts growing it.
        this.mSendRedPocketPopWindowLayout.setVisibility(View.VISIBLE);
        this.mPopAnimationSpring.setEndValue(1.0D);
      }
      else
      {
        this.mPopAnimationSpring.setEndValue(0.0D);
      }
    }
  }

  @Override
  public Resources getResources()
  {
    // Split resources are loaded on each call before the base resources are returned.
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }

  public void setPopAnimationProgress(float progress)
  {
    // With start 0 and end 1 the scale equals the spring value, so the hint grows from nothing to
    // full size and may briefly exceed it while bouncing.
    float scale = transition(progress, 0.0F, 1.0F);
    ViewUtils.setScaleX(this.mSendRedPocketPopWindowLayout, scale);
    ViewUtils.setScaleY(this.mSendRedPocketPopWindowLayout, scale);
  }

  public void show()
  {
    int[] location = new int[2];
    this.mBtnRightTab.getLocationOnScreen(location);
    try
    {
      // Anchors the popup at the right tab's screen x and 35dp below its top; if showing throws,
      // the exception is dropped and the grow animation never starts.
      this.mSendRedPocketPopWindow.showAtLocation(this.mBtnRightTab, 0, location[0], location[1] + ViewUtils.dpToPx(35.0F));
      popAnimation(true);
      return;
    }
    catch (Exception ignored)
    {
    }
  }

  public class SendRedPocketWarnPopWindow extends PopupWindow
  {
    public SendRedPocketWarnPopWindow(View contentView, int width, int height)
    {
      super(contentView, width, height);
    }

    // Dismissing only starts the shrink animation; realDisMiss closes the window
    @Override
    public void dismiss()
    {
      // Only moves the spring toward 0; the listener calls realDisMiss once it comes to rest.
      QzoneMyVisitorTabActivity.this.popAnimation(false);
    }

    public void realDisMiss()
    {
      try
      {
        // Any exception while closing the window is swallowed.
        super.dismiss();
        return;
      }
      catch (Exception ignored)
      {
      }
    }
  }
}
