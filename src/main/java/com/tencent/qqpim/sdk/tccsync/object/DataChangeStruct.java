/*
 * Records how much one data type changed for an account: counts of added, modified, deleted and
 * failed items, plus optional lists of added and deleted ids. isLogicChanged applies the rule: for
 * types in supportedTypes, currently only CONTACT, any add, modify or delete counts as a change,
 * while for other types only additions count.
 */
package com.tencent.qqpim.sdk.tccsync.object;

import com.tencent.tccsync.ITccSyncDbAdapter.DbAdapterType;

import java.io.Serializable;
import java.util.List;

/**
 * @category 数据集拥有数据变化综合类
 */
public class DataChangeStruct implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * 获取当前变化Tc同步逻辑支持类型的数据类型，不加则取加的数据，没变化就会认为没变化
   */
  private static boolean isSupportedType(DbAdapterType t)
  {
    if (t == null)
    {
      return false;
    }
    else
    {
      // Null entries are skipped, and matching uses isEqual rather than reference equality.
      for (DbAdapterType at : supportedTypes)
      {
        if (at != null)
        {
          if (at.isEqual(t))
          {
            return true;
          }
        }
      }
      return false;
    }
  }

  private String account;

  public int mAdd = 0;// 加

  /**
   * This is -1 after construction, but restData sets it to 0.
   */
  public int mAll = -1;

  public int mDel = 0;// 删

  public int mFailed = 0;

  // 数据类型
  public DbAdapterType mType = DbAdapterType.CONTACT;

  public int mModify = 0; // 改
  private static final DbAdapterType[] supportedTypes = { DbAdapterType.CONTACT };

  private List addIds = null;

  private List delIds = null;

  public DataChangeStruct()
  {
    setAccount("");
  }

  public String getAccount()
  {
    return this.account;
  }

  public List getAddIds()
  {
    return addIds;
  }

  public List getDelIds()
  {
    return delIds;
  }

  /**
   * 是否有增加
   */
  public boolean isAdded()
  {
    return mAdd > 0;
  }

  /**
   * 是否有变更
   */
  public boolean isChanged()
  {
    // This is a sum rather than a per-field check; for example mAdd=0, mModify=2, mDel=0 gives
    // true.
    return (mAdd + mModify + mDel) != 0;
  }

  /**
   * 获取当前变化Tc同步逻辑支持类型的数据类型，不加则取加的数据，没变化就会认为没变化
   */
  public boolean isLogicChanged()
  {
    // For a type outside supportedTypes with mModify=3 and mAdd=0, this returns false.
    return (isSupportedType(mType)) ? isChanged() : isAdded();
  }

  /**
   * 重置非类型数据
   */
  public void restData()
  {
    mAdd = 0;
    mModify = 0;
    mDel = 0;
    mFailed = 0;
    mAll = 0;
    // mType and the id lists are left untouched by the reset.
    setAccount("");
  }

  public void setAccount(String account)
  {
    this.account = account;
  }

  public void setAddIds(List addIds)
  {
    this.addIds = addIds;
  }

  public void setDelIds(List delIds)
  {
    this.delIds = delIds;
  }
}
