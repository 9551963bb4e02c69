/*
 * Declares calls that configure and initialise feed action reporting from interval, count, config
 * string and session time values.
 */
package com.syteria.adapter.feedcomponent;

public abstract interface IFeedActionReportTool
{
  public abstract void configFeedActionReportParametersFromSP(long interval, long maxCount);

  public abstract int getFeedReportFlowSizeFromWNSConfig();

  public abstract void initRecorderParameters(String config);

  public abstract void setRecorderSessionTimeTag(long timeTag);
}
