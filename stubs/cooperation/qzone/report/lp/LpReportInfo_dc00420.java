// Stand-in for the feed plug-in's push report row (cooperation.qzone.report.lp.LpReportInfo_dc00420): an action with its counts, handed to LpReportManager.
package cooperation.qzone.report.lp;

public class LpReportInfo_dc00420 {
    public int actiontype;
    public int subactiontype;
    public String reserves;
    public String info;
    public int count;

    public static void report(int actionType, int subActionType, String reserves, String info, int count) {
        LpReportInfo_dc00420 row = new LpReportInfo_dc00420();
        row.actiontype = actionType;
        row.subactiontype = subActionType;
        row.reserves = reserves;
        row.info = info;
        row.count = count;
        LpReportManager.getInstance().reportToDC00420(row);
    }
}
