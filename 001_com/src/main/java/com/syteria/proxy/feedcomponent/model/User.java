package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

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
}
