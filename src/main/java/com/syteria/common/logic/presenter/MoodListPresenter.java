/*
 * Mood-list presenter that ignores the clicked position and passes 10 to the base click handler.
 * It reports "5" as its red bonus type and "3" as its red pocket type.
 */
package com.syteria.common.logic.presenter;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.logic.FeedContract;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public class MoodListPresenter extends BaseFeedPresenter
{
  public MoodListPresenter(QZoneBaseFeedActivity activity, FeedContract.IFeedView view)
  {
    super(activity, view);
  }

  public void invokeItemClick(BusinessFeedData data, int position, boolean flag)
  {
    super.invokeItemClick(data, 10, flag);
  }

  public String getRedBonusReportType()
  {
    return "5";
  }

  public String getRedPocketReportType() {
    return "3";
  }
}
