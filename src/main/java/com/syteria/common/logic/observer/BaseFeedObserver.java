/*
 * Routes UI-thread events from the "Feed", "Favor" and "Personalize" sources to a feed presenter.
 * addInterestedThing must be called to register this observer with the EventCenter before any
 * event arrives. onEventUIThread then maps each event's what code to a presenter action: scrolling
 * to top, refreshing, or showing a favorite result. Favor results pass through onFavorRespone,
 * which does nothing unless the presenter reports it is in the current window. The async callback
 * is empty, so all handling happens on the UI thread.
 */
package com.syteria.common.logic.observer;

import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.util.ToastUtil;

import cooperation.qqfav.QfavHelper;

public class BaseFeedObserver implements Observer
{
  /**
   * Presenter that receives every action; it is set once in the constructor and used by subclasses
   * in this package.
   */
  BaseFeedPresenter presenter;

  public BaseFeedObserver(BaseFeedPresenter presenter)
  {
    this.presenter = presenter;
  }

  public void addInterestedThing()
  {
    // Registers the event codes handled by the switch below. A code left out here never reaches
    // onEventUIThread, and a code added here without a case falls to default and is ignored.
    EventCenter.getInstance().addUIObserver(this, "Feed", new int[] { 
      2, 10, 7, 5, 24, 
      16, 22 });
    EventCenter.getInstance().addUIObserver(this, "Favor", new int[] { 1, 2 });
    EventCenter.getInstance().addUIObserver(this, "Personalize", new int[] { 19, 20 });
  }

  public void onEventAsyncThread(Event event)
  {
  }

  public void onEventUIThread(Event event)
  {
    if (event.source.equals("Feed")) {
      switch (event.what)
      {
      default:
        return;
      case 10:
        // Posts the refresh to the presenter's handler to run 200 ms later instead of refreshing
        // inline.
        this.presenter.getHandler().postDelayed(new Runnable()
        {
          public void run()
          {
            BaseFeedObserver.this.presenter.refreshFeedView();
          }
        }
        , 200L);
        return;
      case 2:
      case 5:
      case 7:
        this.presenter.scrollToTop();
        return;
      case 24:
        Object[] eventParams = (Object[])(Object[])event.params;
        String first = (String)eventParams[0];
        String second = (String)eventParams[1];
        String third = (String)eventParams[2];
        return;
      case 16:
      case 22:
        // Refreshes with argument 0 and then tells the adapter that its data changed.
        this.presenter.refreshFeed(0L);
        this.presenter.notifyAdapter();
        return;
      }
    }
    if (event.source.equals("Personalize")) {
      switch (event.what)
      {
      default:
        return;
      case 19:
      // Cases 19 and 20 leave the switch and reach the shared refresh below; any other code
      // returns first.
      case 20:
      }

      this.presenter.refreshFeed(0L);
      return;
    }

    Object[] params;
    // Favor is matched on the source's name, unlike the two checks above. params is expected to be
    // an array with a Boolean success flag at index 1 and a message String at index 2.
    if ("Favor".equals(event.source.getName()))
    {
      params = (Object[])(Object[])event.params;
      switch (event.what)
      {
      default:
        return;
      case 1:
        Boolean addSucceed = (Boolean)params[1];
        String addMessage = (String)params[2];
        onFavorRespone(addSucceed.booleanValue(), addMessage, 3585);
        return;
      // Case 2 leaves the switch and uses the same params layout, but reports with type 3586
      // instead of 3585.
      case 2:
      }

      Boolean succeed = (Boolean)params[1];
      String message = (String)params[2];
      onFavorRespone(succeed.booleanValue(), message, 3586);
    }
  }

  private void onFavorRespone(boolean succeed, String message, int type)
  {
    // Results that arrive while the presenter is not in the current window are dropped without any
    // feedback.
    if (!this.presenter.isInCurrentWindow())
    {
      return;
    }
    if (3585 == type)
    {
      QfavHelper.a(this.presenter.getOutActivity(), LoginData.getInstance().getUinString(), succeed, message, false);
    }
    else if (3586 == type)
    {
      // For type 3586, success shows a fixed resource toast. Failure shows the given message, or
      // another fixed resource toast when the message is null or empty.
      if (succeed)
      {
        ToastUtil.showToast(2131632430, 3);
      }
      else if (TextUtils.isEmpty(message))
      {
        ToastUtil.showToast(2131626703);
      }
      else
      {
        ToastUtil.showToast(message);
      }
    }
  }
}
