/*
 * A plain TabHost with the constructors for building in code and for inflating from a layout.
 * PluginTab.setPluginTabHost takes this type.
 */
package com.syteria.common.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * The tab host of a plug-in's tab screen ({@link PluginTab}): each tab shows one of the plug-in's
 * screens.
 */
public class PluginTabHost extends TabHost {
    public PluginTabHost(Context context) {
        super(context);
    }

    public PluginTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
