/*
 * Base class for canvas ad components, built on FrameLayout, that subclasses fill from component
 * data. update() calls onUpdate() only when isEmptyData() is false, and it marks the view as used.
 * Subclasses record their laid-out size in componentWidth and componentHeight.
 * doCheckComponentUserVisible() measures how much of getUserVisibleView() is on screen and passes
 * the percent to onViewShowPercentChange(). It calls onUserVisible() once that percent passes
 * userVisiblePercent. The context used to open links is held separately through attachContext().
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.FLog;

public abstract class CanvasBaseView extends FrameLayout {
    /**
     * Shared by every instance and re-read by getScreenWidth() only when the display orientation
     * changes; lastOrientation starts at -1, so the first call always reads the display.
     */
    private static int screenWidth;
    private static int lastOrientation = -1;
    protected int containerPosition;

    protected boolean hasUsed;
    protected int itemPosition;
    /**
     * The threshold is strict: 67 percent does not count as user-visible, but 68 does.
     */
    protected int userVisiblePercent = 67;
    protected float density;
    protected Context mContext;
    protected int componentHeight = 0;
    protected int componentWidth = 0;
    public boolean hasUserVisible = false;

    public CanvasBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public abstract void reset();

    public void update() {
        if (!isEmptyData()) {
            // hasUsed becomes true only when there is data to show; setUsed() can also change it
            // directly.
            hasUsed = true;
            onUpdate();
        }
    }

    /**
     * 在实现CanvasBaseView时，请先检查ComponentData是否为空，如果为空，请不要创建View
     */
    protected abstract boolean isEmptyData();

    protected abstract void onUpdate();

    protected void setTouchDelegate(View parentView, final View touchView) {
        Rect rect = new Rect();
        // The rect is taken in touchView's own coordinates and used as is for the parent's hit
        // area.
        touchView.getDrawingRect(rect);
        parentView.setTouchDelegate(new TouchDelegate(rect, touchView));
    }

    protected void setVisibility(int visibility, View view) {
        // Skips null views and skips the setVisibility call when the state already matches.
        if (view != null && view.getVisibility() != visibility)
            view.setVisibility(visibility);
    }

    protected void setViewVisbile(View view) {
        setVisibility(VISIBLE, view);
    }

    protected void setViewGone(View view) {
        setVisibility(GONE, view);
    }

    protected void setTextColorAndSize(int color, int size, TextView textView) {
        // -1 means keep the current value. The size goes through setTextSize(float), which treats
        // it as sp.
        if (color != -1)
            textView.setTextColor(color);
        if (size != -1)
            textView.setTextSize(size);
    }

    protected void onActivityDestroy() {

    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    public void setItemPosition(int pos) {
        itemPosition = pos;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setContainerPosition(int pos) {
        containerPosition = pos;
    }

    public int getContainerPosition() {
        return containerPosition;
    }

    protected static boolean isEmpty(String text) {
        // Text made only of whitespace counts as empty, unlike TextUtils.isEmpty.
        return text == null || text.trim().length() == 0;
    }

    protected int getScreenWidth() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int orientation = display.getOrientation();
        if (orientation != lastOrientation) {
            screenWidth = display.getWidth();
            lastOrientation = orientation;
        }
        return screenWidth;
    }

    public void setUsed(boolean hasUsed) {
        this.hasUsed = hasUsed;
    }

    public boolean hasUsed() {
        return this.hasUsed;
    }

    /**
     * View的Context可能为Context，而业务需求要求可能用到Activity来打开链接
     */
    public final void attachContext(Context context) {
        this.mContext = context;
    }

    /**
     * 获取附着的Context
     */
    public final Context getAttachedContext() {
        return this.mContext;
    }

    public int getComponentHeight() {
        return this.componentHeight;
    }

    public int getComponentWidth() {
        return this.componentWidth;
    }

    public boolean doCheckComponentUserVisible() {
        View targetView = getUserVisibleView();
        int percent = CanvasViewUtils.getVisibilityPercents(targetView);
        FLog.d("CanvasBaseView", "component user Visible percent:" + percent);

        onViewShowPercentChange(percent);
        // The callback runs on every check above the threshold, not only the first one;
        // hasUserVisible records that it happened at least once.
        if (percent > userVisiblePercent) {
            onUserVisible();
            hasUserVisible = true;
        }
        // The result is false on every path, so callers learn the outcome through hasUserVisible
        // and the callbacks.
        return false;

    }

    public View getUserVisibleView() {
        return this;
    }

    public void onUserVisible() {

    }

    public void onViewShowPercentChange(int percent) {

    }

}
