/*
 * Drives the favourites plug-in end to end under Robolectric: before each test the runner signs
 * account 10001 in and clears the voice player's static instance, then a test feeds favourites in
 * as the host would or through the plug-in's own screens. The host path is an intent to
 * FavoriteIpcDelegate carrying nOperation and nType plus extras or ContentValues rows. Results are
 * checked by polling FavoriteService and laid-out view trees through await, which both advances
 * the main looper's clock and sleeps real time between checks. Small helpers walk decor views
 * depth-first to find text, tappable rows, long-press targets and buttons by their exact label.
 */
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
    /**
     * Set anew by signIn before every test, after the login, and used by all tests to reach
     * FavoriteService and the music player.
     */
    private QfavAppInterface app;

    @Before
    public void signIn() throws Exception {
        // The login comes first so that the runtime fetched on the next line is read once the
        // account is set.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", null, null, null);
        app = QfavAppInterface.getPluginRuntime();
        // The voice player is one per process and keeps its runtime: each test signs in anew.
        java.lang.reflect.Field player = com.belbebex.activity.AudioMsgPlayer.class.getDeclaredField("instance");
        // setAccessible lets the reflective write through whatever access the field declares;
        // set(null, null) writes null into the static field, so no test sees the player instance
        // an earlier test left behind.
        player.setAccessible(true);
        player.set(null, null);
    }

    /** Runs the main looper (its clock too) until the condition holds or five seconds pass. */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each of the 300 rounds advances the looper clock 50 ms and then sleeps 50 ms, so a
        // condition that never holds returns false after 15 s of looper time and at least 15 s of
        // real sleep.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The check comes after the idle and before the sleep, so a condition already true
            // returns after the first 50 ms idle without sleeping at all.
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private static boolean uploaded(FavoriteData fav) {
        // A favourite counts as uploaded only when it exists and carries a non-empty mUuid;
        // mStatus plays no part here.
        return fav != null && fav.mUuid != null && !fav.mUuid.isEmpty();
    }

    /** The host adds a text favourite through the plug-in's headless entry and waits for its upload. */
    private FavoriteData addTextThroughHost(String text) throws Exception {
        // The pairs seen across these tests are nType 1 text, 2 picture, 3 file, 4 voice, 5 short
        // video, 6 link, 7 location and 8 mixed message, each with its own extras, all under
        // nOperation 0.
        Intent intent = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 1).putExtra("sText", text);
        // setup() takes the delegate activity through its launch lifecycle; the test afterwards
        // only polls the service, never the activity.
        Robolectric.buildActivity(FavoriteIpcDelegate.class, intent).setup();
        // The wait and the return both read getLatestFavorite, so if another favourite were added
        // in between, that one would be returned rather than the text added here.
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        return app.getFavoriteService().getLatestFavorite();
    }

    private void startIpc(int operation) {
        // Sends nothing but the operation code; the sync tests pass 3.
        Intent intent = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class).putExtra("nOperation", operation);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, intent).setup();
    }

    @Test
    public void hostAddsTextFavouriteWhichIsSavedAndUploaded() throws Exception {
        FavoriteData latest = addTextThroughHost("hello favourites");
        // A text favourite is kept as rich media (type 8), its text as the brief.
        assertEquals(8, latest.mType);
        // The brief sits in the collection summary's rich_media_summary, and get() unwraps the
        // field's value.
        assertEquals("hello favourites", latest.getCollectionSummary().rich_media_summary.brief.get());
        // mStatus 0 is the uploaded state here, while the offline tests below expect 3 for a
        // favourite left local.
        assertEquals(0, latest.mStatus);
    }

    @Test
    public void chatRecordOfTextAndAPictureBecomesOneFavouriteWithBoth() throws Exception {
        // The nanoTime in the file name keeps files from different runs in the shared cache
        // directory apart.
        java.io.File photo = new java.io.File(BaseApplicationImpl.getContext().getCacheDir(), "chat-" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A 40x30 ARGB bitmap written as lossless PNG gives the picture element a real image
            // file to point at.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The host hands the stored row of a mixed message: its parts travel packed in msgData.
        com.tencent.mobileqq.data.MessageForMixedMsg mixed = new com.tencent.mobileqq.data.MessageForMixedMsg();
        // Text goes into msgElemList before the picture, and that order decides the HTML checked
        // at the end.
        com.tencent.mobileqq.data.MessageForText text = new com.tencent.mobileqq.data.MessageForText();
        text.msg = "look at this";
        com.tencent.mobileqq.data.MessageForPic pic = new com.tencent.mobileqq.data.MessageForPic();
        pic.path = photo.getPath();
        pic.uuid = "chat-pic";
        mixed.msgElemList.add(text);
        mixed.msgElemList.add(pic);
        // prewrite() runs after both elements are in the list, so the packed msgData carries the
        // text and then the picture.
        mixed.prewrite();
        android.content.ContentValues row = new android.content.ContentValues();
        // Only msgData and senderuin go into the row the host would hand over.
        row.put("msgData", mixed.msgData);
        row.put("senderuin", "10002");
        // nType 8 sends the message's class name alongside its row, under sEntityClassName and
        // cvEntityContents.
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 8)
                .putExtra("sEntityClassName", mixed.getClass().getName()).putExtra("cvEntityContents", row)).setup();
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        FavoriteData fav = app.getFavoriteService().getLatestFavorite();
        assertEquals(8, fav.mType);
        assertEquals("look at this", fav.getCollectionSummary().rich_media_summary.brief.get());
        // Exactly one picture appears in the summary, matching the one MessageForPic element.
        assertEquals(1, fav.getCollectionSummary().rich_media_summary.pic_list.size());
        String html = fav.getCollectionContent().rich_media_content.raw_data.get().toStringUtf8();
        // The raw HTML keeps the elements' order: the text "look at this" first, directly followed
        // by an img tag; the message passed to assertTrue prints the HTML when it fails.
        assertTrue(html, html.startsWith("look at this<img src="));
    }

    @Test
    public void syncAllBringsBackWhatTheServerKeeps() throws Exception {
        String uuid = addTextThroughHost("kept by the server").mUuid;
        // clearAllCaches drops the local copies, and the following await proves getLatestFavorite
        // reads null before the sync is requested.
        app.getFavoriteService().clearAllCaches();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() == null));
        startIpc(3);
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        // The match is made on mUuid, the same value uploaded() tests, rather than on the local
        // id.
        assertEquals(uuid, app.getFavoriteService().getLatestFavorite().mUuid);
    }

    @Test
    public void globalSearchFindsFavouritesByTheirText() throws Exception {
        addTextThroughHost("a note about apples");
        // The one-element array lets the lambda on the query thread hand the cursor back, as a
        // lambda may capture only effectively final locals.
        final android.database.Cursor[] result = new android.database.Cursor[1];
        // The query runs on its own thread, which leaves the test thread free to pump the main
        // looper through await until the query thread ends.
        Thread query = new Thread(() -> result[0] = new com.belbebex.data.BizRelatedData.GlobalSearchProxy()
                .query(cooperation.qqfav.content.Favorites.CONTENT_URI, null, null, new String[] {"apples", "10", "0", "false"}, null));
        // selectionArgs carry the search word "apples" followed by "10", "0" and "false"; only the
        // word's effect is checked here.
        query.start();
        assertTrue(await(() -> !query.isAlive()));
        assertNotNull(result[0]);
        // One match, then the end marker: "-2" once the local search ended and no remote one was asked for.
        assertEquals(2, result[0].getCount());
        // Row one's column 0 holds the matching favourite's local id as a string, compared against
        // getLatestFavorite's id.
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
        // mBizType, mBizKey and mUuid together tie message key msg-42 to favourite uuid-1.
        cv.put("mBizType", 1L);
        cv.put("mBizKey", "msg-42");
        cv.put("mUuid", "uuid-1");
        // A non-null Uri from insert means the link row was stored.
        assertNotNull(proxy.insert(cooperation.qqfav.content.Favorites.CONTENT_URI, cv));
        // Removing mBizType from cv has no effect on the next insert, which is given a fresh empty
        // ContentValues and is expected to return null.
        cv.remove("mBizType");
        assertEquals(null, proxy.insert(cooperation.qqfav.content.Favorites.CONTENT_URI, new android.content.ContentValues()));
        // Selecting on mBizKey = msg-42 returns exactly the one row inserted above.
        android.database.Cursor c = proxy.query(cooperation.qqfav.content.Favorites.CONTENT_URI, null, "mBizKey=?", new String[] {"msg-42"}, null);
        assertEquals(1, c.getCount());
        c.close();
        // delete returns the number of rows removed: 1 the first time and 0 once the link is gone,
        // so a repeated delete is a no-op.
        assertEquals(1, proxy.delete(cooperation.qqfav.content.Favorites.CONTENT_URI, "mBizKey=?", new String[] {"msg-42"}));
        assertEquals(0, proxy.delete(cooperation.qqfav.content.Favorites.CONTENT_URI, "mBizKey=?", new String[] {"msg-42"}));
    }

    @Test
    public void pendingFavouritesAreSentAgainOnlyOnWifi() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BaseApplicationImpl.getContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network is saved before being cleared, so it can be put back for the
        // mobile-network step; a null active network makes the device look offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent add = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 1).putExtra("sText", "written offline");
        Robolectric.buildActivity(FavoriteIpcDelegate.class, add).setup();
        // This wait accepts a local row that has not been uploaded.
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null));
        // The real sleep and one more idle give any upload attempt time to run and fail before the
        // state is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(uploaded(app.getFavoriteService().getLatestFavorite()));
        // mStatus 3 marks a favourite kept locally without an upload, against 0 once uploaded.
        assertEquals(3, app.getFavoriteService().getLatestFavorite().mStatus);

        // Pending favourites are sent again only on Wi-Fi: on the mobile network nothing moves.
        shadowOf(cm).setActiveNetworkInfo(online);
        // Operation 5 goes straight to the receiver's onReceive, with no broadcast sent.
        new com.belbebex.ipc.QfavPluginReceiver().onReceive(BaseApplicationImpl.getContext(), new Intent().putExtra("nOperation", 5));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Still not uploaded after the same sleep and idle as above, with the saved network
        // restored.
        assertFalse(uploaded(app.getFavoriteService().getLatestFavorite()));

        // ShadowNetworkInfo.newInstance builds a connected TYPE_WIFI network; the remote command
        // that follows runs with it active.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // On Wi-Fi the host's remote command 1 to the plug-in's service sends them.
        cooperation.qqfav.ipc.IQfavRemoteProxyInterface.Stub.asInterface(Robolectric.buildService(com.belbebex.ipc.QfavRemoteProxyService.class)
                .create().get().onBind(new Intent())).onRemoteCommand(1, new android.os.Bundle());
        // The service's binder goes through the AIDL Stub.asInterface, which within one process
        // returns the local stub, so onRemoteCommand(1) is a direct call.
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
    }

    /** The host adds one favourite of the given kind, as its chat screens do, and opens it again. */
    private Intent addAndOpenThroughHost(Intent add, int type) throws Exception {
        FavoriteData before = app.getFavoriteService().getLatestFavorite();
        // -1 stands for no earlier favourite; comparing ids rather than null-ness stops an
        // existing favourite from satisfying the wait below.
        long beforeId = before == null ? -1L : before.getId();
        // setClass retargets the caller's intent, which carries only the kind's own extras, and
        // the operation and type are added here.
        Robolectric.buildActivity(FavoriteIpcDelegate.class, add.setClass(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", type)).setup();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null
                && app.getFavoriteService().getLatestFavorite().getId() != beforeId));
        long id = app.getFavoriteService().getLatestFavorite().getId();
        // Operation 6 with lId asks the delegate to open that favourite; the activity it then
        // starts is what this helper returns.
        Intent open = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 6).putExtra("lId", id);
        FavoriteIpcDelegate delegate = Robolectric.buildActivity(FavoriteIpcDelegate.class, open).setup().get();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call yields a
        // newer one.
        Intent opened = shadowOf(delegate).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }

    @Test
    public void hostOpensTextLinkLocationAndVoiceFavouritesAsTheirRowsDo() throws Exception {
        Intent text = addAndOpenThroughHost(new Intent().putExtra("sText", "open me"), 1);
        assertEquals(com.belbebex.activity.RichMediaDetailActivity.class.getName(), text.getComponent().getClassName());
        // The detail screen receives the favourite's local id under lId.
        assertEquals(app.getFavoriteService().getLatestFavorite().getId(), text.getLongExtra("lId", -1L));

        Intent link = addAndOpenThroughHost(new Intent().putExtra("sUrl", "example.org/page").putExtra("sTitle", "a page"), 6);
        assertEquals("com.tencent.mobileqq.activity.QQBrowserDelegationActivity", link.getComponent().getClassName());
        assertEquals("http://example.org/page", link.getStringExtra("url"));

        // The host passes latitude and longitude as floats under fLatitude and fLongitude, unlike
        // the add-location screen's doubles.
        Intent location = addAndOpenThroughHost(new Intent().putExtra("fLatitude", 22.5f).putExtra("fLongitude", 114.0f)
                .putExtra("sLocation", "海边路1号").putExtra("sPublisher", "灯塔"), 7);
        assertEquals(cooperation.qqfav.widget.LocationDetailActivity.class.getName(), location.getComponent().getClassName());
        // The location string reaches the map screen unchanged under the key loc.
        assertEquals("海边路1号", location.getStringExtra("loc"));

        java.io.File ptt = java.io.File.createTempFile("voice", ".amr");
        java.nio.file.Files.write(ptt.toPath(), new byte[] {1, 2, 3, 4});
        // A voice favourite needs a path to an existing file and a duration, passed as sPath and
        // the int nDuration 3.
        Intent voice = addAndOpenThroughHost(new Intent().putExtra("sPath", ptt.getPath()).putExtra("nDuration", 3), 4);
        assertEquals(com.belbebex.activity.AudioDetailActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(app.getFavoriteService().getLatestFavorite().getId(), voice.getLongExtra("lId", -1L));
    }

    /**
     * Depth-first over the tree; any TextView, Buttons included, matches when its text contains
     * the string anywhere, so "3" would also match "13" or "0:03".
     */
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
        // Measure and layout run inside the polled lambda, so views the list adds between polls
        // are laid out before each search.
        assertTrue(await(() -> {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return showsText(root, "on the list");
        }));
    }

    /**
     * Forces an exact 1080x1920 measure and layout on the decor view and returns it, so searches
     * see sized, positioned children.
     */
    private static android.view.View laidOut(android.app.Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    @Test
    public void favouritePickedInSelectModeIsSentToTheChat() throws Exception {
        addTextThroughHost("pick me");
        com.belbebex.activity.FavoritesListActivity list = Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class,
                new Intent().putExtra("bEnterToSelect", true)).setup().get();
        // In select mode the view with this raw id is expected to be GONE.
        assertEquals(android.view.View.GONE, list.findViewById(0x7f08115e).getVisibility());
        // Passing false makes rowShowing climb to the nearest ancestor with a click listener,
        // which selects the row here.
        rowShowing(list, "pick me", false).performClick();
        // The bar's button is matched on the exact label 转发.
        clickButton(list.getEditBottomBar(), "转发");
        // peekNextStartedActivity leaves the intent queued, so the following get still returns it.
        assertTrue(await(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent send = shadowOf(list).getNextStartedActivity();
        assertEquals(com.tencent.mobileqq.activity.DirectForwardActivity.class.getName(), send.getComponent().getClassName());
        // One picked favourite gives one entry in bundleList.
        assertEquals(1, send.getParcelableArrayListExtra("bundleList").size());
    }

    /** What the bar's lines and buttons read, those shown, top to bottom. */
    private static java.util.List<String> barShows(android.view.View bar) {
        // Ids are read in a fixed order, so the labels come out in that order whatever the layout;
        // each of the five ids must be present, as getVisibility on a missing view throws
        // NullPointerException.
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int id : new int[] {com.tencent.tim.R.id.hint_view, com.tencent.tim.R.id.btn_primary, com.tencent.tim.R.id.btn_secondary,
                com.tencent.tim.R.id.btn_delete, com.tencent.tim.R.id.btn_confirm}) {
            android.widget.TextView view = bar.findViewById(id);
            // Only VISIBLE views count; INVISIBLE and GONE ones are both left out.
            if (view.getVisibility() == android.view.View.VISIBLE) shown.add(view.getText().toString());
        }
        return shown;
    }

    @Test
    public void barInBrowseAndEditModesShowsOnlyItsLabelledButtons() throws Exception {
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        // After a tap on the view with this raw id, the edit bar shows exactly three labels, in id
        // order.
        list.findViewById(0x7f081aea).performClick();
        assertEquals(java.util.Arrays.asList("转发", "移动到分组", "删除"), barShows(list.getEditBottomBar()));
        com.belbebex.group.activity.QfavGroupActivity groups =
                Robolectric.buildActivity(com.belbebex.group.activity.QfavGroupActivity.class).setup().get();
        // The group screen's bar, read through the same five ids, shows two labels.
        assertEquals(java.util.Arrays.asList("重命名", "删除"), barShows(groups.getBottomBar()));
    }

    @Test
    public void noteWrittenInTheEditorIsSavedAsAFavourite() throws Exception {
        // bAdd true opens the editor on a new note.
        com.belbebex.edit.QfavEditActivity edit = Robolectric.buildActivity(com.belbebex.edit.QfavEditActivity.class,
                new Intent().putExtra("bAdd", true)).setup().get();
        // The first child of weblayout is the SDK WebView wrapper; getView() yields the android
        // WebView whose shadow records loads and the client.
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) ((android.view.ViewGroup) edit.findViewById(com.tencent.tim.R.id.weblayout)).getChildAt(0)).getView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/qfav_editor/qfav_editor.html", page);
        // Opening and closing the asset proves the page the editor loads is packaged under assets.
        edit.getAssets().open("qfav_editor/qfav_editor.html").close();
        // The page's script does not run here: the test answers for it, through the page's notify links.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageFinished, then the two notifications below, are delivered in that order before the
        // tap.
        client.onPageFinished(web, page);
        client.shouldOverrideUrlLoading(web, "qfavnotify://domChange");
        client.shouldOverrideUrlLoading(web, "qfavnotify://enableRightBtn?length=7&count=7");
        edit.findViewById(0x7f081169).performClick();
        // The tap asks the page for its HTML, and the test answers with the URL-encoded markup
        // after getHtml?.
        assertEquals("javascript:QfavEditor.getHtml();", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "qfavnotify://getHtml?" + java.net.URLEncoder.encode("<div>my own note</div>", "utf-8"));
        // Handling that answer finishes the editor at once; the upload is awaited afterwards.
        assertTrue(edit.isFinishing());
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        // contains, not equals, because the saved markup wraps the text in a div.
        assertTrue(app.getFavoriteService().getLatestFavorite().getCollectionSummary().rich_media_summary.brief.get().contains("my own note"));
    }

    @Test
    public void noteLeftUnfinishedIsKeptAsADraftAndReopened() throws Exception {
        org.robolectric.android.controller.ActivityController<com.belbebex.edit.QfavEditActivity> first =
                Robolectric.buildActivity(com.belbebex.edit.QfavEditActivity.class, new Intent().putExtra("bAdd", true)).setup();
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) ((android.view.ViewGroup) first.get().findViewById(com.tencent.tim.R.id.weblayout)).getChildAt(0)).getView();
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "qfavnotify://domChange");
        // Leaving the editor asks the page for its draft (the test answers for the page's script).
        first.pause().stop();
        // Leaving goes through pause and then stop, after which the last load is the saveDraft
        // call.
        assertEquals("javascript:QfavEditor.saveDraft();", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "qfavnotify://saveDraft?" + java.net.URLEncoder.encode("<div>half a thought</div>", "utf-8"));
        // getCurrentDraft turns non-null once the URL-encoded saveDraft answer has been handled.
        assertTrue(await(() -> app.getFavoriteService().getCurrentDraft() != null));
        // A new note opens on the draft.
        com.belbebex.edit.QfavEditActivity second = Robolectric.buildActivity(com.belbebex.edit.QfavEditActivity.class,
                new Intent().putExtra("bAdd", true)).setup().get();
        // A second editor, again with bAdd true, is opened after the draft exists.
        android.webkit.WebView web2 = ((com.tencent.smtt.sdk.WebView) ((android.view.ViewGroup) second.findViewById(com.tencent.tim.R.id.weblayout)).getChildAt(0)).getView();
        // onPageFinished is fired by hand on this editor too, since no page script runs under the
        // test.
        shadowOf(web2).getWebViewClient().onPageFinished(web2, shadowOf(web2).getLastLoadedUrl());
        // What the page is handed to show (javascript:QfavEditor.insertHTML).
        java.lang.reflect.Field html = com.belbebex.edit.QfavEditActivity.class.getDeclaredField("mHtmlContent");
        // The IllegalAccessException is rethrown as AssertionError because a BooleanSupplier
        // cannot throw checked exceptions.
        html.setAccessible(true);
        assertTrue(await(() -> {
            try {
                return String.valueOf(html.get(second)).contains("half a thought");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void addTextScreenSavesWhatIsTyped() throws Exception {
        com.belbebex.activity.AddTextFavActivity add =
                Robolectric.buildActivity(com.belbebex.activity.AddTextFavActivity.class).setup().get();
        ((android.widget.TextView) add.findViewById(com.tencent.tim.R.id.content)).setText("typed here");
        // The view with this raw id is tapped after setting the content field's text; the same id
        // is tapped on the other add screens and in the editor.
        add.findViewById(0x7f081169).performClick();
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        // The brief equals the typed text exactly, with no markup around it.
        assertEquals("typed here", app.getFavoriteService().getLatestFavorite().getCollectionSummary().rich_media_summary.brief.get());
    }

    @Test
    public void addLocationScreenSavesThePlace() throws Exception {
        com.belbebex.activity.AddLocationFavActivity add = Robolectric.buildActivity(com.belbebex.activity.AddLocationFavActivity.class,
                new Intent().putExtra("lat", 22.5).putExtra("lon", 114.0).putExtra("name", "港口")).setup().get();
        add.findViewById(0x7f081169).performClick();
        // The screen is finishing straight after the tap, before the favourite is awaited.
        assertTrue(add.isFinishing());
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null));
        // mType 7 matches the host's nType 7 for locations.
        assertEquals(7, app.getFavoriteService().getLatestFavorite().mType);
    }

    @Test
    public void detailScreenShowsTheFavourite() throws Exception {
        long id = addTextThroughHost("shown in detail").getId();
        com.belbebex.activity.RichMediaDetailActivity detail = Robolectric.buildActivity(com.belbebex.activity.RichMediaDetailActivity.class,
                new Intent().putExtra("lId", id)).setup().get();
        // A known lId keeps the detail screen from finishing.
        assertFalse(detail.isFinishing());
        android.webkit.WebView content = detail.findViewById(com.tencent.tim.R.id.fav_detail_content);
        // getLastLoadDataWithBaseURL is null until content is loaded, so null is tested before its
        // data.
        assertTrue(await(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null
                && shadowOf(content).getLastLoadDataWithBaseURL().data.contains("shown in detail")));
    }

    @Test
    public void searchDialogFindsLocalFavouritesFirstThenOlderOnesOnTheServer() throws Exception {
        addTextThroughHost("pears from the server");
        // Clearing after the first upload leaves that favourite on the server only.
        app.getFavoriteService().clearAllCaches();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() == null));
        long local = addTextThroughHost("pears kept here").getId();
        // Only created: the list does not sync, so the older favourite stays on the server alone.
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).create().get();
        // The list and the runtime are passed into the dialog directly; the final argument is 0.
        com.belbebex.activity.FavoriteSearchDialog dialog = new com.belbebex.activity.FavoriteSearchDialog(list, list, app, 0);
        dialog.show();
        ((android.widget.EditText) dialog.findViewById(com.tencent.tim.R.id.search_word)).setText("pears");
        // Setting the search word's text is all that starts the search; no button is pressed.
        android.widget.ListView results = dialog.findViewById(com.tencent.tim.R.id.search_result_list);
        assertTrue(await(() -> results.getAdapter() != null));
        // The list wraps the results with its load-more footer.
        android.widget.ListAdapter found = ((android.widget.HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();
        // The wrapped adapter holds only results, so its count excludes the footer: at first only
        // the local match, the favourite added second.
        assertTrue(await(() -> found.getCount() == 1));
        assertEquals(local, ((FavoriteData) found.getItem(0)).getId());

        android.view.View more = dialog.findViewById(com.tencent.tim.R.id.load_more);
        // The load-more view is tapped only once it carries a tag.
        assertTrue(await(() -> more.getTag() != null));
        more.performClick();
        // After loading more, the server-only favourite joins: the count goes from 1 to 2 and its
        // text appears in the dialog.
        assertTrue(await(() -> found.getCount() == 2));
        assertTrue(showsText(dialog.getWindow().getDecorView(), "pears from the server"));
    }

    /** Records a voice favourite the way the microphone dialog hands it on: a file and its length. */
    private FavoriteData addVoiceThroughScreen() throws Exception {
        java.io.File ptt = java.io.File.createTempFile("voice", ".amr");
        java.nio.file.Files.write(ptt.toPath(), new byte[] {1, 2, 3, 4});
        com.belbebex.activity.AddPttFavActivity add = Robolectric.buildActivity(com.belbebex.activity.AddPttFavActivity.class,
                new Intent().putExtra("pttPath", ptt.getPath()).putExtra("duration", 3L)).setup().get();
        add.findViewById(0x7f081169).performClick();
        // The screen finishes right after the tap, before the favourite is awaited.
        assertTrue(add.isFinishing());
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null));
        return app.getFavoriteService().getLatestFavorite();
    }

    @Test
    public void recordedVoiceIsSavedAsAVoiceFavourite() throws Exception {
        // mType 4 is the voice kind, matching the host's nType 4.
        assertEquals(4, addVoiceThroughScreen().mType);
    }

    @Test
    public void voiceRecordedInTheMicrophoneDialogGoesToTheAddVoiceScreen() throws Exception {
        shadowOf(BaseApplicationImpl.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The recording goes to the memory card: it is in and has room.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The statistics are registered for the external storage directory, the path the recording
        // is written under.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        pickNewEntry(list, com.tencent.tim.R.string.plus_voice);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.belbebex.activity.MicroPhoneDialog && dialog.isShowing());
        // The record view and the later button are looked up by raw resource ids.
        android.view.View record = dialog.findViewById(2131231903);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Held for over a second, long enough to keep: the dialog measures the press on the wall clock.
        Thread.sleep(1100);
        // The sleep and one second of looper idling happen between down and up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // Idling again lets the dialog process the release before the next view is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        dialog.findViewById(2131231905).performClick();
        // The tap closes the dialog and starts the add-voice screen.
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(com.belbebex.activity.AddPttFavActivity.class.getName(), next.getComponent().getClassName());
        // Only the .amr ending of pttPath and the presence of duration are checked, not their
        // values.
        assertTrue(next.getStringExtra("pttPath").endsWith(".amr"));
        assertTrue(next.hasExtra("duration"));
    }

    @Test
    public void voiceEntryOpensTheMicrophoneDialogOnceTheMicrophoneIsAllowed() throws Exception {
        shadowOf(BaseApplicationImpl.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        pickNewEntry(list, com.tencent.tim.R.string.plus_voice);
        // The last request is read back so the result can be answered with the same request code
        // and permissions.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        shadowOf(BaseApplicationImpl.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The result is delivered by hand with PERMISSION_GRANTED for the one requested
        // permission.
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The microphone dialog shows only after the grant is delivered.
        assertTrue(dialog instanceof com.belbebex.activity.MicroPhoneDialog && dialog.isShowing());
    }

    @Test
    public void voiceDetailPlaysAndStopsTheRecording() throws Exception {
        long id = addVoiceThroughScreen().getId();
        // ShadowMediaPlayer needs media info registered for a data source, here 3000 ms long,
        // before a player can prepare it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app.getFavoriteService().getAudioPath(id)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        com.belbebex.activity.AudioDetailActivity detail = Robolectric.buildActivity(com.belbebex.activity.AudioDetailActivity.class,
                new Intent().putExtra("lId", id)).setup().get();
        // The match uses contains, so any text holding the digit 3 satisfies it.
        assertTrue(showsText(laidOut(detail), "3"));
        android.view.View duration = detail.findViewById(com.tencent.tim.R.id.qfav_detail_audio_duration);
        // The same view toggles playback: the first tap starts this favourite, the second stops
        // it.
        duration.performClick();
        com.belbebex.activity.AudioMsgPlayer player = com.belbebex.activity.AudioMsgPlayer.getInstance(app);
        // AudioMsgPlayer is per process; the signIn reset means this is an instance made in this
        // test.
        assertTrue(player.isPlayingFav(id));
        duration.performClick();
        assertFalse(player.isPlayingFav(id));
    }

    @Test
    public void syncedVoiceIsFetchedAndPlayedInlineInTheList() throws Exception {
        long uploadedId = addVoiceThroughScreen().getId();
        // The upload is checked on the row loaded by id rather than on the latest favourite.
        assertTrue(await(() -> uploaded(app.getFavoriteService().loadFavorite(uploadedId, false))));
        String uuid = app.getFavoriteService().loadFavorite(uploadedId, false).mUuid;
        // This device forgets it; a sync brings back its summary, not its recording.
        app.getFavoriteService().clearAllCaches();
        // The local id may change across the sync, so the new one is read from the latest
        // favourite after it returns.
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() == null));
        startIpc(3);
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null && uuid.equals(app.getFavoriteService().getLatestFavorite().mUuid)));
        long id = app.getFavoriteService().getLatestFavorite().getId();
        // The path is built from md5Hex of the same four bytes the recording holds, which is where
        // the fetched copy is expected to land and where the media info is registered.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                com.belbebex.util.FavoriteFileUtil.getAudioPath(com.belbebex.util.FavoriteFileUtil.md5Hex(new byte[] {1, 2, 3, 4}), ".amr")),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        // The voice row is located by a text containing a double quote, then climbed to its
        // nearest clickable ancestor.
        android.view.View bubble = rowShowing(list, "\"", false);
        bubble.performClick();
        com.belbebex.activity.AudioMsgPlayer player = com.belbebex.activity.AudioMsgPlayer.getInstance(app);
        // Its content comes from the server, then it plays in the row; a second tap stops it.
        assertTrue(await(() -> player.isPlayingFav(id)));
        bubble.performClick();
        assertFalse(player.isPlayingFav(id));
    }

    /**
     * Returns the first match in depth-first order, parent before children, or null; unlike
     * showsText it gives back the view so callers can climb from it.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that shows the text: the nearest view up from it that takes taps. */
    private static android.view.View rowShowing(android.app.Activity activity, String text, boolean longClick) throws Exception {
        // The view tree is laid out and searched twice, once inside the wait and once for the
        // result.
        assertTrue(await(() -> findText(laidOut(activity), text) != null));
        android.view.View v = findText(laidOut(activity), text);
        while (v != null && !(longClick ? v.isLongClickable() : v.hasOnClickListeners())) v = (android.view.View) v.getParent();
        // The climb stops at the first view that is long-clickable or has click listeners, as
        // longClick selects; running out of parents leaves null and fails here.
        assertNotNull(v);
        return v;
    }

    @Test
    public void tappingALocationOpensTheHostsMapScreen() throws Exception {
        // The location is added through its own screen in one chain; its row is then found by the
        // address string.
        Robolectric.buildActivity(com.belbebex.activity.AddLocationFavActivity.class, new Intent().putExtra("lat", 22.5)
                .putExtra("lon", 114.0).putExtra("name", "灯塔").putExtra("address", "海边路1号")).setup().get()
                .findViewById(0x7f081169).performClick();
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        rowShowing(list, "海边路1号", false).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cooperation.qqfav.widget.LocationDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void longPressSheetForwardsTheFavourite() throws Exception {
        addTextThroughHost("forward me");
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        // performLongClick returns true only if a listener consumed the press.
        assertTrue(rowShowing(list, "forward me", true).performLongClick());
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        android.view.View forward = findText(sheet.getWindow().getDecorView(), "转发");
        while (!forward.hasOnClickListeners()) forward = (android.view.View) forward.getParent();
        // The climb from the label's TextView reaches the ancestor with the click listener, which
        // is the sheet entry tapped.
        forward.performClick();
        assertNotNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void favouriteResentFromTheSheetLosesItsFailedMarkOnceUploaded() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BaseApplicationImpl.getContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline while the favourite is added, so it stays local without an upload.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 1).putExtra("sText", "send me again")).setup();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null));
        long id = app.getFavoriteService().getLatestFavorite().getId();
        // The saved network is restored before the list opens.
        shadowOf(cm).setActiveNetworkInfo(online);
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        assertTrue(rowShowing(list, "send me again", true).performLongClick());
        // The sheet entry is found by its label 重新上传.
        android.view.View resume = findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新上传");
        while (!resume.hasOnClickListeners()) resume = (android.view.View) resume.getParent();
        resume.performClick();
        // The upload is checked on the row loaded by its id.
        assertTrue(await(() -> uploaded(app.getFavoriteService().loadFavorite(id, false))));
        android.view.View row = rowShowing(list, "send me again", true);
        while (row.findViewById(com.belbebex.activity.R.id.fav_status_icon) == null) row = (android.view.View) row.getParent();
        // The climb stops at the first ancestor containing fav_status_icon, which must be GONE
        // once uploaded.
        assertEquals(android.view.View.GONE, row.findViewById(com.belbebex.activity.R.id.fav_status_icon).getVisibility());
    }

    @Test
    public void photosPickedFromTheAlbumAreSavedAsOnePictureFavourite() throws Exception {
        // Two PNGs, a.png and b.png, are written under the public DCIM directory before the list
        // opens.
        java.io.File album = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        album.mkdirs();
        for (String name : new String[] {"a.png", "b.png"}) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(album, name))) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        pickNewEntry(list, com.tencent.tim.R.string.plus_photo);
        com.tencent.mobileqq.activity.photo.PhotoListActivity picker = Robolectric.buildActivity(
                com.tencent.mobileqq.activity.photo.PhotoListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        findText(picker.getWindow().getDecorView(), "a.png").performClick();
        findText(picker.getWindow().getDecorView(), "b.png").performClick();
        // The third tap goes to the view showing the string with this raw resource id.
        findText(picker.getWindow().getDecorView(), list.getString(2131626693)).performClick();
        com.belbebex.activity.AddPhotosFavActivity add = Robolectric.buildActivity(
                com.belbebex.activity.AddPhotosFavActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> add.isFinishing() && app.getFavoriteService().getLatestFavorite() != null));
        // Both picks end up in one favourite: pic_list holds 2.
        assertEquals(2, app.getFavoriteService().getLatestFavorite().getCollectionSummary().rich_media_summary.pic_list.size());
    }

    @Test
    public void hostAddsAFileFavouriteWhichOpensInTheFileScreen() throws Exception {
        android.content.ContentValues file = new android.content.ContentValues();
        file.put("fileUuId", "file-uuid-1");
        file.put("fileName", "report.pdf");
        // fileCloudType 1 and filePeerType 0 are the values every file test here passes.
        file.put("fileCloudType", 1);
        file.put("filePeerType", 0);
        // fileSize is put as a long.
        file.put("fileSize", 1234L);
        Intent add = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 3).putExtra("fileContents", file);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, add).setup();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null));
        FavoriteData fav = app.getFavoriteService().getLatestFavorite();
        // mType equals the nType 3 given.
        assertEquals(3, fav.mType);
        assertEquals("report.pdf", fav.getCollectionSummary().file_summary.src_file_info.name.get());
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        rowShowing(list, "report.pdf", false).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The open intent carries the favourite's id as lId, and the file browser is then built
        // from it.
        assertEquals(fav.getId(), open.getLongExtra("lId", -1L));
        com.belbebex.file.activity.QfavFileBrowserActivity browser = Robolectric.buildActivity(
                com.belbebex.file.activity.QfavFileBrowserActivity.class, open).setup().get();
        assertFalse(browser.isFinishing());
        assertTrue(await(() -> showsText(laidOut(browser), "report.pdf")));
    }

    @Test
    public void chatFileTheServersNoLongerHoldIsRefusedAndNotSentAgain() throws Exception {
        android.content.ContentValues file = new android.content.ContentValues();
        // Unlike the other file tests, this uuid is expected to come back with reupload_strategy
        // set.
        file.put("fileUuId", "file-uuid-expired");
        file.put("fileName", "old.zip");
        file.put("fileCloudType", 1);
        file.put("filePeerType", 0);
        file.put("fileSize", 99L);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 3).putExtra("fileContents", file)).setup();
        // The chained null checks mean getCustomData is read only once the favourite exists.
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null
                && app.getFavoriteService().getLatestFavorite().getCustomData() != null
                && app.getFavoriteService().getLatestFavorite().getCustomData().reupload_strategy.has()));
        FavoriteData fav = app.getFavoriteService().getLatestFavorite();
        // The server's tip is kept with the favourite, and the strategy it gave stops any new try.
        assertEquals(1, fav.getCustomData().reupload_strategy.type.get());
        // The strategy's type 1 and message come from the server's answer and stay with the
        // favourite.
        assertEquals("文件已过期，无法收藏", fav.getCustomData().reupload_strategy.message.get());
        assertFalse(uploaded(fav));
        // reuploadFavorite returns false for it.
        assertFalse(app.getFavoriteService().reuploadFavorite(fav.getId(), false));
    }

    @Test
    public void fileFavouriteIsDownloadedFromTheFileScreen() throws Exception {
        byte[] bytes = "minutes of the meeting".getBytes("UTF-8");
        // putFile stores the bytes under this uuid on QfavCollectorServer, so a download of the
        // uuid can return them.
        cooperation.qqfav.server.QfavCollectorServer.putFile("file-uuid-download", bytes);
        android.content.ContentValues file = new android.content.ContentValues();
        file.put("fileUuId", "file-uuid-download");
        file.put("fileName", "minutes.txt");
        file.put("fileCloudType", 1);
        file.put("filePeerType", 0);
        file.put("fileSize", (long) bytes.length);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 3).putExtra("fileContents", file)).setup();
        // The wait needs mStatus 0 and a file_info in the file summary before the browser is
        // opened.
        assertTrue(await(() -> {
            FavoriteData f = app.getFavoriteService().getLatestFavorite();
            return f != null && f.mStatus == 0 && f.getCollectionSummary().file_summary.file_info.has();
        }));
        long id = app.getFavoriteService().getLatestFavorite().getId();
        // The download checks the free space first: the card has room.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // The statistics are set just before the browser opens, since the download checks free
        // space.
        com.belbebex.file.activity.QfavFileBrowserActivity browser = Robolectric.buildActivity(
                com.belbebex.file.activity.QfavFileBrowserActivity.class, new Intent().putExtra("lId", id)).setup().get();
        android.view.View download = findText(laidOut(browser), "下载");
        assertNotNull(download);
        download.performClick();
        // The expected location comes from getOtherFilePath for the file name.
        java.io.File saved = new java.io.File(com.belbebex.util.FavoriteFileUtil.getOtherFilePath("minutes.txt"));
        // The download is judged done once the browser shows 已下载, and only then is the file read.
        assertTrue(await(() -> findText(laidOut(browser), "已下载") != null));
        assertEquals("minutes of the meeting", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
        // After the download, getSrcFilePath for the reloaded favourite points at the saved file.
        assertEquals(saved.getPath(), com.belbebex.util.FavoriteFileUtil.getSrcFilePath(app.getFavoriteService().loadFavorite(id, false)));
    }

    @Test
    public void fileScreenOpensAndPagesToAFavouriteDeletedMeanwhileAsEmpty() throws Exception {
        long kept = addTextThroughHost("kept").getId();
        long gone = addTextThroughHost("gone").getId();
        // deleteFavorite returns true; the row then disappears from loadFavorite asynchronously,
        // hence the wait.
        assertTrue(app.getFavoriteService().deleteFavorite(gone));
        assertTrue(await(() -> app.getFavoriteService().loadFavorite(gone, false) == null));
        com.belbebex.file.activity.QfavFileBrowserActivity browser = Robolectric.buildActivity(
                com.belbebex.file.activity.QfavFileBrowserActivity.class, new Intent().putExtra("lId", kept)).setup().get();
        com.belbebex.file.model.FavFileModel model = new com.belbebex.file.model.FavFileModel(browser, app);
        // With ids gone, kept, gone, index 0 and 2 hold the deleted id and index 1 the kept one,
        // so isFavoriteEmpty reads true, false, true as the index moves.
        model.setFavoriteIds(gone, new long[] {gone, kept, gone});
        assertTrue(model.isFavoriteEmpty());
        model.switchToIndex(1);
        assertFalse(model.isFavoriteEmpty());
        model.switchToIndex(2);
        assertTrue(model.isFavoriteEmpty());
    }

    @Test
    public void pictureFileIsSavedToTheAlbumFromTheFileScreensSheet() throws Exception {
        java.io.File png = java.io.File.createTempFile("beach", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(20, 10, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.content.ContentValues file = new android.content.ContentValues();
        file.put("fileUuId", "file-uuid-picture");
        file.put("fileName", "beach.png");
        // filePath points at a real PNG, so the picture is available without a download.
        file.put("filePath", png.getPath());
        file.put("fileCloudType", 1);
        file.put("filePeerType", 0);
        file.put("fileSize", png.length());
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 3).putExtra("fileContents", file)).setup();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null
                && "beach.png".equals(app.getFavoriteService().getLatestFavorite().getCollectionSummary().file_summary.src_file_info.name.get())));
        com.belbebex.file.activity.QfavFileBrowserActivity browser = Robolectric.buildActivity(com.belbebex.file.activity.QfavFileBrowserActivity.class,
                new Intent().putExtra("lId", app.getFavoriteService().getLatestFavorite().getId())).setup().get();
        // Tapping this view raises the sheet read back as the latest dialog.
        browser.findViewById(com.tencent.tim.R.id.ivTitleBtnRightImage).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View decor = sheet.getWindow().getDecorView();
        // The sheet's decor is laid out by hand so findText and the grid's child index refer to
        // laid-out items.
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        android.view.View save = findText(decor, "保存到手机");
        android.widget.GridView grid = (android.widget.GridView) save.getParent();
        // The position comes from indexOfChild, which equals the adapter position only while the
        // grid shows from its first item.
        grid.performItemClick(save, grid.indexOfChild(save), 0);
        boolean saved = false;
        // Every recorded insert is scanned for one into EXTERNAL_CONTENT_URI whose _data is the
        // PNG's path; |= keeps the flag once set.
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement insert : shadowOf(browser.getContentResolver()).getInsertStatements()) {
            saved |= android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())
                    && png.getPath().equals(insert.getContentValues().getAsString("_data"));
        }
        assertTrue(saved);
    }

    /** Types a name into the latest input dialog and confirms it. */
    private static void confirmInput(String name) {
        // The cast fails with ClassCastException if another kind of dialog is the newest.
        com.tencent.mobileqq.utils.QQCustomDialogWtihInput dialog =
                (com.tencent.mobileqq.utils.QQCustomDialogWtihInput) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getInput().setText(name);
        // The button is found by the label of android.R.string.ok.
        clickButton(dialog, BaseApplicationImpl.getContext().getString(android.R.string.ok));
    }

    /** Taps the button of the dialog that shows exactly this label. */
    private static void clickButton(android.app.Dialog dialog, String label) {
        clickButton(dialog.getWindow().getDecorView(), label);
    }

    /** Taps the shown button in this view that reads exactly this label. */
    private static void clickButton(android.view.View root, String label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so the loop keeps only
        // Buttons whose text equals the label exactly.
        root.findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Only the first exact match is clicked; a TextView with the same text is never chosen.
        for (android.view.View v : found) if (v instanceof android.widget.Button && ((android.widget.Button) v).getText().toString().equals(label)) { v.performClick(); return; }
        // Reached only when no Button reads the label.
        throw new AssertionError("no button " + label);
    }

    @Test
    public void groupsAreCreatedRenamedAndDeleted() throws Exception {
        com.belbebex.group.activity.QfavGroupActivity groups =
                Robolectric.buildActivity(com.belbebex.group.activity.QfavGroupActivity.class).setup().get();
        // Tapping the view with this raw id opens the name dialog answered by confirmInput.
        groups.findViewById(0x7f081169).performClick();
        confirmInput("旅行");
        assertTrue(await(() -> showsText(laidOut(groups), "旅行")));

        rowShowing(groups, "旅行", false).performClick();
        clickButton(groups.getBottomBar(), "重命名");
        confirmInput("远行");
        // The rename is checked both ways: the new name shows and the old one is gone.
        assertTrue(await(() -> showsText(laidOut(groups), "远行") && !showsText(laidOut(groups), "旅行")));

        rowShowing(groups, "远行", false).performClick();
        clickButton(groups.getBottomBar(), "删除");
        // The bar's 删除 opens a confirming dialog, whose own 删除 button is pressed.
        clickButton(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "删除");
        assertTrue(await(() -> !showsText(laidOut(groups), "远行")));
    }

    @Test
    public void editModeDeletesAndMovesTheSelectedFavourites() throws Exception {
        long dropped = addTextThroughHost("drop me").getId();
        long moved = addTextThroughHost("move me").getId();
        // addCustomGroup returns true when the group is added.
        assertTrue(app.getFavoriteService().addCustomGroup("工作"));
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        // The row is awaited before setEditMode so the list is filled first.
        rowShowing(list, "drop me", false);
        list.setEditMode(true);
        rowShowing(list, "drop me", false).performClick();
        // Delete is reached by its id on the edit bar rather than by label.
        list.getEditBottomBar().findViewById(com.tencent.tim.R.id.btn_delete).performClick();
        clickButton(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "删除");
        assertTrue(await(() -> app.getFavoriteService().loadFavorite(dropped, false) == null));

        list.setEditMode(true);
        rowShowing(list, "move me", false).performClick();
        clickButton(list.getEditBottomBar(), "移动到分组");
        Intent pick = shadowOf(list).getNextStartedActivity();
        com.belbebex.group.activity.QfavGroupActivity groups =
                Robolectric.buildActivity(com.belbebex.group.activity.QfavGroupActivity.class, pick).setup().get();
        rowShowing(groups, "工作", false).performClick();
        // 确定 confirms the pick, after which the group screen is finishing with a result.
        clickButton(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "确定");
        assertTrue(groups.isFinishing());
        // receiveResult hands the group screen's result intent to the list under the pick request.
        shadowOf(list).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        // The move is checked through the reloaded favourite's mCustomGroupId mapped to its name.
        assertTrue(await(() -> "工作".equals(app.getFavoriteService().getGroupName(app.getFavoriteService().loadFavorite(moved, false).mCustomGroupId))));
    }

    /** The group screen's rows, each as its name and count. */
    private static java.util.List<String> groupRows(android.app.Activity groups) {
        // The rows container and each row's name and count views are found by raw ids.
        android.view.ViewGroup rows = laidOut(groups).findViewById(0x7f081b02);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView name = rows.getChildAt(i).findViewById(0x7f080ece);
            android.widget.TextView count = rows.getChildAt(i).findViewById(0x7f080ed0);
            // Rows without the name view are skipped; each kept row reads name, space, count, e.g.
            // "Work 0条".
            if (name != null) shown.add(name.getText() + " " + count.getText());
        }
        return shown;
    }

    @Test
    public void groupScreenListsEachGroupOnceAndTheDefaultGroupWithItsOwnCount() throws Exception {
        // An account of its own: the server keeps each account's favourites and groups.
        BaseApplicationImpl.getApplication().getRuntime().login("10002", null, null, null);
        // The three favourites are the account's only ones.
        addTextThroughHost("one");
        addTextThroughHost("two");
        addTextThroughHost("three");
        com.belbebex.group.activity.QfavGroupActivity groups =
                Robolectric.buildActivity(com.belbebex.group.activity.QfavGroupActivity.class).setup().get();
        groups.findViewById(0x7f081169).performClick();
        confirmInput("Work");
        // The default group 未分组 counts all three new favourites, and Work has 0.
        assertTrue(await(() -> groupRows(groups).equals(java.util.Arrays.asList("未分组 3条", "Work 0条"))));

        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        rowShowing(list, "one", false);
        list.setEditMode(true);
        rowShowing(list, "one", false).performClick();
        rowShowing(list, "two", false).performClick();
        clickButton(list.getEditBottomBar(), "移动到分组");
        Intent pick = shadowOf(list).getNextStartedActivity();
        com.belbebex.group.activity.QfavGroupActivity picker =
                Robolectric.buildActivity(com.belbebex.group.activity.QfavGroupActivity.class, pick).setup().get();
        rowShowing(picker, "Work", false).performClick();
        clickButton(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "确定");
        shadowOf(list).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The move's answer deselects the moved rows, so the list's delete button greys.
        assertTrue(await(() -> groupRows(groups).contains("未分组 1条")
                && !list.getEditBottomBar().findViewById(com.tencent.tim.R.id.btn_delete).isEnabled()));
        // After one and two move, a freshly opened group screen shows 未分组 1 and Work 2.
        com.belbebex.group.activity.QfavGroupActivity again =
                Robolectric.buildActivity(com.belbebex.group.activity.QfavGroupActivity.class).setup().get();
        assertTrue(await(() -> groupRows(again).equals(java.util.Arrays.asList("未分组 1条", "Work 2条"))));
    }

    /** Opens the list's "+" panel and picks the entry with this label. */
    private static void pickNewEntry(com.belbebex.activity.FavoritesListActivity list, int labelId) {
        // The view with this raw id opens the panel.
        list.findViewById(0x7f08115e).performClick();
        // One second of looper time lets the panel show before the grid is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.widget.GridView grid = laidOut(list).findViewById(com.tencent.tim.R.id.grid_op);
        assertTrue(grid.isShown());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grid items are compared by getItemId against the label's string resource id; every
            // match is clicked, with null as the view.
            if (grid.getAdapter().getItemId(i) == labelId) grid.performItemClick(null, i, labelId);
        }
    }

    @Test
    public void plusPanelOpensOnOneTapAndClosesOnTheNext() throws Exception {
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        // The first tap shows grid_op after the same one-second idle pickNewEntry uses.
        list.findViewById(0x7f08115e).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(laidOut(list).findViewById(com.tencent.tim.R.id.grid_op).isShown());
        list.findViewById(0x7f08115e).performClick();
        // The second tap's hiding is awaited rather than checked at once.
        assertTrue(await(() -> !laidOut(list).findViewById(com.tencent.tim.R.id.grid_op).isShown()));
    }

    @Test
    public void groupPopupOpensOnOneTapClosesOnTheNextAndItsManageButtonOpensTheGroupScreen() throws Exception {
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        // Three taps on the same raw-id view: open, close, open again, with the popup's view shown
        // only between the first two.
        list.findViewById(0x7f081173).performClick();
        assertTrue(list.findViewById(0x7f081b01).isShown());
        list.findViewById(0x7f081173).performClick();
        assertFalse(list.findViewById(0x7f081b01).isShown());
        list.findViewById(0x7f081173).performClick();
        android.widget.TextView manage = list.findViewById(0x7f0813c6);
        // The manage entry reads 我的分组, and tapping it starts QfavGroupActivity.
        assertEquals("我的分组", manage.getText().toString());
        manage.performClick();
        assertEquals(com.belbebex.group.activity.QfavGroupActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupTappedInTheTitlePopupIsShownInTheList() throws Exception {
        // An account of its own: the server keeps each account's favourites and groups.
        BaseApplicationImpl.getApplication().getRuntime().login("10004", null, null, null);
        long work = addTextThroughHost("work note").getId();
        addTextThroughHost("home note");
        // The group is made after both favourites, so both start outside it.
        assertTrue(app.getFavoriteService().addCustomGroup("工作"));
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        list.setEditMode(true);
        rowShowing(list, "work note", false).performClick();
        clickButton(list.getEditBottomBar(), "移动到分组");
        Intent pick = shadowOf(list).getNextStartedActivity();
        com.belbebex.group.activity.QfavGroupActivity picker =
                Robolectric.buildActivity(com.belbebex.group.activity.QfavGroupActivity.class, pick).setup().get();
        rowShowing(picker, "工作", false).performClick();
        clickButton(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "确定");
        shadowOf(list).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The move's answer deselects the moved rows, so the list's delete button greys.
        assertTrue(await(() -> "工作".equals(app.getFavoriteService().getGroupName(app.getFavoriteService().loadFavorite(work, false).mCustomGroupId))
                && !list.getEditBottomBar().findViewById(com.tencent.tim.R.id.btn_delete).isEnabled()));
        // Edit mode is left before the title popup is used.
        list.setEditMode(false);

        list.findViewById(0x7f081173).performClick();
        rowShowing(list, "工作", false).performClick();
        android.widget.TextView subtitle = list.findViewById(0x7f081175);
        // Picking 工作 closes the popup, sets the subtitle to the group name and shows work note
        // without home note.
        assertTrue(await(() -> !list.findViewById(0x7f081b01).isShown() && "工作".equals(subtitle.getText().toString())
                && showsText(laidOut(list), "work note") && !showsText(laidOut(list), "home note")));
        list.finish();
    }

    @Test
    public void cameraPhotoGoesThroughThePreviewIntoAPictureFavourite() throws Exception {
        // Both the CAMERA permission and FEATURE_CAMERA_ANY are set before the list opens.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        pickNewEntry(list, com.tencent.tim.R.string.plus_camera);
        Intent capture = shadowOf(list).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo is written to the EXTRA_OUTPUT path the list asked for, in a camera app's
        // place.
        java.io.File photo = new java.io.File(((android.net.Uri) capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty result intent with RESULT_OK goes back, since the photo already sits at the
        // requested path.
        shadowOf(list).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent());

        Intent preview = shadowOf(list).getNextStartedActivity();
        com.tencent.mobileqq.activity.photo.CameraPreviewActivity shown =
                Robolectric.buildActivity(com.tencent.mobileqq.activity.photo.CameraPreviewActivity.class, preview).setup().get();
        // The preview's confirming text uses the same raw string id as the album picker.
        findText(shown.getWindow().getDecorView(), list.getString(2131626693)).performClick();
        Intent add = shadowOf(shown).getNextStartedActivity();
        assertEquals(com.belbebex.activity.AddPhotosFavActivity.class.getName(), add.getComponent().getClassName());
        com.belbebex.activity.AddPhotosFavActivity adding = Robolectric.buildActivity(com.belbebex.activity.AddPhotosFavActivity.class, add).setup().get();
        assertTrue(await(() -> adding.isFinishing() && app.getFavoriteService().getLatestFavorite() != null));
        // pic_list holds 1, the single captured photo.
        assertEquals(1, app.getFavoriteService().getLatestFavorite().getCollectionSummary().rich_media_summary.pic_list.size());
    }

    @Test
    public void pastedTextIsSavedAsATextFavourite() throws Exception {
        ((android.content.ClipboardManager) BaseApplicationImpl.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("copied", "words from the clipboard"));
        // The clipboard is filled before the list opens.
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        pickNewEntry(list, com.tencent.tim.R.string.tip_of_myphoto_paste_from_clipboard);
        // The paste entry opens a dialog whose button carries the paste string.
        clickButton(org.robolectric.shadows.ShadowDialog.getLatestDialog(), list.getString(com.tencent.tim.R.string.paste));
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        assertEquals("words from the clipboard", app.getFavoriteService().getLatestFavorite().getCollectionSummary().rich_media_summary.brief.get());
    }

    @Test
    public void linkAddedByTheHostOpensInTheBrowserAndAMusicLinkPlays() throws Exception {
        Intent add = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class).putExtra("nOperation", 0).putExtra("nType", 6)
                .putExtra("sUrl", "http://example.org/song").putExtra("sTitle", "一首歌").putExtra("nLinkType", 2)
                .putExtra("sResUrl", "http://example.org/song.mp3");
        // nLinkType 2 comes with sResUrl, the mp3 registered with the media player below.
        Robolectric.buildActivity(FavoriteIpcDelegate.class, add).setup();
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        long id = app.getFavoriteService().getLatestFavorite().getId();
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        android.view.View row = rowShowing(list, "一首歌", false);
        row.performClick();
        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(com.tencent.mobileqq.activity.QQBrowserDelegationActivity.class.getName(), browser.getComponent().getClassName());
        // A tap on the row opens the link itself, not the mp3.
        assertEquals("http://example.org/song", browser.getStringExtra("url"));
        // A music link's picture plays the song through the host's player service, a second tap stops it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("http://example.org/song.mp3"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // The host's player service is built, and its binder registered for its ComponentName, so
        // a bindService to it connects under the test.
        android.content.ComponentName player = new android.content.ComponentName(list, com.tencent.mobileqq.music.QQPlayerService.class);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(player,
                Robolectric.buildService(com.tencent.mobileqq.music.QQPlayerService.class).create().get().onBind(new Intent()));
        android.view.View thumb = row.findViewById(com.tencent.tim.R.id.fav_thumb_view);
        // The thumb view toggles: the first tap's playback is awaited, the second tap's stop is
        // checked at once.
        thumb.performClick();
        assertTrue(await(() -> app.getMusicPlayer().isSongPlaying(id)));
        thumb.performClick();
        assertFalse(app.getMusicPlayer().isSongPlaying(id));
    }

    @Test
    public void detailScreenMovesItsFavouriteToAGroup() throws Exception {
        long id = addVoiceThroughScreen().getId();
        assertTrue(app.getFavoriteService().addCustomGroup("语音"));
        com.belbebex.activity.AudioDetailActivity detail = Robolectric.buildActivity(com.belbebex.activity.AudioDetailActivity.class,
                new Intent().putExtra("lId", id)).setup().get();
        // The view with this raw id raises the sheet read back as the latest dialog.
        detail.findViewById(0x7f08115e).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View delete = findText(sheet.getWindow().getDecorView(), "删除");
        while (!delete.hasOnClickListeners()) delete = (android.view.View) delete.getParent();
        delete.performClick();
        // The intent started from the detail screen opens the group picker, whose result goes back
        // to the detail screen.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        com.belbebex.group.activity.QfavGroupActivity groups =
                Robolectric.buildActivity(com.belbebex.group.activity.QfavGroupActivity.class, pick).setup().get();
        rowShowing(groups, "语音", false).performClick();
        clickButton(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "确定");
        shadowOf(detail).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        // The move is checked on the reloaded favourite's group name.
        assertTrue(await(() -> "语音".equals(app.getFavoriteService().getGroupName(app.getFavoriteService().loadFavorite(id, false).mCustomGroupId))));
    }

    @Test
    public void shortVideoAddedByTheHostPlaysFromItsListRow() throws Exception {
        // The host's recorded video and its preview picture, on the card; their md5s name the copies.
        java.io.File dir = new java.io.File(BaseApplicationImpl.getContext().getCacheDir(), "shortvideo-" + System.nanoTime());
        dir.mkdirs();
        java.io.File video = new java.io.File(dir, "clip.mp4");
        java.io.File thumb = new java.io.File(dir, "clip.jpg");
        // Each file holds the directory name, which carries nanoTime, so the bytes and their md5s
        // differ per run.
        java.nio.file.Files.write(video.toPath(), ("video " + dir.getName()).getBytes("UTF-8"));
        java.nio.file.Files.write(thumb.toPath(), ("thumb " + dir.getName()).getBytes("UTF-8"));
        String videoMd5 = md5Hex(video), thumbMd5 = md5Hex(thumb);
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("shortVideoDuration", 7);
        cv.put("shortVideoFormat", 1);
        cv.put("shortVideoLocalPath", video.getPath());
        cv.put("shortVideoFileName", "clip.mp4");
        cv.put("shortVideoMd5", videoMd5);
        cv.put("shortVideoSize", video.length());
        cv.put("shortVideoThumbLocalPath", thumb.getPath());
        cv.put("shortVideoThumbMd5", thumbMd5);
        // The thumb size is put as an int and the video size as a long.
        cv.put("shortVideoThumbSize", (int) thumb.length());
        cv.put("shortVideoThumbWidth", 320);
        cv.put("shortVideoThumbHeight", 240);
        cv.put("shortVideoBusiType", 0);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 5).putExtra("shortVideoContents", cv)).setup();
        // The summary's md5 is a byte string, turned to hex and compared case-insensitively with
        // md5Hex's lowercase output.
        assertTrue(await(() -> {
            FavoriteData f = app.getFavoriteService().getLatestFavorite();
            return f != null && f.mType == 5 && f.getCollectionSummary().video_summary.has()
                    && com.belbebex.util.FavoriteFileUtil.toHexString(f.getCollectionSummary().video_summary.store_file_info.md5.get()).equalsIgnoreCase(videoMd5);
        }));
        FavoriteData fav = app.getFavoriteService().getLatestFavorite();
        // The video and its picture go up to the server (in slices), then the favourite.
        assertTrue(await(() -> uploaded(app.getFavoriteService().loadFavorite(fav.getId(), false))));
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        // The row is found by its duration text for 7 seconds.
        rowShowing(list, "时长 7 秒", false).performClick();
        assertTrue(await(() -> {
            Intent next = shadowOf(list).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(com.tencent.mobileqq.activity.shortvideo.ShortVideoPlayActivity.class.getName());
        }));
        Intent play = shadowOf(list).getNextStartedActivity();
        assertTrue(play.getBooleanExtra("isFromFavorite", false));
        // file_send_duration carries the 7 given as shortVideoDuration.
        assertEquals(7, play.getIntExtra("file_send_duration", -1));
        java.io.File played = new java.io.File(play.getStringExtra("file_send_path"));
        // The played file is compared by content, not path.
        assertEquals("video " + dir.getName(), new String(java.nio.file.Files.readAllBytes(played.toPath()), "UTF-8"));
        assertTrue(play.getStringExtra("file_shortvideo_md5").equalsIgnoreCase(videoMd5));
        // The latest favourite is still the same one, so playing added no new favourite.
        assertEquals(fav.getId(), app.getFavoriteService().getLatestFavorite().getId());
    }

    @Test
    public void shortVideoMissingOnTheCardIsDownloadedBeforeItPlays() throws Exception {
        java.io.File dir = new java.io.File(BaseApplicationImpl.getContext().getCacheDir(), "shortvideo-" + System.nanoTime());
        dir.mkdirs();
        java.io.File video = new java.io.File(dir, "clip.mp4");
        java.io.File thumb = new java.io.File(dir, "clip.jpg");
        byte[] bytes = ("video " + dir.getName()).getBytes("UTF-8");
        java.nio.file.Files.write(video.toPath(), bytes);
        java.nio.file.Files.write(thumb.toPath(), ("thumb " + dir.getName()).getBytes("UTF-8"));
        String videoMd5 = md5Hex(video);
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("shortVideoDuration", 3);
        cv.put("shortVideoFormat", 1);
        cv.put("shortVideoLocalPath", video.getPath());
        cv.put("shortVideoFileName", "clip.mp4");
        cv.put("shortVideoMd5", videoMd5);
        cv.put("shortVideoSize", video.length());
        cv.put("shortVideoThumbLocalPath", thumb.getPath());
        cv.put("shortVideoThumbMd5", md5Hex(thumb));
        cv.put("shortVideoThumbSize", (int) thumb.length());
        cv.put("shortVideoThumbWidth", 320);
        cv.put("shortVideoThumbHeight", 240);
        cv.put("shortVideoBusiType", 0);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 5).putExtra("shortVideoContents", cv)).setup();
        assertTrue(await(() -> {
            FavoriteData f = app.getFavoriteService().getLatestFavorite();
            return f != null && f.mType == 5 && uploaded(f)
                    && com.belbebex.util.FavoriteFileUtil.toHexString(f.getCollectionSummary().video_summary.store_file_info.md5.get()).equalsIgnoreCase(videoMd5);
        }));
        FavoriteData fav = app.getFavoriteService().getLatestFavorite();
        // The server keeps the video it was sent (under the id it gave it); the card's copy is gone.
        java.io.File copy = new java.io.File(com.belbebex.util.FavoriteFileUtil.getShortVideoPath(fav.getCollectionSummary().video_summary.store_file_info.md5.get()));
        // The copy's path comes from getShortVideoPath for the stored md5; deleting it makes the
        // tap fetch it first.
        assertTrue(copy.delete());
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        rowShowing(list, "时长 3 秒", false).performClick();
        assertTrue(await(() -> {
            Intent next = shadowOf(list).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(com.tencent.mobileqq.activity.shortvideo.ShortVideoPlayActivity.class.getName());
        }));
        Intent play = shadowOf(list).getNextStartedActivity();
        // The play intent names the same path, and the file there holds the original bytes again.
        assertEquals(copy.getPath(), play.getStringExtra("file_send_path"));
        assertEquals("video " + dir.getName(), new String(java.nio.file.Files.readAllBytes(copy.toPath()), "UTF-8"));
    }

    /** The host's recorded video (of the given size, its bytes unique to the run) and its preview picture. */
    private static android.content.ContentValues recordedVideo(int size) throws Exception {
        java.io.File dir = new java.io.File(BaseApplicationImpl.getContext().getCacheDir(), "shortvideo-" + System.nanoTime());
        dir.mkdirs();
        java.io.File video = new java.io.File(dir, "clip.mp4");
        java.io.File thumb = new java.io.File(dir, "clip.jpg");
        byte[] bytes = new byte[size];
        // Random bytes seeded by nanoTime give each call its own content, so md5s of separate
        // calls practically never coincide.
        new java.util.Random(System.nanoTime()).nextBytes(bytes);
        java.nio.file.Files.write(video.toPath(), bytes);
        java.nio.file.Files.write(thumb.toPath(), ("thumb " + dir.getName()).getBytes("UTF-8"));
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("shortVideoDuration", 5);
        cv.put("shortVideoFormat", 1);
        cv.put("shortVideoLocalPath", video.getPath());
        cv.put("shortVideoFileName", "clip.mp4");
        // Both md5s are computed from the files just written, so they match the files' contents.
        cv.put("shortVideoMd5", md5Hex(video));
        cv.put("shortVideoSize", video.length());
        cv.put("shortVideoThumbLocalPath", thumb.getPath());
        cv.put("shortVideoThumbMd5", md5Hex(thumb));
        cv.put("shortVideoThumbSize", (int) thumb.length());
        cv.put("shortVideoThumbWidth", 320);
        cv.put("shortVideoThumbHeight", 240);
        cv.put("shortVideoBusiType", 0);
        return cv;
    }

    private FavoriteData addVideoThroughHost(android.content.ContentValues video) throws Exception {
        // 0 when there is none; the wait below needs a different latest id, so adding the same
        // ContentValues twice yields two favourites.
        long before = app.getFavoriteService().getLatestFavorite() == null ? 0 : app.getFavoriteService().getLatestFavorite().getId();
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 5).putExtra("shortVideoContents", video)).setup();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null && app.getFavoriteService().getLatestFavorite().getId() != before));
        return app.getFavoriteService().getLatestFavorite();
    }

    private com.belbebex.data.FavoriteList favoriteList() {
        try {
            // getFavoriteList is reached by reflection; a missing method or failed call becomes
            // AssertionError.
            java.lang.reflect.Method list = FavoriteService.class.getDeclaredMethod("getFavoriteList");
            list.setAccessible(true);
            return (com.belbebex.data.FavoriteList) list.invoke(app.getFavoriteService());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Where the slice uploads of a favourite's video stand (none once it is up). */
    private java.util.List<com.belbebex.data.FileResumeUploadEntity> videoUploadsLeft(long id) {
        java.util.List<com.belbebex.data.FileResumeUploadEntity> left = favoriteList().getFileResumeEntities(id);
        // A null list from getFileResumeEntities reads as empty.
        return left == null ? java.util.Collections.emptyList() : left;
    }

    @Test
    public void videoTheServerLacksIsSentInSlicesAndASecondUploadOfItIsAHit() throws Exception {
        // 300 * 1024 bytes is the size that, in the resume test below, takes more than two slices.
        android.content.ContentValues video = recordedVideo(300 * 1024);
        long id = addVideoThroughHost(video).getId();
        // A miss for the preview picture and the video: both go up in slices, then the favourite.
        assertTrue(await(() -> uploaded(app.getFavoriteService().loadFavorite(id, false))));
        String fid = app.getFavoriteService().loadFavorite(id, false).getCollectionSummary().video_summary.store_file_info.fid.get();
        // A non-empty fid shows the server assigned the video an id.
        assertFalse(fid.isEmpty());
        assertTrue(videoUploadsLeft(id).isEmpty());
        // The picture resume entries may be null or empty once done; both pass.
        assertTrue(favoriteList().getPicResumeEntities(id) == null || favoriteList().getPicResumeEntities(id).isEmpty());
        // The server now holds the video: favouriting it again is a hit, under the same id.
        long again = addVideoThroughHost(video).getId();
        assertTrue(await(() -> uploaded(app.getFavoriteService().loadFavorite(again, false))));
        // The second favourite gets the first one's fid.
        assertEquals(fid, app.getFavoriteService().loadFavorite(again, false).getCollectionSummary().video_summary.store_file_info.fid.get());
    }

    @Test
    public void shortVideoForwardedFromTheSheetIsFetchedFirstWhenItsCopyIsGone() throws Exception {
        android.content.ContentValues video = recordedVideo(1000);
        long id = addVideoThroughHost(video).getId();
        assertTrue(await(() -> uploaded(app.getFavoriteService().loadFavorite(id, false))));
        // hexStringToByteString turns the hex md5 back into bytes to find the copy's path.
        java.io.File copy = new java.io.File(com.belbebex.util.FavoriteFileUtil.getShortVideoPath(
                com.belbebex.util.FavoriteFileUtil.hexStringToByteString(video.getAsString("shortVideoMd5"))));
        byte[] bytes = java.nio.file.Files.readAllBytes(copy.toPath());
        assertTrue(copy.delete());
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        assertTrue(rowShowing(list, "时长 5 秒", true).performLongClick());
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View forward = findText(sheet.getWindow().getDecorView(), "转发");
        while (!forward.hasOnClickListeners()) forward = (android.view.View) forward.getParent();
        forward.performClick();
        // The video comes back from the server, then goes on to the host's forward screen.
        assertTrue(await(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent send = shadowOf(list).getNextStartedActivity();
        // forward_type 21 is expected for the video, against 1 in the picture test below.
        assertEquals(21, send.getIntExtra("forward_type", -1));
        assertEquals(copy.getPath(), send.getStringExtra("file_send_path"));
        // The refetched copy matches the bytes read before deletion.
        assertTrue(java.util.Arrays.equals(bytes, java.nio.file.Files.readAllBytes(copy.toPath())));
    }

    /** The first view under this one that listens for long presses. */
    private static android.view.View longPressable(android.view.View view) {
        // The shadow reports the listener itself, so a view counts only when a long-click listener
        // is set, not merely when it is long-clickable.
        if (shadowOf(view).getOnLongClickListener() != null) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = longPressable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pictureForwardedFromTheSheetIsFetchedFirstWhenItsCopyIsGone() throws Exception {
        java.io.File photo = new java.io.File(BaseApplicationImpl.getContext().getCacheDir(), "photo-" + System.nanoTime() + ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888);
        // Setting pixel (0,0) from nanoTime, with the alpha byte forced to 0xff, changes the PNG
        // per run.
        bitmap.setPixel(0, 0, (int) System.nanoTime() | 0xff000000);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 2).putExtra("sPath", photo.getPath())).setup();
        assertTrue(await(() -> uploaded(app.getFavoriteService().getLatestFavorite())));
        FavoriteData fav = app.getFavoriteService().getLatestFavorite();
        // queryPicPath returns the local copy's path for the first picture at index 0.
        java.io.File copy = new java.io.File(app.getFavoriteService().queryPicPath(fav, fav.getPicInfoList().get(0), 0));
        assertTrue(copy.delete());
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        assertTrue(await(() -> longPressable(laidOut(list)) != null));
        // The first long-pressable view found in the laid-out list is the one pressed.
        assertTrue(longPressable(laidOut(list)).performLongClick());
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View forward = findText(sheet.getWindow().getDecorView(), "转发");
        while (!forward.hasOnClickListeners()) forward = (android.view.View) forward.getParent();
        forward.performClick();
        // The picture comes back from the server, then goes on to the host's forward screen.
        assertTrue(await(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent send = shadowOf(list).getNextStartedActivity();
        assertEquals(1, send.getIntExtra("forward_type", -1));
        // The forward intent names the same path, which exists again after the fetch.
        assertEquals(copy.getPath(), send.getStringExtra("forward_filepath"));
        assertTrue(copy.exists());
    }

    @Test
    public void pictureAddedByTheHostIsSentInSlicesAndDownloadedAgainWhenItsCopyIsGone() throws Exception {
        // A photo of noise (it does not compress): its file spans three slices.
        android.graphics.Bitmap noise = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(System.nanoTime());
        // Every pixel of the 300x300 bitmap is random with full alpha, which leaves the PNG large.
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) noise.setPixel(x, y, random.nextInt() | 0xff000000);
        java.io.File photo = new java.io.File(BaseApplicationImpl.getContext().getCacheDir(), "photo-" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            noise.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // More than 2 * CHUNK_SIZE bytes means the upload needs at least three slices.
        assertTrue(photo.length() > 2 * com.belbebex.protocal.PicResumeUploadTask.CHUNK_SIZE);
        Robolectric.buildActivity(FavoriteIpcDelegate.class, new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 2).putExtra("sPath", photo.getPath())).setup();
        assertTrue(await(() -> app.getFavoriteService().getLatestFavorite() != null));
        long id = app.getFavoriteService().getLatestFavorite().getId();
        assertTrue(await(() -> uploaded(app.getFavoriteService().loadFavorite(id, false))));
        FavoriteData fav = app.getFavoriteService().loadFavorite(id, false);
        com.belbebex.protocal.VelneliaCommonMessage.PicInfo pic = fav.getPicInfoList().get(0);
        // The picture info's type is 0.
        assertEquals(0, pic.type.get());
        // The server keeps the picture: the plug-in's copy, once gone, is fetched from its address.
        java.io.File copy = new java.io.File(app.getFavoriteService().queryPicPath(fav, pic, 0));
        assertTrue(copy.delete());
        // Once the copy is gone getPicPath answers "" at once, yet the copy reappears at the same
        // path, same length and bytes.
        assertEquals("", app.getFavoriteService().getPicPath(fav, pic, 0));
        assertTrue(await(() -> copy.length() == photo.length()));
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(photo.toPath()), java.nio.file.Files.readAllBytes(copy.toPath())));
        // The list's row shows it.
        com.belbebex.activity.FavoritesListActivity list =
                Robolectric.buildActivity(com.belbebex.activity.FavoritesListActivity.class).setup().get();
        assertTrue(await(() -> showsLoadedPicture(laidOut(list))));
    }

    private static boolean showsLoadedPicture(android.view.View view) {
        // Matches an ImageView whose drawable is a URLDrawable in state SUCCESSED; any other
        // drawable or status is a miss.
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() instanceof com.tencent.image.URLDrawable
                && ((com.tencent.image.URLDrawable) ((android.widget.ImageView) view).getDrawable()).getStatus() == com.tencent.image.URLDrawable.SUCCESSED) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (showsLoadedPicture(group.getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void refusedVideoUploadIsResumedFromTheServersOffsetWhenSentAgain() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BaseApplicationImpl.getContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Offline before the add, so the upload stops straight away.
        shadowOf(cm).setActiveNetworkInfo(null);
        android.content.ContentValues video = recordedVideo(300 * 1024);
        long id = addVideoThroughHost(video).getId();
        // Offline the upload stops at once; the favourite stays local.
        assertTrue(await(() -> app.getFavoriteService().getFavAction(id) == 0));
        // getFavAction 0 is awaited as the sign the upload has stopped, with mStatus 3.
        assertEquals(3, app.getFavoriteService().loadFavorite(id, false).mStatus);
        // The plug-in's copy is damaged before it is sent: the server refuses the last slice.
        java.io.File copy = new java.io.File(com.belbebex.util.FavoriteFileUtil.getShortVideoPath(
                com.belbebex.util.FavoriteFileUtil.hexStringToByteString(video.getAsString("shortVideoMd5"))));
        byte[] original = java.nio.file.Files.readAllBytes(copy.toPath());
        byte[] damaged = original.clone();
        // Flipping the lowest bit of the last byte keeps the length, so only the final slice's
        // content differs.
        damaged[damaged.length - 1] ^= 1;
        java.nio.file.Files.write(copy.toPath(), damaged);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // One remote interface is kept for both sends.
        cooperation.qqfav.ipc.IQfavRemoteProxyInterface remote = cooperation.qqfav.ipc.IQfavRemoteProxyInterface.Stub.asInterface(
                Robolectric.buildService(com.belbebex.ipc.QfavRemoteProxyService.class).create().get().onBind(new Intent()));
        remote.onRemoteCommand(1, new android.os.Bundle());
        // Two slices were taken (the offset where it stopped is kept), the third refused.
        assertTrue(await(() -> !videoUploadsLeft(id).isEmpty()
                && videoUploadsLeft(id).get(0).mFileOffset == 2 * com.belbebex.protocal.FileResumeUploadTask.MAX_CHUNK_SIZE
                && app.getFavoriteService().getFavAction(id) == 0));
        // An offset of 2 * MAX_CHUNK_SIZE means slices one and two were taken; the 300 KiB file
        // needs a third.
        assertEquals(3, app.getFavoriteService().loadFavorite(id, false).mStatus);
        assertFalse(uploaded(app.getFavoriteService().loadFavorite(id, false)));
        // Mended and sent again: the server starts it over from its offset, and the favourite is uploaded.
        java.nio.file.Files.write(copy.toPath(), original);
        // With the bytes restored, command 1 again resumes from the kept offset, and the resume
        // entries empty once the favourite is uploaded.
        remote.onRemoteCommand(1, new android.os.Bundle());
        assertTrue(await(() -> uploaded(app.getFavoriteService().loadFavorite(id, false))));
        assertTrue(videoUploadsLeft(id).isEmpty());
    }

    private static String md5Hex(java.io.File f) throws Exception {
        // Reads the whole file into memory; %02x keeps leading zeros, so each byte gives two
        // lowercase hex digits, e.g. 0x0a becomes 0a.
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(f.toPath()));
        StringBuilder b = new StringBuilder();
        for (byte x : d) b.append(String.format("%02x", x));
        return b.toString();
    }
}
