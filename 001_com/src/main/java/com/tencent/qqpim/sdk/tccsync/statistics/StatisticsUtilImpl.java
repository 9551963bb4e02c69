package com.tencent.qqpim.sdk.tccsync.statistics;

public class StatisticsUtilImpl {
}
