/*
 * Routes the platform lifecycle into hooks that subclasses override: onCreate calls doOnCreate,
 * onResume calls doOnResume and onDestroy calls doOnDestroy. The base doOnCreate sets app and
 * context, so subclasses call super first. app stays null on any other runtime, and the observer
 * and report helpers then do nothing.
 */
package com.ralrevel.manager.base;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.app.BusinessObserver;
import com.ralrevel.TroopAppInterface;

import cooperation.plugin.PluginIphoneTitleBarActivity;

/**
 * Base of the group-management screens: they run on the plug-in's runtime (TroopAppInterface),
 * hear its handlers through observers added here, and build their content in doOnCreate.
 */
public class TroopManageBaseActivity extends PluginIphoneTitleBarActivity {
    public TroopAppInterface app;
    protected Context context;
    /**
     * True between onResume and onPause, and read through isResume.
     */
    private boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate(savedInstanceState);
    }

    public boolean doOnCreate(Bundle savedInstanceState) {
        context = this;
        if (getAppRuntime() instanceof TroopAppInterface) {
            app = (TroopAppInterface) getAppRuntime();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before doOnResume, so the hook sees isResume return true.
        resumed = true;
        doOnResume();
    }

    public void doOnResume() {
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so subclasses remove their observers before the platform
        // teardown.
        doOnDestroy();
        super.onDestroy();
    }

    public void doOnDestroy() {
    }

    public boolean isResume() {
        return resumed;
    }

    public void addObserver(BusinessObserver observer) {
        if (app != null) app.addObserver(observer);
    }

    public void removeObserver(BusinessObserver observer) {
        if (app != null) app.removeObserver(observer);
    }

    /** A management click report under the group-management form. */
    public void reportTroopEvent(String actionName, int fromType, int result, String reserve2, String reserve3, String reserve4, String reserve5) {
        report("manage_grp", actionName, fromType, result, reserve2, reserve3, reserve4, reserve5);
    }

    public void report(String subAction, String actionName, int fromType, int result, String reserve2, String reserve3, String reserve4, String reserve5) {
        // The first two arguments are fixed, the third is empty, and nothing is sent when app is
        // null.
        if (app != null) app.reportClickEvent("dc01332", "Grp_manage", "", subAction, actionName, fromType, result, reserve2, reserve3, reserve4, reserve5);
    }
}
