/*
 * Shows a feed's comments on its detail page, one vertical row per comment with its replies
 * beneath. setData copies the caller's list and setback records the comment or reply to highlight.
 * getView rebuilds each row's text views from these fields on every call, and gives every text
 * view a CellListener that turns taps into FeedElement events for the one shared listener. Only
 * setData, setIsReplyVisible and setback refresh the list; the other setters take effect at the
 * next getView, or, for mAbleToReply, at the next tap.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.model.ClickedComment;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailCommentAdapter;
import com.syteria.proxy.feedcomponent.util.NickUtil;
import com.syteria.widget.copyabletextview.FloatMenuRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page's comments, a row a comment: "name: words", then its replies ("name 回复 name:
 * words") while replies are shown. A tap on a name opens that friend ({@code FRIEND_NICKNAME} with
 * the uin), on a comment answers it ({@code COMMENT_ITEM}), on a reply answers the reply
 * ({@code REPLY_ITEM}, both with the {@link ClickedComment}); a long press on a comment is
 * {@code COMMENT_LONG_CLICK}.
 */
public class FeedDetailCommentAdapter extends AbsFeedDetailCommentAdapter {
    final Context mContext;
    final FloatMenuRelativeLayout mFloatMenuLayout;
    final OnFeedElementClickListener mListener;
    /**
     * The adapter's own list: setData replaces its contents, so later changes to the caller's list
     * are not seen, while getData hands out this list itself.
     */
    final ArrayList<Comment> mComments = new ArrayList<Comment>();
    boolean mNeedBackground;
    boolean mShowHeader;
    boolean mIsEssence;
    boolean mIsSharingAlbum;
    boolean mCommentLikeVisible = true;
    boolean mCommentLikeAble;
    boolean mReplyVisible = true;
    boolean mAbleToReply = true;

    public FeedDetailCommentAdapter(Context context, FloatMenuRelativeLayout floatMenuLayout,
            OnFeedElementClickListener listener) {
        mContext = context;
        mFloatMenuLayout = floatMenuLayout;
        mListener = listener;
    }

