/*
 * Drives a drop-down group picker attached to a title TextView of FavoritesListActivity. The first
 * click on the anchor inflates the popup from a ViewStub, and later clicks re-query the groups
 * before toggling the popup. The arrow drawable on the anchor is swapped between two resources to
 * mirror the open or closed state. Picking a row goes through groupListListener, which switches
 * the activity to that group and closes the popup. The manage button closes the popup and starts
 * QfavGroupActivity for a result, and handleGroupResult reports the outcome of a group operation
 * from a result bundle.
 */
package com.belbebex.activity;

import cooperation.qqfav.QfavUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belbebex.data.FavoriteGroupData;
import com.belbebex.group.activity.QfavGroupActivity;
import com.belbebex.group.activity.QfavGroupListAdapter;
import com.belbebex.widget.QfavSwipListView;
import com.tencent.mobileqq.utils.QQCustomDialogWtihInput;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.util.VersionUtils;
import com.tencent.widget.AdapterView;

public class FavoriteGroupLogic
  implements View.OnClickListener
{
  public static final int ARROW_DRAWABLE_RES = 2;
  FavoritesListActivity activity = null;
  TextView anchorView = null;
  QQCustomDialogWtihInput inputDialog = null;
  /**
   * Hides the popup whenever an animation this listener is attached to finishes, so the view is
   * gone only after the animation has played out.
   */
  private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener()
  {
    @Override
    public void onAnimationEnd(Animation animation)
    {
      FavoriteGroupLogic.this.popupView.setVisibility(View.GONE);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {}
    
    @Override
    public void onAnimationStart(Animation animation) {}
  };
  /**
   * Callbacks the group adapter uses: the list is single-select, its selection is never full, and
   * add, remove and query notifications are ignored here.
   */
  private QfavGroupListAdapter.OnGroupListListener groupListListener = new QfavGroupListAdapter.OnGroupListListener()
  {
    @Override
    public void onGroupUpdated(long groupId, FavoriteGroupData group)
    {
      // The activity switches to the chosen group before the popup closes.
      FavoriteGroupLogic.this.activity.switchGroup(groupId, group);
      FavoriteGroupLogic.this.dismissPopup(false);
    }
    
    @Override
    public void onQueryDone(boolean success) {}
    
    @Override
    public boolean isMultiSelect()
    {
      return false;
    }
    
    @Override
    public boolean isSelectionFull()
    {
      return false;
    }
    
    @Override
    public void onGroupAdded(long groupId, FavoriteGroupData group) {}
    
    @Override
    public void onGroupRemoved(long groupId) {}
    
    @Override
    public boolean isCurrentGroup(long groupId)
    {
      // A row counts as current when its id equals the custom group id held by the display
      // controller, which is -1 when no custom group is shown.
      return FavoriteGroupLogic.this.activity.displayController.getCustomGroupId() == groupId;
    }
    
    @Override
    public boolean isSelected(long groupId)
    {
      return FavoriteGroupLogic.this.groupAdapter.isGroupSelected(groupId);
    }
    
    @Override
    public boolean setSelected(long groupId, boolean selected)
    {
      // No selection is stored here. Picking a row only closes the popup and reports success to
      // the adapter.
      FavoriteGroupLogic.this.dismissPopup(false);
      return true;
    }
    
    @Override
    public void onSelectionCleared() {}
  };
  QfavSwipListView groupListView = null;
  QfavGroupListAdapter groupAdapter = null;
  Animation hideAnimation = null;
  TextView manageButton = null;
  View popupView = null;
  private QQProgressDialog progressDialog = null;
  protected int displayMode = 0;
  View mRootView = null;
  View dismissView = null;
  TextView titleView = null;
  
  /**
   * The view passed in must be a TextView, because the cast throws otherwise. The anchor starts
   * with the closed-state arrow.
   */
  public FavoriteGroupLogic(FavoritesListActivity activity, View view)
  {
    this.activity = activity;
    this.anchorView = ((TextView)view);
    this.anchorView.setOnClickListener(this);
    setArrowDrawable(this.anchorView, 2131169193, 10);
  }
  
  /**
   * Runs its body once, because popupView stays non-null afterwards. A ViewStub can be inflated
   * only a single time, so a second inflate must be avoided.
   */
  private void initPopupView()
  {
    if (this.popupView != null) {
      return;
    }
    this.mRootView = this.activity.findViewById(2131233648);
    this.popupView = ((ViewStub)this.mRootView.findViewById(2131239603)).inflate();
    this.dismissView = this.popupView.findViewById(2131234485);
    this.groupListView = ((QfavSwipListView)this.popupView.findViewById(2131237633));
    // Caps the list height at six rows' worth.
    this.groupListView.setMaxHeightItems(6);
    if (VersionUtils.isGingerbread()) {
      // The value 2 is View.OVER_SCROLL_NEVER, which turns off overscroll effects.
      this.groupListView.setOverScrollMode(2);
    }
    this.dismissView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        FavoriteGroupLogic.this.dismissPopup(true);
      }
    });
    this.manageButton = ((TextView)this.popupView.findViewById(2131235782));
    this.manageButton.setOnClickListener(this);
    this.groupAdapter = new QfavGroupListAdapter(this.activity.qfavAppInterface, this.activity, this.groupListListener, null);
    // Registers the adapter with the favourite service so that it receives service events while
    // the popup exists.
    this.activity.qfavAppInterface.getFavoriteService().addListener(this.groupAdapter);
    // This is set before the first query, so the flag is in effect when the list is built.
    this.groupAdapter.showDefaultGroup = true;
    this.groupListView.setAdapter(this.groupAdapter);
    this.groupAdapter.queryGroups(true);
    this.groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
      {
        // setSelected already closes the popup. The second dismissPopup then finds the popup GONE
        // and only resets the arrow again.
        FavoriteGroupLogic.this.groupListListener.setSelected(FavoriteGroupLogic.this.groupAdapter.getItemId(position), true);
        FavoriteGroupLogic.this.dismissPopup(false);
      }
    });
  }
  
  private void openGroupActivity()
  {
    Intent intent = new Intent(this.activity, QfavGroupActivity.class);
    this.activity.startActivityForResult(intent, FavoritesListActivity.REQUEST_GROUP_CHANGE);
  }
  
  /**
   * Does nothing before the popup has been inflated. Otherwise it hides the popup if it is visible
   * (0 is View.VISIBLE) and always restores the closed arrow, even when the popup was already
   * hidden.
   */
  public void dismissPopup(boolean userCancel)
  {
    View popup = this.popupView;
    if (popup == null) {
      return;
    }
    if (popup.getVisibility() == 0) {
      this.popupView.setVisibility(View.GONE);
    }
    setArrowDrawable(this.anchorView, 2131169193, 10);
  }
  
  /**
   * A null bundle only closes the progress dialog. Success requires "is_suc" to be true. On
   * failure, the toast shows "prompt_msg", or a fallback string resource when that key is missing
   * or empty.
   */
  public void handleGroupResult(Bundle result)
  {
    if (result == null)
    {
      this.activity.dismissProgressDialog();
      return;
    }
    boolean success = false;
    if (result != null)
    {
      if (result.getBoolean("is_suc", false)) {
        success = true;
      }
    }
    this.activity.dismissProgressDialog();
    if (!success)
    {
      String message = result.getString("prompt_msg");
      if (TextUtils.isEmpty(message))
      {
        FavoritesListActivity listActivity = this.activity;
        QfavUtil.showTextToast(listActivity, listActivity.getString(2131631245), 1);
        return;
      }
      QfavUtil.showTextToast(this.activity, message, 1);
    }
  }
  
  /**
   * Clicks are ignored in edit mode. The other popup owned by newFavoriteLogic is closed first so
   * that the two never overlap.
   */
  @Override
  public void onClick(View view)
  {
    if (this.activity.editMode) {
      return;
    }
    this.activity.newFavoriteLogic.dismissPopup(false);
    if (this.popupView == null) {
      // Inflating here also guarantees that popupView and manageButton exist for the checks below.
      initPopupView();
    } else {
      QfavGroupListAdapter adapter = this.groupAdapter;
      if (adapter != null) {
        adapter.queryGroups(true);
      }
    }
    if (view == this.anchorView)
    {
      if (this.popupView.getVisibility() != 0) {
        showPopup();
      } else {
        dismissPopup(true);
      }
    }
    else if (view == this.manageButton)
    {
      dismissPopup(false);
      // The popup is closed before QfavGroupActivity starts, so it is not left open when the user
      // returns.
      openGroupActivity();
    }
  }
  
  /**
   * Puts the drawable in the right-hand slot of the TextView at its intrinsic size, with the given
   * padding in pixels. The resource id is also recorded on the activity, so the activity knows
   * which arrow is shown.
   */
  public void setArrowDrawable(TextView textView, int drawableRes, int padding)
  {
    this.activity.groupDrawableRes = drawableRes;
    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    textView.setCompoundDrawablePadding(padding);
  }
  
  /**
   * Requires initPopupView to have run, because popupView is dereferenced unguarded. Opening the
   * popup scrolls the list back to the first row and swaps in the open-state arrow.
   */
  public void showPopup()
  {
    if (this.popupView.getVisibility() != 0)
    {
      this.popupView.setVisibility(View.VISIBLE);
      this.groupListView.setSelection(0);
    }
    setArrowDrawable(this.anchorView, 2131169194, 10);
  }
}
