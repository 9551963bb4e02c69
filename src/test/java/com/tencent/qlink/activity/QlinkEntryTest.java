/*
 * Drives the plug-in's entry screens under Robolectric, and each test first logs the runtime in as
 * 10001 before any plug-in screen is built. The intent captured from one activity's shadow is used
 * to build the next activity, so each step checks where control goes: from the host to the proxy,
 * from the proxy to the choice or connect screen, and from the choice screen to the receive
 * screen. One test binds the plug-in's service through its AIDL stub and sends it commands, then
 * checks their effect on a choice screen that is already open. Another builds a proxy intent by
 * hand, the way a scanned code would, and tries both a numeric key and a non-numeric one.
 */
package com.tencent.qlink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;

import com.tencent.qlink.service.QlinkService;

import cooperation.qlink.IQlinkService;
import cooperation.qlink.QQProxyForQlink;
import cooperation.qlink.SendMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QlinkEntryTest {
    /** The host opens the plug-in from the files tab: the proxy routes to the choice screen, which offers send and receive. */
    @Test
    public void hostOpensChoiceThenReceive() {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks the host-side proxy to open the plug-in with argument 2 and no extra data. The
        // intent it starts is read from the host's shadow and becomes the proxy activity's launch
        // intent.
        QQProxyForQlink.a(host, 2, null);
        Intent proxyIntent = shadowOf(host).getNextStartedActivity();

        QlinkProxyActivity proxy = Robolectric.buildActivity(QlinkProxyActivity.class, proxyIntent).setup().get();
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertEquals(QlinkDefaultActivity.class.getName(), next.getComponent().getClassName());
        // The proxy must finish itself once it has forwarded, so only the choice screen stays
        // open.
        assertTrue(proxy.isFinishing());

        QlinkDefaultActivity choice = Robolectric.buildActivity(QlinkDefaultActivity.class, next).setup().get();
        // Runs anything the choice screen posted to the main looper during setup, so the click
        // below acts on a fully set-up screen.
        shadowOf(Looper.getMainLooper()).idle();
        choice.findViewById(R.id.recv_btn).performClick();
        assertEquals(QlinkRecvDefaultActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choice.isFinishing());
    }

    /** The host's simple command 1 through the plug-in's service closes the choice screen; another number leaves it. */
    @Test
    public void hostSimpleCommandClosesChoice() throws Exception {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        QlinkDefaultActivity choice = Robolectric.buildActivity(QlinkDefaultActivity.class, new Intent()).setup().get();
        // Creates the service, binds it with an empty intent and wraps the returned binder in the
        // AIDL interface, so commands go through the same interface a host uses.
        IQlinkService service = IQlinkService.Stub.asInterface(Robolectric.buildService(QlinkService.class).create().get().onBind(new Intent()));

        // Command 11 is sent first, so the test shows that closing depends on the value 1 and not
        // on any simple command. The idle lets the posted handling run before the check.
        SendMsg other = new SendMsg("cmd.sendsimplecmd");
        other.extraData.putInt("cmd", 11);
        service.sendMsg(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(choice.isFinishing());

        SendMsg close = new SendMsg("cmd.sendsimplecmd");
        close.extraData.putInt("cmd", 1);
        service.sendMsg(close);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choice.isFinishing());
    }

    /**
     * Builds a proxy launch the way a scanned code would. The values sit in a nested bundle under
     * string_bundle: string_from 11, peer 20002, peer OS 2, the hotspot name and the given key.
     * The started proxy is returned so callers can read what it launched.
     */
    private QlinkProxyActivity openScanned(String key) {
        Bundle bundle = new Bundle();
        bundle.putInt("string_from", 11);
        bundle.putString("key", key);
        bundle.putString("peerUin", "20002");
        bundle.putString("peerOS", "2");
        bundle.putString("apSSID", "AndroidShare_1234");
        Intent intent = new Intent();
        intent.putExtra("string_bundle", bundle);
        return Robolectric.buildActivity(QlinkProxyActivity.class, intent).setup().get();
    }

    /** A code scanned by the host opens the connect screen with its hotspot and key; a bad key shows the error instead. */
    @Test
    public void hostScannedCode() {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        QlinkProxyActivity proxy = openScanned("1234");
        Intent next = shadowOf(proxy).getNextStartedActivity();
        // The key goes in as the string "1234" and must come out as the int extra _PAIR_KEY_, so
        // the proxy converts it. The hotspot name passes through unchanged as _SSID_.
        assertEquals(QlinkRecvPrepareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AndroidShare_1234", next.getStringExtra("_SSID_"));
        assertEquals(1234, next.getIntExtra("_PAIR_KEY_", 0));

        // With key "x" the proxy starts nothing and stays open, and a dialog is left showing
        // instead.
        proxy = openScanned("x");
        assertEquals(null, shadowOf(proxy).getNextStartedActivity());
        assertFalse(proxy.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
