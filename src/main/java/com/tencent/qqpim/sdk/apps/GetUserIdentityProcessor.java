/*
 * Queries the server for the user's identity state and keeps the resulting flags on one
 * process-wide instance. requestUserIdentity clears the flags, collects device fields into a
 * DevInf, encrypts a GetUserIdentity request together with a request head, posts it to the sync
 * server and decodes the reply into a list of UniPackets. Packets with request id 21 carry an
 * account-server list that is saved as a side effect, while the packet with id 20 carries the
 * identity reply that updates DynamicKey and the flags. Every path except the code 8 failures ends
 * in mapResultCode, which turns server or local codes into the small set returned to the caller
 * and also adjusts needRetry and identityValid.
 */
package com.tencent.qqpim.sdk.apps;

import WUPSYNC.AccInfo;
import WUPSYNC.DevInf;
import WUPSYNC.GetAccServerConfigResp;
import WUPSYNC.GetUserIdentityReq;
import WUPSYNC.GetUserIdentityResp;
import WUPSYNC.IpAndPort;

import android.os.Message;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.utils.NetworkUtil;
import com.tencent.qqpim.sdk.sync.datasync.dhw.AccServerConfig;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.StringUtil2;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.QQPimHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 查询用户身份
 *
 */
public class GetUserIdentityProcessor {
	
	
	/**
	 * volatile is needed for the double-checked locking in getInstance, so another thread never
	 * sees a partly constructed instance.
	 */
	private static volatile  GetUserIdentityProcessor getUserIdentityProcessor = null;
	private static final String TAG = "GetUserIdentityProcessor";
	
	/**
	 * These flags live on the singleton, so all callers share them, and they describe only the
	 * most recent request; nothing synchronizes access to them.
	 */
	private boolean hasPimPwd = false;
	
	private boolean needCheckPim = false;
	
	private boolean needRetry = false;
	
	private boolean identityValid = false;
	
	

	/** 请求 */
	private final static String SERVANT_NAME = "wupsync";
	private final static String REQ_KEY = "req";
	private final static String RESP_KEY = "resp";

	/** 查询用户身份请求 */
	private final static String FUNC_NAME = "GetUserIdentity";
	/**
	 * Reply packets are matched by request id: 20 selects the identity reply and 21 the
	 * account-server config.
	 */
	private final static int REQUEST_ID = 20;
	private static final int ACC_CONFIG_REQUEST_ID = 21;
	
	

	/**
	 * A later identity reply overwrites this value with the server's needCheckPim.
	 */
	public void setNeedCheckPim(boolean needCheck) {
		needCheckPim = needCheck;
	}
	
	public void setNeedRetry(boolean needCheck) {
		needRetry = needCheck;
	}

	private GetUserIdentityProcessor() {
	}

	public static GetUserIdentityProcessor getInstance() {
		if (getUserIdentityProcessor == null) {
			synchronized (GetUserIdentityProcessor.class) {
				if (getUserIdentityProcessor == null) {
					getUserIdentityProcessor = new GetUserIdentityProcessor();
				}
			}
		}

		return getUserIdentityProcessor;
	}

	/**
	 * 组包
	 * 
	 * @param userInfo
	 * @param devInf
	 * @return byte[]
	 */
	private byte[] buildIdentityRequest(AccInfo userInfo, DevInf devInf) {
		// The inner packet carries request id 20, while the head passed with it is built with id
		// 21 along with the IMSI and network type taken from devInf.
		return WupPacketUtil
				.encryptRequestWithHead(
						packIdentityRequest(userInfo, devInf),
						CryptoUtil.buildRequestHead(SERVANT_NAME, ACC_CONFIG_REQUEST_ID,
								devInf.imsi, devInf.nettype, userInfo, false));
	}

