/*
 * Saves a video from a url into the public movies folder. The file name comes from the url's last
 * path segment and is checked first, then the folder is created if needed. The download goes to
 * the process-wide downloader from FileDownloaderManager, and that downloader's answer is
 * returned.
 */
package com.syteria.network.downloader;

import android.os.Environment;

import com.tencent.component.network.downloader.Downloader;

import java.io.File;

/**
 * Saves a video to the device: the file is downloaded by the plug-in's downloader into the public
 * movies folder, under the url's last path segment.
 */
public class VideoDownloaderManager {
    private static final VideoDownloaderManager sInstance = new VideoDownloaderManager();

    public static VideoDownloaderManager getInstance() {
        return sInstance;
    }

    /** Starts the download; false when the url has no file name or the download is refused. */
    public boolean download(String url) {
        // A null url gives no name and so returns false; for a url whose path ends in /v/clip.mp4
        // the name is clip.mp4.
        String name = url == null ? null : android.net.Uri.parse(url).getLastPathSegment();
        // Names that hold a separator or equal "." or ".." are refused, so the target path always
        // stays a direct child of the movies folder.
        if (name == null || name.length() == 0 || name.contains("/") || name.contains("\\")
                || name.equals("..") || name.equals(".")) {
            return false;
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // The result is ignored: mkdirs also returns false when the folder already exists, and
        // that is not an error here.
        folder.mkdirs();
        Downloader downloader = FileDownloaderManager.getInstance().getDownloader();
        return downloader.download(url, new File(folder, name).getPath(), null);
    }
}
