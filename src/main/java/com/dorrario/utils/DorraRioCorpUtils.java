/*
 * Dispatcher whose constructors do all the work: the overload chosen by argument types, together
 * with the integer request id, selects one action. The ResultReceiver overload sends CorpReq
 * messages via DorraRioUtils.sendCorpReq. The two-Bundle overload copies fields out of a
 * serialized CorpResp, fetches a pskey, or records a log-upload statistic. The List overloads
 * encode a QR BitMatrix or read one of its pixels or its width. Instances hold no state, so each
 * construction is a one-shot call, and results come back only through the receiver or through the
 * output Bundle or List.
 */
package com.dorrario.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.google.zxing.common.BitMatrix;
import com.tencent.biz.qrcode.util.QRUtils;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import cooperation.qwallet.plugin.ipc.BaseResp;
import cooperation.qwallet.plugin.ipc.CorpReq;
import cooperation.qwallet.plugin.ipc.CorpResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客户端数据拉取工具类
 */

public class DorraRioCorpUtils {
    /**
     * These ids select constructor branches. The corpReqType values written into CorpReq below are
     * separate numbers that match these ids only for the face request: group sends 3, troop member
     * 5, card 6, encrypt 7 and fromReceiver 8.
     */
    final static int  REQ_ID_FACE = 1;
    final static int  REQ_ID_QR_ENCODE = 2;
    final static int REQ_ID_QR_PIXEL = 4;
    final static int  REQ_ID_QR_WIDTH = 3;
    final static int REQ_ID_GROUP = 5;
    final static int REQ_ID_TROOP_MEM = 6;
    final static int REQ_ID_ACCOUNT = 7;
    final static int REQ_ID_CARD = 8;
    final static int REQ_ID_ENCRYPT = 9;
    final static int REQ_ID_FROM_RECEIVER = 10;
    final static int REQ_ID_LOG_UPLOAD = 11;
    final static int REQ_ID_PSKEY = 12;

