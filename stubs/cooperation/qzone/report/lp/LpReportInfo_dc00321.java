// Stand-in for the feed plug-in's video report row (cooperation.qzone.report.lp.LpReportInfo_dc00321):
// an action, its sub-action and detail, handed to LpReportManager.
package cooperation.qzone.report.lp;

import java.util.Map;

public class LpReportInfo_dc00321 {
    public int actiontype;
    public int subactiontype;
    public int reserves;
    public String reserves2;
    public Map<String, String> extraInfo;

    public static void report(int actionType, int subActionType, int reserves) {
        report(actionType, subActionType, reserves, false, false);
    }

    public static void report(int actionType, int subActionType, int reserves, boolean realTime, boolean merge) {
        LpReportInfo_dc00321 info = new LpReportInfo_dc00321();
        info.actiontype = actionType;
        info.subactiontype = subActionType;
        info.reserves = reserves;
        LpReportManager.getInstance().reportToDC00321(info, realTime, merge);
    }

    public static void report(int actionType, int subActionType, int reserves, Map<String, String> extraInfo) {
        LpReportInfo_dc00321 info = new LpReportInfo_dc00321();
        info.actiontype = actionType;
        info.subactiontype = subActionType;
        info.reserves = reserves;
        info.extraInfo = extraInfo;
        LpReportManager.getInstance().reportToDC00321(info, false, false);
    }
}
