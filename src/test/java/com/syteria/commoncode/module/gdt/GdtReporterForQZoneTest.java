/*
 * Reports one ad click through two reporters and checks the subaction type of the most recent
 * ClickReport entry each time. A video-feed button click with no landing page records "5001".
 * Setting action 6 and marking an https landing URL as CGI-reportable makes the next report
 * "5000". Marking a custom-scheme URL on the same event turns it back to "5001".
 */
package com.syteria.commoncode.module.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syteria.network.report.ClickReport;
import com.tencent.gdt.tangram.statistics.api.AdClickEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GdtReporterForQZoneTest {
    /**
     * Assumes at least one report has been recorded. With an empty list, size() - 1 is -1 and get
     * throws.
     */
    private static ClickReport.ReportInfo last() {
        List<ClickReport.ReportInfo> reports = ClickReport.getReports();
        return reports.get(reports.size() - 1);
    }

    @Test
    public void aClickIsReportedAtTheCgiPositionOnlyWhenItsPageCarriesTheReport() {
        AdClickEvent click = GdtReporterForQZoneVideoFeeds.reportClickEvent(null, 3, GdtSlotIdForQZone.BUTTON, null);
        assertNotNull(GdtClickEventUtilForQZone.getAttachment(click));
        assertEquals("5001", last().subactionType);

        click.setAction(6);
        // Each setEventCanCgiReport call re-marks the same event object, so the URL set most
        // recently decides the next report.
        GdtClickEventUtilForQZone.setEventCanCgiReport("https://ad.example/land?id=1", click);
        GdtReporterForQZone.reportClickEvent(click);
        assertEquals("5000", last().subactionType);

        GdtClickEventUtilForQZone.setEventCanCgiReport("mqzone://arouse/detail", click);
        GdtReporterForQZone.reportClickEvent(click);
        assertEquals("5001", last().subactionType);
    }
}
