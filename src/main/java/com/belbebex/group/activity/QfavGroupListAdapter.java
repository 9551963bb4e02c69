/*
 * Backs a list view of favorite groups and tracks which of them the user has selected. The list is
 * filled by an asynchronous group query to the favorite service and is then kept current by
 * service events passed to onEvent, which replace, add, rename or remove entries and then redraw
 * the view. Selection lives in a SelectedListObservable whose observer is supplied by the caller,
 * while the listener and the hosting context (group activity or favorites list activity) receive
 * the results of queries and group operations.
 */
package com.belbebex.group.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.activity.FavoritesListActivity;
import com.belbebex.activity.SelectedListObservable;
import com.belbebex.data.FavoriteGroupData;
import com.belbebex.data.GroupQueryCallBack;
import com.belbebex.util.Util;

import cooperation.qqfav.QfavUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;

public class QfavGroupListAdapter extends BaseAdapter  implements FavoriteService.EventListener{

	QfavAppInterface appInterface = null;
	List<FavoriteGroupData> groupList = new ArrayList<FavoriteGroupData>(); // 分组列表
	/**
	 * Holds the selected group ids; the observer passed to the constructor is registered here, so
	 * every selection change reaches it.
	 */
	private SelectedListObservable selectedList = new SelectedListObservable(); // 选中的分组
	OnGroupListListener listener = null;
	Context mContext = null;
	QfavGroupActivity groupActivity = null;
	/**
	 * The group currently shown as active; only setGroupId changes it and isCurrentGroup compares
	 * against it.
	 */
	long mGroupId = FavoriteGroupData.ALL_GROUP_ID;
	public boolean showDefaultGroup = false; // 是否显示默认分组（“所有分组”）

	/**
	 * Receives the query result; the bundle also carries back the refresh flag that queryGroups
	 * put into its request.
	 */
	private GroupQueryCallBack groupQueryCallback = new GroupQueryCallBack() {
		@Override
		public void onResult(Bundle bundle) {
			List<Parcelable> groupList = bundle
					.getParcelableArrayList("search_params_custom_group_list");
			// The list is cleared before the null check, so a result without a group list leaves
			// the adapter empty rather than stale.
			QfavGroupListAdapter.this.groupList.clear();
			if (groupList != null) {
				for (Parcelable parcel : groupList) {
					FavoriteGroupData group = (FavoriteGroupData) parcel;
					// 只有showDefaultGroup为true时才显示默认分组（“所有分组”）
					if (showDefaultGroup
							|| group.mCustomGroupId != FavoriteGroupData.ALL_GROUP_ID) {
						QfavGroupListAdapter.this.groupList.add(group);
					}
				}
			}
			Util.logAlways("belbebex", "QfavGroupListAdapter$onResult");
			QfavGroupListAdapter.this.notifyDataSetChanged();
			// Refresh is stopped only for refresh requests, only once no query is pending, and
			// only when the host is a group activity.
			if (bundle.getBoolean(
					"search_params_is_refresh_group_list", false)
					&& !isQuerying() && groupActivity != null)
				groupActivity.stopRefresh(false);
		}
	};
	
	
	public QfavGroupListAdapter(QfavAppInterface app, Context context, OnGroupListListener listener, Observer selectStatusObserver) {
		this.listener = listener;
		appInterface = app;
		mContext = context;
		// groupActivity stays null for any other host context, and the callbacks that need it are
		// then skipped.
		if(mContext instanceof QfavGroupActivity){
			groupActivity = (QfavGroupActivity) mContext;
		}
		groupList = new ArrayList<FavoriteGroupData>();
		if(selectStatusObserver!= null) {
			selectedList.addObserver(selectStatusObserver);
		}
	}
	
