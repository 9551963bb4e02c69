/*
 * Manages the network side of a sync session: it sends packages through a send pool built on an
 * INetAdapter, keeps sent data packages in a waiting list until the server acknowledges them, and
 * hands out received packages from a receive pool. connect builds both pools and wires the adapter
 * to the receive pool's queue and a shared result queue, so it must run before packages are sent
 * or read. ackRecvPackage prunes the waiting list by acknowledged sequence number, and resend
 * replays the packages still held after a given one. A count of successful sends against a window
 * size lets callers pause every so many packages, and upload bytes are totalled in stopTask.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import QQMPS.PackageHead;
import QQMPS.SyncPacket;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.NetAdapterFactory;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.qqpim.sdk.utils.NetworkUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * <p>网络通信逻辑实现类</p>
 */
public class DhwSyncNetHandler {
    private static final String TAG = "DhwSyncNetHandler";

    /**
     * 默认发送窗口大小
     */
    private final static int DEF_WINDOW_SIZE = 30;

    /**
     * 网络通信结果等待队列
     */
    private final LinkedBlockingQueue resultQueue;

    /**
     * 上行流量统计
     */
    private long uploadSize;

    /**
     * 下行流量统计
     */
    private long downloadSize;

    /**
     * 等待队列，数据包先加入该队列，然后才真正发送
     */
    private final List waitingQueue;

    /**
     * 发送窗口大小
     */
    private int sendWindowSize;

    /* 发送队列 */
    private DhwSendDataPackagePool sendPool = null;

    /* 收取队列 */
    private DhwRecvDataPackagePool recvPool = null;

    /* 网络通信模块 */
    private INetAdapter netAdapter = null;

    /**
     * <p>功能描述：发送数据计数</p>
     */
    private int sendCount;

    /**
     * Both lists are created once here and are only emptied later, so reset can clear them; reset
     * also zeroes the counters and sets the window to 30.
     */
    public DhwSyncNetHandler() {
        waitingQueue = new ArrayList();
        resultQueue = new LinkedBlockingQueue();
        reset();
    }

    /**
     * Checks that the waiting list can serve a resend from startSeqNo: the first non-null package
     * must not be newer than startSeqNo, and later ids must rise by exactly one. For held ids
     * 5,6,7, a start of 5 passes, while a start of 4 fails because package 4 is no longer held;
     * ids 5,7 fail as not continuous. An empty or null list passes.
     */
    private boolean isWaitingQueueValid(final List waitingQueue, final int startSeqNo) {
        if (waitingQueue != null && waitingQueue.size() > 0) {

            boolean retBool = false;
            int firstSeqNo = 0;

            for (Iterator iterator = waitingQueue.iterator(); iterator.hasNext(); ) {
                final DhwPackage packageData = (DhwPackage) iterator
                                               .next();

                if (packageData == null) {
                    continue;
                }

                // Zero means no package has been seen yet, so the first non-null package sets the
                // id expected next.
                if (firstSeqNo == 0) {
                    firstSeqNo = packageData.packageId;

                    if (startSeqNo < firstSeqNo) {
                        Plog.v(TAG, "isWaitingQueueValid needResend tartSeqNo > firstSeqno");
                        return retBool;
                    }
                } else {
                    if (firstSeqNo != packageData.packageId) {
                        Plog.v(TAG, "isWaitingQueueValid not continuous!");
                        return retBool;
                    }
                }

                firstSeqNo++;
            }

            return true;
        } else {
            Plog.v(TAG, "isWaitingQueueValid waitingQueue size == 0");

            return true;
        }
    }

