/*
 * Holds a feed's like state: the liked flag, the like count, the list of LikeMan entries, and the
 * derived display string with its key. calculateDisplayStr builds displayStr from likeMans and
 * likeNum and records the feed key in unikey. It must therefore run after the list and count are
 * filled, and again whenever they change.
 */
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
        /**
         * Passed to NickUtil.buildLikeNicknameString together with the user's uin and nickname.
         */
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

    @NeedParcel
    public boolean stateChanged;

    /**
     * The praise line's text from the users who liked ("A、B等N人觉得很赞"), kept under the feed's
     * key.
     */
    public void calculateDisplayStr(String feedsKey, boolean isQbossPurchaseFeeds) {
        StringBuilder text = new StringBuilder();
        int shown = 0;
        if (likeMans != null) {
            for (LikeMan man : likeMans) {
                // Null entries and entries with a null user are skipped and do not add to shown.
                if (man == null || man.user == null) {
                    continue;
                }
                // The separator goes before every name except the first.
                if (shown > 0) {
                    text.append('、');
                }
                // The fourth argument is always null here.
                text.append(com.syteria.proxy.feedcomponent.util.NickUtil.buildLikeNicknameString(man.user.uin, man.user.nickName, man.superLike, null));
                shown++;
            }
        }
        // If no name could be shown, the result is an empty string even when likeNum is above
        // zero.
        if (shown == 0) {
            displayStr = "";
        } else {
            // Trace: if the builder returns A and B, likeNum 5 gives "A、B等5人觉得很赞". With likeNum 2,
            // which is not above shown, the count part is dropped, giving "A、B觉得很赞".
            text.append(likeNum > shown ? "等" + likeNum + "人" : "").append("觉得很赞");
            displayStr = text.toString();
        }
        // unikey is set on both branches, so it always ends up as the given key.
        unikey = feedsKey;
    }
}
