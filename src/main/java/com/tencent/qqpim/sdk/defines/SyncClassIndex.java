/*
 * Indexes for sync processor classes in ClassFactoryRegistry, numbered from 100 to stay apart from
 * ClassIndex; only 101 is registered there.
 */
package com.tencent.qqpim.sdk.defines;

/**
 * ClassFactoryRegistry 中登记的同步处理器的序号
 */
public enum SyncClassIndex {
    E_CLASS_INDEX_SyncProcessor(100), E_CLASS_INDEX_DhwSyncProcessor(101);

    private final int index;

    SyncClassIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