    /**
     * <p>功能描述：补充发送包，重发等待队列中序号不小于startSeqNo的包</p>
     */
    private int doReSend(final List waitingQueue, final int startSeqNo) {
        // Walks the whole list in order and sends each package whose id is at least startSeqNo,
        // returning how many sends were counted; an empty or null list sends nothing and returns
        // 0.
        if (waitingQueue != null && waitingQueue.size() > 0) {
            int count = 0;
            Plog.i(TAG, "doReSend waitingQueue size=" + waitingQueue.size()
                   + " startSeqNo:" + startSeqNo);

            boolean sendToSuccess = false;

            for (Iterator iterator = waitingQueue.iterator(); iterator.hasNext(); ) {
                final DhwPackage packageData = (DhwPackage) iterator
                                               .next();

                // A null entry stops the walk and reports 0, even when earlier packages were
                // already sent.
                if (packageData == null) {
                    return 0;
                }

                Plog.i(TAG, "doReSend packageData.seqNo=" + packageData.packageId);

                if (packageData.packageId >= startSeqNo) {
                    sendToSuccess = doSend(packageData);
                }

                if (sendToSuccess) {
                    count++;
                }
            }

            Plog.i(TAG, "doReSend resend count:" + count);

            return count;
        } else {
            return 0;
        }
    }

    /**
     * Logs the received packet's command, sequence number and data type, and only when package
     * logging is enabled in config.
     */
    private void logRecvPackage(final SyncPacket packet) {

        if (!ConfigDao.getInstance().isPackageLogEnabled()) {
            return;
        }

        if (packet == null) {
            return;
        }

        final PackageHead header = packet.head;

        Plog.i(TAG, "PackageLog()" + " recv cmd = " + header.cmd + " seqno = " + header.seqNo
               + " dataType = " + header.dataType);
    }

    private void setSendCount(final int count) {

        this.sendCount = count;
        Plog.v(TAG, "sendCount:" + this.sendCount);
    }

    /**
     * Only data packages are added to the waiting list before sending, so they can be resent until
     * acknowledged; other types are sent once and not kept. Each successful send raises the
     * counter that isSendWindowFull compares with the window size.
     */
    private boolean sendPackage(final DhwPackage packageData) {
        if (packageData == null) {
            return false;
        }

        Plog.i(TAG, "sendPackage packagType:" + packageData.packageType + " seqNo:" + packageData.packageId + " ----------");

        /* 记录要发送的日志 */
        logSendPackage(packageData.payload);

        // ===============================等待队列设置=================================
        boolean success = true;

        if (DhwPackage.DhwPackageType.TYPE_PACKAGE_DATA == packageData.packageType) {
            success = waitingQueue.add(packageData);

            Plog.i(TAG, "sendPackage waitingQueue size:" + waitingQueue.size());
        }

        // ===============================数据发送=================================
        boolean sendToSuccess = false;

        if (success) {
            sendToSuccess = doSend(packageData);
            Plog.i(TAG, "sendPackage doSend!!");
        }

        Plog.i(TAG, "sendPackage end-----------------");

        // ===============================统计逻辑=================================
        if (sendToSuccess) {
            incSendCount();
        }

        return sendToSuccess;
    }

    /**
     * sendPool is created only in initNetAdapter, which only connect calls, so sending before
     * connect throws a NullPointerException.
     */
    private boolean doSend(final DhwPackage packageData) {
        return sendPool.sendPackage(packageData);
    }

    /**
     * Creates the receive pool and the adapter only when they are absent, so an adapter set
     * through setNetAdapter is kept. The adapter gets the receive pool's network queue and the
     * result queue before the send pool is built around it.
     */
    private void initNetAdapter() {
        if (recvPool == null) {
            recvPool = new DhwRecvDataPackagePool();
        }

        if (netAdapter == null) {
            netAdapter = NetAdapterFactory.create();
        }

        if (netAdapter != null) {
            netAdapter.setQueues(recvPool.getNetRecvQueue(), resultQueue);
        }

        if (sendPool == null) {
            sendPool = new DhwSendDataPackagePool(netAdapter);
        }
    }

    private int getSendWindowSize() {
        return sendWindowSize;
    }

    private int getSendCount() {
        return sendCount;
    }

    private void incSendCount() {
        setSendCount(getSendCount() + 1);
    }

    /**
     * Decrypts the payload with CryptoUtil's key and parses it as a JCE SyncPacket just to log its
     * header and decrypted length; the package itself is not changed.
     */
    private void logSendPackage(final byte[] extData) {

        if (!ConfigDao.getInstance().isPackageLogEnabled()) {
            return;
        }

        if (extData == null) {
            return;
        }

        final byte[] bytes = CryptoUtil.decrypt(extData, CryptoUtil.getKey());

        if (bytes != null) {
            final JceInputStream inputStream = new JceInputStream(bytes);
            final SyncPacket packet = new SyncPacket();

            packet.readFrom(inputStream);

            final PackageHead header = packet.head;

            Plog.i(TAG, "PackageLog()" + " send cmd = " + header.cmd + " seqno = " + header.seqNo
                   + " dataType = " + header.dataType + " bytes lenth = " + bytes.length);

        }
    }

