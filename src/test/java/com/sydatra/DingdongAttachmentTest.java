/*
 * Uploads a 10000-byte file through the attachment task manager and waits for both the upload
 * callback and the file server holding those bytes under the returned uuid. It then downloads that
 * uuid into a new file and compares contents. Each callback puts its context into a one-slot
 * array, and waitFor polls that slot, calling idle() between checks so queued work runs.
 */
package com.sydatra;

import com.sydatra.attachment.DingdongAttachment;
import com.sydatra.manager.DingdongAttachmentTaskManager;
import com.sydatra.util.DingdongComponentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import dingdongserver.FileServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** An attachment goes up to the file server the 0x8f7 grant names, and comes back down. */
@RunWith(RobolectricTestRunner.class)
public class DingdongAttachmentTest extends ScheduleTestBase {
    @Before
    public void setUp() {
        signIn();
    }

    /**
     * Calls idle() up to 300 times and stops as soon as the slot is filled. On timeout it returns
     * without failing, so callers check the slot themselves, as the assertNotNull after the upload
     * does.
     */
    private static void waitFor(Object[] box) throws InterruptedException {
        for (int i = 0; i < 300 && box[0] == null; i++) {
            idle();
        }
    }

    @Test
    public void uploadedFileDownloadsAgain() throws Exception {
        byte[] content = new byte[10000];
        // i * 7 is cut to a byte, giving a varied pattern (index 37 gives 259, stored as 3), so a
        // truncated or shifted copy would not compare equal.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 7);
        File source = File.createTempFile("dingdong", ".bin");
        FileOutputStream out = new FileOutputStream(source);
        out.write(content);
        out.close();

        DingdongAttachmentTaskManager tasks = app.getDingdongManager(DingdongComponentFactory.ATTACHMENT_TASK_MANAGER);
        DingdongAttachment.UploadParams up = new DingdongAttachment.UploadParams();
        up.sourceId = "123456";
        up.sourceType = 1;
        up.path = source.getPath();
        final Object[] uploaded = new Object[1];
        tasks.addUploadTask(up, new DingdongAttachment.UploadCallback() {
            @Override
            public void onUploadFinished(int taskId, DingdongAttachment.UploadParams upload, DingdongAttachment.UploadContext context) {
                uploaded[0] = context;
            }

            @Override
            public void onUploadProgress(int taskId, DingdongAttachment.UploadParams upload, long currentSize, long totalSize) {
            }
        });
        waitFor(uploaded);
        DingdongAttachment.UploadContext context = (DingdongAttachment.UploadContext) uploaded[0];
        assertNotNull(context);
        // A zero errCode is required before the uuid is trusted for the server lookup and the
        // download.
        assertEquals(0, context.errCode);
        // The server's copy is polled separately from the callback, up to 300 idles, until bytes
        // exist for the uuid.
        for (int i = 0; i < 300 && FileServer.getInstance().fileOf(context.uuid) == null; i++) {
            idle();
        }
        assertArrayEquals(content, FileServer.getInstance().fileOf(context.uuid));

        File target = new File(source.getParent(), "dingdong_copy.bin");
        // Removing any copy left by an earlier run means the length poll below starts from zero,
        // so a stale file cannot satisfy it.
        target.delete();
        DingdongAttachment.DownloadParams down = new DingdongAttachment.DownloadParams();
        down.sourceId = "123456";
        down.sourceType = 1;
        down.uuid = context.uuid;
        down.filePath = target.getPath();
        // size is the uploaded length, and thumbBytes is an empty array rather than null.
        down.size = content.length;
        down.thumbBytes = new byte[0];
        final Object[] downloaded = new Object[1];
        tasks.addDownloadTask(down, new DingdongAttachment.DownloadCallback() {
            @Override
            public void onDownloadFinished(int taskId, DingdongAttachment.DownloadParams download, DingdongAttachment.DownloadContext downloadContext) {
                downloaded[0] = downloadContext;
            }

            @Override
            public void onDownloadProgress(int taskId, DingdongAttachment.DownloadParams download, long currentSize, long totalSize) {
            }
        });
        waitFor(downloaded);
        // The download callback's slot being filled is not taken as proof the file is complete, so
        // the test also waits until the target reaches the full length.
        for (int i = 0; i < 300 && target.length() < content.length; i++) {
            idle();
        }
        assertEquals(0, ((DingdongAttachment.DownloadContext) downloaded[0]).errCode);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }
}
