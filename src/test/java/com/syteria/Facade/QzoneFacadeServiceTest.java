/*
 * Tests the decoration path from FacadeServer through QzoneFacadeService into FacadeCacheData, and
 * the FacadeView that lays the decoration's areas out. Answers arrive on the handler built in
 * setUp, which unpacks each message into results. awaitResult waits for exactly one new entry.
 * FacadeServer is cleared before each test so decorations from earlier tests are not served.
 */
package com.syteria.Facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_MAIN_PAGE.s_facade;
import NS_MOBILE_MAIN_PAGE.s_facade_area;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syteria.Facade.model.FacadeCacheData;
import com.syteria.Facade.ui.FacadeView;
import com.syteria.common.business.result.QZoneResult;

import cooperation.qzone.server.FacadeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QzoneFacadeServiceTest {
    final ArrayList<QZoneResult> results = new ArrayList<QZoneResult>();
    Handler handler;

    @Before
    public void setUp() {
        FacadeServer.clear();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(QZoneResult.unpack(msg));
            }
        };
    }

    /**
     * Builds one area whose position and size are given in thousandths of the view; every area
     * gets the same default text.
     */
    static s_facade_area area(int type, int xp, int yp, int wp, int hp, String schema, String image) {
        s_facade_area area = new s_facade_area();
        area.type = type;
        area.xp = xp;
        area.yp = yp;
        area.wp = wp;
        area.hp = hp;
        area.schema = schema;
        area.image_url = image;
        area.default_text = "进入空间";
        return area;
    }

    QZoneResult awaitResult() throws InterruptedException {
        int before = results.size();
        // Waits up to 100 × 20 ms (about 2 s) for any new entry; the assert below also fails if
        // more than one arrived.
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    /** A space's decoration comes from the server and is kept; its pictures are the decoration's and its picture areas'. */
    @Test
    public void decorationIsAskedForAndKept() throws Exception {
        s_facade facade = new s_facade();
        facade.uin = 20002L;
        facade.style = 2;
        facade.file_url = "http://img.example/facade.png";
        facade.areas = new ArrayList<s_facade_area>(Arrays.asList(
                area(1, 100, 800, 300, 100, "", null),
                area(2, 500, 100, 400, 400, "mqzone://arouse/album", "http://img.example/area.png"),
                area(3, 0, 0, 200, 200, "", null)));
        FacadeServer.putOn(facade);

        QzoneFacadeService.getInstance().getSingleFacadebyUin(handler, 20002L);
        QZoneResult result = awaitResult();
        assertEquals(QzoneFacadeService.MSG_GET_FACADE, result.what);
        FacadeCacheData data = QzoneFacadeService.getInstance().getFacadeCacheData(20002L);
        assertEquals(2, data.mFacadeStyle);
        // Only non-null image urls are listed: the facade's file and area 2's image, since areas 1
        // and 3 have none.
        assertEquals(Arrays.asList("http://img.example/facade.png", "http://img.example/area.png"), data.getImageWithoutAvatarUrls());
        // All three areas become config rects, whether or not they have an image.
        assertEquals(3, data.mFacadeViewDatas.get(0).getConfigRect().size());

        // With the decoration gone from the server, a second request clears the kept copy too.
        FacadeServer.takeOff(20002L);
        QzoneFacadeService.getInstance().getSingleFacadebyUin(handler, 20002L);
        awaitResult();
        assertNull(QzoneFacadeService.getInstance().getFacadeCacheData(20002L));
    }

    /** The areas lie where their thousandths put them; an area without a link runs the fixed jump. */
    @Test
    public void facadeViewPlacesAreasAndTaps() {
        s_facade facade = new s_facade();
        facade.areas = new ArrayList<s_facade_area>(Arrays.asList(area(1, 100, 800, 300, 100, "", null)));
        FacadeCacheData data = FacadeCacheData.createFrom(facade);
        FacadeView view = new FacadeView(RuntimeEnvironment.getApplication());
        final int[] entered = new int[1];
        view.setFixedJump(new View.OnClickListener() {
            public void onClick(View v) {
                entered[0]++;
            }
        });
        // The view's regions come from the same config rects the cache holds.
        view.addRegions(Region.convertConfigRect2Region(data.mFacadeViewDatas.get(0).getConfigRect()));
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);

        TextView text = (TextView) view.getChildAt(1);
        assertEquals("进入空间", text.getText().toString());
        // Left is 100/1000 of 1000 = 100; top is 800/1000 of 2000 = 1600; width is 300/1000 of
        // 1000 = 300; height is 100/1000 of 2000 = 200.
        assertEquals(100, text.getLeft());
        assertEquals(1600, text.getTop());
        assertEquals(300, text.getWidth());
        assertEquals(200, text.getHeight());
        // The area's schema is empty, so the click runs the fixed jump once.
        assertTrue(text.performClick());
        assertEquals(1, entered[0]);
    }
}
