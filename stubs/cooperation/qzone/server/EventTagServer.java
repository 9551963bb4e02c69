// Stand-in for the feed server's event tags (cooperation.qzone.server.EventTagServer): keeps the tags posts carry, who joined each and the feeds that joined it, answers the recommended tags and a tag's page (its feeds, public or of friends, with the tag's cover and who joined), and puts a tag page shared into one's space on top of the friends' feeds.
package cooperation.qzone.server;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.mobile_event_tags_req;
import NS_MOBILE_FEEDS.mobile_event_tags_rsp;
import NS_MOBILE_FEEDS.mobile_feeds_req;
import NS_MOBILE_FEEDS.mobile_feeds_rsp;
import NS_MOBILE_FEEDS.s_event_tag;
import NS_MOBILE_FEEDS.s_join_list;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;
import NS_MOBILE_OPERATION.operation_share_req;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventTagServer {
    private static class Tag {
        final s_event_tag tag = new s_event_tag();
        final Set<Long> joined = new LinkedHashSet<Long>();
        /** The feed keys of the posts that joined the tag. */
        final Set<String> feeds = new LinkedHashSet<String>();
    }

    /** The page's operatemask bits: share in one's space (1), share to the chat app (14). */
    static final int OPMASK_SHARE_IN_SPACE = 1;
    static final int OPMASK_SHARE_TO_QQ = 14;
    /** The tag page's address, as the app opens it. */
    static final String PAGE_SCHEME = "mqzone://arouse/eventtagpage?event_tag=";
    static final int RELATION_FRIENDS = 2;

    private static final List<operation_share_req> sShares = new ArrayList<operation_share_req>();
    private static int sShareCount;

    /** Tags by title, the most recently used last. */
    private static final Map<String, Tag> sTags = new LinkedHashMap<String, Tag>();

    static void install() {
        QZoneServer.register("getEventTags", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return recommend(((mobile_event_tags_req) req).count);
            }
        });
        QZoneServer.register("share", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                share((operation_share_req) req);
                return null;
            }
        });
    }

    /** The title a tag key ("uin_time_title", as posts carry it) names, or null. */
    static String titleOf(String key) {
        String[] parts = key == null ? new String[0] : key.split("_", 3);
        return parts.length == 3 && parts[2].length() > 0 ? parts[2] : null;
    }

    /** The feed {@code feedskey} joined the tag its post carried ({@code key}, "uin_time_title"). */
    public static synchronized void addFeed(String key, String feedskey) {
        Tag tag = sTags.get(titleOf(key));
        if (tag != null) {
            tag.feeds.add(feedskey);
        }
    }

    /**
     * A tag's page: its feeds, newest first, a page after the attach info (the offset); with
     * relation type 2 only those of {@code uin} and its friends. The answer carries the tag with its
     * page's address, who joined (the asker first, then the others, three at most) and the bits of
     * what the page may do. An unknown tag has no feeds and no cover.
     */
    static mobile_feeds_rsp page(long uin, mobile_feeds_req req) {
        mobile_feeds_rsp rsp = new mobile_feeds_rsp();
        rsp.all_feeds_data = new ArrayList<single_feed>();
        Set<String> keys;
        synchronized (EventTagServer.class) {
            Tag tag = sTags.get(titleOf(req.event_tag));
            if (tag == null) {
                return rsp;
            }
            keys = new LinkedHashSet<String>(tag.feeds);
            rsp.event_tag = copy(tag.tag);
            rsp.event_tag.share_url = PAGE_SCHEME + req.event_tag;
            rsp.event_tag.share_pic_url = tag.tag.pic_url;
            rsp.join_list = joinList(uin, tag);
            rsp.event_tag_opmask = (1 << OPMASK_SHARE_IN_SPACE) | (1 << OPMASK_SHARE_TO_QQ);
        }
        List<single_feed> shown = new ArrayList<single_feed>();
        for (single_feed feed : FeedServer.feeds()) {
            long owner = FeedServer.ownerOf(feed);
            if (keys.contains(feed.feedskey) && (req.relation_type != RELATION_FRIENDS || owner == uin || UserInfoServer.areFriends(uin, owner))) {
                shown.add(feed);
            }
        }
        int from = 0;
        if (req.refresh_type == 2 && req.attach_info != null && req.attach_info.length() > 0) {
            from = Math.min(Integer.parseInt(req.attach_info), shown.size());
        }
        int to = Math.min(from + (req.count > 0 ? req.count : FeedServer.DEFAULT_PAGE), shown.size());
        rsp.all_feeds_data.addAll(shown.subList(from, to));
        rsp.hasmore = to < shown.size() ? 1 : 0;
        rsp.attach_info = String.valueOf(to);
        return rsp;
    }

    private static s_event_tag copy(s_event_tag tag) {
        s_event_tag copy = new s_event_tag();
        copy.id = tag.id;
        copy.title = tag.title;
        copy.show_txt = tag.show_txt;
        copy.join_desc = tag.join_desc;
        copy.join_truncate_num = tag.join_truncate_num;
        copy.pic_url = tag.pic_url;
        copy.uin = tag.uin;
        copy.time = tag.time;
        return copy;
    }

    private static s_join_list joinList(long uin, Tag tag) {
        s_join_list list = new s_join_list();
        list.num = tag.joined.size();
        list.isjoined = tag.joined.contains(uin) ? 1 : 0;
        list.users = new ArrayList<s_user>();
        List<Long> order = new ArrayList<Long>(tag.joined);
        if (order.remove(uin)) {
            order.add(0, uin);
        }
        for (int i = 0; i < order.size() && i < 3; i++) {
            s_user user = new s_user();
            user.uin = order.get(i);
            String nickname = UserInfoServer.nickname(user.uin);
            user.nickname = nickname == null ? String.valueOf(user.uin) : nickname;
            list.users.add(user);
        }
        list.desc = tag.tag.join_desc;
        return list;
    }

    /** A page shared into the sharer's space: a feed of the sharer with the words, then the page's title and address. */
    static void share(operation_share_req req) {
        int count;
        synchronized (EventTagServer.class) {
            sShares.add(req);
            count = ++sShareCount;
        }
        cell_comm comm = new cell_comm();
        comm.appid = req.appid;
        comm.feedskey = "share_" + req.uin + "_" + count;
        comm.ugckey = "ugc_" + comm.feedskey;
        comm.curlikekey = "like_" + comm.feedskey;
        comm.time = System.currentTimeMillis() / 1000;
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = req.uin;
        cell_summary summary = new cell_summary();
        summary.summary = (req.content == null ? "" : req.content) + " " + req.title + " " + req.url;
        single_feed feed = new single_feed();
        feed.feedskey = comm.feedskey;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(FeedServer.CELL_COMM, FeedServer.encode(comm));
        feed.singlefeed.put(FeedServer.CELL_USERINFO, FeedServer.encode(user));
        feed.singlefeed.put(FeedServer.CELL_SUMMARY, FeedServer.encode(summary));
        FeedServer.publish(feed);
    }

    /** The pages shared into spaces, oldest first. */
    public static synchronized List<operation_share_req> shares() {
        return new ArrayList<operation_share_req>(sShares);
    }

    /** A post of {@code uin} carries the tag {@code title}: the tag is made on its first post. */
    public static synchronized void post(long uin, String title, String picUrl, long time) {
        Tag tag = sTags.remove(title);
        if (tag == null) {
            tag = new Tag();
            tag.tag.id = "tag_" + (sTags.size() + 1) + "_" + time;
            tag.tag.title = title;
            tag.tag.show_txt = title;
            tag.tag.pic_url = picUrl;
            tag.tag.uin = uin;
            tag.tag.time = time;
        }
        tag.joined.add(uin);
        tag.tag.join_desc = tag.joined.size() + "人参与";
        tag.tag.join_truncate_num = String.valueOf(tag.joined.size()).length() + 3;
        sTags.put(title, tag);
    }

    public static synchronized void clear() {
        sTags.clear();
        sShares.clear();
    }

    /** Up to {@code count} tags, the most recently used first. */
    static synchronized mobile_event_tags_rsp recommend(int count) {
        List<Tag> all = new ArrayList<Tag>(sTags.values());
        mobile_event_tags_rsp rsp = new mobile_event_tags_rsp();
        rsp.tags = new ArrayList<s_event_tag>();
        for (int i = all.size() - 1; i >= 0 && rsp.tags.size() < count; i--) {
            rsp.tags.add(all.get(i).tag);
        }
        return rsp;
    }
}
