/*
 * Builds the network adapter by reflection: the class name comes from a registry entry at a fixed
 * index, so which adapter is made depends on that registration.
 */
package com.tencent.qqpim.sdk.accesslayer.netadapter;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.defines.ClassFactoryRegistry;
import com.tencent.qqpim.sdk.defines.ClassIndex;
import com.tencent.qqpim.sdk.utils.ReflectionInvoker;

/**
 * 用于创建一个新的NetAdapter对象
 *
 */
public class NetAdapterFactory {
    /**
     * 创建一个新的NetAdapter
     *
     * @return 一个新的NetAdapter对象
     */
    public static final INetAdapter create() {
        // The cast assumes the registered class implements INetAdapter.
        return (INetAdapter) ReflectionInvoker.createInstance(ClassFactoryRegistry.getClassName(ClassIndex.E_CLASS_INDEX_DHWNETADAPTER.getIndex()), null, null);
    }
}
