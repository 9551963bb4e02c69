package com.tencent.qqpim.sdk.report.sync;

public class SyncRecorder {
}
