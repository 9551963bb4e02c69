/*
 * Text widget with a fixed title: the constructor sets mWidgetType to WIDGET_TYPE_VISITOR, and
 * getWidgetType returns that same constant, which keeps the two in step.
 */
package com.syteria.cover.business;

import android.content.Context;
import android.os.Handler;

/** The cover's 今日访客 widget. */
public class QZoneWidgetVisitorController extends QZoneWidgetTextController {
    public QZoneWidgetVisitorController(Context context, Handler handler) {
        super(context, handler);
        mWidgetType = WIDGET_TYPE_VISITOR;
    }

    @Override
    String getTitle() {
        return "今日访客";
    }

    @Override
    public int getWidgetType() {
        return WIDGET_TYPE_VISITOR;
    }
}
