/*
 * Drives the image upload manager end to end against a local mail CGI server. Each test writes
 * picture files to the cache dir, wraps them as image attachments, and starts an upload through
 * the album callback. It then pumps the main looper until the activity reports the end or an
 * oversize. The activity records the manager's callbacks in plain fields, and its tips object
 * keeps the last shown text. The tests read those back together with the bytes the server stored
 * under the upload key.
 */
package com.tencent.qqmail.model.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.qqmail.BaseActivityImpl;
import com.tencent.qqmail.QMActivityManager;
import com.tencent.qqmail.activity.aba.PushWebAttach;
import com.tencent.qqmail.activity.media.IMediaInterface;
import com.tencent.qqmail.attachment.model.AttachType;
import com.tencent.qqmail.model.qmdomain.AttachInfo;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtil;
import com.tencent.qqmail.utilities.ui.QMTips;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import mailserver.MailCgiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QMUploadImageManagerTest {
    /**
     * Activity the manager reports to; each callback only records its argument in a field so the
     * tests can assert on it after the looper has run.
     */
    public static class MediaActivity extends Activity implements IMediaInterface, BaseActivityImpl.PageProvider {
        /**
         * Built on this activity, so the cancel callback handed over by the manager and the last
         * tip text both end up in one object the tests can read.
         */
        final QMTips tips = new QMTips(this);
        boolean overSize;
        boolean finished;
        int lastPercent;

        @Override public void onOverSize() { overSize = true; }
        @Override public void setCancelCallback(QMTips.QMTipsCallback callback) { tips.setCallback(callback); }
        @Override public void setControlsEnabled(boolean enabled) { }
        @Override public void showProgress(int percent) { lastPercent = percent; }
        @Override public void onUploadEnd() { finished = true; }
        @Override public QMTips getTips() { return tips; }
    }

    private MailCgiServer server;
    private MediaActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new MailCgiServer();
        // Opens session s1 with key k1; an upload using any other key is refused, as the failure
        // test shows.
        server.openSession("s1", "k1");
        QMHttpUtil.setServer(server.getUrl());
        QMActivityManager.shareInstance();
        activity = Robolectric.buildActivity(MediaActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Writes content to a file in the app cache dir and wraps it as an image attachment with a
     * 10×10 thumbnail bitmap, so each picture sends a thumbnail before its original.
     */
    private AttachInfo picture(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        AttachInfo info = new AttachInfo(file.getPath(), AttachType.IMAGE);
        info.setThumbnailData(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        return info;
    }

    /**
     * Starts an upload with the given key, scan flag and size limit, and hands the list to the
     * album manager through a registered callback. The callback is unregistered right after
     * delivery, so it does not outlive this upload.
     */
    private void upload(String key, boolean fromScan, String limitKb, List<AttachInfo> list) throws Exception {
        QMUploadImageManager manager = QMUploadImageManager.getInstance();
        manager.initUpload(new PushWebAttach("mail.example.com", "s1", key, "s1", limitKb), fromScan);
        QMAlbumManager.QMAlbumCallback callback = manager.createAlbumCallback();
        manager.registerAlbumCallback(callback);
        QMAlbumManager.sharedInstance().deliver(list);
        QMAlbumManager.sharedInstance().unregisterCallback(callback);
        // At most 100 rounds; each sleeps 50 ms of real time for the upload threads and advances
        // the main looper by 200 ms. The loop stops early once the activity reports the end or an
        // oversize.
        for (int i = 0; i < 100 && !activity.finished && !activity.overSize; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void uploadsThumbnailAndOriginalOfEachPicture() throws Exception {
        byte[] first = "first picture".getBytes();
        byte[] second = new byte[3000];
        Arrays.fill(second, (byte) 7);
        upload("k1", false, "", Arrays.asList(picture("a.jpg", first), picture("b.jpg", second)));

        assertTrue(activity.finished);
        assertEquals("上传成功", activity.tips.getLastText());
        List<byte[]> received = server.getUploads("k1");
        // Two pictures each send a thumbnail and then the original, so the originals sit at
        // indexes 1 and 3.
        assertEquals(4, received.size());
        assertArrayEquals(first, received.get(1));
        assertArrayEquals(second, received.get(3));
        assertEquals(QMUploadImageManager.QMUploadState.QMUploadState_Done, QMUploadImageManager.getInstance().getUploadState());
    }

    @Test
    public void aRejectedUploadEndsInFailure() throws Exception {
        // This key does not match the session key k1, so the server refuses the upload, the tip
        // reports failure and nothing is stored under k1.
        upload("wrong", false, "", Arrays.asList(picture("c.jpg", "x".getBytes())));
        assertTrue(activity.finished);
        assertEquals("上传失败", activity.tips.getLastText());
        assertTrue(server.getUploads("k1").isEmpty());
    }

    @Test
    public void aScannedBatchOverItsLimitIsNotSent() throws Exception {
        // A scanned batch of 2048 bytes is over the limit "1", so the activity hears onOverSize
        // and the loop in upload stops without any upload reaching the server.
        upload("k1", true, "1", Arrays.asList(picture("d.jpg", new byte[2048])));
        assertTrue(activity.overSize);
        assertTrue(server.getUploads("k1").isEmpty());
    }
}
