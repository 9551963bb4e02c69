/*
 * Checks the receive screen: which labels it shows when first opened, and what it does with a code
 * its scanner decodes. A @Before step logs in and builds a fresh receive screen for each test. The
 * scan helper switches to scanning, lets the switch settle, calls the camera-ready callback
 * itself, and feeds the text straight to the scanner view's decoder. A transfer code must open the
 * connect screen with the peer, hotspot, password and pair key taken from the code. Any other text
 * must leave the screen in place and show a dialog.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.biz.widgets.ScannerView;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QlinkRecvTest {
    /**
     * Rebuilt before every test, so no screen state carries over from one test to the next.
     */
    private QlinkRecvDefaultActivity receiver;

    @Before
    public void openReceiveScreen() {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        receiver = Robolectric.buildActivity(QlinkRecvDefaultActivity.class, new Intent()).setup().get();
    }

    private void scan(String text) {
        receiver.findViewById(R.id.button_generate).performClick();
        // Advances the main looper's clock by 200 ms, so any delayed work posted by the click runs
        // before the camera callback.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The camera (a device, none here) reports it is ready.
        receiver.onCameraReady();
        ((ScannerView) receiver.findViewById(R.id.activity_qlink_scan_scannerView)).decodeText(text);
        // Runs what the decode posted to the main looper, so the started activity or the dialog
        // exists by the time the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen opens searching, its labels shown: what it does, the hint, both tabs, the back button. */
    @Test
    public void screenOpensSearchingWithItsLabels() {
        // Pairs each view id with the string resource it must display. Every id is cast to
        // TextView, so each must name a text-bearing view.
        int[][] labels = {
                {R.id.textView_searching, R.string.qlink_recv_searching},
                {R.id.tips_searching, R.string.qlink_recv_searching_tips},
                {R.id.tab_icon_scan, R.string.qlink_recv_tab_search},
                {R.id.tab_text_generate, R.string.qlink_recv_tab_scan},
                {R.id.button_back, R.string.qlink_recv_back}};
        for (int[] label : labels) {
            TextView view = (TextView) receiver.findViewById(label[0]);
            // isShown also needs every ancestor to be visible, so this proves the screen opens in
            // its searching state, not merely that the view exists.
            assertTrue(view.isShown());
            assertEquals(receiver.getString(label[1]), view.getText().toString());
        }
    }

    /** Scanning the sender's code opens the connect screen with the sender's hotspot and key, which starts joining it. */
    @Test
    public void scannedCodeOpensConnectScreen() {
        // The u field is the peer number 20002 written in base 36, and the intent must carry it
        // back as the decimal string 20002. The k, p and d fields must come through as the pair
        // key, hotspot name and password checked below.
        scan("qqf2f://qf/?i=x&u=" + Long.toString(20002L, 36) + "&n=Bob&o=2&k=1234&p=AndroidShare_1234&d=pw123456");
        Intent next = shadowOf(receiver).getNextStartedActivity();
        assertEquals(QlinkRecvPrepareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20002", next.getStringExtra("_PEER_UIN_"));
        assertEquals("AndroidShare_1234", next.getStringExtra("_SSID_"));
        assertEquals("pw123456", next.getStringExtra("_PRE_SHARED_KEY_"));
        assertEquals(1234, next.getIntExtra("_PAIR_KEY_", 0));

        QlinkRecvPrepareActivity connect = Robolectric.buildActivity(QlinkRecvPrepareActivity.class, next).setup().get();
        // The connect screen is built from the captured intent and must show its connecting
        // message straight after setup.
        assertEquals("连接中，请稍候…", ((TextView) connect.findViewById(R.id.first_text)).getText().toString());
    }

    /** A code that is not a transfer code is refused with a dialog and nothing opens. */
    @Test
    public void otherCodeIsRefused() {
        // A plain web address lacks the qqf2f transfer scheme, so nothing starts and a dialog is
        // left showing.
        scan("https://example.org/");
        assertNull(shadowOf(receiver).getNextStartedActivity());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }
}
