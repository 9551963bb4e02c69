package com.tencent.qlink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qlink.QQProxyForQlink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QlinkEntryTest {
    /** The host opens the plug-in from the files tab: the proxy routes to the choice screen, which offers send and receive. */
    @Test
    public void hostOpensChoiceThenReceive() {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QQProxyForQlink.a(host, 2, null);
        Intent proxyIntent = shadowOf(host).getNextStartedActivity();

        QlinkProxyActivity proxy = Robolectric.buildActivity(QlinkProxyActivity.class, proxyIntent).setup().get();
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertEquals(QlinkDefaultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(proxy.isFinishing());

        QlinkDefaultActivity choice = Robolectric.buildActivity(QlinkDefaultActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        choice.findViewById(R.id.recv_btn).performClick();
        assertEquals(QlinkRecvDefaultActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choice.isFinishing());
    }
}