    public void setData(List<Comment> comments) {
        mComments.clear();
        if (comments != null) {
            mComments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    public void setNeedBackground(boolean needBackground) {
        mNeedBackground = needBackground;
    }

    public void setShowHeader(boolean showHeader) {
        mShowHeader = showHeader;
    }

    public void setIsEssenceComment(boolean isEssence) {
        mIsEssence = isEssence;
    }

    public void setIsSharingAlbumData(boolean isSharingAlbum) {
        mIsSharingAlbum = isSharingAlbum;
    }

    public void setCommentLikeVisible(boolean visible) {
        mCommentLikeVisible = visible;
    }

    public void setCommentLikeAble(boolean able) {
        mCommentLikeAble = able;
    }

    public void setIsReplyVisible(boolean visible) {
        mReplyVisible = visible;
        notifyDataSetChanged();
    }

    public void setIsAbleToReply(boolean able) {
        mAbleToReply = able;
    }

    /** The comment (and reply) the page was opened for, shown highlighted. */
    static final int HIGHLIGHT_COLOR = 0xFFFFF3C4;
    /**
     * Row to highlight, or -1 for none; -1 matches no real position.
     */
    int mBackPosition = -1;
    String mBackReplyId;
    boolean mBackIsReply;

    @Override
    public List<Comment> getData() {
        return mComments;
    }

    @Override
    public void setback(int position, boolean highlight, String replyId, boolean isReply) {
        // With highlight false the row becomes -1, so nothing is marked even when a reply id is
        // given.
        mBackPosition = highlight ? position : -1;
        mBackReplyId = replyId;
        mBackIsReply = isReply;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mComments.size();
    }

    public Object getItem(int position) {
        return mComments.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    static String name(User user) {
        // A null user gives an empty name, so the line then begins with the colon.
        return user == null ? "" : NickUtil.buildNicknameString(user.uin, user.nickName);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled LinearLayout is emptied and refilled; the text views inside are always built
        // anew rather than reused.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView
                : new LinearLayout(mContext);
        row.removeAllViews();
        row.setOrientation(LinearLayout.VERTICAL);
        if (mNeedBackground) {
            row.setBackgroundColor(FeedResources.getColor(FeedResources.ColorID.FEED_BACKGROUND));
        }
        // For example, setback(3, true, "r7", true) marks only the reply with id r7 in row 3,
        // while isReply false would mark row 3's comment line instead.
        boolean marked = position == mBackPosition;
        final Comment comment = mComments.get(position);
        CellTextView commentText = new CellTextView(mContext);
        // A null comment text shows as empty after the name.
        commentText.setRichText(name(comment.user) + ": " + (comment.comment == null ? "" : comment.comment), true);
        // Index -1 tells the listener this line is the comment itself.
        commentText.setOnCellClickListener(new CellListener(position, comment, -1));
        if (marked && !mBackIsReply) {
            commentText.setBackgroundColor(HIGHLIGHT_COLOR);
        }
        row.addView(commentText);
        // With replies hidden or absent the row holds only the comment line.
        if (mReplyVisible && comment.replies != null) {
            for (int i = 0; i < comment.replies.size(); i++) {
                Reply reply = comment.replies.get(i);
                CellTextView replyText = new CellTextView(mContext);
                replyText.setRichText(name(reply.user) + " 回复 " + name(reply.targetUser) + ": "
                        + (reply.content == null ? "" : reply.content), true);
                // The reply's index in comment.replies goes to its listener so the event can say
                // which reply was tapped.
                replyText.setOnCellClickListener(new CellListener(position, comment, i));
                // Ids are compared with equals on the stored id; a null stored id marks no reply.
                if (marked && mBackIsReply && mBackReplyId != null && mBackReplyId.equals(reply.replyId)) {
                    replyText.setBackgroundColor(HIGHLIGHT_COLOR);
                }
                row.addView(replyText);
            }
        }
        return row;
    }

    /** Hears the taps on a comment's ({@code replyIndex} -1) or a reply's text. */
    class CellListener implements TextCellLayout.OnCellClickListener {
        final int position;
        final Comment comment;
        final int replyIndex;

        CellListener(int position, Comment comment, int replyIndex) {
            this.position = position;
            this.comment = comment;
            this.replyIndex = replyIndex;
        }

        /**
         * Builds a new ClickedComment for every event, carrying the row both as cmtIndex and as
         * position; for a reply it also carries replyIndex and the Reply, read from
         * comment.replies at tap time.
         */
        ClickedComment clicked() {
            ClickedComment clicked = new ClickedComment();
            clicked.cmtIndex = position;
            clicked.setPosition(position);
            clicked.setComment(comment);
            if (replyIndex >= 0) {
                clicked.replyIndex = replyIndex;
                clicked.setReply(comment.replies.get(replyIndex));
            }
            return clicked;
        }

        public void onClick(TextCell cell, View view) {
            if (mListener == null) {
                return;
            }
            // Name taps go out even when replying is off; only taps on the rest of a comment or
            // reply line depend on mAbleToReply.
            if (cell instanceof UserNameCell) {
                mListener.onClick(view, FeedElement.FRIEND_NICKNAME, position, ((UserNameCell) cell).getUin());
            } else if (mAbleToReply) {
                mListener.onClick(view, replyIndex >= 0 ? FeedElement.REPLY_ITEM : FeedElement.COMMENT_ITEM, position,
                        clicked());
            }
        }

        public boolean onLongClick(View view, CellTextView.OnTextOperater textOperater) {
            // Reply lines and a missing listener return false, leaving the long press unconsumed;
            // a comment's long press is always consumed.
            if (mListener == null || replyIndex >= 0) {
                return false;
            }
            mListener.onClick(view, FeedElement.COMMENT_LONG_CLICK, position, clicked());
            return true;
        }
    }
}
