/*
 * Base for cover widgets that measure, draw and refresh themselves, with a static factory that
 * picks a concrete subclass by widget type. Subclasses supply their natural size, data comparison,
 * update and drawing, and the base turns a measure spec into a size using that natural size.
 * Refresh and redraw requests are not carried out here; they are posted as message codes to the
 * Handler given by the creator, which must dispatch them. With a null handler these requests do
 * nothing.
 */
package com.syteria.cover.business;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

public abstract class QZoneWidgetBaseController {
    public static final int WIDGET_TYPE_WEATHER = 0;
    public static final int WIDGET_TYPE_LUNAR = 1;
    public static final int WIDGET_TYPE_CONSTELLATION = 2;
    public static final int WIDGET_TYPE_FLOWER = 3;
    public static final int WIDGET_TYPE_VISITOR = 4;
    public static final int WIDGET_TYPE_QZONEVIP = 1000;
    public static final int WIDGET_TYPE_UNKNOWN = -1;
    /**
     * Message codes posted to the shared handler; the handler's owner decides what each one
     * triggers.
     */
    public static final int MSG_REFRESH_WIDGET = 20130703;
    public static final int MSG_REQUEST_DRAW = 20140716;

    public static final int MSG_REFRESH_WIDGET_FAILED = 20160112;

    public static final String TAG = "CoverWidget ";

    public static final String QZONE_WIDGET_VIP_NAMEPLATE_1 = "http://widget-assets.example/qzone/phone/n/QQ-Qzone-Android/qzone_widget_vip_nameplate_1.png";
    public static final String QZONE_WIDGET_VIP_NAMEPLATE_2 = "http://widget-assets.example/qzone/phone/n/QQ-Qzone-Android/qzone_widget_vip_nameplate_2.png";
    public static final String QZONE_WIDGET_VIP_NAMEPLATE_3 = "http://widget-assets.example/qzone/phone/n/QQ-Qzone-Android/qzone_widget_vip_nameplate_3.png";
    public static final String QZONE_WIDGET_VIP_SILVER_NAMEPLATE = "http://widget-assets.example/qzone/phone/n/QQ-Qzone-Android/qzone_widget_vip_silver_nameplate.png";
    public static final String QZONE_WIDGET_VIP_GOLD_NAMEPLATE = "http://widget-assets.example/qzone/phone/n/QQ-Qzone-Android/qzone_widget_vip_gold_nameplate.png";
    public static final String QZONE_WIDGET_VIP_BRONZE_NAMEPLATE = "http://widget-assets.example/qzone/phone/n/QQ-Qzone-Android/qzone_widget_vip_bronze_nameplate.png";

    protected Context mContext;
    protected int mLastUpdateTime = 0;
    protected int mWidgetCacheTime = 0;
    /**
     * Only set by the measure methods when the spec is not EXACTLY, so it holds the natural size
     * rather than the size returned.
     */
    protected int mViewWidth;
    protected int mViewHeight;
    public int mWidgetType = WIDGET_TYPE_UNKNOWN;

    protected Handler mHandler;

    public QZoneWidgetBaseController(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * EXACTLY returns the spec size without calling getRealWidth, leaving mViewWidth unchanged (0
     * until first set). For AT_MOST with spec 300 and a natural width of 400, the result is 300
     * while mViewWidth becomes 400. UNSPECIFIED returns the natural width.
     */
    public int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = specWidth;
        } else {
            int realWidth = getRealWidth();
            mViewWidth = realWidth;
            if (widthMode == View.MeasureSpec.AT_MOST) {
                width = Math.min(realWidth, specWidth);
            } else {
                width = realWidth;
            }
        }
        return width;
    }

    /**
     * Same rules as measureWidth, applied to height and mViewHeight.
     */
    public int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = specHeight;
        } else {
            int realHeight = getRealHeight();
            mViewHeight = realHeight;
            if (heightMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(realHeight, specHeight);
            } else {
                height = realHeight;
            }
        }
        return height;
    }

    public abstract boolean isDataChanged(Object data);

    public abstract void updateWidget(Object data);

    public void refreshUI() {}

    /** 设置下次刷新 */
    public void setNextRefresh() {}

    /** 移除下次刷新 */
    public void clearNextRefresh() {
        if (mHandler != null) {
            // Drops only pending refresh messages; queued draw requests stay in the queue.
            mHandler.removeMessages(MSG_REFRESH_WIDGET);
        }
    }

    /** 刷新挂件 */
    public void refreshWidget() {
        if (mHandler != null) {
            // Posts to the front of nothing special: the refresh runs whenever the handler's
            // looper reaches it, not during this call.
            mHandler.sendEmptyMessage(MSG_REFRESH_WIDGET);
        }
    }

    /**
     * Posts MSG_REQUEST_DRAW rather than triggering a view layout pass itself.
     */
    public void requestLayout() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_REQUEST_DRAW);
        }
    }

    public void onRefreshFailed(){}

    /**
     * Types without a case, including WIDGET_TYPE_UNKNOWN, fall through to the weather controller,
     * so this never returns null. The factory does not set mWidgetType on the result.
     */
    public static QZoneWidgetBaseController getWidgetController(Context context, Handler handler, int widgetType) {
        switch (widgetType) {
            case WIDGET_TYPE_LUNAR:
                return new QZoneWidgetLunarController(context,handler);
            case WIDGET_TYPE_CONSTELLATION:
                return new QZoneWidgetConstellationController(context,handler);
            case WIDGET_TYPE_FLOWER:
                return new QZoneWidgetFlowerController(context,handler);
            case WIDGET_TYPE_VISITOR:
                return new QZoneWidgetVisitorController(context,handler);
            case WIDGET_TYPE_QZONEVIP:
                return new QZoneWidgetQZoneVipController(context,handler);
            case WIDGET_TYPE_WEATHER:
            default:
                return new QZoneWidgetWeatherController(context,handler);
        }
    }


    public abstract int getWidgetType();

    public abstract View.OnClickListener  getOnClickListener();

    /**
     * Natural size consulted by measureWidth and measureHeight when the parent does not fix the
     * size exactly.
     */
    public abstract int getRealWidth();

    public abstract int getRealHeight();

    /**
     * Returns an empty description unless a subclass provides one.
     */
    public String getContentDescription() {
        return "";
    }


    public abstract void onDraw(Canvas canvas);

    public static final boolean DEBUG_CONFIG_ENABLED = false;
}