    /**
     * Only the FACE, GROUP, CARD, TROOP_MEM, ENCRYPT and FROM_RECEIVER ids send anything here; any
     * other id returns silently. A null req throws when it is unboxed for the switch.
     */
    public DorraRioCorpUtils(Integer req, ResultReceiver onInitializedCallback, Bundle paramsData){
        switch (req){
            case REQ_ID_FACE: {
                sendFaceRequest(onInitializedCallback, paramsData);
                break;
            }
            case REQ_ID_GROUP: {
                sendGroupRequest(onInitializedCallback, paramsData);
                break;
            }
            case REQ_ID_CARD: {
                sendCardRequest(onInitializedCallback, paramsData);
                break;
            }
            case REQ_ID_TROOP_MEM:{
                sendTroopMemNickRequest(onInitializedCallback, paramsData);
                break;
            }
            case REQ_ID_ENCRYPT:{
                sendEncryptRequest(onInitializedCallback,paramsData);
                // 加密请求之后继续发送fromReceiver请求
            }
            // Reached directly and also by fall-through from REQ_ID_ENCRYPT, so an encrypt request
            // sends two CorpReqs: type 7, then type 8.
            case REQ_ID_FROM_RECEIVER:{
                sendFromReceiverRequest(onInitializedCallback,paramsData);
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Fills data synchronously. The FACE, GROUP and TROOP_MEM cases expect paramsData to be a
     * response bundle that BaseResp.getResp can read.
     */
    public DorraRioCorpUtils(Integer req, Bundle paramsData, Bundle data){
        switch (req) {
            case REQ_ID_FACE: {
                copyFaceFilePath(paramsData, data);
                break;
            }
            case REQ_ID_GROUP: {
                copyUserNick(paramsData, data);
                break;
            }
            case REQ_ID_TROOP_MEM: {
                copyTroopMemberInfo(paramsData, data);
                break;
            }
            case REQ_ID_PSKEY:{
                putPsKey(paramsData,data);
                break;
            }
            case REQ_ID_LOG_UPLOAD:{
                if (QLog.isDevelopLevel()) {
                    QLog.i("DorraRioCorpUtils", 4, "DorraRioCorpUtils REQ_ID_LOG_UPLOAD");
                }
                String uin = paramsData.getString("uin");
                try {
                    // Only keys present in paramsData are copied, so absent fields are left out of
                    // the map rather than stored as null.
                    HashMap<String,String> attributes = new HashMap<>();
                    attributes.put("uin",uin);
                    if(paramsData.containsKey("co")) {
                        attributes.put("co",paramsData.getString("co"));
                    }

                    if(paramsData.containsKey("wt")) {
                        attributes.put("wt",paramsData.getString("wt"));
                    }

                    // rc defaults to -1 and is parsed as an int below. A non-numeric rc throws
                    // NumberFormatException, which the catch only logs, and no statistic is
                    // recorded.
                    String rc = "-1";
                    if(paramsData.containsKey("rc")) {
                        rc = paramsData.getString("rc");
                        attributes.put("rc",rc);
                    }

                    if(paramsData.containsKey("dip")) {
                        attributes.put("dip",paramsData.getString("dip"));
                    }

                    if(paramsData.containsKey("mn")) {
                        attributes.put("mn",paramsData.getString("mn"));
                    }

                    // An absent ec stays empty and counts as failure. Success requires ec to equal
                    // the string 200.
                    String ec = "";
                    if(paramsData.containsKey("ec")) {
                        ec = paramsData.getString("ec");
                        attributes.put("ec",ec);
                    }
                    if(paramsData.containsKey("cgi")) {
                        attributes.put("cgi",paramsData.getString("cgi"));
                    }
                    if(paramsData.containsKey("r5")) {
                        attributes.put("r5",paramsData.getString("r5"));
                    }
                    if(paramsData.containsKey("th")) {
                        attributes.put("th",paramsData.getString("th"));
                    }
                    if(paramsData.containsKey("cp")) {
                        attributes.put("cp",paramsData.getString("cp"));
                    }
                    if(paramsData.containsKey("c")) {
                        attributes.put("c",paramsData.getString("c"));
                    }
                    if(paramsData.containsKey("d")) {
                        attributes.put("d",paramsData.getString("d"));
                    }
                    if(paramsData.containsKey("nt")) {
                        attributes.put("nt",paramsData.getString("nt"));
                    }

                    boolean isSuccess = false;
                    if ("200".equals(ec)) {
                        isSuccess = true;
                    }

                    // Records one qpay_logupload event for uin, with isSuccess and the parsed rc
                    // as its outcome and the collected attributes.
                    StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(
                            uin, "qpay_logupload", isSuccess, Integer.valueOf(rc).intValue(), -1l, attributes, "", false);
                    if (QLog.isDevelopLevel()) {
                        QLog.i("DorraRioCorpUtils", 4, "after collectPerformance");
                    }
                } catch (Exception e) {
                    if (QLog.isDevelopLevel()) {
                        QLog.i("DorraRioCorpUtils", 4, "error = " + e.getMessage());
                    }
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    public DorraRioCorpUtils(Integer req, Bundle paramsData, List<Object> out) {
        switch (req) {
            case REQ_ID_QR_ENCODE: {
                // Constructors cannot return a value, so the matrix is handed back through out.
                // size is read as -1 when absent.
                BitMatrix matrix = QRUtils.encode(paramsData.getString("data"), paramsData.getInt("size", -1));
                out.add(matrix);
                break;
            }
            default:
                break;
        }
    }

    /**
     * paramsData must hold a BitMatrix at index 0. For the pixel request, indexes 1 and 2 must be
     * Integers giving the x and y passed to BitMatrix.get: [matrix, 3, 5] adds whether bit (3,5)
     * is set.
     */
    public DorraRioCorpUtils(Integer req, List<Object> paramsData, List<Object> out) {
        switch (req) {
            case REQ_ID_QR_PIXEL: {
                BitMatrix matrix = (BitMatrix) paramsData.get(0);
                boolean pxl = matrix.get((int)paramsData.get(1), (int)paramsData.get(2));
                out.add(pxl);
                break;
            }
            case REQ_ID_QR_WIDTH: {
                int width = ((BitMatrix) paramsData.get(0)).getWidth();
                out.add(width);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void copyFaceFilePath(Bundle paramsData, Bundle data) {
        BaseResp resp = BaseResp.getResp(paramsData);
        // Copies only when the response is a CorpResp whose type matches the face request;
        // otherwise data is left unchanged.
        if (resp != null && resp instanceof CorpResp) {
            CorpResp corpResp = (CorpResp) resp;
            if (corpResp.corpReqType == REQ_ID_FACE) {
                data.putString("faceFilePath", corpResp.faceFilePath);
            }
        }
    }

    private void copyUserNick(final Bundle paramsData, final Bundle data) {
        BaseResp resp = BaseResp.getResp(paramsData);
        if (resp != null && resp instanceof CorpResp) {
            CorpResp corpResp = (CorpResp) resp;
            // Group responses are recognised by corpReqType 3, the value sendGroupRequest sends,
            // not by REQ_ID_GROUP.
            if (corpResp.corpReqType == 3) {
                data.putString("userNick", corpResp.userNick);
            }
        }
    }

    private void copyTroopMemberInfo(final Bundle paramsData, final Bundle data) {
        BaseResp resp = BaseResp.getResp(paramsData);
        if (resp != null && resp instanceof CorpResp) {
            CorpResp corpResp = (CorpResp) resp;
            // Type 5 matches sendTroopMemNickRequest. A single nickname is returned as memUin and
            // memNick; otherwise the batch result goes out as the JSON string memNicks.
            if (corpResp.corpReqType == 5) {
                data.putString("troopUin", corpResp.troopUin);
                if (!TextUtils.isEmpty(corpResp.memNick)) {
                    data.putString("memUin", corpResp.memUin);
                    data.putString("memNick", corpResp.memNick);
                }else{
                    data.putString("memNicks", corpResp.troopMemNickJson);
                }
            }
        }
    }

    private void sendFaceRequest(final ResultReceiver onInitializedCallback, final Bundle paramsData) {
        final String uin = paramsData.getString("uin");
        // faceType defaults to 1 and subType to 200 when absent.
        final int faceType = paramsData.getInt("faceType", 1);
        final int subType = paramsData.getInt("subType", 200);
        //faceType=32时需要请求两次：先请求是否是好友，是好友则使用
        //faceType=1再次请求，否则仍使用faceType=32
        if (faceType == 32) {

            CorpReq corpReq = new CorpReq();
            corpReq.corpReqType = 2;
            // The first request, type 2, carries this inner receiver instead of the caller's. When
            // it answers, a second face request goes out with faceType 1 for a friend, or the
            // original 32 otherwise, and only that request reports to onInitializedCallback. A
            // reply that is not a CorpResp ends the chain with no callback.
            corpReq.fromReceiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                    final BaseResp resp = BaseResp.getResp(resultData);
                    if (resp != null && resp instanceof CorpResp) {
                        CorpResp corpResp = (CorpResp) resp;
                        CorpReq corpReq = new CorpReq();
                        corpReq.corpReqType = REQ_ID_FACE;
                        if (corpResp.isFriend) {
                            corpReq.faceType = 1;
                        } else {
                            corpReq.faceType = faceType;
                        }
                        corpReq.fromReceiver = onInitializedCallback;
                        corpReq.subType = subType;
                        corpReq.uin = uin;
                        DorraRioUtils.sendCorpReq(corpReq);
                    }
                }
            };
            corpReq.faceType = faceType;
            corpReq.subType = subType;
            corpReq.uin = uin;
            DorraRioUtils.sendCorpReq(corpReq);
        } else {
            CorpReq corpReq = new CorpReq();
            corpReq.corpReqType = REQ_ID_FACE;
            corpReq.fromReceiver = onInitializedCallback;
            corpReq.faceType = faceType;
            corpReq.subType = subType;
            corpReq.uin = uin;
            DorraRioUtils.sendCorpReq(corpReq);
        }
    }

    private void sendGroupRequest(final ResultReceiver onInitializedCallback, final Bundle paramsData) {
        final String uin = paramsData.getString("uin");
        final String group_id = paramsData.getString("group_id");
        // getInt yields 0 when channel is absent.
        final int channel = paramsData.getInt("channel");
        CorpReq corpReq = new CorpReq();
        corpReq.corpReqType = 3;
        corpReq.fromReceiver = onInitializedCallback;
        corpReq.uin = uin;
        corpReq.groupId = group_id;
        corpReq.channel = channel;
        DorraRioUtils.sendCorpReq(corpReq);
    }

    private void sendCardRequest(final ResultReceiver onInitializedCallback, final Bundle paramsData){
        CorpReq corpReq = new CorpReq();
        corpReq.corpReqType = 6;
        DorraRioUtils.sendCorpReq(corpReq);
    }

    /**
     * 请求群成员昵称
     */
    private void sendTroopMemNickRequest(final ResultReceiver onInitializedCallback, final Bundle paramsData) {
        final String troopUin = paramsData.getString("troopUin");
        CorpReq corpReq = new CorpReq();
        corpReq.corpReqType = 5;
        corpReq.fromReceiver = onInitializedCallback;
        corpReq.troopUin = troopUin;

        final String memUin = paramsData.getString("memUin");
        final ArrayList<String>  memUins = paramsData.getStringArrayList("memUins");
        // A non-empty memUin takes precedence and memUins is ignored. Otherwise the list is sent,
        // even when it is null.
        if(!TextUtils.isEmpty(memUin)){
            corpReq.memUin = memUin;
        }else {
            corpReq.memUinArrayList = memUins;
        }
        if (QLog.isColorLevel()) {
            QLog.d(".troop.get_troop_mem_card_4_tentpay",2,"reqTroopMemNick params:troopUin:"+troopUin+"|memUin:"+memUin+"|memUins:"+(null == memUins ?"":memUins.toString()));
        }
        DorraRioUtils.sendCorpReq(corpReq);
    }

    private void putPsKey(Bundle paramsData, Bundle data){
        // Null arguments leave data untouched. pskey is put only when the lookup returns a
        // non-empty value.
        if(null == paramsData || null == data){
            return;
        }
        String domain = paramsData.getString("domain");
        String pskey = DorraRioUtils.getPskey(domain);
        if(!TextUtils.isEmpty(pskey)){
            data.putString("pskey",pskey);
        }

    }

    //测试用key返回固定值，其余交给SecurityUtile处理
    public static String transformKey(String key) {
        // key must not be null, since equals is called on it.
        if (key.equals("devuser-test")) {
            return "devuser-test-return";
        } else {
            return SecurityUtile.encode(key, false);
        }
    }

    private void sendEncryptRequest(ResultReceiver onInitializedCallback, Bundle paramsData) {
        CorpReq corpReq = new CorpReq();
        corpReq.corpReqType = 7;
        // The whole paramsData bundle is sent as the encryption payload, and no result receiver is
        // attached to this request.
        corpReq.encryptionData = paramsData;
        DorraRioUtils.sendCorpReq(corpReq);
    }

    /**
     * 请求获取fromReceiver
     */
    private void sendFromReceiverRequest(final ResultReceiver onInitializedCallback, final Bundle paramsData) {


        // Only the caller's receiver is sent with type 8; paramsData is not used.
        CorpReq corpReq = new CorpReq();
        corpReq.corpReqType = 8;
        corpReq.fromReceiver = onInitializedCallback;
        DorraRioUtils.sendCorpReq(corpReq);
    }
}
