/*
 * Builds the network session for one ad click report. createSession copies the click event's
 * cookie, report position, list index, attachment and antispam data into a mobile_adv_report_req.
 * It then adds business parameters through the base class helper and wraps the request under the
 * base command key. It returns null when the event or its slot is missing.
 */
package com.tencent.gdt.tangram.statistics.plugins.qzone;

import ADV_REPORT.mobile_adv_report_req;

import com.tencent.gdt.tangram.ad.api.AdSlotListScene;
import com.tencent.gdt.tangram.network.msf.api.AdSession;
import com.tencent.gdt.tangram.network.msf.api.AdSessionRequest;
import com.tencent.gdt.tangram.statistics.api.AdClickEvent;

import java.util.Map;

/**
 * QZone定制的AdSessionFactory, 用来构造点击上报session对应的request object,
 * 定制对象为 {@link mobile_adv_report_req}
 */
public class AdReportClickEventSessionFactoryForQZone extends
		AdReportSessionFactoryForQZone {

	private static final String KEY_ATTACHMENT = "qzone_attachment";
	private AdClickEvent event;

	/**
	 * @param event
	 *            AdClickEvent
	 */
	public AdReportClickEventSessionFactoryForQZone(AdClickEvent event) {
		super();
		this.event = event;
	}

	/**
	 * @return AdSession
	 */
	@Override
	public AdSession createSession() {
		// Without an event or an ad slot there is nothing to report, so the caller gets null
		// instead of a session.
		if ((event == null) || (event.getAdSlot() == null)) {
			return null;
		}
		mobile_adv_report_req request = new mobile_adv_report_req();

		// 复用cookie
		if (event.getCookie() != null) {
			request.cookie = (Map) event.getCookie();
		}

		// 可CGI上报且action为6或9时上报5000, 其他情况上报5001
		boolean classTypeCanCGIReport = true;
		// The flag stays true when this extra data is absent or not a Boolean, so only an explicit
		// false blocks position 5000.
		if (event.getExtraData("qzone_url_can_cgi_report") != null
				&& event.getExtraData("qzone_url_can_cgi_report") instanceof Boolean) {
			classTypeCanCGIReport = (Boolean) event
					.getExtraData("qzone_url_can_cgi_report");
		}
		// For example, action 9 with the flag absent gives 5000, while action 9 with the flag
		// false, or action 3, gives 5001.
		if ((event.getAction() == 6 || event
				.getAction() == 9)
				&& classTypeCanCGIReport) {
			request.report_posi = 5000;
		} else {
			request.report_posi = 5001;
		}

		request.client_time = System.currentTimeMillis();

		if (event.getAdSlot().getScene() != null
				&& event.getAdSlot().getScene() instanceof AdSlotListScene) {
			request.feed_index = ((AdSlotListScene) event.getAdSlot().getScene())
					.getIndex();
		}

		// The impression factory sets this to true, so this flag separates the two report kinds
		// built from the same request type.
		request.is_impression = false;

		if (event.getExtraData(KEY_ATTACHMENT) != null
				&& event.getExtraData(KEY_ATTACHMENT) instanceof String) {
			request.feeds_click_attachinfo = (String) event
					.getExtraData(KEY_ATTACHMENT);
		}

		// 上报风控信息
		if (event.getAntispamInfo() != null && !event.getAntispamInfo().isEmpty()) {
			// Null or empty antispam info leaves the request's default value untouched.
			request.antispam_info = event.getAntispamInfo();
		}

		// 业务参数
		fillBusiParam(request, event);

		// The key comes from getCommand, so a subclass that overrides it changes the key of every
		// session built here.
		AdSession session = new AdSession();
		session.key = getCommand();
		session.request = new AdSessionRequest();
		session.request.data = request;
		return session;
	}

}
