/*
 * Reports are queued on the "BackGround_HandlerThread" looper, so each step runs that looper
 * before counting QZoneVideoCheckService's visibility reports. Nine exposures send nothing. A like
 * report then sends the nine exposures plus itself, ten entries in all. The first entry is
 * report_type "1" with ad_pos "-1". The last is report_type "4" with ad_pos taken from busiParam
 * key 93.
 */
package com.syteria.commoncode.module.videorecommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.video.service.QZoneVideoCheckService;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The video float's reports go out in batches: exposures wait for ten, an action sends at once. */
@RunWith(RobolectricTestRunner.class)
public class VideoFloatReportTest {

    @Test
    public void exposuresWaitUntilAnActionSendsTheBatch() {
        VideoRecommendInfo plain = new VideoRecommendInfo();
        // Exposures another screen's test left waiting (the batch is static): an action sends them first.
        VideoFloatReport.VideoFloatLikeReport(plain);
        // Running the looper here sends any leftover batch, so before is counted with the batch
        // empty.
        shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("BackGround_HandlerThread")).idle();
        int before = QZoneVideoCheckService.get().getVisibilityReports().size();
        // Nine exposures stay one short of ten, so the size-triggered send must not fire.
        for (int i = 0; i < 9; i++) {
            VideoFloatReport.VideoFloatExpose(plain);
        }
        shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("BackGround_HandlerThread")).idle();
        assertEquals(before, QZoneVideoCheckService.get().getVisibilityReports().size());

        VideoRecommendInfo ad = new VideoRecommendInfo();
        ad.mCellOperationInfo = new CellOperationInfo();
        ad.mCellOperationInfo.busiParam = new HashMap<Integer, String>();
        // Key 93 is where the ad_pos "3" in the last report comes from. The plain item has no
        // operation info and reports "-1".
        ad.mCellOperationInfo.busiParam.put(93, "3");
        VideoFloatReport.VideoFloatLikeReport(ad);
        shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("BackGround_HandlerThread")).idle();

        List<Map<String, String>> reports = QZoneVideoCheckService.get().getVisibilityReports();
        // The nine exposures and the like make ten new entries. The like itself comes last, at
        // index before + 9.
        assertEquals(before + 10, reports.size());
        assertEquals("1", reports.get(before).get("report_type"));
        assertEquals("-1", reports.get(before).get("ad_pos"));
        assertEquals("4", reports.get(before + 9).get("report_type"));
        assertEquals("3", reports.get(before + 9).get("ad_pos"));
    }
}
