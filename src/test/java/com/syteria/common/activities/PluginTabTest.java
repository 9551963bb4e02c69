package com.syteria.common.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.syteria.feed.ui.activity.QzoneVisitorH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tab screen with the visitors' two web tabs, as the visitors screen adds them: a tab named by
 * its screen's class name alone runs that screen. */
@RunWith(RobolectricTestRunner.class)
public class PluginTabTest {

    public static class VisitorTabs extends PluginTab {
        PluginTabHost host;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            host = new PluginTabHost(this);
            host.setId(android.R.id.tabhost);
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            TabWidget tabs = new TabWidget(this);
            tabs.setId(android.R.id.tabs);
            FrameLayout content = new FrameLayout(this);
            content.setId(android.R.id.tabcontent);
            column.addView(tabs);
            column.addView(content);
            host.addView(column);
            setContentView(host);
            setPluginTabHost(host);
            addTabSpec(host.newTabSpec("tag_visitors").setIndicator("tag_visitors"),
                    QzoneVisitorH5Activity.class.getName(),
                    new Intent().setClass(this, QzoneVisitorH5Activity.class).putExtra("url", "http://127.0.0.1/a"));
            addTabSpec(host.newTabSpec("tag_visitors_redpocket").setIndicator("tag_visitors_redpocket"),
                    QzoneVisitorH5Activity.class.getName(),
                    new Intent().putExtra("url", "http://127.0.0.1/b"));
        }
    }

    @Test
    public void eachTabRunsItsScreen() {
        VisitorTabs screen = Robolectric.buildActivity(VisitorTabs.class).setup().get();
        screen.host.setCurrentTab(1);
        assertEquals("tag_visitors_redpocket", screen.host.getCurrentTabTag());
        Intent second = shadowOf(shadowOf(screen.host).getSpecByTag("tag_visitors_redpocket")).getContentAsIntent();
        assertEquals(QzoneVisitorH5Activity.class.getName(), second.getComponent().getClassName());
        assertEquals("http://127.0.0.1/b", second.getStringExtra("url"));
    }
}
