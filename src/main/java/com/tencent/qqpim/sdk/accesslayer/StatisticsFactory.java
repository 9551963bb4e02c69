/*
 * Creates a new StatisticsUtilImpl on each call and returns it through the IStatisticsUtil
 * interface.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.qqpim.sdk.accesslayer.interfaces.statistics.IStatisticsUtil;
import com.tencent.qqpim.sdk.tccsync.statistics.StatisticsUtilImpl;

public class StatisticsFactory {

	public static IStatisticsUtil createStatisticsUtil() {
		return new StatisticsUtilImpl();
	}
	
}
