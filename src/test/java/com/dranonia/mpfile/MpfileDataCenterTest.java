/*
 * Checks one PC file download from start to finish. setUp writes a 70000-byte file into a
 * temporary folder, serves it with a local MpFilePcServer, deletes any earlier copy from the
 * download folder, and builds an MpfileDataCenter for a new account. It then feeds that data
 * center the notify naming the server. The test adds a download task, waits for the completion
 * broadcast, and checks the task's status, the saved bytes, and where the temporary file was kept.
 */
package com.dranonia.mpfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dataline.mpfile.MpfileTaskInfo;
import com.dranonia.app.DatalineAppInterface;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import mpfilepc.MpFilePcServer;
import tencent.im.s2c.msgtype0x211.submsgtype0x7.SubMsgType0x7;

/** Download a PC file: the PC's notify gives its address, the data center fetches the file. */
@RunWith(RobolectricTestRunner.class)
public class MpfileDataCenterTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    MpFilePcServer pc;
    MpfileDataCenter center;
    /**
     * Filled in setUp with (byte)(i * 7), a pattern that shifts across the file, so a truncated or
     * reordered copy fails the compare.
     */
    byte[] content = new byte[70000];

    @Before
    public void setUp() throws Exception {
        File folder = temp.newFolder("pc");
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        Files.write(new File(folder, "plan.xls").toPath(), content);
        pc = new MpFilePcServer(folder);
        new File(MpfileDataCenter.getDownloadDir(), "plan.xls").delete();
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        // An account of its own, so no download stored by an earlier run is loaded.
        host.login(String.valueOf(System.nanoTime()), null, null, null);
        DatalineAppInterface app = (DatalineAppInterface) host.getAppRuntime("qqdataline.apk");
        // The data center is built directly rather than taken from the handler, so this test works
        // with its own instance.
        center = new MpfileDataCenter(BaseApplicationImpl.getApplication(), app);
        // The stored downloads load in the background, as the screen waits for them before a choice.
        Thread.sleep(500);
        SubMsgType0x7.MsgBody.MpFileNotify notify = new SubMsgType0x7.MsgBody.MpFileNotify();
        notify.fixed32_ip.set(0x0100007f);
        notify.uint32_port.set(pc.getPort());
        notify.uint32_operate.set(0);
        notify.uint64_sessionid.set(5L);
        center.onMpFileNotify(Collections.singletonList(notify));
    }

    @After
    public void tearDown() {
        center.cancelAll();
        pc.stop();
    }

    /**
     * Polls the application's sent broadcasts for up to 20 s, idling the main looper each round,
     * and returns the first download_completed intent, or null on timeout.
     */
    Intent waitCompleted() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(BaseApplicationImpl.getApplication()).getBroadcastIntents();
            for (Intent intent : sent) {
                if ("com.tencent.tim.dataline.mpfile.download_completed".equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void downloadsAPcFileIntoTheDownloadFolder() throws Exception {
        assertEquals("127.0.0.1", MpfileDataCenter.serverIp);
        // The arguments are 7L, then "plan.xls" as both fileId and name, then the size. The
        // returned task id must come back as token_task_id on the broadcast.
        long taskId = center.addDownloadTask(7L, "plan.xls", "plan.xls", content.length);
        Intent done = waitCompleted();
        assertNotNull(done);
        assertTrue(done.getBooleanExtra("token_is_success", false));
        assertEquals(taskId, done.getLongExtra("token_task_id", 0));
        MpfileTaskInfo task = center.findTaskByFileId("plan.xls");
        assertEquals(MpfileTaskInfo.STATUS_COMPLETED, task.status);
        assertArrayEquals(content, Files.readAllBytes(new File(task.filePath).toPath()));
        // The temporary name is the file name plus "." and the file's MD5. getCanonicalFile evens
        // out the path forms before they are compared.
        assertEquals(new File(MpfileDataCenter.getTempDir(), "plan.xls." + task.fileMd5), new File(task.fileTempPath).getCanonicalFile());
        // Once the download completes, the temporary file no longer exists.
        assertFalse(new File(task.fileTempPath).exists());
    }
}
