// Stand-in for the feed server's moods (cooperation.qzone.server.MoodServer): keeps each account's published moods, puts each at the top of the friends' feeds, hands a mood's event tag to the tag server, and answers a campaign's starting content from the campaigns it was given.
package cooperation.qzone.server;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.mobile_detail_actshuoshuo_req;
import NS_MOBILE_FEEDS.mobile_detail_actshuoshuo_rsp;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;
import NS_MOBILE_OPERATION.operation_publishmood_req;
import NS_MOBILE_OPERATION.operation_publishmood_rsp;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoodServer {
    public static final int CODE_EMPTY_MOOD = -1;
    public static final int CODE_NO_SUCH_CAMPAIGN = -2;

    private static final Map<Long, List<operation_publishmood_req>> sMoods = new HashMap<Long, List<operation_publishmood_req>>();
    private static final Map<String, mobile_detail_actshuoshuo_rsp> sCampaigns = new HashMap<String, mobile_detail_actshuoshuo_rsp>();
    private static int sCount;

    static void install() {
        QZoneServer.register("publishmood", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return publish(uin, (operation_publishmood_req) req);
            }
        });
        QZoneServer.register("getActShuoshuo", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                mobile_detail_actshuoshuo_rsp campaign = campaign(((mobile_detail_actshuoshuo_req) req).id);
                if (campaign == null) {
                    throw new QZoneServer.Failure(CODE_NO_SUCH_CAMPAIGN, "活动不存在");
                }
                return campaign;
            }
        });
    }

    /** Keeps the mood; a mood with neither text nor pictures is refused. The event tag ("uin_time_title") gains this account. */
    static synchronized operation_publishmood_rsp publish(long uin, operation_publishmood_req req) throws QZoneServer.Failure {
        boolean noText = req.content == null || req.content.length() == 0;
        if (noText && (req.pic_urls == null || req.pic_urls.isEmpty())) {
            throw new QZoneServer.Failure(CODE_EMPTY_MOOD, "说说内容为空");
        }
        List<operation_publishmood_req> moods = sMoods.get(uin);
        if (moods == null) {
            moods = new ArrayList<operation_publishmood_req>();
            sMoods.put(uin, moods);
        }
        moods.add(req);
        if (req.event_tag != null) {
            String[] parts = req.event_tag.split("_", 3);
            if (parts.length == 3 && parts[2].length() > 0) {
                EventTagServer.post(uin, parts[2], req.event_tag_pic, System.currentTimeMillis() / 1000);
            }
        }
        operation_publishmood_rsp rsp = new operation_publishmood_rsp();
        rsp.tid = uin + "_" + (++sCount);
        single_feed feed = feed(uin, rsp.tid, req.content);
        FeedServer.publish(feed);
        EventTagServer.addFeed(req.event_tag, feed.feedskey);
        return rsp;
    }

    /** The mood as a feed of the friends' list: its keys, its author and its text. */
    private static single_feed feed(long uin, String tid, String content) {
        cell_comm comm = new cell_comm();
        comm.appid = 311;
        comm.feedskey = "mood_" + tid;
        comm.ugckey = "ugc_mood_" + tid;
        comm.curlikekey = "like_mood_" + tid;
        comm.time = System.currentTimeMillis() / 1000;
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = uin;
        cell_summary summary = new cell_summary();
        summary.summary = content;
        single_feed feed = new single_feed();
        feed.feedskey = comm.feedskey;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, encode(comm));
        feed.singlefeed.put(1, encode(user));
        feed.singlefeed.put(4, encode(summary));
        return feed;
    }

    private static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** The moods {@code uin} published, oldest first. */
    public static synchronized List<operation_publishmood_req> moods(long uin) {
        List<operation_publishmood_req> moods = sMoods.get(uin);
        return moods == null ? new ArrayList<operation_publishmood_req>() : new ArrayList<operation_publishmood_req>(moods);
    }

    /** The campaign {@code id} starts its moods with this content. */
    public static synchronized void putCampaign(String id, mobile_detail_actshuoshuo_rsp content) {
        sCampaigns.put(id, content);
    }

    static synchronized mobile_detail_actshuoshuo_rsp campaign(String id) {
        return sCampaigns.get(id);
    }
}
