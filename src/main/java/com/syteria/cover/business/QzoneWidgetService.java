/*
 * An eagerly created single instance with a cache lookup that always answers null, whatever the
 * widget type, refresh flag or uin.
 */
package com.syteria.cover.business;

/**
 * The cover widgets' data by space and widget type (weather, lunar, ..., the VIP widget). The
 * widget server is not among the feed server's commands here, so no widget data is kept: a cover
 * shows no widget.
 */
public class QzoneWidgetService {
    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final QzoneWidgetService sInstance = new QzoneWidgetService();

    public static QzoneWidgetService getInstance() {
        return sInstance;
    }

    /** The widget's data kept for the space, or null ({@code refresh}: the page asks for it anew). */
    public Object getWidgetInfoFromCache(int widgetType, boolean refresh, long uin) {
        return null;
    }
}
