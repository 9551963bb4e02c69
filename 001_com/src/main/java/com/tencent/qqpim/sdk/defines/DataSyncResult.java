package com.tencent.qqpim.sdk.defines;

public class DataSyncResult {
}
