/*
 * TaskManager fills the sizes and error fields on a worker thread; cancelled is volatile because
 * other threads set it.
 */
package com.tencent.wscl.wsdownloader.core.engine.model;

/**
 * 一个下载任务及其进度
 */
public class DownloadTask {
    public String url;
    public String retryUrl;
    public String fileName;
    public long totalSize;
    public long currentSize;
    public int errorCode;
    public String errorMsg;
    public int sourceType;
    public volatile boolean cancelled;
}
