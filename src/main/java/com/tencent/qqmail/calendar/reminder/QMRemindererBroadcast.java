/*
 * Two static queues with no locking and no size limit. A reader must poll both together so that
 * each event id stays paired with the text at the same position.
 */
package com.tencent.qqmail.calendar.reminder;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The calendar reminders that came while a screen could not show them: the event ids and their
 * texts, in order, for the screen to show one by one.
 */
public final class QMRemindererBroadcast {
    public static Queue<Long> remindIdQueue = new LinkedList<>();
    public static Queue<String> remindInfoQueue = new LinkedList<>();

    private QMRemindererBroadcast() {
    }
}
