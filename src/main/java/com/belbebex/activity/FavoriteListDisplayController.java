/*
 * Holds which favourites group the list screen shows and whether the group list is displayed. The
 * state is seeded from launch extras and replaced later through setCurrentGroup or the setters.
 * Both group ids use -1 to mean "none". putGroupExtras copies the current custom group's fields
 * into an outgoing Intent under its own keys.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteGroupData;

public class FavoriteListDisplayController
{
  public static String EXTRA_DISPLAY_FAV_LIST = "extra_display_fav_list";
  public static String EXTRA_DISPLAY_GROUP_LIST = "extra_display_group_list";
  public static String EXTRA_FIRST_CREATE = "extra_first_create";
  public static String EXTRA_GROUP_ID = "extra_group_id";
  public static String EXTRA_GROUP_LOCAL_ID = "extra_group_local_id";
  public static String EXTRA_INTERNAL_START = "extra_internal_start";
  /**
   * -1 means no custom group. hasCustomGroup tests for a value greater than -1.
   */
  private long customGroupId = -1L;
  private FavoriteGroupData currentGroup;
  private boolean forceRefresh = false;
  private long localGroupId = -1L;
  private boolean showGroupList = false;
  
  /**
   * With null extras, every field keeps its default. A lookup happens only when either id is above
   * -1. For example, a local id of 5 and a custom id of -1 call getFavoriteGroup(-1, 5).
   * currentGroup stays null otherwise, or if the lookup finds nothing.
   */
  public FavoriteListDisplayController(QfavAppInterface app, Bundle extras)
  {
    if (extras == null) {
      return;
    }
    this.showGroupList = extras.getBoolean(EXTRA_DISPLAY_GROUP_LIST, false);
    this.localGroupId = extras.getLong(EXTRA_GROUP_LOCAL_ID, -1L);
    this.customGroupId = extras.getLong(EXTRA_GROUP_ID, -1L);
    if ((this.localGroupId > -1L) || (this.customGroupId > -1L)) {
      this.currentGroup = app.getFavoriteService().getFavoriteGroup(this.customGroupId, this.localGroupId);
    }
  }
  
  public FavoriteGroupData getCurrentGroup()
  {
    return this.currentGroup;
  }
  
  public long getCustomGroupId()
  {
    return this.customGroupId;
  }
  
  public long getLocalGroupId()
  {
    return this.localGroupId;
  }
  
  public boolean hasCustomGroup()
  {
    return this.customGroupId > -1L;
  }
  
  public boolean isForceRefresh()
  {
    return this.forceRefresh;
  }
  
  public boolean isShowGroupList()
  {
    return this.showGroupList;
  }
  
  /**
   * Adds the extras only when the custom id is above -1. currentGroup must then be non-null,
   * because every field is read from it. The keys written here differ from the EXTRA_ constants
   * read in the constructor.
   */
  public Intent putGroupExtras(Intent intent)
  {
    if (hasCustomGroup())
    {
      intent.putExtra("custom_group_data_has", true);
      intent.putExtra("custom_group_local_id", this.currentGroup.getId());
      intent.putExtra("custom_group_id", this.currentGroup.mCustomGroupId);
      intent.putExtra("custom_group_name", this.currentGroup.mName);
      intent.putExtra("custom_group_total_count", this.currentGroup.mTotalCount);
      intent.putExtra("custom_group_create_time", this.currentGroup.mCreateTime);
      intent.putExtra("custom_group_modify_time", this.currentGroup.mModifyTime);
    }
    return intent;
  }
  
  /**
   * Both ids are taken from the group object itself, so group must not be null. Choosing a group
   * also turns the group list on.
   */
  public void setCurrentGroup(long groupId, FavoriteGroupData group)
  {
    this.showGroupList = true;
    this.localGroupId = group.getId();
    this.customGroupId = group.mCustomGroupId;
    this.currentGroup = group;
  }
  
  public void setForceRefresh(boolean forceRefresh)
  {
    this.forceRefresh = forceRefresh;
  }
  
  public void setShowGroupList(boolean showGroupList)
  {
    this.showGroupList = showGroupList;
  }
  
  public void toggleShowGroupList()
  {
    // XOR with true flips the flag in place.
    this.showGroupList ^= true;
  }
}
