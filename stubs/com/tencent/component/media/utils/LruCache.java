// Stand-in for the host media library's LRU cache (com.tencent.component.media.utils.LruCache): hands on to Android's LruCache.
package com.tencent.component.media.utils;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
