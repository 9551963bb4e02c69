/*
 * Collects raw incoming PMessages in netRecvQueue and turns them into DhwPackages on
 * waitingProcessList, from which the poll methods hand them out. Messages come in through
 * offerMessage or through the queue returned by getNetRecvQueue. A message with what 4099 is
 * unpacked from bytes into a data or command package; any other message becomes a procedure
 * package with no payload. addPackageOrdered appends data packages in arrival order and moves
 * other packages up near the front. pollPackage may wait up to 40 seconds for input, while
 * pollNextPackage and pollLastDataPackage only drain what is already queued.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import QQMPS.SyncPacket;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.SyncProtocolPackHelper;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DhwRecvDataPackagePool {

    private SyncProtocolPackHelper packHelper = null;
    /**
     * Holds the raw PMessages; it is created without a capacity, so offer does not fail for lack
     * of room.
     */
    private LinkedBlockingQueue netRecvQueue = null;
    /**
     * Packages already converted and ordered; index 0 is the next one handed out.
     */
    private List waitingProcessList = null;

    public DhwRecvDataPackagePool() {
        packHelper = new SyncProtocolPackHelper();
        netRecvQueue = new LinkedBlockingQueue();
        waitingProcessList = new ArrayList();
    }

    private void dispatchRecvQueue(LinkedBlockingQueue netRecvQueue, List waitingProcessList) {
        // recvQueueSize is taken from the waiting list and waitQueueSize from the raw queue.
        int recvQueueSize = waitingProcessList.size();
        int waitQueueSize = netRecvQueue.size();

        PMessage recvMsg = null;
        // The method blocks only when both are empty. An interrupt returns without touching the
        // list, so pollPackage then returns null.
        if(recvQueueSize == 0 && waitQueueSize == 0) {
            try {
				recvMsg = (PMessage) netRecvQueue.poll(40L, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				return;
			}
        } else {
            recvMsg = (PMessage) netRecvQueue.poll();
        }

        // Drains every queued message. A message that cannot be unpacked yields null, which
        // addPackageOrdered rejects, so that message is dropped.
        while(recvMsg != null) {
            DhwPackage dhwPack = null;

            if (4099 == recvMsg.what) {
                dhwPack = convertNetMessage(recvMsg);
            } else {
                dhwPack = createProcedurePackage(recvMsg);
            }

            addPackageOrdered(waitingProcessList, dhwPack);
            recvMsg = (PMessage) netRecvQueue.poll();
            if (recvMsg == null) {
                break;
            }
        }
    }

    /**
     * A non-data package goes after the leading run of command packages and before the first
     * package of any other type, procedure packages included. For [C, C, D1] a new command X goes
     * in at index 2, giving [C, C, X, D1]; for [P, D] it goes in at index 0. An empty list inserts
     * at 0.
     */
    private boolean addPackageOrdered(List list, DhwPackage dhwPack) {
        if (list == null || dhwPack == null) {
            return false;
        }

        if (DhwPackageType.TYPE_PACKAGE_DATA == dhwPack.packageType) { // 数据包直接追加到末尾
            return list.add(dhwPack);
        }

        int listSize = list.size();
        int lastDataIndex = 0; // 插在开头连续的命令包之后
        for (int i = 0; i < listSize; i++) {
            DhwPackage pack = (DhwPackage) list.get(i);
            if (pack == null) {
                lastDataIndex = i;
            } else if (DhwPackageType.TYPE_PACKAGE_COMMAND == pack.packageType) {
                lastDataIndex = i + 1;
            } else {
                lastDataIndex = i;
                break;
            }
        }

        list.add(lastDataIndex, dhwPack);

        return true;
    }

    /**
     * Does the same conversion as dispatchRecvQueue but never waits, so an empty queue returns at
     * once.
     */
    private void schedulePackets(LinkedBlockingQueue netRecvQueue, List waitingProcessList) {
        Plog.v("DhwRecvDataPackagePool", "schedule pack begin. netRecvQueue size:" + netRecvQueue.size() + " waitingProcessQueue size:" + waitingProcessList.size());

        PMessage recvMsg = (PMessage) netRecvQueue.poll();
        while(recvMsg != null) {
            DhwPackage dhwPack = null;

            if (4099 == recvMsg.what) {
                dhwPack = convertNetMessage(recvMsg);
            } else { // procedure message
                dhwPack = createProcedurePackage(recvMsg);
            }

            addPackageOrdered(waitingProcessList, dhwPack);
            recvMsg = (PMessage) netRecvQueue.poll();
            if (recvMsg == null) {
                break;
            }
        }

        Plog.v("DhwRecvDataPackagePool", "schedule pack end. netRecvQueue size:" + netRecvQueue.size() + " waitingProcessQueue size:" + waitingProcessList.size());
    }

    private DhwPackage removeFirstPackage(List waitingProcessList) {
        if (waitingProcessList == null || waitingProcessList.isEmpty()) {
            return null;
        }

        return (DhwPackage) waitingProcessList.remove(0);
    }

    private DhwPackage getLastDataPackage(List waitingProcessList) {
        if (waitingProcessList == null || waitingProcessList.isEmpty()) {
            Plog.v("DhwRecvDataPackagePool", "getLastEle size 0");
            return null;
        }

        int size = waitingProcessList.size();
        Plog.v("DhwRecvDataPackagePool", "getLastEle size:" + size);

        DhwPackage pack = null;
        // The scan runs backward for the newest data package and does not remove it. If none
        // matches, null is returned.
        for (int i = size - 1; i >= 0; i--) {
            pack = (DhwPackage) waitingProcessList.get(i);
            if (pack != null && pack.packageType == DhwPackageType.TYPE_PACKAGE_DATA) {
                return pack;
            }
        }

        return null;
    }

    private DhwPackage convertNetMessage(PMessage recvMsg) {
        DhwPackage dhwPack = null;

        if (recvMsg != null && recvMsg.obj != null) {
            // obj has to be a byte[] for this cast. A null result from unpacking leaves dhwPack
            // null.
            SyncPacket dhwDataPack = packHelper.unpackFromBytes((byte[]) recvMsg.obj);
            if (dhwDataPack != null) {
                DhwPackageType pack_type = DhwPackageType.TYPE_PACKAGE_DATA;
                if (!packHelper.isDataPackage(dhwDataPack)) {
                    pack_type = DhwPackageType.TYPE_PACKAGE_COMMAND;
                }

                // The message's what and arg1 travel with the package so the consumer can tell
                // where it came from.
                dhwPack = new DhwPackage(pack_type, dhwDataPack, recvMsg.what, recvMsg.arg1);
            }
        }

        return dhwPack;
    }

    private DhwPackage createProcedurePackage(PMessage procedureMsg) {
        if (procedureMsg == null) {
            return null;
        }

        // Procedure packages carry no payload, only the what and arg1 of the message.
        return new DhwPackage(DhwPackageType.TYPE_PACKAGE_PROCEDUE, null, procedureMsg.what, procedureMsg.arg1);
    }

    /**
     * Only the raw queue is emptied; packages already on the waiting list remain.
     */
    public void clear() {
        netRecvQueue.clear();
    }

    /**
     * Returns the live queue, so producers can put messages straight into it.
     */
    public LinkedBlockingQueue getNetRecvQueue() {
        return netRecvQueue;
    }

    /**
     * Returns null when nothing arrives within 40 seconds, when the wait is interrupted, or when
     * the only queued message fails to unpack.
     */
    public DhwPackage pollPackage() {
        dispatchRecvQueue(netRecvQueue, waitingProcessList);
        return removeFirstPackage(waitingProcessList);
    }

    public DhwPackage pollNextPackage() {
        schedulePackets(netRecvQueue, waitingProcessList);

        return removeFirstPackage(waitingProcessList);
    }

    /**
     * Peeks: the returned data package stays on the waiting list, and anything still queued is
     * converted first.
     */
    public DhwPackage pollLastDataPackage() {
        schedulePackets(netRecvQueue, waitingProcessList);

        return getLastDataPackage(waitingProcessList);
    }

    public boolean offerMessage(PMessage msg) {
        return netRecvQueue.offer(msg);
    }

    /**
     * Reads raw messages directly and bypasses the waiting list and its ordering; an interrupt
     * prints the stack trace and returns null.
     */
    public PMessage pollMessage(long timeout, TimeUnit unit) {
        PMessage msg = null;
        try {
            msg = (PMessage) netRecvQueue.poll(timeout, unit);
        } catch (InterruptedException e) {
            e.printStackTrace();
            msg = null;
        }

        return msg;
    }
}
