/*
 * Six public fields with no logic; the channel, port and room are numbers, and the rest are text.
 */
package com.dranonia.mpfile;

/**
 * The relay the PC names for a connection that can't reach it directly: channel, signature, key,
 * relay server and room.
 */
public class RelayHttpMgrInfo
{
  public int chnid;
  public String sig;
  public String key;
  public String svrip;
  public int svrport;
  public int roomno;
}
