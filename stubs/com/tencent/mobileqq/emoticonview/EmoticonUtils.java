// Stand-in for the host's emoticon files (com.tencent.mobileqq.emoticonview.EmoticonUtils): where a
// small emoticon of a pack is kept, and where it is shown from when it is not on this device.
package com.tencent.mobileqq.emoticonview;

public class EmoticonUtils {
    public static final String SMALL_EMOTICON_PATH = "/sdcard/tencent/tim/emoticon/[epId]/[eId]";
    public static final String SMALL_EMOTICON_URL = "file:///android_asset/qfav_editor/emoticon/[epId]/[eId].png";
}
