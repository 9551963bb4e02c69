// Stand-in for the feed server's event tags (cooperation.qzone.server.EventTagServer): keeps the tags posts carry and who joined each, and answers the recommended tags.
package cooperation.qzone.server;

import NS_MOBILE_FEEDS.mobile_event_tags_req;
import NS_MOBILE_FEEDS.mobile_event_tags_rsp;
import NS_MOBILE_FEEDS.s_event_tag;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventTagServer {
    private static class Tag {
        final s_event_tag tag = new s_event_tag();
        final Set<Long> joined = new LinkedHashSet<Long>();
    }

    /** Tags by title, the most recently used last. */
    private static final Map<String, Tag> sTags = new LinkedHashMap<String, Tag>();

    static void install() {
        QZoneServer.register("getEventTags", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return recommend(((mobile_event_tags_req) req).count);
            }
        });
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
