// Stand-in for the feed plug-in's report queue (cooperation.qzone.report.lp.LpReportManager):
// reports are counted by table and action, not sent.
package cooperation.qzone.report.lp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LpReportManager {
    private static final LpReportManager INSTANCE = new LpReportManager();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    public static LpReportManager getInstance() {
        return INSTANCE;
    }

    public void reportToDC00321(LpReportInfo_dc00321 info, boolean realTime, boolean merge) {
        count("dc00321:" + info.actiontype + "_" + info.subactiontype + "_" + info.reserves);
    }

    public void reportToPF00064(LpReportInfo_pf00064 info) {
        reportToPF00064(info, false, false);
    }

    public void reportToPF00064(LpReportInfo_pf00064 info, boolean realTime, boolean merge) {
        count("pf00064:" + info.actionType + "_" + info.subactionType + "_" + info.reserves);
    }

    public void reportToDC00420(LpReportInfo_dc00420 info) {
        count("dc00420:" + info.actiontype + "_" + info.subactiontype + "_" + info.count);
    }

    public void reportToDC01691(LpReportInfo_DC01691 info, boolean realTime, boolean merge) {
        count("dc01691:" + info.actiontype + "_" + info.contentCategory + "_" + info.contentType);
    }

    public void reportToDC01245(LpReportInfo_dc01245 info) {
        count("dc01245:" + info.actiontype + "_" + info.subactiontype);
    }

    private void count(String key) {
        counts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
    }
}
