/*
 * Drives TimFileWebViewActivity through its web view client the way a loaded page would, then
 * checks what comes back. Each test builds a jsbridge URL and lets the client intercept it. It
 * then reads either the javascript: URL the activity loads into the view, or the team feed fetched
 * from the in-process TeamSpaceServer. setUp clears both fake servers, signs in, creates exactly
 * one team and starts the activity with a url extra, so every test begins with one team and an
 * empty feed. Work the bridge hands off is awaited by idling the main looper, and told keeps
 * polling until a named callback appears in the last loaded URL.
 */
package com.tencent.mobileqq.activity.timfiletab.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceHandler;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceManager;
import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.activity.timfiletab.plugin.TimApiPlugin;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.webprocess.WebAccelerateHelper;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.tim.model.ElementOuterClass;
import com.tencent.tim.model.MessageOuterClass;
import com.tencent.tim.server.CloudFileServer;
import com.tencent.tim.server.TeamSpaceServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimFileWebViewActivityTest {
    private QQAppInterface app;
    private CooperationSpaceManager manager;
    /**
     * The only team of the signed-in account, created in setUp; every bridge request names its id.
     */
    private Team team;
    /**
     * Kept so tearDown can destroy the activity that setUp built and resumed.
     */
    private ActivityController<TimFileWebViewActivity> controller;
    private TimFileWebViewActivity page;

    @Before
    public void setUp() {
        // The servers are reached through getInstance and static calls, so their state outlives a
        // test; clearing them first keeps one test's teams and stored files out of the next.
        TeamSpaceServer.getInstance().reset();
        CloudFileServer.clear();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        // Signing in comes before the handler and manager are fetched and before the team is
        // created, so the team is stored under this account.
        app.login("10001", null, null, null);
        CooperationSpaceHandler handler = (CooperationSpaceHandler) app.getBusinessHandler(111);
        manager = (CooperationSpaceManager) app.getManager(202);
        handler.requestCreateTeam("文件组");
        // The server was just reset and requestCreateTeam has stored its team by the time it
        // returns, so the first row read back is this team.
        team = manager.queryAllTeamsFromDb().get(0);
        Intent intent = new Intent().putExtra("url", "https://files.example/tab");
        // setup() takes the activity through create, start and resume; the page then loads the url
        // extra, which the first test sees as the last loaded URL.
        controller = Robolectric.buildActivity(TimFileWebViewActivity.class, intent).setup();
        page = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private ShadowWebView view() {
        // The shadow records every URL the activity loads, which is where both the page address
        // and the javascript: answers to bridge calls show up.
        return shadowOf(page.getWebView().getView());
    }

    // The page asks its bridge, as a page does: by loading a jsbridge address.
    private void request(String method, JSONObject args) {
        String url = "jsbridge://tim/" + method + "?p=" + Uri.encode(args.toString());
        // The client must return true, claiming the URL for the bridge; false would mean the view
        // should navigate to it as a page.
        assertTrue(view().getWebViewClient().shouldOverrideUrlLoading(page.getWebView().getView(), url));
    }

    // What the page was told last, once the main thread has nothing left and no worker reports more.
    private String told(String awaited) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, each idling the main looper so
        // callbacks posted by workers run; if the awaited text never appears, the last URL is
        // returned anyway and the caller's assertion fails with it as message.
        for (int i = 0; i < 500 && !view().getLastLoadedUrl().contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view().getLastLoadedUrl();
    }

    @Test
    public void pageRequestReachesTheBridgeWhichTitlesThePage() throws Exception {
        // Before any bridge call, the only thing loaded is the url extra.
        assertEquals("https://files.example/tab", view().getLastLoadedUrl());
        request("setTitle", new JSONObject().put("title", "团队文件"));
        // No looper is idled between the request and this check, so the title must be set while
        // the client handles the URL.
        assertEquals("团队文件", page.centerView.getText().toString());
    }

    // The team's posts as the server holds them, once the main thread has nothing left.
    private List<Message> feed() {
        // Idling first lets a post the bridge queued on the main thread go out before the feed is
        // asked for.
        shadowOf(Looper.getMainLooper()).idle();
        ((CooperationSpaceHandler) app.getBusinessHandler(111)).getMessageList(team.id, true, 1000, 1, "");
        shadowOf(Looper.getMainLooper()).idle();
        // The second idle lets the fetched list reach the manager, which is then read instead of
        // the server.
        return manager.getMessageList(team.id);
    }

    private JSONObject docPin() throws Exception {
        // An online document pin: the post's doc id is built from domain_id and pad_id.
        return new JSONObject().put("teamId", team.id).put("message", "周报在这").put("file", new JSONObject()
                .put("title", "周报").put("domain_id", "d1").put("pad_id", "p1")
                .put("image_url", "https://img/1").put("doc_url", "https://docs/d1/p1"));
    }

    @Test
    public void pinnedDocumentIsPostedToTheTeamAndThePageCloses() throws Exception {
        request("pinFile2Team", docPin());

        List<Message> feed = feed();
        assertEquals(1, feed.size());
        MessageOuterClass.Post post = (MessageOuterClass.Post) feed.get(0).detail;
        ElementOuterClass.File file = post.getElementList(0).getFile();
        assertEquals("周报", file.getName());
        // The doc id joins domain_id and pad_id with $, so d1 and p1 give d1$p1.
        assertEquals("d1$p1", file.getDocId());
        assertEquals(ElementOuterClass.File.Type.TDoc, file.getType());
        // The file is the post's first element and the pin's message text its second.
        assertEquals("周报在这", post.getElementList(1).getText().getContent());
        // A successful pin also finishes the activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void webProcessPinGoesThroughTheSpaceServiceModule() throws Exception {
        // a page of the web process: its engine has no account runtime
        TimApiPlugin plugin = new TimApiPlugin();
        // The request goes to the engine's handleRequest rather than the activity's web view
        // client, so the post must reach the server through the plugin alone.
        WebAccelerateHelper.getInstance().createWebViewPluginEngine(null, page, page.getWebView(),
                Collections.<WebViewPlugin>singletonList(plugin))
                .handleRequest("jsbridge://tim/pinFile2Team?p=" + Uri.encode(docPin().toString()));
        plugin.onDestroy();

        assertEquals(1, feed().size());
    }

    @Test
    public void pinnedLocalFileIsUploadedThenPostedWithItsDocument() throws Exception {
        File local = new File(page.getFilesDir(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("计划".getBytes(StandardCharsets.UTF_8));
        }
        // A local pin has no domain or pad ids; file_info.local_info gives name, size and path, so
        // the bridge must upload the file before it can post it.
        JSONObject args = new JSONObject().put("teamId", team.id).put("message", "计划").put("file", new JSONObject()
                .put("image_url", "https://img/2").put("file_info", new JSONObject().put("width", 3).put("height", 4)
                        .put("local_info", new JSONObject().put("fileName", "plan.pdf")
                                .put("fileSize", local.length()).put("localPath", local.getPath()))));
        request("pinFile2Team", args);

        List<Message> feed = feed();
        assertEquals(1, feed.size());
        ElementOuterClass.File file = ((MessageOuterClass.Post) feed.get(0).detail).getElementList(0).getFile();
        assertEquals("plan.pdf", file.getName());
        // For an uploaded file the doc id is the team id and a stored id joined by $, and its
        // bytes are kept in CloudFileServer under the same two joined by _; a team t with id 5
        // gives doc id t$5 and key t_5.
        String[] ids = file.getDocId().split("\\$");
        assertEquals(team.id, ids[0]);
        byte[] stored = CloudFileServer.get((ids[0] + "_" + ids[1]).getBytes(StandardCharsets.UTF_8));
        // The stored content equals what was written to the local file, so the upload sent its
        // bytes unchanged.
        assertArrayEquals("计划".getBytes(StandardCharsets.UTF_8), stored);
    }

    @Test
    public void callsOutsideTheNamespaceOrWithoutOneArgumentAreRefused() throws Exception {
        android.webkit.WebView webView = page.getWebView().getView();
        // The wrong namespace (other instead of tim) must be refused.
        view().getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://other/pinFile2Team?p=" + Uri.encode(docPin().toString()));
        // A call with no p argument must be refused as well.
        view().getWebViewClient().shouldOverrideUrlLoading(webView, "jsbridge://tim/pinFile2Team");
        assertTrue(feed().isEmpty());
        // Neither call posted anything, and the page stays open, unlike after a successful pin.
        assertFalse(page.isFinishing());
    }

    @Test
    public void pageUploadTaskAnswersItsIdThenReportsTheUploadToThePage() throws Exception {
        File local = new File(page.getFilesDir(), "a.txt");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(1);
        }
        // Upload tasks name the team with teamID, not the teamId key that pinFile2Team uses.
        JSONObject task = new JSONObject().put("teamID", team.id).put("fileName", "a.txt").put("fileSize", 1)
                .put("localPath", local.getPath());
        // createUploadTask answers at once through the named callback with the array of new task
        // ids, so the last URL can be read without idling.
        request("createUploadTask", new JSONObject().put("callback", "onTask").put("tasks", new JSONArray().put(task)));
        String answer = view().getLastLoadedUrl();
        assertTrue(answer, answer.matches("javascript:onTask\\(\\[\\d+\\]\\);"));
        // Stripping every non-digit leaves the single id: javascript:onTask([42]); becomes 42,
        // since the callback name holds no digits.
        long taskId = Long.parseLong(answer.replaceAll("\\D", ""));

        request("startUploadFile", new JSONObject().put("taskIds", new JSONArray().put(taskId)));
        // Completion arrives later, from the upload's worker, as a call that names
        // onUploadComplete.
        String event = told("onUploadComplete");
        assertTrue(event, event.contains("\"taskId\":" + taskId) && event.contains("\"errCode\":0"));
        // Uploading alone posts nothing to the team.
        assertTrue(feed().isEmpty());
    }

    @Test
    public void chosenFilesArePostedToTheTeam() throws Exception {
        JSONArray files = new JSONArray()
                .put(new JSONObject().put("title", "预算.xlsx").put("domain_id", "d1").put("pad_id", "p1")
                        .put("doc_url", "https://docs/d1/p1").put("image_url", "https://img/1").put("size", 120))
                .put(new JSONObject().put("title", "合影.jpg").put("domain_id", "d2").put("pad_id", "p2")
                        .put("doc_url", "https://docs/d2/p2").put("image_url", "https://img/2").put("size", 340));
        request("choosedFile2Team", new JSONObject().put("teamId", team.id).put("fileList", files));

        List<Message> feed = feed();
        assertEquals(2, feed.size());
        ElementOuterClass.File first = ((MessageOuterClass.Post) feed.get(0).detail).getElementList(0).getFile();
        ElementOuterClass.File second = ((MessageOuterClass.Post) feed.get(1).detail).getElementList(0).getFile();
        assertEquals("预算.xlsx", first.getName());
        assertEquals("d1$p1", first.getDocId());
        assertEquals(ElementOuterClass.File.Type.Doc, first.getType());
        assertEquals(120, first.getSize());
        assertEquals("合影.jpg", second.getName());
        assertEquals(ElementOuterClass.File.Type.Photo, second.getType());
    }

    @Test
    public void teamFileIsDownloadedOrStoppedAndItsStateAnswered() throws Exception {
        byte[] content = "季度报告".getBytes(StandardCharsets.UTF_8);
        // Cloud files are keyed by domain id and pad id joined with _, matching the ids the
        // download requests give.
        CloudFileServer.put("d1_p1".getBytes(StandardCharsets.UTF_8), content);
        CloudFileServer.put("d2_p2".getBytes(StandardCharsets.UTF_8), content);
        File report = new File(FMSettings.getInstance().getDownloadPath(), "report.doc");
        File plan = new File(FMSettings.getInstance().getDownloadPath(), "plan.doc");
        // Files left in the download folder by earlier runs are removed so the existence and
        // content checks see only this test's work.
        report.delete();
        plan.delete();

        request("startDownloadFile", new JSONObject().put("domainId", "d1").put("padId", "p1").put("fileName", "report.doc"));
        String done = told("onDownloadComplete");
        assertTrue(done, done.contains("\"errCode\":0") && done.contains("report.doc"));
        // The download is written under the requested fileName in FMSettings' download path.
        assertArrayEquals(content, Files.readAllBytes(report.toPath()));
        request("checkDownloadStatus", new JSONObject().put("callback", "onState").put("domainId", "d1")
                .put("padId", "p1").put("fileName", "report.doc"));
        String state = view().getLastLoadedUrl();
        // A finished download reports state 2, with progressMax equal to its byte count; the four
        // characters take 3 bytes each in UTF-8, so 12.
        assertTrue(state, state.startsWith("javascript:onState(") && state.contains("\"state\":2")
                && state.contains("\"progressMax\":" + content.length));

        request("startDownloadFile", new JSONObject().put("domainId", "d2").put("padId", "p2").put("fileName", "plan.doc"));
        // Stop follows start with no idle in between.
        request("stopDownloadFile", new JSONObject().put("domainId", "d2").put("padId", "p2"));
        String stopped = told("onStopDownload");
        assertTrue(stopped, stopped.contains("\"padId\":\"p2\"") && stopped.contains("\"errCode\":0"));
        request("checkDownloadStatus", new JSONObject().put("callback", "onState").put("domainId", "d2")
                .put("padId", "p2").put("fileName", "plan.doc"));
        // A stopped download reports state 0, and no file is left under its name.
        assertTrue(view().getLastLoadedUrl().contains("\"state\":0"));
        assertFalse(plan.exists());
    }

    @Test
    public void uploadTasksAreStoppedDeletedAndListed() throws Exception {
        JSONArray tasks = new JSONArray();
        for (String name : new String[]{"a.txt", "b.txt"}) {
            File local = new File(page.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(local)) {
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
            tasks.put(new JSONObject().put("teamID", team.id).put("fileName", name).put("fileSize", local.length())
                    .put("localPath", local.getPath()));
        }
        request("createUploadTask", new JSONObject().put("callback", "onTask").put("tasks", tasks));
        // The regex keeps what sits between the parentheses; javascript:onTask([5,6]); yields the
        // array [5,6].
        JSONArray ids = new JSONArray(view().getLastLoadedUrl().replaceAll("^javascript:onTask\\((.*)\\);$", "$1"));
        long first = ids.getLong(0);
        long second = ids.getLong(1);

        request("startUploadFile", new JSONObject().put("taskIds", ids));
        request("stopUploadFile", new JSONObject().put("taskIds", new JSONArray().put(first)));
        // The event name appears quoted, as a JSON string inside the loaded javascript call.
        assertTrue(view().getLastLoadedUrl().contains("\"onStopUpload\""));
        request("deleteUploadFile", new JSONObject().put("taskIds", new JSONArray().put(second)));
        assertTrue(view().getLastLoadedUrl().contains("\"onDeleteUpload\""));
        // Idling lets any result the workers posted be applied before the list is asked for.
        shadowOf(Looper.getMainLooper()).idle();

        request("fetchUploadTask", new JSONObject().put("callback", "onList").put("teamID", team.id));
        String answer = view().getLastLoadedUrl();
        JSONArray listed = new JSONArray(answer.replaceAll("^javascript:onList\\((.*)\\);$", "$1"));
        boolean firstListed = false;
        for (int i = 0; i < listed.length(); i++) {
            JSONObject task = listed.getJSONObject(i);
            // The deleted task must be absent from the list.
            assertTrue(answer, task.getLong("taskId") != second);
            if (task.getLong("taskId") == first) {
                firstListed = true;
                assertEquals("a.txt", task.getString("fileName"));
                // The stopped task stays listed, with state 2.
                assertEquals(2, task.getInt("state"));
            }
        }
        assertTrue(answer, firstListed);
        // Nothing was stored under the team id and stopped task id, the key an upload would use.
        assertTrue(CloudFileServer.get((team.id + "_" + first).getBytes(StandardCharsets.UTF_8)) == null);
    }
}
