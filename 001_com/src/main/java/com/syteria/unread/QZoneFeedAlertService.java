package com.syteria.unread;

import cooperation.qzone.UndealCount.QZoneCountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The unread counts of the plug-in's entries (passive feeds, the "+" menu's items, ...), by entry
 * type; an entry read is cleared.
 */
public class QZoneFeedAlertService {
    private static QZoneFeedAlertService instance;

    private final Map<Integer, QZoneCountInfo> unreadItems = new HashMap<>();
    private final Map<Integer, Integer> pushCounts = new HashMap<>();

    public static synchronized QZoneFeedAlertService getInstance() {
        if (instance == null) {
            instance = new QZoneFeedAlertService();
        }
        return instance;
    }

    /** Makes sure the counts are there before an entry reads them: they are kept in memory from the start. */
    public void ensureLoadUnread() {
    }

    public synchronized QZoneCountInfo getSingleUnReadItem(int type) {
        return unreadItems.get(type);
    }

    public synchronized void setSingleUnReadItem(int type, QZoneCountInfo info) {
        unreadItems.put(type, info);
    }

    /** How many are unread at the entry; 0 when none. */
    public synchronized int getSingleUnreadCount(int type) {
        QZoneCountInfo info = unreadItems.get(type);
        return info == null ? 0 : (int) info.uCount;
    }

    public synchronized void clearSingleUnreadCount(int type) {
        unreadItems.remove(type);
    }

    public synchronized int getPushCount(int type) {
        Integer count = pushCounts.get(type);
        return count == null ? 0 : count;
    }

    public synchronized void setPushCount(int type, int count) {
        pushCounts.put(type, count);
    }
}
