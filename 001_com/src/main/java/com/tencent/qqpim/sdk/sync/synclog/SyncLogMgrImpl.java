package com.tencent.qqpim.sdk.sync.synclog;

public class SyncLogMgrImpl {
}
