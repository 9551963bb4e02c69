// Stand-in for the host's door into the feed plug-in (cooperation.qzone.QZoneHelper): opens the
// plug-in's screens by class name with the extras they read, holds the signed-in user's info,
// and answers the device and video limits from the settings (defaults as below).
package cooperation.qzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import com.tencent.qphone.base.util.QLog;

import common.config.service.QzoneConfig;
import cooperation.qzone.model.BaseBusinessAlbumInfo;

public class QZoneHelper {
    private static final String TAG = "QZoneHelper";
    static final String PHOTO_LIST_ACTIVITY = "com.syteria.album.ui.activity.QZonePersonalPhotoListActivity";
    static final String ALBUM_ACTIVITY = "com.syteria.album.ui.activity.QZonePersonalAlbumActivity";

    /** The group album is not part of this plug-in's screens here: nothing is opened. */
    public static void forwardToQunAlbum(Activity activity, String uin, String qunId, String qunName, boolean fromAio, int requestCode) {
        QLog.i(TAG, QLog.CLR, "forwardToQunAlbum: no group album screen, qunId=" + qunId);
    }

    /** Opens an album's photo list (the personal album screens read these extras); the owner's videos (album type 10) are the album page's video tab. */
    public static void b(Activity activity, UserInfo userInfo, BaseBusinessAlbumInfo albumInfo, int requestCode, String refer) {
        Intent intent = new Intent();
        intent.putExtra("key_album_id", albumInfo.mAlbumId);
        intent.putExtra("key_album_name", albumInfo.mTitle);
        intent.putExtra("key_album_owner_uin", albumInfo.mUin);
        intent.putExtra("key_album_anonymity", albumInfo.mAnonymity);
        intent.putExtra("key_album_type", albumInfo.mAlbumType);
        intent.putExtra("key_album_refer", refer);
        intent.putExtra("refer", refer);
        intent.putExtra("qzone_uin", userInfo.QPL);
        if (albumInfo.mAlbumType == 10) {
            startFeedScreen(activity, ALBUM_ACTIVITY, intent.putExtra("key_selected_tab", 2), requestCode);
            return;
        }
        startFeedScreen(activity, PHOTO_LIST_ACTIVITY, intent, requestCode);
    }

    static void startFeedScreen(Activity activity, String className, Intent intent, int requestCode) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            QLog.w(TAG, QLog.CLR, "screen not in this build: " + className);
            return;
        }
        intent.setClassName(activity, className);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The feed plug-in's video upload service is not in this build: nothing is bound. */
    public static boolean bindRemoteVideoService(Context context, String uin, ServiceConnection connection) {
        QLog.i(TAG, QLog.CLR, "bindRemoteVideoService: no video service for " + uin);
        return false;
    }

    public static boolean canPlayGif() {
        return QzoneConfig.getInstance().getConfig("QZoneSetting", "GifPlayEnabled", 1) == 1;
    }

    /** True when this device model is in the comma-separated "FloatItemBlacklist" setting. */
    public static boolean isInFloatItemBlacklist() {
        String list = QzoneConfig.getInstance().getConfig("QZoneSetting", "FloatItemBlacklist", "");
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty() && item.trim().equals(model)) return true;
        }
        return false;
    }

    /** Longest video (ms) the publish screen may upload. */
    public static long hBV() {
        return QzoneConfig.getInstance().getConfig("MiniVideo", "VideoCanUploadDuration", 600000L);
    }

    /** Longest video (ms) the picker offers. */
    public static long hBX() {
        return QzoneConfig.getInstance().getConfig("MiniVideo", "VideoDuration", 600000L);
    }

    /** Longest video (ms) for a video cover. */
    public static int hBY() {
        return QzoneConfig.getInstance().getConfig("MiniVideo", "CoverVideoDuration", 15000);
    }

    /** The signed-in user as the feed screens are told of it. */
    public static class UserInfo {
        private static final UserInfo INSTANCE = new UserInfo();
        public String QPL;

        public static UserInfo hCh() {
            return INSTANCE;
        }
    }
}
