/*
 * Presenter for a user's home page that inherits the fixed click value 2 and reports "2" for both
 * the red bonus and red pocket types.
 */
package com.syteria.common.logic.presenter;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.logic.FeedContract;

public class UserHomePresenter extends HomePageBaseFeedPresenter
{
  public UserHomePresenter(QZoneBaseFeedActivity activity, FeedContract.IFeedView view)
  {
    super(activity, view);
  }

  public String getRedBonusReportType()
  {
    return "2";
  }

  public String getRedPocketReportType() {
    return "2";
  }
}
