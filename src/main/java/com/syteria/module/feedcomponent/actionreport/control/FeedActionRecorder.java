/*
 * Routes feed action reports to FeedEnv's doTTTReport, gated by bits of the feed's reportfeedsattr
 * value. The shorter addAction overloads fill in defaults and end in the ten-argument form:
 * consumeTime 0, recomType 0, not a tag click, no extra data and doingSVRReport false. Callers
 * reach the shared instance through getInstance, which reads a holder class's static field.
 */
package com.syteria.module.feedcomponent.actionreport.control;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * 动态操作的上报入口类
 */
public class FeedActionRecorder {

	public static final FeedActionRecorder getInstance() {
		return SingletonHolder.instance;
	}
	public void addAction(BusinessFeedData feedData, int actionType, long fromUin, int from, int clickPos) {
		addAction(feedData, actionType, fromUin, from, clickPos, 0, false);
	}

	public void addAction(BusinessFeedData feedData, int actionType, long fromUin, int from, int clickPos, boolean isClickOnLable) {
		addAction(feedData, actionType, fromUin, from, clickPos, 0, isClickOnLable);
	}

	public void addAction(BusinessFeedData feedData, int actionType, long fromUin, int from, int clickPos, int recomType) {
		addAction(feedData, actionType, fromUin, from, clickPos, recomType, false);
	}

	/**
	 * Passes 0 for consumeTime and forwards extra as null.
	 */
	public void addAction(BusinessFeedData feedData, int actionType, long fromUin, int from, int clickPos, int recomType, boolean isClickOnLable) {
		addAction(feedData, actionType, fromUin, 0, from, clickPos, recomType, isClickOnLable, null, false);
	}

	/**
	 * 根据动态的 reportfeedsattr 决定是否上报
	 * 
	 * @param feedData
	 *            ，要操作的动态
	 * @param actionType
	 *            ，操作类型
	 * @param fromUin
	 *            ，来源用户
	 * @param consumeTime
	 *            ，浏览时间
	 * @param from
	 *            ，动态所来自的动态展现形态
	 * @param clickPos
	 *            ，点击位置
	 * @param recomType
	 *            ，属组类型
	 * @param isClickOnLable
	 *            ，是否是点击tag的上报
	 * @param extra
	 *            , 根据上报上下文需要添加的额外信息
	 * @param doingSVRReport
	 *            ,是否向数据接口上报
	 */
	public void addAction(BusinessFeedData feedData, int actionType, long fromUin, int consumeTime, int from, int clickPos, int recomType,
			boolean isClickOnLable, Object extra, boolean doingSVRReport) {
		// A feed without common info has no reportfeedsattr to test, so the call reports nothing.
		if (feedData == null || feedData.getFeedCommInfoV2() == null)
			return;

		// Tag clicks and other actions are gated by different bits, so only one branch can report.
		if (isClickOnLable) {
			// Because && binds tighter than ||, bit 8 only counts when from is 15, while bit 1 or
			// bit 2 reports on its own. For example, an attr of 8 reports with from 15 but not
			// with from 10, and an attr of 2 reports for any from.
			if ((feedData.getFeedCommInfoV2().reportfeedsattr & 1) != 0
					|| (feedData.getFeedCommInfoV2().reportfeedsattr & 2) != 0
					|| (feedData.getFeedCommInfoV2().reportfeedsattr & 8) != 0 && from == 15) {
				FeedEnv.g().doTTTReport(consumeTime, from, clickPos, fromUin, null, feedData, actionType, recomType, extra, doingSVRReport);
			}
		} else {
			// Outside tag clicks only bit 4 matters, so an attr of 6 reports and an attr of 3 does
			// not.
			if ((feedData.getFeedCommInfoV2().reportfeedsattr & 4) != 0)
				FeedEnv.g().doTTTReport(consumeTime, from, clickPos, fromUin, null, feedData, actionType, recomType, extra, doingSVRReport);
		}
	}

	/**
	 * The JVM initializes this holder once, on its first use in getInstance, so the instance is
	 * created lazily.
	 */
	static class SingletonHolder {
		static final FeedActionRecorder instance = new FeedActionRecorder();

		private SingletonHolder() {
		}
	}
}
