/*
 * Checks the two-tab visitors screen when it is started with the extras its host passes. The
 * extras give the URL of each tab and the index of the tab to open first. The test reads the
 * TabHost and the two title-bar buttons, and checks the content intent of the second tab. It then
 * clicks the left button and checks that the tab, the checked states and the activity's
 * defaultPage all follow.
 */
package com.syteria.feed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.syteria.R;

import cooperation.qzone.widget.ExtendButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My visitors, two web tabs under the tab title bar, started as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class QzoneMyVisitorTabActivityTest {

    @Test
    public void opensOnTheAskedTabAndSwitchesFromTheTitleBar() {
        // visitorDefaultIndex 1 selects the second tab, so the screen should open on the
        // red-pocket tab with its right button checked.
        Intent start = new Intent().putExtra("visitorUrl", "http://127.0.0.1/visitors")
                .putExtra("visitorRedPocketUrl", "http://127.0.0.1/redpocket")
                .putExtra("visitorDefaultIndex", 1);
        QzoneMyVisitorTabActivity screen = Robolectric.buildActivity(QzoneMyVisitorTabActivity.class,
                start.setClass(org.robolectric.RuntimeEnvironment.getApplication(), QzoneMyVisitorTabActivity.class)).setup().get();
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        ExtendButton left = screen.findViewById(R.id.id_7f0804b8);
        ExtendButton right = screen.findViewById(R.id.id_7f0804b9);
        assertEquals("tag_visitors_redpocket", tabs.getCurrentTabTag());
        assertTrue(right.isChecked());
        assertEquals("我的访客", left.getText().toString());
        // A tab's content is an intent for QzoneVisitorH5Activity, read from the shadow of the tab
        // spec registered under that tag.
        Intent redPocket = shadowOf(shadowOf(tabs).getSpecByTag("tag_visitors_redpocket")).getContentAsIntent();
        assertEquals(QzoneVisitorH5Activity.class.getName(), redPocket.getComponent().getClassName());
        assertEquals("http://127.0.0.1/redpocket", redPocket.getStringExtra("url"));
        // The default passed is true, so a false result shows the screen set RightFling to false
        // for this tab, which keeps a right fling from closing it.
        assertFalse(redPocket.getBooleanExtra("RightFling", true));

        // Clicking the left button must switch the TabHost, move the checked state and reset
        // defaultPage to 0 together.
        left.performClick();
        assertEquals("tag_visitors", tabs.getCurrentTabTag());
        assertTrue(left.isChecked());
        assertFalse(right.isChecked());
        assertEquals(0, screen.defaultPage);
    }
}
