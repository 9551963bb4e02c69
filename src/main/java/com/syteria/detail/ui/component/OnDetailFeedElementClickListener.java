/*
 * Maps each clicked feed element to an action on the detail activity: profile jumps for user
 * elements, like, comment and share for the buttons, replies for comments, and schemes or refer
 * jumps for links. The like button uses the feed set through setFeedData. For profile, reply, link
 * and refer clicks, the data object that comes with the click decides the target, and data of the
 * wrong type does nothing. Long clicks on comments or replies are consumed and passed on with the
 * text operator; any other long click is left to the caller.
 */
package com.syteria.detail.ui.component;

import android.view.View;

import com.syteria.detail.ui.activity.QzoneDetailActivity;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellReferInfo;
import com.syteria.proxy.feedcomponent.model.ClickedComment;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.scheme.QZoneSchemeManager;

/**
 * The clicks on the feed shown by the detail screen: a writer's avatar or name opens the home
 * page, the like, comment and share buttons act on the feed, a comment or reply answers it (a
 * long press copies or deletes it), a link or the feed's source opens. The feed a recommended
 * video opens from waits in {@link #sBusinessFeedData}.
 */
public class OnDetailFeedElementClickListener implements OnFeedElementClickListener {
    /** The feed the recommended-video screen opens with (taken once by that screen). */
    public static BusinessFeedData sBusinessFeedData;

    private final QzoneDetailActivity mActivity;
    /**
     * Set by setFeedData. The like button passes it unchanged, so a like before it is set sends
     * null.
     */
    private BusinessFeedData mFeedData;
    private boolean mIsFromLocalCity;
    private int mLocalCityFeedIndex;

    public OnDetailFeedElementClickListener(QzoneDetailActivity activity) {
        this.mActivity = activity;
    }

    public void setFeedData(BusinessFeedData feedData) {
        this.mFeedData = feedData;
    }

    public void setLocalCityInfo(boolean isFromLocalCity, int localCityFeedIndex) {
        this.mIsFromLocalCity = isFromLocalCity;
        this.mLocalCityFeedIndex = localCityFeedIndex;
    }

    @Override
    public void onClick(View view, FeedElement element, int position, Object data) {
        // Switching on a null enum would throw, so a null element is dropped first.
        if (element == null) {
            return;
        }
        switch (element) {
            case USER_AVATAR:
            case USER_NICKNAME:
            case FRIEND_NICKNAME:
            case FEED_OWNER_NICKNAME:
            case PRAISE_AVATAR: {
                long uin = uinOf(data);
                // Data that is neither a Long nor a User yields 0, and a uin of 0 or less opens
                // nothing.
                if (uin > 0) {
                    QZoneJumpExternalManager.JumpMainpage(mActivity, uin, mActivity.getCurSkinId());
                }
                break;
            }
            case PRAISE_BUTTON:
                mActivity.onLikeClick(view, mFeedData, 1);
                break;
            case COMMENT_BUTTON:
                mActivity.onCommentButtonClick();
                break;
            case SHARE:
            case FORWARD_BUTTON:
                mActivity.onShareClicked(view);
                break;
            case COMMENT_ITEM:
            case REPLY_ITEM:
                if (data instanceof ClickedComment) {
                    ClickedComment clicked = (ClickedComment) data;
                    // The last argument is 0 for a comment and 1 for a reply, chosen by whether
                    // the click carried a reply.
                    mActivity.onReply(view, clicked.getComment(), clicked.getReply(), clicked.getPosition(),
                            clicked.getReply() == null ? 0 : 1);
                }
                break;
            case URL:
                if (data instanceof String) {
                    // Passes the link string to the scheme manager with the activity as context.
                    QZoneSchemeManager.handleScheme((String) data, mActivity, null);
                }
                break;
            case REFER:
                if (data instanceof CellReferInfo) {
                    mActivity.jumpToRefer((CellReferInfo) data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(FeedElement element, Object data, View view, CellTextView.OnTextOperater textOperater) {
        // Returning false leaves long clicks whose data is not a comment to the view's own
        // handling.
        if (!(data instanceof ClickedComment)) {
            return false;
        }
        ClickedComment clicked = (ClickedComment) data;
        if (element == FeedElement.COMMENT_LONG_CLICK) {
            mActivity.onCommentLongClick(clicked.getComment(), textOperater);
            return true;
        }
        if (element == FeedElement.REPLY_LONG_CLICK) {
            mActivity.onReplyLongClick(clicked.getComment(), clicked.getReply(), textOperater);
            return true;
        }
        // Other elements are not consumed, even when they carry comment data.
        return false;
    }

    /**
     * Accepts a boxed Long or a User's uin; anything else, null included, gives 0.
     */
    private static long uinOf(Object data) {
        if (data instanceof Long) {
            return (Long) data;
        }
        if (data instanceof User) {
            return ((User) data).uin;
        }
        return 0;
    }
}
