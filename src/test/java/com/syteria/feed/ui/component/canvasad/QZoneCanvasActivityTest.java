/*
 * Checks the full-screen canvas ad: each CanvasPage becomes one pager page, a ScrollView around a
 * container with one view per component. Helpers build the page and ad models, place the ad info
 * on a CellCanvas by reflection and wrap it in a BusinessFeedData passed as an intent extra. The
 * first test checks the page count, each component's view class, a report of the component total
 * and the close button. The second test checks that pictures with no size still let the ad open.
 */
package com.syteria.feed.ui.component.canvasad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.syteria.network.ttt.TTTRawActionFlow;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellCanvas;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasAdInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasButtonInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasComponent;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPage;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPanoramaInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPicGroupComponent;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPicGroupItem;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasVideoInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPicInfo;
import com.tencent.component.app.common.ParcelableWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** A canvas ad opens full screen, one scrolled page of components a pager page. */
@RunWith(RobolectricTestRunner.class)
public class QZoneCanvasActivityTest {

    /**
     * Copies the varargs into an ArrayList so the page holds a mutable list rather than the
     * fixed-size view from Arrays.asList.
     */
    private static CanvasPage page(String color, CanvasComponent... components) {
        CanvasPage page = new CanvasPage();
        page.backgroundColor = color;
        page.componentItemList = new ArrayList<CanvasComponent>(Arrays.asList(components));
        return page;
    }

    /**
     * Five components on two pages: picture and button on the first, panorama, video and a
     * two-item carousel on the second. The componentType values 21, 11, 23, 31 and 22 match the
     * view classes the first test expects in that order. The second page's background is null so a
     * page without a color is covered.
     */
    private static BusinessFeedData canvasFeed() throws Exception {
        CanvasPicInfo picture = new CanvasPicInfo();
        picture.componentType = 21;
        picture.componentId = "pic1";
        picture.imageUrl = "http://127.0.0.1/ad/1.png";
        picture.imageWidth = 1080;
        picture.imageHeight = 540;
        CanvasButtonInfo button = new CanvasButtonInfo();
        button.componentType = 11;
        button.componentId = "btn1";
        button.btnTitle = "立即下载";
        button.btnBgColor = "#ff3366";
        button.fontColor = "#ffffff";
        button.borderColor = "#000000";
        button.fontSize = 40;
        button.btnWidth = 600;
        button.btnHeight = 120;
        CanvasPanoramaInfo panorama = new CanvasPanoramaInfo();
        panorama.componentType = 23;
        panorama.imageUrl = "http://127.0.0.1/ad/wide.png";
        panorama.imageWidth = 3000;
        panorama.imageHeight = 800;
        CanvasVideoInfo video = new CanvasVideoInfo();
        video.componentType = 31;
        video.videoId = "adv1";
        video.videoUrl = "http://127.0.0.1/ad/1.mp4";
        video.videoWidth = 1920;
        video.videoHeight = 1080;
        CanvasPicGroupItem item = new CanvasPicGroupItem();
        item.imageUrl = "http://127.0.0.1/ad/2.png";
        item.imageWidth = 1080;
        item.imageHeight = 720;
        CanvasPicGroupComponent group = new CanvasPicGroupComponent();
        group.componentType = 22;
        // The same item object appears twice, so the carousel holds two entries that share one
        // instance.
        group.imageGroupList = new ArrayList<CanvasPicGroupItem>(Arrays.asList(item, item));
        return feed(page("#ffffff", picture, button), page(null, panorama, video, group));
    }

    /**
     * basicWidth 1080 matches the pictures' 1080 width. canvasAdInfo is set through
     * getDeclaredField and setAccessible because the test writes it directly instead of through
     * any accessor.
     */
    private static BusinessFeedData feed(CanvasPage... pages) throws Exception {
        CanvasAdInfo info = new CanvasAdInfo();
        info.basicWidth = 1080;
        info.pageList = new ArrayList<CanvasPage>(Arrays.asList(pages));
        CellCanvas canvas = new CellCanvas();
        Field field = CellCanvas.class.getDeclaredField("canvasAdInfo");
        field.setAccessible(true);
        field.set(canvas, info);
        BusinessFeedData feed = new BusinessFeedData();
        feed.cellCanvas = canvas;
        return feed;
    }

