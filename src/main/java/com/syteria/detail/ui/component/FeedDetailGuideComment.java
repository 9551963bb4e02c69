/*
 * Replaces the given bar's children with a comment prompt that takes the spare width and a like
 * button, both calling back into the detail activity. The like button acts only once a feed has
 * been set with setBusinessFeedData, and its text stays empty until update runs.
 */
package com.syteria.detail.ui.component;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.detail.ui.activity.QzoneDetailActivity;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * The detail screen's bottom bar that invites a comment: "write a comment" opens the comment
 * panel, the like button likes or unlikes the shown feed; {@link #update()} shows the feed's like
 * state and counts.
 */
public class FeedDetailGuideComment {
    private final QzoneDetailActivity mActivity;
    private final TextView mCommentGuide;
    private final TextView mLikeButton;
    private BusinessFeedData mFeedData;

    public FeedDetailGuideComment(QzoneDetailActivity activity, Handler handler, LinearLayout bar) {
        this.mActivity = activity;
        // Clears whatever the bar held, so building this twice on one bar does not stack views.
        bar.removeAllViews();
        mCommentGuide = new TextView(activity);
        mCommentGuide.setText("写评论...");
        mCommentGuide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mActivity.onCommentButtonClick();
            }
        });
        bar.addView(mCommentGuide, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        mLikeButton = new TextView(activity);
        mLikeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicks before a feed is set are ignored. The last argument, 1, is passed to the
                // activity unchanged.
                if (mFeedData != null) {
                    mActivity.onLikeClick(v, mFeedData, 1);
                }
            }
        });
        bar.addView(mLikeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setBusinessFeedData(BusinessFeedData feedData) {
        this.mFeedData = feedData;
    }

    public void update() {
        if (mFeedData == null) {
            return;
        }
        // A missing like info counts as not liked with 0 likes, so the button then shows the
        // unliked text with a zero count.
        boolean liked = mFeedData.getLikeInfo() != null && mFeedData.getLikeInfo().isLiked;
        int likes = mFeedData.getLikeInfo() == null ? 0 : mFeedData.getLikeInfo().likeNum;
        mLikeButton.setText((liked ? "已赞 " : "赞 ") + likes);
        int comments = mFeedData.getCommentInfo() == null ? 0 : mFeedData.getCommentInfo().commentNum;
        // A count of 0 keeps the plain prompt; 5 comments give the prompt followed by (5).
        mCommentGuide.setText(comments == 0 ? "写评论..." : "写评论... (" + comments + ")");
    }
}
