// Stand-in for the host's constants (com.tencent.mobileqq.app.AppConstants): the app's folders on
// external storage and a few fixed names. Short names are kept as the callers use them.
package com.tencent.mobileqq.app;

import android.os.Environment;

public class AppConstants {
    public static final String STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String SDCARD_ROOT = STORAGE_ROOT + "/Tencent/Tim/";
    /** The external storage root, as the feed plug-in names it. */
    public static final String edi = STORAGE_ROOT;
    public static final String STORAGE_DIR = SDCARD_ROOT;
    public static final String SDCARD_IMG_SAVE = SDCARD_ROOT + "photo/";
    public static final String FAVORITE_ROOT_PATH = SDCARD_ROOT + "favorite/";
    public static final String FAVORITE_FILE_PATH = FAVORITE_ROOT_PATH + "file/";
    public static final String FAVORITE_TEMP_PATH = FAVORITE_ROOT_PATH + "temp/";
    public static final String FAVORITE_THUMB_PATH = FAVORITE_ROOT_PATH + "thumb/";
    public static final String LOCATION_THUMB_PATH = SDCARD_ROOT + "location/";
    public static final String CLOUD_FILE_DOWNLOAD_PATH = SDCARD_ROOT + "TIMfile_recv/";
    public static final String DINGDONG_IMAGE_DIR = SDCARD_ROOT + "dingdong/image/";
    public static final String DINGDONG_HASHED_DIR = SDCARD_ROOT + "dingdong/hashed/";
    public static final String DINGDONG_TEMP_DIR = SDCARD_ROOT + "dingdong/temp/";
    /** Avatar folders: the current one, then the older one. */
    public static final String prA = SDCARD_ROOT + "head/_hd/";
    public static final String prZ = SDCARD_ROOT + "head/_SSOhd/";
    /** Network type names by NetworkUtil's type number: none, Wi-Fi, 2G, 3G, 4G, cable, 5G. */
    public static final String[] pto = {"none", "Wi-Fi", "2G", "3G", "4G", "cable", "5G"};
    /** The uin under which the account's own computer shows in file transfer. */
    public static final String ppQ = "0";
    /** The uin of the account's own devices in the file assistant. */
    public static final String SPECIAL_TARGET_UIN = ppQ;
    /** The host's face-verification entry; none in this build, so callers take their fallback. */
    public static final String FACE_CLASS_NAME = "com.tencent.mobileqq.app.FaceVerification";
    /** This run's device id, as pay requests carry it. */
    public static final String GUID = java.util.UUID.randomUUID().toString();
}
