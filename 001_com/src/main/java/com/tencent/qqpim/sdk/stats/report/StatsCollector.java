package com.tencent.qqpim.sdk.stats.report;

public class StatsCollector {
}
