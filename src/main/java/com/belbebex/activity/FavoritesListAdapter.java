/*
 * Keeps the favorites list shown by FavoritesListActivity and turns FavoriteService events into
 * list changes. Events arrive through the two onEvent overloads. Each one either runs a handler
 * that edits favoriteList and refreshes the adapter, or only picks out an item id. That id is then
 * passed to itemViewFactory so the matching visible rows can react. insertSorted holds the display
 * order: pinned items first, then status 3, then status 0 by modify time. Search results reach the
 * list through handleSearchResult. Selection is stored in selectedObservable. The adapter
 * registers itself with the service in its constructor and must be released through terminate.
 */
package com.belbebex.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.data.DataCenter;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteGroupData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.Util;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.widget.SwipListView;
import com.tencent.widget.SwipRightMenuBuilder;
import com.tencent.widget.SwipTextViewMenuBuilder;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 收藏夹列表Adapter
 * @see {@link FavoritesListActivity}
 *
 */
public class FavoritesListAdapter extends BaseAdapter
        implements View.OnClickListener, 
                   FavoriteService.EventListener,
                   ItemViewFactory.ItemClickCallback,
                   SwipListView.RightIconMenuListener {
   
   /**
    * These three arrays run in parallel, one entry per right-swipe menu item, and are passed
    * together to FavoriteMenuBuilder. The ids in MENU_ITEM_IDS are the ones onRightIconMenuHide
    * switches on.
    */
   private static final int     MENU_TEXT_IDS[]    = { 2131626055, 2131625863, 2131625866 };
   private static final int     MENU_ICON_IDS[]    = { 2131166196, 2131166195, 2131166195 };
   private static final int     MENU_ITEM_IDS[]    = { 2131235866, 2131235863, 2131235880 };
   
   private FavoritesListActivity activity          = null;
   /**
    * setFavoriteList turns null into an empty list, so the adapter methods can call size() without
    * a null check.
    */
   private List<FavoriteData>   favoriteList       = new ArrayList<FavoriteData>();          // 外部传入的收藏夹列表data链表
   private QfavAppInterface          appInterface      = null;
   public ItemViewFactory      itemViewFactory    = null;
   
   private SelectedListObservable selectedObservable = null;
   
   /**
    * Inserted into the prompt shown when selectedObservable refuses a selection.
    */
   public static final int      MAX_SELECTED       = 20;
   
   public void setFavoriteList(List<FavoriteData> favoriteList) {
      this.favoriteList = favoriteList;
      if(this.favoriteList == null)
         this.favoriteList = new ArrayList<FavoriteData>();
   }
   
   /**
    * activity.listView must already be set, because the right-menu listener is attached to it
    * here. The adapter is also added to the service's listeners here, and the matching removal
    * happens only in terminate.
    */
   public FavoritesListAdapter(FavoritesListActivity activity) {
      appInterface = activity.qfavAppInterface;
      this.activity = activity;
      this.itemViewFactory = new ItemViewFactory(this.activity, this.activity, this);
      if (this.activity.selectMode == true) {
         this.itemViewFactory.setMode(2, this.activity.sessionInfo);
      }

      appInterface.getFavoriteService().addListener(this);

      selectedObservable = new SelectedListObservable();
      this.listView = this.activity.listView;
      this.listView.setRightIconMenuListener(this);
   }
   
   /**
    * Call this when the list is torn down. It removes the listener added in the constructor and
    * clears all DataCenter data.
    */
   public void terminate() {
      appInterface.getFavoriteService().removeListener(this);
      DataCenter.getInstance().clearAll();
   }
   
   public boolean containsCurrentGroup() {
      return appInterface.getFavoriteService().refreshList(activity.displayController.getCustomGroupId());
   }
   
   public boolean hasMoreData() {
      return appInterface.getFavoriteService().reuploadAll();
   }
   
   @Override
   public int getCount() {
      return favoriteList.size();
   }
   
   @Override
   public Object getItem(int position) {
      // Out-of-range positions return null instead of throwing.
      if (position < 0 || position >= favoriteList.size()) {
         return null;
      }
      
      return favoriteList.get(position);
   }
   
   @Override
   public long getItemId(int position) {
      FavoriteData data = favoriteList.get(position);
      return data.getId();
   }

   /**
    * Tag key used on a row's parent view to remember which swipe-menu button was tapped, until the
    * menu hides.
    */
   private final int menuTagKey = -112;
   private SwipListView listView;

   /**
    * 更新右滑元素tag
    */
   @Override
   public void onClick(View v) {
      ((View)v.getParent()).setTag(menuTagKey,  v);
      
   }

   /**
    * 右滑项目隐藏
    */
   @Override
   public void onRightIconMenuHide(View menu) {
      // The action is taken when the menu hides, not on the tap itself. onClick stores the tapped
      // button on the parent under menuTagKey, and this method reads it back.
      if(menu != null) {
         // 获取当前已经显示的菜单项是哪个item
         View v = (View)menu.getTag(menuTagKey);
         if (v != null) {
            // The stored button is cleared before acting, so the same action is not repeated the
            // next time this menu hides.
            menu.setTag(menuTagKey, null);
            // The row position is read from the button's tag under key -1, so that tag must hold
            // an Integer.
            int position = (Integer) v.getTag(-1);
            FavoriteData data = favoriteList.get(position);

            switch (v.getId()) {
            case 2131235866: {
               appInterface.getFavoriteService().deleteFavorite(data.getId());
               QfavReport.reportOperation(appInterface, 4);
               break;
            }
            case 2131235863: {
               appInterface.getFavoriteService().removeFromFavList(data.getId());
               break;
            }
            
            case 2131235880 : {
               appInterface.getFavoriteService().addToFavList(data.getId());
               break;
            }
            }
         }        
      }
   }

   @Override
   public void onRightIconMenuShow(View menu) {
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Positions past the end return null.
      if (position >= favoriteList.size()) {
         return null;
      }
      SwipRightMenuBuilder.SwipItemBaseHolder holder = null;
      
      // A new row wraps the factory's item view in a swipe-menu container and stores the holder as
      // its tag. A recycled row reuses that holder and only replaces its content view.
      if (convertView == null) {
         holder = new SwipRightMenuBuilder.SwipItemBaseHolder();
         View itemView = itemViewFactory.getItemView(null, favoriteList.get(position), parent);

         if (itemView == null) {
            return null;
         }
         convertView = swipMenuBuilder.createView(activity, itemView, holder, -1);
         convertView.setTag(holder);
      } else {
         holder = (SwipRightMenuBuilder.SwipItemBaseHolder)convertView.getTag();
         holder.contentView = itemViewFactory.getItemView(holder.contentView, favoriteList.get(position), parent);
      }

      // The menu is refreshed on every bind, so its entries match the item now at this position.
      // This adapter is passed as the click listener for the menu buttons.
      swipMenuBuilder.updateRightMenuView(activity, convertView, position, favoriteList.get(position), holder, this);
      return convertView;
   }
   
   
   @Override
   public int getViewTypeCount() {
      return itemViewFactory.getViewTypeCount();
   }
   
   @Override
   public int getItemViewType(int position) {
      if (position >= this.getCount()) {
         return Adapter.IGNORE_ITEM_VIEW_TYPE;
      }
      FavoriteData data = favoriteList.get(position);
      // The view type comes from the item's mType, so recycled rows always match the layout the
      // factory builds for that type.
      return itemViewFactory.findViewTypeIndex(data.mType);
   }
   
   // ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^Adapter机制^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
   
   private boolean showPromptMessage(Message msg) {
      // A non-empty prompt_msg takes priority. The space_not_enough prompt is built only when
      // prompt_msg is empty.
      String msgString = msg.getData().getString("prompt_msg");
      if (!TextUtils.isEmpty(msgString)) {
         if (activity != null) {
            activity.scheduleSearchDelayed(msgString, false);
            return true;
         }
      }
      boolean spaceNotEnough = msg.getData().getBoolean("space_not_enough");
      if (spaceNotEnough && activity != null) {
         long totalSpace = msg.getData().getLong("total_space");
         Resources res = activity.getResources();
         // The total_space byte count is formatted with Util.formatFileSize and placed into the
         // string resource template.
         String promptMessage = String.format(res.getString(2131631318),
               Util.formatFileSize(totalSpace));
         activity.scheduleSearchDelayed(promptMessage, false);
         return true;
      }
      return false;
   }

   private void handleGroupAddResult(Message msg) {
      // Results for a group other than the one on display are ignored. A missing custom_group_id
      // reads as -1.
      if (msg.getData().getLong("custom_group_id", -1) != activity.displayController.getCustomGroupId()) {
         return;
      }
      boolean isSuc = msg.getData().getBoolean("is_suc");
      if (!isSuc) {
         showPromptMessage(msg);
      }
      activity.refreshSearchList(isSuc);
   }

   private void handleAddResult(Message msg) {
      boolean isSuc = msg.getData().getBoolean("is_suc");
      boolean doNotPrompt = msg.getData().getBoolean("do_not_prompt");
      boolean promptMsg = false;
      if (!isSuc && !doNotPrompt) {
         promptMsg = showPromptMessage(msg);
      }
      isSuc = msg.getData().getBoolean("is_suc");
      FavoriteData data = (FavoriteData) msg.obj;
      if (data == null) {
         return;
      }
      int forwardForm = msg.getData().getInt("add_flag");
      int selectedListSize = msg.arg1;

      // Only items passing the current search filter are placed in the list and passed to the
      // activity callback.
      if (Util.matchesFilterWrapper(appInterface, activity.getSearchCategory(), data)) {
         insertSorted(data);
         super.notifyDataSetChanged();
         // add_flag 1 and 2 become the two forward flags, category 4 sets the next flag, and arg1
         // carries the selected-list size.
         activity.onAddFavoriteResult(isSuc, forwardForm == 1, forwardForm == 2, 4L == data.mCategory, selectedListSize, promptMsg);
      }
   }

   private void handleDeleteResult(boolean isSuc, long id) {
      boolean overMode = false;
      if (isSuc) {
         // Only the first entry with this id is removed. The activity is told of success only when
         // the service reported success and the id was found here.
         for (int i = 0; i < favoriteList.size(); i++) {
            FavoriteData data = favoriteList.get(i);
            if (data.getId() == id) {
               favoriteList.remove(i);
               itemViewFactory.removeItemHolder(id);
               overMode = true;
               break;
            }
         }
      }
      activity.onBatchDeleteDone(isSuc && overMode);
   }

   private void updateItem(FavoriteData update) {
      int topGap = -1;
      for (int i = 0; i < favoriteList.size(); i++) {
         FavoriteData data = favoriteList.get(i);
         if (data.getId() == update.getId()) {
            favoriteList.remove(i);
            itemViewFactory.removeItemHolder(update.getId());
            break;
         } else if (update.mStatus == 0) {
            if (data.mStatus == 0 && topGap < 0) {
               topGap = i;
            }
         }
      }
      topGap = topGap >= 0 ? topGap : 0;
      favoriteList.add(topGap, update);
      super.notifyDataSetChanged();
   }

   private void handleUpdateMessage(Message msg) {
      showPromptMessage(msg);
      FavoriteData update = (FavoriteData) msg.obj;
      if (update == null) {
         return;
      }

      // Both new items and changed items go through insertSorted, which removes any old entry
      // first, so an update also moves the item to its sorted position.
      insertSorted(update);
   }

   private void handleSyncMessage(Message msg) {
      showPromptMessage(msg);
      if (msg.obj == null) {
         return;
      }
      int actionFromType = msg.getData().getInt("action_from_type", -1);
      // Action type 2 may change the item's order, so the item is repositioned. Any other source
      // only redraws its cached row in place.
      if (actionFromType == 2) {
         insertSorted((FavoriteData) msg.obj);
      } else {
         itemViewFactory.refreshItemHolder((FavoriteData) msg.obj);
      }
   }

   private void refreshByUuids(Set<String> uuidList) {
      if (uuidList == null) {
         return;
      }

      boolean change = false;
      // For each uuid, only the first matching entry is reloaded from the service. Its cached row
      // holder is dropped, so the row is rebuilt from the fresh data.
      for (String uuid : uuidList) {
         for (int i = 0; i < favoriteList.size(); i++) {
            FavoriteData data = favoriteList.get(i);
            if (data.mUuid != null && data.mUuid.equals(uuid)) {
               FavoriteData update = appInterface.getFavoriteService().loadFavorite(data.getId(), false);
               favoriteList.set(i, update);
               itemViewFactory.removeItemHolder(data.getId());
               change = true;
               break;
            }
         }
      }

      if (change) {
         notifyDataSetChanged();
      }
   }

   private void handleMoveToGroupResult(Message msg) {
      Bundle data = msg.getData();
      if (data.getBoolean("is_suc")) {
         long customGroupId = data.getLong("custom_group_id", 0);
         @SuppressWarnings("unchecked")
         HashMap<Long, Integer> collectionModResultList =
         (HashMap<Long, Integer>) data.getSerializable("custom_group_collection_mod_result_list");
         boolean change = false;
         int mModFailCnt = 0;
         // Each id maps to a result code, and 0 means the move succeeded. When the move came from
         // entrance 2, selection follows the result: moved items are deselected and failed ones
         // stay selected.
         for (Long id : collectionModResultList.keySet()) {
            int mod = collectionModResultList.get(id);
            if (mod == 0) {
               if (data.getInt("mov_to_group_entrance", -1) == 2) {
                  selectedObservable.setSelected(id, false);
               }
               long currentGroupId = activity.displayController.getCustomGroupId();
               // With one group on display (id not -1), moved items that no longer belong to the
               // target group leave the list, and i-- re-checks the index that shifted down. With
               // every group on display, the items stay and only their group id is updated.
               if (currentGroupId != -1) {
                  for (int i = 0; i < favoriteList.size(); i++) {
                     FavoriteData favorite = favoriteList.get(i);
                     if (favorite.getId() == id && favorite.mCustomGroupId != customGroupId) {
                        favoriteList.remove(i);
                        i--;
                        change = true;
                     }
                  }
               } else {
                  for (int i = 0; i < favoriteList.size(); i++) {
                     FavoriteData favorite = favoriteList.get(i);
                     if (favorite.getId() == id) {
                        favorite.mCustomGroupId = customGroupId;
                        change = true;
                     }
                  }
               }
            } else {
               mModFailCnt++;
               if (data.getInt("mov_to_group_entrance", -1) == 2) {
                  selectedObservable.setSelected(id, true);
               }
            }
         }
         // For entrance 2, any failure shows the failure count, for example 2 failures out of 5.
         // With no failures, edit mode ends and a success toast is shown.
         if (data.getInt("mov_to_group_entrance", -1) == 2) {
            if (mModFailCnt != 0) {
               Resources res = activity.getResources();
               String promptMessage =
               String.format(res.getString(2131631289), mModFailCnt);
               QfavUtil.showTextToast(activity, promptMessage, 2);
            } else {
               activity.setEditMode(false);
               QfavUtil.showToast(activity, 2131631287, 3);
            }
         }
         // An emptied list triggers a full reload instead of showing an empty adapter.
         if (favoriteList.size() == 0) {
            activity.reloadList();
         } else if (change) {
            super.notifyDataSetChanged();
         }
      } else {
         if (data.getInt("mov_to_group_entrance", -1) == 2) {
            QfavUtil.showToast(activity, 2131631288, 2);
         }
      }
      // Reached on both success and failure, so the progress dialog is always closed.
      activity.dismissProgressDialog();
   }

   public void handleGroupAdd(Message msg) {
      int forwardFrom = msg.arg1;
      FavoriteData item = (FavoriteData) msg.obj;
      if (item == null) {
         return;
      }
      // The item is shown when it belongs to the displayed group, or when the display is
      // ALL_GROUP_ID.
      if (activity.displayController.getCustomGroupId() == item.mCustomGroupId
            || activity.displayController.getCustomGroupId() == FavoriteGroupData.ALL_GROUP_ID) {
         insertSorted(item);
      }
   }

   public void handleGroupUpdate(Message msg) {
      int forwardFrom = msg.arg1;
      FavoriteData item = (FavoriteData) msg.obj;
      if (item == null) {
         return;
      }
      if (activity.displayController.getCustomGroupId() == item.mCustomGroupId
            || activity.displayController.getCustomGroupId() == FavoriteGroupData.ALL_GROUP_ID) {
         insertSorted(item);
      }
   }

   /**
    * Any existing entry with the same id is removed first, so an item is never listed twice.
    * Pinned items (mTopSeq not 0) go after every leading item with a higher mTopSeq. Status 3
    * items go after the pinned items and after status 3 items with a later modify time. Status 0
    * items go after the pinned items, after all status 3 items, and after items with a later
    * modify time. Any other status goes to index 0.
    */
   public void insertSorted(FavoriteData data) {
      int index = 0;
      long dataId = data.getId();
      for (int i = 0; i < favoriteList.size(); i++) {
         FavoriteData item = favoriteList.get(i);
         if (dataId == item.getId()) {
            favoriteList.remove(i);
            break;
         }
      }

      if (data.mTopSeq != 0) {
         for (int i = 0; i < favoriteList.size(); i++) {
            FavoriteData temp = favoriteList.get(i);
            if (temp.mTopSeq > data.mTopSeq) {
               index = i + 1;
            } else {
               break;
            }
         }
      } else if (data.mStatus == 3) {
         for (int i = 0; i < favoriteList.size(); i++) {
            FavoriteData temp = favoriteList.get(i);
            if (temp.mTopSeq > 0) {
               index = i + 1;
            } else if (temp.mStatus == 3
                  && temp.mModifyTime > data.mModifyTime) {
               index = i + 1;
            } else {
               break;
            }
         }
      } else if (data.mStatus == 0) {
         // Example: mTopSeq 5 and 3, then status 3, then status 0 with time 50. Inserting status 0
         // with time 80 passes the first three (index 3) and stops at time 50, so the item lands
         // at index 3.
         for (int i = 0; i < favoriteList.size(); i++) {
            FavoriteData temp = favoriteList.get(i);
            if (temp.mTopSeq > 0) {
               index = i + 1;
            } else if (temp.mStatus == 3
                  || temp.mModifyTime > data.mModifyTime) {
               index = i + 1;
            } else {
               break;
            }
         }
      }

      favoriteList.add(index, data);
      super.notifyDataSetChanged();
   }

   public void requestSync() {
      appInterface.getFavoriteService().reDeleteFavorites();
   }

   // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~界面操作事件~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
   public void resetForwarding() {
      // Clears a static flag on ItemViewFactory, so the reset applies to every factory instance,
      // not just this adapter's.
      ItemViewFactory.mForwarding = false;
   }
   
   // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~事件驱动~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
   @Override
   public void onEvent(int pump, Object... params) {
      FavoriteData data = null;
      long id = -1;
      switch (pump) {
      // 删除消息
      case 1:
         // Delete events leave id at -1, so they are handled here and not dispatched to rows.
         handleDeleteResult((Boolean) params[0], (Long) params[1]);
         break;
      // The cases that follow only pick out the affected id, or an item whose id is used. The list
      // is not changed; only visible rows receive the event.
      case 12:
         id = (Long) params[0];
         break;
      case 3:
         id = (Long) params[1];
         break;
      case 5:
         id = (Long) params[1];
         break;
      case 14:
         id = (Long) params[0];
         break;
      case 6:
         data = (FavoriteData) params[1];
         break;
      case 7:
         data = (FavoriteData) params[1];
         break;
      case 9:
         id = (Long) params[1];
         break;
      case 15:
         data = (FavoriteData) params[0];
         break;
      case 10: // 更新多条收藏
         // Several items are reloaded by uuid. id stays -1, so there is no per-row dispatch.
         refreshByUuids((Set<String>)params[0]);
         break;
      case 27: // 刷新全部
         this.notifyDataSetChanged();
         break;
      default:
         break;
      }
      
      if (data != null) {
         id = data.getId();
      }
      // An id of -1 means no single item is involved, so nothing is dispatched.
      if (id >= 0) {
         itemViewFactory.dispatchEventToVisibleItem(activity.listView, this, id, pump, params);
      }
   }
   
   @Override
   public void onEvent(int pump, Message msg) {
      FavoriteData data = null;
      long id = -1;
      switch (pump) {
      // For single-item update and add, the list is changed first, then the visible row for
      // msg.obj's id receives the message. The other cases leave data null and dispatch nothing.
      case 11: // 单个收藏更新
         data = (FavoriteData) msg.obj;
         handleUpdateMessage(msg);
         break;
      case 2: // 单个收藏添加
         data = (FavoriteData) msg.obj;
         handleAddResult(msg);
         break;
      case 4: // 单个收藏夹添加
         handleGroupAddResult(msg);
         break;
      case 25:
         handleGroupAdd(msg);
         break;
      case 26: // 收藏夹更新
         handleGroupUpdate(msg);
         break;
      case 23:// 转发结果
         activity.onBatchForwardResult(msg);
         break;
      case 16: // 更新结果返回
         handleSyncMessage(msg);
         break;
      case 21: // 移动收藏到分组结果返回
         handleMoveToGroupResult(msg);
         break;
      default:
         break;
      }
      
      if (data != null) {
         id = data.getId();
      }
      if (id >= 0) {
         itemViewFactory.dispatchMessageToVisibleItem(activity.listView, this, id, pump, msg);
      }
   }
   
   public void handleSearchResult(List<FavoriteData> favoriteList, Bundle param) {
      // The flag is reset in the bundle after clearing, so later pages of the same search append
      // instead of clearing again.
      boolean switchCategory = param.getBoolean("search_params_switch_category");
      if (switchCategory) {
         this.favoriteList.clear();
         param.putBoolean("search_params_switch_category", false);
      }

      boolean finish = param.getBoolean("search_params_end");
      boolean remoteEnd = param.getBoolean("search_params_remote_end");
      boolean localEnd = param.getBoolean("search_params_local_end");

      int iteratorStatus = param.getInt("search_params_iterator_status");
      long iteratorTimeStamp = param.getLong("search_params_iterator_timestamp");
      
      // A restart replaces the whole list with this page and drops every cached row holder (id
      // -1). Otherwise the page is merged in.
      boolean restart = param.getBoolean("search_params_restart"); // 标记全新搜索
      if (restart) {
         param.putBoolean("search_params_restart", false);
         if (favoriteList == null) {
            favoriteList = new ArrayList<FavoriteData>();
         }
         this.favoriteList = favoriteList;
         itemViewFactory.removeItemHolder(-1);// 清空item缓存
         boolean needRefreshFlag = false;
         // When a custom group is shown, more data is needed while the list is shorter than the
         // group's count, for example 20 loaded of 30. Otherwise more is needed while either the
         // local or the remote source has not finished.
         boolean isSelectedGroupCategory = activity.displayController.hasCustomGroup();
         if (isSelectedGroupCategory) {
            long cnt = param.getLong("search_params_custom_group_cnt", 0);
            if (favoriteList.size() < cnt) {
               needRefreshFlag = true;
            }
         } else if (!localEnd || !remoteEnd) {
            needRefreshFlag = true;
         }
         activity.refreshListState(param.getBoolean("search_params_refresh_suc"), true, needRefreshFlag);
      } else {
         // 追加数据
         if (favoriteList != null) {
            // Each incoming item is checked by id against the whole current list, so duplicates
            // across pages are skipped and the original order is kept.
            for (FavoriteData data : favoriteList) {
               boolean favExist = false;
               for (FavoriteData oldFav : this.favoriteList) {
                  if (data.getId() == oldFav.getId()) {
                     favExist = true;
                     break;
                  }
               }
               if (!favExist) {
                  this.favoriteList.add(data);
               }
            }
         }

         boolean needRefreshFlag = false;
         boolean isSelectedGroupCategory = activity.displayController.hasCustomGroup();
         if (isSelectedGroupCategory) {
            long cnt = param.getLong("search_params_custom_group_cnt", 0);
            // While appending to a custom group, both conditions must hold: fewer items than the
            // group count, and a source not yet finished.
            if (this.favoriteList.size() < cnt && (!localEnd || !remoteEnd)) {
               needRefreshFlag = true;
            }
         } else if (!localEnd || !remoteEnd) {
            needRefreshFlag = true;
         }
         activity.refreshAfterChange(finish, needRefreshFlag);
      }
   }

   /**
    * Always returns true, even when none of the ids were in the list.
    */
   public boolean removeByIds(List<Long> ids) {
      List<FavoriteData> removeList = new ArrayList<FavoriteData>();
      for (FavoriteData data : favoriteList) {
         if (ids.contains(data.getId())) {
            removeList.add(data);
         }
      }
      favoriteList.removeAll(removeList);
      super.notifyDataSetChanged();
      return true;
   }
   
   public int getSelectionType(List<Long> selectedIdList) {
      List<FavoriteData> selectedFavList = new ArrayList<FavoriteData>();
      boolean hasWebFav = false;
      boolean hasNonWebFav = false;
      // Types 3, 4 and 9, and items with video category 2, count as the first kind; every other
      // item counts as the second. The loop stops once both kinds have been seen.
      for (FavoriteData data : favoriteList) {
         if (selectedIdList.contains(data.getId())) {
            VelneliaCommonMessage.CollectionSummary summary = data.getCollectionSummary();
            boolean videoFav =
                  summary.video_summary.has()
                              && summary.video_summary.category.get() == 2;
            if (data.mType == 4
                        || data.mType == 3
                        || data.mType == 9 || videoFav) {
               hasWebFav = true;
            } else {
               hasNonWebFav = true;
            }

            if (hasWebFav && hasNonWebFav) {
               break;
            }
         }
      }

      int selectionType = 0;
      // Returns 2 when no second-kind item is selected, which includes an empty selection; 1 for a
      // mix; and 0 when only second-kind items are selected.
      if (!hasNonWebFav) {
         selectionType = 2;
      } else if (hasWebFav) {
         selectionType = 1;
      } else {
         selectionType = 0;
      }
      return selectionType;
   }

   // <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<多选模式>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

   @Override
   public boolean beginSelection() {
      // Always returns false.
      return false;
   }
   
   public SelectedListObservable getSelectedObservable() {
      return selectedObservable;
   }
   
   public ArrayList<Long> getSelectedList() {
      return selectedObservable.getSelectedList();
   }
   
   public void clearSelection() {
      selectedObservable.clearSelection();
   }

   @Override
   public boolean isSelectionMode() {
      return activity.isEditMode();
   }

   @Override
   public boolean isItemSelected(long id) {
      return selectedObservable.isSelected(id);
   }

   @Override
   public boolean setItemSelected(long id, boolean selected) {
      // When selectedObservable refuses the change, a prompt containing MAX_SELECTED is shown,
      // false is returned, and the selected count is not updated.
      boolean result = selectedObservable.setSelected(id, selected);
      if (!result) {
         Resources res = activity.getResources();
         String promptMessage =
         String.format(res.getString(2131631314), MAX_SELECTED);
         QfavUtil.showTextToast(activity, promptMessage, 0);
         return false;
      }
      activity.updateSelectedCount(selectedObservable.getSelectedCount());
      return true;
   }

//    ===================右滑菜单事件处理============================================================
   private static int[] menuWidths = {
           BaseApplicationImpl.getContext().getResources().getDimensionPixelSize(2131101510),
           BaseApplicationImpl.getContext().getResources().getDimensionPixelSize(2131101511)
   };
   /**
    * Built while the adapter is constructed. The static widths it uses are read from the
    * application context when this class is loaded, so that context must exist by then.
    */
   private FavoriteMenuBuilder swipMenuBuilder = new FavoriteMenuBuilder();
   class FavoriteMenuBuilder extends SwipTextViewMenuBuilder {

      public FavoriteMenuBuilder() {
         super(2, 2, FavoritesListAdapter.menuWidths, -1, MENU_ITEM_IDS, MENU_TEXT_IDS, MENU_ICON_IDS);
      }

      @Override
      public void updateRightMenuItem(int typeState, Object itemData,
                    SwipRightMenuBuilder.SwipRightMenuItem[] rightTextList) {
         // The second menu entry always has type 0 and state 0. The first entry is type 1 with
         // state 1 for a pinned item (mTopSeq above 0), and type 0 with state 2 otherwise,
         // including when itemData is null.
         rightTextList[1].menuType = 0;
         rightTextList[1].menuState = 0;
         FavoriteData data = (FavoriteData) itemData;
         boolean isTop = data != null && data.mTopSeq > 0;//根据favorite top seq
         if (isTop) {
            rightTextList[0].menuType = 1;
            rightTextList[0].menuState = 1;
         } else {
            rightTextList[0].menuType = 0;
            rightTextList[0].menuState = 2;
         }
      }
   }
}
