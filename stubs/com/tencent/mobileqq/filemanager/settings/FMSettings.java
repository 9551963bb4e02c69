// Stand-in for the host's file-manager folders (com.tencent.mobileqq.filemanager.settings.FMSettings): download, temp and shared folders under the app's external files.
package com.tencent.mobileqq.filemanager.settings;

import android.content.Context;

import java.io.File;
import java.util.List;

import mqq.app.MobileQQ;

public class FMSettings implements FMSettingInterface {
    // Error type of a move that runs out of room at the target.
    public static final int ERR_NO_SPACE = 12;

    private static FMSettings instance;

    public static synchronized FMSettings getInstance() {
        if (instance == null) {
            instance = new FMSettings();
        }
        return instance;
    }

    private File root() {
        Context ctx = MobileQQ.sMobileQQ;
        File base = ctx == null ? new File(System.getProperty("java.io.tmpdir")) : ctx.getExternalFilesDir(null);
        if (base == null && ctx != null) {
            base = ctx.getFilesDir();
        }
        return new File(base, "Tencent/TIMfile_recv");
    }

    private static String dir(File f) {
        return f.getPath() + File.separator;
    }

    public String getDownloadPath() {
        return dir(root());
    }

    public String getTempPath() {
        return dir(new File(root(), ".tmp"));
    }

    public String getSharedPath() {
        return dir(new File(root(), "share"));
    }

    public String getPrimaryDirPath() {
        return getDownloadPath();
    }

    public String getSecondaryDirPath() {
        return null;
    }

    public String getTertiaryDirPath() {
        return null;
    }

    public long getAvailableSpace() {
        File r = root();
        while (r != null && !r.exists()) {
            r = r.getParentFile();
        }
        return r == null ? 0 : r.getUsableSpace();
    }

    // Moves the files into the download folder; reports each failure, or the end with the bytes moved.
    public void moveFiles(long totalSpace, List<String> files, Context context, MoveFileCallback callback) {
        if (totalSpace > getAvailableSpace()) {
            callback.onMoveError(ERR_NO_SPACE);
            return;
        }
        File target = new File(getDownloadPath());
        target.mkdirs();
        long moved = 0;
        for (String path : files) {
            File src = new File(path);
            long len = src.length();
            if (!src.renameTo(new File(target, src.getName()))) {
                callback.onMoveFailed(path, "move failed");
                return;
            }
            moved += len;
        }
        callback.onMoveFinished(0, moved);
    }
}