	private byte[] packIdentityRequest(AccInfo userInfo, DevInf devInfo) {
		GetUserIdentityReq req = new GetUserIdentityReq();
		req.userInfo = userInfo;
		req.devInfo = devInfo;
		// A fresh random key goes out with each request; the reply's r2 and t3 are handed back to
		// DynamicKey in handleIdentityResp.
		req.r1 = DynamicKey.generateRandomKey();

		UniPacket reqPacket = new UniPacket();
		reqPacket.setEncodeName("UTF-8");
		reqPacket.setRequestId(REQUEST_ID);
		reqPacket.setServantName(SERVANT_NAME);
		reqPacket.setFuncName(FUNC_NAME);
		reqPacket.put(REQ_KEY, req);
		return reqPacket.encode();
	}

	private int handleResponsePackets(List packets) {
		if (null == packets || packets.size() <= 0) {
			Plog.e(TAG, "handleTwoResp(): packs empty");
			// 8 is returned as it is, not passed through mapResultCode, so the caller can receive
			// a code that mapResultCode never produces.
			return 8;
		}
		GetUserIdentityResp userResp = null;
		// Null entries and packets with other ids are skipped; if several id-20 packets arrive the
		// last one that parses wins, and a parse failure leaves userResp unchanged.
		for (Object obj : packets) {
			if (null == obj) {
				continue;
			}
			UniPacket packet = (UniPacket) obj;
			int requestId = packet.getRequestId();
			if (REQUEST_ID == requestId) {
                try {
                    userResp = (GetUserIdentityResp)packet.getByClass(
                            RESP_KEY, new GetUserIdentityResp());
                } catch (Exception e) {
                    Plog.e(TAG, "getResp(), " + e.toString());
                }
			} else if (ACC_CONFIG_REQUEST_ID == requestId) {
                GetAccServerConfigResp accResp;
                try {
                    accResp = (GetAccServerConfigResp)packet.getByClass(
                            RESP_KEY, new GetAccServerConfigResp());
                } catch (Exception e) {
                    Plog.e(TAG, "getResp(), " + e.toString());
                    accResp = null;
                }
                handleAccServerConfigResp(accResp);
			}
		}
		// The identity reply is handled only after the loop, so the server list is saved first
		// whatever the packet order.
		return handleIdentityResp(userResp);
	}

	private void handleAccServerConfigResp(GetAccServerConfigResp resp) {		
		if (null == resp) {
			return;
		}
		int ret = resp.result;
		Plog.e(TAG, "handleAccServerConfigResp ret:" + ret);
		// Only result 0 saves a list; entries with a null or empty ip are skipped, yet saveList
		// runs even when every entry was skipped.
		if (0 == ret) {
			AccServerConfig accServerConfig = new AccServerConfig();
			ArrayList list = resp.accServerList;
			for (Object o : list) {
				IpAndPort ipandport = (IpAndPort) o;
				if (null != ipandport && !TextUtils.isEmpty(ipandport.ip)) {
					accServerConfig.addSrv(ipandport.ip, ipandport.port);
				}
			}
			accServerConfig.saveList();
		}
	}
	
	private int handleIdentityResp(GetUserIdentityResp userResp) {	
		if (null == userResp) {
			Plog.e(TAG, "handleIdentityResp resp null");
			// A missing identity reply returns 8 directly, leaving the flags false as
			// requestUserIdentity cleared them.
			return 8;
		}
		
		// DynamicKey is updated before the result code is checked, so even a failing reply changes
		// its state.
		DynamicKey.encryptToBytes(userResp.r2);
		DynamicKey.decryptT3(userResp.t3);
		// 是否已经设定了wup密码
		hasPimPwd = userResp.hasPimPwd;
		
		needCheckPim = userResp.needCheckPim;
		// Set for any reply that arrived; mapResultCode then clears it again for server results 1
		// and 2.
		identityValid = true;
		
		Message msg = new Message();
		msg.what = userResp.result;
		// A reported success with an empty t3 is downgraded to 602, which mapResultCode turns into
		// 5.
		if (msg.what == 0) {
			String t3 = DynamicKey.getT3();
			boolean isEmtpy = StringUtil2.isEmpty(t3);
			if (isEmtpy) {
				msg.what = 602;
			}
		}

		Plog.i(TAG, "getUserIdentity msg.what " + msg.what);
		
		return mapResultCode(msg.what);
	}
	
