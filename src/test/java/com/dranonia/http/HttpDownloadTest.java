/*
 * Tests the PC download queue with real HTTP on loopback. MpFilePcServer serves a temporary folder
 * holding a 100000-byte file, and HttpDownload fetches into target files through the dataline
 * handler. Each task reports once through onFinished, whose arguments are kept in finished. Tests
 * wait on that list, then check the results, the file on disk, and that the queue's tasks and
 * running count are back to empty and zero.
 */
package com.dranonia.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranonia.app.DataLineHandler_MpFile;
import com.dranonia.app.DatalineAppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mpfilepc.MpFilePcServer;

/** Downloading a PC file: the queue, the handler's HTTP fetch and the PC side on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpDownloadTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    MpFilePcServer pc;
    DataLineHandler_MpFile handler;
    File pcFolder;
    /**
     * 100000 bytes, filled in setUp with a pattern so a misplaced byte shows up in the comparison.
     */
    byte[] content = new byte[100000];
    /**
     * One entry per finished call: task id, success, bytes done, error code and HTTP status, in
     * that order.
     */
    final List<Object[]> finished = new ArrayList<>();
    final HttpDownload.HttpDownloadListener listener = new HttpDownload.HttpDownloadListener() {
        @Override
        public void onFinished(long taskId, boolean success, long progressBytes, int errorCode, int httpStatus, int userCode, String filePath, String url) {
            finished.add(new Object[] {taskId, success, progressBytes, errorCode, httpStatus});
        }

        @Override
        public void onProgress(long taskId, long downloadedSize, long totalSize) {
        }

        @Override
        public void onStarted(long taskId, String url, long downloadedSize) {
        }
    };

    @Before
    public void setUp() throws Exception {
        handler = new DatalineAppInterface(BaseApplicationImpl.getApplication(), "dataline").getDranoNiaHandler();
        pcFolder = temp.newFolder("pc");
        for (int i = 0; i < content.length; i++) {
            // i * 31 cut to a byte makes neighbouring bytes differ, so data written at a wrong
            // offset does not match.
            content[i] = (byte) (i * 31);
        }
        Files.write(new File(pcFolder, "report.doc").toPath(), content);
        pc = new MpFilePcServer(pcFolder);
    }

    @After
    public void tearDown() {
        // Stops the PC server so its port is freed between tests.
        pc.stop();
    }

    String url(String fileId) {
        // Builds the PC's download address for a file id, on the loopback host and port the server
        // listens on.
        return String.format("http://%s:%d/qqmpfile/?action=download&fileid=%s", pc.getIp(), pc.getPort(), fileId);
    }

    void waitFinished(int count) throws InterruptedException {
        // Polls up to twenty seconds, idling the main looper so listener calls posted there run;
        // the last idle runs any that arrived during the final sleep.
        long end = System.currentTimeMillis() + 20000;
        while (finished.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsAPcFileAndGoesOnFromAPartialOne() throws Exception {
        HttpDownload download = new HttpDownload(true, handler);
        File target = temp.newFile("report.doc.tmp");
        // The target already holds the first 30000 bytes of the file before the task is added.
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(content, 0, 30000);
        }
        assertTrue(download.addTask(1L, "report.doc", url("report.doc"), target.getPath(), content.length, listener));
        waitFinished(1);
        assertEquals(1, finished.size());
        assertEquals(1L, finished.get(0)[0]);
        assertEquals(true, finished.get(0)[1]);
        assertEquals((long) content.length, finished.get(0)[2]);
        // The whole file must match byte for byte, so those first 30000 bytes may not appear twice
        // or be cut short.
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertTrue(download.tasks.isEmpty());
        assertEquals(0, download.runningCount);
    }

    @Test
    public void aFileThePcLacksFailsAfterItsRetries() throws Exception {
        HttpDownload download = new HttpDownload(true, handler);
        File target = new File(temp.getRoot(), "gone.tmp");
        // gone.doc is not in the PC folder, so the server answers 404.
        download.addTask(2L, "gone", url("gone.doc"), target.getPath(), 10, listener);
        waitFinished(1);
        assertEquals(1, finished.size());
        assertEquals(false, finished.get(0)[1]);
        assertEquals(HttpDownload.ErrorCode.ERROR_RESPONSE, finished.get(0)[3]);
        assertEquals(404, finished.get(0)[4]);
        // The failed task is removed from the queue too.
        assertTrue(download.tasks.isEmpty());
    }

    @Test
    public void aWaitingDownloadCancelledTellsOnlyItsListener() throws Exception {
        HttpDownload download = new HttpDownload(true, handler);
        // A server socket that never accepts leaves connections waiting in its backlog with no
        // reply, so downloads to it stay running.
        try (ServerSocket silentPc = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            for (int i = 0; i < 3; i++) {
                String slow = String.format("http://%s:%d/qqmpfile/?action=download&fileid=f%d", pc.getIp(), silentPc.getLocalPort(), i);
                download.addTask(10 + i, "f" + i, slow, new File(temp.getRoot(), "f" + i).getPath(), 10, listener);
            }
            // With three running, this fourth task waits in the queue, as the running count of 3
            // confirms.
            download.addTask(20L, "report.doc", url("report.doc"), new File(temp.getRoot(), "r").getPath(), content.length, listener);
            assertEquals(3, download.runningCount);
            // Cancelling a waiting task succeeds once; the second call finds nothing and returns
            // false.
            assertTrue(download.cancelDownload("report.doc", 20L));
            assertFalse(download.cancelDownload("report.doc", 20L));
            waitFinished(1);
            assertEquals(1, finished.size());
            assertEquals(20L, finished.get(0)[0]);
            assertEquals(HttpDownload.ErrorCode.ERROR_CANCELLED, finished.get(0)[3]);
            // The cancelled task never started, so its target was never created.
            assertFalse(new File(temp.getRoot(), "r").exists());

            download.cancelAll();
            // cancelAll ends the three stuck downloads, bringing the total to four.
            waitFinished(4);
            assertEquals(4, finished.size());
            for (Object[] f : finished.subList(1, 4)) {
                assertEquals(false, f[1]);
                // Each download ended by cancelAll fails with error code 11.
                assertEquals(11, f[3]);
            }
            assertTrue(download.tasks.isEmpty());
            assertEquals(0, download.runningCount);
        }
    }
}
