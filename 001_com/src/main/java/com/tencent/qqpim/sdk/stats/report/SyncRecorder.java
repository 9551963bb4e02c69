package com.tencent.qqpim.sdk.stats.report;

public class SyncRecorder {
}
