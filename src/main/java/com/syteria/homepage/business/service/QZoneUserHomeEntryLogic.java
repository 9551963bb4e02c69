/*
 * Static helpers for a home page. The decision methods depend on whether the page's uin differs
 * from the signed-in account and on the cached BusinessUserInfoData, and treat null data as the
 * least-access case. The jump methods build an Intent or a configured web page url and start it
 * from the given Activity. They do nothing on a null activity, except jumpToMessage and
 * permissionSetting, which pass it on as given.
 */
package com.syteria.homepage.business.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.ui.activity.ApplyAccessActivity;
import com.syteria.feed.ui.activity.QzoneMyVisitorTabActivity;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

import android.content.DialogInterface;

import common.config.service.QzoneConfig;

/**
 * What a visitor of a home page may see and do: whose space it is, the relation the space's
 * answer gives (relationShip 1 and 2 open the space to the visitor; 0, 5 and 6 let the visitor
 * ask to be a friend on the page itself), and the jumps of the page's buttons.
 */
public class QZoneUserHomeEntryLogic {
    /** The entry type of a home page opened from the nearby people's profile card. */
    public static final int ENTRY_FROM_NEARBY = 4;
    /** The entry type of a home page opened from a friend's profile card. */
    public static final int ENTRY_FROM_FRIEND_PROFILE = 1;
    /** The profile kinds told to the profile card: one's own, a friend's, a stranger's. */
    public static final int TYPE_SELF = 0;
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_STRANGER = 2;

    /**
     * True for every uin except the signed-in account's, so each check below treats the owner and
     * a visitor apart.
     */
    public static boolean isGuest(long uin) {
        return uin != LoginData.getInstance().getUin();
    }

    /**
     * This check and isCertification are false on one's own page and on null data, whatever the
     * flags say.
     */
    public static boolean isFriend(BusinessUserInfoData data, long uin) {
        return isGuest(uin) && data != null && data.isFriend;
    }

    public static boolean isCertification(BusinessUserInfoData data, long uin) {
        return isGuest(uin) && data != null && data.isCertification;
    }

    /** The owner sees all of his space; a visitor only when the space's answer opens it. */
    public static boolean isCanAceess(long uin, BusinessUserInfoData data) {
        if (!isGuest(uin)) {
            return true;
        }
        // Null data keeps a visitor out.
        return data != null && (data.relationShip == 1 || data.relationShip == 2);
    }

    /** Whether the guest panel already holds the add-friend button (so the bar above stays hidden). */
    public static boolean panelShowAddFriend(long uin, BusinessUserInfoData data) {
        if (!isGuest(uin) || data == null) {
            return false;
        }
        // relationShip 0 also needs isFriend to be false, while 5 and 6 count whatever isFriend
        // says: 0 with isFriend true gives false, 6 with isFriend true gives true.
        return (data.relationShip == 0 && !data.isFriend) || data.relationShip == 5 || data.relationShip == 6;
    }

    /** From the nearby people's card, a visitor who has not talked yet says hello before asking. */
    public static boolean isFromNearBy(int entryType, boolean hasTalk) {
        return entryType == ENTRY_FROM_NEARBY && !hasTalk;
    }

    public static boolean isFromFriendProfileOrNearby(int entryType) {
        return entryType == ENTRY_FROM_FRIEND_PROFILE || entryType == ENTRY_FROM_NEARBY;
    }

    /**
     * One's own page gives TYPE_SELF; otherwise isFriend decides, so null data gives
     * TYPE_STRANGER.
     */
    public static int getType(BusinessUserInfoData data, long uin) {
        if (!isGuest(uin)) {
            return TYPE_SELF;
        }
        return isFriend(data, uin) ? TYPE_FRIEND : TYPE_STRANGER;
    }

    public static void addFriend(Activity activity, long uin, String lastActivityName, int sourceId, int subSourceId) {
        if (activity == null) {
            return;
        }
        // Only the uin, both source ids and the last activity name vary; the other arguments are
        // fixed for every caller.
        Intent intent = AddFriendLogicActivity.createAddFriendIntent(activity, 1, String.valueOf(uin), null, sourceId, subSourceId,
                null, null, null, lastActivityName, null);
        activity.startActivity(intent);
    }

    /** Asks first whether to add the nearby person; yes opens the profile card that was given. */
    public static void showAddFriendDialog(final Activity activity, final long uin, final ProfileActivity.AllInOne allInOne, String title) {
        if (activity == null) {
            return;
        }
        // The positive button opens the given profile card, or falls back to addFriend with fixed
        // source ids when there is none; the negative button only dismisses.
        QQCustomDialog dialog = DialogUtil.createCustomDialog(activity, 230, title, null, "取消", "确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        if (allInOne != null) {
                            ProfileActivity.openProfileCard(activity, allInOne);
                        } else {
                            addFriend(activity, uin, null, 3081, 1);
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                });
        dialog.show();
    }

    public static void applyAccess(Activity activity, long uin, BusinessUserInfoData data, int entryType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ApplyAccessActivity.class);
        intent.putExtra("access_apply_uin", uin);
        // Prefers nickName, falls back to name when nickName is empty, and sends null without
        // data; ApplyAccessActivity then shows the uin instead.
        intent.putExtra("access_apply_nick_name", data == null ? null : (TextUtils.isEmpty(data.nickName) ? data.name : data.nickName));
        intent.putExtra("qzone_entry", entryType);
        // Started for a result, so the caller's onActivityResult gets request code 14 with the uin
        // and the typed reason once the user sends.
        activity.startActivityForResult(intent, 14);
    }

    public static void jumpToMessage(Activity activity, long uin) {
        // The board's page address comes from config, with a built-in template as fallback;
        // replaceWithUin puts the uin in before the scheme manager opens it.
        String url = QzoneConfig.getInstance().getConfig("H5Url", "MessageBoard", "http://h5.qzone.qq.com/message/{uin}?_wv=3&_proxy=1");
        QZoneSchemeManager.handleScheme(QZoneUrlCommUtils.replaceWithUin(url, uin), activity, null);
    }

    /** The visitors of the space open on the visitors' tab, its page asked for the space's owner. */
    public static void jumpToVisitor(Activity activity, long uin, BusinessUserInfoData data) {
        if (activity == null) {
            return;
        }
        // The visitors' page address comes from config the same way, but it opens inside
        // QzoneMyVisitorTabActivity, not through the scheme manager.
        String url = QzoneConfig.getInstance().getConfig("H5Url", "VisitorList", "http://h5.qzone.qq.com/visitor/{uin}?_wv=3&_proxy=1");
        Intent intent = new Intent(activity, QzoneMyVisitorTabActivity.class);
        intent.putExtra(QzoneMyVisitorTabActivity.KEY_VISITORS_URL, QZoneUrlCommUtils.replaceWithUin(url, uin));
        activity.startActivity(intent);
    }

    public static void permissionSetting(Activity activity, long uin) {
        // {UIN} gets the page's uin and {HOST_UIN} the signed-in account's uin string; the
        // resulting url goes straight to the scheme manager.
        String url = QzoneConfig.getInstance().getConfig("H5Url", "FriendSetting", "http://h5.qzone.qq.com/friend/setting/{UIN}/friendsetting?_wv=3&hostuin={HOST_UIN}&qua={qua}&_proxy=1")
                .replace("{UIN}", String.valueOf(uin)).replace("{HOST_UIN}", LoginData.getInstance().getUinString());
        QZoneSchemeManager.handleScheme(url, activity, null);
    }
}
