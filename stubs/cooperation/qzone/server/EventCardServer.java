// Stand-in for the photo event server (asy_photo.GetEventCard): names the sets of photos the phone sends, one card a
// set: a set shot on a festival day (FestivalServer's) is that festival's, any other is named by the day it was shot.
package cooperation.qzone.server;

import NS_MOBILE_PHOTO.event_card;
import NS_MOBILE_PHOTO.event_card_req;
import NS_MOBILE_PHOTO.event_card_rsp;
import NS_MOBILE_PHOTO.event_card_type;
import NS_MOBILE_PHOTO.event_group;
import NS_MOBILE_PHOTO.event_photo;
import NS_QZONE_FESTIVAL.FestivalGetReq;
import NS_QZONE_FESTIVAL.FestivalGetReqItem;
import NS_QZONE_FESTIVAL.FestivalGetRspItem;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class EventCardServer {
    /** A set of one day. */
    public static final int TYPE_DAY = 1;
    /** A set of a festival day. */
    public static final int TYPE_FESTIVAL = 10;

    static void install() {
        QZoneServer.register("GetEventCard", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return groups((event_card_req) req);
            }
        });
    }

    static event_card_rsp groups(event_card_req req) {
        event_card_rsp rsp = new event_card_rsp();
        rsp.groups = new ArrayList<event_group>();
        if (req == null || req.cards == null) {
            return rsp;
        }
        for (event_card card : req.cards) {
            long time = shotTime(card);
            if (time <= 0) {
                continue;
            }
            event_card_type type = new event_card_type();
            type.element = new HashMap<String, String>();
            type.type = festivalOf(time) != null ? TYPE_FESTIVAL : TYPE_DAY;
            type.summery = nameOf(time);
            event_group group = new event_group();
            group.groupid = card.cardid;
            group.cards = new ArrayList<event_card>();
            group.cards.add(card);
            group.types = new ArrayList<event_card_type>();
            group.types.add(type);
            rsp.groups.add(group);
        }
        return rsp;
    }

    /** When the card's first photo was shot (seconds), else when it was last changed; 0 if neither is known. */
    private static long shotTime(event_card card) {
        if (card.photos == null || card.photos.isEmpty() || card.photos.get(0) == null) {
            return 0;
        }
        event_photo first = card.photos.get(0);
        return first.shoottime > 0 ? first.shoottime : first.modifytime;
    }

    /** The name of a set shot at {@code time} (seconds): the day's festival, else the day ("12月14日"). */
    public static String nameOf(long time) {
        String festival = festivalOf(time);
        if (festival != null) {
            return festival;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time * 1000);
        return (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日";
    }

    private static String festivalOf(long time) {
        FestivalGetReq asked = new FestivalGetReq();
        asked._vec_items = new ArrayList<FestivalGetReqItem>();
        FestivalGetReqItem item = new FestivalGetReqItem();
        item.time = time;
        asked._vec_items.add(item);
        FestivalGetRspItem answer = FestivalServer.festivals(asked)._vec_festivals.get(0);
        return answer.result_code == 0 ? answer.festival_name : null;
    }
}
