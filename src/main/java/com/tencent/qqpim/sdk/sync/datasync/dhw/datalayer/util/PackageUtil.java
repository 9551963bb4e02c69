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
    SyncPacket syncPacket = null;
    return syncPacket;
  }

  public static DataList vectorToDataList(Vector paramVector)
  {
    DataList dataList = null;
    return dataList;
  }

  public static DataItem vectorToDataItem(Vector paramVector)
  {
    DataItem dataItem = null;
    return dataItem;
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
    entityPacket.entity = paramArrayOfByte;
    return entityPacket;
  }

  public static EntityPacket vectorToEntityPacket(Vector paramVector)
  {
    EntityPacket entityPacket = null;
    return entityPacket;
  }

  public static GroupPacket vectorToGroupPacket(Vector paramVector)
  {
    GroupPacket groupPacket = null;
    return groupPacket;
  }

  public static DataList emptyDataList()
  {
    DataList dataList = null;
    return dataList;
  }
}
