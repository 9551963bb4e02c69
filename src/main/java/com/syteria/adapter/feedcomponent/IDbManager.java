/*
 * Declares a store of untyped records: appending, replacing, updating, deleting, counting and
 * querying them, with closing and close listeners. Queries and deletes take SQL-style where,
 * whereArgs and orderBy strings, and queries can be paged by offset and count. The declarations
 * fix only the calls and not how an implementation runs them.
 */
package com.syteria.adapter.feedcomponent;

import com.syteria.lib.wrapper.db.IDBManagerWrapper;

import java.util.Collection;
import java.util.List;

public abstract interface IDbManager
{
  public abstract void addCloseListener(IDBManagerWrapper.OnCloseListener listener);

  public abstract void appendData(Object data);

  public abstract void appendData(Collection<? extends Object> dataList);

  public abstract void clear2MaxCapacity(int maxCapacity, String orderBy);

  public abstract void clearData();

  public abstract void close();

  public abstract int deleteData(String where);

  public abstract int deleteData(String where, String[] whereArgs);

  public abstract int deleteData(Collection<String> keys);

  public abstract int getCount();

  public abstract boolean isClosed();

  public abstract List<? extends Object> query(String where, String orderBy);

  public abstract List<? extends Object> queryData(String where, String[] whereArgs, String orderBy, int offset, int count);

  public abstract List<? extends Object> queryData(String where, String orderBy, int offset, int count);

  public abstract Object queryFirstData(String where);

  public abstract Object queryFirstData(String where, String[] whereArgs);

  public abstract void replaceData();

  public abstract void replaceData(Object data);

  public abstract void replaceData(Collection<? extends Object> dataList);

  public abstract void setFilter(String filter);

  public abstract void setSortOrder(String sortOrder);

  /**
   * The lowercase "w" in setwhereArgs is part of the declared name, so implementers and callers
   * must spell it exactly this way.
   */
  public abstract void setwhereArgs(String[] whereArgs);

  public abstract int updateData(Object data, String where);
}
