// Stand-in for the host's PC-file download task (com.dataline.mpfile.MpfileTaskInfo): one file
// being fetched from the PC, its paths, sizes and state.
package com.dataline.mpfile;

public class MpfileTaskInfo {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 4;

    public long taskId;
    public String fileId;
    public String fileName;
    public String filePath;
    public String fileTempPath;
    public String fileMd5;
    public String fileTime;
    public String url;
    public String key;
    public long totalSize;
    public long currentSize;
    public long recordTime;
    public long din;
    public long extra;
    public long lastProgressTime;
    public int status;
}
