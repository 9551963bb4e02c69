/*
 * Shared static holder for the entries and title the log screens show; whoever sets it last
 * replaces the previous log.
 */
package com.tencent.mobileqq.debug;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The message-log entries the analysis screens show: each entry a map of its fields (netStatus,
 * signalStrength, costTime as Integer; the others as String), with the title of the log.
 */
public class LogToolsUtils
{
  public static ArrayList<HashMap<String, Object>> logItems;
  public static String title = "";
}
