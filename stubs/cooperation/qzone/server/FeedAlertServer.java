// Stand-in for the feed server's unread counter (cooperation.qzone.server.FeedAlertServer): counts the friends' feeds
// (those of others) newer than the account's last look, from the feeds FeedServer keeps.
package cooperation.qzone.server;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.single_feed;
import NS_UNDEAL_COUNT.mobile_feed_alert_req;
import NS_UNDEAL_COUNT.mobile_feed_alert_rsp;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class FeedAlertServer {
    /** The unread type of the friends' feeds in mapLastGetTime. */
    public static final long TYPE_FRIEND_FEED = 2L;

    static void install() {
        QZoneServer.register("getFeedAlert", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return alert(uin, (mobile_feed_alert_req) req);
            }
        });
    }

    static mobile_feed_alert_rsp alert(long uin, mobile_feed_alert_req req) {
        Long last = req.mapLastGetTime == null ? null : req.mapLastGetTime.get(TYPE_FRIEND_FEED);
        long since = last == null ? 0 : last;
        mobile_feed_alert_rsp rsp = new mobile_feed_alert_rsp();
        rsp.uinList = new ArrayList<Long>();
        for (single_feed feed : FeedServer.feeds()) {
            long owner = FeedServer.ownerOf(feed);
            cell_comm comm = FeedServer.decode(feed, FeedServer.CELL_COMM, new cell_comm());
            if (owner == uin || comm == null || comm.time <= since) {
                continue;
            }
            rsp.newCount++;
            if (!rsp.uinList.contains(owner)) {
                rsp.uinList.add(owner);
            }
        }
        return rsp;
    }
}
