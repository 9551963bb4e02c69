/*
 * Checks that changing a tab's message badge to another value of the same length still redraws the
 * view. The view is attached to an activity and settled, its invalidation flag is cleared, and
 * only then is the message changed.
 */
package com.syteria.navigationbar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QZoneRedTouchTextViewTest {

    @Test
    public void anotherMessageOfTheSameBadgeSizeIsRedrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QZoneRedTouchTextView tab = new QZoneRedTouchTextView(activity);
        tab.setText("消息");
        tab.setMessage("1");
        // Attaching the view to a window lets its invalidation be tracked; the idle that follows
        // settles the first layout and draw.
        activity.setContentView(tab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the flag so that only the invalidation caused by the second message counts.
        shadowOf(tab).clearWasInvalidated();

        tab.setMessage("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(tab).wasInvalidated());
    }
}
