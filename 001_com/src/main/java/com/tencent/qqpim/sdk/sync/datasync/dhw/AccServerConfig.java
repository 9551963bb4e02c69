package com.tencent.qqpim.sdk.sync.datasync.dhw;

public class AccServerConfig {
}
