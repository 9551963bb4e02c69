package com.syteria.network.ttt;

/**
 * Callback reporting a real-time report's outcome: failure with code and message, or success.
 */
public interface TTTRealTimeReportFinishIml
{
  public abstract void OnTTTRealTimeReportFailed(int errorCode, String errorMessage);
  
  public abstract void OnTTTRealTimeReportSuccess();
}
