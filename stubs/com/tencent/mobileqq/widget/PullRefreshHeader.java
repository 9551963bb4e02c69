// Stand-in for the host's pull-to-refresh header (com.tencent.mobileqq.widget.PullRefreshHeader):
// a line of text telling the user to pull, to let go, that it refreshes, or how the refresh ended.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PullRefreshHeader extends TextView {
    public PullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, 24, 0, 24);
        setGravity(android.view.Gravity.CENTER);
    }

    public void showPullHint(long time) {
        setText("\u4e0b\u62c9\u5237\u65b0");
    }

    public void showReleaseHint(long time) {
        setText("\u91ca\u653e\u7acb\u5373\u5237\u65b0");
    }

    public void showRefreshing(long time) {
        setText("\u6b63\u5728\u5237\u65b0...");
    }

    /** The time of the last refresh, shown under the hint by the host: the hint alone here. */
    public void setLastRefreshTime(long time) {
    }

    /** The host's header colours: one look here. */
    public void setTheme(int theme) {
    }

    /** result 0 is success, anything else failure. */
    public void showRefreshResult(int result) {
        setText(result == 0 ? "\u5237\u65b0\u6210\u529f" : "\u5237\u65b0\u5931\u8d25");
    }
}
