// Stand-in for the host's file-manager helpers (com.tencent.mobileqq.filemanager.util.FileManagerUtil): file names, types, digests, thumbnails, opening files.
package com.tencent.mobileqq.filemanager.util;

import com.tencent.cloudfile.CloudHistoryInfo;
import com.tencent.mobileqq.cloudfile.data.RecentFileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.StatFs;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.tencent.mobileqq.utils.HexUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import mqq.app.MobileQQ;

public class FileManagerUtil {
    public static final int FILE_TYPE_PICTURE = 0;
    public static final int FILE_TYPE_MUSIC = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_DOCUMENT = 3;
    public static final int FILE_TYPE_ARCHIVE = 4;
    public static final int FILE_TYPE_APK = 5;
    public static final int FILE_TYPE_OTHER = -1;

    private static final AtomicLong SESSION = new AtomicLong(System.currentTimeMillis());

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }

    // A long name cut in its middle: "abcdefghij…wxyz.txt".
    public static String shortenFileName(String name) {
        if (name == null || name.length() <= 20) {
            return name;
        }
        String ext = FileUtil.getExtension(name);
        String base = name.substring(0, name.length() - ext.length());
        if (base.length() <= 16) {
            return name;
        }
        return base.substring(0, 10) + "…" + base.substring(base.length() - 4) + ext;
    }

    public static String getDisplayFileName(String name) {
        return shortenFileName(name);
    }

    private static String ext(String nameOrExt) {
        if (nameOrExt == null) {
            return "";
        }
        String e = FileUtil.getExtension(nameOrExt);
        if (e.length() == 0 && nameOrExt.indexOf('.') < 0 && nameOrExt.indexOf('/') < 0) {
            e = nameOrExt;
        }
        return e.replace(".", "").toLowerCase(Locale.ROOT);
    }

    // The type of a file from its name, path or extension (with or without the dot).
    public static int getFileType(String nameOrExt) {
        String e = ext(nameOrExt);
        switch (e) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return FILE_TYPE_PICTURE;
            case "mp3": case "wav": case "amr": case "aac": case "m4a": case "flac": case "ogg": case "wma": case "silk":
                return FILE_TYPE_MUSIC;
            case "mp4": case "3gp": case "avi": case "mkv": case "mov": case "rmvb": case "rm": case "wmv": case "flv": case "mpeg": case "mpg": case "m4v": case "ts":
                return FILE_TYPE_VIDEO;
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf": case "txt": case "rtf": case "wps":
                return FILE_TYPE_DOCUMENT;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return FILE_TYPE_ARCHIVE;
            case "apk":
                return FILE_TYPE_APK;
            default:
                return FILE_TYPE_OTHER;
        }
    }

    // Whether files of that type may not be sent: the host's block list comes from its server
    // config, which is not here, so no type is blocked.
    public static boolean isForbiddenFileType(int fileType) {
        return false;
    }

    // The built-in value of an online-preview setting: there is no preview server here, so none.
    public static String getDefaultConfig(String key) {
        return null;
    }

    // A stored file's status on the file server (0: usable); without that server a file with an
    // id stands as stored.
    public static int checkFileStatus(String fileId) {
        return fileId == null || fileId.length() == 0 ? -1 : 0;
    }

    public static int getFileTypeByName(String name) {
        return getFileType(name);
    }

    // The icon shown for a file of this name: a system icon by its type.
    public static int getFileIconResId(String name) {
        switch (getFileType(name)) {
            case FILE_TYPE_PICTURE:
                return android.R.drawable.ic_menu_gallery;
            case FILE_TYPE_MUSIC:
                return android.R.drawable.ic_media_play;
            case FILE_TYPE_VIDEO:
                return android.R.drawable.ic_media_play;
            case FILE_TYPE_APK:
                return android.R.drawable.sym_def_app_icon;
            default:
                return android.R.drawable.ic_menu_agenda;
        }
    }

    public static void setFileIcon(ImageView view, String name) {
        if (view != null) {
            view.setImageResource(getFileIconResId(name));
        }
    }

    // A picture shows its own thumbnail, any other file its type icon.
    public static void setThumbByType(ImageView view, String path, int type) {
        if (view == null) {
            return;
        }
        if (type == FILE_TYPE_PICTURE && path != null && new File(path).isFile()) {
            setImageThumb(view, path, true);
        } else {
            view.setImageResource(getFileIconResId(path));
        }
    }

    public static void setImageThumb(ImageView view, String path, boolean fallbackToIcon) {
        Bitmap bmp = decodeThumb(path, 150, 150);
        if (bmp != null) {
            view.setImageBitmap(bmp);
        } else if (fallbackToIcon) {
            view.setImageResource(getFileIconResId(path));
        }
    }

    private static Bitmap decodeThumb(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / width, opts.outHeight / height));
        return BitmapFactory.decodeFile(path, opts);
    }

    // Writes a thumbnail of at most width x height next to the app's cache; returns its path, or null.
    public static String createThumbImage(String path, int width, int height) {
        Bitmap bmp = decodeThumb(path, width, height);
        if (bmp == null || MobileQQ.sMobileQQ == null) {
            return null;
        }
        File out = new File(MobileQQ.sMobileQQ.getCacheDir(), "fmthumb_" + Integer.toHexString(path.hashCode()) + ".jpg");
        try {
            FileUtil.saveBitmap(bmp, out.getPath());
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean fileExists(String path) {
        return FileUtil.fileExists(path);
    }

    public static long getFileSize(String path) {
        return FileUtil.getFileSize(path);
    }

    // Paths on this device start with "/".
    public static boolean isLocalPath(String path) {
        return path != null && path.startsWith("/");
    }

    private static NetworkInfo activeNetwork() {
        if (MobileQQ.sMobileQQ == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) MobileQQ.sMobileQQ.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static byte[] digest(String algorithm, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] getFileMd5(String path) {
        return digest("MD5", path);
    }

    public static byte[] getFileSha1(String path) {
        return digest("SHA-1", path);
    }

    public static byte[] getSHA1(String path) {
        return digest("SHA-1", path);
    }

    public static byte[] getSha1(String path) {
        return digest("SHA-1", path);
    }

    public static String getFileMd5Hex(String path) {
        byte[] md5 = getFileMd5(path);
        return md5 == null ? null : HexUtil.bytes2HexStr(md5);
    }

    public static long generateSessionId() {
        return SESSION.incrementAndGet();
    }

    public static long getFreeSpace() {
        File dir = MobileQQ.sMobileQQ == null ? new File("/") : MobileQQ.sMobileQQ.getFilesDir();
        try {
            StatFs fs = new StatFs(dir.getPath());
            return fs.getAvailableBytes();
        } catch (RuntimeException e) {
            return dir.getUsableSpace();
        }
    }

    // How a local file opens: 3 in the app's file browser (pictures, videos, documents, or when no
    // other app views it); 1 when another app opened it.
    public static int getOpenType(Context context, String path, long sessionId) {
        int type = getFileType(path);
        if (type == FILE_TYPE_PICTURE || type == FILE_TYPE_VIDEO || type == FILE_TYPE_DOCUMENT) {
            return 3;
        }
        return openWithOtherApp(context, path, null) ? 1 : 3;
    }

    // Opens the file with another app that views its MIME type; false when none does.
    public static boolean openWithOtherApp(Context context, String path, Object unused) {
        if (context == null || path == null) {
            return false;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // Picks files with the system's document picker; the result comes back to the activity under requestCode.
    public static void openFileSelector(Activity activity, Object unused, int requestCode, boolean multiple, int busiType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        intent.putExtra("busiType", busiType);
        activity.startActivityForResult(intent, requestCode);
    }

    // The host's file manager screen is not part of this build: the file opens with another app.
    public static void openFileManager(Activity activity, String fileName, int direction, boolean isLocal, int busiType) {
        if (isLocal) {
            openWithOtherApp(activity, fileName, null);
        }
    }

    public static void exitFileManager(Activity activity, boolean isLive) {
    }

    /** The recent-file item of the record and the file it stands for (a FileManagerEntity or a CloudFile). */
    public static RecentFileInfo c(CloudHistoryInfo history, Object file) {
        RecentFileInfo info = new RecentFileInfo();
        info.fileName = history.fileName;
        info.localPath = history.localPath;
        info.sWh = file;
        if (file instanceof FileManagerEntity && ((FileManagerEntity) file).strFilePath != null) {
            info.localPath = ((FileManagerEntity) file).strFilePath;
        }
        return info;
    }

    /** The record of a group file. */
    public static FileManagerEntity d(TroopFileStatusInfo troopFile) {
        FileManagerEntity entity = new FileManagerEntity();
        entity.fileName = troopFile.FileName;
        entity.fileSize = troopFile.ProgressTotal;
        entity.strFilePath = troopFile.LocalFile;
        return entity;
    }

    /** The record of a local file (cloud type 3). */
    public static FileManagerEntity r(com.tencent.mobileqq.filemanager.data.FileInfo fileInfo) {
        FileManagerEntity entity = new FileManagerEntity();
        entity.nSessionId = generateSessionId();
        entity.cloudType = FileManagerEntity.CLOUD_TYPE_LOCAL;
        entity.fileName = fileInfo.getName();
        entity.fileSize = fileInfo.getSize();
        entity.strFilePath = fileInfo.getPath();
        return entity;
    }
}