	/**
	 * 查询用户身份
	 * 
	 * @return 查询用户身份的返回值
	 */
	public int requestUserIdentity() {
        String imei = BelnoNorUtils.getImei();
        // A missing IMEI returns 9 before the flags are reset and before any network call.
        if (imei == null || imei.length() == 0)
        {
            return 9;
        }
        // Flags are cleared before the request, so every failure path leaves them false unless
        // mapResultCode sets them.
        identityValid = false;
        hasPimPwd = false;
        needCheckPim = false;
        needRetry = false;
        
		DevInf devInf = new DevInf();
		devInf.imei = imei;
		Plog.i(TAG, "getUserIdentity():imei = "
				+ devInf.imei);
		devInf.imsi = BelnoNorUtils.getImsi();
		devInf.manufactor = BelnoNorUtils.getManufacturer();
		devInf.model = BelnoNorUtils.getModel();
		devInf.system = BelnoNorUtils.getSystemVersion();
		devInf.sdkVersion = 130;
		devInf.nettype = NetworkUtil.getNetworkType();
		devInf.product = 1;
		devInf.platform = 2;

		byte[] requestBody = buildIdentityRequest(AccountInfoFactory
				.getAccountInfo().getAccInfo(), devInf);
		if (requestBody == null) {
			Plog.e(TAG, "getUserIdentity null == data");
			// 601 means the request could not be built, and it maps to 7.
			return mapResultCode(601);
		} else {

			AtomicInteger statusCode = new AtomicInteger();
			byte[] cloudData = QQPimHttpUtil.post(requestBody,
					ConfigDao.getSyncServerUrl(), statusCode);
			// Anything other than HTTP 200 with a body is treated as 602, which the caller sees as
			// 5.
			if (statusCode.get() == 200 && cloudData != null) {
				List packets = WupPacketUtil.decodePackets(cloudData);
				return handleResponsePackets(packets);
			} else {
				// 数据问题
				Plog.i(TAG, "getUserIdentity recv err");
				return mapResultCode(602);
			}
		}
	}

	/**
	 * Worked mapping: 0 gives 0 and sets identityValid and clears needRetry, 1 or 2 give 2 and
	 * clear identityValid, 3 gives 4, 4 gives 1 and sets needRetry, 5 gives 3, 601 gives 7, 602
	 * gives 5, and any other code gives 6.
	 */
	private final int mapResultCode(int what)
	{
	    int retCode = 6;
	    Plog.i(TAG, "handleMsgReturn() msg.what = " + what);
        switch (what)
        {
        // 请求成功
            case 0:
                needRetry = false;
                retCode = 0;
                identityValid = true;
                break;
                
            case 1:
            case 2:
                retCode = 2;
                identityValid = false;
                break;

            case 3:
                retCode = 4;
                break;
                
            case 4:
                needRetry = true;
                retCode = 1;
                break;
                
            case 5:
                retCode = 3;
                break;

            case 601:
                retCode = 7;
                break;

            case 602:
                retCode = 5;
                break;
                
            // 其他
            default:
                retCode = 6;
                break;
        }
        
        return retCode;
	}
	public boolean getHasPimPwd() {
		return hasPimPwd;
	}
	
	public boolean getNeedCheckPim() {
		return needCheckPim;
	}
	
	public boolean getNeedRetry() {
		return needRetry;
	}

	
	public boolean getIdentityValid() {
		return identityValid;
	}
	
	/**
	 * Clears the same flags that requestUserIdentity clears at its start, without making a
	 * request.
	 */
	public void reset() {
		hasPimPwd = false;
		needCheckPim = false;
		needRetry = false;
		identityValid = false;
	}
	

}
