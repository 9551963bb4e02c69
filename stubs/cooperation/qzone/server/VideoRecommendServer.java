// Stand-in for the feed server's recommended videos (cooperation.qzone.server.VideoRecommendServer): recommends the video feeds the feed server holds after the one being watched, page by page, and tells whether each video is still there to play.
package cooperation.qzone.server;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.single_feed;
import NS_MOBILE_VIDEO.UrlInput;
import NS_MOBILE_VIDEO.UrlRsp;
import NS_MOBILE_VIDEO.check_video_illegal_req;
import NS_MOBILE_VIDEO.check_video_illegal_rsp;
import NS_MOBILE_VIDEO.get_video_float_layer_req;
import NS_MOBILE_VIDEO.get_video_float_layer_rsp;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoRecommendServer {
    public static final int PAGE = 10;
    public static final int CODE_PLAYABLE = 0;
    public static final int CODE_GONE = -1;
    static final int CELL_VIDEO = 7;

    static void install() {
        QZoneServer.register("getRecommVideoList", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return recommend((get_video_float_layer_req) req);
            }
        });
        QZoneServer.register("checkVideoIllegal", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return check((check_video_illegal_req) req);
            }
        });
    }

    /**
     * The video feeds, newest first, leaving out the one being watched (its ugc key); the page
     * starts after the attach info (an offset), or after extend_info "count" videos already shown.
     */
    static get_video_float_layer_rsp recommend(get_video_float_layer_req req) {
        ArrayList<single_feed> videos = new ArrayList<single_feed>();
        for (single_feed feed : FeedServer.feeds()) {
            cell_comm comm = FeedServer.decode(feed, FeedServer.CELL_COMM, new cell_comm());
            boolean watched = comm != null && req.ugckey != null && req.ugckey.length() > 0 && req.ugckey.equals(comm.ugckey);
            if (!watched && FeedServer.decode(feed, CELL_VIDEO, new cell_video()) != null) {
                videos.add(feed);
            }
        }
        int from = offset(req.attach_info);
        if (from == 0 && req.extend_info != null) {
            from = offset(req.extend_info.get("count"));
        }
        from = Math.min(from, videos.size());
        int to = Math.min(from + PAGE, videos.size());
        get_video_float_layer_rsp rsp = new get_video_float_layer_rsp();
        rsp.all_videolist_data = new ArrayList<single_feed>(videos.subList(from, to));
        rsp.hasmore = to < videos.size() ? 1 : 0;
        rsp.attach_info = String.valueOf(to);
        rsp.busi_param = req.busi_param == null ? new HashMap<Integer, String>() : new HashMap<Integer, String>(req.busi_param);
        return rsp;
    }

    /** A video still held in a feed plays; one no feed holds any more is gone. */
    static check_video_illegal_rsp check(check_video_illegal_req req) {
        check_video_illegal_rsp rsp = new check_video_illegal_rsp();
        rsp.video_urls = new HashMap<String, UrlRsp>();
        boolean anyGone = false;
        if (req.video_urls != null) {
            for (UrlInput input : req.video_urls) {
                UrlRsp answer = new UrlRsp();
                answer.code = held(input.url_detail) ? CODE_PLAYABLE : CODE_GONE;
                anyGone |= answer.code != CODE_PLAYABLE;
                rsp.video_urls.put(input.url_detail, answer);
            }
        }
        rsp.illegal_msg = anyGone ? "该视频已被删除" : "";
        return rsp;
    }

    private static boolean held(String videoId) {
        for (single_feed feed : FeedServer.feeds()) {
            cell_video video = FeedServer.decode(feed, CELL_VIDEO, new cell_video());
            if (video != null && video.videoid != null && video.videoid.equals(videoId)) {
                return true;
            }
        }
        return false;
    }

    private static int offset(String value) {
        try {
            return value == null || value.length() == 0 ? 0 : Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
