package com.syteria.homepage.business.model;

import java.util.ArrayList;

public class BusinessUserInfoData {
    public String birthdayList;

    public int blogCount;

    public int comVipType;

    public int fansCount;

    public int followCount;

    public int gender;

    public boolean isBothFriend;

    public boolean isCertification;

    /** The account keeps this user out of its feed (it hid the user's feeds). */
    public boolean isExcluded;

    public boolean isFollowed;

    public boolean isFriend;

    public boolean isHostFollowGrayUsr;

    public boolean isOpenFollow;

    public boolean isRecipientYellowBanner;

    public boolean isReverseBlack;

    public boolean isSpecialCare;

    public boolean isVip;

    public boolean isVisitorFollowGrayUsr;

    public int loopPlaybackType;

    public int messageCount;

    public String name;

    public boolean needShowSummaryInfo;

    public String nickName;

    public String personalizedYellowVipUrl;

    public int photoCount;

    public int playMode;

    public ArrayList<String> questionList;

    public String qzoneName;

    public int relationShip;

    public int relationShipMsg;

    public int shuoshuoCount;

    public long uin;

    public int visitorCount;

    public int wifiAutoPlayFlag;

    public int yellowDiamondCount;

    public static void decodeBGVoiceData(BusinessUserInfoData arg0, byte[] arg1) {
    }
}
