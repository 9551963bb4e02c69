package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;

public class CellLikeInfo {
    public String displayStr;

    public boolean isLiked;

    /** One user who liked the feed, how, and the custom praise shown. */
    public static class LikeMan {
        public User user;
        public int superLike;
        public CustomPraiseData customPraiseData;

        public LikeMan() {
        }

        public LikeMan(User user, int superLike, CustomPraiseData customPraiseData) {
            this.user = user;
            this.superLike = superLike;
            this.customPraiseData = customPraiseData;
        }
    }

    public ArrayList<LikeMan> likeMans;

    public int likeNum;

    public String unikey;
}
