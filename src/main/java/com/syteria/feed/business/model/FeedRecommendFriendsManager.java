/*
 * Tracks one pending add-friend action from a recommendation feed through a single shared
 * instance. recordAddFriendItem marks the action busy and stores its feed, uin and view position,
 * so canAddFriend returns false until updateAddFriendItemState clears the flag. On success, that
 * update marks the recommendation item as a friend and asks the feed UI to refresh the view.
 * Report requests go through the business looper with this object as listener, and its response
 * handler takes no action.
 */
package com.syteria.feed.business.model;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneRecomRecportRequest;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;

import java.util.ArrayList;

public class FeedRecommendFriendsManager
  implements IQZoneServiceListener
{
  /**
   * Created eagerly; the private constructor makes this the only instance.
   */
  private static FeedRecommendFriendsManager mInstance = new FeedRecommendFriendsManager();
  private BusinessFeedData mAddFriendFeedData = null;
  /**
   * Both stay -1 until the first record and are not reset afterwards, so the getters return the
   * last recorded values.
   */
  private long mCurUin = -1L;
  private int mFeedViewPos = -1;
  private boolean isAddingFriend;
  public String mUserRemark = null;

  private FeedRecommendFriendsManager()
  {
  }

  public static FeedRecommendFriendsManager getInstance()
  {
    return mInstance;
  }

  public String getUserRemark()
  {
    return this.mUserRemark;
  }

  public void setUserRemark(String userRemark)
  {
    this.mUserRemark = userRemark;
  }

  public void recordAddFriendItem(BusinessFeedData feedData, long uin, int feedViewPos)
  {
    this.isAddingFriend = true;
    this.mAddFriendFeedData = feedData;
    this.mCurUin = uin;
    this.mFeedViewPos = feedViewPos;
  }

  public boolean canAddFriend()
  {
    return !this.isAddingFriend;
  }

  /**
   * Ignored when no action is pending; a failure only clears the busy flag.
   */
  public void updateAddFriendItemState(boolean success, AbsFeedView feedView, String text)
  {
    if (this.isAddingFriend)
    {
      this.isAddingFriend = false;
      if (success)
      {
        // Either the feed or its recommendation item may be absent, in which case only the UI is
        // updated.
        if ((this.mAddFriendFeedData != null) && (this.mAddFriendFeedData.getRecommItem() != null))
          this.mAddFriendFeedData.getRecommItem().isFriend = true;
        FeedComponentProxy.instance.getUiInterface().updateRecommenAddFriendItemState(feedView, text);
      }
    }
  }

  public long getCurAddFriendUin()
  {
    return this.mCurUin;
  }

  public int getFeedViewPos()
  {
    return this.mFeedViewPos;
  }

  public void onTaskResponse(QZoneTask task)
  {
    // Every task type reaches an empty branch, so responses are not acted on.
    switch (task.mType)
    {
    default:
    case 0:
    }
  }

  public void sendQZoneRecomRecportRequest(int actionType, String extraInfo, ArrayList<String> items, int sourceType)
  {
    // The current login uin is sent, and sourceType is narrowed to short, so values outside that
    // range wrap.
    QZoneRecomRecportRequest request = new QZoneRecomRecportRequest(LoginData.getInstance().getUin(), 1, (short)sourceType, 0, actionType, extraInfo, items);
    QZoneTask task = new QZoneTask(request, null, this, -1);
    QZoneBusinessLooper.getInstance().runTask(task);
  }
}
