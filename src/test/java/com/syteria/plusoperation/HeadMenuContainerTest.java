/*
 * Robolectric tests of the header drop-down menu. The menu is built from an unpacked menu package
 * in the cache, shows its items, opens an item's scheme on click, and shows the new badge by
 * unread count and by a per-item show_new flag. loadMenu writes the package's json and icon under
 * the folder named by the MD5 of the package URL and stores that URL for the logged-in account. It
 * then has PlusOperationService read the package on its background handler thread, idling that
 * looper and then the main looper so the read and its reply finish before the menu is built. Each
 * test calls setActivity and initView before show or onClick.
 */
package com.syteria.plusoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.common.account.LoginData;
import com.syteria.unread.QZoneFeedAlertService;
import com.tencent.open.base.MD5Utils;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.UndealCount.QZoneCountInfo;
import cooperation.qzone.cache.CacheManager;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadMenuContainerTest {
    private static final String URL = "http://menu.example/head.zip";

    /**
     * Builds one menu item as json. A show_new of 1 asks for the new badge on a new item.
     */
    private static String item(int id, String title, String schema, int showNew) {
        return "{\"id\":" + id + ",\"icon_name\":\"icon.png\",\"title\":\"" + title
                + "\",\"title_color\":\"#333333\",\"schema\":\"" + schema + "\",\"show_new\":" + showNew + "}";
    }

    /** The header menu package as it lies unpacked in its cache, read as the friends' feed asks for it. */
    private static void loadMenu(String... items) throws Exception {
        // The folder is keyed by the MD5 of the URL, so it must match the URL saved below, or the
        // service reads a different folder.
        File dir = new File(CacheManager.hDj() + File.separator + MD5Utils.toMD5(URL), "titlebarconfig");
        dir.mkdirs();
        StringBuilder array = new StringBuilder();
        for (String item : items) {
            // Joins items with commas, adding none before the first: two items give an array body
            // of the first, a comma, then the second.
            array.append(array.length() == 0 ? "" : ",").append(item);
        }
        OutputStream out = new FileOutputStream(new File(dir, "titlebarconfig.json"));
        out.write(("{\"array\":[" + array + "]}").getBytes("UTF-8"));
        out.close();
        out = new FileOutputStream(new File(dir, "icon.png"));
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The URL is saved for the current account, since the service looks it up per uin.
        LocalMultiProcConfig.putString4Uin("headdropmenuurl", URL, LoginData.getInstance().getUin());

        final List<Integer> messages = new ArrayList<>();
        PlusOperationService.getInstance().downloadZip(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        // Idling the background looper runs the read; idling the main looper afterwards delivers
        // its reply to the handler above.
        shadowOf(QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // The first reply must carry this code for the setup to pass; any other code fails the
        // test before a menu is built.
        assertEquals(1000185, (int) messages.get(0));
    }

    private static View newIcon(HeadMenuContainer menu, int i) {
        // Index i follows the order of the items in the json.
        return menu.operationItemViews.get(i).findViewById(R.id.new_icon);
    }

    @Test
    public void menuShowsItsItemsAndAClickOpensTheItemsScheme() throws Exception {
        loadMenu(item(1, "签到", "mqzone://arouse/signin?uin={uin}", 0), item(2, "拍视频", "mqzone://arouse/video", 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeadMenuContainer menu = new HeadMenuContainer(activity);
        menu.setActivity(activity);
        menu.initView();
        assertTrue(menu.canShow());

        menu.show();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("签到", ((TextView) menu.operationItemViews.get(0).findViewById(R.id.item_title)).getText());

        menu.onClick(menu.operationItemViews.get(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The {uin} placeholder in the scheme is replaced by the logged-in account's uin string
        // before the intent is started.
        assertEquals("mqzone://arouse/signin?uin=" + LoginData.getInstance().getUinString(), next.getDataString());
    }

    /** Shows the menu again after it was hidden. */
    private static void reopen(HeadMenuContainer menu) {
        // Idling first lets work queued by the previous show or click finish before the menu is
        // hidden and shown again.
        shadowOf(Looper.getMainLooper()).idle();
        menu.setVisibility(View.INVISIBLE);
        menu.show();
    }

    @Test
    public void newBadgeShowsWhileUnreadAndOnTwoOpensForNewItems() throws Exception {
        loadMenu(item(21, "签到", "mqzone://arouse/signin", 0), item(22, "拍视频", "mqzone://arouse/video", 1));
        QZoneCountInfo unread = new QZoneCountInfo();
        unread.uCount = 1;
        // Item 21 gets one unread, so its badge shows even though its show_new is 0.
        QZoneFeedAlertService.getInstance().setSingleUnReadItem(21, unread);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeadMenuContainer menu = new HeadMenuContainer(activity);
        menu.setActivity(activity);
        menu.initView();

        menu.show();
        assertEquals(View.VISIBLE, newIcon(menu, 0).getVisibility());
        assertEquals(View.VISIBLE, newIcon(menu, 1).getVisibility());

        // A click reads the unread item.
        menu.onClick(menu.operationItemViews.get(0));
        // The click brings the unread count of item 21 down to zero.
        assertEquals(0, QZoneFeedAlertService.getInstance().getSingleUnreadCount(21));
        reopen(menu);
        assertEquals(View.INVISIBLE, newIcon(menu, 0).getVisibility());
        // Item 22 still shows its badge on the second opening, since its show_new badge lasts for
        // two openings.
        assertEquals(View.VISIBLE, newIcon(menu, 1).getVisibility());

        reopen(menu);
        // On the third opening the show_new badge of item 22 is gone.
        assertEquals(View.INVISIBLE, newIcon(menu, 1).getVisibility());
        // Drains whatever the last show queued, so nothing is left pending.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
