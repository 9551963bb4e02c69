// Stand-in for the host video player's report type (com.tencent.mobileqq.qzoneplayer.report.IVideoReporter).
package com.tencent.mobileqq.qzoneplayer.report;

public interface IVideoReporter {
}
