/*
 * Tests the cover and VIP proxies through their g instances. A cover container made for an owner
 * attaches to the given parent. Setting a cover notifies the listener, reads its transparency, and
 * stores the cover in the service cache, where the next container for the same owner finds it.
 * Another test checks that a missing or non-numeric transparency comes out as 255. The VIP test
 * checks that separate updates merge into one entry per uin and that the VIP icon comes back with
 * bounds already set.
 */
package com.syteria.proxy.covercomponent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.syteria.proxy.covercomponent.adapter.CoverResAdapter;
import com.syteria.proxy.covercomponent.ui.IOnCoverChangedListener;
import com.syteria.proxy.covercomponent.ui.IQZoneCoverContainer;
import com.syteria.proxy.vipcomponent.VipComponentProxy;
import com.syteria.proxy.vipcomponent.model.QzoneVipInfo;

import NS_MOBILE_COMM.combine_diamond_info;
import NS_MOBILE_COMM.star_info;

import cooperation.qzone.model.CoverCacheData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoverAndVipComponentTest {

    @Test
    public void aNewCoverIsShownKeptAndHeardThenShownByTheNextPageOfTheSpace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout place = new FrameLayout(activity);
        // Built for owner 4001 with the shared CoverResAdapter. Its attach view must end up as a
        // child of place.
        IQZoneCoverContainer cover = CoverComponentProxy.g.getUiInterface().getCoverContainerInstance(activity, place,
                4001L, CoverResAdapter.getInstance());
        assertSame(place, cover.getAttachView().getParent());
        final List<CoverCacheData> heard = new ArrayList<CoverCacheData>();
        cover.setOnCoverChangedListener(new IOnCoverChangedListener() {
            @Override
            public void onCoverChanged(CoverCacheData oldCover, CoverCacheData newCover) {
                heard.add(newCover);
            }
        });
        CoverCacheData data = new CoverCacheData();
        data.uin = 4001L;
        data.coverId = "cover7";
        // The transparency is stored as the string "128" and read back as the int 128.
        data.QXe.put("transparency", "128");
        // One call notifies the listener once, sets the transparency and puts data into the
        // service's cache under 4001.
        cover.setCacheCover(4001L, data);

        assertEquals(1, heard.size());
        assertEquals(128, cover.getTransparency());
        // assertSame shows that the cache holds the very object that was set, not an equal one.
        assertSame(data, CoverComponentProxy.g.getServiceInterface().getCoverFromCache(4001L));

        IQZoneCoverContainer next = CoverComponentProxy.g.getUiInterface().getCoverContainerInstance(activity,
                new FrameLayout(activity), 4001L, CoverResAdapter.getInstance());
        final List<CoverCacheData> heardNext = new ArrayList<CoverCacheData>();
        next.setOnCoverChangedListener(new IOnCoverChangedListener() {
            @Override
            public void onCoverChanged(CoverCacheData oldCover, CoverCacheData newCover) {
                heardNext.add(newCover);
            }
        });
        // The one-argument form takes the cover from the cache and hands the listener the same
        // object that the first container stored.
        next.setCacheCover(4001L);
        assertSame(data, heardNext.get(0));
    }

    @Test
    public void aCoverWithoutUsableTransparencyDrawsOpaque() {
        // No cover is saved for 4002, so the result is 255. "half" below is not a number and also
        // gives 255.
        assertEquals(255, CoverComponentProxy.g.getServiceInterface().getSuperCoverTrans(4002L));
        CoverCacheData data = new CoverCacheData();
        data.QXe.put("transparency", "half");
        CoverComponentProxy.g.getServiceInterface().saveCover(4002L, data);
        assertEquals(255, CoverComponentProxy.g.getServiceInterface().getSuperCoverTrans(4002L));
    }

    @Test
    public void vipStateKeepsTheAvatarDressAndTheIconHasTheBadgeSize() {
        Bitmap dress = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The first update stores the dress bitmap and url. The second sets the type, level and
        // annual flag, and the test expects it to leave the bitmap in place.
        VipComponentProxy.g.getServiceInterface().updateVipInfo("5001", new QzoneVipInfo(dress, "http://dress"));
        VipComponentProxy.g.getServiceInterface().updateVipInfo("5001", 2, 6, true, new star_info(1, 2, (byte) 0, (byte) 0),
                new combine_diamond_info(1, 6, (byte) 1, (byte) 0), "http://vip", true);

        QzoneVipInfo info = VipComponentProxy.g.getServiceInterface().getVipInfo("5001");
        assertSame(dress, info.getBitMap());
        assertEquals(2, info.yellowVipType);
        assertEquals(6, info.vipLevel);
        assertTrue(info.isAnnualVip);
        // A uin that was never updated has no entry at all.
        assertNull(VipComponentProxy.g.getServiceInterface().getVipInfo("5002"));

        Drawable icon = VipComponentProxy.g.getUiInterface().getComVipIcon(6, 1, true, false, 7, null, null);
        assertNotNull(icon);
        // A positive width shows the icon's bounds are already set when it is returned.
        assertTrue(icon.getBounds().width() > 0);
    }
}