    /**
     * Empties both queues, zeroes the traffic totals and the send counter, and restores the window
     * of 30.
     */
    private void reset() {
        waitingQueue.clear();
        resultQueue.clear();

        setUploadSize(0);
        setDownloadSize(0);

        setSendCount(0);
        setSendWindowSize(DEF_WINDOW_SIZE);

        Plog.i(TAG, "reset");
    }

    private void setDownloadSize(final long dataSize) {
        downloadSize = dataSize;
    }

    /**
     * Non-positive amounts are ignored, so the total never goes down here.
     */
    private void addDownloadSize(final long dataSize) {
        if (dataSize <= 0) {
            return;
        }

        setDownloadSize(getDownloadSize() + dataSize);
    }

    private void setUploadSize(final long dataSize) {
        uploadSize = dataSize;
    }

    private void addUploadSize(final long dataSize) {
        if (dataSize <= 0) {
            return;
        }

        setUploadSize(getUploadSize() + dataSize);
    }

    /**
     * Packages up to seqno are taken as received, so sending restarts at seqno+1. Returns -1 for a
     * non-positive seqno or when the waiting list cannot cover that start, and otherwise the
     * resend count. With ids 5 to 7 held, resend(4) checks from 5 and resends 5, 6 and 7.
     */
    public int resend(final int seqno) {
        Plog.i(TAG, "reSend seqNo:" + seqno);

        if (seqno <= 0) {
            return -1;
        }

        final int startSeqNo = seqno + 1;

        boolean recheckSuccess = isWaitingQueueValid(waitingQueue, startSeqNo);

        Plog.v(TAG, "reSend isWaitingQueueValid:" + recheckSuccess);

        if (recheckSuccess == false) {
            return -1;
        }

        return doReSend(waitingQueue, startSeqNo);
    }

    public void setSendWindowSize(final int newSize) {
        sendWindowSize = newSize;
    }

    /**
     * Removes every waiting package whose id is at most seqno and returns how many were removed.
     * With ids 3,4,5 held, an ack of 4 removes 3 and 4 and returns 2.
     */
    public int ackRecvPackage(final int seqno) {
        Plog.i(TAG, "packageRecvAck seqNo:" + seqno);

        List tmpList = new ArrayList();

        final List waitingQueue = this.waitingQueue;

        /**
         * <p>功能描述：获取受服务器确认后需要移除等待发送队列的数据</p>
         */
        DhwPackage d;

        for (Iterator iterator = waitingQueue.iterator(); iterator.hasNext(); ) {
            d = (DhwPackage) iterator.next();

            if (d == null) {
                continue;
            }

            if (d.packageId <= seqno) {
                tmpList.add(d);
            }
        }

        /* 把收到ACK的消息从等待队列移除 */
        int counter = 0;

        // Removal runs in a second pass over the collected list, because removing from
        // waitingQueue while iterating over it would throw ConcurrentModificationException.
        for (Iterator iterator = tmpList.iterator(); iterator.hasNext(); ) {

            d = (DhwPackage) iterator.next();

            if (d == null) {
                continue;
            }

            if (waitingQueue.remove(d)) {
                counter++;
            }
        }

        tmpList.clear();

        return counter;
    }

    /**
     * Replaces the adapter and wires it to the receive pool and the result queue. A later connect
     * keeps this adapter, because initNetAdapter only creates one when none is set.
     */
    public void setNetAdapter(final INetAdapter netAdapter) {
        this.netAdapter = netAdapter;

        if (recvPool == null) {
            recvPool = new DhwRecvDataPackagePool();
        }

        this.netAdapter.setQueues(recvPool.getNetRecvQueue(), resultQueue);
    }

