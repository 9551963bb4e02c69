/*
 * Holds what a home page shows about one space's owner, as plain public fields. QzoneFriendService
 * fills most of them from the getMainPage answer and caches the object by uin; screens read it and
 * sometimes change it in place.
 */
package com.syteria.homepage.business.model;

import com.syteria.album.business.model.RedInfo;

import java.util.ArrayList;

public class BusinessUserInfoData {
    /** The birthday gifts the owner was given, shown in turn in the home page's gift bar. */
    public ArrayList<RedInfo> birthdayList;

    /** The owner's background music as the music server gave it (empty: none set). */
    public byte[] bgVoiceData;

    /** The owner's lovers' space and campus space pages (empty: none). */
    public String loverZoneUrl;

    public String campusZoneUrl;

    public int blogCount;

    public int comVipType;

    public int fansCount;

    public int followCount;

    public int gender;

    /**
     * Filled from the same answer flag as isFriend when built from getMainPage;
     * QZoneUserHomeEntryLogic reads isFriend.
     */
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

    /**
     * Also changed in place after a successful special care request, without a new getMainPage
     * fetch.
     */
    public boolean isSpecialCare;

    public boolean isVip;

    public boolean isVisitorFollowGrayUsr;

    public int loopPlaybackType;

    public int messageCount;

    /**
     * Gets the same nickname as nickName from getMainPage; applyAccess uses name only when
     * nickName is empty.
     */
    public String name;

    public boolean needShowSummaryInfo;

    public String nickName;

    public String personalizedYellowVipUrl;

    public int photoCount;

    public int playMode;

    public ArrayList<String> questionList;

    public String qzoneName;

    /**
     * Read by QZoneUserHomeEntryLogic: 1 or 2 lets a guest see the space; 0 (when not a friend), 5
     * or 6 puts add-friend in the guest panel.
     */
    public int relationShip;

    public int relationShipMsg;

    public int shuoshuoCount;

    /**
     * Key of QzoneFriendService's cache; FriendshipWidget shows nothing unless it matches the uin
     * it is asked about.
     */
    public long uin;

    public int visitorCount;

    public int wifiAutoPlayFlag;

    public int yellowDiamondCount;

    /** Keeps the owner's background music from the music server's answer; false when there is none. */
    public static boolean decodeBGVoiceData(BusinessUserInfoData data, byte[] bgVoice) {
        if (data == null || bgVoice == null || bgVoice.length == 0) {
            return false;
        }
        // The array itself is kept, not a copy, and on false the field is left unchanged.
        data.bgVoiceData = bgVoice;
        return true;
    }
}
