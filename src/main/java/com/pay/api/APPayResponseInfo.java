/*
 * Plain public fields with defaults. The result and states start at -1 and text starts empty, so a
 * response the flow never fills never reads as paid (0).
 */
package com.pay.api;

/**
 * The end of a pay flow as the caller hears it: resultCode 0 paid, 2 cancelled, other values
 * failed; the amount actually bought and the channel and states the pay server gave.
 */
public class APPayResponseInfo {
    public int resultCode = -1;
    public String resultMsg = "";
    public int realSaveNum;
    public int payChannel = -1;
    public int payState = -1;
    public int provideState = -1;
    public String extendInfo = "";
    public String payReserve1 = "";
    public String payReserve2 = "";
    public String payReserve3 = "";
}
