package com.belbebex;

import android.content.Intent;
import android.os.Looper;

import com.belbebex.data.FavoriteData;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest {
    private QfavAppInterface app;

    @Before
    public void signIn() {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", null, null, null);
        app = QfavAppInterface.getPluginRuntime();
    }

    /** Runs the main looper (its clock too) until the condition holds or five seconds pass. */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private static boolean uploaded(FavoriteData fav) {
        return fav != null && fav.mUuid != null && !fav.mUuid.isEmpty();
    }

    /** The host adds a text favourite through the plug-in's headless entry and waits for its upload. */
    private FavoriteData addTextThroughHost(String text) throws Exception {
        Intent intent = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 1).putExtra("sText", text);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, intent).setup();
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        return app.getFavoriteService().getLatestFavorite();
    }

    private void startIpc(int operation) {
        Intent intent = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class).putExtra("nOperation", operation);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, intent).setup();
    }

    @Test
    public void hostAddsTextFavouriteWhichIsSavedAndUploaded() throws Exception {
        FavoriteData latest = addTextThroughHost("hello favourites");
        // A text favourite is kept as rich media (type 8), its text as the brief.
        assertEquals(8, latest.mType);
        assertEquals("hello favourites", latest.getCollectionSummary().rich_media_summary.brief.get());
        assertEquals(0, latest.mStatus);
    }

    @Test
    public void syncAllBringsBackWhatTheServerKeeps() throws Exception {
        String uuid = addTextThroughHost("kept by the server").mUuid;
        app.getFavoriteService().clearAllCaches();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() == null));
        startIpc(3);
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        assertEquals(uuid, app.getFavoriteService().getLatestFavorite().mUuid);
    }

    @Test
    public void globalSearchFindsFavouritesByTheirText() throws Exception {
        addTextThroughHost("a note about apples");
        final android.database.Cursor[] result = new android.database.Cursor[1];
        Thread query = new Thread(() -> result[0] = new com.belbebex.data.BizRelatedData.GlobalSearchProxy()
                .query(cooperation.qqfav.content.Favorites.CONTENT_URI, null, null, new String[] {"apples", "10", "0", "false"}, null));
        query.start();
        assertTrue(await(() -> !query.isAlive()));
        assertNotNull(result[0]);
        // One match, then the end marker: "-2" once the local search ended and no remote one was asked for.
        assertEquals(2, result[0].getCount());
        result[0].moveToFirst();
        assertEquals(String.valueOf(app.getFavoriteService().getLatestFavorite().getId()), result[0].getString(0));
        result[0].moveToNext();
        assertEquals("-2", result[0].getString(0));
        result[0].close();
    }

    @Test
    public void chatMessagesAreLinkedToFavouritesThroughTheProxy() {
        com.belbebex.data.BizRelatedData.Proxy proxy = new com.belbebex.data.BizRelatedData.Proxy();
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("mBizType", 1L);
        cv.put("mBizKey", "msg-42");
        cv.put("mUuid", "uuid-1");
        assertNotNull(proxy.insert(cooperation.qqfav.content.Favorites.CONTENT_URI, cv));
        cv.remove("mBizType");
        assertEquals(null, proxy.insert(cooperation.qqfav.content.Favorites.CONTENT_URI, new android.content.ContentValues()));
        android.database.Cursor c = proxy.query(cooperation.qqfav.content.Favorites.CONTENT_URI, null, "mBizKey=?", new String[] {"msg-42"}, null);
        assertEquals(1, c.getCount());
        c.close();
        assertEquals(1, proxy.delete(cooperation.qqfav.content.Favorites.CONTENT_URI, "mBizKey=?", new String[] {"msg-42"}));
        assertEquals(0, proxy.delete(cooperation.qqfav.content.Favorites.CONTENT_URI, "mBizKey=?", new String[] {"msg-42"}));
    }

    @Test
    public void pluginReceiverReuploadsWhatWasAddedOffline() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BaseApplicationImpl.getContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent add = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 1).putExtra("sText", "written offline");
        Robolectric.buildActivity(FavoriteIpcDelegate.class, add).setup();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(uploaded(app.getFavoriteService().getLatestFavorite()));
        assertEquals(3, app.getFavoriteService().getLatestFavorite().mStatus);

        // Pending favourites are sent again only on Wi-Fi: on the mobile network nothing moves.
        shadowOf(cm).setActiveNetworkInfo(online);
        new com.belbebex.ipc.QfavPluginReceiver().onReceive(BaseApplicationImpl.getContext(), new Intent().putExtra("nOperation", 5));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(uploaded(app.getFavoriteService().getLatestFavorite()));

        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        new com.belbebex.ipc.QfavPluginReceiver().onReceive(BaseApplicationImpl.getContext(), new Intent().putExtra("nOperation", 5));
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
    }

    @Test
    public void hostOpensOneFavouriteInItsDetailScreen() throws Exception {
        long id = addTextThroughHost("open me").getId();
        Intent open = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 6).putExtra("lId", id);
        FavoriteIpcDelegate delegate = Robolectric.buildActivity(FavoriteIpcDelegate.class, open).setup().get();
        Intent detail = shadowOf(delegate).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(com.belbebex.activity.RichMediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra("lId", -1L));
    }

    private static boolean showsText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (showsText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void favouritesListShowsWhatWasAdded() throws Exception {
        addTextThroughHost("on the list");
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        android.view.View root = list.getWindow().getDecorView();
        assertTrue(await(() -> {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return showsText(root, "on the list");
        }));
    }
}
