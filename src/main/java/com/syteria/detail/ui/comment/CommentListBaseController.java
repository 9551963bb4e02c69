/*
 * A comment overlay built in code: a header with a title and a close button, a pull-to-refresh
 * list, and a write bar. setData stores the feed's keys; showCommentView shows the overlay and
 * calls doRefresh. Answers arrive on a main-looper handler, and onServiceResult rebuilds the rows
 * from its own detail service's feed. Writing goes through the comment panel started for a result,
 * so the host activity must forward onActivityResult here. A send first shows a fake row, then the
 * server's answer triggers a refresh or removes that row. onDestroy drops any answers still
 * pending.
 */
package com.syteria.detail.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.util.NickUtil;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.RapidCommentExpressionInfo;

import cooperation.qzone.model.MapParcelable;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * The comment list laid over a video or a picture: it shows the comments of one feed (asked for
 * through the detail service, a page at a time), writes a comment or an answer to one through the
 * comment panel, and closes. The {@code do*} steps show a change on the list; the controller made
 * for a viewer sends it (the video viewers' through the write service, the picture viewer's
 * through its own sender).
 */
public class CommentListBaseController {
    public static final int TYPE_VIDEO = 2;
    /**
     * The panel is started with this code, and onActivityResult ignores every other code.
     */
    static final int REQUEST_COMMENT = 20170601;

    /** Hears that the list was closed. */
    public interface OnCommentViewDismissListener {
        void onCommentViewDismiss();
    }

    protected final Activity activity;
    /**
     * Bound to the main looper, so results always update views on the UI thread, whichever thread
     * posts them.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onServiceResult(QZoneResult.unpack(msg));
        }
    };
    protected long uin;
    protected int appid;
    protected String cellid;
    protected String subid;
    protected String ugcKey;
    protected String feedKey;
    protected Map<Integer, String> busiParam;

    /**
     * Each controller has its own instance rather than the shared one, so its shown feed and
     * paging state belong to this list alone.
     */
    private final QZoneDetailService detailService = new QZoneDetailService();
    private final LinearLayout commentView;
    private final TextView titleView;
    private final QZonePullToRefreshListView listView;
    /**
     * The adapter's data. Every change to it is followed by notifyDataSetChanged.
     */
    private final ArrayList<Comment> comments = new ArrayList<Comment>();
    private final CommentAdapter adapter = new CommentAdapter();
    private OnCommentViewDismissListener dismissListener;
    private int commentNum;
    /**
     * The comment the open panel answers, or null for a new comment. openPanel sets it and
     * onActivityResult clears it.
     */
    private Comment replyTo;

    /** The list for a video viewer ({@link #TYPE_VIDEO}): it sends through the write service. */
    public static CommentListBaseController create(Activity activity, int type) {
        return new CommentListBaseController(activity) {
            @Override
            protected void doCommentFeed(QZoneWriteOperationService.CommentParams params) {
                // super runs first, so the fake row with params.fakeUnikey is on the list before
                // the send goes out.
                super.doCommentFeed(params);
                QZoneWriteOperationService.getInstance().commentFeed(handler, params);
            }

            @Override
            protected void doDeleteComment(Handler handler, BusinessFeedData feed, Comment comment) {
                // The row comes off the list first, then the delete is sent with the same handler.
                super.doDeleteComment(handler, feed, comment);
                QZoneWriteOperationService.getInstance().deleteComment(handler, feed, comment);
            }
        };
    }

