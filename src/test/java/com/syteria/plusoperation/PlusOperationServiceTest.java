/*
 * Robolectric tests of how PlusOperationService reads the plus menu from its unpacked package. The
 * red-packet item is left out, the live item is left out when the account's live switch is off,
 * and an expired package is dropped. unpacked writes the json and an icon under the folder named
 * by the MD5 of the URL and saves the URL for the account. load then starts downloadZip with no
 * handler and polls until isPlusDataOk is true or the saved URL is cleared, the two ways a read
 * ends. The service is one shared instance, so tests that need a fresh read set isPlusDataOk
 * themselves first.
 */
package com.syteria.plusoperation;

import android.graphics.Bitmap;

import com.syteria.common.account.LoginData;
import com.tencent.open.base.MD5Utils;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlusOperationServiceTest {
    private static final String URL = "http://menu.example/plus.zip";

    /** The menu package as it lies unpacked in the plus-menu cache: one folder with the json and its icons. */
    private static void unpacked(String json) throws Exception {
        // The folder naming matches the header menu's, but it sits under the directory from
        // CacheManager.hDi, with a plusconfig subfolder.
        File dir = new File(CacheManager.hDi() + File.separator + MD5Utils.toMD5(URL), "plusconfig");
        dir.mkdirs();
        OutputStream out = new FileOutputStream(new File(dir, "plusconfig.json"));
        out.write(json.getBytes("UTF-8"));
        out.close();
        out = new FileOutputStream(new File(dir, "mood.png"));
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        LocalMultiProcConfig.putString4Uin("plusoperationurl", URL, LoginData.getInstance().getUin());
    }

    /**
     * Every item uses the one icon written by unpacked and asks for a red dot.
     */
    private static String item(String title, String schema) {
        return "{\"icon_name\":\"mood.png\",\"title\":\"" + title + "\",\"title_color\":\"#333333\",\"schema\":\"" + schema
                + "\",\"show_reddot\":1}";
    }

    /** Reads the menu on the background thread and waits until it was read or dropped. */
    private static void load(PlusOperationService service) throws InterruptedException {
        service.downloadZip(null);
        // Polls up to 100 times at 50 ms, about five seconds. The loop ends early once the data is
        // ready, or once the saved URL has been cleared to empty, which happens when the package
        // is dropped.
        for (int i = 0; i < 100 && !service.isPlusDataOk
                && !"".equals(LocalMultiProcConfig.getString4Uin("plusoperationurl", "", LoginData.getInstance().getUin())); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void plusMenuIsReadFromTheUnpackedPackageWithoutItsRedPacketItem() throws Exception {
        // With start and end times of 0 the menu is accepted, so the test can check its items.
        unpacked("{\"start_time\":0,\"end_time\":0,\"array\":[" + item("说说", "mqzone://arouse/writemood") + ","
                + item("小红包", "mqzone://arouse/redpocket") + "]}");
        PlusOperationService service = PlusOperationService.getInstance();

        load(service);

        assertTrue(service.isPlusDataOk);
        List<PlusOperationItem> items = service.getPlusOperationItems();
        // Only one of the two items is left, because the redpocket scheme is filtered out.
        assertEquals(1, items.size());
        assertEquals("说说", items.get(0).title);
        assertEquals("mqzone://arouse/writemood", items.get(0).schema);
        // show_reddot is carried over from the json.
        assertEquals(1, items.get(0).show_reddot);
    }

    @Test
    public void withLiveSwitchedOffOnlyTheLiveItemIsLeftOut() throws Exception {
        unpacked("{\"start_time\":0,\"end_time\":0,\"array\":[" + item("说说", "mqzone://arouse/writemood") + ","
                + item("开播", "mqzone://arouse/launchlive") + "," + item("相册", "mqzone://arouse/album") + "]}");
        // The account's live switch, as the host's settings keep it.
        LocalMultiProcConfig.putInt("qzone_plus_live_show_" + LoginData.getInstance().getUin(), 0);
        PlusOperationService service = PlusOperationService.getInstance();
        // Cleared so load waits for this read, rather than stopping at once on the previous test's
        // result.
        service.isPlusDataOk = false;

        load(service);

        List<PlusOperationItem> items = service.getPlusOperationItems();
        assertEquals(2, items.size());
        assertEquals("说说", items.get(0).title);
        assertEquals("相册", items.get(1).title);
    }

    @Test
    public void expiredMenuIsDropped() throws Exception {
        // An end time of 1000 is long past, so the package counts as expired.
        unpacked("{\"start_time\":0,\"end_time\":1000,\"array\":[" + item("说说", "mqzone://arouse/writemood") + "]}");
        PlusOperationService service = PlusOperationService.getInstance();
        // Set true so the loop below waits until the drop turns it false.
        service.isPlusDataOk = true;

        service.downloadZip(null);
        for (int i = 0; i < 100 && service.isPlusDataOk; i++) {
            Thread.sleep(50);
        }

        assertFalse(service.isPlusDataOk);
        // Dropping also clears the saved URL to empty.
        assertEquals("", LocalMultiProcConfig.getString4Uin("plusoperationurl", "", LoginData.getInstance().getUin()));
    }
}
