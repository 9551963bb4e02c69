// Stand-in for the host file viewer's model (com.tencent.mobileqq.filemanager.fileviewer.model.FileBrowserModelBase):
// what a file view shows and does for one file: its name, size, state (2 on this device),
// progress, actions, and picture pages.
package com.tencent.mobileqq.filemanager.fileviewer.model;

import android.app.Activity;

import com.tencent.mobileqq.filemanager.fileviewer.controller.IDownloadController;
import com.tencent.mobileqq.filemanager.fileviewer.controller.IThumbController;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;

import java.net.URL;
import java.util.ArrayList;

public abstract class FileBrowserModelBase {
    public static final int VIEW_TYPE_FILE = 0;
    public static final int STATE_DOWNLOADED = 2;

    /** One picture page of a file view. */
    public interface ImageFileInfo {
        URL getUrl();

        boolean isLoading();

        void setState(int state);

        void setThumbPath(String path);

        void setFilePath(String path);

        boolean isEnabled();

        long getFileId();

        boolean hasThumb();

        String getThumbPath();

        boolean matches(String uniseq);

        boolean canPreview();
    }

    public interface OnPreviewVideoOnlineListener {
    }

    public interface OnVideoDataEventListener {
    }

    /** Told how the file's download goes. */
    public interface DownloadStatusListener {
        void onDownloadStarted();

        void onProgressChanged(float progress);

        void onDownloadSucceeded();

        void onDownloadFailed();
    }

    /** Told when a picture page's thumbnail arrived (an empty path when it failed). */
    public interface ThumbDownloadListener {
        void onThumbDownloaded(String fileId, String path);
    }

    protected final Activity mContext;
    protected IDownloadController downloadController;
    protected IThumbController thumbController;
    protected DownloadStatusListener downloadStatusListener;
    protected ThumbDownloadListener thumbDownloadListener;

    public FileBrowserModelBase(Activity context) {
        this.mContext = context;
    }

    public int getViewType() {
        return VIEW_TYPE_FILE;
    }

    public void setDownloadStatusListener(DownloadStatusListener listener) {
        this.downloadStatusListener = listener;
    }

    public void setThumbDownloadListener(ThumbDownloadListener listener) {
        this.thumbDownloadListener = listener;
    }

    public abstract String getFileName();

    public abstract long getFileSize();

    public abstract String getFilePath();

    public abstract int getFileState();

    public abstract float getProgress();

    public abstract IDownloadController getDownloadController();

    public abstract ArrayList<HorizontalListViewAdapter.MenuData> getFileMenuItems();

    public abstract ArrayList<HorizontalListViewAdapter.MenuData> getDownloadedMenuItems();

    public abstract void registerDownloadCallback();

    public abstract void unregisterDownloadCallback();

    public abstract void doOnResume();
}
