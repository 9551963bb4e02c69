/*
 * Public fields set by the caller and read by MpFileDataReportCenter.report; only the difference
 * between the two times is reported.
 */
package com.dranonia.mpfile;

/**
 * One report of a PC files request: its kind (0 a folder's list or a file, 1 the connection and
 * the first list), result, network, the PC's address, times and the count of entries it brought.
 */
public class MpfileDataReportInfo
{
  public int reportType;
  public int result;
  public int networkType;
  public String serverIp;
  public int serverPort;
  public long startTime;
  public long endTime;
  public int itemCount;
}
