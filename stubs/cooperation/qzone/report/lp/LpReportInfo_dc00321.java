// Stand-in for the host's LpReportInfo_dc00321 (cooperation.qzone.report.lp.LpReportInfo_dc00321).
package cooperation.qzone.report.lp;

public class LpReportInfo_dc00321 {
}
