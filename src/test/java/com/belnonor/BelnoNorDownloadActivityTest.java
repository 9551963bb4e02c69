/*
 * Drives BelnoNorDownloadActivity under Robolectric against a local sync server. setUp loads the
 * plug-in runtime, starts the server and points both the SDK config preference and DownloadConfig
 * at it, and tearDown stops it. The tests cover the merge page's texts, which come from the
 * duplicate-count extra, and the restore page's backed-up count, which is fetched after a login.
 * They also cover DownloadLogic's download, validation, install and retry paths, observed through
 * a queue of LDownloadMsg events. DownloadLogic is a shared instance and the downloaded file stays
 * on disk, so tests delete the file wherever they rely on its absence.
 */
package com.belnonor;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belnonor.activity.BelnoNorDownloadActivity;
import com.belnonor.logic.DownloadLogic;
import com.belnonor.logic.LoginLogic;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qqpim.server.QQPimSyncServer;
import com.tencent.wscl.wsdownloader.access.LDownloadMsg;
import com.tencent.wscl.wsdownloader.core.engine.config.DownloadConfig;

import cooperation.qqpim.QQPimDefineList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BelnoNorDownloadActivityTest {
    private final QQPimSyncServer server = new QQPimSyncServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The host loads the plug-in (creates its runtime) before any of its entries runs.
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("belnonor_plugin.apk");
        server.start();
        // The server's address is only known after start(), so the host preference is written
        // afterwards. commit() stores it synchronously, before any activity reads it.
        context.getSharedPreferences("qqpim_sdk_config", Context.MODE_PRIVATE).edit()
                .putString("SERVER_HOST", server.hostPort()).commit();
        DownloadConfig.getInstance().setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume. The count extra is added only
     * when countExtra is non-null, so the restore page opens with just the type.
     */
    private BelnoNorDownloadActivity open(int type, String countExtra, int count) {
        Intent intent = new Intent(context, BelnoNorDownloadActivity.class);
        intent.putExtra(QQPimDefineList.EXTRA_ACTIVITY_TYPE, type);
        if (countExtra != null) intent.putExtra(countExtra, count);
        return Robolectric.buildActivity(BelnoNorDownloadActivity.class, intent).setup().get();
    }

    private static String text(BelnoNorDownloadActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mergePageShowsTheDuplicateCount() {
        BelnoNorDownloadActivity a = open(QQPimDefineList.TYPE_MERGE_CONTACTS, QQPimDefineList.EXTRA_REPEAT_CONTACT_COUNT, 3);
        assertEquals("合并联系人", text(a, R.id.belnonor_title_text));
        assertEquals("你有3个重复联系人", text(a, R.id.belnonor_textview_download));
        assertEquals("立即合并", text(a, R.id.belnonor_textview_download_button));
    }

    @Test
    public void restorePageAsksTheServerHowManyContactsWereBackedUp() throws Exception {
        server.addAccount("10001", "ticket-1", null);
        // Four vCard records are stored for account 10001, and the restore page is expected to
        // show exactly that count.
        server.addRecords("10001", Arrays.asList("BEGIN:VCARD", "BEGIN:VCARD", "BEGIN:VCARD", "BEGIN:VCARD"), 1700000000);
        // A wrong ticket must be refused with RESULT_BAD_TICKET before the right one returns 0.
        // This leaves the SDK signed in as 10001 when the restore page opens.
        assertEquals(QQPimSyncServer.RESULT_BAD_TICKET, new LoginLogic().loginForSync(context, "10001", "wrong"));
        assertEquals(0, new LoginLogic().loginForSync(context, "10001", "ticket-1"));

        BelnoNorDownloadActivity a = open(QQPimDefineList.TYPE_RESTORE_CONTACTS, null, 0);
        // The count arrives from a background request. The loop sleeps 50 ms and drains the main
        // looper up to 100 times, about 5 seconds, until the line holds the restorable wording.
        for (int i = 0; i < 100 && !text(a, R.id.belnonor_textview_download).contains("可恢复"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4个联系人可恢复", text(a, R.id.belnonor_textview_download));
    }

    /** The merge screen open and the companion app's download started, its messages going to the queue. */
    private DownloadLogic startedFromMergeScreen(LinkedBlockingQueue<LDownloadMsg> messages) throws Exception {
        open(QQPimDefineList.TYPE_MERGE_CONTACTS, null, 0);
        DownloadLogic logic = DownloadLogic.getInstance();
        logic.setListener(messages::add);
        logic.startDownload(context);
        return logic;
    }

    /**
     * Discards queued messages until one carries the wanted status. Each poll waits up to 10
     * seconds.
     */
    private static void awaitStatus(LinkedBlockingQueue<LDownloadMsg> messages, int status) throws InterruptedException {
        LDownloadMsg msg;
        do {
            msg = messages.poll(10, TimeUnit.SECONDS);
        } while (msg.status != status);
    }

    @Test
    public void downloadedAppIsKeptOnlyIfItIsTheCompanionApp() throws Exception {
        byte[] notAnApk = "not an apk".getBytes("UTF-8");
        // The server serves plain text at the download path. The download therefore completes, but
        // the file cannot pass isApkValid.
        server.putFile("/j/andriodmobileqqpim", notAnApk);
        LinkedBlockingQueue<LDownloadMsg> messages = new LinkedBlockingQueue<>();
        DownloadLogic logic = startedFromMergeScreen(messages);
        awaitStatus(messages, DownloadLogic.STATUS_DONE);
        File apk = new File(DownloadLogic.DOWNLOAD_DIR + DownloadLogic.APK_NAME);
        assertArrayEquals(notAnApk, Files.readAllBytes(apk.toPath()));
        assertFalse(logic.isDownloading());

        assertFalse(DownloadLogic.isApkValid());
        DownloadLogic.installApk();
        // installApk deletes a file that fails validation and starts no installer activity.
        assertFalse(apk.exists());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    @Test
    public void downloadThatFailedCanBeStartedAgain() throws Exception {
        // Removes any file left by an earlier test. No file has been put on the server yet, so the
        // first download must fail.
        DownloadLogic.deleteApk();
        LinkedBlockingQueue<LDownloadMsg> messages = new LinkedBlockingQueue<>();
        DownloadLogic logic = startedFromMergeScreen(messages);
        awaitStatus(messages, DownloadLogic.STATUS_FAILED);

        server.putFile("/j/andriodmobileqqpim", "not an apk".getBytes("UTF-8"));
        // The same DownloadLogic instance accepts a new startDownload after a failure and finishes
        // once the server has the file.
        logic.startDownload(context);
        awaitStatus(messages, DownloadLogic.STATUS_DONE);
        assertTrue(DownloadLogic.isApkDownloaded());
        DownloadLogic.deleteApk();
    }
}
