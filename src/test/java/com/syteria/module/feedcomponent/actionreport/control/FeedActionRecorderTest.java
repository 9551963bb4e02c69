/*
 * Checks that recording one feed action adds a click report only when the feed's report-attribute
 * bits allow that kind of action from that source. One helper builds a feed with a chosen
 * attribute value. The other counts how many reports a single addAction call adds. The feed
 * environment must be initialised before any feed is built.
 */
package com.syteria.module.feedcomponent.actionreport.control;

import static org.junit.Assert.assertEquals;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.module.feedcomponent.ui.FeedViewTest;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.FeedEnvImpl;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedActionRecorderTest {

    /**
     * Takes the difference in report-list size around one call, so reports left by earlier calls
     * or tests don't count; each case here expects 0 or 1.
     */
    static int reported(BusinessFeedData feed, int from, boolean onLabel) {
        int before = ClickReport.getReports().size();
        FeedActionRecorder.getInstance().addAction(feed, 1, 10001L, from, 0, onLabel);
        return ClickReport.getReports().size() - before;
    }

    static BusinessFeedData feed(int reportfeedsattr) {
        BusinessFeedData feed = FeedViewTest.feed();
        CellFeedCommInfo comm = feed.getFeedCommInfoV2();
        comm.reportfeedsattr = reportfeedsattr;
        return feed;
    }

    @Test
    public void feedsReportTheActionsTheirReportAttributeAsksFor() {
        FeedEnv.init(new FeedEnvImpl());
        // Bit 4: actions off a label are reported; bits 1 and 2: label clicks from anywhere.
        assertEquals(1, reported(feed(4), 0, false));
        // Value 3 sets bits 1 and 2 but not 4, so an action that is not on a label adds nothing.
        assertEquals(0, reported(feed(3), 0, false));
        assertEquals(1, reported(feed(1), 0, true));
        assertEquals(1, reported(feed(2), 7, true));
        // Bit 8 counts for label clicks only from the feed list (15).
        assertEquals(1, reported(feed(8), 15, true));
        assertEquals(0, reported(feed(8), 7, true));
        // Bit 4 alone does not cover a click on a label, even from source 0.
        assertEquals(0, reported(feed(4), 0, true));
    }
}
