package com.syteria.common.activities;

import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.TabHost;

/**
 * A plug-in screen made of tabs, each tab one of the plug-in's screens run inside this one.
 */
public class PluginTab extends ActivityGroup {
    private PluginTabHost pluginTabHost;

    /** Joins the layout's tab host to the screens run inside this one. */
    public void setPluginTabHost(PluginTabHost tabHost) {
        pluginTabHost = tabHost;
        tabHost.setup(getLocalActivityManager());
    }

    /** Adds a tab showing the screen {@code activityName}, started with {@code intent}. */
    public void addTabSpec(TabHost.TabSpec spec, String activityName, Intent intent) {
        if (intent.getComponent() == null) {
            intent.setClassName(this, activityName);
        }
        pluginTabHost.addTab(spec.setContent(intent));
    }
}
