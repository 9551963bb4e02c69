package com.tencent.mobileqq.msf.sdk;

import java.util.ArrayList;

/**
 * Commands in priorityCmds are those given precedence; the two key strings name extras recording
 * queue entry time and receive-queue wait length.
 */
public class MsgPriorityUtil
{
  public static String addQueueTimeKey = "key_add_queue_time";
  public static ArrayList<String> priorityCmds = buildPriorityCmds();
  public static String recvQueueWaitLengthKey = "key_recv_queue_wait_length";
  
  public static ArrayList<String> buildPriorityCmds()
  {
    ArrayList<String> localArrayList = new ArrayList<>();
    localArrayList.add("MessageSvc.PbSendMsg");
    localArrayList.add("cmd_connOpened");
    localArrayList.add("cmd_connWeakNet");
    localArrayList.add("cmd_netNeedSignon");
    localArrayList.add("cmd_connClosed");
    return localArrayList;
  }
}
