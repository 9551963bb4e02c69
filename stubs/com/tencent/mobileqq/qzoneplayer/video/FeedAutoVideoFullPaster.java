// Stand-in for the host video player's pre-roll ad view (com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullPaster): a feed video that plays an ad before the main video; a click asks for the ad's page, and the ad may be skipped.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class FeedAutoVideoFullPaster extends FeedAutoVideoFull {
    public interface OnPasterVideoEventListener {
        void onRequestJumpPasterAdvUrl();

        void onRequestSkipPasterVideo();
    }

    private OnPasterVideoEventListener mPasterListener;

    public FeedAutoVideoFullPaster(Context context) {
        super(context);
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            if (mPasterListener != null) mPasterListener.onRequestSkipPasterVideo();
        });
        addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> {
            if (mPasterListener != null) mPasterListener.onRequestJumpPasterAdvUrl();
        });
    }

    public void setPasterVideoEventListener(OnPasterVideoEventListener listener) {
        mPasterListener = listener;
    }
}
