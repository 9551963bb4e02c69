/*
 * Drives the detail-page blocks built by the feed component's UI interface, without any screen
 * around them. One test covers the blog title, the rich-content adapter, the operation bar and the
 * small widget blocks. The other fills the comment adapter with one comment and its reply. Each
 * adapter is bound to data and asked for views. Taps are fired on those views and must reach the
 * shared listener, which records every clicked element in order. Every test initialises the feed
 * environment before it reaches the proxy's UI interface.
 */
package com.syteria.module.feedcomponent.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syteria.module.feedcomponent.ui.FeedViewTest;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.TextInfo;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.AbsBlogDetailTitle;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailExtraAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailWidgetAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailRichContentAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailCommentAdapter;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.widget.copyabletextview.FloatMenuRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedDetailBlocksTest {
    /**
     * Collects clicked elements in order; each test method runs on a fresh instance, so the list
     * starts empty for every test.
     */
    final ArrayList<FeedElement> clicks = new ArrayList<FeedElement>();

    /**
     * Records every tap and never handles a long press, returning false for it.
     */
    final OnFeedElementClickListener listener = new OnFeedElementClickListener() {
        public void onClick(View view, FeedElement element, int pos, Object data) {
            clicks.add(element);
        }

        public boolean onLongClick(FeedElement element, Object data, View view, CellTextView.OnTextOperater operater) {
            return false;
        }
    };

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * or null when none does; matching is exact, so "赞" does not match "已赞".
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailPageShowsTitleWordsAndOperationBar() {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before the proxy is used, otherwise there is no UI interface to return.
        FeedInitialize.initFeedEnv(app, app);
        IFeedComponentUI ui = FeedComponentProxy.g.getUiInterface();
        BusinessFeedData feed = FeedViewTest.feed();
        // Both flags are turned on so the operation bar shows its praise and comment buttons.
        feed.getLocalInfo().canLike = true;
        feed.getLocalInfo().canComment = true;
        FrameLayout parent = new FrameLayout(app);

        // The blog title shows only when there is one.
        AbsBlogDetailTitle title = ui.createBlogDetailTitle(app);
        title.setTitle("周末游记");
        assertEquals(View.VISIBLE, title.getChildAt(0).findViewById(
                com.syteria.adapter.feedcomponent.FeedResources.getViewId(2290)).getVisibility());

        // The rich content: the feed's words as a text row.
        AbsFeedDetailRichContentAdapter rich = ui.createFeedDetailRichContentAdapter(app, 10001L, listener);
        rich.setRichContent(feed);
        // The shared test feed holds only words, so the rich content is a single text row.
        assertEquals(1, rich.getCount());
        assertTrue(rich.getItem(0) instanceof TextInfo);
        assertEquals("今天天气不错", ((TextInfo) rich.getItem(0)).text);
        assertTrue(rich.getView(0, null, parent) != null);

        // The extra blocks of a friend's feed: the operation bar, then the praise list.
        AbsDetailExtraAdapter extra = ui.createDetailExtraAtapter(app, 5, 10001L, listener);
        extra.setData(feed);
        // Two blocks: position 0 is the operation bar, and the praise list follows it.
        assertEquals(2, extra.getCount());
        View bar = extra.getView(0, null, parent);
        TextView praise = findText(bar, "赞");
        assertTrue(praise != null && praise.getVisibility() == View.VISIBLE);
        praise.performClick();
        // The praise tap is the first click in this test, so it sits at index 0.
        assertEquals(FeedElement.PRAISE_BUTTON, clicks.get(0));

        // Once praised, the button says so.
        feed.getLikeInfo().isLiked = true;
        // Passing the old bar as the convertView makes the adapter rebind that same view, so the
        // label must update in place.
        bar = extra.getView(0, bar, parent);
        assertTrue(findText(bar, "已赞") != null);

        // The small blocks: "enter the owner's space" takes a tap; the comment tip shows only without comments.
        AbsDetailWidgetAdapter enter = ui.createDetailWidgetAdapter(app, 0);
        enter.setOnDetailFeedElementClickListener(listener);
        enter.setWidgetData(feed.getUser());
        assertEquals(1, enter.getCount());
        enter.getView(0, null, parent).performClick();
        // Clicks pile up in the list, so only the newest entry is checked.
        assertEquals(FeedElement.DETAIL_WIDGET_ENTER_HOST_SPACE_CLICK, clicks.get(clicks.size() - 1));
        AbsDetailWidgetAdapter tips = ui.createDetailWidgetAdapter(app, 2);
        tips.setWidgetData(false);
        // The count follows the boolean passed to setWidgetData: false gives no block and true
        // gives one.
        assertEquals(0, tips.getCount());
        tips.setWidgetData(true);
        assertEquals(1, tips.getCount());
    }

    @Test
    public void detailCommentListShowsCommentsWithRepliesAndTakesTaps() {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        IFeedComponentUI ui = FeedComponentProxy.g.getUiInterface();
        AbsFeedDetailCommentAdapter comments = ui.createFeedDetailCommentAdapter(app, new FloatMenuRelativeLayout(app), listener);
        Comment comment = new Comment();
        comment.user = new User();
        comment.user.uin = 10002L;
        comment.user.nickName = "小红";
        comment.comment = "好";
        Reply reply = new Reply();
        reply.user = new User();
        reply.user.uin = 10001L;
        reply.user.nickName = "小明";
        // The reply answers the commenter, so its row names both users.
        reply.targetUser = comment.user;
        reply.content = "谢谢";
        comment.replies = new ArrayList<Reply>();
        comment.replies.add(reply);
        ArrayList<Comment> list = new ArrayList<Comment>();
        list.add(comment);
        comments.setData(list);
        assertEquals(1, comments.getCount());
        ViewGroup row = (ViewGroup) comments.getView(0, null, new FrameLayout(app));
        // The row holds the comment text view first, then one view for the reply.
        assertEquals(2, row.getChildCount());

        CellTextView commentText = (CellTextView) row.getChildAt(0);
        // Clicks on cells are fired directly on the CellTextView, so no touch coordinates are
        // needed; a user-name cell reports a nickname click and a plain text cell reports the item
        // it belongs to.
        commentText.performCellClick(new UserNameCell(10002L, "小红"));
        commentText.performCellClick(new TextCell(0, "好"));
        ((CellTextView) row.getChildAt(1)).performCellClick(new TextCell(0, "谢谢"));
        // The list's toString prints the elements by name in click order.
        assertEquals("[FRIEND_NICKNAME, COMMENT_ITEM, REPLY_ITEM]", clicks.toString());

        comments.setIsReplyVisible(false);
        // With replies hidden, the same reused row is rebound with only the comment child left.
        assertEquals(1, ((ViewGroup) comments.getView(0, row, new FrameLayout(app))).getChildCount());
    }
}
