/*
 * Base for detail-page elements that each hold the context, the current feed data and a priority,
 * which is -1 when not given. Subclasses supply the view and decide validity; pausing and
 * responses do nothing here, and sendRequest hands the element, request type and arguments to the
 * shared BusinessRequestController instance.
 */
package com.syteria.detail2.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public abstract class AbstractFeedElement
  implements QzoneFeedElement
{
  public static final int DEFAULT_MARGIN = 2147483647;
  protected BusinessFeedData mFeedData;
  protected Context mContext;
  protected int mPriority;

  public AbstractFeedElement(Context context)
  {
    this(context, -1);
  }

  public AbstractFeedElement(Context context, int priority)
  {
    this.mContext = context;
    this.mPriority = priority;
  }

  public BusinessFeedData getData()
  {
    return this.mFeedData;
  }

  public ViewGroup.LayoutParams getDefaultLayoutParams()
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Both side margins are set to DEFAULT_MARGIN, the largest int value; FeedDecoratorElement
    // overrides this with zero margins.
    params.leftMargin = 2147483647;
    params.rightMargin = params.leftMargin;
    return params;
  }

  public int getPriority()
  {
    return this.mPriority;
  }

  public abstract View getView();

  public abstract boolean isValid();

  public void onPause()
  {
  }

  public void onResponse(QzoneFeedElement element, int requestType, Object... args)
  {
  }

  public void sendRequest(QzoneFeedElement element, int requestType, Object... args)
  {
    BusinessRequestController.getInstance().sendRequest(element, requestType, args);
  }

  public void setData(BusinessFeedData feedData)
  {
    this.mFeedData = feedData;
  }

  public void setPriority(int priority)
  {
    this.mPriority = priority;
  }
}
