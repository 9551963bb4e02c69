package com.tencent.qlink.service;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qlink.QQProxyForQlink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QlinkProxyForQQTest {
    private static int[] events() {
        synchronized (QQProxyForQlink.EVENTS) {
            int[] ids = new int[QQProxyForQlink.EVENTS.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = QQProxyForQlink.EVENTS.get(i).getInt("Event");
            return ids;
        }
    }

    /** The plug-in's start and its later events reach the host in order, the first one too. */
    @Test
    public void startAndEventsReachHost() throws Exception {
        QQProxyForQlink.EVENTS.clear();
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qlink_plugin.apk");
        QlinkProxyForQQ.getInstance().reportAction("0X8004751", 3);
        for (int i = 0; i < 100 && events().length < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int[] ids = events();
        assertEquals(2, ids.length);
        assertEquals(22, ids[0]);
        assertEquals(18, ids[1]);
        Bundle action = QQProxyForQlink.EVENTS.get(1);
        assertEquals("0X8004751", action.getString("action_name"));
    }
}
