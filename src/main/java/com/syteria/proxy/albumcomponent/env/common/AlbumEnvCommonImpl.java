/*
 * Fulfils the album environment contract by handing each call to a host utility: login data, a
 * toast helper, named handler threads, two preference stores, click reporting, the friend and
 * config services, and the video recorder entry point. Most methods are one-line pass-throughs.
 * The ones with logic build intents or bundles for the friend pickers and GIF publishing, turn
 * picker results into QQFriendBriefInfo objects, and fall back to 0 or null when no user info is
 * cached. Several methods cast their Activity or Context argument to a host type, so callers must
 * pass a matching activity.
 */
package com.syteria.proxy.albumcomponent.env.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.config.LocalConfig;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.albumcomponent.model.QQFriendBriefInfo;
import com.syteria.proxy.feedcomponent.adapter.FeedDataNickNameHelper;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.ViewUtils;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.tencent.mobileqq.activity.ForwardFriendListActivity;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.immersive.ImmersiveUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QZoneVideoCommonUtils;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.NetworkState;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumEnvCommonImpl extends AlbumEnvCommon {
    private static final String TAG = "AlbumEnvCommonImpl";

    @Override
    public long getLoginUin() {
        // Reads the login data on every call and keeps no copy here, so it reflects whichever
        // account is current at that moment.
        return LoginData.getInstance().getUin();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showToast(int messageRes) {
        ToastUtil.showToast(messageRes);
    }

    @Override
    public void showToast(String message, int duration) {
        ToastUtil.showToast(message, duration);
    }

    @Override
    public Handler getBackgroundHandler() {
        // Handlers and post targets are looked up by thread name on each call; the background,
        // real-time and normal names used here differ, and checkUserInfo posts to a fourth,
        // business-thread name.
        return QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").getHandler();
    }

    @Override
    public Handler getRealTimeHandler() {
        return QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").getHandler();
    }

    @Override
    public void postOnRealTimeThread(Runnable runnable) {
        QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(runnable);
    }

    @Override
    public void postOnBackGroundThread(Runnable runnable) {
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(runnable);
    }

    @Override
    public void postOnNormalThread(Runnable runnable) {
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(runnable);
    }

    @Override
    public void putLongToMultiProcessSharePreferences(String key, long value) {
        // This is the only write to the multi-process store; the boolean methods below read and
        // write LocalConfig instead.
        LocalMultiProcConfig.putLong(key, value);
    }

    @Override
    public void putBooleanToSharePreferences(String key, boolean value) {
        LocalConfig.putBool(key, value);
    }

    @Override
    public boolean getBooleanToSharePreferences(String key, boolean defValue) {
        return LocalConfig.getBool(key, defValue);
    }

    @Override
    public boolean isSharePreferencesContainsKey(String key) {
        return LocalConfig.contains(key);
    }

    @Override
    public int getScreenWidth() {
        return ViewUtils.getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return ViewUtils.getScreenHeight();
    }

    @Override
    public float getDensity() {
        return ViewUtils.getDensity();
    }

    @Override
    public void report(String actionType, String subActionType, String reserves) {
        ClickReport.report(actionType, subActionType, reserves);
    }

    @Override
    public void report(int type, String reserves, int... ids) {
        ClickReport.report(type, reserves, ids);
    }

    @Override
    public void report(int type, int subType, String hostUin, boolean isAnonymous, String... reserves) {
        ClickReport.report(type, subType, hostUin, isAnonymous, reserves);
    }

    @Override
    public Context getApplicationContext(Activity activity) {
        // Only BaseActivity subclasses are accepted; any other activity, and null, since null
        // fails instanceof, ends in a RuntimeException instead of a returned context.
        if (activity instanceof BaseActivity) {
            return activity.getApplicationContext();
        }
        throw new RuntimeException("AlbumEnvCommonImplgetApplicationContext");
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkState.isNetSupport();
    }

    @Override
    public void gotoSelectFriendsPage(Activity activity, int limitCount, int leastCount, int albumAuthType, int requestCode) {
        // The intent is built from the global application context but started from the given
        // activity, so the picker's result is delivered to that activity's onActivityResult with
        // requestCode.
        Intent intent = new Intent(BaseApplication.getContext(), SelectMemberActivity.class);
        intent.putExtra("param_only_friends", true);
        intent.putExtra("param_min", limitCount);
        intent.putExtra("param_max", leastCount);
        // albumAuthType travels under the same key that gotoSelectSingleFriendsPage uses for it.
        intent.putExtra("key_selected_share_uin", albumAuthType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void gotoSelectSingleFriendsPage(Activity activity, int albumAuthType, int requestCode) {
        Intent intent = new Intent(BaseApplication.getContext(), ForwardFriendListActivity.class);
        intent.putExtra("extra_choose_friend", 3);
        intent.putExtra("key_selected_share_uin", albumAuthType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void checkUserInfo() {
        // Returns at once; the cache check and refresh run later on the business handler thread,
        // so callers cannot count on the login user's info being loaded when this returns.
        QzoneHandlerThreadFactory.getHandlerThread("Business_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                // Refresh the login user's info when it is not cached yet
                if (QzoneFriendService.getInstance().getUserInfo(LoginData.getInstance().getUin()) == null) {
                    QzoneFriendService.getInstance().refreshUserInfo(LoginData.getInstance().getUin(), null);
                }
            }
        });
    }

    @Override
    public ArrayList<QQFriendBriefInfo> getFriendsInfoFromIntent(Intent intent) {
        // Returns null when the intent, its extras or its result_set list is missing, and an empty
        // list when the picker sent an empty set, so callers must handle both outcomes.
        if (intent != null && intent.getExtras() != null) {
            ArrayList<ResultRecord> result = intent.getParcelableArrayListExtra("result_set");
            if (result != null) {
                ArrayList<QQFriendBriefInfo> friendInfoList = new ArrayList();
                Iterator it = result.iterator();
                while (it.hasNext()) {
                    ResultRecord resultRecord = (ResultRecord) it.next();
                    try {
                        // Each record's uin string is parsed to a long, so "10001" becomes 10001L;
                        // a record whose uin is null or not numeric throws, and the empty catch
                        // skips it, so the output can be shorter than the input.
                        friendInfoList.add(new QQFriendBriefInfo(Long.parseLong(resultRecord.uin), resultRecord.name));
                    } catch (Exception e) {
                    }
                }
                return friendInfoList;
            }
        }
        return null;
    }

    @Override
    public int getUserGender(long uid) {
        // Yields 0 when the friend service has no info for uid, so a missing user cannot be told
        // apart from one whose stored gender is 0.
        BusinessUserInfoData data = QzoneFriendService.getInstance().getUserInfo(uid);
        if (data != null) {
            return data.gender;
        }
        return 0;
    }

    @Override
    public String getUserNickname(long uid) {
        // Yields null when no info is known for uid, so callers must check for null before using
        // the nickname.
        BusinessUserInfoData data = QzoneFriendService.getInstance().getUserInfo(uid);
        if (data != null) {
            return data.nickName;
        }
        return null;
    }

    @Override
    public void preloadFriendListFromQQ() {
        FeedDataNickNameHelper.getInstance().getNickNameFromQQ("0");
    }

    @Override
    public void jumpToPersonalMainPage(Activity activity, long uin) {
        // The activity must be a BaseActivity because its current skin id is passed along; any
        // other activity causes a ClassCastException.
        QZoneJumpExternalManager.JumpMainpage(activity, uin, ((BaseActivity) activity).getCurSkinId());
    }

    @Override
    public int getQzoneConfig(String nameSpaceConfig, String name, int set) {
        return QzoneConfig.getInstance().getConfig(nameSpaceConfig, name, set);
    }

    @Override
    public boolean isMQ() {
        // Both answers are fixed, with isMQ always true and isQZ always false, so code that checks
        // them always sees this host as MQ.
        return true;
    }

    @Override
    public boolean isQZ() {
        return false;
    }

    @Override
    public int getStatusBarHeight(Context con) {
        return ImmersiveUtils.getStatusBarHeight(con);
    }

    @Override
    public void LogD(String tag, String msg) {
        QZLog.d(tag, 2, msg);
    }

    @Override
    public void LogI(String tag, String msg) {
        QZLog.i(tag, 1, msg);
    }

    @Override
    public void PublishLocalGifPictureMood(Context con, ArrayList<String> photoPaths, int type) {
        // The copy loop puts a new list into the bundle, so later changes to the caller's list do
        // not change what the recorder receives; a null photoPaths throws NullPointerException
        // here.
        ArrayList<String> gifPhotoPaths = new ArrayList();
        Iterator it = photoPaths.iterator();
        while (it.hasNext()) {
            gifPhotoPaths.add((String) it.next());
        }
        Bundle extras = new Bundle();
        extras.putSerializable("PhotoConst.GIF_PHOTO_PATHS", gifPhotoPaths);
        extras.putInt("PhotoConst.GIF_DELAY", type);
        extras.putString("gif_class_name", "com.syteria.publish.ui.activity.QZonePublishMoodActivity");
        extras.putBoolean("support_edit_video", true);
        extras.putString("feedguideflag", "feedguide");
        // con is cast to Activity for the recorder call, so passing a non-activity context such as
        // the application context throws ClassCastException.
        QZoneVideoCommonUtils.forwardToRecordVideo(LoginData.getInstance().getUin(), (Activity) con, "refer_gif", null, extras);
    }

    @Override
    public void PublishLocalAntishakeGifPictureMood(Context con, ArrayList<String> photoPaths, ArrayList<String> antishakePhotoPaths, int type) {
        // Builds the same bundle as PublishLocalGifPictureMood and then adds the anti-shake
        // entries, with the same Activity cast and null rules.
        ArrayList<String> gifPhotoPaths = new ArrayList();
        Iterator it = photoPaths.iterator();
        while (it.hasNext()) {
            gifPhotoPaths.add((String) it.next());
        }
        Bundle extras = new Bundle();
        extras.putSerializable("PhotoConst.GIF_PHOTO_PATHS", gifPhotoPaths);
        extras.putInt("PhotoConst.GIF_DELAY", type);
        extras.putString("gif_class_name", "com.syteria.publish.ui.activity.QZonePublishMoodActivity");
        extras.putBoolean("support_edit_video", true);
        extras.putString("feedguideflag", "feedguide");
        // Unlike photoPaths, antishakePhotoPaths is put in as given rather than copied first, and
        // it is not checked for null.
        extras.putSerializable("extra_antishake_gif_path_list", antishakePhotoPaths);
        extras.putBoolean("extra_has_antishake", true);
        QZoneVideoCommonUtils.forwardToRecordVideo(LoginData.getInstance().getUin(), (Activity) con, "refer_gif", null, extras);
    }

    @Override
    public boolean canGifAutoPlay() {
        // The answer comes from the feed activity's static check rather than from any setting held
        // by this class.
        return QZoneBaseFeedActivity.canGifAutoPlay();
    }
}
