package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

public class DataCtrlFactory {
}
