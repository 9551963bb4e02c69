/*
 * Keeps the sent and received transfer messages in one ordered list plus an id index, and tracks
 * counters for unfinished and cancelled files, byte totals, average speed and timed transfer
 * windows. addMessages registers a batch and counts the messages not yet in a final status.
 * updateMessageStatus and updateStatusOfWaiting move messages between statuses, and reduce the
 * unfinished count when a message first reaches one of the four final statuses;
 * updateMessageStatus refuses to change a message already final. When the unfinished count reaches
 * zero, checkLoopEnd closes the current round, so getLoopProgress measures the next batch against
 * fresh totals. sumSize and aveSpeed are fed from outside through their setters, while
 * onTransferStarted and onTransferStopped bracket overlapping transfers to add up wall-clock
 * transfer time.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 传传消息列表。隔离消息列表的插入修改查询等操作
 */
public class QlinkMessageStore {

    private static final String TAG = "QlinkMessageStore";

    // 接收的消息和发送的消息，一起放到这个列表里
    private List<QlinkMessage> messages = new LinkedList<QlinkMessage>();
    /**
     * Indexes the same objects as the list, keyed by getMsgId; a second message with the same id
     * replaces the map entry, but both objects stay in the list.
     */
    private Map<Long, QlinkMessage> messagesById = new HashMap<Long, QlinkMessage>();

    private int unfinishedCount = 0;        // 未完成文件数量
    private int cancelCount = 0;            // 被取消的文件数量
    private long sumSize = 0;    // 传输的文件字节数总和
    private int aveSpeed = 0;            // 传输平均速度
    /**
     * Transfers can overlap, so totalTransferTime only grows when this count drops back to 0, and
     * concurrent transfers are timed as one window.
     */
    int transferCount = 0;  // 正在并发传输的数量
    long transferStartTime = 0; // 并发传输的起始时间
    long totalTransferTime = 0; // 累计传输时长（毫秒）

    private long loopTotalSize = 0;    // 正在轮询中的文件的总大小（完成后置0）
    /**
     * Holds sumSize as it was when the last round ended, so the current round's progress leaves
     * out bytes counted in earlier rounds.
     */
    private long loopTransferedSize = 0;    // 本轮开始前已经传输的字节数（完成后置为总和）

    private QlinkLogicProcessor processor = null;

    QlinkMessageStore(QlinkLogicProcessor processor) {
        this.processor = processor;
    }

    /**
     * The processor is notified once with the whole batch (flag true) after every message is
     * indexed. Messages already in a final status are stored, but add nothing to unfinishedCount
     * or loopTotalSize.
     */
    public void addMessages(ArrayList<QlinkMessage> ls) {
        for(QlinkMessage message : ls) {
            messages.add(message);
            messagesById.put(message.getMsgId(), message);
            if(!isFinalStatus(message.getStatus())) {
                unfinishedCount ++;
                loopTotalSize += message.getFileSendInfo().getFileSize();
            }
        }
        processor.notifyMessageList(true, ls);
    }

    /**
     * Uses no store state: packs the session id as a string, the direction, the message id, the
     * path, the type and the creation time into an InsertFMFileInfo and hands it to the proxy
     * singleton.
     */
    public static void insertFileInfo(QlinkMessage message, boolean isSend) {
        QlAndQQInterface.InsertFMFileInfo info = new QlAndQQInterface.InsertFMFileInfo(String.valueOf(message.getSessionId()), isSend,
                message.getMsgId(), message.getFileSendInfo().getFilePath(), message.getFileSendInfo().getFileType(), message.getCreateTime());
        QlinkProxyForQQ.getInstance().insertFileInfo(info);
    }

    public List<QlinkMessage> getMessages() {
        return messages;
    }

    public QlinkMessage getMessageById(long messageId) {
        return messagesById.get(messageId);
    }

