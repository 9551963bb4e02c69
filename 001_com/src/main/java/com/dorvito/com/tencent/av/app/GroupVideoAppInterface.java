package com.dorvito.com.tencent.av.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dorvito.com.tencent.av.VideoController;
import com.tencent.av.service.RecvGVideoLevelInfo;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.utils.ImageUtil;

import gvideoserver.GroupVideoRoomServer;

import java.util.Set;

import mqq.app.MobileQQ;

/**
 * The group video plug-in's runtime (plug-in id group_video_plugin.apk): the account and the
 * names and faces of the people in a room.
 */
public class GroupVideoAppInterface extends PluginRuntime {
    public static final String PLUGIN_ID = "group_video_plugin.apk";

    private final VideoController videoController = new VideoController();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Duration reported per room (relation id), in seconds. */
    private final java.util.Map<String, Integer> reportedSeconds = new java.util.HashMap<>();

    public GroupVideoAppInterface(MobileQQ application, String pluginId) {
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** The room's main-thread handler. */
    public Handler getHandler() {
        return handler;
    }

    /** The wording of tip 14 (the server's notice): none is sent here. */
    public String getTipsWording() {
        return "";
    }

    public String getTroopOwner(String troopUin) {
        return GroupVideoRoomServer.getOwner(troopUin);
    }

    public String[] getTroopAdmins(String troopUin) {
        Set<String> admins = GroupVideoRoomServer.getAdmins(troopUin);
        return admins.toArray(new String[0]);
    }

    /** Asks the room server for the members' levels; answers one level record a member. */
    public RecvGVideoLevelInfo[] requestLevelInfo(long[] uins, String relationId) {
        RecvGVideoLevelInfo[] infos = new RecvGVideoLevelInfo[uins.length];
        for (int i = 0; i < uins.length; i++) {
            RecvGVideoLevelInfo info = new RecvGVideoLevelInfo();
            info.eYu = 6;
            info.uin = uins[i];
            info.eYr = GroupVideoRoomServer.getLevel(uins[i]);
            infos[i] = info;
        }
        return infos;
    }

    /** Reports seconds spent in the room (relation id) by uin, toward the level. */
    public void b(long uin, String relationId, int seconds) {
        Integer total = reportedSeconds.get(relationId);
        reportedSeconds.put(relationId, (total == null ? 0 : total) + seconds);
    }

    /**
     * The member's name in the group (type 1000 group, 1004 discussion): the host keeps no member
     * cards here, so the uin.
     */
    public String getDisplayName(int type, String troopUin, String uin) {
        return uin;
    }

    /** The member's face: the host loads no faces here, so the default face. */
    public Bitmap getFaceBitmap(int type, String troopUin, String uin, boolean round, boolean fromCacheOnly) {
        return ImageUtil.getDefaultFaceBitmap();
    }
}
