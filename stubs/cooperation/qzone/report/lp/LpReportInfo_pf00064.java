// Stand-in for the host's LpReportInfo_pf00064 (cooperation.qzone.report.lp.LpReportInfo_pf00064).
package cooperation.qzone.report.lp;

public class LpReportInfo_pf00064 {
}
