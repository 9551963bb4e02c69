// Stand-in for the host video player's click listener (com.tencent.mobileqq.qzoneplayer.video.OnFeedVideoElementClickListener): a part of a feed video at a feed position was clicked.
package com.tencent.mobileqq.qzoneplayer.video;

import android.view.View;

public interface OnFeedVideoElementClickListener {
    void onClick(View v, FeedVideoElement element, int feedPos, Object data);
}