    public boolean sendPacket(final DhwPackage packageData) {
        return sendPackage(packageData);
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /**
     * Sends one package and waits up to 5 seconds for any message on the result queue, returning
     * true only if one arrives; the message's content is not checked. The queue is emptied first
     * so a result left from an earlier send is not taken as this reply.
     */
    public boolean sendPackageAndWait(final DhwPackage packageData) {
        Plog.v(TAG, "sendPackageWithRes");
        resultQueue.clear();

        PMessage dhwResp = null;
        boolean sended = false;

        if (resultQueue.size() != 0) {
            resultQueue.clear();
        }

        if (sendPackage(packageData)) {
            try {
                dhwResp = (PMessage) resultQueue.poll(5L, TimeUnit.SECONDS);
                sended = (dhwResp != null);
            } catch (InterruptedException e) {
                Plog.e(TAG, "sendPackageWithRes e:" + e.toString());
            } catch (Throwable t) {
                Plog.e(TAG, "sendPackageWithRes t:" + t.toString() + " maybe atom update failed");
            }
        }

        Plog.v(TAG, "sendPackageWithRes sended:" + sended);

        return sended;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    /**
     * Takes the next package from the receive pool through pollNextPackage, logging it when
     * present, and returns null when the pool gives none. It needs recvPool, which connect or
     * setNetAdapter creates.
     */
    public DhwPackage getRecvPackage() {
        Plog.i(TAG, "getRecvPackage *******************");
        final DhwPackage d = recvPool.pollNextPackage();

        if (d != null) {
            logRecvPackage(d.packet);
        }

        Plog.i(TAG, "getRecvPackage end*******************");

        return d;
    }

    /**
     * Returns true once the send count reaches the window size, and resets the count at the same
     * time. With the default window of 30, it reports full after every 30 successful sends and
     * false on the calls in between.
     */
    public boolean isSendWindowFull() {
        // ===============================流量窗口控制处理=================================
        boolean windowIsFull = false;

        if (getSendCount() >= getSendWindowSize()) {
            windowIsFull = true;
            setSendCount(0);
        }

        return windowIsFull;
    }

    /**
     * Drops both pools so fresh ones are built, wires the adapter, and opens the connection;
     * returns 0 on success and 22000 on failure.
     */
    public int connect() {
        recvPool = null;
        sendPool = null;

        /* 1. 初始化网络模块 */
        initNetAdapter();

        /* 2. 建立与服务器的链接 */
        boolean connectToSuccess = false;
        connectToSuccess = netAdapter.connect();

        return connectToSuccess ? 0 : 22000;
    }

    public void clearWaitingQueue() {
        if (waitingQueue != null) {
            waitingQueue.clear();
        }
    }

    /**
     * Works like getRecvPackage but uses the pool's pollPackage; a null result is logged as a wait
     * that ran too long.
     */
    public DhwPackage blockingGetRecvPackage() {
        Plog.i(TAG, "blockingGetRecvPackage *******************");
        final DhwPackage d = recvPool.pollPackage();

        if (d != null) {
            logRecvPackage(d.packet);
        }

        Plog.i(TAG, "blockingGetRecvPackage end "
               + ((d == null) ? "waiting too long!" : "") + "*******************");

        return d;
    }

    /**
     * Returns the sequence number in the header of the pool's last data package, or 0 when there
     * is no pool, package, packet or header, so 0 also means no number is known.
     */
    public int peekRecvSeqNo() {
        if (recvPool == null) {
            return 0;
        }

        final DhwPackage d = recvPool.pollLastDataPackage();

        if (d == null) {
            return 0;
        }

        if (d.packet == null) {
            return 0;
        }

        PackageHead header = d.packet.head;

        if (header == null) {
            return 0;
        }

        return header.seqNo;
    }

    public int getNetWorkType() {
        return NetworkUtil.getNetworkType();
    }

    /**
     * Adds the adapter's sent-byte count to uploadSize first, then clears the received packages
     * and stops the adapter. It needs an adapter from connect or setNetAdapter.
     */
    public void stopTask() {
        final long sentBytes = netAdapter.getSentBytes();

        /* 1. 保存网络流量 */
        addUploadSize(sentBytes);

        /* 2. 清空队列 */
        if (recvPool != null) {
            recvPool.clear();
        }

        /* 3. 停止网络模块 */
        netAdapter.stop();
    }
}
