/*
 * Routes command traffic between a command channel and a logic processor. Raw peer data enters
 * through onC2cData and reaches the channel only while started; the channel decodes it and calls
 * receiveCallback, which passes each event on unchanged to the matching onRecv method of the logic
 * processor. Outgoing send methods add the self uin from the logic processor and hand the call to
 * the channel. start() must run before any send or receive has effect, because the channel is
 * created there, while stop() only detaches the callback. A static counter hands out sequence
 * numbers shared by all instances.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

// 协议处理层只负责将收到的包交给对应的逻辑包处理函数处理，不参与任何相关的逻辑
public class QlinkProtocolProcessor {
    /**
     * Incoming packets reach this class through the command channel and are handed to the logic
     * processor. Outgoing calls also go through the channel.
     */
    private static final String TAG = "QlinkProtocolProcessor";

    public static final int DEFAULT_MODE = 0;
    
    /**
     * Static, so a single sequence is shared by every instance.
     */
    private static int sequence = 1; // 通道序号

    /**
     * Makes start() and stop() idempotent and gates onC2cData. It is set in start() after the
     * callback is registered and cleared in stop() after it is removed.
     */
    private boolean started = false;
    /**
     * Kept from the constructor so that each start() can build a new channel around the same
     * proxy.
     */
    private QlinkJniProxy jniProxy;
    /**
     * Null until the first start(). Each later start() after a stop() replaces it with a new
     * instance, and the send methods check only for null, not for started.
     */
    private QlinkNearbyCmdChannel cmdChannel;

    /**
     * Receives every decoded event and is asked for the self uin on every outgoing command.
     */
    private QlinkLogicProcessor logicProcessor;

    /**
     * Every receive callback is forwarded to the logic processor as it arrives. Methods not
     * overridden here keep the empty bodies of DefaultOnReceiveCallback.
     */
    IOnReceiveCallback receiveCallback = new DefaultOnReceiveCallback() {
        // Each override keeps the argument order of the callback and calls the logic processor
        // method with the matching name, so events reach it in the order the channel delivers
        // them.
        @Override
        public void onContactInfo(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, int peerMemberLimit, long cookie) {
            logicProcessor.onRecvContactInfo(peerIp, peerPort, peerUin, action, peerToken, peerNbPort, pairKey, peerMemberLimit, cookie);
        }

        @Override
        public void onScanContactInfo(int peerIp, short peerPort, long peerUin, int pairKey, String peerToken, short peerNbPort, int sessionType, long cookie) {
            logicProcessor.onRecvScanContactInfo(peerIp, peerPort, peerUin, pairKey, peerToken, peerNbPort, sessionType, cookie);
        }

        @Override
        public void onRecvContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, long cookie) {
            logicProcessor.onRecvContactInfoRsp(peerIp, peerPort, peerUin, action, peerToken, peerNbPort, pairKey, cookie);
        }

        @Override
        public void onRecvConnectContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, long cookie) {
            logicProcessor.onRecvConnectContactInfoRsp(peerIp, peerPort, peerUin, action, peerToken, peerNbPort, pairKey, cookie);
        }

        // The fourth argument, named unused here, goes through unchanged into the slot the
        // interface calls fileId.
        @Override
        public void onFileSyncCmd(int peerIp, short peerPort, long peerUin, long unused, int fromPercent, int toPercent) {
            logicProcessor.onRecvFileSyncCmd(peerIp, peerPort, peerUin, unused, fromPercent, toPercent);
        }

        @Override
        public void onExitCmd(int peerIp, short peerPort, long peerUin, int action) {
            logicProcessor.onRecvExitCmd(peerIp, peerPort, peerUin, action);
        }

        @Override
        public void onNearbyFileInfo(int peerIp, short peerPort, long peerUin, ArrayList<QlinkMessage.NBFileSendInfo> files, long cookie) {
            logicProcessor.onRecvNearbyFileInfo(peerIp, peerPort, peerUin, files, cookie);
        }

        // peerNbPort arrives as an int in this callback, while onContactInfo and the response
        // callbacks carry it as a short.
        @Override
        public void onConnectContactInfo(int peerIp, short peerPort, long peerUin, String peerToken, int peerNbPort, int pairKey, int peerMemberLimit, long cookie) {
            logicProcessor.onRecvConnectContactInfo(peerIp, peerPort, peerUin, peerToken, peerNbPort, pairKey, peerMemberLimit, cookie);
        }

        @Override
        public void onAutoDiscoverInfo(int peerIp, short peerPort, long peerUin, int peerNbPort, String peerToken, int pairKey, long cookie) {
            logicProcessor.onRecvAutoDiscoverInfo(peerIp, peerPort, peerUin, peerNbPort, peerToken, pairKey, cookie);
        }

        @Override
        public void onScanContactInfoRsp(int peerIp, short peerPort, long peerUin, String peerToken, int pairKey, int nbPort, int sessionType, long cookie) {
            logicProcessor.onRecvScanContactInfoRsp(peerIp, peerPort, peerUin, peerToken, pairKey, nbPort, sessionType, cookie);
        }

        @Override
        public void onDisposeUserCmd(int peerIp, short peerPort, long peerUin, String nbArgv, int sortedType, long cookie) {
            logicProcessor.onRecvDisposeUserCmd(peerIp, peerPort, peerUin, nbArgv, sortedType, cookie);
        }
    };

    /**
     * Only stores references and creates no channel, so sends made before start() are dropped by
     * the null check.
     */
    public QlinkProtocolProcessor(QlinkLogicProcessor processor, QlinkJniProxy jniProxy) {
        logicProcessor = processor;
        this.jniProxy = jniProxy;
    }

    /**
     * Repeated calls do nothing while started. Each real start creates a new channel and registers
     * the callback on it.
     */
    public void start() {
        if (started)
            return;
        // Each real start builds a new channel on the same jniProxy and replaces any channel left
        // over from an earlier start.
        cmdChannel = new QlinkNearbyCmdChannel(jniProxy);
        // The callback is registered before started becomes true, so by the time onC2cData lets
        // data through, the channel already has somewhere to deliver decoded events.
        cmdChannel.registerCallback(receiveCallback); 
        started = true;
    }

    /**
     * The callback is unregistered but cmdChannel keeps its reference. The send methods below
     * therefore still pass their null check after a stop.
     */
    public void stop() {
        // Stopping twice, or before any start(), returns here, so unregisterCallback is never
        // called on a null channel.
        if (!started) {
            return;
        }
        // cmdChannel is not cleared, so a later start() replaces it, and sends made in between
        // still go to this detached channel.
        cmdChannel.unregisterCallback(receiveCallback);
        started = false;
    }

    /**
     * Entry point for raw command data from a peer. cmd and cookie are passed to the channel
     * together with the payload.
     */
    public void onC2cData(int peerIp, short peerPort, int cmd, byte[] data, long cookie) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onC2cData fromIP["
                + QlinkNetworkUtil.intToIp(peerIp) + "], fromPort[" + peerPort
                + "], cmd[" + cmd + "], cookie[" + cookie + "]");
        // Data that arrives before start() or after stop() is logged and dropped.
        if (!started) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "onC2cData: but not started");
            return;
        }
        // Decoding and dispatch happen inside the channel, which then calls one of the
        // receiveCallback methods. This class does not look at cmd or data itself.
        cmdChannel.onC2cData(peerIp, peerPort, cmd, data, cookie);
    }

    /**
     * Returns the current value, then advances it. When the counter wraps from Integer.MAX_VALUE
     * to negative values, those negatives are still returned, and only 0 is skipped. For example,
     * after returning -1 the next value is reset to 1.
     */
    public static int nextSequence() {
        int current = sequence;
        ++sequence;
        // The check runs after the increment, so 0 is never stored and never returned. Starting at
        // Integer.MAX_VALUE, that value is returned and the counter wraps to Integer.MIN_VALUE,
        // which is kept because it is not 0.
        if (sequence == 0) {
            sequence = 1;
        }
        return current;
    }
    
    public void sendScanContactInfo(int peerIp, short peerPort, long peerUin, String peerToken,
            int pairKey, short peerNbPort, int sessionType, long cookie) {
        // cmdChannel is null until the first start(). Sends before then are silently dropped, and
        // the warning is logged only at develop level.
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendScanContactInfo: but mNearbyCmdChannel is null");
            }
            return;
        }
        // The self uin is read from the logic processor at each send, not cached, and placed right
        // after peerUin in the channel call.
        cmdChannel.sendScanContactInfo(peerIp, peerPort, peerUin, logicProcessor.getSelfUin(), peerToken, pairKey, peerNbPort, sessionType, cookie);
    }
    
    /**
     * The reply to a scan. It uses the same guard and the same argument layout as
     * sendScanContactInfo, so both ends of the exchange carry token, pairKey, port and
     * sessionType.
     */
    public void sendScanContactInfoRsp(int peerIp, short peerPort, long peerUin, String peerToken,
            int pairKey, short peerNbPort, int sessionType, long cookie) {
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendScanContactInfoRsp: but mNearbyCmdChannel is null");
            }
            return;
        }
        cmdChannel.sendScanContactInfoRsp(peerIp, peerPort, peerUin, logicProcessor.getSelfUin(), peerToken, pairKey, peerNbPort, sessionType, cookie);
    }
    
    /**
     * Carries the same fields as the scan pair. The peer answers with a connect reply that reaches
     * onRecvConnectContactInfoRsp through receiveCallback.
     */
    public void sendConnectContactInfo(int peerIp, short peerPort, long peerUin, String peerToken,
            int pairKey, short peerNbPort, int sessionType, long cookie) {
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendConnectContactInfo: but mNearbyCmdChannel is null");
            }
            return;
        }
        cmdChannel.sendConnectContactInfo(peerIp, peerPort, peerUin, logicProcessor.getSelfUin(), peerToken, pairKey, peerNbPort, sessionType, cookie);
    }
    
    public void sendConnectContactInfoRsp(int peerIp, short peerPort, long peerUin, String peerToken,
            int pairKey, short peerNbPort, int sessionType, long cookie) {
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendConnectContactInfoRsp: but mNearbyCmdChannel is null");
            }
            return;
        }
        cmdChannel.sendConnectContactInfoRsp(peerIp, peerPort, peerUin, logicProcessor.getSelfUin(), peerToken, pairKey, peerNbPort, sessionType, cookie);
    }

    /**
     * Unlike the contact commands, the auto-discover pair has no neighbour-port argument, and mode
     * sits between the token and pairKey.
     */
    public void sendAutoDiscoverInfo(int peerIp, short peerPort, long peerUin, String peerToken,
            int mode, int pairKey, long cookie) {
            if (cmdChannel == null) {
                if (QLog.isDevelopLevel()) {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendAutoDiscoverInfo: but mNearbyCmdChannel is null");
                }
                return;
            }
            cmdChannel.sendAutoDiscoverInfo(peerIp, peerPort, peerUin, logicProcessor.getSelfUin(), peerToken, mode, pairKey, cookie);
    }
    
    public void sendAutoDiscoverInfoRsp(int peerIp, short peerPort, long peerUin, String peerToken,
            int mode, int pairKey, long cookie) {
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendAutoDiscoverInfoRsp: but mNearbyCmdChannel is null");
            }
            return;
        }
        cmdChannel.sendAutoDiscoverInfoRsp(peerIp, peerPort, peerUin, logicProcessor.getSelfUin(), peerToken, mode, pairKey, cookie);
    }
    
    /**
     * The request has no sortedType. Only the reply below carries it, and onDisposeUserCmd
     * receives it on the other side.
     */
    public void sendDisposeUserCmd(int peerIp, short peerPort, long peerUin, String nbArgv, long cookie) {
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendDisposeUserCmd: but mNearbyCmdChannel is null");
            }
            return;
        }
        cmdChannel.sendDisposeUserCmd(peerIp, peerPort, peerUin, logicProcessor.getSelfUin(), nbArgv, cookie);
    }

    public void sendDisposeUserCmdRsp(int peerIp, short peerPort, long peerUin, String nbArgv,
            int sortedType, long cookie) {
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendDisposeUserCmdRsp: but mNearbyCmdChannel is null");
            }
            return;
        }
        cmdChannel.sendDisposeUserCmdRsp(peerIp, peerPort, peerUin, logicProcessor.getSelfUin(), nbArgv, sortedType, cookie);
    }

    public void sendFileSyncCmd(int peerIp, short peerPort, long peerUin, long fileId, int fromPercent,
            int toPercent, long cookie) {
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendFileSyncCmd: but mNearbyCmdChannel is null");
            }
            return;
        }
        // The channel call for file sync carries the self uin, the file id and the percent range.
        // The peer is addressed only by ip and port.
        cmdChannel.sendFileSyncCmd(peerIp, peerPort, logicProcessor.getSelfUin(), fileId, fromPercent, toPercent, cookie);
    }

    public void sendExitCmd(int peerIp, short peerPort, int action, long cookie) {
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendExitCmd: but mNearbyCmdChannel is null");
            }
            return;
        }
        // The only uin in an exit command is the self uin. The send processor calls this from
        // restart() with action 1 and cookie 0, and only in its state 5.
        cmdChannel.sendExitCmd(peerIp, peerPort, logicProcessor.getSelfUin(), action, cookie);
    }

    public void sendNearbyInfoRespSecretly(int peerIp, short peerPort, long peerUin, ArrayList<QlinkMessage.NBFileSendInfo> files, Object sendCallback) {
        if (cmdChannel == null) {
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "sendNearbyInfoRespSecretly: but mNearbyCmdChannel is null");
            }
            return;
        }
        // The file list goes to the channel together with the peer uin and the self uin. The final
        // argument is the constant 0.
        cmdChannel.sendNearbyInfoRespSecretly(peerIp, peerPort, peerUin, logicProcessor.getSelfUin(), files, 0);
    }

    // IOnReceiveCallback
    public interface IOnReceiveCallback {
        void onExitCmd(int peerIp, short peerPort, long peerUin, int action);

        void onScanContactInfo(int peerIp, short peerPort, long peerUin, int pairKey, String peerToken,
                short peerNbPort, int sessionType, long cookie);

        void onRecvContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken,
                short peerNbPort, int pairKey, long cookie);

        void onDisposeUserCmd(int peerIp, short peerPort, long peerUin, String nbArgv, int sortedType, long cookie);

        /**
         * final on an interface parameter does not bind implementations, and the overrides in this
         * file leave it out.
         */
        void onNearbyFileInfo(int peerIp, short peerPort, long peerUin, final ArrayList<QlinkMessage.NBFileSendInfo> files, long cookie);

        /**
         * Both implementations in this file name this parameter unused and pass it on without
         * reading it.
         */
        void onFileSyncCmd(int peerIp, short peerPort, long peerUin, long fileId, int fromPercent, int toPercent);

        void onRecvConnectContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, long userCookie);

        void onConnectContactInfo(int peerIp, short peerPort, long peerUin, String peerToken, int peerNbPort, int pairKey, int peerMemberLimit, long cookie);

        void onContactInfo(int peerIp, short peerPort, long peerUin, int action, String peerToken,
                short peerNbPort, int pairKey, int peerMemberLimit, long cookie);

        void onAutoDiscoverInfo(int peerIp, short peerPort, long peerUin, int action, String peerToken, int pairKey, long cookie);

        void onScanContactInfoRsp(int peerIp, short peerPort, long peerUin, String peerToken, int pairKey, int nbPort, int sessionType, long cookie);

    }

    /**
     * Reports whether a send succeeded, matched by the cookie given with the send.
     */
    public interface ISendedCallback {
        void onSendResult(boolean success, long cookie);
    }

    /**
     * Empty implementation of every callback. Subclasses override only what they need, and the
     * rest are ignored.
     */
    public static class DefaultOnReceiveCallback implements IOnReceiveCallback {
        /**
         * receiveCallback above overrides all eleven methods, so none of these empty bodies runs
         * through it. They take effect only for subclasses that override fewer.
         */
        @Override
        public void onContactInfo(int peerIp, short peerPort, long peerUin, int action, String peerToken,
                short peerNbPort, int pairKey, int peerMemberLimit, long cookie) {
        }

        @Override
        public void onScanContactInfo(int peerIp, short peerPort, long peerUin, int pairKey, String peerToken,
                short peerNbPort, int sessionType, long cookie) {
        }

        @Override
        public void onRecvConnectContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken,
                short peerNbPort, int pairKey, long cookie) {
        }

        @Override
        public void onRecvContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken,
                short peerNbPort, int pairKey, long cookie) {
        }

        @Override
        public void onFileSyncCmd(int peerIp, short peerPort, long peerUin, long unused, int fromPercent, int toPercent) {
        }

        @Override
        public void onExitCmd(int peerIp, short peerPort, long peerUin, int action) {
        }

        @Override
        public void onNearbyFileInfo(int peerIp, short peerPort, long peerUin, ArrayList<QlinkMessage.NBFileSendInfo> files, long cookie) {
        }

        @Override
        public void onConnectContactInfo(int peerIp, short peerPort, long peerUin, String peerToken, int peerNbPort, int pairKey, int peerMemberLimit, long cookie) {
        }

        @Override
        public void onAutoDiscoverInfo(int peerIp, short peerPort, long peerUin, int action, String peerToken, int pairKey, long cookie) {
        }

        @Override
        public void onScanContactInfoRsp(int peerIp, short peerPort, long peerUin, String peerToken, int pairKey, int nbPort, int sessionType, long cookie) {
        }

        @Override
        public void onDisposeUserCmd(int peerIp, short peerPort, long peerUin, String nbArgv, int sortedType, long cookie) {
        }

    }

}
