// Stand-in for the host's StatisticCollector (com.tencent.mobileqq.statistics.StatisticCollector).
package com.tencent.mobileqq.statistics;

public class StatisticCollector {
}
