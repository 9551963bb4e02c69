/*
 * Tests the preload manager, got as manager 205, with config pushed in setUp: preload on, document
 * package bid 1001, and per-domain entries. The first test publishes an offline package and asks
 * for a pre-rendered document page. It then follows that page through hand-out, replacement and a
 * ten-minute expiry. The second test drives a domain's headless page: commands queue until the
 * page's script reports ready, a page that never reports is dropped after 10 s, and a preload task
 * is forwarded to the web process manager. New config takes effect only after the change broadcast
 * is sent and the looper idled.
 */
package com.tencent.mobileqq.webview.offline;

import android.content.Intent;
import android.os.Looper;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.biz.webviewplugin.TDocsOfflineBidManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.webprocess.WebProcessManager;
import com.tencent.mobileqq.webview.swift.PreRenderWebview;
import com.tencent.tim.server.OfflinePackageServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadlessWebViewPreloadManagerTest {
    private static final String DOC_URL = "https://docs.qq.com/doc/DABC";

    private QQAppInterface app;
    private HeadlessWebViewPreloadManager preload;

    @Before
    public void setUp() throws Exception {
        OfflinePackageServer.clear();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        app.login("10001", null, null, null);
        preload = (HeadlessWebViewPreloadManager) app.getManager(205);
        // the host's settings arrive: preload on, the doc package, the docs.qq.com page
        preload.saveConfig(new JSONObject("{\"enable\":true,\"doc_bid\":\"1001\"}"));
        // The entry for the domain named bad has neither enablePreload nor a path, so that domain
        // is not preloadable, as checked in the second test.
        preload.saveConfigList(new JSONArray("[{\"domainName\":\"docs.qq.com\",\"enablePreload\":true,"
                + "\"preloadUrlPath\":\"/preload.html\",\"priorityMap\":\"{}\"},{\"domainName\":\"bad\"},"
                + "{\"domainName\":\"s.url.cn\",\"enablePreload\":true,\"preloadUrlPath\":\"/p.html\",\"priorityMap\":\"{}\"}]"));
    }

    private void configChanged() {
        // The broadcast makes the manager reread its config; idling delivers it on the main
        // looper.
        app.getApplication().sendBroadcast(new Intent("com.tencent.tim.offline.config_change"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void docPageIsPreRenderedFromItsOfflinePackageAndHandedOutOnce() throws Exception {
        // Package 1001, version 3, holds the blank document page; the following broadcast lets the
        // manager pick it up.
        OfflinePackageServer.publish("1001", 3, Collections.singletonMap("doc/mobile.html", "<html></html>"));
        configChanged();
        assertTrue(HtmlOffline.hasOfflinePackage("1001"));
        TDocsOfflineBidManager bids = (TDocsOfflineBidManager) app.getManager(203);
        // The bid info and the URL mapping tie the id DABC to package 1001 at version 5.7, which
        // is what makes DOC_URL eligible for a pre-render.
        bids.saveBidInfos("[{\"bid\":\"1001\",\"version\":\"5.7\"}]", 0);
        bids.saveUrlBidMapping("DABC", "5.7", 0);
        int hits = ReportController.count("TDOC_OFFLINE_HIT_MATCH");

        // none yet: the first ask starts one, pre-rendering the blank doc from the package
        assertNull(preload.getPreRenderWebview(DOC_URL, true));
        PreRenderWebview webview = preload.getPreRenderWebview(DOC_URL, false);
        assertNotNull(webview);
        assertEquals("https://docs.qq.com/doc/mobile.html?_bid=1001",
                shadowOf(webview.getWebView().getView()).getLastLoadedUrl());
        // The same unused instance is handed out again, and the hit is reported exactly once.
        assertSame(webview, preload.getPreRenderWebview(DOC_URL, true));
        assertEquals(hits + 1, ReportController.count("TDOC_OFFLINE_HIT_MATCH"));

        // the screen takes it: its timeout goes, and the next one is pre-rendered
        webview.activate(DOC_URL);
        assertEquals(DOC_URL, shadowOf(webview.getWebView().getView()).getLastLoadedUrl());
        PreRenderWebview next = preload.getPreRenderWebview(DOC_URL, false);
        assertNotNull(next);
        assertNotSame(webview, next);
        // 11 minutes of looper time passes the ten-minute limit. The unused instance is dropped,
        // and afterwards even a call with false returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertFalse(next.isUsed());
        assertNull("an unused pre-render is dropped after ten minutes", preload.getPreRenderWebview(DOC_URL, false));
        // another package's document, or a page that is no document, gets none
        assertNull(preload.getPreRenderWebview("https://docs.qq.com/doc/DOTHER", true));
        assertNull(preload.getPreRenderWebview("https://docs.qq.com/desktop/m", true));
    }

    @Test
    public void headlessPageRunsQueuedCommandsOnceScriptIsReadyAndDiesWithoutIt() throws Exception {
        configChanged();
        // isPreloadable follows the config list: the document domain is enabled, and the entry
        // named bad is not.
        assertTrue(preload.isPreloadable("https://docs.qq.com/desktop"));
        assertFalse(preload.isPreloadable("https://bad/x"));

        // Commands sent before the page's script is ready wait in jsRequestBackPressure. Meanwhile
        // the page loads its preloadUrlPath on the configured host and evaluates no script.
        preload.sendCommandToWebview("docs.qq.com", "cmd1");
        preload.sendCommandToWebview("docs.qq.com", "cmd2");
        shadowOf(Looper.getMainLooper()).idle();
        HeadlessWebviewWrapper page = pages().get("docs.qq.com");
        assertEquals("https://docs.qq.com/preload.html", shadowOf(page.getWebView().getView()).getLastLoadedUrl());
        assertNull(shadowOf(page.getWebView().getView()).getLastEvaluatedJavascript());
        assertEquals(2, page.jsRequestBackPressure.size());

        // onJsReady drains the queue in order, so the last script evaluated is cmd2; after that,
        // commands run at once.
        preload.onJsReady("docs.qq.com");
        assertEquals("cmd2", shadowOf(page.getWebView().getView()).getLastEvaluatedJavascript());
        assertTrue(page.jsRequestBackPressure.isEmpty());
        preload.sendCommandToWebview("docs.qq.com", "cmd3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cmd3", shadowOf(page.getWebView().getView()).getLastEvaluatedJavascript());

        // a ready page stays; a page whose script is not ready within 10 s is dropped
        int destroyed = ReportController.count("PRELOAD_ENGINE_SELF_DESTROY_COUNT");
        // A page is created for s.url.cn but never gets onJsReady. After 11 s it is removed and
        // the self-destroy count rises by one, while the ready page stays.
        preload.sendCommandToWebview("s.url.cn", "never");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertSame(page, pages().get("docs.qq.com"));
        assertNull(pages().get("s.url.cn"));
        assertEquals(destroyed + 1, ReportController.count("PRELOAD_ENGINE_SELF_DESTROY_COUNT"));

        // outside the web process a preload task goes to the web process
        preload.addPreloadUrlTask("/list", "docs.qq.com", DOC_URL, 0L);
        // Manager 13 records what it was sent: the URL and a task bundle whose url is DOC_URL.
        WebProcessManager web = (WebProcessManager) app.getManager(13);
        assertEquals(DOC_URL, web.sentUrls.get(0).second);
        assertEquals(DOC_URL, web.sentTasks.get(0).second.getString("url"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, HeadlessWebviewWrapper> pages() throws Exception {
        // Reads the private domain-to-page map by reflection; the field name must match the
        // manager's field exactly.
        Field field = HeadlessWebViewPreloadManager.class.getDeclaredField("webviewWrapperMap");
        field.setAccessible(true);
        return (Map<String, HeadlessWebviewWrapper>) field.get(preload);
    }
}
