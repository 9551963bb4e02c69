/*
 * Exercises the backup engine without screens: each test builds a fresh AlbumBackupPluginContext
 * and records every job state update from its job manager in a map keyed by task id. collect
 * writes given bytes to a cache file, records it as a collected item and loads all tasks to get
 * the new task id; runUntilDone queues that task and polls until it succeeds or fails. The tests
 * check that a photo's bytes reach WeiyunServer, that identical bytes under another name are not
 * stored again, that the EXIF shooting time is sent, and that a file deleted before upload fails
 * its task.
 */
package com.tencent.weiyun.albumbackup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.weiyun.albumbackup.collector.CollectItem;
import com.tencent.weiyun.albumbackup.db.CollectDbWriter;
import com.tencent.weiyun.albumbackup.db.LoadTask;
import com.tencent.weiyun.albumbackup.taskloader.DefaultTaskLoader;
import com.tencent.weiyun.albumbackup.taskloader.OnTaskLoadListener;
import com.tencent.weiyun.albumbackup.taskloader.selection.AllSelection;
import com.tencent.weiyun.albumbackup.upload.schedule.JobQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import weiyunserver.WeiyunServer;

/** The background engine: a collected photo is uploaded to the disk server, once. */
@RunWith(RobolectricTestRunner.class)
public class AlbumBackupUploadTest {
    static final String SELF = "10001";
    AlbumBackupPluginContext context;
    /**
     * Written by the state listener and read by the polling loop; only the latest state per task
     * id is kept.
     */
    final Map<Long, Integer> states = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login(SELF, null, null, null);
        // The plug-in is loaded for the logged-in account before the context is built.
        host.getAppRuntime("weiyun_plugin.apk");
        context = new AlbumBackupPluginContext();
        context.jobManager.addStateListener(new JobQueue.JobStateListener() {
            @Override
            public void onStateUpdate(long id, int state, int errorCode) {
                states.put(id, state);
            }

            @Override
            public void onProgress(long id, long current, long total) {
            }
        });
    }

    @After
    public void tearDown() {
        // Each test's context is destroyed so its job manager does not carry into the next test.
        context.destroy();
    }

    private long collect(String name, byte[] data) throws Exception {
        File photo = new File(context.mContext.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(photo);
        out.write(data);
        out.close();
        CollectItem item = new CollectItem();
        item.path = photo.getPath();
        item.name = name;
        item.bucketId = "1";
        // The item's size is the byte count written, matching the file.
        item.size = data.length;
        CollectDbWriter writer = new CollectDbWriter(context);
        writer.add(item);
        // flush writes the collected item to the database before the task loader reads it.
        writer.flush();
        final List<Long> ids = new ArrayList<>();
        // AllSelection loads every task; the last id loaded is taken as the item just collected.
        new DefaultTaskLoader(context, new AllSelection(), null).loadTasks(new OnTaskLoadListener() {
            @Override
            public void onTotalCount(int count) {
            }

            @Override
            public void onTaskLoaded(LoadTask task) {
                ids.add(task.id);
            }

            @Override
            public void onLoadFinished(int count) {
            }
        });
        // Throws if no task was loaded, so a failed collect shows here rather than in the upload.
        return ids.get(ids.size() - 1);
    }

    private int runUntilDone(long taskId) throws Exception {
        // The task is queued in the waiting state; the listener records what follows.
        context.jobManager.enqueueTask(taskId, JobQueue.JobState.STATE_WAIT);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Integer state = states.get(taskId);
            // Only success or failure ends the wait; other states keep it polling for up to 20 s.
            if (state != null && (state == JobQueue.JobState.STATE_SUCCESS || state == JobQueue.JobState.STATE_FAILED)) {
                return state;
            }
            Thread.sleep(20);
        }
        // -1 is returned on timeout.
        return -1;
    }

    @Test
    public void photoIsUploadedAndTheSameContentIsNotSentAgain() throws Exception {
        byte[] data = "a photo's bytes".getBytes("UTF-8");
        long first = collect("IMG_1.jpg", data);
        assertEquals(JobQueue.JobState.STATE_SUCCESS, runUntilDone(first));
        assertArrayEquals(data, WeiyunServer.getInstance().fileOf(SELF, Build.MODEL, "IMG_1.jpg"));
        // Number of files held for the account before the second upload.
        int held = WeiyunServer.getInstance().heldCount(SELF);

        // The same bytes under another name: the server holds them already, nothing is uploaded.
        long second = collect("IMG_2.jpg", data);
        assertEquals(JobQueue.JobState.STATE_SUCCESS, runUntilDone(second));
        // Same bytes under a new name: no file is stored under IMG_2.jpg and the held count does
        // not grow, yet the task still succeeds.
        assertEquals(null, WeiyunServer.getInstance().fileOf(SELF, Build.MODEL, "IMG_2.jpg"));
        assertEquals(held, WeiyunServer.getInstance().heldCount(SELF));
    }

    @Test
    public void photoIsSentWithItsShootingTime() throws Exception {
        // A camera's photo: a JPEG whose EXIF holds the time it was taken.
        File shot = new File(context.mContext.getCacheDir(), "shot.jpg");
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(shot.getPath());
        // EXIF date-time is written in yyyy:MM:dd HH:mm:ss and saved back into the JPEG file.
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:01 10:20:30");
        exif.saveAttributes();
        // The JPEG's bytes, EXIF included, are collected under another name.
        long id = collect("IMG_5.jpg", Files.readAllBytes(shot.toPath()));
        assertEquals(JobQueue.JobState.STATE_SUCCESS, runUntilDone(id));
        // The expected time is parsed with the same pattern in the default time zone, giving
        // milliseconds since the epoch.
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse("2024:05:01 10:20:30").getTime(),
                WeiyunServer.getInstance().takeTimeOf(SELF, Build.MODEL, "IMG_5.jpg"));
    }

    @Test
    public void photoGoneBeforeUploadFails() throws Exception {
        long id = collect("IMG_3.jpg", new byte[] {1, 2, 3});
        // The file is deleted after the task exists but before it is queued.
        assertTrue(new File(context.mContext.getCacheDir(), "IMG_3.jpg").delete());
        assertEquals(JobQueue.JobState.STATE_FAILED, runUntilDone(id));
        // The failed task leaves nothing on the server under that name.
        assertEquals(null, WeiyunServer.getInstance().fileOf(SELF, Build.MODEL, "IMG_3.jpg"));
    }
}
