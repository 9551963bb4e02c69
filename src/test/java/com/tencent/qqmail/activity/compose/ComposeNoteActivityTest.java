/*
 * Drives the note editor activity under Robolectric against a local mail CGI server. It checks
 * that saving writes the note to local storage and uploads it, and that leaving unsaved keeps a
 * local draft the next editor restores. It also checks that album pictures are copied into a
 * compose cache folder, and that an overlong subject or a missing cache folder stops the save.
 * Every editor is opened through open, which records its controller so tearDown can destroy it.
 * Background saves and uploads are waited on with await, which alternates real sleeps with
 * draining the main looper, and dialog contents are found by walking the view tree.
 */
package com.tencent.qqmail.activity.compose;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.activity.media.MediaFolderSelectActivity;
import com.tencent.qqmail.attachment.model.AttachType;
import com.tencent.qqmail.model.NoteManager;
import com.tencent.qqmail.model.NoteStorage;
import com.tencent.qqmail.model.qmdomain.AttachInfo;
import com.tencent.qqmail.model.uidomain.ComposeMailUI;
import com.tencent.qqmail.note.NoteListActivity;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import mailserver.MailCgiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComposeNoteActivityTest {
    /**
     * Local HTTP server made fresh for each test; setUp points the app's HTTP utility at it so
     * uploads and catalog requests land here, and tests read back what it received.
     */
    private MailCgiServer server;
    /**
     * Every controller opened by open, kept so tearDown can destroy them all, including editors a
     * test leaves running.
     */
    private final List<ActivityController<ComposeNoteActivity>> editors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MailCgiServer();
        // Set before any editor is opened, because an editor opened from the folder list asks the
        // server for catalogs straight away.
        QMHttpUtil.setServer(server.getUrl());
    }

    /** Editors register for the app's notifications; each one closes after its test. */
    @After
    public void tearDown() {
        for (ActivityController<ComposeNoteActivity> editor : editors) {
            editor.destroy();
        }
    }

    private ActivityController<ComposeNoteActivity> open(Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // editor's views exist before the test touches them.
        ActivityController<ComposeNoteActivity> editor = Robolectric.buildActivity(ComposeNoteActivity.class, intent).setup();
        editors.add(editor);
        return editor;
    }

    /** Waits (in real time, the background threads' time) until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 25 ms, about five seconds; the condition is checked before each
        // sleep, so one that already holds costs no waiting.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            // Drains tasks posted to the main looper, so results the background threads hand back
            // to the UI actually run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Re-checked after the loop so that a timeout fails the test instead of returning quietly.
        assertTrue(condition.call());
    }

    private static QMComposeNoteView noteView(ComposeNoteActivity activity) {
        // The cast assumes the compose_note_view id holds a QMComposeNoteView; any other view type
        // there throws ClassCastException.
        return (QMComposeNoteView) activity.findViewById(R.id.compose_note_view);
    }

    @Test
    public void aNewNoteIsSavedOnThePhoneAndTheServerThenTheNoteListOpens() throws Exception {
        // createIntent seeds the subject and content; no catalog is chosen, so the label shows the
        // default one.
        ComposeNoteActivity activity = open(ComposeNoteActivity.createIntent("周会", "讨论排期")).get();
        assertEquals("周会", noteView(activity).getNoteSubjString());
        assertEquals("未分类", catalogView(activity).getText().toString());

        // The top bar's right button saves; the local write and the upload both finish off the
        // main thread, hence the waits that follow.
        activity.getTopBar().getButtonRight().performClick();
        final NoteStorage storage = NoteStorage.sharedInstance(RuntimeEnvironment.getApplication());
        await(() -> storage.getNoteList().size() == 1);
        // Each note list entry is an array whose first element is the note id; getNote gives the
        // subject at index 0 and the content at index 1, and contains is used because the stored
        // content is not the bare text.
        final String noteId = storage.getNoteList().get(0)[0];
        assertEquals("周会", storage.getNote(noteId)[0]);
        assertTrue(storage.getNote(noteId)[1].contains("讨论排期"));
        // A note saved without choosing a catalog gets catalog id "1", both as the last catalog id
        // and in the upload.
        assertEquals("1", NoteStorage.getLastCatalogId());
        // The upload completes apart from the local save, so it gets its own wait.
        await(() -> server.getNote(noteId) != null);
        Map<String, String> uploaded = server.getNote(noteId);
        assertEquals("周会", uploaded.get("subject"));
        assertEquals("1", uploaded.get("catalog"));

        // After a successful save the editor finishes, the note list is the next activity started,
        // and no local draft is left.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteListActivity.class.getName(), next.getComponent().getClassName());
        assertNull(LocalDraftUtils.loadLocalDraft());
    }

    @Test
    public void anUnsavedNoteStaysAsDraftAndComesBackInTheNextEditor() throws Exception {
        // Null subject and content open an empty editor.
        ActivityController<ComposeNoteActivity> first = open(ComposeNoteActivity.createIntent(null, null));
        noteView(first.get()).setNoteSubjString("购物清单");
        noteView(first.get()).setContentText("<p>牛奶</p>");
        // Pausing and stopping without finishing is what writes the local draft here.
        first.pause().stop();
        ComposeMailUI draft = LocalDraftUtils.loadLocalDraft();
        assertNotNull(draft);
        assertEquals("购物清单", draft.getInformation().getSubject());

        // An intent with no extras makes the new editor load the stored draft instead of starting
        // empty.
        ComposeNoteActivity second = open(new Intent(QMApplicationContext.sharedInstance(), ComposeNoteActivity.class)).get();
        assertEquals("购物清单", noteView(second).getNoteSubjString());
        assertTrue(noteView(second).getContentText().contains("牛奶"));

        // A restored draft asks before it is dropped; discarding deletes it.
        second.getTopBar().getButtonLeft().performClick();
        // Back does not finish the editor with a restored draft; it opens a dialog, searched below
        // by its button text.
        assertFalse(second.isFinishing());
        // findButton returns null when no button has that text, so a changed label fails here at
        // the click.
        Button discard = findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃");
        discard.performClick();
        assertTrue(second.isFinishing());
        assertNull(LocalDraftUtils.loadLocalDraft());
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the given text exactly;
     * returns the first match in child order, or null.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView catalogView(ComposeNoteActivity activity) {
        // The catalog label is found by position, as the first child of the date view's parent, so
        // reordering that layout breaks this lookup.
        return (TextView) ((ViewGroup) noteView(activity).getNoteDate().getParent()).getChildAt(0);
    }

    @Test
    public void aPicturePickedFromTheAlbumIsCopiedIntoTheNoteAndSavedWithIt() throws Exception {
        // External storage is reported as mounted before the picture is picked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a small real JPEG so the copy's byte length can be compared with the source.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final ComposeNoteActivity activity = open(ComposeNoteActivity.createIntent("照片", null)).get();
        // The picker's choice is handed over through a static list on MediaFolderSelectActivity,
        // which the editor reads and clears when the result arrives, as the next assertion shows.
        MediaFolderSelectActivity.setSelectedAttachs(new ArrayList<>(Collections.singletonList(
                new AttachInfo(photo.getAbsolutePath(), AttachType.IMAGE))));
        // Calls the result handler directly with request code 4, RESULT_OK and no data intent, as
        // on return from the picker.
        activity.onActivityResult(4, Activity.RESULT_OK, null);
        assertNull(MediaFolderSelectActivity.getSelectedAttachs());
        // Once copied, the picture shows in the editor and the draft is saved with it.
        await(() -> LocalDraftUtils.loadLocalDraft() != null
                && LocalDraftUtils.loadLocalDraft().getAddAttachInfoList().size() == 1);
        // The copy keeps the original file name inside the draft's compose cache folder; equal
        // lengths show the whole file was copied.
        String copy = LocalDraftUtils.loadLocalDraft().getComposeCacheFilePath() + "/photo.jpg";
        assertEquals(photo.length(), new File(copy).length());
        assertTrue(noteView(activity).getContentText().contains("src=\"file://localhost" + copy + "\""));

        activity.getTopBar().getButtonRight().performClick();
        final NoteStorage storage = NoteStorage.sharedInstance(RuntimeEnvironment.getApplication());
        await(() -> storage.getNoteList().size() == 1);
        // The saved note keeps the same reference to the cached copy.
        assertTrue(storage.getNote(storage.getNoteList().get(0)[0])[1].contains("src=\"file://localhost" + copy + "\""));
    }

    @Test
    public void withoutACacheFolderSavingANoteWithAPictureSaysWhy() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A file where the compose cache folder goes keeps the folder from being made.
        File blocker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compose");
        // createNewFile returns false if something already exists there, so this also proves the
        // path was free.
        assertTrue(blocker.createNewFile());
        try {
            ComposeNoteActivity activity = open(ComposeNoteActivity.createIntent("照片", null)).get();
            final AttachInfo picture = new AttachInfo(photo.getAbsolutePath(), AttachType.IMAGE);
            MediaFolderSelectActivity.setSelectedAttachs(new ArrayList<>(Collections.singletonList(picture)));
            activity.onActivityResult(4, Activity.RESULT_OK, null);
            // Waits only until the picture is marked processed, since copying it cannot succeed
            // with the folder blocked.
            await(picture::isProcessed);

            activity.getTopBar().getButtonRight().performClick();
            // The save is refused with a dialog whose text is matched exactly, and the editor
            // stays open.
            assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "存储空间不足"));
            assertFalse(activity.isFinishing());
        } finally {
            // Removed even when an assertion above fails.
            blocker.delete();
        }
    }

    /**
     * Same depth-first walk as findButton but matches any TextView, buttons included, and only
     * reports whether one exists.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTooLongSubjectIsRefusedAndAnUnchangedNoteLeavesWithoutDraft() throws Exception {
        ComposeNoteActivity activity = open(ComposeNoteActivity.createIntent(null, null)).get();
        StringBuilder subject = new StringBuilder();
        // 121 characters, one more than the limit the toast names.
        for (int i = 0; i < 121; i++) {
            subject.append('字');
        }
        noteView(activity).setNoteSubjString(subject.toString());
        activity.getTopBar().getButtonRight().performClick();
        // The toast is shown through the main looper, so the looper is drained before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("主题不能超过120个中文字符", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With the subject cleared the note counts as unchanged, so back closes at once with no
        // dialog, no draft and no saved note.
        noteView(activity).setNoteSubjString("");
        activity.getTopBar().getButtonLeft().performClick();
        assertTrue(activity.isFinishing());
        assertNull(LocalDraftUtils.loadLocalDraft());
        assertTrue(NoteStorage.sharedInstance(RuntimeEnvironment.getApplication()).getNoteList().isEmpty());
    }

    @Test
    public void fromTheFolderListTheCatalogsComeFromTheServer() throws Exception {
        // Two catalogs on the server, ids 7 and 8; the first one added becomes the editor's
        // catalog.
        server.addNoteCatalog("7", "工作");
        server.addNoteCatalog("8", "生活");
        ComposeNoteActivity activity = open(ComposeNoteActivity.createIntentFromFolderList()).get();
        // Opening from the folder list fetches the catalogs in the background, stores the first id
        // as the last catalog id, and the label then updates to its name.
        await(() -> "7".equals(NoteStorage.getLastCatalogId()));
        assertEquals(2, NoteManager.getInstance().getCategories().size());
        await(() -> "工作".equals(catalogView(activity).getText().toString()));
    }
}
