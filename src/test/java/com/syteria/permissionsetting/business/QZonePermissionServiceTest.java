/*
 * Robolectric tests checking that follow, unfollow and exclude requests reach the server stubs and
 * are answered through the caller's Handler. Each reply is a Message that the test handler unpacks
 * into a QZoneResult and appends to results. next then polls, sleeping and idling the main looper,
 * until exactly one new result has arrived. Sleeping between idles gives work done on another
 * thread time to post its reply.
 */
package com.syteria.permissionsetting.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;

import cooperation.qzone.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QZonePermissionServiceTest {
    private final List<QZoneResult> results = new ArrayList<QZoneResult>();
    /**
     * Bound to the main looper, so its messages run only when next idles that looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add(QZoneResult.unpack(msg));
        }
    };

    /**
     * Waits up to 100 rounds of 50 ms, about five seconds, for one more result. It then asserts
     * that exactly one arrived, so two replies landing in the same round also fail.
     */
    private QZoneResult next() throws InterruptedException {
        int before = results.size();
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    @Test
    public void followAndUnfollowReachTheServerAndAnswerTheScreenThatAsked() throws Exception {
        long self = LoginData.getInstance().getUin();

        // Source 3 is answered under WHAT_AUTHER, while SOURCE_DETAIL below is answered under
        // WHAT_AUTHER_DETAIL. The source thus picks the message code that the asking screen
        // listens for.
        QZonePermissionService.getInstance().dealAuther(40004L, true, 3, handler, "key1", 2);
        QZoneResult followed = next();
        assertEquals(QZonePermissionService.WHAT_AUTHER, followed.what);
        assertTrue(followed.getSucceed());
        assertTrue(followed.getBundle().getBoolean("isFollow"));
        assertEquals(40004L, followed.getBundle().getLong("uin"));
        // FeedServer.isFollowing reads the server side, proving the request went beyond the local
        // answer.
        assertTrue(FeedServer.isFollowing(self, 40004L));

        QZonePermissionService.getInstance().dealAuther(40004L, false, QZonePermissionService.SOURCE_DETAIL, handler, null, 0);
        QZoneResult unfollowed = next();
        assertEquals(QZonePermissionService.WHAT_AUTHER_DETAIL, unfollowed.what);
        assertFalse(unfollowed.getBundle().getBoolean("isFollow"));
        assertFalse(FeedServer.isFollowing(self, 40004L));
    }

    @Test
    public void excludingAUserIsAnsweredUnderItsOwnCode() throws Exception {
        QZonePermissionService.getInstance().addExcludeUser(LoginData.getInstance().getUin(), new BusinessSimpleUserData(50005L, "乙"), handler);

        QZoneResult result = next();
        assertEquals(QZonePermissionService.WHAT_EXCLUDE_USER, result.what);
        assertTrue(result.getSucceed());
    }
}
