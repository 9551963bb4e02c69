/*
 * List-style insert, remove, replace and clear operations on adapter items, plus a setter for a
 * DoListWriteInterface that implementations may forward writes to.
 */
package com.syteria.widget.dynamicgridview;

import java.util.Collection;

public interface OnListWriteListener<E>
{
  void add(int position, E object);

  void add(E object);

  void addAll(int position, Collection<? extends E> collection);

  void addAll(Collection<? extends E> collection);

  void clear();

  void remove(int index);

  void remove(Object object);

  void set(int index, E object);

  void setDoListWriteInterface(DoListWriteInterface<E> doListWriteInterface);
}
