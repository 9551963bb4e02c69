/*
 * A vertically draggable FrameLayout that hangs a widget on a rope from the top of its parent and
 * switches it between a shown and a packed state. A press on the view whose id is in
 * moveableViewId is intercepted once the finger travels 20 raw pixels; onTouchEvent then moves the
 * layout by rewriting its topMargin. Releasing after a drag slides the layout up out of sight and
 * flips curState, and onPacked or onShow swap the rope drawable and size, bounce the layout back
 * down, stop or start the video, update the per-uin packed day in LocalConfig and send reports.
 * init(uin) must run first, since the packed day is read and written under ownerUin, and the
 * parent must give this view MarginLayoutParams.
 */
package com.syteria.eventwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.config.BaseConfig;
import com.syteria.config.LocalConfig;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.report.lp.LpReportInfo_pf00064;

public class QzoneEventWidgetDragableLayout extends FrameLayout {
    // 用于获取到上次打包状态的key
    private static final String KEY_LAST_PACKED_TIME = "last_packed_time";
    //用于获取显示气泡描述控制的key
    public static final String KEY_SHOW_BUBBLE_DESC = "show_bubble_desc";

    /**
     * Milliseconds in one day (86,400,000, which fits in an int); integer division of
     * currentTimeMillis by this gives a whole-day count, and that count is what
     * KEY_LAST_PACKED_TIME stores.
     */
    private static final int DAY_TIME_MILLIS = 24 * 60 * 60 * 1000;

    public static final int STATE_SHOW = 0;// 显示状态
    public static final int STATE_PACKED = 1;// 打包状态

    // 各种高度
    private static final int SHOW_HEIDHT = ViewUtils.dip2px(173);// 展示的高度
    private static final int PACKED_HEIGHT = ViewUtils.dip2px(100);// 打包的高度
    /**
     * The resting topMargin is the visible height minus FULL_HEIGHT, so a shown widget sits at
     * 173dp - 244dp = -71dp and a packed one at 100dp - 244dp = -144dp, with the rest above the
     * parent's top edge; a topMargin of -FULL_HEIGHT hides it completely.
     */
    private static final int FULL_HEIGHT = ViewUtils.dip2px(244);// 绳子+widget加起来的最大高度

    private static final int ROPE_SHOW_HEIGHT = ViewUtils.dip2px(171);// 显示的时候绳子的高度
    private static final int ROPE_SHOW_WIDTH = ViewUtils.dip2px(3);// 显示的时候绳子的宽度

    private static final int ROPE_PACKED_HEIGHT = ViewUtils.dip2px(190);// 打包的时候绳子的高度
    private static final int ROPE_PACKED_WIDTH = ViewUtils.dip2px(20);// 打包的时候绳子的宽度

    /**
     * Screen width minus 151dp (53 + 42 + 56) of surrounding space, computed once when the class
     * loads.
     */
    private static final int BUBBLE_TEXT_MAX_WIDTH = BaseConfig.getScreenWidth()
            - com.syteria.util.ViewUtils.dip2px(53 + 42 + 56);// Bubble最大宽度

    /**
     * Overwritten by initState during init, then flipped by the drag-release animation or set
     * directly by setPackedState and setShowState.
     */
    private int curState = STATE_SHOW;// 当前状态

    /**
     * Raw screen Y of the last ACTION_DOWN on the handle; only the intercept path sets it, as the
     * origin for the 20px threshold.
     */
    private int lastDownPosY = 0;
    /**
     * Offset between the finger's raw Y and the layout's topMargin at press time, so topMargin =
     * rawY - _yDelta keeps the grabbed point under the finger; e.g. a press at rawY 300 with
     * topMargin -71 gives 371, and moving to rawY 250 sets topMargin -121.
     */
    private int _yDelta;
    /**
     * Reused buffer for getLocationOnScreen, so each hit test avoids allocating an array.
     */
    private int[] location = new int[2];
    /**
     * Set only once an ACTION_MOVE reaches onTouchEvent; ACTION_UP toggles the state only when it
     * is true, so a plain tap never does.
     */
    private boolean isDraged = false;
    /**
     * Whether the current gesture began inside the handle; it gates both interception and
     * movement.
     */
    private boolean hasDragedView = false;

