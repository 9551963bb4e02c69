/*
 * Keeps two per-account values in LocalConfig through one shared instance.
 */
package com.syteria.reminder.service;

import com.syteria.config.LocalConfig;

/**
 * The VIP renewal reminder banner's reports, kept per account: the taps on it are counted, and
 * the time it was closed is kept.
 */
public class VipReminderService {
    static final String KEY_CLICK_COUNT = "vip_reminder_banner_clicks";
    static final String KEY_CLOSED_TIME = "vip_reminder_banner_closed_time";

    private static final VipReminderService sInstance = new VipReminderService();

    public static VipReminderService getInstance() {
        return sInstance;
    }

    /**
     * Reads the stored count, 0 when absent, and writes it back plus one, so a first tap stores 1.
     */
    public void reportClickVipReminderBanner(long uin) {
        LocalConfig.putInt4Uin(KEY_CLICK_COUNT, LocalConfig.getInt4Uin(KEY_CLICK_COUNT, 0, uin) + 1, uin);
    }

    public void closeVipReminderBanner(long uin) {
        // Stores the moment of closing in milliseconds and replaces any earlier value.
        LocalConfig.putLong4Uin(KEY_CLOSED_TIME, System.currentTimeMillis(), uin);
    }
}
