// Stand-in for the host's LpReportManager (cooperation.qzone.report.lp.LpReportManager).
package cooperation.qzone.report.lp;

public class LpReportManager {
}
