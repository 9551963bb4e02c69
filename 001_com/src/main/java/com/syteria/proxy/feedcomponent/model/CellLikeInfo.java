package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellLikeInfo implements SmartParcelable {
    @NeedParcel
    public String displayStr;

    @NeedParcel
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

    @NeedParcel
    public int likeNum;

    @NeedParcel
    public String unikey;
}
