package com.syteria.unread;

/**
 * How an unread entry shows: as a dot only (else with its count).
 */
public class QZoneUnreadConstants {
    public static final int CONTROL_SHOW_DOT = 1;
}
