/*
 * Builds outgoing sync signaling packets and decodes incoming ones on behalf of an
 * ISignalingListener. buildPackage maps a caller command code to a private builder. Each builder
 * fills a PackageHead from DhwPackageHelper, sets session id, wire cmd and param, serializes a JCE
 * request, then compresses and encrypts it. handlePackage dispatches on the received head.cmd to
 * unpackers that decrypt, decompress and read the JCE reply, then report the fields to the
 * listener. Shared state is the session id captured from the sync-init reply, the send/receive
 * sequence numbers set by the caller, the client status and the stuff list, so these setters must
 * run before the packets that read them are built.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import QQMPS.AppSeqNo;
import QQMPS.ClientDetail;
import QQMPS.ClientMapRet;
import QQMPS.ClientStateRequest;
import QQMPS.ClientStatus;
import QQMPS.ClientStatusRequest;
import QQMPS.ClientStuffRet;
import QQMPS.ClientSyncInfo;
import QQMPS.Heartbeat;
import QQMPS.LoginRequest;
import QQMPS.PackageHead;
import QQMPS.ReconnectRequest;
import QQMPS.ReconnectRet;
import QQMPS.RemarkDataInfo;
import QQMPS.ResetRequest;
import QQMPS.ResetStreamRet;
import QQMPS.ServerAbnormal;
import QQMPS.ServerStuffRet;
import QQMPS.SyncPacket;
import QQMPS.StreamDataEndRet;
import QQMPS.StuffRequest;
import QQMPS.SyncEndRet;
import QQMPS.SyncFlag;
import QQMPS.SyncInitRequest;
import QQMPS.SyncInitRet;
import QQMPS.VersionInfo;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.qqpim.sdk.utils.CompressUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SignalingProcessor
        implements
        ISignalingProcessor {

    /**
     * Source of account, device, version and key data for every packet; the secret key and session
     * key it supplies are used for different packet kinds.
     */
    private ProtocolSettingObj protocolSetting = null;
    /**
     * Receives every decoded reply and supplies the latest network sequence number for reconnect
     * and stuff-return packets.
     */
    private ISignalingListener listener = null;
    /**
     * Created lazily by setClientStatus and reused afterwards; read by both the status and state
     * packets, so it stays null until setClientStatus has run once.
     */
    private ClientStatus signalingClientStatus = null;
    /**
     * Last received sequence number as told by the caller; compared with the listener's latest
     * value when building reconnect and stuff-return packets.
     */
    private int mReceiveSeqNo = 0;
    private int mSendSeqNo = 0;
    /**
     * Null until a sync-init reply arrives; getSessionId turns null into an empty string, so
     * packets built earlier carry "".
     */
    private String mSessionId = null;
    /**
     * Items attached to outgoing stuff requests, but only for provider 1.
     */
    private ArrayList stuffList = null;

    public SignalingProcessor(ProtocolSettingObj protocolSetting, ISignalingListener listener) {
        this.protocolSetting = protocolSetting;
        this.listener = listener;
    }

    /**
     * 生成请求包[C-&gt;S,S-&gt;C]
     */
    private SyncPacket buildStatusPackage(int provider) {
        SyncPacket sig = new SyncPacket();

        // The helper supplies the common head fields; only session, sequence, cmd and param are
        // overridden here, with the provider passed through as param.
        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        head.sessionId = getSessionId();
        head.seqNo = mSendSeqNo;
        head.cmd = 12;
        head.param = provider;

        sig.head = head;
        // The body is a single placeholder byte, not an encrypted JCE payload like most other
        // packets.
        sig.body = new byte[1];
        return sig;
    }

    /**
     * 生成填充数据包[C-&gt;S,S-&gt;C]
     */
    private SyncPacket buildStuffPackage(int provider) {
        SyncPacket sig = new SyncPacket();

        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        head.sessionId = getSessionId();
        head.cmd = 13;
        head.param = provider;

        head.seqNo = mSendSeqNo;
        sig.head = head;

        StuffRequest stuff = new StuffRequest();
        // For providers other than 1, or before setStuffList is called, the request goes out with
        // StuffRequest's own default items.
        if (provider == 1 && stuffList != null) {
            stuff.items = stuffList;
        }
        sig.body = encryptPackage(stuff.toByteArray());
        return sig;
    }

    private void notifyStreamOpen(int streamId) {
        listener.onStreamOpen(streamId);
    }

    private void notifyStreamClose(int streamId) {
        listener.onStreamClose(streamId);
    }

    private void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * 获取登陆请求包[C-&gt;S]
     */
    private SyncPacket buildLoginPackage() {
        SyncPacket sig = new SyncPacket();
        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        // Login goes out before any session exists, so the session id is left empty and the stored
        // setting session id travels as authToken instead.
        head.sessionId = "";
        head.cmd = 17;
        head.param = 1006;
        head.authToken = protocolSetting.getSessionId();
        head.seqNo = mSendSeqNo;

        LoginRequest login = new LoginRequest();
        login.account = protocolSetting.getAccount();
        login.syncFlag = protocolSetting.getVersion();
        login.networkType = DhwPackageHelper.convertAccountType(protocolSetting.getNetworkType());
        // createFlag is 162 when the settings ask for creation and 161 otherwise.
        int isCreate = 161;
        if (protocolSetting.isCreate()) {
            isCreate = 162;
        }
        login.createFlag = isCreate;
        login.ticket = protocolSetting.getToken();
        login.channel = protocolSetting.getChannel();

        byte[] content = login.toByteArray();
        // Login is compressed then encrypted with the secret key, not the session key used by
        // encryptPackage; a null encryption result makes the whole builder return null.
        content = CompressUtil.compress(content);
        content = CryptoUtil.encrypt(content, protocolSetting.getSecretKey());
        if (content == null) {
            return null;
        }

        sig.head = head;
        sig.body = content;
        return sig;
    }

    /**
     * Heartbeat[C-&gt;S]
     */
    private SyncPacket buildHeartbeatPackage() {
        SyncPacket sig = new SyncPacket();
        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        // Like login, the heartbeat is sent with an empty session id and the auth token, encrypted
        // with the secret key.
        head.sessionId = "";
        head.cmd = 18;
        head.param = 1006;
        head.authToken = protocolSetting.getSessionId();
        head.seqNo = mSendSeqNo;

        Heartbeat heartbeat = new Heartbeat();
        heartbeat.alive = 1;

        byte[] content = heartbeat.toByteArray();
        content = CompressUtil.compress(content);
        content = CryptoUtil.encrypt(content, protocolSetting.getSecretKey());
        if (content == null) {
            return null;
        }

        sig.head = head;
        sig.body = content;
        return sig;
    }

    /**
     * 生成客户端同步信息包[C-&gt;S]
     */
    private SyncPacket buildClientInfoPackage() {
        SyncPacket sig = new SyncPacket();
        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        head.sessionId = "";
        head.cmd = 4;
        head.param = 1006;
        head.authToken = protocolSetting.getSessionId();
        head.seqNo = mSendSeqNo;

        // Collects sync flag, data type, version and device details from the settings into a
        // SyncInitRequest, whose reply later supplies the session id.
        ClientSyncInfo clientSyncInfo = new ClientSyncInfo();
        SyncFlag syncFlag = new SyncFlag();
        syncFlag.value = protocolSetting.getVersion();
        clientSyncInfo.syncFlag = syncFlag;

        clientSyncInfo.dataType = protocolSetting.getProductType();

        VersionInfo version = new VersionInfo();
        version.major = protocolSetting.getMajorVersion();
        version.minor = protocolSetting.getMinorVersion();
        version.build = protocolSetting.getBuildVersion();

        ClientDetail detail = new ClientDetail();// 客户端详细信息
        detail.imei = protocolSetting.getImei();
        detail.imsi = protocolSetting.getImsi();
        detail.manufacturer = protocolSetting.getManufacturer();
        detail.guid = protocolSetting.getGuid();
        detail.channel = protocolSetting.getChannel();
        detail.model = protocolSetting.getModel();

        detail.networkType = DhwPackageHelper.convertAccountType(protocolSetting.getNetworkType());
        detail.screenSize = protocolSetting.getScreenSize();
        detail.cpuInfo = protocolSetting.getCpuInfo();
        detail.systemVersion = protocolSetting.getSystemVersion();
        detail.sdkVersion = protocolSetting.getSdkVersion();

        // platform and clientType are fixed values sent with every sync-init request rather than
        // read from the settings.
        detail.platform = 1;
        detail.clientType = 2;

        // 传递参数打包
        SyncInitRequest data = new SyncInitRequest();
        data.clientSyncInfo = clientSyncInfo;
        data.account = protocolSetting.getAccount();
        data.version = version;
        data.detail = detail;
        // Encrypted with the session key via encryptPackage; returns null when that yields null.
        byte[] content = encryptPackage(data.toByteArray());
        if (content == null) {
            return null;
        }

        sig.head = head;
        sig.body = content;
        return sig;
    }

    /**
     * 生成客户同步状态包
     */
    private SyncPacket buildClientStatusPackage() {
        SyncPacket sig = new SyncPacket();

        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        head.sessionId = getSessionId();
        head.cmd = 5;
        head.param = 1006;
        head.seqNo = mSendSeqNo;

        ClientStatusRequest statusPackage = new ClientStatusRequest();
        // Sends whatever setClientStatus last stored; if it was never called this field is null.
        statusPackage.status = this.signalingClientStatus;

        byte[] content = encryptPackage(statusPackage.toByteArray());
        sig.head = head;
        sig.body = content;

        return sig;
    }

    /**
     * 生成客户端状态包
     */
    private SyncPacket buildClientStatePackage() {
        SyncPacket sig = new SyncPacket();

        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        head.sessionId = getSessionId();
        head.cmd = 14;
        // Unlike the status packet, this head's seqNo is left as the helper set it and the param
        // is 1005.
        head.param = 1005;

        ClientStateRequest r = new ClientStateRequest();
        r.status = this.signalingClientStatus;

        byte[] content = encryptPackage(r.toByteArray());
        sig.head = head;
        sig.body = content;

        return sig;
    }

    /**
     * 生成重连请求包[C-&gt;S]
     */
    private SyncPacket buildReconnectPackage() {
        // The sequence number sent is the larger of the caller's receive number and the listener's
        // latest; e.g. mReceiveSeqNo 5 and latest 7 gives 7, while 9 and 7 gives 9.
        int netLatesSeqNo = listener.getLatestSeqNo();
        int seqNo = 0;
        if (mReceiveSeqNo < netLatesSeqNo) {
            seqNo = netLatesSeqNo;
        } else {
            seqNo = mReceiveSeqNo;
        }

        Plog.v("SignalingProcessor", "getReConnetPackage() mReceiveSeqNo = " + mReceiveSeqNo + " netLatesSeqNo = " + netLatesSeqNo);
        SyncPacket sig = new SyncPacket();
        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        head.sessionId = getSessionId();
        head.cmd = 3;
        head.param = 1005;
        // The reconnect body carries the chosen sequence number and the converted network type.
        ReconnectRequest reConnect = new ReconnectRequest();
        AppSeqNo appSeqNo = new AppSeqNo();

        appSeqNo.value = seqNo;
        reConnect.networkType = DhwPackageHelper.convertAccountType(protocolSetting.getNetworkType());
        reConnect.seqNo = appSeqNo;

        byte[] content = encryptPackage(reConnect.toByteArray());
        sig.head = head;
        sig.body = content;
        return sig;
    }

    /**
     * 生成ACK包[C-&gt;S]
     */
    private SyncPacket buildAckPackage() {
        SyncPacket sAck = new SyncPacket();
        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        head.sessionId = getSessionId();
        head.cmd = 8;
        head.param = 1005;

        sAck.head = head;
        // The ACK has a one-byte placeholder body and no explicit seqNo.
        sAck.body = new byte[1];
        return sAck;
    }

    /**
     * 生成填充返回包[C-&gt;S]
     */
    private SyncPacket buildStuffRetPackage() {
        // Same max rule as reconnect: with mReceiveSeqNo 12 and a latest value of 10, the
        // stuff-return reports 12.
        int netLatesSeqNo = listener.getLatestSeqNo();
        int seqNo = 0;
        if (mReceiveSeqNo < netLatesSeqNo) {
            seqNo = netLatesSeqNo;
        } else {
            seqNo = mReceiveSeqNo;
        }
        Plog.v("SignalingProcessor", "getCSGetStuffRetPackage:" + seqNo);
        SyncPacket sStuffRet = new SyncPacket();
        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        head.sessionId = getSessionId();
        head.cmd = 11;
        head.param = 1005;

        ClientStuffRet stuffRet = new ClientStuffRet();
        AppSeqNo appSeqNo = new AppSeqNo();
        appSeqNo.value = seqNo;
        stuffRet.seqNo = appSeqNo;

        byte[] content = encryptPackage(stuffRet.toByteArray());
        sStuffRet.head = head;
        sStuffRet.body = content;

        return sStuffRet;
    }

    /**
     * 生成重置请求包
     */
    private SyncPacket buildResetPackage() {
        SyncPacket sig = new SyncPacket();

        PackageHead head = DhwPackageHelper.buildRequestPackage(protocolSetting);
        head.sessionId = getSessionId();
        head.cmd = 16;
        head.param = 1006;
        head.seqNo = mSendSeqNo;

        ResetRequest resetRequest = new ResetRequest();
        // Always requests reset type 1; there is no parameter to choose another.
        resetRequest.resetType = 1;

        byte[] content = encryptPackage(resetRequest.toByteArray());

        sig.head = head;
        sig.body = content;

        return sig;
    }

    private void notifyFinish() {
        if (listener != null) {
            listener.onSyncFinish();
        }
    }

    /**
     * Normalizes a null session id to "" and stores it, so heads never receive null.
     */
    private String getSessionId() {
        if (mSessionId == null) {
            mSessionId = "";
        }
        return mSessionId;
    }

    @Override
    public void setClientStatus(ClientStatusReport clientStatusReport) {
        // The ClientStatus object is created once and then overwritten field by field; a null
        // report leaves the previous or default values in place.
        if (this.signalingClientStatus == null) {
            this.signalingClientStatus = new ClientStatus();
        }

        if (clientStatusReport != null) {
            this.signalingClientStatus.syncStep = clientStatusReport.getStepCount();
            this.signalingClientStatus.uploadBytes = clientStatusReport.getUploadBytes();
            this.signalingClientStatus.downloadBytes = clientStatusReport.getDownloadBytes();
            this.signalingClientStatus.costTime = clientStatusReport.getSyncDuration();
            this.signalingClientStatus.retryCount = clientStatusReport.getRetryTimes();

            this.signalingClientStatus.syncType = clientStatusReport.getSyncType();
            this.signalingClientStatus.syncResult = clientStatusReport.getSyncResult();
            this.signalingClientStatus.errCode = clientStatusReport.getErrCode();

            this.signalingClientStatus.clientGuid = clientStatusReport.getClientGuid();
            this.signalingClientStatus.deviceId = clientStatusReport.getDeviceId();
            this.signalingClientStatus.accountName = clientStatusReport.getAccountName();
            this.signalingClientStatus.model = clientStatusReport.getModel();

            this.signalingClientStatus.localCount = clientStatusReport.getOpCount();
            this.signalingClientStatus.serverCount = clientStatusReport.getServerCount();
            this.signalingClientStatus.changeCount = clientStatusReport.getUpdateCount();

            this.signalingClientStatus.contactAdd = clientStatusReport.getAddCount();
            this.signalingClientStatus.contactModify = clientStatusReport.getModifyCount();
            this.signalingClientStatus.contactDelete = clientStatusReport.getDeleteCount();
            this.signalingClientStatus.contactTotal = clientStatusReport.getContactTotal();

            this.signalingClientStatus.syncTime = clientStatusReport.getSyncTime();
        }
    }

    /**
     * Only stores the value; it takes effect when reconnect or stuff-return packets are next
     * built.
     */
    @Override
    public void setReceiveSeqNo(int receiveSeqNo) {
        mReceiveSeqNo = receiveSeqNo;
    }

    /**
     * Stored value is copied into the head of packets built afterwards that set seqNo explicitly.
     */
    @Override
    public void setSendSeqNo(int sendSeqNo) {
        mSendSeqNo = sendSeqNo;
    }

    /**
     * Translates a caller command code into a packet; the code is not the wire cmd, e.g. 5, 6, 7
     * and 25 all build wire cmd 12 and differ only in the provider param.
     */
    @Override
    public SyncPacket buildPackage(int cmd) {
        SyncPacket pack = null;

        if (cmd == 1)
        {
            pack = buildClientInfoPackage();
        } else if (cmd == 4)
        {
            pack = buildClientStatusPackage();
        } else if (cmd == 5)
        {
            pack = buildStatusPackage(1);
        } else if (cmd == 6)
        {
            pack = buildStatusPackage(2);
        } else if (cmd == 7)
        {
            pack = buildStatusPackage(1001);
        } else if (cmd == 8)
        {
            pack = buildStuffPackage(1);
        } else if (cmd == 9)
        {
            pack = buildStuffPackage(2);
        } else if (cmd == 10)
        {
            pack = buildStuffPackage(1001);
        } else if (cmd == 11)
        {
            pack = buildClientStatePackage();
        } else if (cmd == 12)
        {
            pack = buildReconnectPackage();
        } else if (cmd == 13)
        {
            pack = buildAckPackage();
        } else if (cmd == 14)
        {
            pack = buildResetPackage();
        } else if (cmd == 22)
        {
            pack = buildLoginPackage();
        } else if (cmd == 19)
        {
            pack = buildStuffRetPackage();
        } else if (cmd == 23)
        {
            pack = buildHeartbeatPackage();
        } else if (cmd == 25)
        {
            pack = buildStatusPackage(1007);
        }

        // Null for any code not listed, and also when a builder's encryption step returned null.
        return pack;
    }

    @Override
    public void handlePackage(SyncPacket sig) {
        // Null packets and packets without a body are dropped silently, even for commands that
        // never read the body.
        if (sig == null) {
            return;
        }

        PackageHead head = sig.head;
        int cmd = head.cmd;
        byte[] content = sig.body;

        if (content == null) {
            return;
        }

        switch (cmd)
        {
            // Sync-init replies also carry the new session id in the head, which is passed along
            // to be stored.
            case 1004:
                unpackSyncInitRet(content, head.sessionId);
                break;

            case 1005:
                unpackSyncEnd(content);
                break;

            case 1003:
                unpackReconnectResponse(content);
                break;

            // Stream open, close and finish notices use only head fields; the body is ignored once
            // it is non-null.
            case 1013:

                notifyStreamOpen(head.param);
                break;

            case 1014:

                notifyStreamClose(head.param);
                break;

            case 1011:

                notifyFinish();
                break;

            case 1009:

                unpackResetStream(content);
                break;

            case 1012:

                handleStreamDataEndRet(head.param, content);
                break;

            case 1008:

                unpackGetStuffRet(content);
                break;

            case 1017:

                unpackClientMapResponse(content);
                break;

            case 2001:

                unpackServerAbnormal(content);
                break;
            // Unknown commands are ignored without notifying the listener.
            default:
                break;
        }
    }

    // 处理服务器异常返回包
    private void unpackServerAbnormal(byte[] content) {
        try {
            ServerAbnormal getServerAbnormal = new ServerAbnormal();
            // Server abnormal replies are decrypted with the secret key, matching the login and
            // heartbeat packets, not the session key.
            content = CryptoUtil.decrypt(content, protocolSetting.getSecretKey());
            content = CompressUtil.decompress(content);

            JceInputStream is = new JceInputStream(content);
            getServerAbnormal.readFrom(is);

            if (this.listener != null) {
                listener.onServerAbnormal(getServerAbnormal.errorCode, getServerAbnormal.errorMsg);
            }
        } catch (Throwable e) {
            // Any decode failure is reported to the listener with this reply's wire cmd as the
            // error code.
            listener.onUnpackError(2001);
            Plog.e("SignalingProcessor", "unPackageSCServerAbnormal() error = " + e.toString());
        }
    }

    // 加密打包
    private byte[] encryptPackage(byte[] src) {
        // Compress first, then encrypt with the session key; the unpackers reverse this by
        // decrypting before decompressing.
        byte[] content = CompressUtil.compress(src);
        content = CryptoUtil.encrypt(content, protocolSetting.getSessionKey());
        return content;
    }

    //处理填充请求返回包
    private void unpackGetStuffRet(byte[] content) {
        try {
            ServerStuffRet sCGetStuffRet = new ServerStuffRet();
            // Decrypt and decompress must run in this order, the reverse of encryptPackage; a
            // failure anywhere lands in the catch and reports 1008.
            content = CryptoUtil.decrypt(content, protocolSetting.getSessionKey());
            content = CompressUtil.decompress(content);

            JceInputStream is = new JceInputStream(content);
            sCGetStuffRet.readFrom(is);
            // Only the sequence number from the reply is forwarded to the listener.
            AppSeqNo recv = sCGetStuffRet.seqNo;
            if (this.listener != null) {
                listener.onGetStuffRet(recv.value);
            }
        } catch (Throwable e) {
            listener.onUnpackError(1008);
            Plog.e("SignalingProcessor", "unPackageSCGetStuffRet() error = " + e.toString());
        }
    }

    //处理单条流数据ACK
    private void handleStreamDataEndRet(int id, byte[] content) {
        try {
            StreamDataEndRet streamDataRet = new StreamDataEndRet();
            content = CryptoUtil.decrypt(content, protocolSetting.getSessionKey());
            content = CompressUtil.decompress(content);

            JceInputStream is = new JceInputStream(content);
            streamDataRet.readFrom(is);

            if (this.listener != null) {
                // The stream id comes from head.param, while the counts and the photos to upload
                // come from the decoded body.
                listener.onStreamDataEndRet(id, streamDataRet.contactNum, streamDataRet.photoNum, streamDataRet.needUploadPhotos);
            }
        } catch (Throwable e) {
            listener.onUnpackError(1012);
            Plog.e("SignalingProcessor", "handleSCStreamDataEndRet() error = " + e.toString());
        }
    }

    //处理重置消息返回包
    private void unpackResetStream(byte[] content) {
        try {
            ResetStreamRet resetResponse = new ResetStreamRet();
            content = CryptoUtil.decrypt(content, protocolSetting.getSessionKey());
            content = CompressUtil.decompress(content);

            JceInputStream is = new JceInputStream(content);
            resetResponse.readFrom(is);

            // Forwards only the reply's sequence number; failures are reported as 1009.
            AppSeqNo recv = resetResponse.seqNo;
            if (this.listener != null) {
                listener.onResetStreamRet(recv.value);
            }
        } catch (Throwable e) {
            listener.onUnpackError(1009);
            Plog.e("SignalingProcessor", "unPackageSCResetStream() error = " + e.toString());
        }
    }

    //处理重连消息返回包
    private void unpackReconnectResponse(byte[] content) {
        try {
            ReconnectRet reConnectRes = new ReconnectRet();
            content = CryptoUtil.decrypt(content, protocolSetting.getSessionKey());
            content = CompressUtil.decompress(content);

            JceInputStream is = new JceInputStream(content);
            reConnectRes.readFrom(is);

            AppSeqNo recv = reConnectRes.seqNo;
            if (this.listener != null) {
                // Forwards the result, the server's sequence number and the reason; failures
                // report 1003 and also print the stack trace.
                listener.onReconnectRet(reConnectRes.result, recv.value, reConnectRes.reason);
            }
        } catch (Throwable e) {
            listener.onUnpackError(1003);
            Plog.e("SignalingProcessor", "unPackageSCReConnet() error = " + e.toString());
            e.printStackTrace();
        }
    }

    //处理同步结束包
    private void unpackSyncEnd(byte[] content) {
        try {
            SyncEndRet sCSyncEnd = new SyncEndRet();
            content = CryptoUtil.decrypt(content, protocolSetting.getSessionKey());
            content = CompressUtil.decompress(content);

            JceInputStream is = new JceInputStream(content);
            sCSyncEnd.readFrom(is);

            SyncFlag syncFlag = sCSyncEnd.syncFlag;
            // Copies the server-side totals into a SyncOperateDetail and passes the sync flag
            // value as a string.
            SyncOperateDetail detail = new SyncOperateDetail();
            detail.setServerTotalNum(sCSyncEnd.serverTotal);
            detail.setServerFailNum(sCSyncEnd.serverFail);
            detail.setServerInvalidNum(sCSyncEnd.serverInvalid);
            detail.setServerAddNum(sCSyncEnd.serverAdd);
            detail.setServerModifyNum(sCSyncEnd.serverModify);
            detail.setServerDelNum(sCSyncEnd.serverDelete);

            listener.onSyncEnd(String.valueOf(syncFlag.value), detail);
        } catch (Throwable e) {
            listener.onUnpackError(1005);
            Plog.e("SignalingProcessor", "unPackageSCSyncEnd() error = " + e.toString());
        }
    }

    private void unpackClientMapResponse(byte[] content) {
        try {
            ClientMapRet data = new ClientMapRet();
            // Client map replies use the secret key; decode failures here are only logged, the
            // listener is not told.
            content = CryptoUtil.decrypt(content, protocolSetting.getSecretKey());
            content = CompressUtil.decompress(content);

            JceInputStream is = new JceInputStream(content);
            data.readFrom(is);

            // Forwards the result code and the decoded client map as they were read.
            listener.onClientMapRet(data.result, data.clientMap);
        } catch (Throwable e) {
            Plog.e("SignalingProcessor", "unPackageSCGetClientMapRet() error = " + e.toString());
        }
    }

    //处理同步初始化返回包
    private void unpackSyncInitRet(byte[] content, String sessionId) {
        try {
            int remarkDataFlag = 0;
            int remarkDataVersion = 0;
            int pkgCount = 0;
            // The session id is stored before decryption, so it is kept even if the body then
            // fails to decode.
            setSessionId(sessionId);

            SyncInitRet sCSyncInit = new SyncInitRet();
            content = CryptoUtil.decrypt(content, protocolSetting.getSessionKey());
            content = CompressUtil.decompress(content);
            JceInputStream is = new JceInputStream(content);
            sCSyncInit.readFrom(is);

            RemarkDataInfo remarkDataInfo = sCSyncInit.remarkDataInfo;
            // Without remark data info, flag, version and package count all stay 0.
            if (remarkDataInfo != null) {
                remarkDataFlag = remarkDataInfo.flag;
                remarkDataVersion = remarkDataInfo.version;
                pkgCount = remarkDataInfo.pkgCount;
            }

            // The listener receives the head's session id, not a value from the body.
            listener.onSyncInitRet(sCSyncInit.result, sCSyncInit.syncMode, sessionId, remarkDataFlag,
                       remarkDataVersion, pkgCount);
        } catch (Throwable e) {
            listener.onUnpackError(1004);
            Plog.e("SignalingProcessor", "unPackageSCSyncInit() error = " + e.toString());
        }

    }

    /**
     * Stored by reference and read when the next provider-1 stuff package is built.
     */
    @Override
    public void setStuffList(ArrayList stuffList) {
        this.stuffList = stuffList;
    }
}
