/*
 * Decides, when the user deletes a feed, whether to show the archive guide in place of the delete.
 * onDeleteMemory checks the owner, the per-account shown flag and the feed's age, then remembers
 * the view and asks it to show the message. The shown flag is set only by onShow, and onConfirm or
 * onCancel ends the guide. The singleton holds the pending view between those calls.
 */
package com.syteria.setting;

import android.content.Context;

import com.syteria.common.account.LoginData;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.util.scheme.QZoneSchemeConstans;
import com.syteria.util.scheme.QZoneSchemeManager;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;

/**
 * When the account deletes one of its own old feeds (older than the setting
 * QZoneSetting/ArchiveMemoryGuideDays, 365 days by default), asks once whether to archive the old
 * feeds instead: "去设置" opens the archive setting, the answer is kept per account.
 */
public class ArchiveMemorySettingGuide {
    static final String KEY_SHOWN = "archive_memory_guide_shown";
    static final String GUIDE_MESSAGE = "删除后将无法恢复。不想让别人看到以前的动态，可以设置只展示最近的动态，把以前的动态归档起来。";

    private static final ArchiveMemorySettingGuide INSTANCE = new ArchiveMemorySettingGuide();

    private ArchiveMemorySettingGuideView pendingView;

    public interface ArchiveMemorySettingGuideView {
        void showArchiveMemorySettingGuide(CharSequence message);
    }

    public static ArchiveMemorySettingGuide getInstance() {
        return INSTANCE;
    }

    static String shownKey() {
        // The flag key carries the current account's uin, so each account is asked once.
        return KEY_SHOWN + "_" + LoginData.getInstance().getUin();
    }

    /** True when the guide takes over the delete (it is shown instead). */
    public boolean onDeleteMemory(BusinessFeedData feedData, ArchiveMemorySettingGuideView view) {
        // Missing data never blocks the delete.
        if (feedData == null || view == null || feedData.getUser() == null || feedData.getFeedCommInfo() == null) {
            return false;
        }
        if (feedData.getUser().uin != LoginData.getInstance().getUin() || LocalMultiProcConfig.getBool(shownKey(), false)) {
            return false;
        }
        long days = QzoneConfig.getInstance().getConfig("QZoneSetting", "ArchiveMemoryGuideDays", 365);
        // The feed time is used as seconds since the epoch, to match currentTimeMillis / 1000.
        // With the default of 365 days the threshold is 31,536,000 seconds, so a feed 364 days old
        // is deleted without the guide.
        long ageSeconds = System.currentTimeMillis() / 1000 - feedData.getFeedCommInfo().time;
        if (ageSeconds < days * 24 * 3600) {
            return false;
        }
        // Kept until onConfirm or onCancel; onConfirm needs it to open the setting.
        pendingView = view;
        view.showArchiveMemorySettingGuide(GUIDE_MESSAGE);
        return true;
    }

    public void onShow() {
        // Only this sets the flag, so until the view calls onShow the guide can appear again.
        LocalMultiProcConfig.putBool(shownKey(), true);
    }

    /** Opens the archive setting from the screen that showed the guide. */
    public void onConfirm() {
        // The setting opens only when the view is a Context, such as an activity; otherwise
        // confirming just clears the pending view.
        if (pendingView instanceof Context) {
            QZoneSchemeManager.handleScheme(QZoneSchemeConstans.SCHEMA_ARCHIVE_MY_FEEDS, (Context) pendingView, null);
        }
        pendingView = null;
    }

    public void onCancel() {
        pendingView = null;
    }
}
