package com.tencent.wscl.wsdownloader.access;

public class LDownloadInfo {
}
