/*
 * Tests the group file list filtered by type. Files are added to a TroopServer group, then
 * TroopFileSearchByTypeActivity is opened through TroopProxyActivity with the group number and a
 * type code. The helper waits until either the list shows or a toast appears. Whether 10001 is
 * among the group's members decides which of the two happens.
 */
package com.ralrevel.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.server.TroopServer;
import com.ralrevel.core.activity.TroopFileSearchByTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cooperation.troop.TroopProxyActivity;

@RunWith(RobolectricTestRunner.class)
public class TroopFileSearchByTypeActivityTest {

    private static TroopFileSearchByTypeActivity open(long troopUin, int type) throws Exception {
        QQAppInterface host = (QQAppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login("10001", null, null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopProxyActivity.class);
        intent.putExtra(TroopProxyActivity.KEY_ACTIVITY_CLASS_NAME, TroopFileSearchByTypeActivity.class.getName());
        intent.putExtra(TroopFileSearchByTypeActivity.EXTRA_TROOP_UIN, troopUin);
        intent.putExtra(TroopFileSearchByTypeActivity.EXTRA_TITLE_TYPE, type);
        Robolectric.buildActivity(TroopProxyActivity.class, intent).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TroopFileSearchByTypeActivity screen = Robolectric.buildActivity(TroopFileSearchByTypeActivity.class, next).setup().get();
        // Up to 50 rounds of 20 ms, about 1 s. It stops as soon as the list is visible (files
        // loaded) or a toast is shown (load refused), so the success and the refusal test share
        // this helper.
        for (int i = 0; i < 50 && screen.findViewById(R.id.s_xlistview).getVisibility() != View.VISIBLE
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /**
     * Every file gets the same size and uploader, so only the name and upload time differ; the
     * time decides the order the listing test checks.
     */
    private static void addFile(TroopServer.Group group, String name, int time) {
        TroopServer.GroupFile file = new TroopServer.GroupFile();
        file.path = "/" + name;
        file.name = name;
        file.size = 2048;
        file.uploader = 10002;
        file.uploaderName = "小王";
        file.uploadTime = time;
        group.files.add(file);
    }

    /** The documents of the group are listed, newest first; other types are left out. */
    @Test
    public void listsTheGroupsFilesOfTheType() throws Exception {
        TroopServer.Group group = TroopServer.group(200300L);
        group.members.add(10001L);
        addFile(group, "plan.doc", 1000);
        addFile(group, "photo.png", 2000);
        addFile(group, "notes.txt", 3000);
        // Type 1 is given a .doc, a .png and a .txt. Two rows are expected, so the .png is the one
        // left out.
        TroopFileSearchByTypeActivity screen = open(200300L, 1);

        ListView list = (ListView) screen.findViewById(R.id.s_xlistview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The adapter's count includes the list's footer views, so they are subtracted to count
        // files only.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        // notes.txt (time 3000) is newer than plan.doc (time 1000), so it comes first.
        assertEquals("notes.txt", ((TextView) row.findViewById(R.id.file_name_view)).getText().toString());
        assertEquals("小王", ((TextView) row.findViewById(R.id.file_operator_view)).getText().toString());
    }

    /** An account that is not in the group is told so, and sees the empty text. */
    @Test
    public void notAMemberIsRefused() throws Exception {
        // Group 200400 gets a file but no members, so 10001 is not a member of it.
        addFile(TroopServer.group(200400L), "plan.doc", 1000);
        TroopFileSearchByTypeActivity screen = open(200400L, 1);

        assertEquals("加载失败,你不是该群成员", ShadowToast.getTextOfLatestToast());
        // Nothing was loaded, so the empty layout and its text are shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout1).getVisibility());
        assertEquals("暂无文件", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
    }
}
