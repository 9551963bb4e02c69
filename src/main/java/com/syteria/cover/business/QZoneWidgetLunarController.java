/*
 * Text widget with a fixed title: the constructor sets mWidgetType to WIDGET_TYPE_LUNAR, and
 * getWidgetType returns that same constant, which keeps the two in step.
 */
package com.syteria.cover.business;

import android.content.Context;
import android.os.Handler;

/** The cover's 农历 widget. */
public class QZoneWidgetLunarController extends QZoneWidgetTextController {
    public QZoneWidgetLunarController(Context context, Handler handler) {
        super(context, handler);
        mWidgetType = WIDGET_TYPE_LUNAR;
    }

    @Override
    String getTitle() {
        return "农历";
    }

    @Override
    public int getWidgetType() {
        return WIDGET_TYPE_LUNAR;
    }
}
