/*
 * Builds its own views into the root container: a vertical column holding a FeedAttachView for the
 * source line and a right-aligned row of praise, comment and forward buttons. Callers set the feed
 * and its flags through the setters, then call update(). Its onUpdate shows the source line only
 * when it has areas, and each button only when its flag allows. Button taps go to the card's click
 * listener with the card position. The setters that pass through to mAttachView need the views
 * built first.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellLbsInfo;
import com.syteria.proxy.feedcomponent.model.CellPermissionInfo;
import com.syteria.proxy.feedcomponent.model.CellReferInfo;
import com.syteria.proxy.feedcomponent.model.CellRemarkInfo;
import com.syteria.proxy.feedcomponent.model.ClickedPoint;
import com.syteria.proxy.feedcomponent.ui.FeedElement;

/**
 * The operation bar under a feed: where it was sent from (place, app, remark) and the praise,
 * comment and forward buttons the feed allows; a praised feed's button reads "已赞".
 */
public class FeedOperation extends FeedViewSection implements View.OnClickListener {
    protected FeedAttachView mAttachView;
    protected TextView mPraiseButton;
    protected TextView mCommentButton;
    protected TextView mForwardButton;

    protected BusinessFeedData mFeedData;
    protected boolean mCanPraise;
    protected boolean mCanComment;
    protected boolean mCanForward;
    protected boolean mHasPraised;
    protected boolean mIsOnBottom;
    protected int mFakeType;
    protected CellPermissionInfo mPermissionInfo;

    public FeedOperation(Context context, View root, Object tag) {
        super(context, root, tag);
    }

    @Override
    protected void attachView(FeedView root) {
        // The list-card path and the root-container path build the same views.
        attachViewForRootContainer(root);
    }

    @Override
    protected void attachViewForRootContainer(View root) {
        // The root must be a ViewGroup, or the cast throws.
        ViewGroup group = (ViewGroup) root;
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        mAttachView = new FeedAttachView(mContext);
        column.addView(mAttachView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        mPraiseButton = button(buttons, "赞");
        mCommentButton = button(buttons, "评论");
        mForwardButton = button(buttons, "转发");
        column.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        group.addView(column, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView button(LinearLayout parent, String text) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(AreaManager.secondTextColor);
        button.setPadding(AreaManager.dp10, AreaManager.dp8, AreaManager.dp10, AreaManager.dp8);
        // All three buttons share this section as their listener; onClick tells them apart by
        // identity.
        button.setOnClickListener(this);
        parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setFeedData(BusinessFeedData feedData) {
        mFeedData = feedData;
    }

    public void setFakeType(int fakeType) {
        mFakeType = fakeType;
    }

    public void setCanPraise(boolean canPraise) {
        mCanPraise = canPraise;
    }

    public void setCanComment(boolean canComment) {
        mCanComment = canComment;
    }

    public void setCanForward(boolean canForward) {
        mCanForward = canForward;
    }

    public void setHasPraised(boolean hasPraised) {
        mHasPraised = hasPraised;
    }

    public void setIsOnBottom(boolean isOnBottom) {
        mIsOnBottom = isOnBottom;
        // Uses mAttachView, so it only works after the views are built.
        mAttachView.setIsOnBottom(isOnBottom);
    }

    public void setPermissionInfo(CellPermissionInfo info) {
        mPermissionInfo = info;
    }

    public void setReferInfo(CellReferInfo info) {
        mAttachView.setReferInfo(info);
    }

    public void setLbsInfo(CellLbsInfo info) {
        mAttachView.setLbsInfo(info);
    }

    public void setRemarkInfo(CellRemarkInfo info) {
        mAttachView.setRemarkInfo(info);
    }

    @Override
    public void setOnFeedElementClickListener(com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener listener) {
        super.setOnFeedElementClickListener(listener);
        // Set straight on the attach view's fields, so the source line reports taps with the same
        // listener and position as the buttons.
        mAttachView.onFeedElementClickListener = listener;
    }

    @Override
    public void setFeedPosition(int position) {
        super.setFeedPosition(position);
        mAttachView.feedPosition = position;
    }

    /** Shows the buttons the feed allows and where it comes from. */
    @Override
    protected void onUpdate() {
        mAttachView.update();
        // A source line with no areas (no place, app or remark) is hidden so it takes no space.
        // requestLayout makes the parent measure it again after update changed its areas.
        mAttachView.setVisibility(mAttachView.mAreasList.isEmpty() ? View.GONE : View.VISIBLE);
        mAttachView.requestLayout();
        showLike();
        mCommentButton.setVisibility(mCanComment ? View.VISIBLE : View.GONE);
        mForwardButton.setVisibility(mCanForward ? View.VISIBLE : View.GONE);
    }

    private void showLike() {
        mPraiseButton.setVisibility(mCanPraise ? View.VISIBLE : View.GONE);
        // Reads only mHasPraised, so setHasPraised must come first; true gives "已赞" in the link
        // color.
        mPraiseButton.setText(mHasPraised ? "已赞" : "赞");
        mPraiseButton.setTextColor(mHasPraised ? AreaManager.linkColor : AreaManager.secondTextColor);
    }

    /** Only the praise state changed. */
    public void updateLikeInfo(BusinessFeedData feedData) {
        // The praise state comes from mHasPraised, not from feedData, which is only stored; call
        // setHasPraised before this.
        mFeedData = feedData;
        showLike();
        mCommentButton.setVisibility(mCanComment ? View.VISIBLE : View.GONE);
        mForwardButton.setVisibility(mCanForward ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reset() {
        // The can-praise, can-comment and can-forward flags and mFakeType survive a reset, and the
        // next update uses them unless they are set again.
        mFeedData = null;
        mHasPraised = false;
        mPermissionInfo = null;
        mAttachView.reset();
    }

    public void onRecycled() {
        reset();
    }

    public void onClick(View view) {
        // Taps that come before a listener is set are ignored.
        if (onFeedElementClickListener == null) {
            return;
        }
        if (view == mPraiseButton) {
            // Praise and forward pass the card position both as the position and as the click's
            // data.
            onFeedElementClickListener.onClick(view, FeedElement.PRAISE_BUTTON, feedPosition, feedPosition);
        } else if (view == mCommentButton) {
            // Comment passes where the button sits in its row and its size: a button at left 300,
            // top 0, 120 by 60 gives ClickedPoint(300, 0, 0, 0, 120, 60).
            onFeedElementClickListener.onClick(view, FeedElement.COMMENT_BUTTON, feedPosition,
                    new ClickedPoint(view.getLeft(), view.getTop(), 0, 0, view.getWidth(), view.getHeight()));
        } else if (view == mForwardButton) {
            onFeedElementClickListener.onClick(view, FeedElement.FORWARD_BUTTON, feedPosition, feedPosition);
        }
    }
}
