package com.tencent.qqpim.sdk.stat.report;

public class SyncStatReporter {
}
