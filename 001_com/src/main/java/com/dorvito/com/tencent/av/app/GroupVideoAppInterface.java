package com.dorvito.com.tencent.av.app;

import android.graphics.Bitmap;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.utils.ImageUtil;

import mqq.app.MobileQQ;

/**
 * The group video plug-in's runtime (plug-in id group_video_plugin.apk): the account and the
 * names and faces of the people in a room.
 */
public class GroupVideoAppInterface extends PluginRuntime {
    public static final String PLUGIN_ID = "group_video_plugin.apk";

    public GroupVideoAppInterface(MobileQQ application, String pluginId) {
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
