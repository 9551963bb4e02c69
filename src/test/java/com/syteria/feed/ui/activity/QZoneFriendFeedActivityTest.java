package com.syteria.feed.ui.activity;

import com.syteria.feed.business.service.QZoneFeedService;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.R;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friends' feed, opened as the host opens it, lists the feeds the server holds. */
@RunWith(RobolectricTestRunner.class)
public class QZoneFriendFeedActivityTest {

    public static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    public static single_feed feed(String key, long owner) {
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = "ugc_" + key;
        comm.curlikekey = "like_" + key;
        comm.appid = 311;
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = owner;
        single_feed feed = new single_feed();
        feed.feedskey = key;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, encode(comm));
        feed.singlefeed.put(1, encode(user));
        return feed;
    }

    /** The list's own adapter, without its header and footer rows. */
    public static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static int rows(ListView list) {
        ListAdapter adapter = adapter(list);
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void showsTheFeedsTheServerHolds() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        // the friends' feed list that an earlier test left with the account goes
        QZoneFeedService.getActiveFeedService().close();
        FeedServer.publish(feed("f1", 20002L));
        FeedServer.publish(feed("f2", 20003L));
        QZoneFriendFeedActivity screen = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.id_7f080013);
        for (int i = 0; i < 100 && rows(list) != 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows(list));
    }
}
