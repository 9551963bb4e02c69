/*
 * Checks QZoneAddEventTagService's tag history and its recommended-tag fetch and cache. Each
 * service call answers by posting to the test handler, which keeps copies of the messages. last()
 * drains the main looper and returns the newest message. The recommended fetch also needs the
 * business looper drained first.
 */
package com.syteria.event.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.event.ui.model.EventTag;
import com.syteria.event.ui.model.HistoryEventTagCacheData;

import cooperation.qzone.server.EventTagServer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QZoneAddEventTagServiceTest {

    /**
     * Copies are kept because the looper recycles each Message after it is handled.
     */
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    private Message last() {
        shadowOf(Looper.getMainLooper()).idle();
        return messages.get(messages.size() - 1);
    }

    @Test
    public void historyKeepsTheLastPickedFirstAndAtMostTen() {
        QZoneAddEventTagService service = QZoneAddEventTagService.getInstance();
        for (int i = 0; i < 12; i++) {
            service.saveHistoryEventTag(100, i, "tag" + i, "pic" + i, "id" + i);
        }
        // Saving 0 to 11 leaves tag11 down to tag2, newest first, capped at ten. Saving tag3 again
        // moves it to the front without a second copy, which gives tag3, tag11, and so on, with
        // the count still at the maximum.
        service.saveHistoryEventTag(100, 3, "tag3", "pic3", "id3");
        service.loadHistoryEventTag(handler);
        Message message = last();
        assertEquals(QZoneAddEventTagService.MSG_HISTORY_EVENT_TAG, message.what);
        LinkedList<HistoryEventTagCacheData> history = (LinkedList<HistoryEventTagCacheData>) message.obj;
        assertEquals(QZoneAddEventTagService.MAX_HISTORY_COUNT, history.size());
        assertEquals("tag3", history.get(0).title);
        assertEquals("tag11", history.get(1).title);
        assertEquals("pic3", history.get(0).picUrl);

        service.clearHistoryEventTag();
        service.loadHistoryEventTag(handler);
        // After clearing, the history comes back as an empty list, not null.
        assertTrue(((LinkedList<?>) last().obj).isEmpty());
    }

    @Test
    public void recommendedTagsComeFromTheServerAndStayAsTheCache() {
        EventTagServer.clear();
        // "春游" is posted twice and "毕业" once. The join count and first-place ranking below come
        // from these two posts.
        EventTagServer.post(1, "春游", "http://p/1", 1000);
        EventTagServer.post(2, "毕业", "http://p/2", 2000);
        EventTagServer.post(3, "春游", "http://p/1", 3000);
        QZoneAddEventTagService service = QZoneAddEventTagService.getInstance();
        service.requestRecommendEventTag(handler, 20, false);
        // The fetch runs on the business looper, and its answer only reaches the handler once that
        // looper has been drained.
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        Message message = last();
        QZoneResult result = QZoneResult.unpack(message);
        assertTrue(result.getSucceed());
        ArrayList<EventTag> tags = (ArrayList<EventTag>) result.getData();
        // the server keeps the tags other tests posted too: "春游" has the most posts
        assertEquals("春游", tags.get(0).title);
        assertEquals("2人参与", tags.get(0).joinDesc);
        // The tag's uin is the first number given to its first post.
        assertEquals(1, tags.get(0).uin);

        service.loadEventTagCache(handler);
        message = last();
        assertEquals(QZoneAddEventTagService.MSG_EVENT_TAG_CACHE, message.what);
        ArrayList<EventTag> cached = (ArrayList<EventTag>) message.obj;
        // The cache holds the same tags the fetch returned. "毕业" is found by title because tags
        // from other tests may come before it.
        assertEquals(tags.size(), cached.size());
        EventTag graduation = cached.get(titles(cached).indexOf("毕业"));
        assertEquals("毕业", graduation.showTxt);
        assertFalse(graduation.joinDesc.isEmpty());
    }

    private static ArrayList<String> titles(ArrayList<EventTag> tags) {
        ArrayList<String> titles = new ArrayList<String>();
        for (EventTag tag : tags) {
            titles.add(tag.title);
        }
        return titles;
    }
}
