/*
 * Process-wide set of request keys in flight, shared across threads through a synchronized set.
 */
package com.tencent.qqmail.network.filter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The requests in flight, by key, so that the same request is not sent twice at once.
 */
public final class RequestFilter {
    /**
     * Keys match by equals; adding a key twice keeps one entry, so a single removeRequest clears
     * it however many times it was added.
     */
    private static final Set<String> requests = Collections.synchronizedSet(new HashSet<String>());

    private RequestFilter() {
    }

    public static boolean isRequesting(String key) {
        return requests.contains(key);
    }

    public static void addRequest(String key) {
        requests.add(key);
    }

    public static void removeRequest(String key) {
        requests.remove(key);
    }
}
