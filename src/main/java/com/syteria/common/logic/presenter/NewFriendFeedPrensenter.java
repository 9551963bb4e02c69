/*
 * Presenter for the new friend feed that passes 9 instead of the clicked position on item clicks.
 * It intercepts message code 1000112 as a follow result, and all other codes go to the base
 * presenter's handler.
 */
package com.syteria.common.logic.presenter;

import android.os.Message;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.logic.FeedContract;
import com.syteria.common.logic.utils.FeedsUtils;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public class NewFriendFeedPrensenter extends BaseFeedPresenter
{
  public NewFriendFeedPrensenter(QZoneBaseFeedActivity activity, FeedContract.IFeedView view)
  {
    super(activity, view);
  }

  public void invokeItemClick(BusinessFeedData data, int position, boolean flag)
  {
    super.invokeItemClick(data, 9, flag);
  }

  public void onHandleMessage(Message message) {
    QZoneResult result = QZoneResult.unpack(message);
    switch (message.what) {
    // Null results are skipped. Failures toast the result's message, or a fixed fallback text when
    // it is null or empty. Success updates follow info from the bundle's uin and isFollow values,
    // which default to 0 and false.
    case 1000112:
      if (result == null) {
        return;
      }
      if (!result.getSucceed())
      {
        if ((result.getMessage() != null) && (result.getMessage().length() > 0))
          FeedsUtils.toast(result.getMessage());
        else
          FeedsUtils.toast("关注失败");
      }
      else updateFollowInfo(result.getBundle().getLong("uin", 0L), result.getBundle().getBoolean("isFollow", false));
      break;
    default:
      super.onHandleMessage(message);
    }
  }
}
