/*
 * Checks that the group upload screen follows the transfer manager. Opened through
 * TroopProxyActivity for group 200300, the screen first shows its empty view. After a local file
 * is uploaded through TroopFileTransferManager for the same host and group, the list holds one row
 * and the empty view is gone.
 */
package com.ralrevel.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.ralrevel.core.activity.TroopFileUploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import cooperation.troop.TroopProxyActivity;

@RunWith(RobolectricTestRunner.class)
public class TroopFileUploadActivityTest {

    /** The upload list shows the group's uploads that are not done, and the empty text without any. */
    @Test
    public void uploadListFollowsTransfers() throws Exception {
        QQAppInterface host = (QQAppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login("10001", null, null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopProxyActivity.class);
        intent.putExtra(TroopProxyActivity.KEY_ACTIVITY_CLASS_NAME, TroopFileUploadActivity.class.getName());
        // The group number is passed as a string under REi.
        intent.putExtra(TroopProxyActivity.REi, "200300");
        Robolectric.buildActivity(TroopProxyActivity.class, intent).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TroopFileUploadActivity screen = Robolectric.buildActivity(TroopFileUploadActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());

        // A real 1234-byte file is written to the cache directory, since the upload is given a
        // path on disk.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1234]);
        }
        // Same host and group number as the screen, so the upload belongs to the list this screen
        // shows.
        TroopFileTransferManager.C(host, 200300L).uploadLocalFile(file.getPath());
        // the empty view is updated from a worker thread, then on the main thread
        for (int i = 0; i < 50 && screen.findViewById(R.id.empty).getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one row: the upload just started.
        assertEquals(1, screen.fileListView.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
    }
}
