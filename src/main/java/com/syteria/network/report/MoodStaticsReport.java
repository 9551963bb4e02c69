/*
 * Sends one click report, with action "mood_entry" and sub-action "app_list", when the
 * mood-writing button in a space's mood list is tapped.
 */
package com.syteria.network.report;

/**
 * The mood (说说) reports: where a user went to write one, sent as the plug-in's click report.
 */
public class MoodStaticsReport {
    public static final String ACTION_ENTRY = "mood_entry";
    /** The "写说说" button of a space's mood list. */
    public static final String SUBACTION_APP_LIST = "app_list";

    public static void reportClickEntryInAppList() {
        ClickReport.report(ACTION_ENTRY, SUBACTION_APP_LIST, "");
    }
}
