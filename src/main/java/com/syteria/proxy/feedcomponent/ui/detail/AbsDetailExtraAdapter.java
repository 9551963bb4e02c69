/*
 * Defines the contract for a list adapter that shows extra detail content: callers give it
 * business feed data, optionally with a user, and switch its background and visibility.
 */
package com.syteria.proxy.feedcomponent.ui.detail;

import android.widget.BaseAdapter;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.User;

public abstract class AbsDetailExtraAdapter extends BaseAdapter {
    public abstract void setData(BusinessFeedData busiData);

    public abstract void setNeedBackground(boolean isNeedBackground);

    public abstract void setVisiable(boolean isVisible);

    public abstract void setData(BusinessFeedData busiData, User user);
}
