/*
 * Holds one process-wide Observable named "EventWidget" and reads an account's stored badge back
 * from the database for its listeners. refreshLocalCache moves the database read onto a named
 * handler thread and announces a badge it finds through notify. getJumpUrl is a static helper that
 * needs no instance.
 */
package com.syteria.eventwidget;

import android.text.TextUtils;

import com.syteria.common.event.Observable;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.util.scheme.QZoneUrlCommUtils;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

/**
 * The event badges kept per account (table TABLE_EVENTWIDGET); the badge views hear an account's
 * badge as event 1 of "EventWidget" with (uin, data, whether a push brought it).
 */
public class QZoneEventWidgetService extends Observable {
    public static final String TABLE_EVENTWIDGET = "TABLE_EVENTWIDGET";

    private static final QZoneEventWidgetService sInstance = new QZoneEventWidgetService();

    public static QZoneEventWidgetService getInstance() {
        return sInstance;
    }

    private QZoneEventWidgetService() {
        super("EventWidget");
    }

    /** The badge's page with the account put in for {guestUin}; null without data or page. */
    public static String getJumpUrl(long uin, QZoneEventWidgetData data) {
        if (data == null || TextUtils.isEmpty(data.strJumpUrl)) {
            return null;
        }
        // The placeholder takes the passed uin, which need not be data.uin.
        return QZoneUrlCommUtils.replaceUrlParam(data.strJumpUrl, "{guestUin}", uin);
    }

    /** Reads the account's badge on the worker thread and tells it, when there is one. */
    public void refreshLocalCache(final long uin) {
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            public void run() {
                DbCacheManager manager = DbCacheService.getInstance().getCacheManager(QZoneEventWidgetData.class, uin, TABLE_EVENTWIDGET);
                // Selects the row by its uin column; a missing row and a row whose blob fails to
                // read both give null, and then no event is sent.
                QZoneEventWidgetData data = (QZoneEventWidgetData) manager.queryFirstData("uin=?", new String[]{String.valueOf(uin)});
                if (data != null) {
                    // false marks the badge as read from the local table.
                    QZoneEventWidgetService.this.notify(1, uin, data, false);
                }
            }
        });
    }
}
