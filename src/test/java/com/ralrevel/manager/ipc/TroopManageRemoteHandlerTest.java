/*
 * Checks that two head-image misses made back to back produce exactly one request broadcast once
 * the main looper runs past the batching delay. It then checks that a reply broadcast notifies
 * listeners only of the accounts whose path entry is non-null. The same reply is delivered twice,
 * yet the listener must have been called only once.
 */
package com.ralrevel.manager.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TroopManageRemoteHandlerTest {

    /** Head images: misses within 200 ms go out as one request; answers with a path reach the listeners. */
    @Test
    public void headImagesBatchedAndAnswered() {
        TroopManageRemoteHandler handler = new TroopManageRemoteHandler(RuntimeEnvironment.getApplication(), null);
        // Each listener call appends its list, so the number of entries is the number of
        // notifications.
        final List<List<String>> heard = new ArrayList<>();
        handler.addFaceListener(new TroopManageRemoteHandler.FaceReceiverListener() {
            @Override
            public boolean onFacesReceived(List<String> uins) {
                heard.add(uins);
                return false;
            }
        });
        // Both lookups return a non-null bitmap before any image is known. No looper time passes
        // between them, so they fall inside one batching window.
        assertNotNull(handler.getFaceBitmap2("20001"));
        assertNotNull(handler.getFaceBitmap2("20002"));
        // 250 ms is past the 200 ms window, which lets the delayed batched request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        int requests = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.tencent.tim.qqhead.getheadreq".equals(sent.getAction())) requests++;
        }
        assertEquals(1, requests);

        Intent answer = new Intent("com.tencent.tim.qqhead.getheadresp");
        answer.putStringArrayListExtra("uinList", new ArrayList<>(Arrays.asList("20001", "20002")));
        // The second path is null, so only "20001" is expected in the notification.
        answer.putStringArrayListExtra("headPathList", new ArrayList<>(Arrays.asList("/head/20001.png", null)));
        RuntimeEnvironment.getApplication().sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        // Resending the identical reply checks that accounts already answered are not reported
        // again.
        RuntimeEnvironment.getApplication().sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(Arrays.asList("20001"), heard.get(0));
    }
}