    private ImageView ropeImageView;
    private TextView bubbleTextView;
    private View widgetLayout;
    private QzoneEventWidgetVideoView videoView;
    private Drawable ropeDrawable;
    private Drawable switchDrawable;
    /**
     * Id of the child that acts as the drag handle; findViewById runs on each ACTION_DOWN, so a
     * change takes effect at the next gesture.
     */
    private int moveableViewId;
    private long ownerUin;

    public QzoneEventWidgetDragableLayout(Context context) {
        this(context, null);
    }

    public QzoneEventWidgetDragableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QzoneEventWidgetDragableLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(long uin) {
        ownerUin = uin;
        initState();
    }

    private void initState() {
        // A uin with no stored day reads 0, so the difference below is large and the widget starts
        // shown.
        int lastPacketTime = LocalConfig.getInt4Uin(KEY_LAST_PACKED_TIME, 0, ownerUin);
        int curTime = (int) (System.currentTimeMillis() / DAY_TIME_MILLIS);
        // Stays packed only within the same day count it was packed on; e.g. packed on day N and
        // checked on day N + 1 gives 1, so it shows again.
        int curState = curTime - lastPacketTime >= 1 ? STATE_SHOW : STATE_PACKED;
        this.curState = curState;
    }

    public void setMoveableViewId(int viewId) {
        this.moveableViewId = viewId;
    }

    public int getCurState() {
        return curState;
    }

    /**
     * Takes the gesture from the children only when it started on the handle and has since moved
     * at least 20 raw pixels up or down; taps, and gestures that start elsewhere, stay with the
     * children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int motionEvent = ev.getActionMasked();
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are compared with the handle's on-screen rectangle, so
                // the test does not depend on how deeply the handle is nested.
                View targetView = findViewById(moveableViewId);
                if (isTouchPointInView(targetView, rawX, rawY)) {
                    final MarginLayoutParams lParams = (MarginLayoutParams) getLayoutParams();
                    // Captured here because, once a child has consumed the ACTION_DOWN,
                    // onTouchEvent only starts receiving events after interception and never sees
                    // this press.
                    _yDelta = rawY - lParams.topMargin;
                    isDraged = false;
                    hasDragedView = true;
                    lastDownPosY = rawY;
                } else {
                    hasDragedView = false;
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The 20 is in raw pixels rather than dp.
                if (hasDragedView && Math.abs(lastDownPosY - rawY) >= 20) {
                    return true;
                }
                break;
            }
            default:
                break;
        }

        return false;
    }

    /**
     * Depth-first search for the first leaf (non-ViewGroup) view whose on-screen rectangle
     * contains the raw point; ViewGroups are never returned themselves, and null means no leaf
     * matched.
     */
    public View getViewAtViewGroup(int x, int y) {
        return findViewByXY(this, x, y);
    }

