/*
 * Opens the transfer screen directly, with an intent built the way the send screen's receiver
 * choice would build it, after a send has been prepared on the plug-in's observer. The test polls
 * the logic engine's message list and the screen's list adapter, each for up to 100 rounds of a 20
 * ms sleep plus a looper idle, because queuing finishes asynchronously. It then presses back and
 * checks three things: the add-receiver offer, the stored work state, and that the screen
 * finishes.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.QlinkMessage;

import cooperation.qlink.QlinkStandardDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QlinkTransferTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Choosing a nearby receiver on the send screen opens the transfer screen, which queues the picked file to it. */
    @Test
    public void chosenReceiverGetsTheFileListed() throws Exception {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        QlinkAppInterface qlink = (QlinkAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qlink_plugin.apk");
        File file = folder.newFile("report.txt");
        Files.write(file.toPath(), "hello".getBytes());
        // A send must already be prepared on the observer before the transfer screen opens.
        qlink.getLoyalObs().prepareSend(1234, "AndroidShare_1234", "pw123456", false);

        Intent intent = new Intent();
        // Mode 1, receiver 20002, the from-search-page and manual-receive flags, and the path list
        // together form the launch that a receiver choice produces.
        intent.putExtra("_MODE_", 1);
        intent.putExtra("_UIN_", "20002");
        intent.putExtra("_FROM_SEARCH_PAGE_", true);
        intent.putExtra("_MANUAL_RECV_", true);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        intent.putExtra("string_filepaths", paths);
        QlinkTransferActivity transfer = Robolectric.buildActivity(QlinkTransferActivity.class, intent).setup().get();

        // Loops until the engine holds a message or about 2 s have passed. A null list is treated
        // the same as an empty one.
        for (int i = 0; i < 100 && (qlink.getLogicEngine().getMessages() == null || qlink.getLogicEngine().getMessages().isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first queued message must point at the picked file's path.
        QlinkMessage message = qlink.getLogicEngine().getMessages().get(0);
        assertEquals(file.getPath(), message.getFileSendInfo().getFilePath());
        ListView list = transfer.findViewById(2131233878);
        ListAdapter adapter = list.getAdapter();
        // Waits up to about 2 s for the list to reach two rows. The file's name is read from row
        // 1, not row 0.
        for (int i = 0; i < 100 && adapter.getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getCount());
        TextView name = adapter.getView(1, null, list).findViewById(2131233873);
        assertEquals("report.txt", name.getText().toString());

        // Nothing is moving (no receiver joined), so back stops the work and offers to add the
        // receiver, who is not a friend, once.
        transfer.onBackEvent();
        // Back must start the standard dialog with _ADD_UIN_ set to the receiver 20002.
        Intent offer = shadowOf(transfer).getNextStartedActivity();
        assertEquals(QlinkStandardDialogActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("20002", offer.getStringExtra("_ADD_UIN_"));
        // After back, the observer's work state must be 1, and the screen must be finishing.
        assertEquals(1, qlink.getLoyalObs().getWorkState().mState);
        assertTrue(transfer.isFinishing());
    }
}
