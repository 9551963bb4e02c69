// Stand-in for the host's file-manager constants (com.tencent.mobileqq.filemanager.data.FMConstants).
package com.tencent.mobileqq.filemanager.data;

public class FMConstants {
    /** The picture shown in place of one that is not on this device. */
    public static final String DEFAULT_PIC_PATH = "file:///android_asset/qfav_editor/default_pic.png";
}
