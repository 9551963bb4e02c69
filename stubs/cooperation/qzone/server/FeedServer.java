// Stand-in for the feed server's friend feeds and their write commands (cooperation.qzone.server.FeedServer): keeps the feeds it was given, newest first, answers them a page at a time (the special-care list: only those of whom the asker cares for; the hot list: the feeds liked or commented, most first; the relation list: the likes, comments and visits others left the asker, newest first, each titled), records who likes each feed (each asker is told whether it likes it), comments, follows, hidden and reported feeds, pins a feed for its owner, answers a space's months with feeds (its timeline), keeps recommendation reports, deletes feeds and comments for those allowed, and puts forwards on top.
package cooperation.qzone.server;

import NS_MOBILE_EXTRA.mobile_get_share_url_req;
import NS_MOBILE_EXTRA.mobile_get_share_url_rsp;
import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.mobile_detail_req;
import NS_MOBILE_FEEDS.mobile_detail_rsp;
import NS_MOBILE_FEEDS.cell_like;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_title;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.mobile_feeds_req;
import NS_MOBILE_FEEDS.mobile_feeds_rsp;
import NS_MOBILE_FEEDS.mobile_recom_report_req;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;
import NS_MOBILE_OPERATION.operation_addcomment_req;
import NS_MOBILE_OPERATION.operation_addcomment_rsp;
import NS_MOBILE_OPERATION.operation_delcomment_req;
import NS_MOBILE_OPERATION.operation_delugc_req;
import NS_MOBILE_OPERATION.operation_follow_req;
import NS_MOBILE_OPERATION.operation_forward_req;
import NS_MOBILE_OPERATION.operation_hidefeed_req;
import NS_MOBILE_OPERATION.operation_like_req;
import NS_MOBILE_OPERATION.operation_like_rsp;
import NS_MOBILE_OPERATION.operation_report_req;
import NS_MOBILE_OPERATION.operation_settop_req;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedServer {
    public static final int CODE_NO_SUCH_FEED = -4404;
    public static final int CODE_EMPTY_COMMENT = -4405;
    public static final int CODE_NOT_ALLOWED = -4403;
    /** The detail screen tells a deleted feed by this code. */
    public static final int CODE_DELETED = -10650;
    /** The cell_comm feedsattr bit of a pinned feed (the client's CellFeedCommInfo.FEEDS_ATTR_TOP). */
    static final long FEEDS_ATTR_TOP = 0x1000;
    static final int CELL_COMM = 0;
    static final int CELL_USERINFO = 1;
    static final int CELL_TITLE = 3;
    static final int CELL_SUMMARY = 4;
    static final int CELL_COMMENT = 10;
    static final int CELL_LIKE = 11;
    static final int CELL_VIDEO = 7;
    static final int DEFAULT_PAGE = 10;

    private static final ArrayList<single_feed> sFeeds = new ArrayList<single_feed>();
    private static final Map<Long, Set<Long>> sFollowed = new HashMap<Long, Set<Long>>();
    private static final Map<Long, Set<String>> sHiddenFeeds = new HashMap<Long, Set<String>>();
    private static final Map<Long, Set<Long>> sHiddenOwners = new HashMap<Long, Set<Long>>();
    private static final Map<String, List<String>> sReports = new HashMap<String, List<String>>();
    private static final List<mobile_recom_report_req> sRecomReports = new ArrayList<mobile_recom_report_req>();
    /** Who likes each feed, each with when (seconds), first liker first. */
    private static final Map<single_feed, Map<Long, Long>> sLikers = new IdentityHashMap<single_feed, Map<Long, Long>>();
    private static int sCommentSeq;
    private static int sForwardSeq;

    static void install() {
        installOperations();
        QZoneServer.register("getActiveFeeds", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return page(uin, (mobile_feeds_req) req);
            }
        });
        QZoneServer.register("getSpecialActiveFeeds", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return page(uin, (mobile_feeds_req) req, UserInfoServer.specialCares(uin));
            }
        });
        QZoneServer.register("getHotFeeds", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return hot(uin, (mobile_feeds_req) req);
            }
        });
        QZoneServer.register("getRelationFeeds", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return relations(uin, (mobile_feeds_req) req);
            }
        });
        QZoneServer.register("like", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return like(uin, (operation_like_req) req);
            }
        });
        QZoneServer.register("addComment", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return addComment(uin, (operation_addcomment_req) req);
            }
        });
    }

    static void installOperations() {
        QZoneServer.register("delUgc", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                deleteFeed(uin, (operation_delugc_req) req);
                return null;
            }
        });
        QZoneServer.register("batchDelVideo", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                deleteVideos(uin, (NS_MOBILE_VIDEO.batch_del_videos_req) req);
                return null;
            }
        });
        QZoneServer.register("delComment", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                deleteComment(uin, (operation_delcomment_req) req);
                return null;
            }
        });
        QZoneServer.register("getFeedDetail", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return detail(uin, (mobile_detail_req) req);
            }
        });
        QZoneServer.register("getShareUrl", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return shareUrl((mobile_get_share_url_req) req);
            }
        });
        QZoneServer.register("likeComment", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return likeComment(uin, (operation_like_req) req);
            }
        });
        QZoneServer.register("follow", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                follow(uin, (operation_follow_req) req);
                return null;
            }
        });
        QZoneServer.register("hideFeed", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                hide(uin, (operation_hidefeed_req) req);
                return null;
            }
        });
        QZoneServer.register("reportFeed", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                report((operation_report_req) req);
                return null;
            }
        });
        QZoneServer.register("setFeedTop", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                setTop(uin, (operation_settop_req) req);
                return null;
            }
        });
        QZoneServer.register("recomReport", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                synchronized (FeedServer.class) {
                    sRecomReports.add((mobile_recom_report_req) req);
                }
                return null;
            }
        });
        QZoneServer.register("forward", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                forward(uin, (operation_forward_req) req);
                return null;
            }
        });
    }

    /** Puts {@code feed} at the top of the friends' feeds. */
    public static synchronized void publish(single_feed feed) {
        sFeeds.add(0, feed);
    }

    public static synchronized void clear() {
        sFeeds.clear();
        sHiddenFeeds.clear();
        sHiddenOwners.clear();
        sCommentLikes.clear();
        sLikers.clear();
    }

    /** The feed whose ugc key, like key, feed key or cell id is {@code key}, or null. */
    public static synchronized single_feed find(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        for (single_feed feed : sFeeds) {
            cell_comm comm = decode(feed, CELL_COMM, new cell_comm());
            if (comm != null && (key.equals(comm.ugckey) || key.equals(comm.curlikekey) || key.equals(comm.feedskey))) {
                return feed;
            }
            cell_id id = decode(feed, CELL_ID, new cell_id());
            if (id != null && key.equals(id.cellid)) {
                return feed;
            }
        }
        return null;
    }

    /**
     * A refresh answers from the top; a next page (refresh_type 2) from the offset its attach info
     * holds; a timeline page (timeline_time) the feeds at or before that time (get_method 1) from
     * the newest, or the page at or after it (2) nearest to it. A space's list carries its
     * timeline. The feeds {@code uin} hid, and those of owners it hid, are left out; a search (search
     * key) answers the feeds of the space owner (owner_uin) whose words hold the key; another's space
     * (a home page, its moods: owner_uin names someone else) answers that owner's feeds only. A list
     * asked with one's own uin as owner (every list, the friends' feed too) answers all.
     */
    static mobile_feeds_rsp page(long uin, mobile_feeds_req req) {
        return page(uin, req, null);
    }

    /** As {@link #page(long, mobile_feeds_req)}, only the feeds of {@code owners} when they are given (the special-care list). */
    static synchronized mobile_feeds_rsp page(long uin, mobile_feeds_req req, Set<Long> owners) {
        if (req.event_tag != null && req.event_tag.length() > 0) {
            return EventTagServer.page(uin, req);
        }
        if (req.owner_uin != 0 && req.owner_uin != uin) {
            VisitorServer.recordVisit(req.owner_uin, uin, null);
        }
        ArrayList<single_feed> shown = new ArrayList<single_feed>();
        boolean search = req.search_key != null && req.search_key.length() > 0;
        for (single_feed feed : sFeeds) {
            cell_comm comm = decode(feed, CELL_COMM, new cell_comm());
            boolean hidden = hiddenFrom(uin, feed, comm) || (owners != null && !owners.contains(ownerOf(feed)));
            if (search) {
                cell_summary summary = decode(feed, CELL_SUMMARY, new cell_summary());
                hidden |= ownerOf(feed) != req.owner_uin || summary == null || summary.summary == null || !summary.summary.contains(req.search_key);
            } else if (req.owner_uin != 0 && req.owner_uin != uin) {
                hidden |= ownerOf(feed) != req.owner_uin;
            }
            if (req.timeline_time > 0) {
                long time = comm == null ? 0 : comm.time;
                hidden |= req.get_method == 2 ? time < req.timeline_time : time > req.timeline_time;
            }
            if (!hidden) {
                shown.add(feed);
            }
        }
        int from = offset(req.refresh_type, req.attach_info, shown.size());
        if (req.timeline_time > 0) {
            from = req.get_method == 2 ? Math.max(0, shown.size() - (req.count > 0 ? req.count : DEFAULT_PAGE)) : 0;
        }
        mobile_feeds_rsp rsp = answer(uin, shown, from, req.count);
        if (req.owner_uin != 0 && !search) {
            rsp.timeline = timeline(req.owner_uin);
        }
        return rsp;
    }

    /** The page of {@code shown} from {@code from}, {@code count} feeds at most (0: the default), each as {@code uin} sees it. */
    static mobile_feeds_rsp answer(long uin, List<single_feed> shown, int from, int count) {
        int to = Math.min(from + (count > 0 ? count : DEFAULT_PAGE), shown.size());
        mobile_feeds_rsp rsp = new mobile_feeds_rsp();
        rsp.all_feeds_data = new ArrayList<single_feed>();
        for (single_feed feed : shown.subList(from, to)) {
            rsp.all_feeds_data.add(seenBy(uin, feed));
        }
        rsp.hasmore = to < shown.size() ? 1 : 0;
        rsp.attach_info = String.valueOf(to);
        return rsp;
    }

    /** Where a page starts: a next page (refresh type 2) after the offset its attach info holds, any other at the top. */
    static int offset(int refreshType, String attachInfo, int size) {
        if (refreshType == 2 && attachInfo != null && attachInfo.length() > 0) {
            try {
                return Math.min(Integer.parseInt(attachInfo), size);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** {@code uin} hid the feed, or every feed of its owner. */
    static boolean hiddenFrom(long uin, single_feed feed, cell_comm comm) {
        Set<String> hiddenFeeds = sHiddenFeeds.get(uin);
        Set<Long> hiddenOwners = sHiddenOwners.get(uin);
        return (hiddenFeeds != null && comm != null && hiddenFeeds.contains(comm.ugckey))
                || (hiddenOwners != null && hiddenOwners.contains(ownerOf(feed)));
    }

    /** {@code feed} as {@code uin} is told it: a copy whose like cell says whether {@code uin} likes it. */
    static single_feed seenBy(long uin, single_feed feed) {
        single_feed copy = new single_feed();
        copy.feedskey = feed.feedskey;
        copy.feedstype = feed.feedstype;
        copy.singlefeed = feed.singlefeed == null ? new HashMap<Integer, byte[]>() : new HashMap<Integer, byte[]>(feed.singlefeed);
        cell_like like = decode(feed, CELL_LIKE, new cell_like());
        if (like != null) {
            like.isliked = likersOf(feed).containsKey(uin) ? 1 : 0;
            copy.singlefeed.put(CELL_LIKE, encode(like));
        }
        return copy;
    }

    private static Map<Long, Long> likersOf(single_feed feed) {
        Map<Long, Long> likers = sLikers.get(feed);
        if (likers == null) {
            likers = new LinkedHashMap<Long, Long>();
            sLikers.put(feed, likers);
        }
        return likers;
    }

    /** How many like and comment {@code feed}. */
    static int interactions(single_feed feed) {
        cell_like like = decode(feed, CELL_LIKE, new cell_like());
        cell_comment comments = decode(feed, CELL_COMMENT, new cell_comment());
        return (like == null ? 0 : like.num) + (comments == null ? 0 : comments.num);
    }

    /** The hot list: the feeds {@code uin} may see that were liked or commented, the most liked and commented first. */
    static synchronized mobile_feeds_rsp hot(long uin, mobile_feeds_req req) {
        ArrayList<single_feed> hot = new ArrayList<single_feed>();
        for (single_feed feed : sFeeds) {
            if (!hiddenFrom(uin, feed, decode(feed, CELL_COMM, new cell_comm())) && interactions(feed) > 0) {
                hot.add(feed);
            }
        }
        Collections.sort(hot, new java.util.Comparator<single_feed>() {
            public int compare(single_feed a, single_feed b) {
                return interactions(b) - interactions(a);
            }
        });
        return answer(uin, hot, offset(req.refresh_type, req.attach_info, hot.size()), req.count);
    }

    /**
     * The relation list: a feed for each like and comment that others left on the feeds of
     * {@code uin}, and for each visit to its space, newest first; each names who did it, says
     * what in its title cell, and shows the feed acted on (a comment: its words).
     */
    static synchronized mobile_feeds_rsp relations(long uin, mobile_feeds_req req) {
        ArrayList<single_feed> relations = new ArrayList<single_feed>();
        for (single_feed feed : sFeeds) {
            if (ownerOf(feed) != uin) {
                continue;
            }
            cell_comm post = decode(feed, CELL_COMM, new cell_comm());
            cell_summary summary = decode(feed, CELL_SUMMARY, new cell_summary());
            String words = summary == null ? "" : summary.summary;
            for (Map.Entry<Long, Long> liker : likersOf(feed).entrySet()) {
                if (liker.getKey() != uin) {
                    relations.add(relation("like_" + feed.feedskey + "_" + liker.getKey(), liker.getKey(), liker.getValue(), "赞了你的动态", words, post));
                }
            }
            for (s_commment comment : comments(feed)) {
                long writer = comment.user == null ? 0 : comment.user.uin;
                if (writer != uin) {
                    relations.add(relation("comment_" + feed.feedskey + "_" + comment.commentid, writer, comment.date, "评论了你的动态", comment.content, post));
                }
            }
        }
        for (NS_MOBILE_MAIN_PAGE.s_user visitor : VisitorServer.visits(uin)) {
            relations.add(relation("visit_" + visitor.uin + "_" + visitor.vtime, visitor.uin, visitor.vtime, "访问了你的空间", "", null));
        }
        Collections.sort(relations, new java.util.Comparator<single_feed>() {
            public int compare(single_feed a, single_feed b) {
                return Long.compare(decode(b, CELL_COMM, new cell_comm()).time, decode(a, CELL_COMM, new cell_comm()).time);
            }
        });
        return answer(uin, relations, offset(req.refresh_type, req.attach_info, relations.size()), req.count);
    }

    /** A relation feed: {@code actor} did {@code title} at {@code time} (seconds) to {@code post} (none for a visit). */
    static single_feed relation(String key, long actor, long time, String title, String words, cell_comm post) {
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.time = time;
        if (post != null) {
            comm.appid = post.appid;
            comm.ugckey = post.ugckey;
            comm.curlikekey = post.curlikekey;
        }
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = actor;
        String nickname = UserInfoServer.nickname(actor);
        user.user.nickname = nickname == null ? String.valueOf(actor) : nickname;
        cell_title cellTitle = new cell_title();
        cellTitle.title = title;
        cell_summary summary = new cell_summary();
        summary.summary = words == null ? "" : words;
        single_feed feed = new single_feed();
        feed.feedskey = key;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(CELL_COMM, encode(comm));
        feed.singlefeed.put(CELL_USERINFO, encode(user));
        feed.singlefeed.put(CELL_TITLE, encode(cellTitle));
        feed.singlefeed.put(CELL_SUMMARY, encode(summary));
        return feed;
    }

    /** The years of {@code owner}'s feeds, each with the months that have feeds, newest first. */
    static Map<Integer, ArrayList<Integer>> timeline(long owner) {
        Map<Integer, ArrayList<Integer>> years = new HashMap<Integer, ArrayList<Integer>>();
        Calendar calendar = Calendar.getInstance();
        for (single_feed feed : sFeeds) {
            cell_comm comm = decode(feed, CELL_COMM, new cell_comm());
            if (comm == null || comm.time <= 0 || ownerOf(feed) != owner) {
                continue;
            }
            calendar.setTimeInMillis(comm.time * 1000);
            ArrayList<Integer> months = years.get(calendar.get(Calendar.YEAR));
            if (months == null) {
                months = new ArrayList<Integer>();
                years.put(calendar.get(Calendar.YEAR), months);
            }
            if (!months.contains(calendar.get(Calendar.MONTH) + 1)) {
                months.add(calendar.get(Calendar.MONTH) + 1);
                Collections.sort(months, Collections.reverseOrder());
            }
        }
        return years;
    }

    /** Action 0 likes, 1 unlikes, for {@code uin} alone; the count moves only when that account's like comes or goes. */
    static synchronized operation_like_rsp like(long uin, operation_like_req req) throws QZoneServer.Failure {
        single_feed feed = find(req.curkey);
        if (feed == null) {
            feed = find(req.unikey);
        }
        if (feed == null) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "动态不存在");
        }
        cell_like like = decode(feed, CELL_LIKE, new cell_like());
        if (like == null) {
            like = new cell_like();
        }
        Map<Long, Long> likers = likersOf(feed);
        boolean changed = req.action == 0 ? !likers.containsKey(uin) : likers.containsKey(uin);
        if (changed && req.action == 0) {
            likers.put(uin, System.currentTimeMillis() / 1000);
        } else if (changed) {
            likers.remove(uin);
        }
        if (changed) {
            like.num = Math.max(0, like.num + (req.action == 0 ? 1 : -1));
        }
        feed.singlefeed.put(CELL_LIKE, encode(like));
        operation_like_rsp rsp = new operation_like_rsp();
        rsp.num = like.num;
        return rsp;
    }

    static synchronized operation_addcomment_rsp addComment(long uin, operation_addcomment_req req) throws QZoneServer.Failure {
        single_feed feed = find(req.ugckey);
        if (feed == null) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "动态不存在");
        }
        if (req.content == null || req.content.trim().length() == 0) {
            throw new QZoneServer.Failure(CODE_EMPTY_COMMENT, "评论内容为空");
        }
        cell_comment comments = decode(feed, CELL_COMMENT, new cell_comment());
        if (comments == null) {
            comments = new cell_comment();
        }
        if (comments.comments == null) {
            comments.comments = new ArrayList<s_commment>();
        }
        s_commment comment = new s_commment();
        comment.commentid = "c" + (++sCommentSeq);
        comment.user = new s_user();
        comment.user.uin = uin;
        comment.content = req.content;
        comment.date = System.currentTimeMillis() / 1000;
        comments.comments.add(comment);
        comments.num++;
        feed.singlefeed.put(CELL_COMMENT, encode(comments));
        operation_addcomment_rsp rsp = new operation_addcomment_rsp();
        rsp.commentid = comment.commentid;
        rsp.num = comments.num;
        return rsp;
    }

    /** Only the feed's owner deletes it. */
    static synchronized void deleteFeed(long uin, operation_delugc_req req) throws QZoneServer.Failure {
        single_feed feed = find(req.ugckey);
        if (feed == null) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "动态不存在");
        }
        if (ownerOf(feed) != uin) {
            throw new QZoneServer.Failure(CODE_NOT_ALLOWED, "只能删除自己的动态");
        }
        sFeeds.remove(feed);
    }

    /** The video feeds of {@code uin} showing one of the videos go; none may go of another's. */
    static synchronized void deleteVideos(long uin, NS_MOBILE_VIDEO.batch_del_videos_req req) throws QZoneServer.Failure {
        if (req.uin != uin) {
            throw new QZoneServer.Failure(CODE_NOT_ALLOWED, "只能删除自己的视频");
        }
        ArrayList<single_feed> gone = new ArrayList<single_feed>();
        for (single_feed feed : sFeeds) {
            NS_MOBILE_FEEDS.cell_video video = decode(feed, CELL_VIDEO, new NS_MOBILE_FEEDS.cell_video());
            if (video != null && req.vids != null && req.vids.contains(video.videoid) && ownerOf(feed) == uin) {
                gone.add(feed);
            }
        }
        if (gone.isEmpty()) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "视频不存在");
        }
        sFeeds.removeAll(gone);
    }

    /** A comment goes when its writer or the feed's owner deletes it. */
    static synchronized void deleteComment(long uin, operation_delcomment_req req) throws QZoneServer.Failure {
        single_feed feed = find(req.ugckey);
        cell_comment comments = feed == null ? null : decode(feed, CELL_COMMENT, new cell_comment());
        if (comments == null || comments.comments == null) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "评论不存在");
        }
        for (Iterator<s_commment> it = comments.comments.iterator(); it.hasNext(); ) {
            s_commment comment = it.next();
            if (comment.commentid != null && comment.commentid.equals(req.commentid)) {
                if (uin != ownerOf(feed) && (comment.user == null || comment.user.uin != uin)) {
                    throw new QZoneServer.Failure(CODE_NOT_ALLOWED, "不能删除别人的评论");
                }
                it.remove();
                comments.num = Math.max(0, comments.num - 1);
                feed.singlefeed.put(CELL_COMMENT, encode(comments));
                return;
            }
        }
        throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "评论不存在");
    }

    static final int CELL_ID = 2;
    /** A report of a whole space (no feed) is kept under this prefix and the space's uin. */
    public static final String SPACE_REPORT_PREFIX = "space_";
    static final int DEFAULT_COMMENT_PAGE = 20;

    /**
     * One feed's detail: the feed whose cell id (or ugc, like or feed key) is the asked cell, with
     * one page of its comments (refresh_type 2: the page after the attach info, an offset).
     */
    static synchronized mobile_detail_rsp detail(long uin, mobile_detail_req req) throws QZoneServer.Failure {
        single_feed feed = find(req.cellid);
        if (feed == null) {
            throw new QZoneServer.Failure(CODE_DELETED, "该动态已被删除");
        }
        cell_comment comments = decode(feed, CELL_COMMENT, new cell_comment());
        ArrayList<s_commment> all = comments == null || comments.comments == null ? new ArrayList<s_commment>() : comments.comments;
        int from = offset(req.refresh_type, req.attach_info, all.size());
        int to = Math.min(from + (req.count > 0 ? req.count : DEFAULT_COMMENT_PAGE), all.size());
        cell_comment page = new cell_comment();
        page.num = comments == null ? 0 : comments.num;
        page.comments = new ArrayList<s_commment>(all.subList(from, to));
        single_feed answer = seenBy(uin, feed);
        answer.singlefeed.put(CELL_COMMENT, encode(page));
        mobile_detail_rsp rsp = new mobile_detail_rsp();
        rsp.detail_data = answer;
        rsp.hasmore = to < all.size() ? 1 : 0;
        rsp.attach_info = String.valueOf(to);
        return rsp;
    }

    /** The public page of a feed shared outside the space: its owner and ugc key; it may be shared at once (type 2). */
    static synchronized mobile_get_share_url_rsp shareUrl(mobile_get_share_url_req req) throws QZoneServer.Failure {
        single_feed feed = find(req.cellid);
        cell_comm comm = feed == null ? null : decode(feed, CELL_COMM, new cell_comm());
        if (comm == null) {
            throw new QZoneServer.Failure(CODE_DELETED, "该动态已被删除");
        }
        mobile_get_share_url_rsp rsp = new mobile_get_share_url_rsp();
        rsp.url = "http://h5.qzone.qq.com/mqzone/share?uin=" + ownerOf(feed) + "&ugckey=" + comm.ugckey;
        rsp.share_out_type = 2;
        return rsp;
    }

    /** A comment's likers (key: ugc key / comment id). */
    private static final Map<String, Set<Long>> sCommentLikes = new HashMap<String, Set<Long>>();

    /** Action 0 likes comment {@code unikey} of feed {@code curkey}, 1 unlikes it; answers how many like it. */
    static synchronized operation_like_rsp likeComment(long uin, operation_like_req req) throws QZoneServer.Failure {
        single_feed feed = find(req.curkey);
        cell_comment comments = feed == null ? null : decode(feed, CELL_COMMENT, new cell_comment());
        boolean found = false;
        if (comments != null && comments.comments != null) {
            for (s_commment comment : comments.comments) {
                found |= comment.commentid != null && comment.commentid.equals(req.unikey);
            }
        }
        if (!found) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "评论不存在");
        }
        String key = req.curkey + "/" + req.unikey;
        Set<Long> likers = sCommentLikes.get(key);
        if (likers == null) {
            likers = new HashSet<Long>();
            sCommentLikes.put(key, likers);
        }
        if (req.action == 0) {
            likers.add(uin);
        } else {
            likers.remove(uin);
        }
        operation_like_rsp rsp = new operation_like_rsp();
        rsp.num = likers.size();
        return rsp;
    }

    /** Action 1 follows, any other unfollows. */
    static synchronized void follow(long uin, operation_follow_req req) {
        Set<Long> followed = sFollowed.get(uin);
        if (followed == null) {
            followed = new HashSet<Long>();
            sFollowed.put(uin, followed);
        }
        if (req.action == 1) {
            followed.add(req.followuin);
        } else {
            followed.remove(req.followuin);
        }
    }

    /** The owner pins one feed at a time (action 1, it goes to the top) or unpins it (2). */
    static synchronized void setTop(long uin, operation_settop_req req) throws QZoneServer.Failure {
        single_feed feed = find(req.feedkey);
        if (feed == null) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "动态不存在");
        }
        if (ownerOf(feed) != uin) {
            throw new QZoneServer.Failure(CODE_NOT_ALLOWED, "只能置顶自己的动态");
        }
        if (req.action == 1) {
            for (single_feed other : sFeeds) {
                if (other != feed && ownerOf(other) == uin) {
                    markTop(other, false);
                }
            }
            sFeeds.remove(feed);
            sFeeds.add(0, feed);
        }
        markTop(feed, req.action == 1);
    }

    static void markTop(single_feed feed, boolean top) {
        cell_comm comm = decode(feed, CELL_COMM, new cell_comm());
        if (comm == null) {
            return;
        }
        comm.feedsattr = top ? comm.feedsattr | FEEDS_ATTR_TOP : comm.feedsattr & ~FEEDS_ATTR_TOP;
        feed.singlefeed.put(CELL_COMM, encode(comm));
    }

    /** Action 2 hides every feed of the owner from {@code uin}, any other just the feed. */
    static synchronized void hide(long uin, operation_hidefeed_req req) {
        if (req.action == 2) {
            Set<Long> owners = sHiddenOwners.get(uin);
            if (owners == null) {
                owners = new HashSet<Long>();
                sHiddenOwners.put(uin, owners);
            }
            owners.add(req.owneruin);
        } else {
            Set<String> feeds = sHiddenFeeds.get(uin);
            if (feeds == null) {
                feeds = new HashSet<String>();
                sHiddenFeeds.put(uin, feeds);
            }
            feeds.add(req.ugckey);
        }
    }

    static synchronized void report(operation_report_req req) throws QZoneServer.Failure {
        boolean space = req.ugckey == null || req.ugckey.length() == 0;
        if (space ? req.owneruin == 0 : find(req.ugckey) == null) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "动态不存在");
        }
        String key = space ? SPACE_REPORT_PREFIX + req.owneruin : req.ugckey;
        List<String> reasons = sReports.get(key);
        if (reasons == null) {
            reasons = new ArrayList<String>();
            sReports.put(key, reasons);
        }
        reasons.add(req.reason);
    }

    /** The reasons the feed with {@code ugckey} was reported for. */
    public static synchronized List<String> reports(String ugckey) {
        List<String> reasons = sReports.get(ugckey);
        return reasons == null ? new ArrayList<String>() : new ArrayList<String>(reasons);
    }

    /** How many follow {@code uin}. */
    static synchronized int fansCount(long uin) {
        int count = 0;
        for (Set<Long> followed : sFollowed.values()) {
            if (followed.contains(uin)) {
                count++;
            }
        }
        return count;
    }

    /** How many {@code uin} follows. */
    static synchronized int followCount(long uin) {
        Set<Long> followed = sFollowed.get(uin);
        return followed == null ? 0 : followed.size();
    }

    /** How many feeds of {@code uin} the server holds. */
    static synchronized int feedCount(long uin) {
        int count = 0;
        for (single_feed feed : sFeeds) {
            if (ownerOf(feed) == uin) {
                count++;
            }
        }
        return count;
    }

    public static synchronized boolean isFollowing(long uin, long followuin) {
        Set<Long> followed = sFollowed.get(uin);
        return followed != null && followed.contains(followuin);
    }

    /** A forward is a new feed of the forwarder, with the words, at the top of the feeds. */
    static synchronized void forward(long uin, operation_forward_req req) throws QZoneServer.Failure {
        if (find(req.ugckey) == null) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_FEED, "动态不存在");
        }
        String key = "fwd_" + (++sForwardSeq);
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = key;
        comm.curlikekey = "like_" + key;
        comm.appid = req.appid;
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = uin;
        cell_summary summary = new cell_summary();
        summary.summary = req.content;
        single_feed feed = new single_feed();
        feed.feedskey = key;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(CELL_COMM, encode(comm));
        feed.singlefeed.put(CELL_USERINFO, encode(user));
        feed.singlefeed.put(CELL_SUMMARY, encode(summary));
        publish(feed);
    }

    static long ownerOf(single_feed feed) {
        cell_userinfo user = decode(feed, CELL_USERINFO, new cell_userinfo());
        return user == null || user.user == null ? 0 : user.user.uin;
    }

    /** The feeds the server holds, newest first. */
    public static synchronized List<single_feed> feeds() {
        return new ArrayList<single_feed>(sFeeds);
    }

    /** The comments {@code feed} holds, oldest first. */
    public static synchronized List<s_commment> comments(single_feed feed) {
        cell_comment comments = decode(feed, CELL_COMMENT, new cell_comment());
        return comments == null || comments.comments == null ? new ArrayList<s_commment>() : comments.comments;
    }

    /** The like cell of {@code feed}, or null before any like. */
    public static synchronized cell_like likeOf(single_feed feed) {
        return decode(feed, CELL_LIKE, new cell_like());
    }

    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    static <T extends JceStruct> T decode(single_feed feed, int cell, T struct) {
        byte[] bytes = feed.singlefeed == null ? null : feed.singlefeed.get(cell);
        if (bytes == null) {
            return null;
        }
        JceInputStream in = new JceInputStream(bytes);
        in.setServerEncoding("utf8");
        struct.readFrom(in);
        return struct;
    }
}
