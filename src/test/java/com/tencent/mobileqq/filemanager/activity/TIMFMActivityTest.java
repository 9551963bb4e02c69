/*
 * Exercises the local file picker and browser screen. Files are created in the settings' download
 * folder with set modification times. The activity loads them on a worker thread, so helpers poll
 * and idle the main looper until the screen settles. One test filters by kind, picks a file and
 * sends the picked paths back as the activity result. The other searches, opens a file in
 * FileBrowserActivity behind a short double-tap guard, and deletes a file by long press. The
 * selection lives in the static FMDataCache.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.fileviewer.FileBrowserActivity;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.R;
import com.tencent.widget.PopupMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TIMFMActivityTest {

    /**
     * The modification time sets the display order, newest first. With 4000000, 3000000, 2000000
     * and 1000000 ms, the order is clip.mp4, report.docx, song.mp3, a.jpg.
     */
    private static File receive(String name, long modified) throws Exception {
        File dir = new File(FMSettings.getInstance().getDownloadPath());
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    private static TIMFMActivity start(Intent intent) {
        TIMFMActivity activity = Robolectric.buildActivity(TIMFMActivity.class, intent).setup().get();
        // Loading counts as done once the list has entries or the empty text no longer shows the
        // loading message; the second case covers a folder with no files.
        waitUntil(() -> !activity.displayList.isEmpty() || !"正在加载文件".contentEquals(activity.emptyText.getText()));
        return activity;
    }

    /** The files load (and searches run) on a worker: wait until the screen shows the end. */
    private static void waitUntil(BooleanSupplier done) {
        // At most 500 rounds of 10 ms, about 5 s in all. On timeout it returns without failing,
        // and the next assertion reports the problem.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling the main looper runs the callbacks that the worker posted back; without it
            // the display list would never change in this test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Joins the file names of displayList in display order with spaces, so a whole ordering can be
     * checked in one assertion.
     */
    private static String names(TIMFMActivity activity) {
        StringBuilder names = new StringBuilder();
        for (Object entity : activity.displayList) {
            names.append(((FileManagerEntity) entity).fileName).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Depth-first search by text prefix, used to find the send bar, whose label carries a changing
     * count.
     */
    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(TIMFMActivity activity, int position) {
        // Builds a fresh row view for the position, so clicks go through the adapter's own
        // listeners.
        return activity.adapter.getView(position, null, new FrameLayout(activity));
    }

    @Test
    public void pickFilesOfAKindAndSendThem() throws Exception {
        // Clears any selection left by an earlier test, since getSelectedCount reads static state.
        FMDataCache.clearSelected();
        receive("a.jpg", 1000000L);
        receive("clip.mp4", 4000000L);
        File report = receive("report.docx", 3000000L);
        receive("song.mp3", 2000000L);
        // selectMode turns picking on and max_select_count caps it at 2.
        TIMFMActivity activity = start(new Intent().putExtra("selectMode", true).putExtra("max_select_count", 2));
        assertEquals("clip.mp4 report.docx song.mp3 a.jpg", names(activity));

        // the kind menu: documents
        activity.tabButton.performClick();
        // The tab button opens the kind menu; menu item 2 is the documents filter.
        assertEquals(View.VISIBLE, activity.findViewById(R.bool.app_7f091224).getVisibility());
        ((PopupMenuDialog.MenuItem) activity.menuItems.get(2)).itemView.performClick();
        // The filtered list may also be built off the main thread, so the test waits for the
        // single document to appear.
        waitUntil(() -> names(activity).equals("report.docx"));
        assertEquals("report.docx", names(activity));
        assertEquals("文档", ((TextView) activity.findViewById(R.bool.app_7f091223)).getText().toString());
        // Only the chosen menu item shows its check mark. The others are INVISIBLE, not GONE, so
        // they keep their space.
        assertEquals(View.VISIBLE, ((PopupMenuDialog.MenuItem) activity.menuItems.get(2)).checkView.getVisibility());
        assertEquals(View.INVISIBLE, ((PopupMenuDialog.MenuItem) activity.menuItems.get(0)).checkView.getVisibility());

        // picking the row, then sending the picked files from the bar
        TextView sendBar = findText(activity.getWindow().getDecorView(), "发送(");
        // With nothing picked the send bar is disabled. Its count follows the selection, going
        // from 0 to 1 after one tap.
        assertFalse(sendBar.isEnabled());
        row(activity, 0).performClick();
        assertEquals(1, FMDataCache.getSelectedCount());
        assertEquals("发送(1)", sendBar.getText().toString());
        // Sending returns RESULT_OK with the picked paths under select_file_paths. It also
        // finishes the activity and empties the shared selection.
        sendBar.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(report.getPath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("select_file_paths"));
        assertTrue(activity.isFinishing());
        assertEquals(0, FMDataCache.getSelectedCount());
    }

    @Test
    public void searchOpenAndDeleteFiles() throws Exception {
        File alpha = receive("Alpha.pdf", 3000000L);
        receive("beta.pdf", 2000000L);
        File old = receive("old.pdf", 1000000L);
        TIMFMActivity activity = start(new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.bool.app_7f091230).getVisibility());

        // the search matches names ignoring case; an emptied field keeps the last result
        activity.searchEdit.setText("ALP");
        // Typing ALP matches Alpha.pdf because matching ignores case; the clear button shows while
        // the field has text.
        waitUntil(() -> names(activity).equals("Alpha.pdf"));
        assertEquals("Alpha.pdf", names(activity));
        assertEquals(1, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
        // Emptying the field hides the clear button without running a new search, so the previous
        // result stays.
        activity.searchEdit.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha.pdf", names(activity));
        assertEquals(View.GONE, activity.clearButton.getVisibility());

        // a document opens in the file browser; a second tap at once is dropped
        row(activity, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Alpha.pdf", ((ForwardFileInfo) opened.getParcelableExtra("fileinfo")).getFileName());
        row(activity, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row(activity, 0).performClick();
        assertEquals(alpha.getPath(), ((ForwardFileInfo) shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableExtra("fileinfo")).getLocalPath());

        // a long press deletes the file from the phone and the lists, so a search can't bring it back
        activity.adapter.setFilter(null);
        activity.displayList.clear();
        activity.displayList.addAll(activity.fullList);
        activity.adapter.notifyDataSetChanged();
        int last = activity.adapter.getCount() - 1;
        assertEquals("old.pdf", activity.adapter.getItem(last).fileName);
        // A long press asks for confirmation. The positive button deletes the file from storage
        // and from both displayList and fullList, so later searches can't find it.
        row(activity, last).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(old.exists());
        assertEquals("Alpha.pdf beta.pdf", names(activity));
        assertEquals(2, activity.fullList.size());
    }
}
