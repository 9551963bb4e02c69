/*
 * Routes onCreate into doOnCreate, whose base version sets troopApp when the runtime is a
 * TroopAppInterface and leaves it null otherwise, so subclasses call super first. resumed tracks
 * the foreground span for isResume.
 */
package com.ralrevel.member.base;

import android.os.Bundle;

import com.ralrevel.TroopAppInterface;

import cooperation.plugin.PluginIphoneTitleBarActivity;

/**
 * Base of the member-card screens: they run on the plug-in's runtime (TroopAppInterface) and build
 * their content in doOnCreate.
 */
public class TroopMemberCardBaseActivity extends PluginIphoneTitleBarActivity {
    public TroopAppInterface troopApp;
    /**
     * True from onResume until onPause, and cleared before super.onPause runs.
     */
    private boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate(savedInstanceState);
    }

    public boolean doOnCreate(Bundle savedInstanceState) {
        if (getAppRuntime() instanceof TroopAppInterface) {
            troopApp = (TroopAppInterface) getAppRuntime();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    public boolean isResume() {
        return resumed;
    }
}
