/*
 * Gathers static helpers for a file-transfer feature. Per-account badge counts and flags live in
 * one private preferences file under keys built from a prefix plus the account string. File
 * helpers resolve storage directories, pick non-clashing names, delete trees, build thumbnails and
 * register received media with the system media store. Avatar lookup is a broadcast round trip:
 * registerAvatarReceiver must be in place before requestAvatars sends its request, and the
 * returned receiver must be handed back to unregisterAvatarReceiver. Toasts, shortcut
 * install/remove, ringer checks, size formatting and a numeric code mapping round out the class.
 */
package com.tencent.qlink.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.dataline.util.file.MediaStoreUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.JumpActivity;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.transfile.filebrowser.MimeTypesTools;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ShortcutUtils;
import com.tencent.mobileqq.utils.kapalaiadapter.KapalaiAdapterUtil;
import com.tencent.mobileqq.utils.kapalaiadapter.MobileIssueSettings;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class QlinkUtil {

    private static final String TAG = "QlinkUtil";

    /**
     * Extra key for the account list; requestAvatars writes it and the avatar receiver reads it
     * back.
     */
    public static final String PARAM_UIN_LIST = "uinList";
    /**
     * Extra key for the avatar paths returned in the response, index-aligned with the account
     * list.
     */
    public static final String PARAM_AVATAR_PATH_LIST = "headPathList";

    /**
     * Reads the stored count for this account; 0 when nothing has been saved yet.
     */
    public static int getQlinkNewCount(String qlinkuin) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        return sp.getInt("qlink_new_count_" + qlinkuin, 0);
    }

    /**
     * Uses commit(), so the write happens synchronously on the calling thread before this returns.
     */
    public static void setQlinkNewCount(String qlinkuin, int count) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        sp.edit().putInt("qlink_new_count_" + qlinkuin, count).commit();
    }

    /**
     * Defaults to true, so an account with no stored value is reported as new until
     * setQlinkNewFlag stores false.
     */
    public static boolean isQlinkNewFlag(String qlinkuin) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        return sp.getBoolean("qlink_new_flag_" + qlinkuin, true);
    }

    public static void setQlinkNewFlag(String qlinkuin, boolean flag) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        sp.edit().putBoolean("qlink_new_flag_" + qlinkuin, flag).commit();
    }

    /**
     * The key prefix comes from a string resource, not a literal, so the stored key changes if
     * that resource text changes; the default is false.
     */
    public static boolean isQlinkResFlag(String qlinkuin) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        String qlinkResFlag = BaseApplication.getContext().getString(R.string.qlink_res_flag);
        return sp.getBoolean(qlinkResFlag+qlinkuin, false);
    }

    public static void setQlinkResFlag(String qlinkuin, boolean flag) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        String qlinkResFlag = BaseApplication.getContext().getString(R.string.qlink_res_flag);
        sp.edit().putBoolean(qlinkResFlag+qlinkuin, flag).commit();
    }

    /**
     * Any failure from the location service, such as a missing provider, is swallowed and reported
     * as disabled.
     */
    public static boolean isGpsEnabled(Activity act) {
        LocationManager lm = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
        boolean res = false;
        try {
            res = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Throwable t) {
            res = false;
        }
        return res;
    }

    public static String getFmDirPrimary() {
        return FMSettings.getInstance().getPrimaryDirPath();
    }

    public static String getFmDirSecondary() {
        return FMSettings.getInstance().getSecondaryDirPath();
    }

    public static String getFmDirTertiary() {
        return FMSettings.getInstance().getTertiaryDirPath();
    }

    /**
     * Concatenates with no separator inserted, so the directory string must end with its own
     * separator; a null name gives null instead of a path.
     */
    public static String resolveFmDirTertiaryPath(String fileName) {
        if (fileName == null) {
            return null;
        }
        return getFmDirTertiary() + fileName;
    }

    public static String resolveFmDirPrimaryPath(String fileName) {
        if (fileName == null) {
            return null;
        }
        return getFmDirPrimary() + fileName;
    }

    /**
     * Returns the text after the last '/'; with no '/', lastIndexOf gives -1 so the start is 0 and
     * the whole string is returned. Example: "a/b.txt" gives "b.txt"; null is logged and gives "".
     */
    public static String getFileName(String filePath){
        if(filePath == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "getFileName path = null");
            return "";
        }//+[获取文件名]
        int pos1 = filePath.length();
        int pos2 = filePath.lastIndexOf('/')+1;
        if (pos2<0) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "filepath without / ?");
        }
        return filePath.substring(pos2, pos1);
    }

    public static boolean copyFile(File srcFile, File dstFile) {
        return FileUtils.copyFile(srcFile, dstFile);
    }

    /**
     * Appends "(1)", "(2)", … before the extension until no file exists at the candidate path. The
     * name keeps its leading separator. Example: "/sdcard/a.txt" splits into path "/sdcard", name
     * "/a", ext ".txt", so the first candidate is "/sdcard/a(1).txt".
     */
    public static String getUniqueFilePath(String dstPath) {
        String path = "";
        String name = "";
        String ext = "";
        String newPath = dstPath;
        int lastSlash = dstPath.lastIndexOf(File.separator);
        int lastDot = dstPath.lastIndexOf(".");
        // The split into path, name and extension happens only when the last separator is past
        // index 0; a dot before the last separator is not treated as an extension.
        if (lastSlash > 0) {
            if (lastDot > 0 && lastDot > lastSlash) {
                name = dstPath.substring(lastSlash, lastDot);
                ext = dstPath.substring(lastDot);
            } else {
                name = dstPath.substring(lastSlash);
            }
            path = dstPath.substring(0, lastSlash);
        }
        int i = 1;
        File dstFile = new File(newPath);
        // Stops at the first free name, so the input path itself is returned unchanged when
        // nothing exists there yet.
        while (dstFile.exists()) {
            newPath = path + name + "("+ i +")" + ext;
            dstFile = new File(newPath);
            ++i;
        }
        return newPath;
    }

    /**
     * Deletes children depth-first, ignoring their results; if any child stays behind, the final
     * delete of the directory returns false.
     */
    public static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                int N = files.length;
                for (int i = 0; i < N; i++) {
                    QlinkUtil.deleteFile(files[i]);
                }

            }
        }
        return file.delete();
    }

    /**
     * Null or empty paths give false; exceptions are logged at color level and also give false.
     */
    public static boolean deleteFile(String path) {
        if (path != null && path.length() > 0) {
            try {
                return QlinkUtil.deleteFile(new File(path));
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d("Tools.delete", 2, e.getMessage() + "");
                }
            }
        }
        return false;
    }

    /**
     * Creates the thumbnails directory on first use as a side effect. The thumbnail name depends
     * only on the source file name plus ".JPG", not on its directory.
     */
    public static String getThumbnailPath(Context context, String filePath) {
        String path = Utils.getAppStoragePath(context)+ "thumbnails/";
        File fs = new File(path);
        if (!fs.exists()) {
            fs.mkdirs();
        }
        path = fs.getAbsolutePath() + File.separator + FileManagerUtil.getFileName(filePath) + ".JPG";//[thumbnails.JPG]
        return path;
    }

    /**
     * File type 0 is decoded as an image and 2 as a video, both bounded to 150x150. Any other
     * type, or a failed decode, gives null before anything is written.
     */
    public static String createThumbnail(Context context, String filePath) {
        String thumbPath = null;
        String dstPath = null;
        Bitmap bmp = null;
        int mediaType = FileManagerUtil.getFileType(filePath);//[媒体类型]
        if (mediaType == 0) {//[图片]
            bmp = MediaStoreUtil.decodeImageThumbnail(filePath, 150, 150);
        } else if (FileManagerUtil.getFileType(filePath) == 2) {//[视频]
            bmp = MediaStoreUtil.createVideoThumbnail(filePath, 150, 150);
        }
        if(bmp == null)
            return null;
        try {
            dstPath = getThumbnailPath(context, filePath);
            // The bitmap is recycled only after saving, and the source's rotation degree is then
            // copied onto the saved thumbnail.
            FileUtil.saveBitmap(bmp, dstPath);
            bmp.recycle();
            MediaStoreUtil.setImageDegree(dstPath, MediaStoreUtil.getImageDegree(filePath));
            return dstPath;
        } catch(FileNotFoundException e) {
            e.printStackTrace();
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "createThumbnail FileNotFoundException:" + e.getMessage());
            return dstPath;
        } catch(IOException e) {
            e.printStackTrace();
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "createThumbnail IOException:" + e.getMessage());
            return dstPath;
        } catch(OutOfMemoryError e) {
            e.printStackTrace();
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "createThumbnail OutOfMemoryError:" + e.getMessage());
            return thumbPath;
        }
    }

    public static long getFmFreeSpace() {
        return FileManagerUtil.getFreeSpace();
    }

    /**
     * A fresh Random is made on each call and the absolute value of its next int is returned.
     */
    public static int nextRandomPositiveInt() {
        Random random = new Random();
        return Math.abs(random.nextInt());
    }

    /**
     * Masking with 0xFF turns a signed byte into 0..255 before formatting, and single digits get a
     * leading '0'. Example: bytes {10, -1} give "0a" then "ff", so "0aff" in lowercase.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i] & 0xFF;
            String hexString = Integer.toHexString(digital);
            //保证每一个字节代表两个字符（即16进制的位数）
            if (hexString.length() == 1) {
                md5str.append('0' + hexString);
            } else {
                md5str.append(hexString);
            }
        }
        return md5str.toString();
    }

    /**
     * Expects an even count of hex digits; each pair becomes one byte, so "0aff" gives {10, -1}. A
     * trailing odd digit makes the last substring run past the end and throw.
     */
    public static byte[] hexToBytes(String hexString) {
        byte[] res = new byte[hexString.length() / 2];
        for (int i = 0, j = 0; i < hexString.length(); i = i + 2, j++) {
            res[j] = (byte) Integer.parseInt(hexString.substring(i, i + 2), 16);
        }

        return res;
    }

    /**
     * A null receiver is ignored, so it is fine to pass whatever registerAvatarReceiver returned.
     */
    public static void unregisterAvatarReceiver(Context context, BroadcastReceiver br) {
        if (br == null) {
            return;
        }
        context.unregisterReceiver(br);
    }

    /**
     * Registers with a broadcast permission, so only senders holding that permission are
     * delivered. The caller keeps the returned receiver and must unregister it later.
     */
    public static BroadcastReceiver registerAvatarReceiver(Context context, final QlinkAvatarCallBack callBack) {
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if ("com.tencent.tim.qqhead.getheadresp".equals(action)) {
                    ArrayList<String> uinList = intent.getStringArrayListExtra(QlinkUtil.PARAM_UIN_LIST);
                    ArrayList<String> headPathList = intent.getStringArrayListExtra(QlinkUtil.PARAM_AVATAR_PATH_LIST);

                    // 两个参数列表尺寸不为空且尺寸相等 开始加载头像
                    if (uinList != null && !uinList.isEmpty()
                            && headPathList != null && !headPathList.isEmpty()
                            && uinList.size() == headPathList.size()) {
                        int uinSize = uinList.size();

                        // 按照uinList的尺寸策略读取headPathList的数据
                        for (int i = 0; i < uinSize; i++) {
                            String uin = uinList.get(i);
                            String headPath = headPathList.get(i);
                            // One callback per pair, in list order, on the thread that runs
                            // onReceive.
                            callBack.onAvatarLoaded(uin, headPath);
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.tim.qqhead.getheadresp");
        context.registerReceiver(br, intentFilter, "com.tencent.tim.qqhead.permission.getheadresp", null);
        return br;
    }

    /**
     * The permission passed here limits which receivers get the request to those holding it; the
     * answer comes back on the response action handled by registerAvatarReceiver.
     */
    public static void requestAvatars(QlinkAppInterface qlinkAppInterface, ArrayList<String> uinList) {
        Bundle data = new Bundle();
        data.putStringArrayList(PARAM_UIN_LIST, uinList);
        sendQlinkBroadcast(qlinkAppInterface, "com.tencent.tim.qqhead.getheadreq", "com.tencent.tim.qqhead.permission.getheadresp", data);
    }

    /**
     * An empty action sends nothing. The bundle is copied into the intent's extras only when
     * non-null, and the broadcast goes out through the app object held by the interface.
     */
    static void sendQlinkBroadcast(QlinkAppInterface qlinkAppInterface, String action, String permission, Bundle data) {
        // 未设置广播Action返值
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(action);
        if (data != null) {
            intent.putExtras(data);
        }
        qlinkAppInterface.getApp().sendBroadcast(intent, permission);
    }

    /**
     * True only for an existing regular file with at least one byte; null, directories and empty
     * files give false.
     */
    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * Does nothing while the app is in the background. Off the main thread the toast is posted to
     * the main looper; on it, the toast is shown directly.
     */
    static void showQlinkToast(final QlinkAppInterface app, final int strResId, final int type) {
        if (!GesturePWDUtils.isAppOnForeground(BaseApplication.getContext())) {
            return;
        }

        // Offset is the tips bottom-margin dimension minus 5dp converted to pixels, passed as the
        // toast's vertical offset.
        final int bottomMargin = app.getApp().getResources().getDimensionPixelSize(R.dimen.tips_to_bottom_margin) - (int) DisplayUtils.dp2px(BaseApplication.getContext(), 5.0f);
        Looper looper = Looper.getMainLooper();
        if (Thread.currentThread() != looper.getThread()) {
            Handler handler = new Handler(looper);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    QQToast.makeText(BaseApplication.getContext(), type, strResId, Toast.LENGTH_SHORT).showWithYOffset(bottomMargin);
                }
            });
        } else {
            QQToast.makeText(BaseApplication.getContext(), type, strResId, Toast.LENGTH_SHORT).showWithYOffset(bottomMargin);
        }
    }

    /**
     * Type code 3 is handed to the shared toast path; the warning and info helpers below pass 2
     * and 0.
     */
    public static void showSuccessToast(QlinkAppInterface app, int strResId) {
        showQlinkToast(app, strResId, 3);
    }

    public static void showWarningToast(QlinkAppInterface app, int strResId) {
        showQlinkToast(app, strResId, 2);
    }

    public static void showInfoToast(QlinkAppInterface app, int strResId) {
        showQlinkToast(app, strResId, 0);
    }

    /**
     * Picks the largest unit below the next threshold and keeps one decimal. Example: 1536 is not
     * below 1024, is below 1048576, so 1536/1024.0 gives "1.5K"; 500 gives "500.0B".
     */
    public static String formatFileSize(long length) {
        String size = "";
        DecimalFormat fomat = new DecimalFormat("##0.0");
        if (length < 1024) {
            size = fomat.format(length) + "B";
        } else if (length < 1048576) {
            size = fomat.format(length / 1024.0d) + "K";
        } else if (length < 1073741824) {
            size = fomat.format(length / 1048576.0d) + "M";
        } else {
            size = fomat.format(length / 1073741824.0d) + "G";
        }
        return size;
    }

    /**
     * Gives only the number, without a unit; getSizeUnit uses the same 1073741824 threshold to
     * supply "MB" or "GB". Example: 1610612736 gives "1.5" and "GB".
     */
    public static String formatSizeMbOrGb(long length){
        String size =  "";
        DecimalFormat fomat = new DecimalFormat("##0.0");
        if(length < (1024 * 1024 * 1024)){
            size = fomat.format(length / 1048576.0d);
        }else{
            size = fomat.format(length / 1073741824.0d);
        }
        return size;
    }

    /**
     * Type 0 inserts an image row and 2 a video row; any other type, a null context or a missing
     * file gives false. Any exception or memory error during the insert also gives false.
     */
    public static boolean insertMediaStore(Context context, String filePath, int type) {
        if (context == null) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        try {
            if (type == 0) {
                String name = FileManagerUtil.getFileName(filePath);
                String mime = MimeTypesTools.getMimeType(context, name);
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                int orientation = MediaStoreUtil.getImageDegree(filePath) ;
                ContentValues values = new ContentValues(7);
                values.put(MediaStore.Images.Media.TITLE, name);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
                // The media store keeps modification time in seconds, so the millisecond value is
                // divided by 1000.
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, file.lastModified() / 1000);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mime);
                values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
                context.getContentResolver().insert(uri, values);
                return true;
            } else if (2 == type) {
                String name = FileManagerUtil.getFileName(filePath);
                String mime = MimeTypesTools.getMimeType(context, name);
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentValues values = new ContentValues(7);
                values.put(MediaStore.Video.Media.TITLE, name);
                values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, file.lastModified() / 1000);
                values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mime);
                values.put(MediaStore.Video.VideoColumns.DATA, filePath);
                values.put(MediaStore.Video.VideoColumns.SIZE, file.length());
                long duration = getVideoDuration(filePath);
                // Duration is written only when it could be read; 0 means unknown, so the column
                // is left unset.
                if (0 != duration) {
                    values.put(MediaStore.Video.VideoColumns.DURATION, duration);
                }
                context.getContentResolver().insert(uri, values);
                return true;
            }
        } catch (Exception e) {
            return false;
        } catch (OutOfMemoryError e) {
            return false;
        }
        return false;
    }

    /**
     * Reads metadata only on API level 10 and above. A missing or non-numeric duration makes
     * Long.valueOf throw, which is caught and gives 0.
     */
    static long getVideoDuration(String filePath) {
        if (!FileManagerUtil.fileExists(filePath)) {
            return 0L;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1){
            try {
                MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
                mmr.setDataSource(filePath);
                return Long.valueOf(mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION));
            }catch (Exception e) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Builds a launcher intent aimed at JumpActivity with a marker extra, then wraps it in the
     * install-shortcut broadcast with the app name as title.
     */
    public static void addLauncherShortcut(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("_is_from_qlink_shortcut", true);
        intent.setClassName(context, JumpActivity.class.getName());
        Intent addShortcutIntent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        Bitmap cur = null;
        int resourseId = R.drawable.icon_qq;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resourseId, opt);
        opt.inSampleSize = 1;
        opt.inJustDecodeBounds = false;
        try {
            // If decoding runs out of memory the shortcut is still sent, just without an icon
            // extra.
            cur = BitmapFactory.decodeResource(context.getResources(), resourseId, opt);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (cur != null) {
            int thumbSize = DisplayUtils.getIconSize(context);
            // Scales only when the width differs from the launcher icon size; a settings switch
            // picks the adapter's scaler or the system's square scale.
            if (cur.getWidth() != thumbSize) {
                if (!MobileIssueSettings.useSystemScaledBitmap) {
                    cur = KapalaiAdapterUtil.getInstance().scaleBitmap(cur, thumbSize);
                } else {
                    cur = Bitmap.createScaledBitmap(cur, thumbSize, thumbSize, false);
                }
            }
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, cur);
        }
        // Asks the launcher not to add a second copy when a matching shortcut already exists.
        addShortcutIntent.putExtra("duplicate", false);
        addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendOrderedBroadcast(addShortcutIntent, null);
    }

    public static boolean hasShortcuts(Context context, String[] titleArray)
    {
        return ShortcutUtils.hasShortcut(context, titleArray);
    }

    /**
     * Uses the same title and JumpActivity target as addLauncherShortcut so the launcher can find
     * the shortcut to remove.
     */
    public static void removeLauncherShortcut(Context context) {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClassName(context, JumpActivity.class.getName());
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon_qq));
        intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        context.sendOrderedBroadcast(intent, null);
    }

    /**
     * XORs with two constants; decodeStringToLong XORs with the same two, and because XOR is its
     * own inverse and order does not matter, decode(encode(v)) equals v.
     */
    public static String encodeLongToString(long value) {
        return String.valueOf(value ^ 0x160b996aL ^ 0x557889cL);
    }

    /**
     * Null or any text that does not parse as a long gives 0.
     */
    public static long decodeStringToLong(String encode) {
        if (encode == null) {
            return 0;
        }
        long res = 0;
        try {
            res = Long.valueOf(encode) ^ 0x557889cL ^ 0x160b996aL;
        } catch (Exception e) {
        }
        return res;
    }

    public static boolean isVibrateMode(Context context) {
        boolean res = false;
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        if (am != null &&  am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            res = true;
        }
        return res;
    }

    public static boolean isVolumeMuted(Context context) {
        boolean res = false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Looks only at the ring stream; a volume of 0 there counts as muted whatever the other
        // streams are set to.
        if (am != null && am.getStreamVolume(AudioManager.STREAM_RING) == 0) {
            res = true;
        }
        return res;
    }

    public static boolean isSilentMode(Context context) {
        boolean result = false;
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Defaults to normal mode, so a missing audio service or an exception while reading counts
        // as not silent.
        int currentRingerMode = AudioManager.RINGER_MODE_NORMAL;
        try {
            if (null != audioManager) {
                currentRingerMode = audioManager.getRingerMode();
            }
        } catch (NullPointerException e) {
        }
        switch (currentRingerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Several input codes collapse onto one output; for example 104, 105, 107 and 124 all give 18.
     * Codes already in the output set pass through, and 100 or any unlisted code gives -1.
     */
    public static int mapQlinkCode(int qlinkCode) {
        switch (qlinkCode) {
            case 117:
                return 17;
            case 100:
                return -1;
            case 122:
                return 0;
            case 103:
                return 1;
            case 124:
                return 18;
            case 123:
                return 19;
            case 111:
            case 112:
                return 2;
            case 102:
                return 16;
            case 104:
            case 105:
                return 18;
            case 108:
                return 20;
            case 116:
                return 3;
            case 107:
                return 18;
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
                return qlinkCode;
            default:
                return -1;
        }
    }

    /**
     * Uses the same threshold as formatSizeMbOrGb, so the unit matches the number it formats.
     */
    public static String getSizeUnit(long size){
        if (size < 1073741824L){
            return "MB";
        }else{
            return "GB";
        }
    }

    /**
     * Callback for avatar responses, called once per account/path pair that the receiver from
     * registerAvatarReceiver matches by index.
     */
    public interface QlinkAvatarCallBack {
        public void onAvatarLoaded(String uin, String avatarPath);
    }
}
