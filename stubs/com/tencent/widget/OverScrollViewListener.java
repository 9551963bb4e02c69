// Stand-in for the host's over-scroll header listener (com.tencent.widget.OverScrollViewListener):
// hears a list's header pulled into view, pulled fully and let go.
package com.tencent.widget;

import android.view.View;

public interface OverScrollViewListener {
    void onNotCompleteVisable(int position, View header, ListView listView);

    void onViewCompleteVisable(int position, View header, ListView listView);

    boolean onViewCompleteVisableAndReleased(int position, View header, ListView listView);

    void onViewNotCompleteVisableAndReleased(int position, View header, ListView listView);
}