    @Test
    public void showsEachPageWithItsComponentsAndCloses() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QZoneCanvasActivity.class);
        ParcelableWrapper.putExtra(start, QZoneCanvasActivity.KEY_BUSINESSDATA, canvasFeed());
        // The report list is shared across the process, so only reports added after this count are
        // searched below.
        int reportsBefore = TTTReportManager.getInstance().getReports().size();
        QZoneCanvasActivity screen = Robolectric.buildActivity(QZoneCanvasActivity.class, start).setup().get();
        // Drains work the activity posted during setup so the pages are built before they are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = screen.findViewById(R.id.feed_canvas_viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qzone_ac_feed_canvas_topbar).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());

        // getCurrentViewList sits inside a ScrollView, and the ScrollView's first child is the
        // container for the current page's components.
        ViewGroup first = (ViewGroup) ((ScrollView) screen.getCurrentViewList().getParent()).getChildAt(0);
        assertEquals(2, first.getChildCount());
        assertTrue(first.getChildAt(0) instanceof CanvasImageView);
        Button download = ((CanvasButtonView) first.getChildAt(1)).findViewById(R.id.button);
        assertEquals("立即下载", download.getText().toString());

        // The pager's children need not be in page order, so the second page is found as the child
        // whose container is not the first. With only one child, second stays null and the next
        // assert throws.
        ViewGroup second = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) ((ScrollView) pager.getChildAt(i)).getChildAt(0);
            if (page != first) {
                second = page;
            }
        }
        assertEquals(3, second.getChildCount());
        assertTrue(second.getChildAt(0) instanceof CanvasPanoramaView);
        assertTrue(second.getChildAt(1) instanceof CanvasVideoView);
        assertTrue(second.getChildAt(2) instanceof CanvasImageGroupView);

        // the count of components of all pages is reported once the pages are built
        boolean counted = false;
        // Only reports added by this activity are scanned, using the count taken before it was
        // built.
        for (TTTRawActionFlow flow : TTTReportManager.getInstance().getReports().subList(reportsBefore,
                TTTReportManager.getInstance().getReports().size())) {
            // The action id packs 54, 23 and 7 into the top three bytes of one int. total_module 5
            // is 2 components on the first page plus 3 on the second. The |= keeps counted true
            // once any report matches.
            counted |= flow.actionFlow.action_id == (54 << 24 | 23 << 16 | 7 << 8)
                    && flow.actionFlow.extra_info.get(1).contains("\"total_module\":5");
        }
        assertTrue(counted);

        screen.findViewById(R.id.qzone_canvas_close_id).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Pictures whose width the ad leaves out don't stop the ad from opening; a carousel shows its other pictures. */
    @Test
    public void picturesWithoutAWidthLeaveTheAdOpen() throws Exception {
        // The picture sets no width or height, and neither does the first carousel item, so both
        // keep their unset defaults.
        CanvasPicInfo picture = new CanvasPicInfo();
        picture.componentType = 21;
        picture.imageUrl = "http://127.0.0.1/ad/1.png";
        CanvasPicGroupItem unsized = new CanvasPicGroupItem();
        unsized.imageUrl = "http://127.0.0.1/ad/2.png";
        CanvasPicGroupItem item = new CanvasPicGroupItem();
        item.imageUrl = "http://127.0.0.1/ad/3.png";
        item.imageWidth = 1080;
        item.imageHeight = 720;
        CanvasPicGroupComponent group = new CanvasPicGroupComponent();
        group.componentType = 22;
        group.imageGroupList = new ArrayList<CanvasPicGroupItem>(Arrays.asList(unsized, item));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QZoneCanvasActivity.class);
        ParcelableWrapper.putExtra(start, QZoneCanvasActivity.KEY_BUSINESSDATA, feed(page("#ffffff", picture, group)));
        QZoneCanvasActivity screen = Robolectric.buildActivity(QZoneCanvasActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup first = (ViewGroup) ((ScrollView) screen.getCurrentViewList().getParent()).getChildAt(0);
        // Two children mean the unsized picture still got a view; an adapter count of 1 means the
        // unsized carousel item was left out and only the sized one was kept.
        assertEquals(2, first.getChildCount());
        assertEquals(1, ((CanvasImageGroupView) first.getChildAt(1)).mViewPager.getAdapter().getCount());
        // Closing finishes the activity so it does not stay open after the test.
        screen.findViewById(R.id.qzone_canvas_close_id).performClick();
    }
}
