package com.tencent.qqpim.sdk.report.error;

public class SyncErrorReporter {
}
