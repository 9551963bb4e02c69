/*
 * Text widget with a fixed title: the constructor sets the base controller's mWidgetType to
 * WIDGET_TYPE_CONSTELLATION, and getWidgetType returns the same constant, so the two must always
 * change together.
 */
package com.syteria.cover.business;

import android.content.Context;
import android.os.Handler;

/** The cover's 星座运势 widget. */
public class QZoneWidgetConstellationController extends QZoneWidgetTextController {
    public QZoneWidgetConstellationController(Context context, Handler handler) {
        super(context, handler);
        mWidgetType = WIDGET_TYPE_CONSTELLATION;
    }

    @Override
    String getTitle() {
        return "星座运势";
    }

    @Override
    public int getWidgetType() {
        return WIDGET_TYPE_CONSTELLATION;
    }
}
