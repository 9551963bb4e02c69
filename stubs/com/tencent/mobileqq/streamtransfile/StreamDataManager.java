// Stand-in for the host's voice stream store (com.tencent.mobileqq.streamtransfile.StreamDataManager):
// the pieces of a voice being recorded, kept by file until the recording ends; nothing is sent.
package com.tencent.mobileqq.streamtransfile;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class StreamDataManager {
    private static final Map<String, ByteArrayOutputStream> STREAMS = new HashMap<>();
    private static final Map<String, Boolean> FINISHED = new HashMap<>();

    public static synchronized void createStream(String uin, int type, String path, int seq, int time) {
        STREAMS.put(path, new ByteArrayOutputStream());
    }

    public static synchronized void setStreamFormat(String path, int sampleRate, int format, short flags) {
        STREAMS.computeIfAbsent(path, k -> new ByteArrayOutputStream());
    }

    public static synchronized void appendSlice(String path, byte[] data, int length, short flags) {
        STREAMS.computeIfAbsent(path, k -> new ByteArrayOutputStream()).write(data, 0, length);
    }

    public static synchronized void finishStream(String path, boolean success) {
        FINISHED.put(path, success);
    }

    public static synchronized void removeStream(String path) {
        STREAMS.remove(path);
        FINISHED.remove(path);
    }
}
