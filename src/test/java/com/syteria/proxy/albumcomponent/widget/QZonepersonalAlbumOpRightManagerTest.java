/*
 * Drives the album service end to end to unlock an album protected by a question. A handler on the
 * main looper collects every QZoneResult, and answer runs the business looper and then the main
 * looper before returning the latest one. Logins switch the current account between the owner and
 * visitors. The test checks the empty, wrong and padded answers, that the rights manager keeps the
 * answer per visitor, and that the owner is never asked.
 */
package com.syteria.proxy.albumcomponent.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_PHOTO.Album;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.album.AlbumEnvInitializer;
import com.syteria.album.business.QZoneAlbumService;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A visitor unlocks a question-protected album with its answer, which is kept for the visitor. */
@RunWith(RobolectricTestRunner.class)
public class QZonepersonalAlbumOpRightManagerTest {
    /**
     * Results arrive in order, and answer reads only the last one.
     */
    private final List<QZoneResult> results = new ArrayList<QZoneResult>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add(QZoneResult.unpack(msg));
        }
    };

    private QZoneResult answer() {
        // The business looper runs first so the service's work posts its reply, and the main
        // looper then hands it to handler. In the other order the reply would still be waiting.
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // If no reply has arrived at all, size() - 1 is -1 and get throws.
        return results.get(results.size() - 1);
    }

    @Test
    public void aVisitorOpensTheAlbumOnlyWithItsAnswer() {
        // Runs before the manager is fetched and before any login.
        AlbumEnvInitializer.init();
        QZonepersonalAlbumOpRightManager rights = QZonepersonalAlbumOpRightManager.get();
        // Logged in as 10001, so the album is created as that account's. Its id comes back under
        // "albumid" in the result bundle.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", null, null, null);
        Album album = new Album();
        album.name = "日记";
        album.question = "我的生日？";
        album.answer = "0101";
        QZoneAlbumService.getInstance().createAlbum(handler, album, null, "", 5);
        String albumId = answer().getBundle().getString("albumid");

        BaseApplicationImpl.getApplication().getRuntime().login("10002", null, null, null);
        // An empty answer fails and carries the album's question as its message.
        QZoneAlbumService.getInstance().verifyPassword(10001L, albumId, "", null, handler);
        QZoneResult none = answer();
        assertFalse(none.getSucceed());
        assertFalse(rights.hasRightsToAccess(none.getReturnCode()));
        assertEquals("我的生日？", none.getMessage());

        QZoneAlbumService.getInstance().verifyPassword(10001L, albumId, "1231", null, handler);
        assertTrue(rights.isAnswerError(answer().getReturnCode()));

        // Spaces around the right answer are accepted.
        QZoneAlbumService.getInstance().verifyPassword(10001L, albumId, " 0101 ", null, handler);
        QZoneResult right = answer();
        assertTrue(right.getSucceed());
        assertTrue(rights.hasRightsToAccess(right.getReturnCode()));
        // Saved with the spaces, but read back trimmed.
        rights.saveAlbumAnwser("10001", Long.parseLong(albumId), " 0101 ");
        assertEquals("0101", rights.getAlbumCacheAnswer("10001", Long.parseLong(albumId)));

        // The kept answer is the visitor's own: another account has none.
        BaseApplicationImpl.getApplication().getRuntime().login("10003", null, null, null);
        assertNull(rights.getAlbumCacheAnswer("10001", Long.parseLong(albumId)));
        // Its owner needs no answer.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", null, null, null);
        QZoneAlbumService.getInstance().verifyPassword(10001L, albumId, "", null, handler);
        assertTrue(answer().getSucceed());
    }
}
