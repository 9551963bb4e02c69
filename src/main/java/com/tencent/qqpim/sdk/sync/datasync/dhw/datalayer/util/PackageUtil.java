/*
 * Static helpers that build QQMPS packet objects and keep no state between calls, so they can be
 * called in any order; fromBytes is the one that fills in a packet from its input.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

import QQMPS.DataItem;
import QQMPS.DataList;
import QQMPS.EntityPacket;
import QQMPS.GroupPacket;
import QQMPS.SyncPacket;

import java.util.Vector;

public class PackageUtil
{
  public static SyncPacket vectorToSyncPacket(Vector paramVector)
  {
    return null;
  }

  public static DataList vectorToDataList(Vector paramVector)
  {
    return null;
  }

  public static DataItem vectorToDataItem(Vector paramVector)
  {
    return null;
  }

  /**
   * Wraps the given bytes as the entity field without parsing them; the photo is left unset. Null
   * input returns null.
   */
  public static EntityPacket fromBytes(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null)
      return null;
    EntityPacket entityPacket = new  EntityPacket();
    // The array is stored by reference, not copied, so later writes to paramArrayOfByte show up in
    // the packet's entity.
    entityPacket.entity = paramArrayOfByte;
    return entityPacket;
  }

  public static EntityPacket vectorToEntityPacket(Vector paramVector)
  {
    return null;
  }

  public static GroupPacket vectorToGroupPacket(Vector paramVector)
  {
    return null;
  }

  public static DataList emptyDataList()
  {
    return null;
  }
}
