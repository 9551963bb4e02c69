/*
 * Turns one report record into a single statistics call, packing several fields into text.
 */
package com.dranonia.mpfile;

import com.tencent.mobileqq.statistics.ReportController;

import mqq.app.AppRuntime;

/**
 * Hands the PC files reports to the host's statistics.
 */
public class MpFileDataReportCenter
{
  public static final String REPORT_TAG = "dc01331";
  public static final String ACTION = "MpfileDataReport";

  public static void report(AppRuntime app, MpfileDataReportInfo info)
  {
    // Example: type 1 on network 2 gives "1,2"; the address and port are joined with a colon; the
    // duration sent is endTime minus startTime.
    ReportController.report(app, REPORT_TAG, "", "", ACTION, ACTION, info.result, info.itemCount,
        info.reportType + "," + info.networkType, info.serverIp + ":" + info.serverPort,
        String.valueOf(info.endTime - info.startTime), "");
  }
}
