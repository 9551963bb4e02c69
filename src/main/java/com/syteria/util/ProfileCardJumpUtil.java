package com.syteria.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.ProfileActivity;

/**
 * Opens the host's profile card of a space's owner from the space's home page: {@code type} is how
 * the host knows the owner (friend, stranger, ...), {@code entryType} where the home page was opened
 * from.
 */
public class ProfileCardJumpUtil {
    public static void jumpProfileCardFromUserHome(Context context, long uin, String nickName, int type, int entryType) {
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(String.valueOf(uin), type);
        allInOne.entryType = entryType;
        Intent intent = ProfileActivity.buildProfileIntent(context, allInOne);
        intent.putExtra("nickname", nickName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
