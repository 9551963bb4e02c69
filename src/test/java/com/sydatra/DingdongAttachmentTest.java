/*
 * Checks the attachment task manager end to end against the FileServer singleton. A fixed
 * 10,000-byte pattern is written to a temp file and uploaded, and the test waits until the server
 * holds exactly those bytes under the returned uuid. A download of that uuid is then queued, and
 * the test waits for its callback. Both tests use upload, params and download in that order,
 * because params needs the uuid that upload returns. Callbacks hand their context out through a
 * one-slot array, and polling loops watch that slot for at most 300 idle passes.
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
    /**
     * Each test starts from a signed-in account, using the base class's signIn.
     */
    @Before
    public void setUp() {
        signIn();
    }

    /**
     * Runs idle() up to 300 times and stops early once a callback has filled slot 0. It returns
     * normally even if the slot is still null, so callers check the value themselves: upload
     * asserts non-null, while download may return null.
     */
    private static void waitFor(Object[] box) throws InterruptedException {
        for (int i = 0; i < 300 && box[0] == null; i++) {
            idle();
        }
    }

    @Test
    public void uploadedFileDownloadsAgain() throws Exception {
        byte[] content = content();
        File source = File.createTempFile("dingdong", ".bin");
        String uuid = upload(source, content);

        File target = new File(source.getParent(), "dingdong_copy.bin");
        // Deleted first so a copy left by an earlier run cannot satisfy the length loop below
        // before the download writes anything.
        target.delete();
        DingdongAttachment.DownloadParams down = params(uuid, target, content.length);
        DingdongAttachment.DownloadContext downloaded = download(down);
        // Polls until the file reaches content.length bytes, capped at 300 passes, so the byte
        // comparison reads the whole file rather than part of it.
        for (int i = 0; i < 300 && target.length() < content.length; i++) {
            idle();
        }
        assertEquals(0, downloaded.errCode);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    /** Not to overwrite, with no temp path given: a file already at the path is kept, and the download takes the copy's name. */
    @Test
    public void downloadThatMustNotOverwriteKeepsTheFileThereAndTakesACopysName() throws Exception {
        byte[] content = content();
        File source = File.createTempFile("dingdong", ".bin");
        String uuid = upload(source, content);

        File target = new File(source.getParent(), "dingdong_keep.bin");
        File copy = new File(source.getParent(), "dingdong_keep(1).bin");
        // The copy is removed so the "(1)" name is free, and target gets three marker bytes that
        // must survive the download unchanged.
        copy.delete();
        Files.write(target.toPath(), new byte[]{1, 2, 3});
        DingdongAttachment.DownloadParams down = params(uuid, target, content.length);
        // params leaves overwrite at its default; setting it false with no temp path is the case
        // under test.
        down.overwrite = false;
        DingdongAttachment.DownloadContext downloaded = download(down);
        assertNotNull(downloaded);
        assertEquals(0, downloaded.errCode);
        // The context's downloadPath must name the copy rather than target, showing the download
        // was redirected instead of overwriting.
        assertEquals(copy.getPath(), downloaded.downloadPath);
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(target.toPath()));
    }

    /**
     * Byte i holds (byte)(i * 7); for example, index 37 gives 259, which wraps to 3. The pattern
     * is not all-zero and wraps every so often, so a shifted or truncated transfer fails
     * assertArrayEquals.
     */
    private static byte[] content() {
        byte[] content = new byte[10000];
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 7);
        return content;
    }

    /**
     * Fetches the task manager from app by its factory key on every call rather than keeping it in
     * a field.
     */
    private DingdongAttachmentTaskManager tasks() {
        return app.getDingdongManager(DingdongComponentFactory.ATTACHMENT_TASK_MANAGER);
    }

    /** Writes content to source and uploads it; the uuid the file server keeps it under. */
    private String upload(File source, byte[] content) throws Exception {
        FileOutputStream out = new FileOutputStream(source);
        out.write(content);
        out.close();

        DingdongAttachment.UploadParams up = new DingdongAttachment.UploadParams();
        up.sourceId = "123456";
        up.sourceType = 1;
        up.path = source.getPath();
        // One-slot box that the anonymous callback can write into because the array reference is
        // final.
        final Object[] uploaded = new Object[1];
        tasks().addUploadTask(up, new DingdongAttachment.UploadCallback() {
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
        // The finished callback must have arrived within waitFor's limit and must report errCode
        // 0.
        assertNotNull(context);
        assertEquals(0, context.errCode);
        // A successful callback is followed by a poll of fileOf, capped at 300 passes, until the
        // server has bytes under the uuid; the bytes must then equal the upload exactly.
        for (int i = 0; i < 300 && FileServer.getInstance().fileOf(context.uuid) == null; i++) {
            idle();
        }
        assertArrayEquals(content, FileServer.getInstance().fileOf(context.uuid));
        return context.uuid;
    }

    /**
     * Uses the same sourceId and sourceType as upload and sets size to the expected byte count.
     * thumbBytes gets an empty array, and overwrite is left for the caller to set.
     */
    private static DingdongAttachment.DownloadParams params(String uuid, File target, int size) {
        DingdongAttachment.DownloadParams down = new DingdongAttachment.DownloadParams();
        down.sourceId = "123456";
        down.sourceType = 1;
        down.uuid = uuid;
        down.filePath = target.getPath();
        down.size = size;
        down.thumbBytes = new byte[0];
        return down;
    }

    /** Downloads and waits for the task to finish (state 3); its context, or null. */
    private DingdongAttachment.DownloadContext download(DingdongAttachment.DownloadParams down) throws InterruptedException {
        final Object[] downloaded = new Object[1];
        tasks().addDownloadTask(down, new DingdongAttachment.DownloadCallback() {
            @Override
            public void onDownloadFinished(int taskId, DingdongAttachment.DownloadParams download, DingdongAttachment.DownloadContext downloadContext) {
                // Finished callbacks with any other state are ignored. In that case the box stays
                // null, waitFor runs its full 300 passes, and download returns null.
                if (downloadContext.state == 3) downloaded[0] = downloadContext;
            }

            @Override
            public void onDownloadProgress(int taskId, DingdongAttachment.DownloadParams download, long currentSize, long totalSize) {
            }
        });
        waitFor(downloaded);
        return (DingdongAttachment.DownloadContext) downloaded[0];
    }
}
