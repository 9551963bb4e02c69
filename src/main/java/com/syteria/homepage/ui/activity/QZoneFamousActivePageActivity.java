/*
 * Activity that reuses the famous-space home page, forcing the page type to 1 after saved state is
 * restored and loading split-install resources before every resource lookup.
 */
package com.syteria.homepage.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.play.core.splitinstall.SplitInstallHelper;

import cooperation.qzone.webviewplugin.famous.QZoneFamousUserHomeJsPlugin;

public class QZoneFamousActivePageActivity extends QZoneFamousSpaceHomePageActivity implements QZoneFamousUserHomeJsPlugin.FamousSpaceActivityInterface {
    private static final String TAG = "QZoneFamousActivePageActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        super.restoreData(savedInstanceState);
        // Assigned after the superclass restore, so any restored value is replaced by 1.
        this.mPageType = 1;
    }

    @Override
    public Resources getResources() {
        // Loads installed split resources into this context on every call, then returns the
        // superclass resources.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
