/*
 * Holds a list of five command-name strings, built once when the class loads, and two key-name
 * strings, all in public static fields.
 */
package com.tencent.mobileqq.msf.sdk;

import java.util.ArrayList;

public class MsgPriorityUtil
{
  public static String addQueueTimeKey = "key_add_queue_time";
  public static ArrayList<String> priorityCmds = buildPriorityCmds();
  public static String recvQueueWaitLengthKey = "key_recv_queue_wait_length";
  
  public static ArrayList<String> buildPriorityCmds()
  {
    ArrayList<String> cmds = new ArrayList<>();
    cmds.add("MessageSvc.PbSendMsg");
    cmds.add("cmd_connOpened");
    cmds.add("cmd_connWeakNet");
    cmds.add("cmd_netNeedSignon");
    cmds.add("cmd_connClosed");
    return cmds;
  }
}
