/*
 * Decides whether a guide should show, keeping a per-tag counter in LocalConfig that defaults to
 * 0.
 */
package com.syteria.util;

import com.syteria.config.LocalConfig;

public class ShowGuideUtil {

    public static final String FRIEND_FEED_ACTIVITY_PLUS_BUBBLE_GUIDE = "friend_feed_activity_plus_bubble_guide"; // 活动图标气泡的提示
    public static final String UPLOAD_PHOTO_AND_VIDEO_DIALOG_GUIDE = "upload_photo_and_video_dialog_guide"; // 上传图片和视频的提示

    public static final int DEFAULT_VALUE = 0;

    // 判断Guide已显示的次数是否小于最大次数
    public static boolean needShowGuide(String guideTag, int maxCount) {
        int times = LocalConfig.getInt(guideTag, DEFAULT_VALUE);
        // Example: with maxCount 2, the guide shows while the stored count is 0 or 1; after two
        // shownGuide calls this returns false.
        return times < maxCount;
    }

    // 保存Guide显示的次数
    public static void shownGuide(String guideTag) {
        int times = LocalConfig.getInt(guideTag, DEFAULT_VALUE);
        LocalConfig.putInt(guideTag, times + 1);
    }

    public static boolean isNeedShowForOneTime(String guideTag) {
        // Any stored value under the tag counts as already shown; the first call stores true and
        // returns true.
        if (LocalConfig.contains(guideTag)) {
            return false;
        }
        LocalConfig.putBool(guideTag, true);
        return true;
    }
}
