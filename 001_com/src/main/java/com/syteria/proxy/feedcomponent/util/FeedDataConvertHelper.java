package com.syteria.proxy.feedcomponent.util;

import NS_MOBILE_FEEDS.s_user;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.VideoInfo;

import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_picdata;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.PictureItem;

public class FeedDataConvertHelper {
    public static Comment getComment(s_commment arg0, String arg1) {
        return null;
    }

    public static PictureItem getPictureItem(s_picdata arg0) {
        return null;
    }

    public static User getUser(s_user arg0) {
        return null;
    }

    public static VideoInfo getVideo(cell_video arg0) {
        return null;
    }
}
