/*
 * Shows a toast when a real-time report finishes: the success text on success, or the failure text
 * on failure.
 */
package com.syteria.common.logic.report;

import android.text.TextUtils;

import com.syteria.network.ttt.TTTRealTimeReportFinishIml;
import com.syteria.util.ToastUtil;

public class QZonePopupWindowTTTReportFinish implements TTTRealTimeReportFinishIml {

	private String success_text;
	private String fail_text;
	
	public QZonePopupWindowTTTReportFinish(String success_text, String fail_text) {
		this.success_text = success_text;
		this.fail_text = fail_text;
	}
	
	@Override
	public void OnTTTRealTimeReportSuccess() {
		ToastUtil.showToast(success_text);
	}

	@Override
	public void OnTTTRealTimeReportFailed(int errorCode, String errorMsg) {
		// For example, fail_text "Failed" with errorMsg "timeout" shows "Failed,timeout", while a
		// null or empty errorMsg shows "Failed"; errorCode never appears.
		ToastUtil.showToast(!TextUtils.isEmpty(errorMsg) ? (fail_text + "," + errorMsg) : fail_text);
	}

}
