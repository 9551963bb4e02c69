/*
 * Base view for feed banners, where showing is a request rather than a direct visibility change.
 * display() and hide() pass the banner's type and priority to an OnDisplayListener, and display()
 * returns its answer. Subclasses implement internal_show to change visibility and updateBannerData
 * to fill in content. The lifecycle and message hooks are empty defaults that subclasses may
 * override.
 */
package com.syteria.component.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.syteria.feed.business.model.BannerStruct;

public abstract class Banner extends RelativeLayout {
    public boolean isBannerInitialized = false; // 该控件是否初始化了
    public boolean isBannerCanShow = false; // updateBannerData()时设置
    /**
     * Without a listener set, display requests return false and hide requests are dropped.
     */
    protected OnDisplayListener onDisplayListener;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置默认的LayoutParams
     */
    public void setDefaultLayoutParams() {
        // Width fills the parent and height comes from a dimension resource, converted to whole
        // pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(2131101376));
        setLayoutParams(params);
    }

    public void setOnDisplayListener(OnDisplayListener l) {
        onDisplayListener = l;
    }

    /**
     * The result is the listener's decision on whether this banner should now be shown.
     */
    public boolean display() {
        if (onDisplayListener != null)
            return onDisplayListener.onDisplay(true, getType(), getPriority());
        else
            return false;
    }

    public void hide() {
        // The listener's return value is ignored when hiding.
        if (onDisplayListener != null)
            onDisplayListener.onDisplay(false, getType(), getPriority());
    }

    /**
     * 当前是否正在显示
     */
    public abstract boolean isVisible();

    /**
     * 有些Banner不想和其它banner一起被隐藏，那就返回false
     */
    public boolean isNeedHiden() {
        // Returning false excludes this banner when banners are hidden together.
        return true;
    }

    /**
     * 初始化控件
     */
    public abstract void initView(ViewStub vs_banner);

    /**
     * 显示或隐藏该banner
     */
    public abstract void internal_show(boolean diaplay);

    /**
     * 设置各个control元素显示以及点击事件，必须实现
     */
    public abstract void updateBannerData(BannerStruct struct);

    /**
     * 获得该banner的优先级
     */
    public abstract int getPriority();

    /**
     * Empty by default; subclasses override it to react to banner messages.
     */
    public void handleBannerMsg(Message msg) {
    }

    public abstract int getType();

    public void onPause() {
    }

    public void onResume() {
    }

    public void onScrollStateChanged(int scrollState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public void destroy() {
    }

    /**
     * Receives every show and hide request together with the banner's type and priority.
     */
    public interface OnDisplayListener {
        /**
         * @param display  是否显示
         * @param type     banner类型
         * @param priority banner优先级
         * @return 当前控件是否应该显示
         */
        boolean onDisplay(boolean display, int type, int priority);
    }
}
