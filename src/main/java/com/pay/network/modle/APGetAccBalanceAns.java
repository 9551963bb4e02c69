/*
 * Parses the reply to an account balance query and stores the result for the caller and for the
 * shared session. onResponse turns a null body into error code -1 with a busy message. Otherwise
 * it decodes the body as JSON and reads "ret", and only a zero code goes on to read the balances.
 * The two balance fields are summed into AccountSession and into the string that getBalance
 * returns. The other callbacks do nothing.
 */
package com.pay.network.modle;

import com.pay.http.IAPHttpAnsObserver;

import java.util.HashMap;

import core.AccountSession;
import core.AppLogger;
import com.pay.http.APBaseHttpAns;
import core.HttpResponse;
import core.NumberUtil;
import core.ResUtil;
import core.ServerConfig;

import org.json.JSONObject;

/**
 * 查询用户余额， 应答
 */
public class APGetAccBalanceAns extends APBaseHttpAns {
	/**
	 * 返回结果
	 */
	private String resultData;

	/**
	 * 用户余额
	 */
	private String balance;
	
	/**
	 * 构造函数
	 * 
	 * @param netEnv
	 *            网络环境参数
	 */
	public APGetAccBalanceAns(ServerConfig netEnv,
                              IAPHttpAnsObserver ansObserver, HashMap<String, HttpResponse> requestMap,
                              String FunName) {
		super(netEnv, ansObserver, requestMap, FunName);
	}

	@Override
	public void onStart(HttpResponse httpHandler) {

	}

	@Override
	public void onCancel(HttpResponse httpHandler) {

	}

	/**
	 * 网络请求的响应
	 */
	@Override
	public void onResponse(byte[] data, HttpResponse httpHandler) {
		// The base class handles the response first, so its state is set before this class
		// overwrites retCode.
		super.onResponse(data, httpHandler);
		if (data == null) {
			retCode = -1;
			retMsg = "系统繁忙,请稍后再试\n(100-100-001)";
			return;
		}
		// Decoded with the platform default charset.
		resultData = new String(data);
		AppLogger.info("APGetAccBalanceAns", "resultData:" + resultData);
		JSONObject jo = null;
		try {
			jo = new JSONObject(resultData);
			// A missing or non-numeric "ret" throws here and falls through to the outer catch,
			// which leaves balance empty.
			retCode = jo.getInt("ret");
			AppLogger.info("APGetAccBalanceAns", "resultCode:" + retCode);
			if (retCode != 0) {
				balance = "";
				return;
			}
			int qb = NumberUtil.parseAmount(jo.getString("qb_balance")
					.toString());
			int qd = NumberUtil.parseAmount(jo.getString("qd_balance")
					.toString());
			// Example: if the two parsed parts are 300 and 50, the session balance is 350 and
			// getBalance returns "350".
			int balanceInt = qb + qd;
			AccountSession.getInstance();
			AccountSession.setBalance(balanceInt);
			balance = String.valueOf(balanceInt);
			
			// This has its own catch, so a failure here cannot undo the balance already stored.
			try {
				ResUtil.recordBalance("查询余额成功", jo.getString("qb_balance")
						.toString(), jo.getString("qd_balance").toString());
			} catch (Exception e) {
				AppLogger.info("updateBalanceResponseInfo", e.toString());
			}
			String discountValue = "";
			// The discount is optional: if it is absent, the session discount is left untouched
			// and only a log line is written.
			try {
				discountValue = jo.getString("discount")
						.toString();
				AccountSession.getInstance();
				AccountSession.setDiscount(discountValue);
			} catch (Exception e) {
				AppLogger.info("accountDiscount", discountValue);
			}
		} catch (Exception e) {
			balance = "";
			AppLogger.error("APGetAccBalanceAns onFinishAns", e.toString());
		}
	}

	/**
	 * 获取返回的应答包
	 * 
	 * @return
	 */
	public String getResultData() {
		return resultData;
	}

	@Override
	public void onProgress(byte[] data, int progress, long total,
			HttpResponse httpHandler) {

	}

	/**
	 * 获取返回的用户余额
	 * 
	 * @return
	 */
	public String getBalance() {
		return balance;
	}

	/**
	 * 网络请求的错误
	 */
	@Override
	public void onError(HttpResponse httpHandler) {

	}
}
