/*
 * Subclass of BaseFeedObserver that registers the same events and handles them identically, since
 * both overrides only delegate to the superclass.
 */
package com.syteria.common.logic.observer;

import com.syteria.common.event.Event;
import com.syteria.common.logic.presenter.BaseFeedPresenter;

public class FriendFeedObserver extends BaseFeedObserver
{
  public FriendFeedObserver(BaseFeedPresenter presenter)
  {
    super(presenter);
  }

  public void addInterestedThing()
  {
    super.addInterestedThing();
  }

  public void onEventUIThread(Event event)
  {
    super.onEventUIThread(event);
  }
}
