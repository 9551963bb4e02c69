/*
 * Element that groups child elements in an insertion-ordered list and passes lifecycle calls on to
 * them: onPause and onResponse reach every child in list order, and clearing recurses through
 * nested containers. Adding or removing a child only changes the list; the LinearLayout in
 * container is left for subclasses to create and fill, and is only emptied here by
 * removeAllElements.
 */
package com.syteria.detail2.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractFeedElementContainer extends AbstractFeedElement
{
  protected LinearLayout container;
  protected ArrayList<QzoneFeedElement> elements = new ArrayList<QzoneFeedElement>();

  public AbstractFeedElementContainer(Context context)
  {
    this(context, -1);
  }

  public AbstractFeedElementContainer(Context context, int priority)
  {
    super(context, priority);
  }

  public void addElement(QzoneFeedElement element)
  {
    // Null and already-present elements are ignored, so each child is listed at most once.
    if ((element == null) || (this.elements.contains(element)))
      return;
    this.elements.add(element);
  }

  public QzoneFeedElement getElement(int index)
  {
    if ((index < this.elements.size()) && (index >= 0))
      return this.elements.get(index);
    return null;
  }

  public abstract View getView();

  public abstract boolean isValid();

  public void onPause()
  {
    if (this.elements == null)
      return;
    Iterator<QzoneFeedElement> iterator = this.elements.iterator();
    while (iterator.hasNext())
      iterator.next().onPause();
  }

  public void onResponse(QzoneFeedElement element, int requestType, Object... args)
  {
    if (this.elements == null)
      return;
    Iterator<QzoneFeedElement> iterator = this.elements.iterator();
    while (iterator.hasNext())
      iterator.next().onResponse(element, requestType, args);
  }

  public void removeAllElements()
  {
    if (this.elements == null)
      return;
    Iterator<QzoneFeedElement> iterator = this.elements.iterator();
    while (iterator.hasNext())
    {
      QzoneFeedElement element = iterator.next();
      // Nested containers are emptied first so their own lists and views are cleared before this
      // list drops them.
      if ((element instanceof AbstractFeedElementContainer))
        ((AbstractFeedElementContainer)element).removeAllElements();
    }
    this.elements.clear();
    if (this.container != null)
      this.container.removeAllViews();
  }

  public void removeElement(QzoneFeedElement element)
  {
    if (element == null)
      return;
    this.elements.remove(element);
  }
}