    private View findViewByXY(View view, int x, int y) {
        View targetView = null;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                targetView = findViewByXY(viewGroup.getChildAt(i), x, y);
                if (targetView != null) {
                    return targetView;
                }
            }
        } else {
            targetView = getTouchTarget(view, x, y);
        }
        return targetView;
    }

    private View getTouchTarget(View view, int x, int y) {
        if (isTouchPointInView(view, x, y)) {
            return view;
        }
        return null;
    }

    /**
     * Edges are inclusive and the size comes from the measured dimensions, so the hit box is
     * [left, left + measuredWidth] by [top, top + measuredHeight]; a null view never matches.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every action except an ACTION_DOWN outside the handle or an ACTION_MOVE
     * with no handle press, so the rest of a handle gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int motionEvent = ev.getActionMasked();
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN: {
                View targetView = findViewById(moveableViewId);
                if (isTouchPointInView(targetView, rawX, rawY)) {
                    // This path runs when no child consumed the ACTION_DOWN; it recomputes the
                    // offset but leaves lastDownPosY unchanged.
                    final MarginLayoutParams lParams = (MarginLayoutParams) getLayoutParams();
                    _yDelta = rawY - lParams.topMargin;
                    isDraged = false;
                    hasDragedView = true;
                } else {
                    hasDragedView = false;
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                // Any drag that produced at least one move toggles the state on release, however
                // short it was.
                if (isDraged) {
                    onDragRelease(ev);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!hasDragedView) {
                    return false;
                }
                isDraged = true;
                MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                // Clamps topMargin to at most 0, so the layout can be pulled upward freely but
                // never pushed down past a zero margin; e.g. _yDelta 371 and rawY 400 gives 29,
                // which is clamped to 0.
                if (rawY - _yDelta >= 0) {
                    layoutParams.topMargin = 0;
                } else {
                    layoutParams.topMargin = rawY - _yDelta;
                }
                // setLayoutParams requests a new layout, and that is what actually moves the view
                // on each move event.
                setLayoutParams(layoutParams);
                break;
        }

        return true;
    }

    /**
     * Slides the layout from its current margin up to -FULL_HEIGHT over 200ms; e.g. from -71dp the
     * Y delta is -244dp + 71dp = -173dp. It then commits that margin and switches state, and
     * onPacked or onShow animates the layout back down. The ev argument is not read.
     */
    public void onDragRelease(MotionEvent ev) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                layoutParams.leftMargin, TranslateAnimation.ABSOLUTE, layoutParams.leftMargin,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, -FULL_HEIGHT
                - layoutParams.topMargin);
        translateAnimation.setDuration(200);
        // Holds the last translated frame until onAnimationEnd applies the same position through
        // topMargin, so the view does not flash back to its old place first.
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The filled translation must be cleared before the margin is set; otherwise it
                // would be added on top of the new margin and the view would end up twice as far
                // up.
                clearAnimation();
                MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                layoutParams.topMargin = -FULL_HEIGHT;
                setLayoutParams(layoutParams);
                // The new state depends only on the old one, not on the drag direction: a release
                // while shown always packs, and a release while packed always shows.
                if (curState == STATE_SHOW) {
                    curState = STATE_PACKED;
                    onPacked();
                } else {
                    curState = STATE_SHOW;
                    onShow();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(translateAnimation);
    }

    /**
     * Looks up the three children once and caches them, so repeated calls are cheap; the bubble's
     * max width and 1dp white shadow are applied only at that first lookup.
     */
    private void initViews() {
        if (ropeImageView == null) {
            ropeImageView = (ImageView) findViewById(R.id.qzone_widget_rope_iv);
        }

        if (widgetLayout == null) {
            widgetLayout = findViewById(R.id.qzone_widget_layout);
        }

        if (bubbleTextView == null) {
            bubbleTextView = (TextView) findViewById(R.id.qzone_widget_bubble_tv);
            bubbleTextView.setMaxWidth(BUBBLE_TEXT_MAX_WIDTH);
            bubbleTextView.setShadowLayer(com.syteria.util.ViewUtils.dip2px(1), com.syteria.util.ViewUtils.dip2px(1),
                    com.syteria.util.ViewUtils.dip2px(1), Color.WHITE);
        }
    }

    /**
     * Stores the drawables that setPackedState and setShowState apply later, and places the layout
     * at the resting margin for the given state without animation; curState is not changed.
     */
    public void setStateDrawable(Drawable ropeDrawable, Drawable switchDrawable, boolean isShow) {
        this.ropeDrawable = ropeDrawable;
        this.switchDrawable = switchDrawable;

        int translationY = isShow ? SHOW_HEIDHT : PACKED_HEIGHT;
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.topMargin = translationY - FULL_HEIGHT;
        setLayoutParams(layoutParams);
    }

    /**
     * Changes the visuals only: the switch drawable at 20dp by 190dp becomes the handle and the
     * widget body is hidden. There is no animation, persistence or report, unlike onPacked.
     */
    public void setPackedState() {
        curState = STATE_PACKED;
        initViews();
        ropeImageView.setImageDrawable(switchDrawable);
        MarginLayoutParams layoutParams = (MarginLayoutParams) ropeImageView.getLayoutParams();
        layoutParams.width = ROPE_PACKED_WIDTH;
        layoutParams.height = ROPE_PACKED_HEIGHT;
        ropeImageView.setLayoutParams(layoutParams);
        widgetLayout.setVisibility(View.GONE);
        setMoveableViewId(R.id.qzone_widget_rope_iv);
    }

    public void setShowState() {
        curState = STATE_SHOW;
        initViews();
        ropeImageView.setImageDrawable(ropeDrawable);
        MarginLayoutParams layoutParams = (MarginLayoutParams) ropeImageView.getLayoutParams();
        layoutParams.width = ROPE_SHOW_WIDTH;
        layoutParams.height = ROPE_SHOW_HEIGHT;
        ropeImageView.setLayoutParams(layoutParams);
        widgetLayout.setVisibility(View.VISIBLE);
        // The handle id depends on the state and takes effect at the next ACTION_DOWN.
        setMoveableViewId(2131238257);
        // startVideo checks curState, so setting it earlier in this method is what allows playback
        // to start.
        startVideo();
    }

    /**
     * Runs after a release while shown: switches the visuals, bounces the layout to the packed
     * rest position, stops the video and stores today's day count, so initState keeps the widget
     * packed for the rest of that day.
     */
    public void onPacked() {
        initViews();
        setPackedState();
        startStateChangeAnimation(false);
        stopVideo();
        // 统计被折叠的次数
        LocalConfig.putInt4Uin(KEY_LAST_PACKED_TIME, (int) (System.currentTimeMillis() / DAY_TIME_MILLIS), ownerUin);
        LpReportInfo_pf00064.report(302, 85, 3);
    }

    /**
     * Runs after a release while packed. Removing the stored day makes the next initState read 0
     * and start shown. If the bubble is visible, the delayed task also writes 0 under
     * KEY_SHOW_BUBBLE_DESC.
     */
    public void onShow() {
        initViews();
        setShowState();
        startStateChangeAnimation(true);
        // 打开的时候如果有展示气泡的情况，在5S后自动隐藏气泡
        if (bubbleTextView.getVisibility() == VISIBLE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    bubbleTextView.setVisibility(GONE);
                    LocalConfig.putInt4Uin(KEY_SHOW_BUBBLE_DESC, 0, ownerUin);
                }
            }, 5000);
        }
        // Remove KEY_LAST_PACKED_TIME
        LocalConfig.remove4Uin(KEY_LAST_PACKED_TIME, ownerUin);
        // 统计露出的次数
        LpReportInfo_pf00064.report(302, 85, 4);
        // Showing sends two reports; this second one has the same arguments as the one in
        // onParentVisible.
        LpReportInfo_pf00064.report(302, 85, 1);
    }

    /**
     * Bounces the layout down by the visible height over 400ms, then sets topMargin to that height
     * minus FULL_HEIGHT. It expects the layout to start at -FULL_HEIGHT, where onDragRelease
     * leaves it; e.g. 173dp down from -244dp ends at -71dp.
     */
    public void startStateChangeAnimation(boolean isShow) {
        initViews();
        int translationY = isShow ? SHOW_HEIDHT : PACKED_HEIGHT;
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                layoutParams.leftMargin, TranslateAnimation.ABSOLUTE, layoutParams.leftMargin,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, translationY);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setInterpolator(new BounceInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                layoutParams.topMargin = translationY - FULL_HEIGHT;
                setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
    }

    /**
     * Only in the packed state: reveals the bubble and shakes the layout 50 raw pixels down and
     * back. With five repeats in reverse mode there are six 200ms passes, about 1.2s in total, and
     * the last pass ends at the start, so with fill-after off nothing needs resetting.
     */
    public void startDataChangedAnimaation() {
        if (curState == STATE_SHOW) {
            return;
        }
        initViews();
        // 显示气泡item
        bubbleTextView.setVisibility(VISIBLE);

        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                layoutParams.leftMargin, TranslateAnimation.ABSOLUTE, layoutParams.leftMargin,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 50);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(false);
        translateAnimation.setRepeatCount(5);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
    }

    public void setVideoView(QzoneEventWidgetVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Resumes video only while shown, but reports every time the parent becomes visible, whatever
     * the state.
     */
    public void onParentVisible() {
        if (curState == STATE_SHOW) {
            startVideo();
        }
        LpReportInfo_pf00064.report(302, 85, 1);
    }

    /**
     * While packed nothing is stopped here, because onPacked already stopped the video.
     */
    public void onParentGone() {
        if (curState == STATE_SHOW) {
            stopVideo();
        }
    }

    /**
     * Both video methods do nothing until setVideoView has supplied a view.
     */
    public void stopVideo() {
        if (videoView != null) {
            videoView.stopPlay();
        }
    }

    public void startVideo() {
        // The curState guard means a packed widget never starts playback, even through
        // setShowState or onParentVisible.
        if (videoView != null && curState == STATE_SHOW) {
            videoView.startPlay();
        }
    }
}