    protected CommentListBaseController(Activity activity) {
        this.activity = activity;
        commentView = new LinearLayout(activity);
        commentView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        titleView = new TextView(activity);
        // Width 0 with weight 1, so the title takes whatever room the close button leaves.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissCommentView();
            }
        });
        header.addView(close);
        commentView.addView(header);
        listView = new QZonePullToRefreshListView(activity);
        listView.getRefreshableView().setAdapter(adapter);
        // Height 0 with weight 1, so the list fills the space between the header and the write
        // bar.
        commentView.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView write = new TextView(activity);
        write.setText("写评论...");
        write.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPanel(null);
            }
        });
        commentView.addView(write);
    }

    public View getCommentView() {
        return commentView;
    }

    public QZonePullToRefreshListView getMainContentListView() {
        return listView;
    }

    protected QZoneDetailService getDetailService() {
        return detailService;
    }

    public void setOnCommentViewDismissListener(OnCommentViewDismissListener listener) {
        this.dismissListener = listener;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /** The feed whose comments the list shows (cell_id, uin, sub_id, appid, ugc_key, feed_id, business_params, comment_num). */
    public void setData(Bundle bundle) {
        // Keys missing from the bundle leave null or 0. Nothing is requested until doRefresh runs.
        cellid = bundle.getString("cell_id");
        uin = bundle.getLong("uin");
        subid = bundle.getString("sub_id");
        appid = bundle.getInt("appid");
        ugcKey = bundle.getString("ugc_key");
        feedKey = bundle.getString("feed_id");
        MapParcelable params = bundle.getParcelable("business_params");
        busiParam = params == null ? null : params.getMap();
        commentNum = bundle.getInt("comment_num");
        // The previous feed's rows are cleared at once, so they do not linger until the new answer
        // arrives.
        comments.clear();
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    public void showCommentView() {
        setVisible(true);
        // Every show asks again for the first page.
        doRefresh();
    }

    public void setVisible(boolean visible) {
        commentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isCommentViewVisible() {
        return commentView.getVisibility() == View.VISIBLE;
    }

    public void dismissCommentView() {
        // The view is hidden before the listener is told.
        setVisible(false);
        if (dismissListener != null) {
            dismissListener.onCommentViewDismiss();
        }
    }

    /** The view holding the list is gone: answers still on their way are dropped. */
    public void onDestroy() {
        // Removes every pending message, so no late answer rebuilds the list. The listener is
        // dropped so a later dismiss tells no one.
        handler.removeCallbacksAndMessages(null);
        dismissListener = null;
    }

    public void doRefresh() {
        detailService.getFeedDetailData(uin, appid, cellid, subid, busiParam, handler);
    }

    public void doGetMore() {
        // Only asks when the last answer reported more and no page is already in flight. With
        // hasMore 0, the call does nothing.
        if (detailService.hasMore > 0 && !detailService.isLoadingMoreComment) {
            detailService.getMoreComment(uin, appid, cellid, subid, detailService.attachInfo, 29, busiParam, 1048578, false, true, handler);
        }
    }

    private void openPanel(Comment target) {
        replyTo = target;
        // A reply shows the target's nickname. No target, or a target without a user, gets the
        // generic hint.
        String hint = target == null || target.user == null ? "说点什么吧" : "回复" + target.user.nickName;
        Intent intent = QZoneFeedUtil.getFeedActionPanel(activity, hint, feedKey, target == null ? null : target.commentid, null,
                FeedActionPanelActivity.DISABLE_PICCOMMENT, FeedActionPanelActivity.HIDE_FONT_ICON, null, null, REQUEST_COMMENT, null, null,
                false, false, 0);
        activity.startActivityForResult(intent, REQUEST_COMMENT);
    }

    /** The words written in the comment panel become a comment (an answer names whom it answers). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled panel, and a missing intent are ignored.
        if (requestCode != REQUEST_COMMENT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String content = data.getStringExtra(FeedActionPanelActivity.KEY_CONTENT);
        // Text that is only whitespace sends nothing.
        if (content == null || content.trim().length() == 0) {
            return;
        }
        QZoneWriteOperationService.CommentParams params = new QZoneWriteOperationService.CommentParams();
        params.ugckey = ugcKey;
        params.feedkey = feedKey;
        params.appid = appid;
        params.ownuin = uin;
        params.srcId = cellid;
        params.busi_param = busiParam;
        // A fresh random key that ties the fake row to this send.
        params.fakeUnikey = UUID.randomUUID().toString();
        User target = replyTo == null ? null : replyTo.user;
        // A reply starts with an at-mention of the answered user, then a space, then the text.
        params.content = target == null ? content : NickUtil.buildAtString(target.uin, target.nickName) + " " + content;
        // Cleared before sending, so the next comment starts with no target.
        replyTo = null;
        doCommentFeed(params);
    }

    /** Shows the comment at the list's end while it is sent. */
    protected void doCommentFeed(QZoneWriteOperationService.CommentParams params) {
        Comment comment = new Comment();
        comment.comment = params.content;
        comment.isFake = true;
        comment.uniKey = params.fakeUnikey;
        comments.add(comment);
        // The count rises at once with the fake row. For example, 5 becomes 6, and the title shows
        // 6.
        commentNum++;
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    protected void doRapidCommentFeed(QZoneWriteOperationService.CommentParams params, RapidCommentExpressionInfo expressionInfo) {
        doCommentFeed(params);
    }

    protected void doReplyFeed(Handler mHandler, String mUin, String mAppid, String mCellid, String mSubid, int mCurrentPickedCommentPos,
            long currentMapKey, long currentFeedTime, User currentUser, String content, String richBuffer, String commentUgcKey,
            String commentBusiParam, int priv, Map<Integer, String> map, String commentFakeUgcKey, boolean isBackDoor, int from,
            int clickScene, Map<String, String> localPhotos) {
        // The row gets no uniKey and the count does not change, so dropFakeComment never removes
        // it; the next refresh rebuilds the list without it.
        Comment comment = new Comment();
        comment.comment = content;
        comment.isFake = true;
        comments.add(comment);
        adapter.notifyDataSetChanged();
    }

    /** Takes the comment off the list while its delete is sent. */
    protected void doDeleteComment(Handler mHandler, BusinessFeedData feed, Comment comment) {
        // Removal uses equals. A comment not on the list changes nothing.
        if (comments.remove(comment)) {
            // Never goes below 0, even when the count from setData was already 0.
            commentNum = Math.max(0, commentNum - 1);
            adapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    protected void doDeleteReply(Handler mHandler, BusinessFeedData feed, Reply reply, Comment comment, int position) {
        // Only redraws the list; the comments and the count stay as they are.
        adapter.notifyDataSetChanged();
    }

    /** A page of comments shows; a comment sent comes back with its id. */
    protected void onServiceResult(QZoneResult result) {
        if (result == null || !result.getSucceed()) {
            // A failed comment send takes its fake row back off the list. Other failures leave the
            // list as it is.
            if (result != null && result.what == QZoneWriteOperationService.WHAT_COMMENT_FEED) {
                dropFakeComment();
            }
            return;
        }
        if (result.what == QZoneDetailService.WHAT_GET_DETAIL || result.what == QZoneDetailService.WHAT_GET_MORE_COMMENT
                || result.what == QZoneWriteOperationService.WHAT_COMMENT_FEED) {
            BusinessFeedData feed = detailService.getCurrentDetailData();
            if (result.what == QZoneWriteOperationService.WHAT_COMMENT_FEED) {
                // A successful send refetches the first page, so the server's comment replaces the
                // fake row.
                doRefresh();
                return;
            }
            if (feed != null) {
                // Rebuilt from the service's feed, which already holds every merged page, so
                // clearing before adding avoids duplicates.
                comments.clear();
                if (feed.getCommentInfo().commments != null) {
                    comments.addAll(feed.getCommentInfo().commments);
                }
                // Takes the server's total, which can exceed the number of rows loaded.
                commentNum = feed.getCommentInfo().commentNum;
                adapter.notifyDataSetChanged();
                updateTitle();
                report_dc00321(0, commentNum);
            }
        }
    }

    /** The list was shown with its comment count (a report of the viewer that shows it). */
    protected void report_dc00321(int currentClickedPos, int commentsNum) {
    }

    private void dropFakeComment() {
        // Removes the first fake row with a key, in list order, and stops there.
        for (int i = 0; i < comments.size(); i++) {
            Comment c = comments.get(i);
            if (c.isFake && c.uniKey != null) {
                comments.remove(i);
                commentNum = Math.max(0, commentNum - 1);
                adapter.notifyDataSetChanged();
                updateTitle();
                return;
            }
        }
    }

    private void updateTitle() {
        // For example, 12 gives "12条评论".
        titleView.setText(commentNum + "条评论");
    }

    /**
     * Each row is one TextView showing the nickname and the comment text.
     */
    private class CommentAdapter extends BaseAdapter {
        public int getCount() {
            return comments.size();
        }

        public Object getItem(int position) {
            return comments.get(position);
        }

        public long getItemId(int position) {
            // Ids are positions, so they change whenever rows shift.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is a TextView.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            final Comment comment = comments.get(position);
            // The nickname is followed by a full-width colon. With no user or no nickname, the row
            // shows only the comment text.
            String name = comment.user == null || comment.user.nickName == null ? "" : comment.user.nickName + "：";
            view.setText(name + (comment.comment == null ? "" : comment.comment));
            // Tapping a row opens the panel to answer that comment.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openPanel(comment);
                }
            });
            return view;
        }
    }
}
