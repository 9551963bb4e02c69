// Stand-in for the host's download result (com.tencent.component.network.downloader.DownloadResult): where the file went, its size, and the outcome.
package com.tencent.component.network.downloader;

public class DownloadResult {
    private final String url;
    private String path;
    private long size;
    private boolean succeed;
    private String failReason;

    public DownloadResult(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public boolean isSucceed() { return succeed; }
    public void setSucceed(boolean succeed) { this.succeed = succeed; }
    public String getFailReason() { return failReason; }
    public void setFailReason(String failReason) { this.failReason = failReason; }
}
