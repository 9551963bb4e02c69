package com.syteria.homepage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.UserInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15 and 16 of issue 7: a user's home page as the host opens it (extra "qqid"). */
@RunWith(RobolectricTestRunner.class)
public class QZoneUserHomeActivityTest {

    static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        UserInfoServer.clear();
    }

    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static QZoneUserHomeActivity open(long uin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneUserHomeActivity.class);
        intent.putExtra("qqid", uin);
        return Robolectric.buildActivity(QZoneUserHomeActivity.class, intent).setup().get();
    }

    @Test
    public void friendsHomePageShowsTheOwner() throws Exception {
        signIn();
        UserInfoServer.setProfile(20002L, "小明", 1);
        UserInfoServer.addFriends(10001L, 20002L);
        QZoneUserHomeActivity screen = open(20002L);
        idle(50);
        assertEquals("小明", screen.getTitle().toString());
    }
}
