/*
 * Tests the cache settings screen and CacheManager's cleanup rules, using files of chosen size and
 * age written into the kind folders. One test clicks the clear item, waits for the size detail to
 * show only the recent file, then turns debug on. The other calls clearIfNeeded directly to check
 * that attachments are trimmed oldest first and that cleanup runs at most once until
 * resetClearTime.
 */
package com.tencent.qqmail.activity.setting;

import android.os.Looper;

import com.tencent.qqmail.utilities.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {
    private static File write(File dir, String name, int bytes, long modified) throws Exception {
        File file = new File(dir, name);
        // setLength makes the file exactly bytes long without writing data; the modification time
        // is set after the file is closed.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void showsSettingsAndCleansOnClick() throws Exception {
        long now = System.currentTimeMillis();
        // 8 * 86400000L is eight days in milliseconds, old enough to be removed, while the file
        // stamped now is kept.
        File oldImage = write(CacheManager.getKindDir(0), "old.jpg", 4096, now - 8 * 86400000L);
        File newImage = write(CacheManager.getKindDir(0), "new.jpg", 2048, now);
        CacheActivity activity = Robolectric.buildActivity(CacheActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.clearItem.performClick();
        // Waits up to 50 rounds of 100 ms for the cleanup to finish and the size detail to show
        // the remaining 2048 bytes as 2K.
        for (int i = 0; i < 50 && !"2K".equals(activity.sizeBItem.getDetail()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(oldImage.exists());
        assertTrue(newImage.exists());
        assertEquals("2K", activity.sizeBItem.getDetail());

        activity.debugItem.performClick();
        assertTrue(CacheManager.isDebugEnabled());
    }

    @Test
    public void trimsAttachmentsOldestFirstAndCleansOnceADay() throws Exception {
        long now = System.currentTimeMillis();
        // Older file of 40 MB and newer of 20 MB; the first cleanup removes only the older one.
        File older = write(CacheManager.getKindDir(1), "a", 40 * 1024 * 1024, now - 2000);
        File newer = write(CacheManager.getKindDir(1), "b", 20 * 1024 * 1024, now - 1000);
        assertTrue(CacheManager.clearIfNeeded(now));
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // An hour later no cleanup runs, until resetClearTime forgets the last one.
        assertFalse(CacheManager.clearIfNeeded(now + 3600000L));
        CacheManager.resetClearTime();
        assertTrue(CacheManager.clearIfNeeded(now + 3600000L));
    }
}
