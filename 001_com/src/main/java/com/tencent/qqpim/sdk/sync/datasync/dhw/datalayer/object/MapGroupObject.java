package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

public class MapGroupObject {
}
