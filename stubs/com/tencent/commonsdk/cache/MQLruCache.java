// Stand-in for the host's memory cache (com.tencent.commonsdk.cache.MQLruCache): an
// android.util.LruCache whose sizes the plug-ins define.
package com.tencent.commonsdk.cache;

import android.util.LruCache;

public class MQLruCache<K, V> extends LruCache<K, V> {
    public MQLruCache(int maxSize) {
        super(maxSize);
    }
}
