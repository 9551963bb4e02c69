/*
 * Checks how TDocsOfflineBidManager ties documents to offline package bids and rewrites page URLs.
 * The manager is fetched from the app as manager 203, after a login and a cleared
 * OfflinePackageServer. saveBidInfos stores version-to-bid lists per type. saveUrlBidMapping, or a
 * storage update made in the web process, ties a document id to a version and a type.
 * getBidForUrl, resolveOfflineUrl and resolveTeamWorkUrl read those mappings back, while desktop
 * pages follow a separate route config whose new routes apply after a config-change broadcast.
 */
package com.tencent.biz.webviewplugin;

import android.content.Intent;
import android.os.Looper;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.webview.offline.WebNativeStorageEntityManager;
import com.tencent.mobileqq.webview.offline.storage.WebNativeStorageEntityManagerFactory;
import com.tencent.tim.server.OfflinePackageServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TDocsOfflineBidManagerTest {
    private QQAppInterface app;
    private TDocsOfflineBidManager bids;

    @Before
    public void setUp() {
        OfflinePackageServer.clear();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        app.login("10001", null, null, null);
        bids = (TDocsOfflineBidManager) app.getManager(203);
    }

    /**
     * Builds an OfflineData row value for document DXYZ. _data holds the padType as a JSON string
     * nested inside the object, not as a nested object.
     */
    private static JSONObject offlineData(String version, String padType) throws Exception {
        return new JSONObject().put("dver", version).put("secretId", "DXYZ")
                .put("_data", new JSONObject().put("padType", padType).toString());
    }

    @Test
    public void documentKeptOfflineOpensFromItsVersionsPackage() throws Exception {
        // Only bid 2001 gets a published package, so after both bids are saved for type 0, only
        // 2001 reports an offline package.
        OfflinePackageServer.publish("2001", 1, Collections.singletonMap("doc/mobile.html", "<html></html>"));
        bids.saveBidInfos("[{\"bid\":\"2001\",\"version\":\"5.7\"},{\"bid\":\"2002\",\"version\":\"5.8\"}]", 0);
        assertTrue(HtmlOffline.hasOfflinePackage("2001"));
        assertFalse(HtmlOffline.hasOfflinePackage("2002"));

        // the web process hears the page's offline-data rows: an update of a row maps the document
        String processName = BaseApplicationImpl.processName;
        // The process name temporarily ends in :web, and the finally block restores it so that
        // later tests run under the normal name.
        BaseApplicationImpl.processName = processName + ":web";
        try {
            WebNativeStorageEntityManager storage = WebNativeStorageEntityManagerFactory.getEntityManager("10001");
            bids.registerStorageListener(storage);
            storage.set("OfflineData", "docs.qq.com", "DXYZ", offlineData("5.7.3", "doc"));
            // Version 5.7.3 reduces to 5.7, the version saved for bid 2001 under type 0, and the
            // document resolves to that bid once the row is updated.
            assertEquals("", TDocsOfflineBidManager.getBidForUrl(app, "https://docs.qq.com/doc/DXYZ"));
            storage.set("OfflineData", "docs.qq.com", "DXYZ", offlineData("5.7.3", "doc"));
        } finally {
            BaseApplicationImpl.processName = processName;
        }
        assertEquals("2001", TDocsOfflineBidManager.getBidForUrl(app, "https://docs.qq.com/doc/DXYZ"));
        // The offline URL swaps the document id and the query for the package page mobile.html.
        // The team-work URL keeps the address and appends _bid with &, since a query already
        // exists.
        assertEquals("https://docs.qq.com/doc/mobile.html?_bid=2001", bids.resolveOfflineUrl("https://docs.qq.com/doc/DXYZ?a=1"));
        assertEquals("https://docs.qq.com/doc/DXYZ?a=1&_bid=2001", bids.resolveTeamWorkUrl("https://docs.qq.com/doc/DXYZ?a=1"));
        // a preload page and a document without a package stay as they are
        assertEquals("https://docs.qq.com/preload.html", bids.resolveOfflineUrl("https://docs.qq.com/preload.html"));
        assertEquals("https://docs.qq.com/doc/DNONE", bids.resolveOfflineUrl("https://docs.qq.com/doc/DNONE"));
    }

    @Test
    public void mappingNeedsAKnownVersionAndType() throws Exception {
        bids.saveBidInfos("[{\"bid\":\"2001\",\"version\":\"5.7\"}]", 0);
        bids.saveBidInfos("[{\"bid\":\"2101\",\"version\":\"5.7\"}]", 1);
        assertEquals("2001", bids.getBidByVersion("5.7", 0));
        assertEquals("2101", bids.getBidByVersion("5.7", 1));
        // Only a three-part version loses its last part, so 5.7.3 becomes 5.7, while a four-part
        // version stays as given.
        assertEquals("5.7", bids.stripPatchVersion("5.7.3"));
        assertEquals("5.7.3.1", bids.stripPatchVersion("5.7.3.1"));
        // DUNKNOWN names a version with no saved bid and DTYPELESS a type of -1, so neither maps
        // to a bid. A sheet document resolves to index.html, where a doc resolves to mobile.html.
        bids.saveUrlBidMapping("DSHEET", "5.7", 1);
        bids.saveUrlBidMapping("DUNKNOWN", "9.9", 0);
        bids.saveUrlBidMapping("DTYPELESS", "5.7", -1);
        assertEquals("2101", TDocsOfflineBidManager.getBidForUrl(app, "https://docs.qq.com/sheet/DSHEET"));
        assertEquals("https://docs.qq.com/sheet/index.html?_bid=2101", bids.resolveOfflineUrl("https://docs.qq.com/sheet/DSHEET"));
        assertEquals("", TDocsOfflineBidManager.getBidForUrl(app, "https://docs.qq.com/doc/DUNKNOWN"));
        assertNull(bids.getBidByUrl("DTYPELESS"));
        // The same id under a folder path gives no bid, so the path segment matters, not just the
        // id.
        assertEquals("", TDocsOfflineBidManager.getBidForUrl(app, "https://docs.qq.com/folder/DSHEET"));
    }

    @Test
    public void desktopPagesFollowTheirRoutesAndAssetsKeepTheirAddress() {
        bids.saveDesktopRouteConfig("{\"bid\":\"3001\",\"routes\":[{\"path\":\"/desktop/m\",\"route\":\"/desktop/m/index.html\"},"
                + "{\"path\":\"/desktop/m/folder\",\"route\":\"/desktop/m/folder.html\"}]}");
        // /desktop/m/folder/abc matches both route paths and takes the more specific folder route,
        // while /desktop/m/recent falls back to the /desktop/m route. The .js asset keeps its own
        // path and only gains _bid.
        assertEquals("https://docs.qq.com/desktop/m/folder.html?_bid=3001",
                bids.resolveOfflineUrl("https://docs.qq.com/desktop/m/folder/abc"));
        assertEquals("https://docs.qq.com/desktop/m/index.html?_bid=3001",
                bids.resolveOfflineUrl("https://docs.qq.com/desktop/m/recent"));
        assertEquals("https://docs.qq.com/desktop/m/app.js?_bid=3001",
                bids.resolveOfflineUrl("https://docs.qq.com/desktop/m/app.js"));
    }

    @Test
    public void aConfigChangeAppliesTheNewDesktopRoutes() {
        bids.saveDesktopRouteConfig("{\"bid\":\"3001\",\"routes\":[{\"path\":\"/desktop/m\",\"route\":\"/desktop/m/index.html\"}]}");
        assertEquals("https://docs.qq.com/desktop/m/index.html?_bid=3001",
                bids.resolveOfflineUrl("https://docs.qq.com/desktop/m/recent"));
        bids.saveDesktopRouteConfig("{\"bid\":\"3002\",\"routes\":[{\"path\":\"/desktop/m\",\"route\":\"/desktop/m/home.html\"}]}");
        // The broadcast reaches its receiver through the main looper, so idle runs before the new
        // route and bid 3002 are checked.
        app.getApplication().sendBroadcast(new Intent("com.tencent.tim.offline.config_change"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://docs.qq.com/desktop/m/home.html?_bid=3002",
                bids.resolveOfflineUrl("https://docs.qq.com/desktop/m/recent"));
    }
}
