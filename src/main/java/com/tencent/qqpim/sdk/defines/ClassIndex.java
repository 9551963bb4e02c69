/*
 * Fixed numbers that serve as keys into ClassFactoryRegistry; the values 0 to 3 stay clear of
 * SyncClassIndex's range, which starts at 100.
 */
package com.tencent.qqpim.sdk.defines;

/**
 * ClassFactoryRegistry 中登记的实现类的序号
 */
public enum ClassIndex {
    E_CLASS_INDEX_SYSContactDao(0), E_CLASS_INDEX_SYSSmsDao(1), E_CLASS_INDEX_SYSCallLogDao(2),
    E_CLASS_INDEX_DHWNETADAPTER(3);

    private final int index;

    ClassIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
