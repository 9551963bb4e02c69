package com.tencent.wscl.wsdownloader.core.engine.model;

public class DownloadTask {
}
