/*
 * Reports impression and click events for video-feed ads to the ad SDK through
 * GdtReporterForQZone. Both report methods build a fresh AdSlot from a list scene whose first
 * argument is 1, so every event sent from here carries that same scene type. Clicks also set the
 * slot id and build the event through GdtClickEventUtilForQZone before it is reported.
 * getPopAdSlotId stands apart from the reporting: it turns the id of a tapped pop-up control into
 * a GdtSlotIdForQZone value, which a caller can then pass as slotId.
 */
package com.syteria.commoncode.module.gdt;

import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.gdt.tangram.ad.api.AdSlot;
import com.tencent.gdt.tangram.ad.api.AdSlotListScene;
import com.tencent.gdt.tangram.statistics.api.AdClickEvent;

public class GdtReporterForQZoneVideoFeeds
{
    /**
     * 曝光
     * 
     * @param data
     * @param scene
     */
    public static void reportImpressionEvent(BusinessFeedData data, int scene)
    {
        AdSlot slot = createSlot(scene);
        GdtReporterForQZone.reportImpressionEvent(data, slot);
    }

    /**
     * 点击
     * 
     * @param data
     * @param scene
     * @param slotId
     * @param view
     * @return
     */
    public static AdClickEvent reportClickEvent(BusinessFeedData data, int scene, int slotId, View view)
    {
        AdSlot slot = createSlot(scene);
        // The slot id is set before createClickEvent, so the event is built with the tapped
        // element's slot.
        slot.setId(slotId);
        // The third argument is null here, where GdtReporterForQzoneFeed passes
        // GdtFeedUtilForQZone.getGDTAntisPam(view).
        AdClickEvent event = GdtClickEventUtilForQZone.createClickEvent(data, slot, null);
        GdtReporterForQZone.reportClickEvent(event);
        // The event is returned after it has been reported, so the caller can still inspect or
        // reuse it.
        return event;
    }

    /**
     * The scene type is 1 here, where GdtReporterForQzoneFeed.createSlot uses 0; the second
     * argument is the caller's scene, unchanged.
     */
    private static AdSlot createSlot(int scene)
    {
        AdSlotListScene adSlotListScene = new AdSlotListScene(1, scene);

        return new AdSlot(adSlotListScene);
    }

    /**
     * 根据弹窗中被点击控件的 id 返回对应的广告位 id
     */
    public static int getPopAdSlotId(int containId)
    {
        // Several ids map to the same slot: two ids each give PICTURE, CLOSE and ADVERTISE_TIP,
        // and the last two cases share BLANK. Any id not listed yields UNKNOWN (0).
        switch (containId)
        {
            case 2131231523:
                return GdtSlotIdForQZone.BUTTON;
            case 2131231524:
                return GdtSlotIdForQZone.PICTURE;
            case 2131231531:
                return GdtSlotIdForQZone.STAR_APP;
            case 2131231532:
                return GdtSlotIdForQZone.CLOSE;
            case 2131231533:
                return GdtSlotIdForQZone.ADVERTISE_TIP;
            case 2131231534:
                return GdtSlotIdForQZone.ADVERTISER_NICKNAME;
            case 2131236840:
                return GdtSlotIdForQZone.TEXT_SUMMARY;
            case 2131236841:
                return GdtSlotIdForQZone.PICTURE;
            case 2131236843:
                return GdtSlotIdForQZone.CLOSE;
            case 2131236844:
                return GdtSlotIdForQZone.ADVERTISE_TIP;
            case 2131236845:
                return GdtSlotIdForQZone.TEXT_TINY;
            case 2131238461:
            case 2131238462:
                return GdtSlotIdForQZone.BLANK;
            default:
                return GdtSlotIdForQZone.UNKNOWN;
        }
    }
}
