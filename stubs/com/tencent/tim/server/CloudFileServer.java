// Stand-in for the cloud-file server (the files the cloud-file SDK fetches by id): keeps the files
// put to it, by cloud id, and hands their content back.
package com.tencent.tim.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CloudFileServer {
    private static final Map<String, byte[]> FILES = new HashMap<>();

    public static synchronized void put(byte[] cloudId, byte[] content) {
        FILES.put(Arrays.toString(cloudId), content.clone());
    }

    /** The content of the file, or null when the server has none of that id. */
    public static synchronized byte[] get(byte[] cloudId) {
        byte[] content = FILES.get(Arrays.toString(cloudId));
        return content == null ? null : content.clone();
    }

    public static synchronized void clear() {
        FILES.clear();
    }
}
