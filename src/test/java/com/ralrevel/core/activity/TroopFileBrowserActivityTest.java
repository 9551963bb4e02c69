package com.ralrevel.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.tencent.mobileqq.troop.server.TroopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cooperation.troop.TroopProxyActivity;

@RunWith(RobolectricTestRunner.class)
public class TroopFileBrowserActivityTest {

    /** Opens the group's files as the host does, for account 10001, saved as the group's owner or not. */
    private static TroopFileBrowserActivity open(long troopUin, boolean owner) {
        QQAppInterface host = (QQAppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login("10001", null, null, null);
        TroopInfo info = new TroopInfo();
        info.troopuin = String.valueOf(troopUin);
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

    private static String rowName(TroopFileBrowserActivity screen, int position) {
        View row = screen.mFileAdapter.getView(position, null, screen.mFileListView);
        return ((TextView) row.findViewById(R.id.file_name_view)).getText().toString();
    }

    /** The "+" menu's item (0 upload, 1 new folder, 2-5 online docs). */
    private static void pickMenu(TroopFileBrowserActivity screen, int index) {
        screen.mAddButton.performClick();
        assertTrue(screen.mMenuDialog.isShowing());
        ((ViewGroup) screen.mMenuDialog.getContentView()).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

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

        assertEquals(2, screen.mFileAdapter.getCount());
        assertEquals("资料", rowName(screen, 0));
        assertEquals("plan.doc", rowName(screen, 1));

        pickMenu(screen, 1);
        typeInto("报告");
        assertEquals(3, screen.mFileAdapter.getCount());
        assertEquals("报告", group.files.get(3).name);
        assertTrue(group.files.get(3).folder);

        View folderRow = screen.mFileAdapter.getView(0, null, screen.mFileListView);
        String renamed = screen.mFileAdapter.getItem(0).Tn;
        folderRow.performLongClick();
        typeInto("资料2");
        TroopServer.GroupFile kept = null;
        for (TroopServer.GroupFile f : group.files) if (f.path.equals(renamed)) kept = f;
        assertEquals("资料2", kept.name);
        assertEquals("资料2", screen.mFileManager.EgH.get(renamed).str_file_name);

        screen.mFileAdapter.getView(0, null, screen.mFileListView).performClick();
        Intent sub = shadowOf(screen).getNextStartedActivity();
        assertEquals(TroopFileBrowserActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(screen.mFileAdapter.getItem(0).Tn, sub.getStringExtra(TroopFileBrowserActivity.EXTRA_FOLDER_PATH));
        assertEquals(2000, sub.getIntExtra("param_from", 0));
    }
}
