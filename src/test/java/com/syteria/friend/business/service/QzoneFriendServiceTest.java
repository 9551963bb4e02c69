/*
 * Checks the friend service's user-info lookup, its special-care and access requests, and its
 * cache. The tests seed the static UserInfoServer with profiles, friendships and access rules,
 * then call the service with a shared main-looper handler. The ask and waitForResult helpers
 * remember the result count before a call and poll until one more result arrives, so calls must
 * run one at a time. Relationship codes are checked as plain numbers: friend-like 2,
 * question-guarded 6, friends-only 5.
 */
package com.syteria.friend.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.proxy.feedcomponent.FeedInitialize;

import cooperation.qzone.server.UserInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A home page owner's user info: the owner as the viewer stands with them (a stranger may see an open space), kept for the other screens; special care set shows on it; an unknown owner fails. */
@RunWith(RobolectricTestRunner.class)
public class QzoneFriendServiceTest {
    /**
     * Shared by both helpers and never cleared; each call's reply is found by its index, the count
     * taken before the call.
     */
    final ArrayList<QZoneResult> results = new ArrayList<QZoneResult>();

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add(QZoneResult.unpack(msg));
        }
    };

    /**
     * The count is taken before refreshUserInfo so a reply delivered straight away is still
     * counted as this call's reply.
     */
    QZoneResult ask(long uin) throws InterruptedException {
        int before = results.size();
        QzoneFriendService.getInstance().refreshUserInfo(uin, handler, "feed");
        return waitForResult(before);
    }

    /**
     * Sleeps 20 ms and drains the main looper up to 100 times. If nothing arrives,
     * results.get(before) throws IndexOutOfBoundsException, so a timeout fails the test.
     */
    QZoneResult waitForResult(int before) throws InterruptedException {
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(before);
    }

    @Test
    public void userInfoTellsTheOwnerAsTheViewerSeesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        // Clearing after FeedInitialize leaves only the profiles and friendships set below.
        UserInfoServer.clear();
        long self = LoginData.getInstance().getUin();
        UserInfoServer.setProfile(20002L, "小明", 1);
        UserInfoServer.setProfile(30003L, "路人", 2);
        // Only 20002 is a friend of the signed-in uin; 30003 has a profile but no friendship.
        UserInfoServer.addFriends(self, 20002L);

        QZoneResult friend = ask(20002L);
        assertEquals(QzoneFriendService.WHAT_GET_USER_INFO, friend.what);
        assertTrue(friend.getSucceed());
        BusinessUserInfoData info = (BusinessUserInfoData) friend.getData();
        assertEquals("小明", info.nickName);
        assertEquals(1, info.gender);
        assertTrue(info.isFriend);
        // assertSame shows the service caches the very object it delivered, which other screens
        // then read.
        assertSame(info, QzoneFriendService.getInstance().getUserInfo(20002L));

        int before = results.size();
        QzoneFriendService.getInstance().addSpecialCare(20002L, handler);
        QZoneResult care = waitForResult(before);
        assertEquals(QzoneFriendService.WHAT_SPECIAL_CARE, care.what);
        // The special-care reply carries an Integer, here 1.
        assertEquals(1, ((Integer) care.getData()).intValue());
        // A fresh lookup is needed to see isSpecialCare, because the earlier info object is not
        // shown to be updated.
        assertTrue(((BusinessUserInfoData) ask(20002L).getData()).isSpecialCare);

        BusinessUserInfoData stranger = (BusinessUserInfoData) ask(30003L).getData();
        assertFalse(stranger.isFriend);
        assertEquals(2, stranger.relationShip);

        // 40004 has no profile, so the lookup fails and nothing is cached for it.
        QZoneResult unknown = ask(40004L);
        assertFalse(unknown.getSucceed());
        assertNull(QzoneFriendService.getInstance().getUserInfo(40004L));
    }

    /** A guest of a space kept by a question sees the question; a wrong answer is refused, a right one opens the space; an access request reaches the owner. */
    @Test
    public void guestAnswersTheOwnersQuestionOrAsksForAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        UserInfoServer.clear();
        long self = LoginData.getInstance().getUin();
        UserInfoServer.setProfile(50005L, "小红", 2);
        // The owner's space is kept by a question whose expected answer is the last argument.
        UserInfoServer.setAccess(50005L, UserInfoServer.ACCESS_QUESTION, "我的生日？", "0101");
        UserInfoServer.setProfile(60006L, "小刚", 1);
        UserInfoServer.setAccess(60006L, UserInfoServer.ACCESS_FRIENDS, null, null);

        BusinessUserInfoData guarded = (BusinessUserInfoData) ask(50005L).getData();
        // Before answering, the guest gets relationShip 6 and the question text in questionList.
        assertEquals(6, guarded.relationShip);
        assertEquals("我的生日？", guarded.questionList.get(0));

        QzoneFriendService service = QzoneFriendService.getInstance();
        int before = results.size();
        // A wrong answer gets a reply tagged WHAT_ANSWER_QUESTION that reports failure.
        service.answerQuestion(self, 50005L, "我的生日？", "1231", handler);
        QZoneResult wrong = waitForResult(before);
        assertEquals(QzoneFriendService.WHAT_ANSWER_QUESTION, wrong.what);
        assertFalse(wrong.getSucceed());
        before = results.size();
        service.answerQuestion(self, 50005L, "我的生日？", "0101", handler);
        assertTrue(waitForResult(before).getSucceed());
        // After the right answer, a new lookup shows relationShip 2, the same code the stranger
        // with an open space got.
        assertEquals(2, ((BusinessUserInfoData) ask(50005L).getData()).relationShip);

        // Friends-only access with no question gives relationShip 5.
        assertEquals(5, ((BusinessUserInfoData) ask(60006L).getData()).relationShip);
        before = results.size();
        service.applyAccessReq(60006L, "让我看看", handler);
        QZoneResult applied = waitForResult(before);
        assertEquals(QzoneFriendService.WHAT_APPLY_ACCESS, applied.what);
        assertTrue(applied.getSucceed());
        // The server stores each application as the applicant's uin, a colon and the message.
        assertEquals(self + ":让我看看", UserInfoServer.applies(60006L).get(0));
    }
}
