// Stand-in for the feed plug-in's local-city report row (cooperation.qzone.report.lp.LpReportInfo_DC01691): an action on a nearby feed (its category, owner, key, content type and place), handed to LpReportManager.
package cooperation.qzone.report.lp;

public class LpReportInfo_DC01691 {
    public int actiontype;
    public int contentCategory;
    public int subactiontype;
    public long ownerUin;
    public String ugckey;
    public int contentType;
    public String latitude;
    public String longitude;

    public LpReportInfo_DC01691(int actiontype, int contentCategory, int subactiontype, long ownerUin, String ugckey,
            int contentType, String latitude, String longitude) {
        this.actiontype = actiontype;
        this.contentCategory = contentCategory;
        this.subactiontype = subactiontype;
        this.ownerUin = ownerUin;
        this.ugckey = ugckey;
        this.contentType = contentType;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
