/*
 * Keeps grid items in wrapper objects so each entry has its own identity for stable ids, even when
 * the same object is added twice. Removal, replacement and reordering record an inclusive dirty
 * range of positions. canViewReuse then allows view reuse only outside that range, and reaching
 * the last position clears the range. removeAt and reorder also forward each write to an optional
 * DoListWriteInterface.
 */
package com.syteria.widget.dynamicgridview;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class BaseDynamicGridAdapter<T extends Object> extends AbstractDynamicGridAdapter implements OnListWriteListener<T>
{
  private ArrayList<ClassWrapper<T>> mItems = new ArrayList<ClassWrapper<T>>();
  private ArrayList<T> mRealItems = new ArrayList<T>();
  private Context mContext;
  /**
   * mDirtyStart and mDirtyEnd are inclusive bounds of the last change; both are -1 after a reset.
   */
  private int mDirtyStart;
  private int mDirtyEnd;
  private DoListWriteInterface<T> mDoListWriteInterface;

  public static final int ITEM_VIEW_TYPE_CAN_NOT_MOVE = 99;

  public boolean mOptimizedMode = true;

  protected BaseDynamicGridAdapter(Context context)
  {
    this.mContext = context;
  }

  static class ClassWrapper<T extends Object>
  {
    public ClassWrapper(T obj)
    {
      super();
      this.object = obj;
    }

    public T object;
  }

  @Override
  public void setDoListWriteInterface(DoListWriteInterface<T> doListWriteInterface)
  {
    mDoListWriteInterface = doListWriteInterface;
  }

  @Override
  public void add(int position, T object)
  {
    // Position equal to the size appends; any other out-of-range position is ignored silently.
    if (position < 0 || position > mItems.size())
      return;
    ClassWrapper<T> wrapper = new ClassWrapper<T>(object);
    addStableId(wrapper);
    mItems.add(position, wrapper);
  }

  @Override
  public void add(T object)
  {
    ClassWrapper<T> wrapper = new ClassWrapper<T>(object);
    addStableId(wrapper);
    mItems.add(wrapper);
  }

  @Override
  public void addAll(int position, Collection<? extends T> collection)
  {
    if (position < 0 || position > mItems.size())
      return;
    List<ClassWrapper<T>> list = toClassWrapperCollection(collection);
    addAllStableId(list);
    mItems.addAll(position, list);
  }

  @Override
  public void addAll(Collection<? extends T> collection)
  {
    List<ClassWrapper<T>> list = toClassWrapperCollection(collection);
    addAllStableId(list);
    mItems.addAll(list);
  }

  @Override
  public void clear()
  {
    clearStableIdMap();
    mItems.clear();
  }

  @Override
  public void remove(int position)
  {
    if (position < 0 || position >= mItems.size())
      return;
    removeStableID(mItems.get(position));
    mItems.remove(position);
    // Everything from the removed slot onward shifts, e.g. removing index 2 of 6 leaves 5 items
    // and marks 2..4 dirty.
    mDirtyStart = position;
    mDirtyEnd = getCount() - 1;
    mReUsedThisTurn = true;
  }

  @Override
  public void remove(Object o)
  {
    int i = 0;
    for (Iterator<ClassWrapper<T>> it = mItems.iterator(); it.hasNext(); )
    {
      ClassWrapper<T> temp = it.next();
      // Matches by reference, not equals, and removes only the first match.
      if (temp.object == o)
      {
        removeStableID(temp);
        it.remove();
        mDirtyStart = i;
        mDirtyEnd = getCount() - 1;
        mReUsedThisTurn = true;
        break;
      }
      i++;
    }
  }

  @Override
  public void set(int index, T object)
  {
    if (index < 0 || index >= mItems.size())
      return;
    // Keeps the wrapper and only swaps its object, so the entry's stable id is unchanged.
    mItems.get(index).object = object;
    mDirtyStart = index;
    mDirtyEnd = getCount() - 1;
    mReUsedThisTurn = true;
  }

  public void set(List<T> list)
  {
    // Rebuilds the whole list without setting a dirty range or notifying.
    clearStableIdMap();
    mItems.clear();
    addAll(list);
  }


  public void removeAt(int position)
  {
    if (position < 0 || position >= mItems.size())
      return;
    removeStableID(mItems.get(position));
    mItems.remove(position);
    // Unlike remove(int), this forwards the removal and notifies listeners.
    if (mDoListWriteInterface != null)
      mDoListWriteInterface.doRemove(position);

    mDirtyStart = position;
    mDirtyEnd = getCount() - 1;
    mReUsedThisTurn = true;
    notifyDataSetChanged();
  }


  @Override
  public T getItem(int position)
  {
    ClassWrapper<T> wrapper = getInnerItem(position);
    return wrapper == null ? null : wrapper.object;
  }

  @Override
  public int getCount()
  {
    return mItems.size();
  }

  @Override
  public ClassWrapper<T> getInnerItem(int position)
  {
    if (position < 0 || position >= mItems.size())
      return null;
    return mItems.get(position);
  }

  private boolean mReUsedThisTurn = false;

  @Override
  public void reorderItems(int originalPosition, int newPosition)
  {
    // Targets at or past the end are ignored; originalPosition is not range-checked.
    if (newPosition < getCount())
    {
      reorder(originalPosition, newPosition);
      // Moving 5 to 2 marks 2..5 dirty, since every slot between them shifts.
      mDirtyStart = Math.min(originalPosition,newPosition);
      mDirtyEnd = Math.max(originalPosition,newPosition);
      mReUsedThisTurn = true;
      notifyDataSetChanged();
    }
  }

  public List<T> getItems()
  {
    // Returns one shared list that is refilled on every call, so earlier results change too.
    mRealItems.clear();
    List<T> result = mRealItems;
    for (int i = 0; i < mItems.size(); i++)
    {
      result.add(mItems.get(i).object);
    }
    return result;
  }

  @Override
  public boolean canReorder(int pos)
  {
    return true;
  }

  @Override
  public int getColumnCount()
  {
    return 0;
  }

  protected Context getContext()
  {
    return this.mContext;
  }

  // Views outside the dirty range of the last change may be reused; the range is reset once the last item is reached.
  public boolean canViewReuse(int position)
  {
    // The first position is never reused.
    if(position == 0)
      return false;
    if (mReUsedThisTurn)
    {
      // Reaching the last position ends the turn. For example, with 6 items and 2..5 dirty,
      // position 1 returns true, 3 returns false, and 5 resets the range and returns false.
      if(position ==getCount()-1)
      {
        mReUsedThisTurn = false;
        mDirtyStart = -1;
        mDirtyEnd = -1;
      }
      if(mDirtyStart != -1 && mDirtyEnd != -1)
        return position < mDirtyStart || position > mDirtyEnd;
      mReUsedThisTurn = false;
      return false;
    }
    else
    {
      return false;
    }
  }

  // Shifts the movable items between the two positions by one slot and puts the moved item at newPosition.
  private void reorder(int origin, int newPosition)
  {
    // With all slots movable, origin 1 to 3 on [A,B,C,D] copies C into 1 and D into 2, then puts B
    // at 3, giving [A,C,D,B].
    ClassWrapper<T> temp = mItems.get(origin);
    if (origin < newPosition)
    {
      int i = origin + 1;
      while (i <= newPosition && origin <= newPosition)
      {
        if (canReorder(i))
        {
          mItems.set(origin, mItems.get(i));
          if (mDoListWriteInterface != null)
            mDoListWriteInterface.doSet(origin, mItems.get(i).object);
          origin = nextPosition(origin);
        }
        i++;
      }
    }
    else if (origin > newPosition)
    {
      int i = origin - 1;
      while (i >= newPosition && origin >= newPosition)
      {
        if (canReorder(i))
        {
          mItems.set(origin, mItems.get(i));
          if (mDoListWriteInterface != null)
            mDoListWriteInterface.doSet(origin, mItems.get(i).object);
          origin = lastPosition(origin);
        }
        i--;
      }
    }

    mItems.set(newPosition, temp);
    if (mDoListWriteInterface != null)
      mDoListWriteInterface.doSet(origin, temp.object);
  }

  /**
   * Skips positions where canReorder is false; loops until it finds a movable one.
   */
  private int nextPosition(int pos)
  {
    pos++;
    while (!canReorder(pos))
    {
      pos++;
    }
    return pos;
  }

  private int lastPosition(int pos)
  {
    pos--;
    while (!canReorder(pos))
    {
      pos--;
    }
    return pos;
  }

  private List<ClassWrapper<T>> toClassWrapperCollection(Collection<? extends T> collection)
  {
    // Each element gets a fresh wrapper, so duplicates stay distinct entries.
    List<ClassWrapper<T>> list = new ArrayList<ClassWrapper<T>>();
    for (T obj : collection)
    {
      ClassWrapper<T> wrapper = new ClassWrapper<T>(obj);
      list.add(wrapper);
    }
    return list;
  }
}
