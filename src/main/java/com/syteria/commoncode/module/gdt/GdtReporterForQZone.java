/*
 * Impressions report the feed key and the slot id. Clicks read back the extras that
 * GdtClickEventUtilForQZone stored on the event, then send its attachment string.
 */
package com.syteria.commoncode.module.gdt;

import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.gdt.tangram.ad.api.AdSlot;
import com.tencent.gdt.tangram.statistics.api.AdClickEvent;

/**
 * Sends the ad feeds' impressions and clicks as the plug-in's click reports: a click at report
 * position 5000 when its page carries the report itself (action 6 or 9), else 5001.
 */
public class GdtReporterForQZone {

    public static void reportImpressionEvent(BusinessFeedData data, AdSlot slot) {
        // A null feed or common info gives an empty key, so slot 3 reports ":3".
        String key = data == null || data.getFeedCommInfo() == null ? "" : data.getFeedCommInfo().feedskey;
        ClickReport.report("gdt", "impression", key + ":" + slot.getId());
    }

    public static void reportClickEvent(AdClickEvent event) {
        if (event == null || event.getAdSlot() == null) {
            return;
        }
        Object canCgi = event.getExtraData(GdtClickEventUtilForQZone.KEY_CAN_CGI_REPORT);
        // A missing or non-Boolean flag counts as true, so an event that never went through
        // setEventCanCgiReport can still report at 5000. Action 6 with the flag false gives 5001,
        // and action 9 with no flag gives 5000.
        boolean cgi = !(canCgi instanceof Boolean) || (Boolean) canCgi;
        int position = (event.getAction() == 6 || event.getAction() == 9) && cgi ? 5000 : 5001;
        ClickReport.report("gdt", String.valueOf(position), GdtClickEventUtilForQZone.getAttachment(event));
    }
}
