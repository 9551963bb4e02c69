// Stand-in for the feed plug-in's click report row (cooperation.qzone.report.lp.LpReportInfo_pf00064):
// an action, its sub-action and detail, handed to LpReportManager.
package cooperation.qzone.report.lp;

public class LpReportInfo_pf00064 {
    public int actionType;
    public int subactionType;
    public int reserves;
    public String reserves2;
    public long toUin;
    public String appId;
    public String referId;
    public String info;

    public static void report(int actionType, int subActionType) {
        report(actionType, subActionType, 0);
    }

    public static void report(int actionType, int subActionType, int reserves) {
        allReport(actionType, subActionType, reserves);
    }

    public static void allReport(int actionType, int subActionType) {
        allReport(actionType, subActionType, 0);
    }

    public static void allReport(int actionType, int subActionType, int reserves) {
        allReport(actionType, subActionType, reserves, null, null);
    }

    public static void allReport(int actionType, int subActionType, int reserves, String toUin) {
        allReport(actionType, subActionType, reserves, toUin, null);
    }

    public static void allReport(int actionType, int subActionType, int reserves, String toUin, String info) {
        LpReportInfo_pf00064 row = new LpReportInfo_pf00064();
        row.actionType = actionType;
        row.subactionType = subActionType;
        row.reserves = reserves;
        if (toUin != null && !toUin.isEmpty()) {
            try {
                row.toUin = Long.parseLong(toUin);
            } catch (NumberFormatException e) {
                row.toUin = 0;
            }
        }
        row.info = info;
        LpReportManager.getInstance().reportToPF00064(row, false, false);
    }
}
