/*
 * Relation feed presenter whose only change is to pass the fixed value 3 instead of the clicked
 * position when forwarding item clicks to the base presenter.
 */
package com.syteria.common.logic.presenter;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.logic.FeedContract;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public class RelationFeedPresenter extends BaseFeedPresenter
{
  public RelationFeedPresenter(QZoneBaseFeedActivity activity, FeedContract.IFeedView view)
  {
    super(activity, view);
  }

  public void invokeItemClick(BusinessFeedData data, int position, boolean flag)
  {
    super.invokeItemClick(data, 3, flag);
  }
}
