/*
 * Tests the group file browser against TroopServer. Each test seeds a group's files and members,
 * stores a TroopInfo naming 10001 as owner or not, and opens TroopFileBrowserActivity through
 * TroopProxyActivity with window focus. The tests then drive the "+" menu, the input dialogs, the
 * list rows, the file picker, the online-doc editor and the search dialog. Each action is checked
 * by reading the group back from the server, and sometimes the screen's own state too. Whether
 * 10001 owns the group decides whether "+" shows the menu or goes straight to the picker.
 */
package com.ralrevel.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.widgets.InputDialog;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.teamwork.TeamWorkDocEditBrowserActivity;
import com.tencent.mobileqq.troop.server.TroopServer;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.ralrevel.core.widget.TroopFileSearchDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cooperation.troop.TroopProxyActivity;

@RunWith(RobolectricTestRunner.class)
public class TroopFileBrowserActivityTest {

    /** Opens the group's files as the host does, for account 10001, saved as the group's owner or not. */
    private static TroopFileBrowserActivity open(long troopUin, boolean owner) {
        QQAppInterface host = (QQAppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login("10001", null, null, null);
        TroopInfo info = new TroopInfo();
        info.troopuin = String.valueOf(troopUin);
        // The stored TroopInfo carries the owner the screen sees. Tests that need the server to
        // agree also set group.owner themselves.
        info.troopowneruin = owner ? "10001" : "10002";
        EntityManager em = host.getEntityManagerFactory().createEntityManager();
        em.persistOrReplace(info);
        em.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopProxyActivity.class);
        intent.putExtra(TroopProxyActivity.KEY_ACTIVITY_CLASS_NAME, TroopFileBrowserActivity.class.getName());
        intent.putExtra(TroopProxyActivity.REi, String.valueOf(troopUin));
        Robolectric.buildActivity(TroopProxyActivity.class, intent).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TroopFileBrowserActivity screen = Robolectric.buildActivity(TroopFileBrowserActivity.class, next)
                .setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * parent is the path of the folder holding the entry, "/" for the root. Size and uploader are
     * fixed, so only the folder flag, place, name and time vary between rows.
     */
    private static TroopServer.GroupFile add(TroopServer.Group group, boolean folder, String parent, String path, String name, int time) {
        TroopServer.GroupFile file = new TroopServer.GroupFile();
        file.folder = folder;
        file.parentId = parent;
        file.path = path;
        file.name = name;
        file.size = 1024;
        file.uploader = 10002;
        file.uploaderName = "小王";
        file.uploadTime = time;
        group.files.add(file);
        return file;
    }

    /**
     * Builds the row from the adapter instead of reading the list's children, so it works without
     * a layout pass.
     */
    private static String rowName(TroopFileBrowserActivity screen, int position) {
        View row = screen.mFileAdapter.getView(position, null, screen.mFileListView);
        return ((TextView) row.findViewById(R.id.file_name_view)).getText().toString();
    }

    /** The "+" menu's item (0 upload, 1 new folder, 2-5 online docs). */
    private static void pickMenu(TroopFileBrowserActivity screen, int index) {
        screen.mAddButton.performClick();
        // Fails for a screen that opens the picker instead of the menu.
        assertTrue(screen.mMenuDialog.isShowing());
        ((ViewGroup) screen.mMenuDialog.getContentView()).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the latest input dialog, presses its confirm button (getBtnight) and drains the looper
     * so the server's answer is handled. It returns the dialog it filled, which the answer may
     * already have replaced.
     */
    private static InputDialog typeInto(String text) {
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText(text);
        dialog.getBtnight().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The owner sees the root's folders then files, creates and renames a folder, and opens one. */
    @Test
    public void browseCreateRenameAndOpenFolders() {
        TroopServer.Group group = TroopServer.group(300100L);
        group.owner = 10001L;
        group.members.add(10001L);
        add(group, true, "/", "/f1", "资料", 100);
        add(group, false, "/f1", "/inner.doc", "inner.doc", 200);
        add(group, false, "/", "/plan.doc", "plan.doc", 300);
        TroopFileBrowserActivity screen = open(300100L, true);

        // inner.doc's parent is /f1, so the root shows only the folder and plan.doc, folder first.
        assertEquals(2, screen.mFileAdapter.getCount());
        assertEquals("资料", rowName(screen, 0));
        assertEquals("plan.doc", rowName(screen, 1));

        // Menu item 1 is new folder.
        pickMenu(screen, 1);
        typeInto("报告");
        assertEquals(3, screen.mFileAdapter.getCount());
        // The server appends the new folder after the three seeded entries, at index 3.
        assertEquals("报告", group.files.get(3).name);
        assertTrue(group.files.get(3).folder);

        View folderRow = screen.mFileAdapter.getView(0, null, screen.mFileListView);
        // Row 0's Tn is kept and matched against server paths below, to find the same entry after
        // the rename.
        String renamed = screen.mFileAdapter.getItem(0).Tn;
        // A long press on the folder row opens the rename dialog, which typeInto then fills.
        folderRow.performLongClick();
        typeInto("资料2");
        TroopServer.GroupFile kept = null;
        for (TroopServer.GroupFile f : group.files) if (f.path.equals(renamed)) kept = f;
        assertEquals("资料2", kept.name);
        // The screen's own record in mFileManager.EgH is updated too, not only the server's.
        assertEquals("资料2", screen.mFileManager.EgH.get(renamed).str_file_name);

        // the new folder is first (newest), then 资料
        assertEquals("/f1", screen.mFileAdapter.getItem(1).Tn);
        // Clicking the folder row starts another browser for that folder rather than changing this
        // screen.
        screen.mFileAdapter.getView(1, null, screen.mFileListView).performClick();
        Intent sub = shadowOf(screen).getNextStartedActivity();
        assertEquals(TroopFileBrowserActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("/f1", sub.getStringExtra(TroopFileBrowserActivity.EXTRA_FOLDER_PATH));
        assertEquals(2000, sub.getIntExtra("param_from", 0));
        // The child screen, built from that intent, lists only entries whose parent is /f1.
        TroopFileBrowserActivity folder = Robolectric.buildActivity(TroopFileBrowserActivity.class, sub)
                .setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title is the folder's name, not its path.
        assertEquals("资料", folder.mTitle.getText().toString());
        assertEquals(1, folder.mFileAdapter.getCount());
        assertEquals("inner.doc", rowName(folder, 0));
    }

    /**
     * A folder name a folder beside it has is refused by the server and asked again with the
     * reason; a name with a character a path can't hold is refused before anything is sent.
     */
    @Test
    public void folderNameRules() {
        TroopServer.Group group = TroopServer.group(300200L);
        group.owner = 10001L;
        group.members.add(10001L);
        add(group, true, "/", "/f1", "资料", 100);
        TroopFileBrowserActivity screen = open(300200L, true);

        pickMenu(screen, 1);
        // The same name as the folder already at the root.
        InputDialog first = typeInto("资料");
        InputDialog again = (InputDialog) ShadowDialog.getLatestDialog();
        // The server's refusal replaces the first dialog with a new one that holds the reason and
        // keeps the typed name for editing.
        assertNotSame(first, again);
        assertEquals("文件夹名称已存在", again.getMessage());
        assertEquals("资料", again.getEditText().getText().toString());
        // Still only the seeded folder, so nothing was created.
        assertEquals(1, group.files.size());

        // typeInto reads the latest dialog, so this types into the reopened one.
        InputDialog bad = typeInto("a/b");
        // The slash is caught before sending: the same dialog stays open with the reason.
        assertTrue(bad.isShowing());
        assertEquals("文件夹名称含有不支持的字符", bad.getMessage());
        assertEquals(1, group.files.size());
    }

    /** A member who does not manage the group goes from "+" straight to the file picker; the files picked go to the group's uploads. */
    @Test
    public void memberUploadsThroughThePicker() throws Exception {
        TroopServer.Group group = TroopServer.group(300300L);
        group.members.add(10001L);
        // A 300-byte week.xls is written to the public Downloads folder, so the picker has a file
        // to offer at position 0.
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        download.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(download, "week.xls"))) {
            out.write(new byte[300]);
        }
        TroopFileBrowserActivity screen = open(300300L, false);

        screen.mAddButton.performClick();
        // 10001 is a member here but owner neither on the server nor in TroopInfo, so no menu
        // shows.
        assertFalse(screen.mMenuDialog.isShowing());
        // The picker is started for a result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FMActivity.class.getName(), pick.getComponent().getClassName());
        FMActivity picker = Robolectric.buildActivity(FMActivity.class, pick).setup().get();
        picker.groupFileList.setItemChecked(0, true);
        // No result is replayed to the browser, so the upload must be queued in the transfer
        // manager by the send itself.
        picker.groupSendButton.performClick();

        List<TroopFileTransferManager.Item> uploads = TroopFileTransferManager.C(screen.app, 300300L).getUploadItems();
        assertEquals(1, uploads.size());
        assertEquals("week.xls", uploads.get(0).FileName);
        // The upload goes to the root, the folder the browser was showing.
        assertEquals("/", uploads.get(0).mParentId);
    }

    /** A new online doc made from the "+" menu is linked to the group when its editor gives it back. */
    @Test
    public void newOnlineDocIsLinkedToTheGroup() {
        TroopServer.Group group = TroopServer.group(300400L);
        group.owner = 10001L;
        group.members.add(10001L);
        TroopFileBrowserActivity screen = open(300400L, true);

        // Menu item 2 is the first online-doc entry.
        pickMenu(screen, 2);
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        // The editor must be started with request code 14001; receiveResult below answers under
        // that request.
        assertEquals(14001, edit.requestCode);
        TeamWorkDocEditBrowserActivity editor = Robolectric.buildActivity(TeamWorkDocEditBrowserActivity.class, edit.intent).setup().get();
        editor.title.setText("周报");
        editor.done.performClick();
        // Robolectric does not pass a finished activity's result back by itself, so the editor's
        // code and intent are handed to the browser here.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // One pad on the server, under the title typed in the editor, plus a confirmation toast.
        assertEquals(1, group.pads.size());
        assertTrue(group.pads.containsValue("周报"));
        assertEquals("已添加到群文件", ShadowToast.getTextOfLatestToast());
    }

    /** The search finds the group's files whose names hold the key word, folders left out. */
    @Test
    public void searchFindsFilesByName() {
        TroopServer.Group group = TroopServer.group(300500L);
        group.members.add(10001L);
        // The folder "plans" also holds the key word, so a single match shows that folders are
        // dropped. plan.doc is found even though it sits inside /f1.
        add(group, true, "/", "/f1", "plans", 100);
        add(group, false, "/f1", "/plan.doc", "plan.doc", 200);
        add(group, false, "/", "/photo.png", "photo.png", 300);
        TroopFileBrowserActivity screen = open(300500L, false);

        screen.showSearchDialog();
        TroopFileSearchDialog dialog = (TroopFileSearchDialog) screen.mSearchDialog;
        // Typing drives the search, and the idle lets its results reach the list.
        dialog.mInput.setText("plan");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dialog.mResultList.getAdapter().getCount());
        assertEquals("plan.doc", dialog.mResultList.getAdapter().getItem(0));
        dialog.mInput.setText("none");
        shadowOf(Looper.getMainLooper()).idle();
        // When nothing matches, the empty text shows.
        assertEquals(View.VISIBLE, dialog.mEmptyText.getVisibility());
    }
}
