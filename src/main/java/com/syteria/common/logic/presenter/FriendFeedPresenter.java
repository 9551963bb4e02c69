/*
 * Friend feed presenter that supplies a FriendFeedObserver as its observer and returns "1" for
 * both report types. It handles message code 1000112 as a follow result and passes every other
 * message code to the base presenter's handler.
 */
package com.syteria.common.logic.presenter;

import android.os.Message;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.logic.FeedContract;
import com.syteria.common.logic.observer.BaseFeedObserver;
import com.syteria.common.logic.observer.FriendFeedObserver;
import com.syteria.common.logic.utils.FeedsUtils;

public class FriendFeedPresenter extends BaseFeedPresenter
{
  public FriendFeedPresenter(QZoneBaseFeedActivity activity, FeedContract.IFeedView view)
  {
    super(activity, view);
  }

  protected BaseFeedObserver createObserver()
  {
    return new FriendFeedObserver(this);
  }

  public String getRedBonusReportType()
  {
    return "1";
  }

  public String getRedPocketReportType() {
    return "1";
  }

  public void onHandleMessage(Message message) {
    QZoneResult result = QZoneResult.unpack(message);
    switch (message.what) {
    // A null result is ignored. On failure, the result's message is toasted, or a fixed fallback
    // text when the message is null or empty. On success, the follow state is updated from the
    // bundle, defaulting to uin 0 and not followed when the keys are absent.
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
