package com.tencent.qqpim.sdk.tccsync.object;

public class SyncRecord {
}
