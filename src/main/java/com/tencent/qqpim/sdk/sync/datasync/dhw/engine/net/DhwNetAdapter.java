/*
 * Posts each outgoing package synchronously to the sync server and splits the reply into queue
 * messages. Callers must call connect before send, since send refuses while the flag is false, and
 * setQueues before any post, since put drops messages for a null queue. stop only clears the flag,
 * so later sends fail at once. lastActiveTime and sentBytes give the caller timing and byte totals
 * across posts.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.utils.NetworkUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.QQPimHttpUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The sync engine's connection to the sync server: each package is posted over HTTP to the sync
 * server (SERVER_HOST, path /dhw); the answer holds the server's packages, each a 4-byte length
 * and its bytes, and they go to the receive queue as message 4099 in order. A failed post puts a
 * procedure message with the HTTP status (or 0) in arg1.
 */
public class DhwNetAdapter implements INetAdapter {
    private static final String TAG = "DhwNetAdapter";
    private static final int MSG_RECV = 4099;
    private static final int MSG_NET_ERROR = 4100;

    private LinkedBlockingQueue recvQueue = null;
    private LinkedBlockingQueue resultQueue = null;
    private volatile boolean connected = false;
    private long lastActiveTime = 0;
    private long sentBytes = 0;

    /**
     * The URL is rebuilt on every call, so a host change in ConfigDao takes effect on the next
     * post.
     */
    public static String getServerUrl() {
        return "http://" + ConfigDao.getServerHost() + "/dhw";
    }

    @Override
    public boolean connect() {
        connected = true;
        lastActiveTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public long getLastActiveTime() {
        return lastActiveTime;
    }

    @Override
    public boolean send(byte[] data) {
        // Returns false without touching either queue when not connected or when data is null.
        if (!connected || data == null) {
            return false;
        }
        AtomicInteger status = new AtomicInteger(0);
        byte[] answer = QQPimHttpUtil.sendHttpData(data, getServerUrl(), status);
        // Updated whether or not the post got an answer.
        lastActiveTime = System.currentTimeMillis();
        if (answer == null) {
            Plog.e(TAG, "send failed status=" + status.get());
            put(recvQueue, PMessage.obtainWithArg(MSG_NET_ERROR, status.get()));
            return false;
        }
        // Counts only posts that got an answer.
        sentBytes += data.length;
        ByteBuffer in = ByteBuffer.wrap(answer);
        // A trailing part shorter than 4 bytes is ignored. Example: the 11-byte answer
        // 0,0,0,3,a,b,c,0,0,0,9 queues the 3-byte package abc, then reads length 9 with 0 bytes
        // left and stops.
        while (in.remaining() >= 4) {
            int length = in.getInt();
            if (length < 0 || length > in.remaining()) {
                break;
            }
            byte[] packet = new byte[length];
            in.get(packet);
            put(recvQueue, PMessage.obtainWhat(MSG_RECV, packet));
        }
        // Only a successful post adds this entry, after all its packages are queued, so a reader
        // of the result queue finds the packages already waiting.
        put(resultQueue, PMessage.obtainWithArg(MSG_RECV, 0));
        return true;
    }

    private static void put(LinkedBlockingQueue queue, PMessage msg) {
        if (queue != null) {
            queue.offer(msg);
        }
    }

    @Override
    public void stop() {
        connected = false;
    }

    @Override
    public int getNetType() {
        return NetworkUtil.getNetworkType();
    }

    @Override
    public long getSentBytes() {
        return sentBytes;
    }

    /**
     * The first queue receives the server's packages, the second one result per post.
     */
    @Override
    public void setQueues(LinkedBlockingQueue recvQueue, LinkedBlockingQueue resultQueue) {
        this.recvQueue = recvQueue;
        this.resultQueue = resultQueue;
    }
}
