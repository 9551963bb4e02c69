/*
 * Checks that BusinessRequestController turns element requests into messages on the detail
 * screen's handler, and stops sending them once released. Each request is sent, and then the main
 * looper is idled so the handler records what arrived.
 */
package com.syteria.detail2.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.detail.common.QZoneDetailConstants;
import com.syteria.detail2.ui.FeedElementOperationType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessRequestControllerTest {
    /**
     * Holds copies of the received messages, because the looper recycles each Message after it is
     * handled.
     */
    private final List<Message> received = new ArrayList<>();
    private final Handler screen = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };

    /**
     * Sends with a null first argument, then idles the main looper so any posted message has run
     * before the caller checks.
     */
    private void send(int requestType, Object... args) {
        BusinessRequestController.getInstance().sendRequest(null, requestType, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void elementRequestsReachTheDetailScreenAsItsMessages() {
        // The screen handler is given as the second argument. The other values only fill out the
        // controller's state.
        BusinessRequestController.getInstance().initData(null, screen, 10L, "", false, 0, "cell", "sub", 10L, null);
        send(FeedElementOperationType.DELETE_OLD_VIDEO_FEED);
        send(FeedElementOperationType.OPEN_URL, "https://h/p");
        // This request type sends nothing to the screen, which is why only two messages arrive.
        send(FeedElementOperationType.RECOMMELEMENT_OPRETION, "x");
        assertEquals(2, received.size());
        assertEquals(QZoneDetailConstants.MessageCnt.DELETE_FEED, received.get(0).what);
        assertEquals(QZoneDetailConstants.MessageCnt.OPEN_URL, received.get(1).what);
        // The URL argument arrives as the message's obj.
        assertEquals("https://h/p", received.get(1).obj);

        BusinessRequestController.getInstance().releaseData();
        // After releaseData, a delete request no longer reaches the handler.
        send(FeedElementOperationType.DELETE_FEED);
        assertTrue(received.size() == 2);
    }
}
