/*
 * Keeps one downloader manager per process, which builds a single Downloader on the first request
 * and returns that same instance to every later caller, the video download path included.
 */
package com.syteria.network.downloader;

import com.tencent.component.network.downloader.Downloader;

/**
 * Hands out the plug-in's file downloader, one for the process.
 */
public class FileDownloaderManager {
    private static final FileDownloaderManager sInstance = new FileDownloaderManager();

    private Downloader downloader;

    public static FileDownloaderManager getInstance() {
        return sInstance;
    }

    /**
     * Synchronized so two threads asking at once cannot each create a Downloader; only the first
     * call pays for construction.
     */
    public synchronized Downloader getDownloader() {
        if (downloader == null) {
            downloader = new Downloader();
        }
        return downloader;
    }
}
