package com.syteria.util;

import android.content.Context;
import android.content.Intent;

import com.syteria.homepage.business.service.QZoneUserHomeEntryLogic;
import com.tencent.mobileqq.activity.ProfileActivity;

/**
 * Opens the host's profile card of a space's owner from the plug-in's screens.
 */
public class ProfileCardJumpUtil {
    /** The card's kinds (AllInOne.pa) for oneself, a friend and a stranger. */
    public static final int PA_SELF = 0;
    public static final int PA_FRIEND = 1;
    public static final int PA_STRANGER = 19;

    /**
     * The card of {@code uin} from its home page; {@code type} is the home page's tie with the
     * owner (QZoneUserHomeEntryLogic TYPE_SELF, TYPE_FRIEND, TYPE_STRANGER), {@code entryType} how
     * the home page was entered.
     */
    public static void jumpProfileCardFromUserHome(Context context, long uin, String nickname, int type, int entryType) {
        if (context == null || uin <= 0) {
            return;
        }
        int pa = type == QZoneUserHomeEntryLogic.TYPE_SELF ? PA_SELF : type == QZoneUserHomeEntryLogic.TYPE_FRIEND ? PA_FRIEND : PA_STRANGER;
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(String.valueOf(uin), pa);
        allInOne.entryType = entryType;
        Intent intent = ProfileActivity.buildProfileIntent(context, allInOne);
        if (nickname != null) {
            intent.putExtra("nickname", nickname);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
