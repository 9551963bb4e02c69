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

/** Job 15's user info: a home page's owner as the viewer stands with them, kept for the other screens; an unknown owner fails. */
@RunWith(RobolectricTestRunner.class)
public class QzoneFriendServiceTest {
    final ArrayList<QZoneResult> results = new ArrayList<QZoneResult>();

    QZoneResult ask(long uin) throws InterruptedException {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(QZoneResult.unpack(msg));
            }
        };
        int before = results.size();
        QzoneFriendService.getInstance().refreshUserInfo(uin, handler, "feed");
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
        UserInfoServer.clear();
        long self = LoginData.getInstance().getUin();
        UserInfoServer.setProfile(20002L, "小明", 1);
        UserInfoServer.setProfile(30003L, "路人", 2);
        UserInfoServer.addFriends(self, 20002L);

        QZoneResult friend = ask(20002L);
        assertEquals(QzoneFriendService.WHAT_GET_USER_INFO, friend.what);
        assertTrue(friend.getSucceed());
        BusinessUserInfoData info = (BusinessUserInfoData) friend.getData();
        assertEquals("小明", info.nickName);
        assertEquals(1, info.gender);
        assertTrue(info.isFriend);
        assertSame(info, QzoneFriendService.getInstance().getUserInfo(20002L));

        BusinessUserInfoData stranger = (BusinessUserInfoData) ask(30003L).getData();
        assertFalse(stranger.isFriend);
        assertEquals(0, stranger.relationShip);

        QZoneResult unknown = ask(40004L);
        assertFalse(unknown.getSucceed());
        assertNull(QzoneFriendService.getInstance().getUserInfo(40004L));
    }
}
