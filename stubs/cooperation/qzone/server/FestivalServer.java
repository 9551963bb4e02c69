// Stand-in for the feed server's festival service (cooperation.qzone.server.FestivalServer): tells the festival of each
// date asked (a time in seconds, else year, month and day), from the festivals that fall on a fixed day of the year.
package cooperation.qzone.server;

import NS_QZONE_FESTIVAL.FestivalGetReq;
import NS_QZONE_FESTIVAL.FestivalGetReqItem;
import NS_QZONE_FESTIVAL.FestivalGetRsp;
import NS_QZONE_FESTIVAL.FestivalGetRspItem;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Calendar;

public class FestivalServer {
    /** The result code of a date that is no festival. */
    public static final int CODE_NO_FESTIVAL = 1;

    /** Month, day and name of each festival on a fixed day. */
    private static final Object[][] FESTIVALS = {
        { 1, 1, "元旦" }, { 2, 14, "情人节" }, { 3, 8, "妇女节" }, { 5, 1, "劳动节" },
        { 6, 1, "儿童节" }, { 10, 1, "国庆节" }, { 12, 25, "圣诞节" },
    };

    static void install() {
        QZoneServer.register("getBatchFestival", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return festivals((FestivalGetReq) req);
            }
        });
    }

    static FestivalGetRsp festivals(FestivalGetReq req) {
        FestivalGetRsp rsp = new FestivalGetRsp();
        rsp._vec_festivals = new ArrayList<FestivalGetRspItem>();
        if (req._vec_items == null) {
            return rsp;
        }
        for (FestivalGetReqItem asked : req._vec_items) {
            FestivalGetRspItem item = new FestivalGetRspItem();
            item.festival_year = asked.year;
            item.festival_month = asked.month;
            item.festival_mdays = asked.mdays;
            if (asked.time > 0) {
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(asked.time * 1000);
                item.festival_year = day.get(Calendar.YEAR);
                item.festival_month = day.get(Calendar.MONTH) + 1;
                item.festival_mdays = day.get(Calendar.DAY_OF_MONTH);
            }
            item.result_code = CODE_NO_FESTIVAL;
            for (int i = 0; i < FESTIVALS.length; i++) {
                if ((Integer) FESTIVALS[i][0] == item.festival_month && (Integer) FESTIVALS[i][1] == item.festival_mdays) {
                    item.festival_name = (String) FESTIVALS[i][2];
                    item.festival_type = i + 1;
                    item.result_code = 0;
                }
            }
            rsp._vec_festivals.add(item);
        }
        return rsp;
    }
}
