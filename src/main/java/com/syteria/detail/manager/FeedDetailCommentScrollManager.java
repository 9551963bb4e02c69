/*
 * Scroll listener for a comment list that does two jobs before passing every callback on to an
 * optional external listener. On each scroll it gives the first visible position to an
 * EditPositionBag, which it looks up lazily by epKey. When scrolling stops near the end of the
 * list, it sends message code 1 (SCROLL_BOTTOM) to the handler given through setHandler.
 */
package com.syteria.detail.manager;

import android.os.Handler;
import android.os.Message;

import com.syteria.widget.EditPositionBag;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

public class FeedDetailCommentScrollManager implements AbsListView.OnScrollListener {
  public static final int SCROLL_BOTTOM = 1;
  
  private EditPositionBag epBag;
  
  /**
   * Key for EditPositionBag.getBag; a value of 0 or less means no bag is looked up.
   */
  public int epKey;
  
  private AbsListView.OnScrollListener mExternalListener;
  
  private Handler mHandler;
  
  private ListView mListView;
  
  public FeedDetailCommentScrollManager(ListView listView) {
    this.mListView = listView;
  }
  
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // The bag is looked up only until one is found, so a null result from getBag is retried on the
    // next scroll.
    if (this.epBag == null && this.epKey > 0)
      this.epBag = EditPositionBag.getBag(this.epKey); 
    if (this.epBag != null)
      this.epBag.onListScroll(firstVisibleItem); 
    if (this.mExternalListener != null)
      this.mExternalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount); 
  }
  
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Example: with getCount() 20, the condition holds once the last visible position is 18 or 19.
    // The handler is used without a null check, so setHandler must be called before the list can
    // go idle.
    if (scrollState == SCROLL_STATE_IDLE && this.mListView.getLastVisiblePosition() >= this.mListView.getCount() - 2) {
      Message message = Message.obtain();
      message.what = 1;
      // dispatchMessage handles the message right away on the current thread instead of queueing
      // it.
      this.mHandler.dispatchMessage(message);
    } 
    if (this.mExternalListener != null)
      this.mExternalListener.onScrollStateChanged(view, scrollState); 
  }
  
  public void setExternalListener(AbsListView.OnScrollListener listener) {
    this.mExternalListener = listener;
  }
  
  public void setHandler(Handler handler) {
    this.mHandler = handler;
  }
}
