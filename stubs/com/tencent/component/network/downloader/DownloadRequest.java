// Stand-in for the host's download request (com.tencent.component.network.downloader.DownloadRequest): a URL, the paths to save to, and its listener.
package com.tencent.component.network.downloader;

public class DownloadRequest {
    public final String url;
    public final String[] paths;
    public final boolean onlyWifi;
    public final Downloader.DownloadListener listener;
    public Downloader.DownloadMode mode = Downloader.DownloadMode.StrictMode;

    public DownloadRequest(String url, String[] paths, boolean onlyWifi, Downloader.DownloadListener listener) {
        this.url = url;
        this.paths = paths;
        this.onlyWifi = onlyWifi;
        this.listener = listener;
    }
}
