/*
 * Abstract list adapter for rich content in a feed detail view; subclasses accept either a raw
 * object list or business feed data, optionally with a cell theme, plus margin, background and
 * forward settings.
 */
package com.syteria.proxy.feedcomponent.ui.detail;

import android.widget.BaseAdapter;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellTheme;

import java.util.List;

public abstract class AbsFeedDetailRichContentAdapter extends BaseAdapter {
    public abstract void setData(List<Object> data);

    public abstract void setContentMargin(int top, int bottom);

    public abstract void setRichContent(BusinessFeedData busiData);

    public abstract void setRichContent(BusinessFeedData busiData, CellTheme theme);

    public abstract void setNeedBackground(boolean needBackground);

    public abstract void setForward(boolean isForword);
}
