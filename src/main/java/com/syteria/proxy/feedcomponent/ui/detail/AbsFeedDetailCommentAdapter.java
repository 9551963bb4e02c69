/*
 * Base adapter for a detail page's comment list. A caller hands it the comments with setData and
 * uses the flags to set how rows look and what they allow: like, reply, header, background,
 * essence or shared-album mode. It can also mark one comment or reply for highlighting with
 * setback.
 */
package com.syteria.proxy.feedcomponent.ui.detail;

import android.widget.BaseAdapter;

import com.syteria.proxy.feedcomponent.model.Comment;

import java.util.List;

/**
 * The detail page's list part holding a feed's comments (or its selected comments), a row a
 * comment with its replies.
 */
public abstract class AbsFeedDetailCommentAdapter extends BaseAdapter {
    /**
     * The comments to show, one row each, read back through getData.
     */
    public abstract void setData(List<Comment> comments);

    public abstract void setNeedBackground(boolean needBackground);

    public abstract void setShowHeader(boolean showHeader);

    public abstract void setIsEssenceComment(boolean isEssence);

    public abstract void setIsSharingAlbumData(boolean isSharingAlbum);

    public abstract void setCommentLikeVisible(boolean visible);

    public abstract void setCommentLikeAble(boolean able);

    public abstract void setIsReplyVisible(boolean visible);

    public abstract void setIsAbleToReply(boolean able);

    /** The comments shown. */
    public abstract List<Comment> getData();

    /**
     * Marks the comment at {@code position} (and, with {@code isReply}, its reply {@code replyId})
     * as the one the page was opened for: it shows highlighted while {@code highlight}.
     */
    public abstract void setback(int position, boolean highlight, String replyId, boolean isReply);
}
