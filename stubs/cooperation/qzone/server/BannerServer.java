// Stand-in for the feed server's banners of the friends' feed (cooperation.qzone.server.BannerServer): the friends' feed
// answer carries them as its "hostBanner" attribute: the live rooms of the asker's friends that are on (kind 5) and the
// friends' video feeds the feed server holds, one entry a friend, newest first (kind 6).
package cooperation.qzone.server;

import NS_MOBILE_AD_BANNER.MultiBanner;
import NS_MOBILE_AD_BANNER.OneVideoInfo;
import NS_MOBILE_AD_BANNER.QueryADBannerRsp;
import NS_MOBILE_AD_BANNER.QueryADBannerUnit;
import NS_MOBILE_AD_BANNER.VideoBanner;
import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.s_picurl;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BannerServer {
    private static final Map<Long, MultiBanner> sLiveRooms = new LinkedHashMap<Long, MultiBanner>();

    static void install() {
        QZoneServer.registerAttribute("getActiveFeeds", "hostBanner", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return banners(uin);
            }
        });
    }

    /** {@code uin} goes live in room {@code roomid}, {@code viewers} watching. */
    public static synchronized void startLive(long uin, String roomid, String title, String coverurl, int viewers) {
        MultiBanner room = new MultiBanner();
        room.uUin = uin;
        room.roomid = roomid;
        room.summary = title;
        room.coverurl = coverurl;
        room.num = viewers;
        room.schemaurl = "mqzone://arouse/livevideo?roomid=" + roomid + "&uin=" + uin;
        sLiveRooms.put(uin, room);
    }

    public static synchronized void endLive(long uin) {
        sLiveRooms.remove(uin);
    }

    /** The banners for {@code uin}, or null when its friends neither live nor posted videos. */
    static synchronized QueryADBannerRsp banners(long uin) {
        QueryADBannerRsp rsp = new QueryADBannerRsp();
        rsp.vecAdBanner = new ArrayList<QueryADBannerUnit>();
        QueryADBannerUnit live = new QueryADBannerUnit();
        live.eAdType = 5;
        live.description = "好友正在直播";
        live.multibanner = new ArrayList<MultiBanner>();
        for (MultiBanner room : sLiveRooms.values()) {
            if (UserInfoServer.areFriends(uin, room.uUin)) {
                room.strNicks = UserInfoServer.nickname(room.uUin);
                live.multibanner.add(room);
            }
        }
        QueryADBannerUnit videos = new QueryADBannerUnit();
        videos.eAdType = 6;
        videos.videobanners = new ArrayList<VideoBanner>();
        Map<Long, VideoBanner> byFriend = new LinkedHashMap<Long, VideoBanner>();
        for (single_feed feed : FeedServer.feeds()) {
            long owner = FeedServer.ownerOf(feed);
            cell_video video = FeedServer.decode(feed, FeedServer.CELL_VIDEO, new cell_video());
            if (video == null || !UserInfoServer.areFriends(uin, owner)) {
                continue;
            }
            VideoBanner banner = byFriend.get(owner);
            if (banner == null) {
                banner = new VideoBanner();
                banner.uUin = owner;
                banner.nick = UserInfoServer.nickname(owner);
                banner.videos = new ArrayList<OneVideoInfo>();
                byFriend.put(owner, banner);
                videos.videobanners.add(banner);
            }
            banner.videos.add(videoOf(feed, video));
        }
        if (!live.multibanner.isEmpty()) {
            rsp.vecAdBanner.add(live);
        }
        if (!videos.videobanners.isEmpty()) {
            rsp.vecAdBanner.add(videos);
        }
        return rsp.vecAdBanner.isEmpty() ? null : rsp;
    }

    private static OneVideoInfo videoOf(single_feed feed, cell_video video) {
        cell_comm comm = FeedServer.decode(feed, FeedServer.CELL_COMM, new cell_comm());
        NS_MOBILE_FEEDS.cell_like like = FeedServer.likeOf(feed);
        OneVideoInfo info = new OneVideoInfo();
        info.videoid = video.videoid;
        info.videourl = video.videourl;
        info.videotime = video.videotime;
        info.width = video.width;
        info.height = video.height;
        s_picurl cover = video.coverurl == null || video.coverurl.isEmpty() ? null : video.coverurl.values().iterator().next();
        info.coverurl = cover == null ? "" : cover.url;
        info.shuoid = feed.feedskey;
        info.ugckey = comm == null ? "" : comm.ugckey;
        info.likeKey = comm == null ? "" : comm.curlikekey;
        info.createtime = comm == null ? 0 : comm.time;
        info.likeNum = like == null ? 0 : like.num;
        info.commentCount = FeedServer.comments(feed).size();
        return info;
    }

    public static synchronized void clear() {
        sLiveRooms.clear();
    }
}
