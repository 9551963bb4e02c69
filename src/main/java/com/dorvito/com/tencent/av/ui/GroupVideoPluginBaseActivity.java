/*
 * Plugin activity base that calls the superclass for each of onCreate, onResume, onPause,
 * onDestroy, onWindowFocusChanged and onActivityResult, then an overridable doOn hook with the
 * same arguments. Subclasses override the hooks instead of the lifecycle methods. The default
 * hooks do nothing, and onCreate ignores the boolean that doOnCreate returns. getResources first
 * passes the superclass resources to SplitInstallHelper.loadResources.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.play.core.splitinstall.SplitInstallHelper;

import cooperation.plugin.PluginBaseActivity;

public class GroupVideoPluginBaseActivity extends PluginBaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        doOnActivityResult(requestCode, resultCode, data);


    }

    @Override
    public Resources getResources() {
        // Runs on every resource request, before the superclass resources are returned, so
        // resources from installed splits are loaded into them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        doOnCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        doOnDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

        doOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        doOnResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        doOnWindowFocusChanged(hasFocus);


    }

    protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Default returns false, and that value is not used by onCreate.
     */
    protected boolean doOnCreate(Bundle savedInstanceState) {
        return false;
    }

    protected void doOnDestroy() {
    }

    protected void doOnPause() {
    }

    protected void doOnResume() {
    }

    protected void doOnWindowFocusChanged(boolean hasFocus) {
    }
}
