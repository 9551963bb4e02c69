/*
 * Adapter for the favourites search dialog's result list. Rows are built by ItemViewFactory in a
 * mode chosen from whether the host activity shows a custom group. onSearchComplete merges each
 * batch of results, keeps them sorted by modify time with the newest first, and passes paging
 * state to the dialog. As a service event listener, the adapter resolves each event to an item id
 * and forwards it to the visible row with that id. Event 11 also moves the updated item in the
 * list. All selection callbacks return false, so search results never enter selection mode.
 */
package com.belbebex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoriteSearchAdapter
  extends BaseAdapter
  implements FavoriteService.EventListener, ItemViewFactory.ItemClickCallback
{
  public AbsFavoriteActivity activity;
  QfavAppInterface appInterface = null;
  public ItemViewFactory itemViewFactory = null;
  public List<FavoriteData> items = new ArrayList();
  protected boolean isCustomGroup = false;
  FavoriteSearchDialog searchDialog = null;
  public boolean searchEnded = false;
  
  /**
   * Mode 3 with the activity's session info is used only for a FavoritesListActivity showing a
   * custom group. Every other case uses mode 1 with a null session.
   */
  FavoriteSearchAdapter(QfavAppInterface app, AbsFavoriteActivity activity, FavoriteSearchDialog searchDialog)
  {
    SessionInfo sessionInfo = null;
    this.appInterface = app;
    this.activity = activity;
    // The factory receives the dialog argument directly, because the searchDialog field is
    // assigned only at the end.
    this.itemViewFactory = new ItemViewFactory(this.activity, searchDialog, this);
    int mode;
    if ((activity instanceof FavoritesListActivity))
    {
      FavoritesListActivity listActivity = (FavoritesListActivity)activity;
      this.isCustomGroup = listActivity.displayController.hasCustomGroup();
      if (this.isCustomGroup)
      {
        mode = 3;
        sessionInfo = listActivity.sessionInfo;
      }
      else
      {
        mode = 1;
      }
    }
    else
    {
      mode = 1;
    }
    this.itemViewFactory.setMode(mode, sessionInfo);
    this.searchDialog = searchDialog;
  }
  
  public void clearItems()
  {
    this.items.clear();
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    if ((position >= 0) && (position < this.items.size())) {
      return this.items.get(position);
    }
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    // The row id is the favourite's own id, which is the same id used to route service events to
    // rows.
    return ((FavoriteData)this.items.get(position)).getId();
  }
  
  @Override
  public int getItemViewType(int position)
  {
    if (position >= getCount()) {
      // Positions past the end report view type -1.
      return -1;
    }
    return this.itemViewFactory.findViewTypeIndex(((FavoriteData)this.items.get(position)).mType);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (position >= this.items.size()) {
      return null;
    }
    return this.itemViewFactory.getItemView(convertView, (FavoriteData)this.items.get(position), parent);
  }
  
  @Override
  public int getViewTypeCount()
  {
    return this.itemViewFactory.getViewTypeCount();
  }
  
  @Override
  public boolean isItemSelected(long id)
  {
    return false;
  }
  
  @Override
  public boolean isSelectionMode()
  {
    return false;
  }
  
  /**
   * Only events 2 and 11 carry a FavoriteData in message.obj. Any other event, or a null obj,
   * leaves the id at -1, so nothing is dispatched. Event 11 reorders the list through updateItem
   * before the visible row is notified.
   */
  @Override
  public void onEvent(int event, Message message)
  {
    Long id = Long.valueOf(-1L);
    FavoriteData data;
    if (event != 2)
    {
      if (event != 11)
      {
        data = null;
      }
      else
      {
        data = (FavoriteData)message.obj;
        updateItem(message);
      }
    }
    else {
      data = (FavoriteData)message.obj;
    }
    if (data != null) {
      id = Long.valueOf(data.getId());
    }
    if (id.longValue() >= 0L) {
      this.itemViewFactory.dispatchMessageToVisibleItem(this.searchDialog.resultList, this, id.longValue(), event, message);
    }
  }
  
  /**
   * Maps each event to where its item id lives in args. Events 3, 5 and 9 carry a Long id in
   * args[1], and events 12 and 14 carry one in args[0]. Events 6 and 7 carry a FavoriteData in
   * args[1], and event 15 carries one in args[0]. Unlisted events dispatch nothing.
   */
  @Override
  public void onEvent(int event, Object... args)
  {
    Long id = Long.valueOf(-1L);
    FavoriteData data = null;
    // events 0 and 1 carry no item id
    if ((event != 0) && (event != 1))
    {
      if (event != 3)
      {
        if (event != 9)
        {
          if (event != 12)
          {
            if (event != 5)
            {
              if (event != 6)
              {
                if (event != 7)
                {
                  if (event != 14)
                  {
                    if (event == 15)
                    {
                      data = (FavoriteData)args[0];
                    }
                  }
                  else
                  {
                    id = (Long)args[0];
                  }
                }
                else
                {
                  data = (FavoriteData)args[1];
                }
              }
              else
              {
                data = (FavoriteData)args[1];
              }
            }
            else
            {
              id = (Long)args[1];
            }
          }
          else
          {
            id = (Long)args[0];
          }
        }
        else
        {
          id = (Long)args[1];
        }
      }
      else
      {
        id = (Long)args[1];
      }
    }
    if (data != null) {
      id = Long.valueOf(data.getId());
    }
    // Negative ids, including the -1 default, are never dispatched.
    if (id.longValue() >= 0L) {
      this.itemViewFactory.dispatchEventToVisibleItem(this.searchDialog.resultList, this, id.longValue(), event, args);
    }
  }
  
  /**
   * A restart clears the old results before the new batch is appended. The whole list is then
   * re-sorted, so batches interleave by modify time. Collections.sort is stable, so items with
   * equal times keep their arrival order.
   */
  public void onSearchComplete(List<FavoriteData> result, Bundle params)
  {
    boolean searchEnd = params.getBoolean("search_params_end");
    boolean localEnd = params.getBoolean("search_params_local_end");
    boolean remoteEnd = params.getBoolean("search_params_remote_end");
    boolean restart = params.getBoolean("search_params_restart");
    if (restart) {
      this.items.clear();
    }
    if (result != null)
    {
      this.items.addAll(result);
      Collections.sort(this.items, new Comparator()
      {
        @Override
        public int compare(Object first, Object second)
        {
          return compareFavorites((FavoriteData)first, (FavoriteData)second);
        }
        
        public int compareFavorites(FavoriteData first, FavoriteData second)
        {
          if (first.mModifyTime == second.mModifyTime) {
            return 0;
          }
          if (first.mModifyTime < second.mModifyTime) {
            // Returning 1 when first is older places it after second, which gives newest-first
            // order.
            return 1;
          }
          return -1;
        }
      });
    }
    boolean hasMore;
    // Within a custom group, more results exist only while fewer items are held than the group's
    // count and a source is still running. For example, 20 items against a count of 20 gives false
    // even if the remote search has not ended. Outside a group, more results exist while either
    // the local or the remote search is unfinished.
    if (params.getLong("search_params_custom_group_id", -1L) != -1L)
    {
      long groupCount = params.getLong("search_params_custom_group_cnt", 0L);
      hasMore = (this.items.size() < groupCount) && ((!localEnd) || (!remoteEnd));
    }
    else
    {
      hasMore = (!localEnd) || (!remoteEnd);
    }
    // Passes to the dialog: not loading, whether the search is still running, whether more results
    // can follow, and whether any results exist.
    this.searchDialog.updateViewState(false, !searchEnd, hasMore, !this.items.isEmpty());
    notifyDataSetChanged();
    if (restart) {
      // The list is scrolled only after notifyDataSetChanged, so the scroll applies to the new
      // contents.
      this.searchDialog.scrollToTop();
    }
    if (searchEnd) {
      // The last argument is 1 for a custom-group search and 0 otherwise.
      QfavReport.report(this.appInterface, "User_Search", 0, 0, this.isCustomGroup ? 1 : 0);
    }
    if (QLog.isDevelopLevel()) {
      QLog.i("belbebex", 4, "onSearchComplete|result size=" + this.items.size() + ",complete=" + searchEnd);
    }
  }
  
  @Override
  public boolean setItemSelected(long id, boolean selected)
  {
    return false;
  }
  
  /**
   * Removes the old copy and its cached row holder, then inserts the update at the first position
   * before that copy where both items have mStatus 0, or at index 0. For example, with statuses
   * [1, 0, 0] and a match at index 2, insertIndex is 1, so the update lands at index 1. An update
   * not found in the list is still inserted.
   */
  private void updateItem(Message message)
  {
    FavoriteData updated = (FavoriteData)message.obj;
    if (updated == null) {
      return;
    }
    int defaultIndex = 0;
    int insertIndex = -1;
    for (int i = 0; i < this.items.size(); i++)
    {
      FavoriteData item = (FavoriteData)this.items.get(i);
      if (item.getId() == updated.getId())
      {
        // Breaking here means only positions before the old copy are candidates. Removing a later
        // index never shifts insertIndex.
        this.items.remove(i);
        this.itemViewFactory.removeItemHolder(updated.getId());
        break;
      }
      if ((updated.mStatus == 0) && (item.mStatus == 0) && (insertIndex < 0)) {
        insertIndex = i;
      }
    }
    this.items.add(insertIndex >= 0 ? insertIndex : defaultIndex, updated);
    notifyDataSetChanged();
  }
  
  @Override
  public boolean beginSelection()
  {
    return false;
  }
}
