/*
 * Text widget with a fixed title: the constructor sets mWidgetType to WIDGET_TYPE_FLOWER, and
 * getWidgetType returns that same constant, which keeps the two in step.
 */
package com.syteria.cover.business;

import android.content.Context;
import android.os.Handler;

/** The cover's 小花 widget. */
public class QZoneWidgetFlowerController extends QZoneWidgetTextController {
    public QZoneWidgetFlowerController(Context context, Handler handler) {
        super(context, handler);
        mWidgetType = WIDGET_TYPE_FLOWER;
    }

    @Override
    String getTitle() {
        return "小花";
    }

    @Override
    public int getWidgetType() {
        return WIDGET_TYPE_FLOWER;
    }
}
