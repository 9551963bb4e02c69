package com.tencent.util;

import java.util.LinkedHashMap;
import java.util.Map;

// A map in access order that drops its least recently used entry once it holds more than its capacity.
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxCapacity;

    public LRULinkedHashMap(int maxCapacity) {
        super(16, 0.75f, true);
        this.maxCapacity = maxCapacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxCapacity;
    }
}
