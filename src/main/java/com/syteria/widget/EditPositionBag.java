/*
 * Keeps a list item in view above an input panel while the panel is open, and can put the list
 * back when it closes. A static keyed registry hands out one instance per key. beforeShow records
 * the anchor position, the item's offset and the list's on-screen top by walking up the view tree,
 * and marks this instance as the shared current one. The panel callbacks onShow and onHide act
 * only for that current instance. onShow posts a selection that lines the anchor up with the panel
 * top, and onListScroll then nudges the pull-to-refresh list if the item still sits too low.
 * listView, qListView and titleBarHeight must be set before onShow.
 */
package com.syteria.widget;

import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import com.syteria.config.BaseConfig;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.tencent.widget.ListView;

public class EditPositionBag implements EmoEditPanel.OnStateChangeCallback
{
  public static final int BASELINE_ALL_BOTTOM = 1;
  public static final int BASELINE_CURRENT_BOTTOM = 0;
  public static final int BASELINE_GUIDE_TOP = 2;
  /**
   * Eight density units in pixels; at density 2.0 this is 16, trimmed from the feed height in
   * baselines 1 and 2.
   */
  private static int ALL_BOTTOM_DELTA = (int)(BaseConfig.getDensity() * 8.0F);
  public static final int TYPE_DETAIL = 2;
  public static final int TYPE_FRIEND_FEED = 0;
  public static final int TYPE_MY_FEED = 1;
  private static SparseArray<EditPositionBag> bagArray = null;
  private static EditPositionBag current = null;
  public int baseline;
  private boolean centerOnScreen;
  public int delta;
  private int destTop;
  private int feedHeight;
  private Handler handler = new Handler();
  public boolean hideNoAnim;
  public ListView listView;
  public int listViewPaddingTop;
  public int listViewTop;
  public QZonePullToRefreshListView qListView;
  private boolean showOnScroll;
  private int startPos;
  private int startTop;
  private int startViewToItemHeight;
  public int titleBarHeight;
  public int type;
  private boolean waitScrollState;

  public static EditPositionBag create()
  {
    return new EditPositionBag();
  }

  // Walks up the view hierarchy looking for the feed item view; stops at the pull-to-refresh list.
  private View getFeedView(View view)
  {
    if (view == null)
      return null;
    // Only type 0 can match, so for other types the walk always ends in null.
    while (!(view instanceof QZonePullToRefreshListView))
    {
      if ((this.type == 0) && (view instanceof AbsFeedView))
        return view;
      ViewParent parent = view.getParent();
      if ((parent == null) || (!(parent instanceof View)))
        return null;
      view = (View)parent;
    }
    return null;
  }

  private View getQListView(View view)
  {
    if (view == null)
      return null;
    while (!(view instanceof QZonePullToRefreshListView))
    {
      ViewParent parent = view.getParent();
      if ((parent == null) || (!(parent instanceof View)))
        return null;
      view = (View)parent;
    }
    return view;
  }

  // Sums the tops of the view and its ancestors up to the feed item view.
  private int getTopWithAdapterItem(View view)
  {
    int top = 0;
    if (view == null)
      return 0;
    // For a type other than 0 this adds the tops of every ancestor up to the root.
    while ((this.type != 0) || (!(view instanceof AbsFeedView)))
    {
      top += view.getTop();
      ViewParent parent = view.getParent();
      if ((parent == null) || (!(parent instanceof View)))
        return top;
      view = (View)parent;
    }
    return top;
  }

