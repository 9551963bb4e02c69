/*
 * Checks the web screen the visitors tabs host: it loads the URL it is given and closes on a
 * rightward fling only when RightFling is true. A helper starts the activity with the two extras,
 * and another feeds it a hand-built touch gesture through dispatchTouchEvent.
 */
package com.syteria.feed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The visitors screen's web tab, as QzoneMyVisitorTabActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class QzoneVisitorH5ActivityTest {

    /**
     * Builds the activity with the same extras that QzoneMyVisitorTabActivity puts into its tab
     * intents.
     */
    private QzoneVisitorH5Activity open(boolean rightFling) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneVisitorH5Activity.class);
        intent.putExtra("url", "http://127.0.0.1/visitors");
        intent.putExtra("RightFling", rightFling);
        return Robolectric.buildActivity(QzoneVisitorH5Activity.class, intent).setup().get();
    }

    /**
     * Moves from x 10 to 400 while y drifts only from 100 to 104, over 20 ms, so the gesture is a
     * fast, almost purely horizontal swipe to the right.
     */
    private static void flingRight(QzoneVisitorH5Activity screen) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 102, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400, 104, 0));
    }

    @Test
    public void showsThePageAndClosesOnARightFling() {
        QzoneVisitorH5Activity screen = open(true);
        // The web view is the first child of the content frame, so the screen must add it as the
        // root of its content.
        WebView web = (WebView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/visitors", web.getUrl());
        flingRight(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRedPocketTabStaysOnAFling() {
        // With RightFling false the same gesture must leave the activity running.
        QzoneVisitorH5Activity screen = open(false);
        flingRight(screen);
        assertFalse(screen.isFinishing());
    }
}
