package com.tencent.wscl.wsdownloader.core.engine.config;

public class DownloadConfig {
}
