/*
 * createClickEvent builds the ad SDK's click event from a feed and a slot, and stamps an
 * attachment string on it; setEventCanCgiReport may then add a Boolean flag. GdtReporterForQZone
 * later reads both values back through the same extra-data keys. These key constants are what tie
 * the three classes together.
 */
package com.syteria.commoncode.module.gdt;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.gdt.tangram.ad.api.AdSlot;
import com.tencent.gdt.tangram.ad.api.AdSlotListScene;
import com.tencent.gdt.tangram.statistics.api.AdClickEvent;

/**
 * Builds the ad SDK's click event of an ad feed: the feed's ad cookie, its action, the anti-spam
 * facts and the click attachment ("qzone_attachment") that the click's target page is handed.
 */
public class GdtClickEventUtilForQZone {
    static final String KEY_ATTACHMENT = "qzone_attachment";
    static final String KEY_CAN_CGI_REPORT = "qzone_url_can_cgi_report";

    public static AdClickEvent createClickEvent(BusinessFeedData data, AdSlot slot, String antispamInfo) {
        AdClickEvent event = new AdClickEvent(slot);
        // Without operation info the event keeps its default cookie and action, and the
        // attachment's act_type shows that default action.
        if (data != null && data.getOperationInfo() != null) {
            event.setCookie(data.getOperationInfo().cookie);
            event.setAction(data.getOperationInfo().actionType);
        }
        event.setAntispamInfo(antispamInfo);
        // Only a list scene carries an index; any other scene gives 0. For example, list index 4,
        // slot id 2 and action 1 give "feed_index=4&click_pos=2&act_type=1".
        int index = slot.getScene() instanceof AdSlotListScene ? ((AdSlotListScene) slot.getScene()).getIndex() : 0;
        event.setExtraData(KEY_ATTACHMENT, "feed_index=" + index + "&click_pos=" + slot.getId() + "&act_type=" + event.getAction());
        return event;
    }

    /** Whether the click's target url can carry the report itself (the CGI report). */
    public static void setEventCanCgiReport(String url, AdClickEvent event) {
        if (event != null) {
            // Stores a Boolean, which GdtReporterForQZone reads to choose between report positions
            // 5000 and 5001.
            event.setExtraData(KEY_CAN_CGI_REPORT, GdtFeedUtilForQZone.canCgiReport(url));
        }
    }

    /** The click attachment, or null when the click was not reported. */
    public static String getAttachment(AdClickEvent event) {
        if (event == null) {
            return null;
        }
        Object attachment = event.getExtraData(KEY_ATTACHMENT);
        // A missing value, or one that is not a String, yields null.
        return attachment instanceof String ? (String) attachment : null;
    }
}
