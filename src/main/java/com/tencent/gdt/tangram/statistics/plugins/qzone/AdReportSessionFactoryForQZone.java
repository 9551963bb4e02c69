/*
 * Shared base for the QZone report session factories. It holds the business parameter key, the
 * helper that subclasses call to copy that extra data into the request, and the command key for
 * every session they build.
 */
package com.tencent.gdt.tangram.statistics.plugins.qzone;

import ADV_REPORT.mobile_adv_report_req;

import com.tencent.gdt.tangram.network.msf.api.IAdSessionFactory;
import com.tencent.gdt.tangram.statistics.api.AdEvent;

import java.util.Map;

/**
 * 抽象私有定制工厂
 */
public abstract class AdReportSessionFactoryForQZone implements
		IAdSessionFactory {

	protected static final String KEY_BUSI_PARAM = "qzone_busi_param";

	public AdReportSessionFactoryForQZone() {
	}

	/**
	 * 填充业务参数
	 * 
	 * @param report
	 *            jce对象
	 * @param event
	 *            qzone event
	 */
	protected static void fillBusiParam(mobile_adv_report_req report,
			AdEvent event) {
		// Only a Map stored under KEY_BUSI_PARAM is copied; null arguments or any other type leave
		// busi_param unchanged.
		if (report != null && event != null
				&& event.getExtraData(KEY_BUSI_PARAM) != null
				&& event.getExtraData(KEY_BUSI_PARAM) instanceof Map) {
			report.busi_param = (Map) event.getExtraData(KEY_BUSI_PARAM);
		}
	}

	/**
	 * Both subclasses use this value as session.key.
	 */
	protected String getCommand() {
		return "advReport";
	}

}
