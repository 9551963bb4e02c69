/*
 * Builds the network session for one ad impression report, filling the same request type as the
 * click factory. The differences are a fixed report position of 0, is_impression set to true, and
 * the event's repeated flag copied in. No attachment or antispam data is sent.
 */
package com.tencent.gdt.tangram.statistics.plugins.qzone;

import ADV_REPORT.mobile_adv_report_req;

import com.tencent.gdt.tangram.ad.api.AdSlotListScene;
import com.tencent.gdt.tangram.network.msf.api.AdSession;
import com.tencent.gdt.tangram.network.msf.api.AdSessionRequest;
import com.tencent.gdt.tangram.statistics.api.AdImpressionEvent;

import java.util.Map;

/**
 * QZone定制的AdSessionFactory, 用来构造曝光上报session对应的request object,
 * 定制对象为 {@link mobile_adv_report_req}
 */
public class AdReportImpressionEventSessionFactoryForQZone extends
		AdReportSessionFactoryForQZone {

	private AdImpressionEvent event;

	/**
	 * @param event
	 *            eventlog event
	 */
	public AdReportImpressionEventSessionFactoryForQZone(
			AdImpressionEvent event) {
		super();
		this.event = event;
	}

	/**
	 * @return AdSession
	 */
	@Override
	public AdSession createSession() {
		// A null event or a missing slot gives null, the same as in the click factory.
		if ((event == null) || (event.getAdSlot() == null)) {
			return null;
		}
		mobile_adv_report_req request = new mobile_adv_report_req();

		// 复用cookie
		if (event.getCookie() != null) {
			request.cookie = (Map) event.getCookie();
		}

		// Impressions always use position 0, unlike clicks, which use 5000 or 5001.
		request.report_posi = 0;

		request.client_time = System.currentTimeMillis();

		// The feed index is set only when the slot's scene is a list scene; otherwise the field
		// keeps its default.
		if (event.getAdSlot().getScene() != null
				&& event.getAdSlot().getScene() instanceof AdSlotListScene) {
			request.feed_index = ((AdSlotListScene) event.getAdSlot().getScene())
					.getIndex();
		}

		request.is_impression = true;

		request.is_repeated = event.isRepeated();

		// 业务参数
		fillBusiParam(request, event);
		AdSession session = new AdSession();
		session.key = getCommand();
		session.request = new AdSessionRequest();
		session.request.data = request;
		return session;

	}
}
