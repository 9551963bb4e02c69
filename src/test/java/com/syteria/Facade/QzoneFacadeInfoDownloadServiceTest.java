/*
 * Checks QzoneFacadeInfoDownloadService using local file paths as picture addresses. A batch
 * starts under a key; the key has a status while its task runs and none once it ends. Each picture
 * that could be read is stored under the folder QzoneFacadeService names. A picture already stored
 * ends a later batch at once.
 */
package com.syteria.Facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** A space decoration's pictures: its images are kept in the facade folder, a kept one is not fetched again. */
@RunWith(RobolectricTestRunner.class)
public class QzoneFacadeInfoDownloadServiceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void keepsEachPictureOfTheBatchOnce() throws Exception {
        File picture = temp.newFile("facade_bg.png");
        // A real PNG from the project's resources gives the file content whose length is compared
        // below.
        Files.copy(new File("res/drawable/app_default_icon.png").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // This file is never created, so its download must fail.
        File missing = new File(temp.getRoot(), "none.png");
        String folder = QzoneFacadeService.getInstance().getFacadeStoredFolderName();
        QzoneFacadeInfoDownloadService service = QzoneFacadeInfoDownloadService.getInstance();

        service.downloadImage("facade1", Arrays.asList(picture.getPath(), missing.getPath()));
        assertTrue(service.getDownloadingTaskStatus("facade1") != null);
        // the second call for a key still downloading starts nothing
        service.downloadImage("facade1", Arrays.asList(picture.getPath()));
        // Polls up to 200 times at 10 ms (about 2 s), idling the main looper so completion posted
        // there runs; it stops once the status is gone.
        for (int i = 0; i < 200 && service.getDownloadingTaskStatus("facade1") != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(service.getDownloadingTaskStatus("facade1"));
        assertTrue(QzoneBatchImageDownloadService.isUrlDownloaded(picture.getPath(), folder));
        assertFalse(QzoneBatchImageDownloadService.isUrlDownloaded(missing.getPath(), folder));
        // The stored copy has the same byte length as the source picture.
        assertEquals(picture.length(), QzoneBatchImageDownloadService.getStoredFile(picture.getPath(), folder).length());

        // a kept picture is told done at once, without a download
        service.downloadImage("facade2", Arrays.asList(picture.getPath()));
        // The status is already null right after the call.
        assertNull(service.getDownloadingTaskStatus("facade2"));
    }
}
