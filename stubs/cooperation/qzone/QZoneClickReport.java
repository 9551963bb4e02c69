// Stand-in for the feed plug-in's click report (cooperation.qzone.QZoneClickReport): a click's report row; the callers fill none and send none.
package cooperation.qzone;

public class QZoneClickReport {
    public static class ReportInfo {
        public String actionType;
        public String subactionType;
        public String reserves;
    }
}
