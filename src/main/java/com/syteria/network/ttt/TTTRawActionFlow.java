/*
 * Records one feed action for reporting: setData stores the time tag, feed index and report cookie
 * as they are, and wraps the other inputs in an action_flow whose id packs the type fields.
 */
package com.syteria.network.ttt;

import ELABORATE_FEED_REPORT.action_flow;

import java.util.Map;

public class TTTRawActionFlow
{
  private final String TAG = "TTTRawActionFlow";
  public long actionTimeTag = 0L;
  public action_flow actionFlow = null;
  public int feedIndex = 0;
  public Map<Integer, String> feedReportCookie;
  
  /**
   * The packed fields are ORed in unmasked, so a subActionType above 255 or a source above 15
   * spills into neighbouring bits; for example, actionType 1, subActionType 2, reserves 0 and
   * source 3 give 16909056.
   */
  public void setData(int value, int actionType, int subActionType, long uin, Map<Integer, String> extraInfo, long actionTimeTag, int reserves, int feedIndex, int source, Map<Integer, String> feedReportCookie)
  {
    this.actionTimeTag = actionTimeTag;
    this.feedIndex = feedIndex;
    this.feedReportCookie = feedReportCookie;
    // the type fields are packed into a single int id
    this.actionFlow = new action_flow(0 | actionType << 24 | subActionType << 16 | reserves << 12 | source << 8, uin, value, extraInfo);
  }
}
