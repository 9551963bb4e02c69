/*
 * Bridges callbacks from native code onto a QlinkLogicProcessor. Most methods forward their
 * arguments unchanged to the processor, while OnLog and onStart act on their own. The processor is
 * fixed at construction and each forwarding call dereferences it, so it must be non-null before
 * any callback arrives. OnLog decodes the native tag and text bytes and writes them to QLog.
 */
package com.tencent.qlink.external;

import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;

public class QlinkJniNotifier {

    private static final String TAG = "QlinkJniNotifier";

    private QlinkLogicProcessor logicProcessor;

    public QlinkJniNotifier(QlinkLogicProcessor processor) {
        this.logicProcessor = processor;
    }


    public void OnLog(byte[] tag, byte[] msg) {
        String tagStr = null;
        String msgStr = null;
        try {
            // Both arrays are decoded as UTF-8; if the charset is reported as unsupported, an
            // error is logged and the message is dropped.
            tagStr = new String(tag, "UTF-8");
            msgStr = new String(msg, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            QLog.e("QlinkNative ", 1, "native log encoding utf8 failed");
            return;
        }
        // The log tag becomes QlinkNative followed by the decoded native tag.
        QLog.i("QlinkNative " + tagStr, 1, msgStr);
    }

    public void onStart(boolean bSuccess, short iWebPort, short iUdpPort) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "jni:onStart success:" + bSuccess + " iWebPort:" + iWebPort + " iUdpPort" + iUdpPort);
        // On failure nothing is stored; on success iWebPort is passed to setVersion and iUdpPort
        // to setFlags.
        if (bSuccess) {
            this.logicProcessor.setVersion(iWebPort);
            this.logicProcessor.setFlags(iUdpPort);
        }
    }

    public void onSendData(boolean bResult, long sessionId) {
        logicProcessor.onSendData(bResult, sessionId);
    }


    public void onRecvStart(String sUin, long lSessionId, long lSize, long lProgressInterval) {
        logicProcessor.onRecvStart(sUin, lSessionId, lSize, lProgressInterval);
    }


    public void onRecvProgress(String sUin, long lSessionId, long lSize, int iSliceSize, long lSlicePos, int percent, int rate, long lProgressInterval) {
        logicProcessor.onRecvProgress(sUin, lSessionId, lSize, iSliceSize, lSlicePos, percent, rate, lProgressInterval);
    }


    public void onRecvDone(boolean bSuccess, int recvStatusCode, String sUin, String sFileName, int iResult, int iType, long lSessionId) {
        logicProcessor.onRecvDone(bSuccess, recvStatusCode, sUin, sFileName, iResult, iType, lSessionId);
    }


    public void onFileRequest(int index, int iType, String sFileName, long lSize) {
        logicProcessor.onFileRequest(index, iType, sFileName, lSize);
    }


    public void onSendProgress(String sUin, long lSessionId, long lSliceSize, int iSliceSize, long lSlicePos, int percent, int rate, long lProgressInterval) {
        logicProcessor.onSendProgress(sUin, lSessionId, lSliceSize, iSliceSize, lSlicePos, percent, rate, lProgressInterval);
    }


    public void onSendDone(boolean bSuccess, int uin, String sFileName, int iResult, int iType, long lSessionId) {
        logicProcessor.onSendDone(bSuccess, uin, sFileName, iResult, iType, lSessionId);
    }


    public void onData(int sessionId, int len, int type, byte[] data, long offset) {
        // len is narrowed to short, keeping only its low 16 bits, so a len of 40000 reaches
        // sendBytes as -25536; onData forwards to sendBytes, not to a method named onData.
        logicProcessor.sendBytes(sessionId, (short) len, type, data, offset);
    }
}
