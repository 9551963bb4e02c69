/*
 * Binds one anonymous feed row to the feed it shows. The constructor wires the row tap and the
 * optional shield button once. Each bind then calls setData, which replaces the feed and position
 * those two listeners read, so a recycled row always acts on the feed it was last given. Both taps
 * do nothing until the first setData, while mFeed is still null.
 */
package com.syteria.feed.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * One anonymous ("secret") feed row of the friends' feed: its words without a writer, its like and
 * comment counts; a tap opens the feed, the "shield" button hides all secret feeds. The row lies
 * over the cover as the other rows do ({@code foregroundTrans}, 0-255).
 */
public class QzoneSecretFeedViewHolder {
    private final QZoneFriendFeedActivity mActivity;
    private final View mRoot;
    private final TextView mContent;
    private final TextView mCounts;
    private final View mShield;
    private BusinessFeedData mFeed;
    private int mPosition;

    public QzoneSecretFeedViewHolder(QZoneFriendFeedActivity activity, View root, int position) {
        this.mActivity = activity;
        this.mRoot = root;
        // This position holds only until setData overwrites it on the next bind.
        this.mPosition = position;
        this.mContent = (TextView) root.findViewById(R.id.secret_feed_content);
        this.mCounts = (TextView) root.findViewById(R.id.secret_feed_counts);
        this.mShield = root.findViewById(R.id.secret_feed_shield);
        root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mFeed != null) {
                    mActivity.getBaseFeedPresenter().itemClick(mFeed, mPosition, true);
                }
            }
        });
        // The shield view may be absent from the layout, and then only the row tap is wired.
        if (mShield != null) {
            mShield.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mFeed != null) {
                        mActivity.getBaseFeedPresenter().onShieldAllSecretFeeds(mFeed);
                    }
                }
            });
        }
    }

    public void setData(BusinessFeedData feed, int position, int foregroundTrans) {
        this.mFeed = feed;
        this.mPosition = position;
        // A feed without a summary cell gets empty text, so a recycled row never keeps the
        // previous feed's words.
        String words = feed.getCellSummary() == null ? null : feed.getCellSummary().summary;
        mContent.setText(words == null ? "" : words);
        int likes = feed.getLikeInfo() == null ? 0 : feed.getLikeInfo().likeNum;
        int comments = feed.getCommentInfo() == null ? 0 : feed.getCommentInfo().commentNum;
        // Missing like or comment cells count as 0. For example, 3 likes and no comment cell give
        // "赞 3  评论 0".
        mCounts.setText("赞 " + likes + "  评论 " + comments);
        if (mRoot.getBackground() != null) {
            // The value is clamped into 0-255 before it reaches setAlpha: 300 becomes 255 and -5
            // becomes 0. Nothing is done when the row has no background.
            mRoot.getBackground().setAlpha(Math.max(0, Math.min(255, foregroundTrans)));
        }
    }
}
