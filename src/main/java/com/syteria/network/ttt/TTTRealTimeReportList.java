/*
 * Decides whether an action is reported in real time by looking up its reserves, actionType and
 * subActionType in a key set read from Qzone configuration. The map is built once, under the class
 * lock, on the first query, and is reused afterwards, so later config changes go unseen.
 */
package com.syteria.network.ttt;

import common.config.service.QzoneConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TTTRealTimeReportList
{
  private static final String TAG = "TTTRealTimeReportList";
  private static int isNeedRealTimeReport = 1;
  private static String mDefaultRealTimeList = "";
  private static Map<String, Integer> mTTTRealTimeReportListMap;
  
  public static boolean isCanRealTimeReport(int actionType, int subActionType, int reserves)
  {
    return isRealTimeReport(actionType, subActionType, reserves);
  }
  
  private static String getTTTRealTimeReportList()
  {
    return QzoneConfig.getInstance().getConfig("QzoneTTTReportSetting", "TTTRealTimeReportList", mDefaultRealTimeList);
  }
  
  private static synchronized boolean isRealTimeReport(int actionType, int subActionType, int reserves)
  {
    if (mTTTRealTimeReportListMap == null)
    {
      mTTTRealTimeReportListMap = new ConcurrentHashMap<>();
      String reportList = getTTTRealTimeReportList();
      // An empty config string leaves the map empty, so every lookup returns false.
      if (!reportList.equals(""))
      {
        // configured entries are comma separated "reserves-actionType-subActionType" keys
        String[] keys = reportList.split(",");
        if (keys != null)
        {
          for (String key : keys)
          {
            mTTTRealTimeReportListMap.put(key, isNeedRealTimeReport);
          }
        }
      }
    }
    if (mTTTRealTimeReportListMap == null)
    {
      return false;
    }
    // Reserves come first: reserves 0, actionType 302 and subActionType 1 give "0-302-1", which
    // must match a config entry exactly.
    String key = reserves + "-" + actionType + "-" + subActionType;
    return mTTTRealTimeReportListMap.get(key) != null && mTTTRealTimeReportListMap.get(key).intValue() == isNeedRealTimeReport;
  }
}
