/*
 * Shared request and response handling for the task classes here. A subclass encodes a packet and
 * calls sendRequest. sendRequest optionally gzips it, builds an HTTP POST-style request carrying
 * the account cookie, points the reply at a fresh rawResponse buffer and hands it to the net
 * engine. With no engine or no network it instead fakes a failed response and runs handleResponse
 * at once on the caller's thread. handleResponse inflates gzip replies, checks the return-code
 * header and decodes the message, calling onParsedResponse only on a zero return code. Subclasses
 * override handleResponse, call super first, then report through notifyResult or sendMsgToUi,
 * which turn the shared result, error, space and prompt fields into a Message for mHandler.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbebex.QfavSrvAddrManager;
import com.belbebex.data.FavoriteData;
import com.belbebex.util.SpaceUtil;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.transfile.ServerAddr;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/*
 * 协议基类
 */
public class ProtoBase implements INetEngine.INetEngineListener {

    /**
     * Subclasses that declare their own TAG only hide this field; log calls made from this class's
     * methods still use this value.
     */
    protected String TAG = "belbebex.ProtoBase";
    protected INetEngine netEngine;
    protected AppInterface mApp;
    /**
     * Receives the raw reply bytes. sendRequest installs a new buffer here as the request's output
     * stream, so handleResponse on a successful reply needs sendRequest to have run first.
     */
    protected ByteArrayOutputStream rawResponse = null;
    /**
     * Decoded reply: the inflated bytes for gzip replies, otherwise the very same object as
     * rawResponse.
     */
    protected ByteArrayOutputStream responseData = null;
    protected Handler mHandler;// 通信回调用的handler
    /**
     * Reaches the UI as Message.arg1 and is_suc. It is 2 after a transport failure, 1 after a
     * server error code, and 0 only when a subclass sets it on a parsed reply; otherwise it keeps
     * its initial 3.
     */
    protected int resultCode = 3; // 协议调用结果码
    protected long errorCode = 0L; // 错误码
    protected String errorDesc = ""; // 错误描述信息
    protected boolean networkAvailable = true; // 是否有网络
    /**
     * Sent as the vi field of the request cookie.
     */
    protected String verifyInfo = "";
    protected boolean pendingFlag = false;
    protected FavoriteData favoriteData;// 用于定Respond接收数据

    public ProtoBase(AppInterface app, Handler handler, FavoriteData data,
            String istrvirify) {
        mApp = app;
        verifyInfo = istrvirify;
        mHandler = handler;
        favoriteData = data;
    }

    /**
     * Set by parseSpaceInfo only when a reply head carries both totals; sendMsgToUi then forwards
     * totalSpace and usedSpace.
     */
    boolean hasSpaceInfo = false; // resposne bodu 附带了空间值的话，为true
    long totalSpace = 0;
    long usedSpace = 0;
    String promptMessage = null; // 服务器会返回这个字段，通知客户端显示在界面上

