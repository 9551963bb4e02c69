/*
 * Text widget with a fixed title: the constructor sets mWidgetType to WIDGET_TYPE_WEATHER, and
 * getWidgetType returns that same constant, which keeps the two in step.
 */
package com.syteria.cover.business;

import android.content.Context;
import android.os.Handler;

/** The cover's 天气 widget. */
public class QZoneWidgetWeatherController extends QZoneWidgetTextController {
    public QZoneWidgetWeatherController(Context context, Handler handler) {
        super(context, handler);
        mWidgetType = WIDGET_TYPE_WEATHER;
    }

    @Override
    String getTitle() {
        return "天气";
    }

    @Override
    public int getWidgetType() {
        return WIDGET_TYPE_WEATHER;
    }
}
