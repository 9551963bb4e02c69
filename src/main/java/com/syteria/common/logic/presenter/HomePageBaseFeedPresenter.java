/*
 * Base presenter for home-page feeds that always passes 2 in place of the clicked position and
 * keeps a feed-top flag that callers can read and clear.
 */
package com.syteria.common.logic.presenter;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.logic.FeedContract;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public class HomePageBaseFeedPresenter extends BaseFeedPresenter
{
  /**
   * Defaults to false; this class only reads and clears it.
   */
  boolean mSetFeedTop;

  public HomePageBaseFeedPresenter(QZoneBaseFeedActivity activity, FeedContract.IFeedView view)
  {
    super(activity, view);
  }

  public void invokeItemClick(BusinessFeedData data, int position, boolean flag)
  {
    super.invokeItemClick(data, 2, flag);
  }

  public boolean getIsSetFeedTop()
  {
    return this.mSetFeedTop;
  }

  public void resetFeedTopFlag() {
    this.mSetFeedTop = false;
  }
}
