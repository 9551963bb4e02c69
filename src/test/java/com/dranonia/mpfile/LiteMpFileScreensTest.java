/*
 * Runs the PC files screens against a local MpFilePcServer that serves a temporary folder, with
 * the test playing the host's part. setUp logs in under a new account and marks the PC as online.
 * pcAnswers then injects the notify the host would deliver after a screen sends its connect
 * request, carrying the server's port and the data center's session id. Listings and downloads
 * finish outside the test's direct control, so shownNames and the other wait loops idle the main
 * looper and sleep in 20 ms steps up to a deadline until rows, a status or a form appear. tearDown
 * cancels the data center's tasks before it stops the server.
 */
package com.dranonia.mpfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dataline.activities.LiteActivity;
import com.dataline.mpfile.MpfileTaskInfo;
import com.dranonia.R;
import com.dranonia.app.DatalineAppInterface;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mpfilepc.MpFilePcServer;
import tencent.im.s2c.msgtype0x211.submsgtype0x7.SubMsgType0x7;

/** The PC files screens as the host opens them: the PC's lists, a folder, a file fetched, the downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class LiteMpFileScreensTest {
    /**
     * TemporaryFolder gives each test a fresh root and removes it afterwards. The "pc" folder
     * under it is what the server lists.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * pc, folder and app are set anew in setUp for every test. Files a test writes under folder
     * are exactly what the screens get from the PC.
     */
    MpFilePcServer pc;
    File folder;
    DatalineAppInterface app;

    @Before
    public void setUp() throws Exception {
        folder = temp.newFolder("pc");
        // The server's port is read later by pcAnswers, so the server must exist before any answer
        // is built.
        pc = new MpFilePcServer(folder);
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        // An account of its own, so no download stored by an earlier run is loaded.
        host.login(String.valueOf(System.nanoTime()), null, null, null);
        app = (DatalineAppInterface) host.getAppRuntime("qqdataline.apk");
        // The host's register answer came: the PC is on line.
        app.getRegisterProxySvcPackHandler().setOnlineStatus(1);
    }

    @After
    public void tearDown() {
        // The data center's tasks for this account are cancelled first, and only then is the local
        // PC server stopped.
        app.getDranoNiaHandler().getDataCenter().cancelAll();
        pc.stop();
    }

    /** The PC's answer to the screen's connect request (the host's MpFileNotify push). */
    void pcAccepts() {
        pcAnswers(0, null);
    }

    /**
     * Builds the notify as the host would pass it on. uint32_operate holds the PC's result as the
     * tests use it: 0 accepts, 1 asks to retry later, 5 asks for a password. bytes_json carries
     * optional JSON such as the nonce.
     */
    void pcAnswers(int result, String json) {
        MpfileDataCenter center = app.getDranoNiaHandler().getDataCenter();
        SubMsgType0x7.MsgBody.MpFileNotify notify = new SubMsgType0x7.MsgBody.MpFileNotify();
        notify.fixed32_ip.set(0x0100007f);
        notify.uint32_port.set(pc.getPort());
        notify.uint32_operate.set(result);
        // For plain answers json is null and bytes_json is left unset.
        if (json != null) {
            notify.bytes_json.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(json));
        }
        // The request the screen sent holds the data center's last session id.
        notify.uint64_sessionid.set(center.nextSessionId() - 1);
        // onMpFileNotify takes a list; a single notify is passed, which the data center takes as
        // the answer to the screen's pending request.
        center.onMpFileNotify(Collections.singletonList(notify));
    }

    /**
     * Waits up to 10 s for the list with listId to become visible and non-empty, idling the main
     * looper each round so posted adapter updates land. It returns the items' names in adapter
     * order as soon as any rows exist, or an empty list on timeout so that the caller's assert
     * reports the failure.
     */
    static List<String> shownNames(Activity activity, int listId) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    names.add(((MpfileItemInfo) list.getAdapter().getItem(i)).name);
                }
                return names;
            }
            Thread.sleep(20);
        }
        return names;
    }

    /**
     * Returns the index of name, failing with the whole list in the message when name is absent;
     * for example, position([a, docs], "docs") returns 1.
     */
    static int position(List<String> names, String name) {
        assertTrue(names + " lacks " + name, names.contains(name));
        return names.indexOf(name);
    }

    @Test
    public void browsesThePcAndFetchesAFile() throws Exception {
        // 30000 bytes in a repeating pattern, so a truncated or reordered download fails
        // assertArrayEquals.
        byte[] content = new byte[30000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 13);
        }
        new File(folder, "docs").mkdir();
        Files.write(new File(folder, "docs/plan.xls").toPath(), content);
        Files.write(new File(folder, "readme.txt").toPath(), "hello".getBytes());
        // A plan.xls left in the shared download folder by an earlier test would hide a failed
        // fetch, so it is removed first.
        new File(MpfileDataCenter.getDownloadDir(), "plan.xls").delete();

        Intent open = new Intent().putExtra("device_din", 0L).putExtra("sTitleID", 0);
        LiteMpFileMainActivity main = Robolectric.buildActivity(LiteMpFileMainActivity.class, open).setup().get();
        // The main screen sent its connect request during setup, so the PC's acceptance can be
        // injected now.
        pcAccepts();
        List<String> top = shownNames(main, R.id.filelist);
        // Each of the PC's groups under its title: folders, then files.
        assertEquals(java.util.Arrays.asList(main.getString(2131628096), "docs", main.getString(2131628103), "readme.txt"), top);

        ListView topList = main.findViewById(R.id.filelist);
        int docs = position(top, "docs");
        // Clicking the docs row must start the folder screen rather than fill the same list; the
        // started intent is captured for the next step.
        topList.performItemClick(topList.getChildAt(docs), docs, docs);
        Intent folderIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiteMpFileFileListActivity.class.getName(), folderIntent.getComponent().getClassName());
        // Building the folder screen from the captured intent gives it exactly the extras the main
        // screen set.
        LiteMpFileFileListActivity files = Robolectric.buildActivity(LiteMpFileFileListActivity.class, folderIntent).setup().get();
        List<String> inDocs = shownNames(files, R.id.filelist);
        assertEquals(Collections.singletonList("plan.xls"), inDocs);

        ListView fileList = files.findViewById(R.id.filelist);
        // Clicking the first file starts its download. The task is found by its fileId, the path
        // relative to the PC folder ("docs/plan.xls"), and polled until it is completed or 10 s
        // pass.
        fileList.performItemClick(null, 0, 0);
        MpfileTaskInfo task = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            task = app.getDranoNiaHandler().getDataCenter().findTaskByFileId("docs/plan.xls");
            if (task != null && task.status == MpfileTaskInfo.STATUS_COMPLETED) break;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(MpfileTaskInfo.STATUS_COMPLETED, task.status);
        // The saved copy is named after the file alone, without its PC folder, inside the download
        // directory.
        assertArrayEquals(content, Files.readAllBytes(new File(MpfileDataCenter.getDownloadDir(), "plan.xls").toPath()));

        // The history button opens the downloads, the file among them as fetched.
        files.rightViewImg.performClick();
        Intent history = shadowOf(files).getNextStartedActivity();
        // The downloads screen is built from the intent the history button started. Its row's time
        // field holds the completed label, not a time.
        LiteMpFileDownloadActivity downloads = Robolectric.buildActivity(LiteMpFileDownloadActivity.class, history).setup().get();
        ListView downloadList = downloads.findViewById(R.id.mpfile_download_list);
        MpfileItemInfo row = (MpfileItemInfo) downloadList.getAdapter().getItem(0);
        assertEquals("plan.xls", row.name);
        assertEquals(downloads.getString(R.string.mpfile_download_completed), row.time);
    }

    /**
     * Unlike the main-screen tests, the PC's answer is injected before the folder screen is built.
     * name repeats fileId, and ConnPC is passed as true.
     */
    LiteMpFileFileListActivity openFolder(String fileId) {
        pcAccepts();
        Intent intent = new Intent().putExtra("fileId", fileId).putExtra("name", fileId).putExtra("ConnPC", true);
        return Robolectric.buildActivity(LiteMpFileFileListActivity.class, intent).setup().get();
    }

    @Test
    public void aLongFolderComesPageByPage() throws Exception {
        // 45 files named f00.txt to f44.txt, one byte each, so the listing needs more than one
        // page.
        File many = new File(folder, "many");
        many.mkdir();
        for (int i = 0; i < 45; i++) {
            Files.write(new File(many, String.format("f%02d.txt", i)).toPath(), new byte[] {(byte) i});
        }
        LiteMpFileFileListActivity files = openFolder("many");
        ListView list = files.findViewById(R.id.filelist);
        long end = System.currentTimeMillis() + 10000;
        // Waits for all 45 rows rather than for the first non-empty page, which is where
        // shownNames would stop.
        while (list.getAdapter().getCount() < 45 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // 40 a page: the second page (offset 40) brings the last 5, and no third is asked.
        assertEquals(45, list.getAdapter().getCount());
        // The last row is f44.txt, so the second page was added after the first rather than in its
        // place.
        assertEquals("f44.txt", ((MpfileItemInfo) list.getAdapter().getItem(44)).name);
    }

    @Test
    public void aFolderThePcNoLongerHasShowsTheFailure() throws Exception {
        // The PC folder has no "gone", so the listing fails. The screen must show its failure
        // layout with the timeout text and a retry button.
        LiteMpFileFileListActivity files = openFolder("gone");
        View failed = files.findViewById(R.id.Layout_failed);
        long end = System.currentTimeMillis() + 10000;
        while (failed.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(files.getString(R.string.mpfile_http_timeout), ((TextView) files.findViewById(R.id.textView1)).getText().toString());
        assertEquals(files.getString(R.string.mpfile_retry), ((TextView) files.findViewById(R.id.button1)).getText().toString());
    }

    @Test
    public void aPcWithAPasswordOpensOnceItIsGiven() throws Exception {
        Files.write(new File(folder, "readme.txt").toPath(), "hello".getBytes());
        // No extras this time; the screen still sends its connect request during setup.
        LiteMpFileMainActivity main = Robolectric.buildActivity(LiteMpFileMainActivity.class, new Intent()).setup().get();
        // The PC asks for its access password (result 5).
        pcAnswers(5, "{\"nonce\":\"n0\"}");
        // Idling lets the posted password form show before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        View form = main.findViewById(R.id.verifypwd);
        assertEquals(View.VISIBLE, form.getVisibility());
        ((TextView) form.findViewById(R.id.mpfile_pwd_input)).setText("secret");
        // The OK button leaves two things behind, which the next asserts read: the typed text as
        // the password, and the JSON's "nonce" value as the PC account.
        form.findViewById(R.id.mpfile_pwd_ok).performClick();
        MpfileDataCenter center = app.getDranoNiaHandler().getDataCenter();
        assertTrue(center.checkPassword("secret"));
        assertEquals("n0", center.getPcAccount());

        // The PC takes the password given with the new request: the list comes, the form goes.
        pcAccepts();
        assertEquals(java.util.Arrays.asList(main.getString(2131628103), "readme.txt"), shownNames(main, R.id.filelist));
        assertEquals(View.GONE, form.getVisibility());
        // The accepted answer leaves the given password unexpired.
        assertTrue(!center.isPasswordExpired());
    }

    @Test
    public void threeWrongPasswordsThenOkLeavesPcFiles() throws Exception {
        // The controller is kept so the screen can be paused, stopped and destroyed after the
        // dialog.
        ActivityController<LiteMpFileMainActivity> controller = Robolectric.buildActivity(LiteMpFileMainActivity.class, new Intent()).setup();
        LiteMpFileMainActivity main = controller.get();
        pcAnswers(5, "{\"nonce\":\"n0\"}");
        View form = main.findViewById(R.id.verifypwd);
        // Each round types a different wrong password, and the PC answers with result 5 again.
        // After three such rounds the screen shows a dialog.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ((TextView) form.findViewById(R.id.mpfile_pwd_input)).setText("wrong" + i);
            form.findViewById(R.id.mpfile_pwd_ok).performClick();
            pcAnswers(5, "{\"nonce\":\"n0\"}");
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tooMany = ShadowDialog.getLatestDialog();
        // The dialog's one button, under its title and message.
        ViewGroup frame = (ViewGroup) ((ViewGroup) tooMany.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) frame.getChildAt(frame.getChildCount() - 1)).performClick();
        // Whether it is started by the button or on the way down, the next activity must be
        // LiteActivity, which leaves the PC files screens.
        controller.pause().stop().destroy();
        assertEquals(LiteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retryingAfterThePcAsksShowsItsFilesOnce() throws Exception {
        Files.write(new File(folder, "readme.txt").toPath(), "hello".getBytes());
        LiteMpFileMainActivity main = Robolectric.buildActivity(LiteMpFileMainActivity.class, new Intent()).setup().get();
        pcAccepts();
        List<String> first = shownNames(main, R.id.filelist);
        // The PC asks to try again later (result 1); the user taps retry and the PC accepts.
        pcAnswers(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pcAccepts();
        // The same names as the first listing, not doubled: the retry must replace the list rather
        // than add to it.
        assertEquals(first, shownNames(main, R.id.filelist));
    }
}
