/*
 * Maps integer indexes to implementation class names in a static SparseArray that is filled when
 * the class loads. ClassIndex and SyncClassIndex share this one index space, so their numbers must
 * not collide. register replaces any existing entry with the same index.
 */
package com.tencent.qqpim.sdk.defines;

import android.util.SparseArray;

/**
 * 序号到实现类名的登记表，实现类由反射创建
 */
public class ClassFactoryRegistry {
    private static final SparseArray<String> CLASSES = new SparseArray<String>();

    static {
        register(ClassIndex.E_CLASS_INDEX_SYSContactDao.getIndex(), "com.tencent.qqpim.sdk.sync.contact.SYSContactDao");
        register(ClassIndex.E_CLASS_INDEX_DHWNETADAPTER.getIndex(),
                "com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net.DhwNetAdapter");
        register(SyncClassIndex.E_CLASS_INDEX_DhwSyncProcessor.getIndex(),
                "com.tencent.qqpim.sdk.sync.datasync.dhw.DhwSyncProcessor");
    }

    public static void register(int index, String className) {
        CLASSES.put(index, className);
    }

    /**
     * 登记的类名，未登记时为null
     */
    public static String getClassName(int index) {
        // Gives null for an index that was never registered, such as ClassIndex's 1 and 2 unless
        // register is called for them.
        return CLASSES.get(index);
    }

    public static String getClassByIndex(int index) {
        return getClassName(index);
    }
}