    /**
     * 收包后的处理：解压、解析回包头并交给子类处理
     *
     * @param resp
     */
    public void handleResponse(NetResp resp) {

        // A fresh buffer per reply; on the error branch nothing writes to it, so it stays empty.
        responseData = new ByteArrayOutputStream();
        // status==0,通信无错
        if (resp.mResult == 0) {

            // 是否gzip数据
            boolean isGzip = false;
            // Header names are compared ignoring case, so a gzip body is detected whether the key
            // arrives as Content-Encoding or content-encoding.
            Iterator it = resp.mRespProperties.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (key.equalsIgnoreCase("Content-Encoding")) {
                    if (((String) resp.mRespProperties.get(key))
                            .equalsIgnoreCase("gzip")) {
                        isGzip = true;
                        break;
                    }
                }
            }
            // 如果返回的是Gzip数据，展开
            if (isGzip) {
                // Inflates rawResponse in 2048-byte chunks into responseData, counting the
                // inflated length for the debug log.
                try {
                    byte[] gzipdata = rawResponse.toByteArray();
                    if (QLog.isDevelopLevel()) {
                        QLog.i("belbebex", 4, "Response gzip data length="
                                + gzipdata.length);
                    }
                    GZIPInputStream gin = new GZIPInputStream(new ByteArrayInputStream(gzipdata));
                    byte[] buffer = new byte[2048];
                    int bufSize = -1;
                    int len = 0;
                    while ((bufSize = gin.read(buffer)) != -1) {
                        responseData.write(buffer, 0, bufSize);
                        len += bufSize;
                    }
                    gin.close();
                    if (QLog.isDevelopLevel()) {
                        QLog.i("belbebex", 4, "Response data length=" + len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // Uncompressed replies share the buffer instead of copying it.
                responseData = rawResponse;
            }

            // Unlike the Content-Encoding scan, this lookup is case-sensitive. A non-zero code
            // marks a server error. "215021" parses to errorCode 215021, which sendMsgToUi later
            // reports as space_not_enough. A non-numeric value such as "x" fails Long.valueOf and
            // yields errorCode -1.
            if (resp.mRespProperties.containsKey("User-ReturnCode")) {
                String rc = (String) resp.mRespProperties
                        .get("User-ReturnCode");
                if (!rc.equals("0")) {// 非0，服务器错误
                    QLog.i("belbebex", 1, "User-ReturnCode=" + rc);
                    resultCode = 1;
                    try {
                        errorCode = Long.valueOf(rc);
                        errorDesc=rc;
                    } catch (Exception ep) {
                        errorCode = -1;
                        errorDesc = ep.getMessage().toString();
                    }

                }
            }

            // Counts the size as received, before inflation.
            QfavReport.reportTraffic(mApp, false, rawResponse.size());

        }// 通信错，错误处理
        else {
            // Transport failure, including the one sendRequest fakes when there is no engine or
            // network. The property values are concatenated as they are, so an absent key shows up
            // as null in the text.
            resultCode = 2;
            errorCode = resp.mErrCode;
            errorDesc = "ErrDesc: " + resp.mErrDesc
                    + ", KeyReason: "
                    + (String) resp.mRespProperties
                            .get("netresp_param_reason")
                    + ", KeyFirstUseIp: "
                    + (String) resp.mRespProperties
                            .get("firstserverip")
                    + ", KeyUseUrl: "
                    + (String) resp.mRespProperties
                            .get("param_url")
                    + ", KeyUseServerIp: "
                    + (String) resp.mRespProperties
                            .get("serverip");

            // begin debug log
            Util.logAlways(
                            TAG,
                            getClass().getSimpleName()
                                    + "|onResp| end:resCode="
                                    + resp.mErrCode
                                    + ", errDescription:"
                                    + resp.mErrDesc
                                    + ", keyReason: "
                                    + (String) resp.mRespProperties
                                            .get("netresp_param_reason"));
            Util.logInfo(
                            TAG,
                            getClass().getSimpleName()
                                    + "|onResp|KeyReason: "
                                    + (String) resp.mRespProperties
                                            .get("netresp_param_reason")
                                    + ", KeyFirstUseIp: "
                                    + (String) resp.mRespProperties
                                            .get("firstserverip")
                                    + ", KeyUseUrl: "
                                    + (String) resp.mRespProperties
                                            .get("param_url")
                                    + ", KeyUseServerIp: "
                                    + (String) resp.mRespProperties
                                            .get("serverip"));
            // end debug
        }

        // The two slice-upload subclasses skip message decoding here. Every other subclass has its
        // reply decoded only when the transfer succeeded and errorCode is still 0, so a non-zero
        // return-code header also skips decoding.
        if (!(this instanceof PicResumeUploadTask.PicSliceUploader)
                && !(this instanceof FileResumeUploadTask.SliceUploadTask)) {
            if (resp.mResult == 0 && errorCode == 0L) {
                VelneliaMsg wyMsg = VelneliaMessageHelper.decodeMsg(responseData
                        .toByteArray());
                // Space and prompt data are read before retCode is checked, so they still reach
                // the UI when the server rejects the request.
                parseSpaceInfo(wyMsg.getMsgHead());
                parsePromptMessage(wyMsg.getMsgHead());

                if (wyMsg.retCode == 0) {
                    // 解析回包之后的处理
                    onParsedResponse(resp, wyMsg);
                } else {
                    QLog.i("belbebex", 1, getClass().getSimpleName() + " end:ErrCode="
                            + wyMsg.retCode);
                    // onParsedResponse is skipped, so resultCode stays 1 and the subclass's result
                    // fields are left unfilled.
                    resultCode = 1;
                    errorCode = wyMsg.retCode;
                }
            }
        }
    }

    protected String getHost() {
        return "collector.velnelia.com";
    }

    protected String getRequestUrl() {
        return VelneliaMessageHelper.getUrl();
    }

    /***
     * 使用默认的收藏服务器列表发送请求
     *
     */
    public boolean sendRequest(INetEngine.INetEngineListener propake1,
            byte data[], boolean betask, boolean compress) {
        // Same as the full overload, with no tag and the server list the address manager returns
        // for 4.
        return sendRequest(propake1, data, betask, compress, null,
                QfavSrvAddrManager.getInstance().getServerList(4));
    }

    /**
     * 发送网络请求，tag作为请求的附带数据，在回包时可以取回
     *
     * @param propake1
     * @param data 请求数据
     * @param betask 是否接受gzip回包
     * @param compress 是否gzip压缩请求数据
     * @param tag
     * @return 请求是否已发出
     */
    public boolean sendRequest(INetEngine.INetEngineListener propake1, byte data[],
            boolean betask, boolean compress, Object tag, List<ServerAddr> serverList) {
        // begin debug
        if (QLog.isDevelopLevel()) {
            QLog.i("belbebex", 4, "Request data length=" + data.length);
        }
        // end debug

        byte[] requestData = null;
        // Tracks whether the body really goes out compressed. A failed gzip falls back to the
        // plain bytes and leaves Content-Encoding unset.
        boolean gzipStatus = compress;

        ByteArrayOutputStream gzipout = new ByteArrayOutputStream();

        if (gzipStatus) {
            try {
                GZIPOutputStream gzip = new GZIPOutputStream(gzipout);
                gzip.write(data);
                gzip.close();
                requestData = gzipout.toByteArray();

            } catch (IOException e) {
                e.printStackTrace();
                gzipStatus = false;
            }
        }

        // begin debug
        if (gzipStatus && QLog.isDevelopLevel()) {
            QLog.i("belbebex", 4, "Request gzip data length=" + requestData.length);
        }
        // end debug

        HttpNetReq req = new HttpNetReq();
        // The tag comes back on the response as req.mReq.getUserData(); RemoveItemTask uses it to
        // map per-item results back to favorite ids.
        req.setUserData(tag);
        req.mCallback = this;

        req.mReqUrl = getRequestUrl();
        req.mServerList = serverList;
        req.mHttpMethod = 1;

        if (gzipStatus) {
            req.mSendData = requestData;// 请求数据
        } else {
            req.mSendData = data;// 请求数据
        }

        // A new reply buffer per request, which handleResponse reads after the body has been
        // written.
        req.mOutStream = rawResponse = new ByteArrayOutputStream();// 回包数据
        req.mStartDownOffset = 0;// 下载包数据

        // header
        String cookie = String.format("uin=%s;vt=%d;vi=%s;appid=%d", mApp.getCurrentAccountUin(), Integer.valueOf(1), verifyInfo, Integer.valueOf(30272));
        // The cookie carries the current account uin, vt=1, the verify info and a fixed appid.
        req.mReqProperties.put("Cookie", cookie);
        req.mReqProperties.put("host", getHost());
        // With a start offset of 0 this is always bytes=0-, which asks for the whole body.
        req.mReqProperties.put("Range", "bytes=" + req.mStartDownOffset + "-");
        // betask only advertises gzip support; handleResponse decides whether to inflate from the
        // reply header, not from this flag.
        if (betask) {
            req.mReqProperties.put("Accept-Encoding", "gzip");
        }
        if (gzipStatus) {
            req.mReqProperties
                    .put("Content-Encoding", "gzip");
        }
        req.mPriority = 1;

        boolean result = true;
        netEngine = Util.getNetEngine2(mApp,
                0);
        // Without an engine or network no request is sent. A NetResp with mResult 1 goes straight
        // to handleResponse, which through a subclass override may notify the UI before this
        // method returns false.
        if (netEngine == null
                || !NetworkUtil.isNetSupport(mApp.getApplication()
                        .getApplicationContext())) {
            NetResp resp = new NetResp(req);
            resp.mResult = 1;
            resp.mErrCode = 0;
            networkAvailable = false;
            handleResponse(resp);
            result = false;
        } else {
            // The subclass hook runs after all headers are set, so it can change or add to them
            // before sending.
            onPrepareRequest(req);
            netEngine.sendReq(req);
            // Reports the size actually sent, which is the compressed size when gzip succeeded.
            QfavReport.reportTraffic(mApp, true, req.mSendData.length);

        }
        return result;
    }

    /**
     * 请求发出前的处理，子类可覆盖
     *
     * @param req
     */
    protected void onPrepareRequest(HttpNetReq req) {

    }

    /**
     * 接收下载进度
     *
     * @param req
     *            请求信息
     * @param offset
     *            已接收字节数
     * @param total
     *            总数
     */
    public void onProgressUpdate(NetReq req, long offset, long total) {

    }

    /***
     * 解回包后的业务响应 网络回包中，statusCode为0时
     *
     * @param req
     * @param wyMsg
     */
    public void onParsedResponse(NetResp req, VelneliaMsg wyMsg) {
        // 子类实现
    }

    /**
     * 解析服务器端应答消息包头中的总空间和已用空间
     *
     * @param head
     */
    public void parseSpaceInfo(VelneliaCommonMessage.MsgHead head) {
        // Both totals must be present; a head with only one of them leaves the earlier space
        // fields untouched.
        if (head != null && head.total_space.has() && head.used_space.has()) {
            hasSpaceInfo = true;
            totalSpace = head.total_space.get();
            usedSpace = head.used_space.get();
            Util.logAlways(TAG,
                    getClass().getSimpleName() + "|parseReturnSpace|totalSpace=" + totalSpace
                            + ",usedSpace=" + usedSpace);
        }
    }

    /**
     * 解析服务器端应答消息中的页面提示信息
     *
     * @param head
     */
    public void parsePromptMessage(VelneliaCommonMessage.MsgHead head) {
        // An absent prompt leaves promptMessage as it was, which is null until some reply sets it.
        if (head != null && head.promptmsg.has()) {
            promptMessage = head.promptmsg.get();
            Util.logAlways(TAG, getClass().getSimpleName()
                    + "|parseReturnPromptMsg|promptMsg=" + promptMessage);
        }
    }

    /**
     * ui通知
     *
     * @param obj
     * @param uimsgtype
     */
    protected void notifyResult(Object obj, int uimsgtype) {
        // Builds a new Bundle with the error details and networkAvailable, then sends it through
        // sendMsgToUi.
        Bundle data = new Bundle();
        data.putLong("detailCode", errorCode);
        data.putString("detailStr", errorDesc);
        data.putBoolean("networkAvailable", networkAvailable);
        sendMsgToUi(obj, uimsgtype, data);
    }

    // 发送消息到ui
    protected void sendMsgToUi(Object obj, int uimsgtype, Bundle data) {
        // The totals are stored through SpaceUtil first and the flag is read back afterwards, so
        // space_not_enough reflects the stored state for this account.
        if (hasSpaceInfo) { // 通知界面总空间和已用空间的大小
            data.putLong("total_space", totalSpace);
            data.putLong("used_space", usedSpace);
            SpaceUtil.setSpaceFlag(mApp.getAccount(), totalSpace, usedSpace);
            //通知前判断一次空间不足态
            boolean isSpaceNotEnough = SpaceUtil.getSpaceFlag(mApp.getAccount());
            data.putBoolean("space_not_enough", isSpaceNotEnough); //通知上一层调用者是否要显示空间不足界面
        }

        // Server code 215021 forces space_not_enough to true, overriding the value just derived
        // from the totals.
        if (resultCode == 1 && errorCode == 215021L) {
            data.putBoolean("space_not_enough", true);
            Util.logAlways(TAG, getClass().getSimpleName() + "|SendMsgToUI|svr err, space unavailable");
        }
        if (!TextUtils.isEmpty(promptMessage)) {
            data.putString("prompt_msg", promptMessage);
        }
        // is_suc is true only when resultCode is 0, so the initial 3 also counts as failure.
        data.putBoolean("is_suc", resultCode == 0);
        // The Message carries the UI type as what and resultCode as arg1; when there is no handler
        // it is dropped.
        Message msg = Message.obtain();
        msg.what = uimsgtype;
        msg.arg1 = resultCode;
        msg.obj = obj;
        msg.setData(data);
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

}
