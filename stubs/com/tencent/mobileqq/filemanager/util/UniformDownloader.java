// Stand-in for the host's file downloader (com.tencent.mobileqq.filemanager.util.UniformDownloader):
// here only the listener that a download tells of its course.
package com.tencent.mobileqq.filemanager.util;

public class UniformDownloader {
    public interface IUniformDownloaderListener {
        void onDownloadStart(String url);

        /** percent 0-100. */
        void onDownloadProgress(String url, int percent);

        void onDownloadPause(String url);

        void onDownloadSuccess(String url, String path);

        void onDownloadFailed(String url, int code, String message);
    }
}
