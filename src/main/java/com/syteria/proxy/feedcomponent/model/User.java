/*
 * Holds a feed user's identity, display texts, VIP flags, medal, tags and avatar decoration
 * settings as public fields, each marked NeedParcel. The two show flags are private and can only
 * be read through their getters. Objects are filled through the fields, the two-argument
 * constructor or set.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;
import java.util.ArrayList;

public class User implements SmartParcelable {
    @NeedParcel
    private boolean isCanShowFamousIcon;
    @NeedParcel
    private boolean isCanShowStarVip;

    @NeedParcel
    public int actiontype;

    @NeedParcel
    public String actionurl;

    @NeedParcel
    public String feedAvatarDecorationUrl;

    @NeedParcel
    public int from;

    @NeedParcel
    public int isAnnualVip;

    @NeedParcel
    public int isStarAnnualVip;

    @NeedParcel
    public int isSweetVip;

    @NeedParcel
    public String logo;

    @NeedParcel
    public String nickName;

    @NeedParcel
    public String personalizedYellowVipUrl;

    @NeedParcel
    public int superLike;

    @NeedParcel
    public long uin;

    @NeedParcel
    public int vip;

    @NeedParcel
    public int vipLevel;

    public boolean isCanShowFamousIcon() {
        return isCanShowFamousIcon;
    }

    public boolean isCanShowStarVip() {
        return isCanShowStarVip;
    }

    /**
     * True only when arg0 differs from this user's uin, so passing the user's own uin gives false.
     */
    public boolean isEnableShowIcon(long arg0) {
        return uin != arg0;
    }

    @NeedParcel
    public long avatarDecorationId;

    @NeedParcel
    public int avatarDecorationType;

    @NeedParcel
    public String desuniKey;

    @NeedParcel
    public UserMedal medal;

    @NeedParcel
    public String qzoneDesc;

    @NeedParcel
    public String underNicknameDesc;

    /**
     * Starts at -1, not 0, so a user built without a praise id holds -1 until one is set.
     */
    @NeedParcel
    public int personalizedPassivePraiseId = -1;

    @NeedParcel
    public String personalizedPassivePraiseUrl;

    @NeedParcel
    public String feedAvatarDecorationJumpUrl;

    @NeedParcel
    public int isSafeModeUser;

    @NeedParcel
    public String uid;

    @NeedParcel
    public ArrayList<YYTag> tagInfos;

    /**
     * Overwrites only uin and nickName and leaves every other field as it was.
     */
    public void set(long uin, String nickName) {
        this.uin = uin;
        this.nickName = nickName;
    }

    /** The like type a request sends: a super like keeps its kind when liking, else a plain like (0) or an unlike (1). */
    public static int getLikeType(int superLike, boolean like) {
        if (!like) {
            return 1;
        }
        // A positive superLike is raised by one so it cannot equal 0 or 1. For example, superLike
        // 2 gives 3, and zero or a negative value gives 0.
        return superLike > 0 ? superLike + 1 : 0;
    }

    public User() {
    }

    public User(long uin, String nickName) {
        this.uin = uin;
        this.nickName = nickName;
    }
}
