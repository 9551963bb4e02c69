/*
 * Maps each key to a HashSet of values, so a key holds each distinct value at most once and
 * membership checks are hash lookups. add creates a key's set on first use, while get with a
 * Matcher tests every key with a caller-supplied rule.
 */
package com.syteria.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * HashMap value是集合的extends HashMap
 */
public class MultiHashMap<K, V> extends HashMap<K, HashSet<V>> {

	/**
	 * 添加值到指定键，value为null的时候不执行，返回false
	 * 
	 * @param key
	 * @param value
	 * @return 返回添加是否成功
	 */
	public boolean add(K key, V value) {
		if (value == null)
			return false;

		// The set for a key is created on first add, so an absent key and an empty set are never
		// confused on the add path.
		HashSet<V> c = super.get(key);
		if (c == null) {
			c = new HashSet<V>();
			super.put(key, c);
		}

		// False when an equal value is already present.
		return c.add(value);
	}

	public int sizeOf(K key) {
		Collection<V> v = super.get(key);
		// 0 for a key that has no set.
		return v == null ? 0 : v.size();
	}

	public static interface Matcher<V> {
		/**
		 * 
		 * @param keyA
		 *            查询的键
		 * @param keyB
		 *            已有的键
		 * @return 是否匹配
		 */
		boolean match(V keyA, V keyB);
	}

	/**
	 * Returns null on an empty map, and otherwise a list that may be empty; the matcher gets the
	 * query key first and each stored key second.
	 */
	public final synchronized Collection<K> get(K key, Matcher<K> keyMatcher) {

		if (key == null)
			throw new NullPointerException("key == null");
		if (keyMatcher == null)
			throw new NullPointerException("keyMatcher == null");

		Collection<K> ks = null;

		Set<K> keys = keySet();
		if (keys != null && keys.size() > 0) {
			ks = new ArrayList<K>();
			for (K k : keys) {
				if (keyMatcher.match(key, k))
					ks.add(k);
			}
		}

		return ks;
	}

	/**
	 * 检查指定键是否包含指定值（效率O(1)），检查value是否为null会返回false
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean contains(K key, V value) {
		if (value == null)
			return false;

		HashSet<V> hashSet = super.get(key);
		return hashSet != null && hashSet.contains(value);
	}

}
