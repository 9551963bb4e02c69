/*
 * Drawable resource ids as compile-time int constants. ImageLoadCallback passes the two downward
 * arrow ids to DrawableUtil.getDrawable when it picks a header arrow.
 */
package com.tencent.moai.nativepages;

public final class DrawableIds {
    public static final int page_down_dark_xxhdpi = 2130838329;
    public static final int page_down_direction_down = 2130838330;
    public static final int page_right_dark_xxhdpi = 2130838335;
    public static final int page_right_direction_right = 2130838336;
    public static final int video_pause = 2130838667;
    public static final int video_play = 2130838668;
    public static final int video_sound_off = 2130838669;
    public static final int video_sound_on = 2130838670;
    public DrawableIds() {
    }

}