	// 请求获得收藏的分组列表（群组）
	public void queryGroups(boolean isRefresh) {
		// The refresh flag is passed in the request so that onResult can tell a pull-to-refresh
		// from a plain load.
		Bundle param = new Bundle();
		param.putBoolean("search_params_is_refresh_group_list",
				isRefresh);
		appInterface.getFavoriteService().queryGroupList(groupQueryCallback,
				param);
	}
	

	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return groupList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder in its tag, so only the data is rebound; a new
		// holder is created only when there is no view to reuse.
		View v = convertView;
		if (v == null) {
			GroupItemViewHolder groupViewHolder = new GroupItemViewHolder(
					appInterface, mContext, listener, groupList.get(position)
			);
			v = groupViewHolder.createView(parent);
		} else {
			GroupItemViewHolder holder = (GroupItemViewHolder) v.getTag();
			holder.bindGroup(groupList.get(position));
		}
		return v;
	}
	
	/**
	 * Maps selected item ids to their custom group ids without duplicates; for example, selected
	 * items 5 and 6 that both belong to custom group 3 yield just [3].
	 */
	public ArrayList<Long> getSelectedCustomGroupIds() {
		ArrayList<Long> selectedMyGroupIds = getSelectedIds();
		ArrayList<Long> selectedCustomGroupIds = new ArrayList<Long>();
		for (FavoriteGroupData group : groupList) {
			if (selectedMyGroupIds != null) {
				if (selectedMyGroupIds.contains(Long.valueOf(group.getId()))
						&& !selectedCustomGroupIds
								.contains(Long.valueOf(group.mCustomGroupId))) {
					selectedCustomGroupIds.add(Long.valueOf(group.mCustomGroupId));
				}
			}
		}
		return selectedCustomGroupIds;
	}
	
	// 单选模式下返回选中的分组，未选中或者多选等情况均返回空
	public FavoriteGroupData getSingleSelectedGroup() {
		// Returns null when nothing is selected, when more than one group is selected, or when the
		// selected id is no longer in the list.
		FavoriteGroupData ret = null;
		ArrayList<Long> selectedList = this.selectedList.getSelectedList();
		if (selectedList != null && selectedList.size() == 1) {
			long groupId = selectedList.get(0).longValue();
			for (FavoriteGroupData group : groupList) {
				if (groupId == group.getId()) {
					ret = group;
					break;
				}
			}
		}
		return ret;
	}
	
	public ArrayList<Long> getSelectedIds() {
		return selectedList.getSelectedList();
	}
	
	
	public void clearSelection() {
		selectedList.clearSelection();
		listener.onSelectionCleared();
	}

	// add to selected list
	public boolean selectGroup(long groupId, boolean selected) {
		// An id of 0 is never selected, and nothing is shown to the user for it.
		if (groupId == 0) {
			return false;
		}
		
		// setSelected returning false means the selection was refused, so a formatted toast is
		// shown and false is returned.
		if (!selectedList.setSelected(groupId, selected)) {// refuse to select
			String msgFormat = mContext.getResources().getString(
					2131631283);
			String msg = String.format(msgFormat, 20);
			QfavUtil.showTextToast(mContext, msg, Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}
	
	public boolean isQuerying() {
		return appInterface.getFavoriteService().refreshGroupList();
	}
	
	private void restoreSelection(Bundle data) {
		appInterface.getFavoriteService().updateGroup(groupList.get(0));
		long customGroupId = data.getLong("groupId");
		boolean isLooked = false;
		for (FavoriteGroupData groupdData : groupList) {
			if (groupdData.mCustomGroupId == customGroupId) {
				appInterface.getFavoriteService().updateGroup(groupdData);
				isLooked = true;
				break;
			}
		}
		if (!isLooked) {
			// No matching group found, fall back to the first group.
			appInterface.getFavoriteService().updateGroup(groupList.get(0));
		}
		notifyDataSetChanged();
	}
	
	private void onCustomGroupModified(Bundle data) {
		boolean isSucc = data.getBoolean("is_suc", false);
		if (isSucc) {
			// Updates the first entry plus every group whose custom id is in the modified set or
			// equals the current custom group id.
			HashSet<Integer> modSet = (HashSet<Integer>) data.getSerializable("custom_group_collection_mod_group_set");
			long currentCustomGroupId = data.getLong("custom_group_id");
			appInterface.getFavoriteService().updateGroup(groupList.get(0));
			for (FavoriteGroupData groupData : groupList) {
				if (modSet.contains(groupData.mCustomGroupId) || groupData.mCustomGroupId == currentCustomGroupId) {
					appInterface.getFavoriteService().updateGroup(groupData);
				}
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public void onEvent(int eventname, Message msg) {
		// Every event reads its success flag from the same is_suc key in the message data.
		Bundle data = msg.getData();
		boolean isSuc = data.getBoolean("is_suc", false);
		boolean groupChanged = false;
		boolean favoriteChanged = false;

		switch (eventname) {
		case 2: {
			if (mContext instanceof QfavGroupActivity) {
				QfavGroupActivity groupActivity = (QfavGroupActivity) mContext;
				if (!groupActivity.waitingResult) {
					groupActivity.finish();
				}
			}
		}
		// Replaces the whole list with a copy of the groups in msg.obj when the change succeeded
		// and either groups or group ids changed.
		case 17: {
				groupChanged = data.getBoolean("custom_group_changed", false);
				favoriteChanged = data.getBoolean("custom_group_id_changed", false);
			if (isSuc && (groupChanged || favoriteChanged)) {
				groupList.clear();
				groupList = new ArrayList<FavoriteGroupData>((List<FavoriteGroupData>) msg.obj);
				// Only the first entry is checked, so the "all groups" entry is dropped only when
				// it heads the list.
				if (!showDefaultGroup && groupList != null && groupList.size() > 0 && groupList.get(0).mCustomGroupId == FavoriteGroupData.ALL_GROUP_ID) {
					groupList.remove(0);
				}
				notifyDataSetChanged();
			}
			// The listener hears about every query, including those that failed or changed
			// nothing.
			listener.onQueryDone(isSuc);
			break;
		}
		case 21: {
			onCustomGroupModified(data);
			break;
		}
    // On success the new group is appended to the end of the list; the group activity is told of
    // the outcome either way, while a favorites list host only forwards the data to its group
    // logic.
    case 18: {
      if (mContext instanceof QfavGroupActivity) {
        QfavGroupActivity groupActivity = (QfavGroupActivity) mContext;
        if (isSuc) {
          FavoriteGroupData result = (FavoriteGroupData) msg.obj;
          groupList.add(result);
          notifyDataSetChanged();
        }
        groupActivity.onAddGroupResult(data);
      } else if (mContext instanceof FavoritesListActivity) {
        ((FavoritesListActivity) mContext).groupLogic.handleGroupResult(data);
      }
      break;
    }
    case 19: {
      if (isSuc) {
        FavoriteGroupData result = (FavoriteGroupData) msg.obj;
        // Matches by item id and replaces only the first match with the renamed group.
        for (int i = 0; i < groupList.size(); i++) {
          if (groupList.get(i).getId() == result.getId()) {
            groupList.set(i, result);
            break;
          }
        }
        notifyDataSetChanged();
      }
      if (mContext instanceof QfavGroupActivity) {
        QfavGroupActivity groupActivity = (QfavGroupActivity) mContext;
        groupActivity.onRenameGroupResult(data);
        clearSelection();
        notifyDataSetChanged();
      }
      break;
    }
		case 20: { // 移除结果为0的分组
			if (isSuc) {
				HashMap<Integer, Integer> result = (HashMap<Integer, Integer>) msg.obj;
				// Each map entry pairs a custom group id with a count, and only groups whose count
				// is 0 are removed.
				for (Integer gid : result.keySet()) {
					for (int i = 0; i < groupList.size(); i++) {
						if (groupList.get(i).mCustomGroupId == gid
								.intValue()
								&& result.get(gid).intValue() == 0) {
							groupList.remove(i);
							// Stepping back after a removal makes the next element, which shifted
							// into slot i, get checked too.
							i--;
						}
					}
				}
				// The service is given the new first entry only when a group is left to give it.
				if (!groupList.isEmpty()) {
					appInterface.getFavoriteService().updateGroup(
							groupList.get(0));
				}
				notifyDataSetChanged();

			}
			
			// For a group activity host, the selection is cleared after each delete, whether it
			// succeeded or not.
			if (mContext instanceof QfavGroupActivity) {
				QfavGroupActivity groupActivity = (QfavGroupActivity) mContext;
				groupActivity.onDeleteGroupResult(data);
				clearSelection();
				notifyDataSetChanged();
			}
			break;
		}
		case 24:
			restoreSelection(data);
			break;
		}
	}

	@Override
	public void onEvent(int eventname, Object... objs) {
		
	}
	
	public boolean isGroupSelected(long groupId) {
		return selectedList.isSelected(groupId);
	}
	
	public void setGroupId(long groupId) {
		// Redraws only on a real change, so setting the same id again costs nothing.
		if(mGroupId != groupId) {
			mGroupId = groupId;
			notifyDataSetChanged();
		}
	}
	
	public boolean isCurrentGroup(long groupId) {
		return groupId == mGroupId;
	}
	
	
	/**
	 * Callbacks through which the host answers selection questions and hears about group changes
	 * and query completion.
	 */
	public interface OnGroupListListener {
		
		boolean isCurrentGroup(long groupId);

		boolean setSelected(long groupId, boolean selected);

		boolean isSelected(long groupId);

		void onGroupAdded(long groupId, FavoriteGroupData group);

		void onSelectionCleared();
		
		boolean isMultiSelect();

		boolean isSelectionFull();

		void onGroupUpdated(long groupId, FavoriteGroupData group);
		
		void onGroupRemoved(long groupId);
		
		void onQueryDone(boolean success);

	}
	
	/**
	 * Exposes the adapter's own selection observable, not a copy.
	 */
	public SelectedListObservable add(){
		return this.selectedList;
	}

}
