/*
 * Wraps an activity's content under a title bar and restyles that bar as a list scrolls.
 * setContentView puts the view beneath an inflated title root, and init then finds the title bar
 * group and its left and right views; the title, right container and progress bars come from stubs
 * inflated on first use. caculateTitleBarTransparentStatus maps the first list child's position to
 * an alpha from 0 to 255, and setTitleBarTranslate switches style at 75, with shared fade
 * animations showing or hiding the bar. onResume builds the immersive status bar once, and a
 * layout listener hides it while in multi-window mode.
 */
package com.syteria.common.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.proxy.albumcomponent.model.TitleBarHittingUnit;
import com.syteria.publish.business.QZonePublishQueue;
import com.syteria.util.AccessibilityUtils;
import com.syteria.util.EmotcationUtils;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.widget.FillLinearLayout;
import com.syteria.widget.LinerLayoutForListViewItem;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.immersive.ImmersiveTitleBar2;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.NetworkState;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Subclasses change behaviour by overriding the hooks needProgressBar, needCustomTitleBar,
 * onTitleClick, onBackEvent, setLeftViewName and initWithNoTitle.
 */
public class QZoneTitleBarActivity extends BaseActivity {
    /**
     * Passed to Window.addFlags in onResume, only on devices where immersive mode is supported.
     */
    private static final int FLAG_TRANSLUCENT_STATUS = 67108864;
    public static final int LAYER_TYPE_SOFTWARE = 1;
    public TextView centerView;
    public AlphaAnimation fadeIn;
    public AlphaAnimation fadeOut;
    private boolean isRightHighlightButton;
    protected TextView leftView;
    private int mDefaultTop;
    private boolean mIsMultiScreen;
    LayoutInflater mLayoutInflater;
    public SystemBarCompact mSystemBarComp;
    protected ViewGroup mTitleBarMask;
    protected ViewGroup mTitleContainer;
    public ImageView moreButton;
    protected ProgressBar progress;
    public View rightContainer;
    protected TextView rightHighLView;
    public TextView rightView;
    protected ImmersiveTitleBar2 statuasBarView;
    protected ViewGroup timeLineBar;
    protected TextView timeLineLeftView;
    protected ProgressBar timelineProgress;
    protected ImageView titleArrow;
    public ViewGroup titleRoot;
    protected ViewGroup vg;
    /**
     * When true, onResume builds SystemBarCompact with false as its second argument instead of
     * true. It must be set before the first onResume, because the bar is built only once.
     */
    public boolean mNeedStatusTrans = false;
    private boolean isDefaultStyle = true;
    /**
     * When true, setContentView(View) still builds the title root and runs init, but does not
     * install the root as the window content.
     */
    protected boolean isInTabActivity = false;
    protected int mLeftViewTextColor = 0;
    protected int mCenterViewTextColor = 0;
    protected int mRightViewTextColor = 0;
    /** The height of the status bar above the title bar (px). */
    protected int mStatusBarHeight;
    /**
     * Hides the status bar drawn by mSystemBarComp while in multi-window mode and shows it again
     * on leaving. Nothing happens until onResume has built mSystemBarComp, which happens only on
     * immersive-capable devices.
     */
    private TopGestureLayout.OnChangeMultiScreenListener mOnChangeMultiScreenListener = new TopGestureLayout.OnChangeMultiScreenListener() {
        public void onChangeMultiScreen(boolean isMultiScreen) {
            if (isMultiScreen) {
                if (QZoneTitleBarActivity.this.mSystemBarComp != null) {
                    QZoneTitleBarActivity.this.mSystemBarComp.setStatusBarVisible(false, 0);
                }
            } else if (QZoneTitleBarActivity.this.mSystemBarComp != null) {
                QZoneTitleBarActivity.this.mSystemBarComp.setStatusBarVisible(true, 0);
            }
        }
    };
    /**
     * Routes every default back button through onBackEvent, so overriding that method changes all
     * of them.
     */
    protected View.OnClickListener onBackListeger = new View.OnClickListener() {
        public void onClick(View view) {
            QZoneTitleBarActivity.this.onBackEvent();
        }
    };
    /**
     * Scroll distance in pixels over which alpha rises from 0 to 255. A value of 0 means it is not
     * yet computed; caculateTitleBarTransparentStatus fills it on its first call with a non-empty
     * list.
     */
    protected int mCompleteFadePosition = 0;
    protected int mFadeDuration = 0;
    protected int mTitleBarAlpha = 0;
    /**
     * Last alpha handled by setTitleBarTranslate. It starts at -1 so that the first real value,
     * which is in 0..255, always differs and is processed. The animation listener also reads it to
     * check whether a finished fade still matches the scroll state.
     */
    protected int mAlpha = -1;
    /**
     * True while resetTitleBarStyle's style is applied. Because it starts false, the first alpha
     * below 75 calls resetTitleBarStyle, while a first alpha of 75 or more changes nothing.
     */
    protected boolean isStyleChangeDefault = false;
    /**
     * Units that receive the scroll offset in calculateHittingUnits; they are filled through
     * addHittingUnits.
     */
    protected ArrayList<TitleBarHittingUnit> mHittingUnits = new ArrayList<TitleBarHittingUnit>();
    /**
     * One listener serves fadeIn and fadeOut for both the title container and the status bar view,
     * so each callback runs once per animated view.
     */
    private Animation.AnimationListener animListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            // A finished fade-out leaves the bar hidden and shows the mask in its place; the start
            // of fadeIn does the reverse.
            if (animation == QZoneTitleBarActivity.this.fadeOut) {
                if (QZoneTitleBarActivity.this.mTitleContainer != null)
                    QZoneTitleBarActivity.this.mTitleContainer.setVisibility(View.INVISIBLE);
                if (QZoneTitleBarActivity.this.statuasBarView != null)
                    QZoneTitleBarActivity.this.statuasBarView.setVisibility(View.INVISIBLE);
                if (QZoneTitleBarActivity.this.mTitleBarMask != null)
                    QZoneTitleBarActivity.this.mTitleBarMask.setVisibility(View.VISIBLE);
            }
            if (QZoneTitleBarActivity.this.mTitleContainer != null)
                QZoneTitleBarActivity.this.mTitleContainer.clearAnimation();
            if (QZoneTitleBarActivity.this.statuasBarView != null)
                QZoneTitleBarActivity.this.statuasBarView.clearAnimation();
            // The scroll alpha may cross 75 while a fade runs, so a finished fade is followed by
            // the opposite one when it no longer matches mAlpha. For example, if fadeIn ends with
            // mAlpha at 40, fadeOut starts.
            if (animation == QZoneTitleBarActivity.this.fadeIn) {
                if (QZoneTitleBarActivity.this.mAlpha < 75) {
                    if (QZoneTitleBarActivity.this.mTitleContainer != null)
                        QZoneTitleBarActivity.this.mTitleContainer.startAnimation(QZoneTitleBarActivity.this.fadeOut);
                    if (QZoneTitleBarActivity.this.statuasBarView != null)
                        QZoneTitleBarActivity.this.statuasBarView.startAnimation(QZoneTitleBarActivity.this.fadeOut);
                }
            } else if ((animation == QZoneTitleBarActivity.this.fadeOut) && (QZoneTitleBarActivity.this.mAlpha >= 75)) {
                if (QZoneTitleBarActivity.this.mTitleContainer != null)
                    QZoneTitleBarActivity.this.mTitleContainer.startAnimation(QZoneTitleBarActivity.this.fadeIn);
                if (QZoneTitleBarActivity.this.statuasBarView != null)
                    QZoneTitleBarActivity.this.statuasBarView.startAnimation(QZoneTitleBarActivity.this.fadeIn);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
            if (animation == QZoneTitleBarActivity.this.fadeIn) {
                if (QZoneTitleBarActivity.this.mTitleContainer != null)
                    QZoneTitleBarActivity.this.mTitleContainer.setVisibility(View.VISIBLE);
                if (QZoneTitleBarActivity.this.statuasBarView != null)
                    QZoneTitleBarActivity.this.statuasBarView.setVisibility(View.VISIBLE);
                if (QZoneTitleBarActivity.this.mTitleBarMask != null)
                    QZoneTitleBarActivity.this.mTitleBarMask.setVisibility(View.GONE);
            }
        }
    };

    // Shows an error toast, schedules a process kill and blocks the calling thread until then.
    protected void handleException(Throwable throwable, String message) {
        QZLog.e("exception", this.TAG + message, throwable);
        ToastUtil.showToast(2131627500);
        // The kill runs on a separate named handler thread after 500 ms, so the wait below on the
        // calling thread does not hold it up.
        QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").postDelayedTask(new Runnable() {
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
                , 500L);
        // Nothing in this class calls notify, so the caller stays here until the delayed kill. An
        // interrupt is only printed, and the method then returns to its caller.
        synchronized (this) {
            try {
                wait();
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
    }

    /**
     * Passes a scroll offset to each hitting unit. A unit whose target position is not yet known
     * retries the measurement on every call, and only measured units whose area contains the
     * offset receive a progress value. A null or empty list returns at once.
     */
    private void calculateHittingUnits(int offset) {
        if ((this.mHittingUnits == null) || (this.mHittingUnits.size() == 0))
            return;
        Iterator iterator = this.mHittingUnits.iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            TitleBarHittingUnit unit = (TitleBarHittingUnit) iterator.next();
            if (!unit.isPrecalculatOver) {
                unit.tryCalculateTargetViewAbsPos();
            }
            if ((unit.isPrecalculatOver) && (unit.isReachingArea(offset)))
                unit.onProgressChanged(unit.onCalculatingProgress(offset));
        }
    }

    /**
     * View.setLayerType exists only from API 11 onward, hence the SDK check; any failure is only
     * logged. A null view is ignored, which lets callers pass views that were never found.
     */
    public static void setLayerType(View v) {
        if (v == null)
            return;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            try {
                v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                QZLog.e("QzoneTitleBarActivity", "close software false", e);
            }
    }

    /**
     * The shadow is offset 0 horizontally and 1 pixel down. changeToSkinStyle passes radius 0 and
     * resetTitleBarStyle passes radius 1; a null view is skipped.
     */
    private void setShadowLayer(TextView textView, float radius) {
        if (textView != null)
            textView.setShadowLayer(radius, 0.0F, 1.0F, 2131034199);
    }

    public ViewGroup getVg() {
        return this.vg;
    }

    /**
     * Returns null when the centre view has not been created or has no text.
     */
    public String getTextTitle() {
        if ((this.centerView != null) && ((this.centerView instanceof TextView))) {
            CharSequence text = this.centerView.getText();
            if (text != null)
                return text.toString();
        }
        return null;
    }

    /**
     * Uses the same dimension that setContentView(int) adds to the status bar height to get
     * mDefaultTop.
     */
    public int getTitleBarHeight() {
        return getResources().getDimensionPixelSize(2131101749);
    }

    public TextView getRightView() {
        return this.rightView;
    }

    public boolean isStyleChangeDefault() {
        return this.isStyleChangeDefault;
    }

    public ViewGroup getmTitleContainer() {
        return this.mTitleContainer;
    }

    protected boolean isParsEmotTitle() {
        return true;
    }

    public boolean ismNeedStatusTrans() {
        return this.mNeedStatusTrans;
    }

    /**
     * Inflates the title stub only on the first call and caches the result in centerView. A
     * ViewStub can be inflated only once, so later calls return the cached view. It reads vg, so
     * init must have run first.
     */
    protected View onCreateCenterView() {
        if (this.centerView != null)
            return this.centerView;
        this.centerView = ((TextView) ((ViewStub) this.vg.findViewById(2131235187)).inflate());
        this.centerView.setFocusable(true);
        this.centerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onTitleClick(v);
            }
        });
        return this.centerView;
    }

    /** A tap on the title goes to {@link #onTitleClick(View)}; a screen may give the title another action. */
    public void setTitleTextClick(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onTitleClick(v);
                }
            });
        }
    }

    /** What a tap on the title does: nothing here; returns whether the tap was taken. */
    public boolean onTitleClick(View v) {
        return false;
    }

    /**
     * Called from init. It hides any earlier left view before taking the one inside the given
     * root, and wires it to onBackListeger so that a tap calls onBackEvent.
     */
    protected View onCreateLeftView(View view) {
        if (this.leftView != null)
            this.leftView.setVisibility(View.GONE);
        this.leftView = ((TextView) view.findViewById(2131235155));
        this.leftView.setOnClickListener(this.onBackListeger);
        setLayerType(this.leftView);
        this.leftView.setVisibility(View.VISIBLE);
        return this.leftView;
    }

    /**
     * No null check is made. If the root lacks the view, rightView stays null, and setRightButton
     * and setRightText then do nothing.
     */
    protected View onCreateRightView(View view) {
        this.rightView = ((TextView) view.findViewById(2131235177));
        setLayerType(this.rightView);
        return this.rightView;
    }

    /**
     * Inflates the right container stub only once, and later calls return unchanged. moreButton is
     * looked up inside the inflated container.
     */
    protected void onCreateRightContainer() {
        if (this.rightContainer != null)
            return;
        this.rightContainer = ((ViewStub) this.vg.findViewById(2131235163)).inflate();
        this.moreButton = ((ImageView) this.rightContainer.findViewById(2131235171));
        this.rightContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false after finishing; onBackListeger ignores the result.
     */
    public boolean onBackEvent() {
        finish();
        return false;
    }

    /**
     * For each unit that holds the given title bar widget, rebinds the unit to the new target view
     * and remeasures only when the target changed, then enables it. Units for other widgets are
     * left untouched.
     */
    public void resetUnitMeasure(View targetView, View titleBarWidget) {
        if ((this.mHittingUnits != null) && (this.mHittingUnits.size() > 0)) {
            Iterator iterator = this.mHittingUnits.iterator();
            while (true) {
                if (!iterator.hasNext())
                    return;
                TitleBarHittingUnit unit = (TitleBarHittingUnit) iterator.next();
                if (unit.containsTitleBarWidget(titleBarWidget)) {
                    if (!unit.containsTargetView(targetView)) {
                        unit.setmTargetView(targetView);
                        unit.tryCalculateTargetViewAbsPos();
                    }
                    unit.enable = true;
                }
            }
        }
    }

    public void disableUnit() {
        if ((this.mHittingUnits != null) && (this.mHittingUnits.size() > 0)) {
            Iterator iterator = this.mHittingUnits.iterator();
            while (true) {
                if (!iterator.hasNext())
                    return;
                ((TitleBarHittingUnit) iterator.next()).disableTitleBarWidget();
            }
        }
    }

    public void enableUnit() {
        if ((this.mHittingUnits != null) && (this.mHittingUnits.size() > 0)) {
            Iterator iterator = this.mHittingUnits.iterator();
            while (true) {
                if (!iterator.hasNext())
                    return;
                ((TitleBarHittingUnit) iterator.next()).enableTitleBarWidget();
            }
        }
    }

    /**
     * Safe to call repeatedly: it returns if the bar already exists or vg is missing. The timeline
     * progress is inflated only when timeLineBar was set, and both bars start hidden through
     * hideProgressBar.
     */
    protected void onCreateProgressBar() {
        if (this.progress != null)
            return;
        if (this.vg == null)
            return;
        if ((this.timelineProgress == null) && (this.timeLineBar != null))
            this.timelineProgress = ((ProgressBar) ((ViewStub) this.timeLineBar.findViewById(2131240162)).inflate());
        this.progress = ((ProgressBar) ((ViewStub) this.vg.findViewById(2131235197)).inflate());
        hideProgressBar();
    }

    /**
     * Does nothing unless needProgressBar returns true, and creates the bars on first use.
     */
    public final void showProgressBar() {
        if (!needProgressBar())
            return;
        onCreateProgressBar();
        if (this.progress != null)
            this.progress.setVisibility(View.VISIBLE);
        if (this.timelineProgress != null)
            this.timelineProgress.setVisibility(View.VISIBLE);
    }

    public final void hideProgressBar() {
        if (!needProgressBar())
            return;
        if (this.progress != null)
            this.progress.setVisibility(View.GONE);
        if (this.timelineProgress != null)
            this.timelineProgress.setVisibility(View.GONE);
    }

    /**
     * True only when progress exists and either is VISIBLE itself or the timeline bar is shown. A
     * shown timeline bar alone, with progress null, gives false.
     */
    protected final boolean isRefreshing() {
        boolean needProgressBar = needProgressBar();
        boolean timelineShown = false;
        if (!needProgressBar)
            return false;
        if (this.timelineProgress != null) {
            timelineShown = this.timelineProgress.isShown();
        }
        return (this.progress != null) && ((this.progress.getVisibility() == View.VISIBLE) || (timelineShown));
    }

    /**
     * Has an effect only after setRightHighlightButton has created the highlight view. Passing
     * true swaps the disabled plain button for the highlight; passing false swaps them back.
     */
    protected void enableRightHighlight(boolean highlight) {
        if ((this.rightHighLView != null) && (this.isRightHighlightButton))
            if (highlight) {
                this.rightView.setVisibility(View.GONE);
                this.rightHighLView.setVisibility(View.VISIBLE);
            } else {
                this.rightView.setVisibility(View.VISIBLE);
                this.rightHighLView.setVisibility(View.GONE);
            }
    }

    /**
     * Turns the list's scroll state into a title bar alpha, applies it through
     * setTitleBarTranslate and returns it. For a first child of one of the listed layout types,
     * top is its getTop minus offset; any other child gives -10000, which drives alpha to 255. A
     * null or empty list leaves top at 0.
     */
    public int caculateTitleBarTransparentStatus(AbsListView listView, int offset) {
        int top = 0;
        if ((listView != null) && (listView.getChildCount() != 0)) {
            View firstChild = listView.getChildAt(0);
            if ((firstChild instanceof LinerLayoutForListViewItem)
                    || (firstChild instanceof FillLinearLayout)
                    || (firstChild instanceof FrameLayout)
                    || (firstChild instanceof RelativeLayout)
                    || (firstChild instanceof LinearLayout)) {
                top = firstChild.getTop() - offset;
            } else {
                top = -10000;
            }
            if (this.mCompleteFadePosition <= 0) {
                // Computed once from dimension A plus 1.5 times (offset plus title bar height,
                // using integer division), minus dimension B, then halved. For example, A 300,
                // offset 0, height 100 and B 50 give 300 + 150 - 50 = 400, which halves to 200.
                this.mCompleteFadePosition = (int) (getResources().getDimension(2131101386) + 3 * (offset + getTitleBarHeight()) / 2 - getResources().getDimension(2131101755)) / 2;
                if (QZLog.isColorLevel())
                    QZLog.d(this.TAG, 2, "mCompleteFadePosition:" + this.mCompleteFadePosition);
            }
        }
        // Hitting units receive the scroll distance as a positive number.
        calculateHittingUnits(-1 * top);
        // Alpha begins to rise once the child has scrolled half the fade distance. With a fade
        // distance of 200: top -150 gives interpolate(50) = 63, and top -300 gives
        // interpolate(200) = 255.
        this.mTitleBarAlpha = interpolate(-(top + this.mCompleteFadePosition / 2));
        setTitleBarTranslate(this.mTitleBarAlpha);
        return this.mTitleBarAlpha;
    }

    /**
     * There is no duplicate check, so a unit added twice is processed twice on every scroll.
     */
    public void addHittingUnits(TitleBarHittingUnit unit) {
        if (this.mHittingUnits != null)
            this.mHittingUnits.add(unit);
    }

    /**
     * Maps position linearly onto 0..255 and clamps at both ends; it returns 0 while the fade
     * distance is unknown. With a distance of 400, position 100 gives 63 and position 120 gives
     * 76.
     */
    protected int interpolate(int position) {
        if (this.mCompleteFadePosition == 0)
            return 0;
        if (position >= this.mCompleteFadePosition)
            return 255;
        if (position <= 0)
            return 0;
        return (int) (position * 1.0D / this.mCompleteFadePosition * 255.0D);
    }

    protected boolean needProgressBar() {
        return true;
    }

    protected boolean needCustomTitleBar() {
        return true;
    }

    /**
     * leftView must already exist from init, because it is hidden before the stub is inflated. A
     * null listener falls back to onBackListeger. The stub is looked up in vg and can be inflated
     * only once.
     */
    protected void setLeftButton(int resId, View.OnClickListener listener) {
        this.leftView.setVisibility(View.GONE);
        this.leftView = ((TextView) ((ViewStub) this.vg.findViewById(2131235156)).inflate());
        setLayerType(this.leftView);
        this.leftView.setVisibility(View.VISIBLE);
        if (listener == null) {
            this.leftView.setOnClickListener(this.onBackListeger);
            return;
        }
        this.leftView.setOnClickListener(listener);
    }

    /**
     * Ignored if either argument is null. It shows the plain right view, disabled, with the text,
     * and adds a highlight copy to vg with the same layout params; the copy stays hidden until
     * enableRightHighlight(true). The cast requires RelativeLayout params, and each call adds
     * another view.
     */
    protected void setRightHighlightButton(String text, View.OnClickListener listener) {
        if ((text == null) || (listener == null))
            return;
        this.isRightHighlightButton = true;
        this.rightView.setVisibility(View.VISIBLE);
        this.rightView.setText(text);
        this.rightView.setEnabled(false);
        this.rightHighLView = ((TextView) getLayoutInflater().inflate(2131427755, null));
        setLayerType(this.rightHighLView);
        this.rightHighLView.setText(text);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rightView.getLayoutParams();
        this.vg.addView(this.rightHighLView, layoutParams);
        this.rightHighLView.setVisibility(View.GONE);
        this.rightHighLView.setOnClickListener(listener);
    }

    protected void setRightHighlightButton(int resId, View.OnClickListener listener) {
        setRightHighlightButton(getString(resId), listener);
    }

    /**
     * Also re-enables the view. A null listener keeps whatever click listener was set before.
     */
    protected void setRightButton(int resId, View.OnClickListener listener) {
        if (this.rightView == null)
            return;
        this.rightView.setVisibility(View.VISIBLE);
        this.rightView.setText(resId);
        this.rightView.setEnabled(true);
        if (listener != null)
            this.rightView.setOnClickListener(listener);
    }

    /**
     * Unlike setRightButton, this clears the background and takes the enabled state from the
     * caller.
     */
    protected void setRightText(int resId, View.OnClickListener listener, boolean enabled) {
        if (this.rightView != null) {
            this.rightView.setBackgroundResource(0);
            this.rightView.setVisibility(View.VISIBLE);
            this.rightView.setText(resId);
            this.rightView.setEnabled(enabled);
            if (listener != null)
                this.rightView.setOnClickListener(listener);
        }
    }

    /**
     * Acts only when alpha changes and the title views exist. At 75 or more it applies
     * changeToSkinStyle, and below 75 it applies resetTitleBarStyle, each only when the other
     * style is current, so repeated values within one band do nothing.
     */
    protected void setTitleBarTranslate(int alpha) {
        if ((this.vg == null) || (this.mTitleContainer == null) || (this.mAlpha == alpha))
            return;
        this.mAlpha = alpha;
        if (this.mAlpha >= 75) {
            if (this.isStyleChangeDefault) {
                this.isStyleChangeDefault = false;
                changeToSkinStyle();
            }
            return;
        }
        if (!this.isStyleChangeDefault) {
            this.isStyleChangeDefault = true;
            resetTitleBarStyle();
        }
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    /**
     * Null or empty titles are ignored. When needCustomTitleBar is false, the window title is set
     * as well, but the centre view is still created and filled. Emoji text is replaced before the
     * text and content description are set.
     */
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title))
            return;
        if (!needCustomTitleBar())
            super.setTitle(title);
        onCreateCenterView();
        String titleText = EmotcationUtils.replaceEmojiText(title.toString());
        this.centerView.setText(titleText);
        this.centerView.setContentDescription(AccessibilityUtils.setTitleDescription(titleText));
    }

    /**
     * mLayoutInflater and both fades are created here, so every setContentView variant and every
     * style change relies on onCreate having run first. Each fade lasts 300 ms and uses an
     * accelerate interpolator.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLayoutInflater = LayoutInflater.from(BaseApplicationImpl.getContext());
        this.mStatusBarHeight = ImmersiveUtils.getStatusBarHeight(this);
        this.fadeIn = new AlphaAnimation(0.0F, 1.0F);
        this.fadeIn.setDuration(300L);
        this.fadeIn.setInterpolator(this, android.R.anim.accelerate_interpolator);
        this.fadeIn.setAnimationListener(this.animListener);
        this.fadeOut = new AlphaAnimation(1.0F, 0.0F);
        this.fadeOut.setDuration(300L);
        this.fadeOut.setInterpolator(this, android.R.anim.accelerate_interpolator);
        this.fadeOut.setAnimationListener(this.animListener);
        BuglyLog.i("BuglyQzone", getSimpleClass() + " onCreate()");
    }

    public void onResume() {
        super.onResume();
        if (QZLog.isColorLevel()) {
            QZLog.d(this.TAG, 2, "support:" + ImmersiveUtils.isSupporImmersive() + " sdk:" + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                QZLog.d(this.TAG, 2, "FEATURE_NO_TITLE:" + getWindow().hasFeature(1));
        }
        QZonePublishQueue.getInstance();
        // The pending leave-Wi-Fi dialog is shown only when not on Wi-Fi, and the static flag is
        // then cleared so that no later resume shows it again.
        if ((QZonePublishQueue.hasDialogNotShow) && (!NetworkState.isWifiConn())) {
            QZonePublishQueue.getInstance().showLeaveWifiDialog(getTopActivity());
            QZonePublishQueue.getInstance();
            QZonePublishQueue.hasDialogNotShow = false;
        }
        BuglyLog.i("BuglyQzone", getSimpleClass() + " onResume()");
        int color;
        // Runs once per activity, because later resumes return as soon as mSystemBarComp exists.
        // The second colour is used when dark status bar mode succeeds, and dark mode is switched
        // off again while the title bar mask is visible.
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            if (this.mSystemBarComp != null)
                return;
            try {
                getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
            } catch (Throwable throwable) {
                QZLog.e("exception", getSimpleClass() + " onResume()", throwable);
            }
            color = getResources().getColor(2131035462);
            if (ImmersiveUtils.setStatusBarDarkMode(getWindow(), true))
                color = getResources().getColor(2131035589);
            if (!ismNeedStatusTrans()) {
                this.mSystemBarComp = new SystemBarCompact(this, true, color);
                this.mSystemBarComp.init();

            } else {
                this.mSystemBarComp = new SystemBarCompact(this, false, color);
                this.mSystemBarComp.init();
            }
            if ((this.mTitleBarMask != null) && (this.mTitleBarMask.getVisibility() == View.VISIBLE))
                ImmersiveUtils.setStatusBarDarkMode(getWindow(), false);
        }
    }

    public void onPause() {
        super.onPause();
        BuglyLog.i("BuglyQzone", getSimpleClass() + " onPause()");
    }

    public void onStop() {
        super.onStop();
        BuglyLog.i("BuglyQzone", getSimpleClass() + " onStop()");
    }

    public void onDestroy() {
        super.onDestroy();
        BuglyLog.i("BuglyQzone", getSimpleClass() + " onDestroy()");
    }

    public void initWithNoTitle() {
    }

    /**
     * Style for alpha 75 and above: title texts take one colour, the left view gets another icon,
     * and a hidden title container and status bar view fade in. Text shadows are removed.
     */
    public void changeToSkinStyle() {
        if (this.leftView != null) {
            this.leftView.setTextColor(getResources().getColor(2131035422));
            this.leftView.setCompoundDrawablesWithIntrinsicBounds(2131172381, 0, 0, 0);
        }
        if (this.centerView != null)
            this.centerView.setTextColor(getResources().getColor(2131035422));
        if (this.rightView != null)
            this.rightView.setTextColor(getResources().getColor(2131035422));
        if ((this.mTitleContainer != null) && (this.fadeIn != null) && (this.mTitleContainer.getVisibility() != View.VISIBLE)) {
            this.mTitleContainer.clearAnimation();
            this.mTitleContainer.startAnimation(this.fadeIn);
        }
        if ((this.statuasBarView != null) && (this.fadeIn != null) && (this.statuasBarView.getVisibility() != View.VISIBLE)) {
            this.statuasBarView.clearAnimation();
            this.statuasBarView.startAnimation(this.fadeIn);
        }
        setShadowLayer(this.centerView, 0.0F);
        setShadowLayer(this.leftView, 0.0F);
        setShadowLayer(this.rightView, 0.0F);
    }

    /**
     * Style for alpha below 75: a different colour and icon are applied, and a visible container
     * and status bar view fade out. The vg background is cleared and a 1-pixel shadow is added.
     */
    public void resetTitleBarStyle() {
        if (this.leftView != null) {
            this.leftView.setTextColor(getResources().getColor(2131035425));
            this.leftView.setCompoundDrawablesWithIntrinsicBounds(2131172382, 0, 0, 0);
        }
        if (this.centerView != null)
            this.centerView.setTextColor(getResources().getColor(2131035425));
        if (this.rightView != null)
            this.rightView.setTextColor(getResources().getColor(2131035425));
        if ((this.mTitleContainer != null) && (this.fadeOut != null) && (this.mTitleContainer.getVisibility() == View.VISIBLE)) {
            this.mTitleContainer.clearAnimation();
            this.mTitleContainer.startAnimation(this.fadeOut);
        }
        if ((this.statuasBarView != null) && (this.fadeOut != null) && (this.statuasBarView.getVisibility() == View.VISIBLE)) {
            this.statuasBarView.clearAnimation();
            this.statuasBarView.startAnimation(this.fadeOut);
        }
        if (this.vg != null)
            this.vg.setBackgroundResource(0);
        setShadowLayer(this.centerView, 1.0F);
        setShadowLayer(this.leftView, 1.0F);
        setShadowLayer(this.rightView, 1.0F);
    }

    /**
     * Finds the title container by id on first use and returns its layout height, or 0 when it
     * cannot be found.
     */
    public int getTransparentTitleBar() {
        if (this.mTitleContainer == null)
            this.mTitleContainer = ((ViewGroup) findViewById(2131238113));
        if (this.mTitleContainer == null)
            return 0;
        return this.mTitleContainer.getLayoutParams().height;
    }

    public String getSimpleClass() {
        return getClass().getSimpleName();
    }

    /**
     * Ignores its argument and always installs titleRoot.
     */
    public void superSetContentView(View view) {
        super.setContentView(this.titleRoot);
    }

    /**
     * Replaces the content below the title bar after setContentView has run. The window feature
     * here is the same id that onResume logs as FEATURE_NO_TITLE. Requesting it after content
     * exists can throw, so any failure there is only logged.
     */
    public void setLaterContentView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            try {
                if (!getWindow().hasFeature(1))
                    requestWindowFeature(1);
            } catch (Throwable throwable) {
                QLog.e(this.TAG, 1, "setLaterContentView has exception", throwable);
            }
        try {
            // With at least two children, the last child is treated as the earlier content and
            // swapped for the new view. Otherwise the view becomes the whole content, with no
            // title bar.
            if ((this.titleRoot != null) && (this.titleRoot.getChildCount() >= 2)) {
                this.titleRoot.removeViewAt(-1 + this.titleRoot.getChildCount());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Uses the same layout rule as setContentView(View), anchored to the title bar
                // group id that init reads into vg.
                layoutParams.addRule(3, 2131238114);
                this.titleRoot.addView(view, layoutParams);
                super.setContentView(this.titleRoot);
            } else {
                super.setContentView(view);
            }
        } catch (Throwable throwable) {
            handleException(throwable, " setLaterContentView has exception");
            return;
        }


    }

    public void setLaterContentViewWithNoTitle(View view) {
        setLaterContentView(view);
        initWithNoTitle();
    }

    /**
     * Any failure during inflation or setup goes to handleException, which blocks this thread.
     */
    public void setLaterContentViewWithNoTitle(int layoutResId) {
        try {
            setLaterContentView(this.mLayoutInflater.inflate(layoutResId, null, false));
            initWithNoTitle();
            return;
        } catch (Throwable throwable) {
            handleException(throwable, " setLaterContentView has exception");
        }

    }

    /**
     * Installs the inflated layout as plain Activity content, with no title root, and never calls
     * init. As a result leftView, vg and the title views stay null.
     */
    public void setContentViewWithNoTitle(int layoutResId) {
        try {
            super.setContentView(this.mLayoutInflater.inflate(layoutResId, null, false));
            initWithNoTitle();
            return;
        } catch (Throwable throwable) {
            handleException(throwable, " setLaterContentView has exception");
        }

    }

    /**
     * Inflates with the application-context inflater and watches the content's bounds on API 11
     * and above. It then hands the view to setContentView(View), which wraps it under the title
     * bar.
     */
    public void setContentView(int layoutResId) {
        try {
            final View contentView = this.mLayoutInflater.inflate(layoutResId, null, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Expected content top outside multi-window mode: title bar height plus status bar
                // height.
                this.mDefaultTop = (getResources().getDimensionPixelSize(2131101749) + ImmersiveUtils.getStatusBarHeight(this));
                // Detects entering or leaving multi-window mode from changes of the content bounds.
                contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Skips layouts whose bounds are unchanged, as well as the first layout,
                        // which goes from all-zero to all-non-zero bounds.
                        if (((left == oldLeft) && (right == oldRight) && (top == oldTop) && (bottom == oldBottom)) || ((oldLeft == 0) && (oldRight == 0) && (oldTop == 0) && (oldBottom == 0) && (left != 0) && (right != 0) && (top != 0) && (bottom != 0)))
                            return;
                        boolean isMultiScreen;
                        // Taken together, the conditions mean multi-window whenever top and bottom
                        // both shrank, or top is more than 5 px less than mDefaultTop. For
                        // example, a title of 100 and a status bar of 50 give 150, so any top
                        // below 145 counts.
                        if (((top < oldTop) && (bottom < oldBottom)) || ((top == oldTop) && (top < -5 + QZoneTitleBarActivity.this.mDefaultTop) && ((right != oldRight) || (bottom != oldBottom))) || (top < -5 + QZoneTitleBarActivity.this.mDefaultTop))
                            isMultiScreen = true;
                        else
                            isMultiScreen = false;
                        // The listener is told only when the state actually changes.
                        if (QZoneTitleBarActivity.this.mIsMultiScreen != isMultiScreen) {
                            QZoneTitleBarActivity.this.mIsMultiScreen = isMultiScreen;
                            if (QZoneTitleBarActivity.this.mOnChangeMultiScreenListener != null)
                                QZoneTitleBarActivity.this.mOnChangeMultiScreenListener.onChangeMultiScreen(QZoneTitleBarActivity.this.mIsMultiScreen);
                        }
                    }
                }
                );
            }
            setContentView(contentView);
            return;
        } catch (Throwable throwable) {
            handleException(throwable, " setContentView has exception");
        }
    }

    /**
     * Wraps the view under the inflated title root, padding the root by the status bar height on
     * immersive devices. It installs the root unless isInTabActivity is set, then runs init to
     * find the title views.
     */
    public void setContentView(View view) {
        try {
            this.titleRoot = ((ViewGroup) this.mLayoutInflater.inflate(2131429165, null));
            if ((ImmersiveUtils.isSupporImmersive() == 1)) {
                this.titleRoot.setFitsSystemWindows(true);
                this.titleRoot.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(3, 2131238114);
            this.titleRoot.addView(view, layoutParams);

            if (!this.isInTabActivity)
                superSetContentView(this.titleRoot);

            init(getIntent(), this.titleRoot);
            return;
        } catch (Throwable throwable) {
            handleException(throwable, " setContentView has exception");
        }
    }

    /**
     * Uses the layout as the whole window content and looks up the title views in the decor view,
     * so the layout itself must contain them.
     */
    public void setContentViewNoTitle(int layoutResId) {
        super.setContentView(layoutResId);
        init(getIntent(), getWindow().getDecorView());
    }

    public void setContentViewNoTitleWithoutInit(View view) {
        // requestWindowFeature fails once content has been set, so this must be the first content
        // call. init is not run afterwards.
        requestWindowFeature(1);
        super.setContentView(view);
    }

    /**
     * Runs only once, since a non-null leftView means the title views are already set up. vg is
     * the title bar group from which every later stub inflation reads.
     */
    protected void init(Intent intent, View view) {
        if (this.leftView != null)
            return;
        this.vg = ((ViewGroup) view.findViewById(2131238114));
        setLayerType(this.vg);
        onCreateLeftView(view);
        onCreateRightView(view);
        setLeftViewName(intent);
    }

    /**
     * Hook that receives the launching intent; it does nothing here.
     */
    protected void setLeftViewName(Intent intent) {
    }

    public void setLeftViewName(int resId) {
    }

    /**
     * Returns the current title text, or a fixed string resource when the title is empty or
     * missing.
     */
    public String setLastActivityName() {
        if ((this.centerView != null) && (this.centerView.getText() != null) && (this.centerView.getText().length() != 0))
            return this.centerView.getText().toString();
        return getString(2131624943);
    }

    public Activity getActivity() {
        return this;
    }
}
