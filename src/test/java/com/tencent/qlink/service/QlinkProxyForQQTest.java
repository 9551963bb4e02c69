/*
 * Checks traffic between the plug-in and the host through QQProxyForQlink, whose static EVENTS
 * list collects the bundles sent to the host side. Before each test, the list is cleared, the
 * runtime logs in as 10001 and the plug-in runtime is loaded. Each test then waits for an event
 * number with waitForEvent. The tests cover the start event, a user-info round trip through a
 * bound QlinkService, a logout broadcast that makes the plug-in report its exit, and received
 * versus sent photos reaching the media store.
 */
package com.tencent.qlink.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qlink.app.QlinkAppInterface;

import cooperation.qlink.QQProxyForQlink;
import cooperation.qlink.QlAndQQInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import mqq.app.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QlinkProxyForQQTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private QlinkAppInterface qlink;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void loadPlugin() {
        // EVENTS is static, so it is cleared before login. Otherwise events left from an earlier
        // test could satisfy a wait.
        QQProxyForQlink.EVENTS.clear();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        qlink = (QlinkAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qlink_plugin.apk");
    }

    /**
     * Polls up to 100 times, each round idling the main looper and sleeping 20 ms (about 2 s in
     * all). It returns the first collected bundle whose Event int matches, or null if none came.
     * It iterates under the list's monitor.
     */
    private Bundle waitForEvent(int event) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (QQProxyForQlink.EVENTS) {
                for (Bundle b : QQProxyForQlink.EVENTS) {
                    // Returns the earliest matching bundle, so an older event with the same number
                    // wins over a newer one.
                    if (b.getInt("Event") == event) return b;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The plug-in's start reaches the host, and a user-info request comes back through the plug-in's service. */
    @Test
    public void startEventAndUserInfoThroughService() throws Exception {
        // This event must arrive from loading the plug-in alone, with no further action by the
        // test.
        assertTrue(waitForEvent(22) != null);

        // The nickname is stored under the nickName key followed by the uin, and the user-info
        // reply must bring it back as Bob.
        app.getSharedPreferences("mobileQQ_properties", 0).edit()
                .putString(Constants.PropertiesKey.nickName.toString() + "20002", "Bob").commit();
        QlinkService service = Robolectric.buildService(QlinkService.class).create().get();
        // Robolectric hands this service's binder to any bindService call for the component, so
        // the plug-in reaches this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QlinkService.class), service.onBind(new Intent()));

        QlinkProxyForQQ.getInstance().requestUserInfo("20002");
        // The request itself must reach the host as an event whose KEY_DATA is the uin.
        assertEquals("20002", waitForEvent(17).getString(QlAndQQInterface.KEY_DATA));
        // The reply arrives asynchronously, so the observer's nickname is polled for about 2 s
        // before the final check.
        for (int i = 0; i < 100 && !"Bob".equals(qlink.getLoyalObs().getNickOf("20002")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Bob", qlink.getLoyalObs().getNickOf("20002"));
    }

    /** Signing out tells the plug-in to exit: it reports its work state with the exit mark to the host. */
    @Test
    public void logoutBroadcastExits() throws Exception {
        // The broadcast is sent through the application, and the looper idles inside waitForEvent
        // deliver it to any registered receiver.
        app.sendBroadcast(new Intent("com.tencent.tim.account.LOGOUT"));
        Bundle state = waitForEvent(24);
        // The work-state bundle sits inside KEY_DATA and must carry qlinkexit set to true.
        assertTrue(state.getBundle(QlAndQQInterface.KEY_DATA).getBoolean("qlinkexit"));
    }

    /** A received photo goes into the media store and to the host (15); a sent one only to the host. */
    @Test
    public void receivedPhotoGoesToMediaStore() throws Exception {
        File photo = folder.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The same photo is inserted twice, first with the flag true for the received copy, then
        // with false for the sent one.
        QlinkProxyForQQ.getInstance().insertFileInfo(new QlAndQQInterface.InsertFMFileInfo("20002", true, 7, photo.getPath(), 0, 0));
        QlinkProxyForQQ.getInstance().insertFileInfo(new QlAndQQInterface.InsertFMFileInfo("20002", false, 8, photo.getPath(), 0, 0));

        // The event carries the insert info as a serializable under KEY_DATA.
        Bundle event = waitForEvent(15);
        assertEquals(photo.getPath(), ((QlAndQQInterface.InsertFMFileInfo) event.getSerializable(QlAndQQInterface.KEY_DATA)).filePath);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // Only the received copy may reach the media store: exactly one row, in the external
        // images table, with the file's path in the DATA column.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(photo.getPath(), inserts.get(0).getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
    }
}