  private void onHideInternal()
  {
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (!this.hideNoAnim))
    {
      this.listView.smoothScrollToPositionFromTop(this.startPos, this.startTop);
      return;
    }
    this.listView.setSelectionFromTop(this.startPos, this.startTop);
  }

  private void onShowInternal(int panelTop)
  {
    this.showOnScroll = false;
    this.waitScrollState = false;
    // Example: panelTop 1000, item offset 300, padding 0, listViewTop 100, delta 0 gives 600, so
    // the anchor point (600+300) plus the list's top of 100 meets the panel top.
    this.destTop = (panelTop - this.startViewToItemHeight - this.listViewPaddingTop - this.listViewTop + this.delta);
    this.listView.setSelectionFromTop(this.startPos, this.destTop);
    // Set only after the selection, so onListScroll reacts to the scroll this selection causes.
    this.waitScrollState = true;
  }

  public static void removeBag(int key)
  {
    if (bagArray == null)
      return;
    // Any key of zero or below empties the whole registry.
    if (key <= 0)
    {
      bagArray.clear();
      return;
    }
    bagArray.remove(key);
  }

  public static EditPositionBag getBag(int key)
  {
    if (bagArray == null)
      bagArray = new SparseArray<>();
    if (bagArray.get(key) == null)
    {
      EditPositionBag bag = null;
      try
      {
        bag = create();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // If create throws, nothing is stored and the call returns null.
      if (bag != null)
        bagArray.put(key, bag);
    }
    return bagArray.get(key);
  }

  public void beforeShow(int startPos, View view, int baseline)
  {
    beforeShow(startPos, view, baseline, 0);
  }

  public void beforeShow(int startPos, View view, int baseline, int delta)
  {
    // The static current field makes panel callbacks on every other bag return early.
    current = this;
    this.startPos = startPos;
    this.baseline = baseline;
    this.delta = delta;
    QZonePullToRefreshListView pullToRefreshListView = (QZonePullToRefreshListView)getQListView(view);
    this.hideNoAnim = false;
    this.centerOnScreen = false;
    int viewToItemHeight = 0;
    int feedTop = 0;
    switch (baseline)
    {
    case 0:
    {
      viewToItemHeight = getTopWithAdapterItem(view) + view.getHeight();
      int commentBottom = FeedComponentProxy.g.getUiInterface().getCellCommentViewBottom(view);
      // A nonzero comment-area bottom replaces the view's own height as the anchor point.
      if (commentBottom != 0)
        viewToItemHeight = getTopWithAdapterItem(view) + commentBottom;
      View feedView = getFeedView(view);
      if (feedView != null)
      {
        feedTop = feedView.getTop();
        this.feedHeight = feedView.getHeight();
      }
      if (pullToRefreshListView != null)
      {
        ViewParent parent = pullToRefreshListView.getParent();
        int parentTop = (parent != null) && (parent instanceof View) ? ((View)parent).getTop() : 0;
        this.listViewTop = (pullToRefreshListView.getTop() + parentTop);
      }
      break;
    }
    case 1:
    {
      View feedView = getFeedView(view);
      if (feedView != null)
      {
        viewToItemHeight = feedView.getHeight() - ALL_BOTTOM_DELTA;
        feedTop = feedView.getTop();
        this.feedHeight = feedView.getHeight();
      }
      if (pullToRefreshListView != null)
      {
        ViewParent parent = pullToRefreshListView.getParent();
        int parentTop = (parent != null) && (parent instanceof View) ? ((View)parent).getTop() : 0;
        this.listViewTop = (pullToRefreshListView.getTop() + parentTop);
      }
      break;
    }
    case 2:
    {
      View feedView = getFeedView(view);
      if (feedView != null)
      {
        viewToItemHeight = feedView.getHeight() - ALL_BOTTOM_DELTA;
        feedTop = feedView.getTop();
        this.feedHeight = feedView.getHeight();
      }
      if (pullToRefreshListView != null)
      {
        ViewParent parent = pullToRefreshListView.getParent();
        int parentTop = (parent != null) && (parent instanceof View) ? ((View)parent).getTop() : 0;
        // Baseline 2 also lowers the list top by 43 density units, which raises destTop by the
        // same amount.
        this.listViewTop = (pullToRefreshListView.getTop() + parentTop - (int)(BaseConfig.getDensity() * 43.0F));
      }
      break;
    }
    default:
      break;
    }
    // For an unknown baseline both values stay 0.
    this.startTop = feedTop;
    this.startViewToItemHeight = viewToItemHeight;
  }

  public void centerOnScreen()
  {
    if (this.baseline == 0)
    {
      // Only for baseline 0. Example: screen height 1920 and feed height 500 give 460, so on hide
      // the item's bottom lands at 960, mid-screen.
      this.startTop = (BaseConfig.getScreenHeight() / 2 - this.feedHeight);
      this.centerOnScreen = true;
    }
  }

  public int getKey()
  {
    if (bagArray == null)
      return 0;
    // SparseArray compares values with ==. A bag that is not registered gets 0, the same as a real
    // key 0.
    int index = bagArray.indexOfValue(this);
    if ((index < 0) || (index >= bagArray.size()))
      return 0;
    return bagArray.keyAt(index);
  }

  @Override
  public void onHide()
  {
    if (current != this)
      return;
    // The list is scrolled back only if onListScroll shifted it.
    if ((this.qListView != null) && (this.showOnScroll))
      this.qListView.scrollTo(0, 0);
    this.showOnScroll = false;
    current = null;
    // The list position is restored only after centerOnScreen was called.
    if ((this.listView == null) || (!this.centerOnScreen))
      return;
    if (this.handler != null)
    {
      // Posted to the handler rather than run inline. The flag is cleared right away, before the
      // posted restore runs.
      this.handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          EditPositionBag.this.onHideInternal();
        }
      });
    }
    else
    {
      onHideInternal();
    }
    this.centerOnScreen = false;
  }

  public void onListScroll(int firstVisiblePosition)
  {
    if (this.waitScrollState)
    {
      this.waitScrollState = false;
      // Example: startPos 12 and first visible 10 give child index 2.
      int childIndex = this.startPos - firstVisiblePosition;
      View child = this.listView.getChildAt(childIndex);
      if (child != null)
      {
        int top = child.getTop();
        // Acts only when the item sits at or below its target. Top 700 and destTop 600 scroll the
        // list by 100.
        if (top >= this.destTop)
        {
          this.showOnScroll = true;
          this.qListView.smoothScrollTo(top - this.destTop);
        }
      }
    }
  }

  @Override
  public void onShow(int panelPosition)
  {
    if ((this.listView == null) || (current != this))
      return;
    // Converts the panel position into coordinates below the title bar, which onShowInternal
    // compares with list offsets.
    final int panelTop = panelPosition - this.titleBarHeight;
    if (this.handler != null)
    {
      this.handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          EditPositionBag.this.onShowInternal(panelTop);
        }
      });
      return;
    }
    onShowInternal(panelTop);
  }
}
