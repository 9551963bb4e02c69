// Stand-in for the feed plug-in's live-video report row (cooperation.qzone.report.lp.LpReportInfo_dc01245):
// the anchor, the viewer, an action and its sub-action, handed to LpReportManager.
package cooperation.qzone.report.lp;

public class LpReportInfo_dc01245 {
    public long anchorUin;
    public long uin;
    public int actiontype;
    public int subactiontype;

    public static void report(long anchorUin, long uin, int actionType, int subActionType) {
        LpReportInfo_dc01245 info = new LpReportInfo_dc01245();
        info.anchorUin = anchorUin;
        info.uin = uin;
        info.actiontype = actionType;
        info.subactiontype = subActionType;
        LpReportManager.getInstance().reportToDC01245(info);
    }
}