    public void updateMessageStatus(long messageId, int status) {
        QlinkMessage message = getMessageById(messageId);
        if(null == message) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "[" + messageId + "] onSendProgress. can not find msg");
            return;
        }

        int oldStatus = message.getStatus();

        // 最终状态不允许再更新
        if(isFinalStatus(oldStatus)) {
            return ;
        }

        // 新状态是否为最终状态
        if(isFinalStatus(status)) {
            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "reportFileTransfer, " +
                    "selfUin[" + processor.getSelfUin() + ", " +
                    "peerUin[" + message.getSessionId() + "], " +
                    "isSend[" + processor.isSend() + "], " +
                    "endStatus[" + status + "], " +
                    "filename[" + message.getFileSendInfo().getFileName() + "], " +
                    "filesize[" + message.getFileSendInfo().getFileSize() + "], " +
                    "md5[" + message.getFileSendInfo().getLocalMd5() + "]");

            QlinkLogicEngine.reportFileTransfer(String.valueOf(processor.getSelfUin()), String.valueOf(message.getSessionId()), processor.getTransferType(),
                    processor.isSend(), status, message.getFileSendInfo().getFileName(), message.getFileSendInfo().getFileSize(), message.getFileSendInfo().getLocalMd5());
            // The decrement comes before checkLoopEnd so it sees the new count. For example, with
            // one unfinished message, moving it to 116 makes the count 0 and resets the loop
            // totals.
            unfinishedCount --;
            checkLoopEnd();

            // 103 is also one of the final statuses, so it has already reduced unfinishedCount; it
            // additionally counts as a cancel.
            if(103 == status) {
                cancelCount ++;
            }
        }

        message.setStatus(status);
        processor.notifyMessageList(false, null);
    }

    /**
     * Every message currently in one of the five listed statuses takes the new status. All five
     * listed statuses are non-final, so each matched message lowers unfinishedCount when the
     * target is final. There is one notification after the loop, and none when the list is empty.
     */
    public void updateStatusOfWaiting(int status) {
        if(0 == messages.size()) {
            return ;
        }

        for(QlinkMessage message : messages) {
            if(112 == message.getStatus() || 111 == message.getStatus() ||
                    104 == message.getStatus() || 101 == message.getStatus() ||
                    105 == message.getStatus()) {
                if(isFinalStatus(status) && !isFinalStatus(message.getStatus())) {
                    unfinishedCount --;
                    checkLoopEnd();

                    if(103 == status) {
                        cancelCount ++;
                    }
                }
                message.setStatus(status);
            }
        }

        processor.notifyMessageList(false, null);
    }

    /**
     * Writes into the result field, not the status, of each message in status 116, 122 or 123. No
     * notification is sent.
     */
    public void setTransferStatus(int status) {
        if(0 == messages.size()) {
            return ;
        }

        for(QlinkMessage message : messages) {
            if(116 == message.getStatus() || 122 == message.getStatus() ||
                    123 == message.getStatus()) {
                message.setResultStatus(status);
            }
        }
    }

    public void updateProgress(long messageId, int progress) {
        QlinkMessage message = getMessageById(messageId);
        if(null == message) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "[" + messageId + "] onSendProgress. can not find msg");
            return;
        }

        message.setProgress(progress);
        processor.notifyMessageList(false, null);
    }

    public long getSumSize() {
        return sumSize;
    }

    public void setSumSize(long sumSize) {
        this.sumSize = sumSize;
    }

    /**
     * While any transfer is running, returns the value last pushed through setAveSpeed. Otherwise
     * it computes bytes per second from the totals: sumSize 5000000 with totalTransferTime 2000 ms
     * gives 2500000. It returns 0 when no time has been recorded, so there is no division by zero.
     */
    public int getAveSpeed() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "getAveSpeed : " +
                "mTransferCount[" + transferCount + "], " +
                "mAveSpeed[" + aveSpeed + "]");

        if(0 != transferCount) {
            return aveSpeed;
        } else if(0 == totalTransferTime) {
            return 0;
        }

        return (int) (sumSize * 1000 / totalTransferTime);
    }

    public int getTotalTimeSeconds() {
        return (int) (totalTransferTime / 1000);
    }

    public void setAveSpeed(int speed) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "setAveSpeed : speed[" + speed + "]");
        aveSpeed = speed;
    }

    public int getUnfinishedCount() {
        return unfinishedCount;
    }

    public int getCancelCount() {
        return cancelCount;
    }

    /**
     * The clock starts only on the change from 0 to 1, so a second concurrent start does not reset
     * the window.
     */
    public void onTransferStarted() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "transferStarted : mTransferCount[" + transferCount + "]");
        if(0 == transferCount) {
            transferStartTime = System.currentTimeMillis();
        }

        transferCount ++;
    }

    /**
     * A stop when nothing is counted is ignored, so the count never goes negative. Time is added
     * only on the change from 1 to 0.
     */
    public void onTransferStopped() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "transferStoped : mTransferCount[" + transferCount + "]");
        if(0 == transferCount) {
            return ;
        }

        transferCount --;
        if(0 == transferCount) {
            totalTransferTime += (System.currentTimeMillis() - transferStartTime);
        }
    }

    /**
     * Percent done for the current round. With loopTransferedSize 1000, sumSize 3000 and
     * loopTotalSize 4000, it gives (3000-1000)*100/4000 = 50. It returns 100 when no round is
     * open.
     */
    public int getLoopProgress() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "getLoopProgress : " +
                "mLoopTotalSize[" + loopTotalSize + "], " +
                "mSumSize[" + sumSize + "], " +
                "mLoopTransferedSize[" + loopTransferedSize + "], " +
                "mLoopTotalSize[" + loopTotalSize + "]");
        if(0 == loopTotalSize) {
            return 100;
        }

        return (int) ((sumSize - loopTransferedSize) * 100 / loopTotalSize);
    }

    /**
     * Runs right after each decrement of unfinishedCount. At zero it closes the round, so a later
     * addMessages starts a new total and progress counts from the current sumSize.
     */
    private void checkLoopEnd() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "checkLoopEnd : " +
                "mLoopTransferedSize[" + transferCount + "], " +
                "mSumSize[" + sumSize + "]");
        if(0 == unfinishedCount) {
            loopTotalSize = 0;
            loopTransferedSize = sumSize;
        }
    }

    /**
     * Membership in these four statuses decides unfinished counting and blocks further updates
     * through updateMessageStatus.
     */
    private boolean isFinalStatus(int status) {
        return 116 == status || 122 == status ||
                123 == status || 103 == status;
    }

}
