/*
 * A detail-page widget that inflates its own layout and, when tapped, passes the bound widget data
 * to the feed element click listener if that data is a User. Each of the three constructors calls
 * the matching superclass constructor and then runs initUI, so the layout and click handler exist
 * however the view is created.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailWidgetView;

public class FeedDetailEnterHostSpaceWidgetView extends AbsDetailWidgetView {
    public FeedDetailEnterHostSpaceWidgetView(Context context) {
        super(context);
        initUI(context);
    }

    public FeedDetailEnterHostSpaceWidgetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initUI(context);
    }

    public FeedDetailEnterHostSpaceWidgetView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initUI(context);
    }

    /**
     * Sets the widget type to 0 and inflates the layout with this view as its root, so the
     * inflated children become children of this widget.
     */
    void initUI(Context context) {
        this.mWidgetType = 0;
        LayoutInflater.from(context).inflate(FeedResources.getLayoutId(FeedResources.LayoutID.FEED_DETAIL_ENTER_HOST_SPACE_WIDGET), this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is dropped when no data is bound, when the data is not a User, or when no
                // listener is set; otherwise the listener gets the clicked view, the
                // enter-host-space element, position 0 and the user.
                if (FeedDetailEnterHostSpaceWidgetView.this.mWidgetData instanceof User) {
                    User user = (User) FeedDetailEnterHostSpaceWidgetView.this.mWidgetData;
                    if (FeedDetailEnterHostSpaceWidgetView.this.onFeedElementClickListener != null) {
                        FeedDetailEnterHostSpaceWidgetView.this.onFeedElementClickListener.onClick(view, FeedElement.DETAIL_WIDGET_ENTER_HOST_SPACE_CLICK, 0, user);
                    }
                }
            }
        });
    }
}
