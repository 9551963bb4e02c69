package com.syteria.proxy.feedcomponent.model;

public class User {
    private boolean isCanShowFamousIcon;
    private boolean isCanShowStarVip;

    public int actiontype;

    public String actionurl;

    public String feedAvatarDecorationUrl;

    public int from;

    public int isAnnualVip;

    public int isStarAnnualVip;

    public int isSweetVip;

    public String logo;

    public String nickName;

    public String personalizedYellowVipUrl;

    public int superLike;

    public long uin;

    public int vip;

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

    public long avatarDecorationId;

    public int avatarDecorationType;

    public String desuniKey;

    public UserMedal medal;

    public String qzoneDesc;

    public String underNicknameDesc;
}
