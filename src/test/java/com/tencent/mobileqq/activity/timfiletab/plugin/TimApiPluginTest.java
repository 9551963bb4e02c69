package com.tencent.mobileqq.activity.timfiletab.plugin;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceHandler;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceManager;
import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.mobileqq.webprocess.WebAccelerateHelper;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tim.model.ElementOuterClass;
import com.tencent.tim.model.MessageOuterClass;
import com.tencent.tim.server.CloudFileServer;
import com.tencent.tim.server.TeamSpaceServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimApiPluginTest {
    private QQAppInterface app;
    private CooperationSpaceManager manager;
    private Team team;
    private Activity activity;
    private WebView webView;
    private TimApiPlugin plugin;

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
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
    }

    @After
    public void tearDown() {
        if (plugin != null) {
            plugin.onDestroy();
        }
    }

    // The files-tab page's engine, as the host's web page builds it; app null: a page of the web process.
    private WebViewPluginEngine engine(QQAppInterface runtime) {
        plugin = new TimApiPlugin();
        return WebAccelerateHelper.getInstance().createWebViewPluginEngine(runtime, activity, webView,
                Arrays.<WebViewPlugin>asList(plugin));
    }

    private static String call(String method, JSONObject args) {
        return "jsbridge://tim/" + method + "?p=" + Uri.encode(args.toString());
    }

    private List<Message> feed() {
        shadowOf(Looper.getMainLooper()).idle();
        ((CooperationSpaceHandler) app.getBusinessHandler(111)).getMessageList(team.id, true, 1000, 1, "");
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getMessageList(team.id);
    }

    private JSONObject docPin() throws Exception {
        return new JSONObject().put("teamId", team.id).put("message", "周报在这").put("file", new JSONObject()
                .put("title", "周报").put("domain_id", "d1").put("pad_id", "p1")
                .put("image_url", "https://img/1").put("doc_url", "https://docs/d1/p1"));
    }

    @Test
    public void pinnedDocumentIsPostedToTheTeamAndThePageCloses() throws Exception {
        engine(app).handleRequest(call("pinFile2Team", docPin()));

        List<Message> feed = feed();
        assertEquals(1, feed.size());
        MessageOuterClass.Post post = (MessageOuterClass.Post) feed.get(0).detail;
        ElementOuterClass.File file = post.getElementList(0).getFile();
        assertEquals("周报", file.getName());
        assertEquals("d1$p1", file.getDocId());
        assertEquals(ElementOuterClass.File.Type.TDoc, file.getType());
        assertEquals("周报在这", post.getElementList(1).getText().getContent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webProcessPinGoesThroughTheSpaceServiceModule() throws Exception {
        engine(null).handleRequest(call("pinFile2Team", docPin()));

        assertEquals(1, feed().size());
    }

    @Test
    public void pinnedLocalFileIsUploadedThenPostedWithItsDocument() throws Exception {
        File local = new File(activity.getFilesDir(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("计划".getBytes(StandardCharsets.UTF_8));
        }
        JSONObject args = new JSONObject().put("teamId", team.id).put("message", "计划").put("file", new JSONObject()
                .put("image_url", "https://img/2").put("file_info", new JSONObject().put("width", 3).put("height", 4)
                        .put("local_info", new JSONObject().put("fileName", "plan.pdf")
                                .put("fileSize", local.length()).put("localPath", local.getPath()))));
        engine(app).handleRequest(call("pinFile2Team", args));

        List<Message> feed = feed();
        assertEquals(1, feed.size());
        ElementOuterClass.File file = ((MessageOuterClass.Post) feed.get(0).detail).getElementList(0).getFile();
        assertEquals("plan.pdf", file.getName());
        String[] ids = file.getDocId().split("\\$");
        assertEquals(team.id, ids[0]);
        byte[] stored = CloudFileServer.get((ids[0] + "_" + ids[1]).getBytes(StandardCharsets.UTF_8));
        assertArrayEquals("计划".getBytes(StandardCharsets.UTF_8), stored);
    }

    @Test
    public void callsOutsideTheNamespaceOrWithoutOneArgumentAreRefused() throws Exception {
        engine(app);
        assertFalse(plugin.handleJsRequest(null, "", "other", "pinFile2Team", docPin().toString()));
        assertFalse(plugin.handleJsRequest(null, "", "tim", "pinFile2Team"));
        assertTrue(feed().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageUploadTaskAnswersItsIdThenReportsTheUploadToThePage() throws Exception {
        File local = new File(activity.getFilesDir(), "a.txt");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(1);
        }
        JSONObject task = new JSONObject().put("teamID", team.id).put("fileName", "a.txt").put("fileSize", 1)
                .put("localPath", local.getPath());
        WebViewPluginEngine engine = engine(app);
        engine.handleRequest(call("createUploadTask", new JSONObject().put("callback", "onTask")
                .put("tasks", new org.json.JSONArray().put(task))));
        String answer = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(answer, answer.matches("javascript:onTask\\(\\[\\d+\\]\\);"));
        long taskId = Long.parseLong(answer.replaceAll("\\D", ""));

        engine.handleRequest(call("startUploadFile", new JSONObject().put("taskIds", new org.json.JSONArray().put(taskId))));
        shadowOf(Looper.getMainLooper()).idle();
        String event = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(event, event.contains("\"onUploadComplete\"") && event.contains("\"taskId\":" + taskId)
                && event.contains("\"errCode\":0"));
        assertTrue(feed().isEmpty());
    }
}
