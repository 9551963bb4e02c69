/*
 * Tests the sent and received files tab inside FMActivity against the in-process CloudFileServer.
 * chatFile registers an entity in the app's file manager data center with a one-byte cloud id, and
 * may put content for it on the server. The activity's qfile_sendrecv_filter extra chooses which
 * kinds are listed, newest first. The tests cover edit mode, download, delete with confirmation,
 * the local-only toggle, and downloadRecentFiles, which fetches only chat files whose chat copy
 * has expired. setUp resets the server, the selection and the login, because all three are shared
 * state.
 */
package com.tencent.mobileqq.filemanager.activity.cloudfile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.cloudfile.CloudFile;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cloudfile.TIMCloudDataCache;
import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.tim.server.CloudFileServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QfileSendRecvFileTabViewTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86400000. The 24L makes the product a long.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private QQAppInterface app;

    @Before
    public void setUp() {
        CloudFileServer.clear();
        TIMCloudDataCache.clearSelectedFiles();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        // Logs in as account 10001, so the runtime has a user whose data center can hold the
        // entities.
        app.login("10001", null, null, null);
    }

    /** A file of a chat with its cloud copy (id) on the server. */
    private FileManagerEntity chatFile(String name, int id, long time, String content) {
        // strFilePath points into the app's files folder, but the file is not created here; only
        // the test that calls createNewFile makes an entity count as local.
        FileManagerEntity entity = new FileManagerEntity();
        entity.fileName = name;
        entity.srvTime = time;
        entity.strFilePath = new File(app.getApplication().getFilesDir(), name).getPath();
        entity.cloudFile = new CloudFile();
        // The id is narrowed to one byte; the ids 1 to 8 used here stay distinct.
        entity.cloudFile.cloudId = new byte[]{(byte) id};
        entity.cloudFile.showName = name;
        app.getFileManagerDataCenter().addEntity(entity);
        // With null content the server holds no copy for this id, so there is nothing to download
        // for it.
        if (content != null) {
            CloudFileServer.put(entity.cloudFile.cloudId, content.getBytes(StandardCharsets.UTF_8));
        }
        return entity;
    }

    private static FMActivity open(String filter) {
        FMActivity activity = Robolectric.buildActivity(FMActivity.class,
                new Intent().putExtra("qfile_sendrecv_filter", filter)).setup().get();
        // Idles the looper so the tab's posted list load has finished before any names are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static QfileSendRecvFileTabView tab(FMActivity activity) {
        // The tab is found by position, as the third child of the content root's first child, so
        // any change to that layout breaks this lookup.
        return (QfileSendRecvFileTabView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String names(QfileSendRecvFileTabView tab) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tab.getFileAdapter().getCount(); i++) {
            names.append(((FileManagerEntity) tab.getFileAdapter().getItem(i)).fileName).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void sentAndReceivedFilesByKindDownloadAndDelete() throws Exception {
        long now = System.currentTimeMillis();
        chatFile("plan.docx", 1, now - 1000, "计划");
        chatFile("photo.jpg", 2, now - 2000, null);
        chatFile("movie.mp4", 3, now - 3000, null);

        // The times are 1, 2 and 3 s before now, so the all filter lists plan, photo, movie; the
        // document filter keeps only plan.docx.
        assertEquals("plan.docx", names(tab(open("document"))));
        FMActivity activity = open("all");
        QfileSendRecvFileTabView tab = tab(activity);
        assertEquals("plan.docx photo.jpg movie.mp4", names(tab));

        // edit mode: tick the document and download it from its cloud copy
        find(activity.getWindow().getDecorView(), "编辑").performClick();
        View row = tab.getFileAdapter().getView(0, null, new FrameLayout(activity));
        row.performClick();
        assertEquals(1, TIMCloudDataCache.getSelectedFiles().size());
        // Download writes the cloud copy's bytes to CLOUD_FILE_DOWNLOAD_PATH under the file name,
        // so plan.docx holds the UTF-8 text given to chatFile.
        find(activity.getWindow().getDecorView(), "下载").performClick();
        File downloaded = new File(AppConstants.CLOUD_FILE_DOWNLOAD_PATH + "plan.docx");
        assertEquals("计划", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        // delete the ticked file after confirming
        find(activity.getWindow().getDecorView(), "删除").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "确定删除所选文件？") != null);
        find(dialog.getWindow().getDecorView(), activity.getString(android.R.string.ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("photo.jpg movie.mp4", names(tab));
        assertFalse(activity.isEditMode());
        assertTrue(TIMCloudDataCache.getSelectedFiles().isEmpty());
    }

    @Test
    public void kindsLocalOnlyAndChatFilesDownloadOnlyOnceExpired() throws Exception {
        long now = System.currentTimeMillis();
        chatFile("notes.txt", 1, now - 1000, null);
        chatFile("song.mp3", 2, now - 2000, null);
        FileManagerEntity pack = chatFile("pack.zip", 3, now - 3000, null);
        chatFile("app.apk", 4, now - 4000, null);
        new File(pack.strFilePath).createNewFile();
        // The other filter leaves out notes.txt but keeps the audio, archive and package files,
        // newest first.
        FMActivity activity = open("other");
        QfileSendRecvFileTabView tab = tab(activity);
        assertEquals("song.mp3 pack.zip app.apk", names(tab));
        // Local-only keeps entries whose strFilePath exists; only pack.zip's file was created.
        find(activity.getWindow().getDecorView(), "只看本地文件").performClick();
        assertEquals("pack.zip", names(tab));

        // a file received in a chat comes from the cloud only once the chat's copy has expired:
        // 7 days, 30 for a discussion
        FileManagerEntity old = chatFile("old.pdf", 5, now - 8 * DAY, "old");
        FileManagerEntity fresh = chatFile("fresh.pdf", 6, now - DAY, "fresh");
        FileManagerEntity discussion = chatFile("discussion.pdf", 7, now - 8 * DAY, "discussion");
        // A name containing .. would resolve outside the download folder; the last assertion
        // checks that nothing lands there.
        FileManagerEntity outside = chatFile("../outside.pdf", 8, now, "outside");
        for (FileManagerEntity entity : new FileManagerEntity[]{old, fresh, discussion}) {
            // Only the three expiry cases get a Uuid; outside is selected without one.
            entity.Uuid = "uuid-" + entity.fileName;
            TIMCloudDataCache.addSelectedFile(entity);
        }
        // Set after the entity was selected. The selection holds this same object, so the peer
        // type is seen when downloadRecentFiles runs.
        discussion.peerType = 3000;
        TIMCloudDataCache.addSelectedFile(outside);
        // The file checks follow without idling the looper, so the downloads must be finished when
        // this call returns.
        tab.downloadRecentFiles();
        assertTrue(new File(AppConstants.CLOUD_FILE_DOWNLOAD_PATH + "old.pdf").exists());
        assertFalse(new File(AppConstants.CLOUD_FILE_DOWNLOAD_PATH + "fresh.pdf").exists());
        assertFalse(new File(AppConstants.CLOUD_FILE_DOWNLOAD_PATH + "discussion.pdf").exists());
        assertFalse(new File(AppConstants.CLOUD_FILE_DOWNLOAD_PATH + "../outside.pdf").exists());
    }
}
