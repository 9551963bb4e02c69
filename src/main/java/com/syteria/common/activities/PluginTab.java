/*
 * Runs each tab's screen inside this ActivityGroup's local activity manager. setPluginTabHost must
 * come before addTabSpec, because it sets the host that addTabSpec adds to. Screens of album-tab
 * classes are wrapped in RealActivity, which builds them through QzoneAlbumTab.create and forwards
 * resume, pause and destroy through Instrumentation. getCurrentActivity unwraps the wrapper, so
 * callers see the screen itself.
 */
package com.syteria.common.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.syteria.album.ui.activity.QzoneAlbumTab;
import com.syteria.common.activities.base.BaseActivity;

/**
 * A plug-in screen made of tabs, each tab one of the plug-in's screens run inside this one. A screen
 * that works through a real activity ({@link QzoneAlbumTab}) runs inside a {@link RealActivity}, and
 * stands for itself as the current screen.
 */
public class PluginTab extends ActivityGroup {
    private static final String EXTRA_SCREEN = "plugin_tab_screen";
    private PluginTabHost pluginTabHost;

    /** Joins the layout's tab host to the screens run inside this one. */
    public void setPluginTabHost(PluginTabHost tabHost) {
        pluginTabHost = tabHost;
        // Setting up with the local activity manager lets tabs whose content is an intent start
        // their activities inside this group.
        tabHost.setup(getLocalActivityManager());
    }

    /** Adds a tab showing the screen {@code activityName}, started with {@code intent}. */
    public void addTabSpec(TabHost.TabSpec spec, String activityName, Intent intent) {
        if (intent.getComponent() == null) {
            // An intent with no target is aimed at activityName within this package context.
            intent.setClassName(this, activityName);
        }
        if (runsThroughRealActivity(intent)) {
            // The screen's intent travels whole as a parcelable extra, and RealActivity reads it
            // back under EXTRA_SCREEN.
            intent = new Intent(this, RealActivity.class).putExtra(EXTRA_SCREEN, intent);
        }
        pluginTabHost.addTab(spec.setContent(intent));
    }

    @Override
    public Activity getCurrentActivity() {
        Activity current = super.getCurrentActivity();
        return current instanceof RealActivity ? ((RealActivity) current).screen : current;
    }

    private static boolean runsThroughRealActivity(Intent intent) {
        try {
            // A class that cannot be loaded is treated as an ordinary screen and started directly.
            return QzoneAlbumTab.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The real activity of one tab's screen: it makes the screen, shows its content and passes its lifecycle on. */
    public static class RealActivity extends BaseActivity {
        private final Instrumentation instrumentation = new Instrumentation();
        QzoneAlbumTab screen;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent screenIntent = getIntent().getParcelableExtra(EXTRA_SCREEN);
            screen = QzoneAlbumTab.create(this, screenIntent, screenIntent.getComponent().getClassName(), instrumentation);
            // The screen's view becomes this activity's content, so the tab shows it.
            setContentView(screen.contentView);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // The screen resumes after the wrapper has. Pause and destroy run the other way,
            // screen first, so the screen stops before its host does.
            instrumentation.callActivityOnResume(screen);
        }

        @Override
        protected void onPause() {
            instrumentation.callActivityOnPause(screen);
            super.onPause();
        }

        @Override
        protected void onDestroy() {
            instrumentation.callActivityOnDestroy(screen);
            super.onDestroy();
        }
    }
}
