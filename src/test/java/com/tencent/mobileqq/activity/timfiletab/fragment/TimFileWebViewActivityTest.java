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
import com.tencent.mobileqq.filemanager.settings.FMSettings;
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
    private Team team;
    private ActivityController<TimFileWebViewActivity> controller;
    private TimFileWebViewActivity page;

    @Before
    public void setUp() {
        TeamSpaceServer.getInstance().reset();
        CloudFileServer.clear();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        app.login("10001", null, null, null);
        CooperationSpaceHandler handler = (CooperationSpaceHandler) app.getBusinessHandler(111);
        manager = (CooperationSpaceManager) app.getManager(202);
        handler.initHeader("tiny1", "token");
        handler.requestCreateTeam("文件组");
        team = manager.queryAllTeamsFromDb().get(0);
        Intent intent = new Intent().putExtra("url", "https://files.example/tab");
        controller = Robolectric.buildActivity(TimFileWebViewActivity.class, intent).setup();
        page = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private ShadowWebView view() {
        return shadowOf(page.getWebView().getView());
    }

    // The page asks its bridge, as a page does: by loading a jsbridge address.
    private void request(String method, JSONObject args) {
        String url = "jsbridge://tim/" + method + "?p=" + Uri.encode(args.toString());
        assertTrue(view().getWebViewClient().shouldOverrideUrlLoading(page.getWebView().getView(), url));
    }

    // What the page was told last, once the main thread has nothing left and no worker reports more.
    private String told(String awaited) throws InterruptedException {
        for (int i = 0; i < 500 && !view().getLastLoadedUrl().contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view().getLastLoadedUrl();
    }

    @Test
    public void pageRequestReachesTheBridgeWhichTitlesThePage() throws Exception {
        assertEquals("https://files.example/tab", view().getLastLoadedUrl());
        request("setTitle", new JSONObject().put("title", "团队文件"));
        assertEquals("团队文件", page.centerView.getText().toString());
    }

    @Test
    public void chosenFilesArePostedToTheTeam() throws Exception {
        JSONArray files = new JSONArray()
                .put(new JSONObject().put("title", "预算.xlsx").put("domain_id", "d1").put("pad_id", "p1")
                        .put("doc_url", "https://docs/d1/p1").put("image_url", "https://img/1").put("size", 120))
                .put(new JSONObject().put("title", "合影.jpg").put("domain_id", "d2").put("pad_id", "p2")
                        .put("doc_url", "https://docs/d2/p2").put("image_url", "https://img/2").put("size", 340));
        request("choosedFile2Team", new JSONObject().put("teamId", team.id).put("fileList", files));

        shadowOf(Looper.getMainLooper()).idle();
        ((CooperationSpaceHandler) app.getBusinessHandler(111)).getMessageList(team.id, true, 1000, 1, "");
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> feed = manager.getMessageList(team.id);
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
        CloudFileServer.put("d1_p1".getBytes(StandardCharsets.UTF_8), content);
        CloudFileServer.put("d2_p2".getBytes(StandardCharsets.UTF_8), content);
        File report = new File(FMSettings.getInstance().getDownloadPath(), "report.doc");
        File plan = new File(FMSettings.getInstance().getDownloadPath(), "plan.doc");
        report.delete();
        plan.delete();

        request("startDownloadFile", new JSONObject().put("domainId", "d1").put("padId", "p1").put("fileName", "report.doc"));
        String done = told("onDownloadComplete");
        assertTrue(done, done.contains("\"errCode\":0") && done.contains("report.doc"));
        assertArrayEquals(content, Files.readAllBytes(report.toPath()));
        request("checkDownloadStatus", new JSONObject().put("callback", "onState").put("domainId", "d1")
                .put("padId", "p1").put("fileName", "report.doc"));
        String state = view().getLastLoadedUrl();
        assertTrue(state, state.startsWith("javascript:onState(") && state.contains("\"state\":2")
                && state.contains("\"progressMax\":" + content.length));

        request("startDownloadFile", new JSONObject().put("domainId", "d2").put("padId", "p2").put("fileName", "plan.doc"));
        request("stopDownloadFile", new JSONObject().put("domainId", "d2").put("padId", "p2"));
        String stopped = told("onStopDownload");
        assertTrue(stopped, stopped.contains("\"padId\":\"p2\"") && stopped.contains("\"errCode\":0"));
        request("checkDownloadStatus", new JSONObject().put("callback", "onState").put("domainId", "d2")
                .put("padId", "p2").put("fileName", "plan.doc"));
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
        JSONArray ids = new JSONArray(view().getLastLoadedUrl().replaceAll("^javascript:onTask\\((.*)\\);$", "$1"));
        long first = ids.getLong(0);
        long second = ids.getLong(1);

        request("startUploadFile", new JSONObject().put("taskIds", ids));
        request("stopUploadFile", new JSONObject().put("taskIds", new JSONArray().put(first)));
        assertTrue(view().getLastLoadedUrl().contains("\"onStopUpload\""));
        request("deleteUploadFile", new JSONObject().put("taskIds", new JSONArray().put(second)));
        assertTrue(view().getLastLoadedUrl().contains("\"onDeleteUpload\""));
        shadowOf(Looper.getMainLooper()).idle();

        request("fetchUploadTask", new JSONObject().put("callback", "onList").put("teamID", team.id));
        String answer = view().getLastLoadedUrl();
        JSONArray listed = new JSONArray(answer.replaceAll("^javascript:onList\\((.*)\\);$", "$1"));
        boolean firstListed = false;
        for (int i = 0; i < listed.length(); i++) {
            JSONObject task = listed.getJSONObject(i);
            assertTrue(answer, task.getLong("taskId") != second);
            if (task.getLong("taskId") == first) {
                firstListed = true;
                assertEquals("a.txt", task.getString("fileName"));
                assertEquals(2, task.getInt("state"));
            }
        }
        assertTrue(answer, firstListed);
        assertTrue(CloudFileServer.get((team.id + "_" + first).getBytes(StandardCharsets.UTF_8)) == null);
    }
}
