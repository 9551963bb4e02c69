/*
 * Static converters from the feed protocol's structs to model objects: each returns null for a
 * null source and copies fields one to one. pick chooses a picture of the wanted size from a
 * size-keyed map and falls back to any picture the map holds. Comments build their users through
 * getUser, and pictures and video covers go through getPictureUrl.
 */
package com.syteria.proxy.feedcomponent.util;

import NS_MOBILE_FEEDS.cell_audio;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.s_audio;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;
import NS_MOBILE_FEEDS.s_user;

import com.syteria.proxy.feedcomponent.model.AudioInfo;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;

import java.util.ArrayList;
import java.util.Map;

/**
 * Turns the feed protocol's user, comment, picture, video and voice structs into the feed model.
 * Picture maps are keyed by size: 0 the small picture, 1 the big one, 2 the original.
 */
public class FeedDataConvertHelper {
    public static final int PIC_SMALL = 0;
    public static final int PIC_BIG = 1;
    public static final int PIC_ORIGIN = 2;

    public static User getUser(s_user source) {
        if (source == null) {
            return null;
        }
        User user = new User();
        user.uin = source.uin;
        user.nickName = source.nickname;
        user.logo = source.logo;
        user.from = source.from;
        user.vip = source.vip_flag;
        user.vipLevel = source.vip_level;
        user.isAnnualVip = source.is_annual_vip;
        return user;
    }

    public static Comment getComment(s_commment source, String feedKey) {
        if (source == null) {
            return null;
        }
        Comment comment = new Comment();
        comment.commentid = source.commentid;
        // The key joins the feed key and the comment id with an underscore: feed key abc and
        // comment id 12 give abc_12.
        comment.uniKey = feedKey + "_" + source.commentid;
        comment.user = getUser(source.user);
        comment.comment = source.content;
        comment.time = source.date;
        return comment;
    }

    public static PictureUrl getPictureUrl(s_picurl source) {
        if (source == null) {
            return null;
        }
        PictureUrl url = new PictureUrl();
        url.url = source.url;
        url.width = source.width;
        url.height = source.height;
        return url;
    }

    private static PictureUrl pick(Map<Integer, s_picurl> urls, int size) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        // The wanted size if present, else the map's first value in iteration order: asking for
        // size 1 of a map that holds only size 0 returns the small picture.
        s_picurl url = urls.get(size);
        return getPictureUrl(url != null ? url : urls.values().iterator().next());
    }

    public static PictureItem getPictureItem(s_picdata source) {
        if (source == null) {
            return null;
        }
        PictureItem item = new PictureItem();
        // currentUrl and bigUrl point to the same object, so a change to one shows in the other.
        item.currentUrl = pick(source.picurl, PIC_BIG);
        item.bigUrl = item.currentUrl;
        // With no original in the map, originUrl falls back to another size too, so it is null
        // only when the map is null or empty.
        item.originUrl = pick(source.picurl, PIC_ORIGIN);
        // The flat url is used only when the map gave nothing; that picture carries no width or
        // height.
        if (item.currentUrl == null && source.url != null && source.url.length() > 0) {
            item.currentUrl = new PictureUrl();
            item.currentUrl.url = source.url;
            item.bigUrl = item.currentUrl;
        }
        item.lloc = source.lloc;
        item.sloc = source.sloc;
        return item;
    }

    public static VideoInfo getVideo(cell_video source) {
        if (source == null) {
            return null;
        }
        VideoInfo video = new VideoInfo();
        video.videoId = source.videoid;
        // A null or empty stream URL leaves videoUrl null, which FeedVideoHelper checks before
        // reading it.
        if (source.videourl != null && source.videourl.length() > 0) {
            video.videoUrl = new VideoUrl();
            video.videoUrl.url = source.videourl;
        }
        video.coverUrl = pick(source.coverurl, PIC_BIG);
        video.currentUrl = video.coverUrl;
        video.videoTime = source.videotime;
        video.width = source.width;
        video.height = source.height;
        return video;
    }

    /** The feed's voices; null for a feed without any. */
    public static ArrayList<AudioInfo> getAudio(cell_audio source) {
        // A missing cell, a missing list or an empty list all give null, never an empty list.
        if (source == null || source.audios == null || source.audios.isEmpty()) {
            return null;
        }
        ArrayList<AudioInfo> audios = new ArrayList<AudioInfo>();
        for (s_audio audio : source.audios) {
            AudioInfo info = new AudioInfo();
            info.audioUrl = audio.audiourl;
            info.audioTime = audio.audiotime;
            audios.add(info);
        }
        return audios;
    }
}
