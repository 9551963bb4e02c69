/*
 * Builds a feed web page through WebViewDirector and checks both directions of the
 * publishSecretShuoShuo bridge. The builder receives the screen as its callback interface, and
 * build attaches a plug-in engine to the TouchWebView. shouldOverrideUrlLoading then routes
 * matching jsbridge URLs to the screen's methods, and the plug-in's static onRightButtonClick
 * pushes a call into the page. onDestroy detaches the engine again. The second test uses the base
 * builder with a null runtime, which registers nothing, so the same bridge URL is not taken.
 */
package com.syteria.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.biz.ui.TouchWebView;
import com.tencent.mobileqq.webview.WebViewDirector;

import cooperation.qzone.webviewplugin.QZonePublishSecretShuoShuoH5Plugin;
import cooperation.qzone.webviewplugin.QzonePublishSecretShuoShuoH5PluginInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A feed screen's page: built with its plug-ins, the page's calls reach the screen and back. */
@RunWith(RobolectricTestRunner.class)
public class QzoneWebViewBaseBuilderTest {
    /**
     * Only the two callbacks the test drives are counted; the others stay empty because no URL
     * used here reaches them.
     */
    static class SecretPostScreen implements QzonePublishSecretShuoShuoH5PluginInterface {
        int updates;
        int cancels;

        public void onRightButtonClick() {
        }

        public void updateFeedsAndPopup() {
            updates++;
        }

        public void editTitleButtons() {
        }

        public void hideKeyBoard() {
        }

        public void showCancelActionSheet() {
            cancels++;
        }
    }

    @Test
    public void theSecretPostPageTalksWithItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchWebView webView = new TouchWebView(activity);
        SecretPostScreen screen = new SecretPostScreen();
        // The common builder is the subclass that carries the plug-ins; the base builder in the
        // next test gets false as its last argument instead of true.
        QzoneWebViewBaseBuilder builder = new QzoneWebViewCommonBuilder(activity, screen, null, null, true);
        builder.setWebView(webView);
        // The runtime comes from the plug-in manager's singleton; the engine built from it is what
        // shouldOverrideUrlLoading consults.
        new WebViewDirector(builder).build(null, QzoneWebViewPluginManager.getInstance().getRuntime(), null);
        assertNotNull(webView.getPluginEngine());

        // updateFeeds and cancel reach updateFeedsAndPopup and showCancelActionSheet once each;
        // true means the URL was handled and the page does not load it.
        assertTrue(builder.shouldOverrideUrlLoading(webView, "jsbridge://publishSecretShuoShuo/updateFeeds"));
        assertTrue(builder.shouldOverrideUrlLoading(webView, "jsbridge://publishSecretShuoShuo/cancel"));
        assertEquals(1, screen.updates);
        assertEquals(1, screen.cancels);
        // An unknown method name of the same plug-in and an ordinary http URL both return false,
        // so both fall through to normal loading.
        assertFalse(builder.shouldOverrideUrlLoading(webView, "jsbridge://publishSecretShuoShuo/unknown"));
        assertFalse(builder.shouldOverrideUrlLoading(webView, "http://127.0.0.1/page"));

        // Going from screen to page, the plug-in makes the web view load a URL containing
        // "rightButtonClick", read back from the shadow's last loaded URL.
        QZonePublishSecretShuoShuoH5Plugin.onRightButtonClick();
        assertTrue(shadowOf(webView.getView()).getLastLoadedUrl().contains("rightButtonClick"));

        // After onDestroy the engine is gone, and the second static call must return without
        // throwing even though the page is no longer attached.
        builder.onDestroy();
        assertNull(webView.getPluginEngine());
        QZonePublishSecretShuoShuoH5Plugin.onRightButtonClick();
    }

    @Test
    public void aPageWithoutPlugInsTakesNoBridgeCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchWebView webView = new TouchWebView(activity);
        SecretPostScreen screen = new SecretPostScreen();
        QzoneWebViewBaseBuilder builder = new QzoneWebViewBaseBuilder(activity, screen, null, null, false);
        builder.setWebView(webView);
        // No runtime is given, so no plug-in engine handles bridge calls and the screen's counters
        // stay at zero.
        new WebViewDirector(builder).build(null, null, null);
        assertFalse(builder.shouldOverrideUrlLoading(webView, "jsbridge://publishSecretShuoShuo/updateFeeds"));
        assertEquals(0, screen.updates);
    }
}
