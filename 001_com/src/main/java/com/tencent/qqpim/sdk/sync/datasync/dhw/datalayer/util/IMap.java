package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

public interface IMap {
}
