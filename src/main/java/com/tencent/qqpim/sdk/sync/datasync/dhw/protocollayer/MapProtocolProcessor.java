/*
 * Runs the map exchange of a sync session through a protocol processor and an observer that sends
 * and receives packages. downloadMap2 sends a request and reads the reply. If a map is needed, it
 * keeps reading responses until data stops arriving, then confirms and records the map path when
 * the data ended normally. uploadMap2 repeatedly sends packages and checks each ack through
 * handleReceivedCommand, then confirms and processes the final reply. Both methods return 0 or a
 * numeric error code that SubSyncResultHandler can convert.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.ISubSyncHandlerObsrv;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.Current_Task;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.HasNext;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.RECEIVE_COMMAND;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class MapProtocolProcessor {
    private ISyncProtocolProcessor protocol = null;
    private ISubSyncHandlerObsrv observer = null;
    /**
     * Reset to false at the start of each download that needs a map, and set to true only when
     * that download reaches DATA_END. It is left unchanged when isNeedDownloadMap is false.
     */
    private boolean downloadFinished = false;
    /**
     * Stays null until a download ends with DATA_END and is not cleared by later calls.
     */
    private String mapPath = null;

    public MapProtocolProcessor(ISyncProtocolProcessor protocolProcessor,
            ISubSyncHandlerObsrv observer) {
        this.protocol = protocolProcessor;
        this.observer = observer;
    }

    private void setDownloadFinished(boolean status) {
        this.downloadFinished = status;
    }

    /**
     * 处理接受到的命令
     * 
     * @return 如果有错误则返回错误码
     */
    private int handleReceivedCommand() {
        DhwPackage pkg = observer.receiveAckPackage();
        // A null package means no ack is waiting, which counts as success and returns 0.
        if (pkg == null)
            return 0;

        // 协议层返回的，都是发起错误
        if (pkg.packageType == DhwPackage.DhwPackageType.TYPE_PACKAGE_PROCEDUE) {
            // Procedure packages carry only a state code. Any code other than 4099 returns 14000,
            // which SubSyncResultHandler turns into 6.
            if (pkg.stateCode != 4099) {
                return 14000;
            }
        } else {
            // 解数据包
            protocol.processPackage(pkg.packet);

            // 因报文处理时请求交退需要判断
            if (protocol.hasPendingAck()) {
                // Acks requested while processing the package are answered at once with a package
                // built from command 19, before the receive command is inspected.
                DhwPackage sendPkg = protocol.buildPackage(19);
                if (sendPkg != null) {
                    observer.sendPackage(sendPkg);
                }
            }

            RECEIVE_COMMAND rcommand = protocol.getReceiveCommand();

            // Sequence errors, stream resets and reconnects all return 12000, which uploadMap2
            // passes on to observer.handleAck.
            if (rcommand == RECEIVE_COMMAND.ERROR_SeqNo) // 按信回复的no错了
                return 12000;

            // 改no
            if (rcommand == RECEIVE_COMMAND.RECEIVE_SeqNo) {
                // The local sequence number and the server-received sequence number both go to the
                // same onSeqNoReceived callback.
                int no = protocol.getCurrentSeqNo();
                observer.onSeqNoReceived(no);
            } else if (rcommand == RECEIVE_COMMAND.RESETSTREAM) {
                return 12000;
            } else if (rcommand == RECEIVE_COMMAND.RECONNECT) {
                return 12000;
            } else if (rcommand == RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO) {
                int no = protocol.getServerReceivedSeqNo();
                observer.onSeqNoReceived(no);

            } else if (rcommand == RECEIVE_COMMAND.SERVER_ABNORMAL) // server状态异常
                return 20000;
            else if (rcommand == RECEIVE_COMMAND.UNPACKAGE_FAIL) // unpackage错误
                return 21000;
        }

        return 0;
    }

    public String getMapPath() {
        return mapPath;
    }

    public int downloadMap2() {
        DhwPackage pkg = null;
        pkg = protocol.buildPackage(22);
        // If the package cannot be built, the call returns 18000 before anything is sent;
        // SubSyncResultHandler has no case for 18000 and maps it to -1.
        if (pkg == null)
            return 18000;
        observer.sendPackage(pkg);

        pkg = observer.getResponsePackage();

        // A missing reply is logged with state code 0 and, like any state code other than 4099,
        // returns 14000.
        if (pkg == null || pkg.stateCode != 4099) {
            Plog.i("MapProtocolProcessor", "downloadMap() net err stateCode=" + (pkg == null ? 0 : pkg.stateCode));
            return 14000;
        }

        // 解
        protocol.processPackage(pkg.packet);
        // When no map is needed the call ends with 0, leaving downloadFinished and mapPath as they
        // were.
        if (!protocol.isNeedDownloadMap()) {
            Plog.i("MapProtocolProcessor", "downloadMap() no need download map");
            return 0;
        }

        setDownloadFinished(false);
        Plog.i("MapProtocolProcessor", "downloadMap() need download map");

        // 循环下载
        while (true) {
            // The current task is set again before every read in the loop.
            protocol.setCurrentTask(Current_Task.DOWNLOAD_MAP);

            pkg = observer.getResponsePackage();

            if (pkg == null || pkg.stateCode != 4099) {
                Plog.i("MapProtocolProcessor", "downloadMap() net err stateCode=" + (pkg == null ? 0 : pkg.stateCode));
                return 14000;
            }

            // 解
            protocol.processPackage(pkg.packet);
            // The loop continues while hasNext is HAS_DATA; any other value, including DATA_END,
            // stops reading.
            if (protocol.hasNext() != HasNext.HAS_DATA)
                break;

        }

        // 有数据都下完啦 发送确认包 (最后一个数据包也要确认呀)
        pkg = protocol.buildPackage(23);
        // The confirmation is sent after the loop whatever value ended it, and a null build simply
        // skips sending it.
        if (pkg != null) {
            Plog.i("MapProtocolProcessor", "downloadMap() send comfirm");
            observer.sendPackage(pkg);
        }

        // 判断是否已经下载完map
        if (protocol.hasNext() == HasNext.DATA_END) {

            // Only DATA_END marks the download complete. Any other stop value still returns 0 but
            // sets no map path, so a 0 result alone does not show that the map arrived.
            mapPath = protocol.getMapPath();
            setDownloadFinished(true);
        }

        return 0;
    }


    public int uploadMap2() {
        // When no upload is needed, the call returns 0 without sending anything.
        if (!protocol.isNeedUploadMap()) {
            Plog.i("MapProtocolProcessor", "uploadMap() no need upload");
            return 0;
        }

        Plog.i("MapProtocolProcessor", "uploadMap() need upload");

        int returnValue = -1;

        DhwPackage pkg = null;
        // 循环上传
        while (true) {
            pkg = protocol.buildPackage(24);

            // A null package skips the send but still reads an ack, and the loop carries on until
            // hasNext leaves HAS_DATA.
            if (pkg != null) {
                Plog.i("MapProtocolProcessor", "uploadMap() send");
                observer.sendPackage(pkg);
            }

            returnValue = handleReceivedCommand();
            // On 12000 the current sequence number is passed to observer.handleAck. A return of 0
            // lets the loop continue; anything else ends the upload with 12000.
            if (returnValue == 12000) {
                if (observer.handleAck(protocol.getCurrentSeqNo()) != 0) {
                    return 12000;
                }

            } else if (returnValue != 0) {
                // Other errors end the upload at once without the confirmation package; for
                // example, an unpack failure returns 21000.
                return returnValue;
            }

            if (protocol.hasNext() != HasNext.HAS_DATA)
                break;
        }

        // 确认包
        pkg = protocol.buildPackage(25);
        if (pkg != null) {
            observer.sendPackage(pkg);
        }

        pkg = observer.getResponsePackage();

        // The final reply is processed only when it is present with state 4099; otherwise the call
        // returns 14000.
        if (pkg == null || pkg.stateCode != 4099) {
            Plog.i("MapProtocolProcessor", "downloadMap() net err stateCode=" + (pkg == null ? 0 : pkg.stateCode));
            return 14000;
        } else
            protocol.processPackage(pkg.packet);

        return 0;
    }

    /**
     * Reflects the most recent download that needed a map, because downloads that need no map
     * leave the flag untouched.
     */
    public boolean isDownloadFinished() {
        return downloadFinished;
    }

}
