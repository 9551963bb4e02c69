package com.syteria.detail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import com.syteria.R;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivityTest;
import com.syteria.feed.ui.activity.QZoneFriendFeedCardTest;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 21 of issue 7: a card of the friends' feed opens its detail, which shows the feed with its comments. */
@RunWith(RobolectricTestRunner.class)
public class QzoneDetailActivityTest {

    static int count(View view, String text) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString()
                : view instanceof com.syteria.proxy.feedcomponent.text.CellTextView
                ? String.valueOf(((com.syteria.proxy.feedcomponent.text.TextCellLayout) org.robolectric.util.ReflectionHelpers.getField(view, "mTextLayout")).getText()) : "";
        int found = shown.contains(text) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    @Test
    public void aCardOpensItsDetailWithItsComments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        single_feed feed = QZoneFriendFeedActivityTest.feed("d1", 20002L);
        cell_comment comments = new cell_comment();
        comments.comments = new ArrayList<s_commment>();
        for (int i = 0; i < 3; i++) {
            s_commment comment = new s_commment();
            comment.commentid = "c" + i;
            comment.content = "评论" + i;
            comment.user = new s_user();
            comment.user.uin = 20003L + i;
            comments.comments.add(comment);
        }
        comments.num = 3;
        cell_id id = new cell_id();
        id.cellid = "cell_d1";
        feed.singlefeed.put(2, QZoneFriendFeedActivityTest.encode(id));
        feed.singlefeed.put(10, QZoneFriendFeedActivityTest.encode(comments));
        FeedServer.publish(feed);

        QZoneFriendFeedActivity list = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.id_7f080013);
        QZoneFriendFeedCardTest.await(() -> QZoneFriendFeedActivityTest.rows(rows) == 1);
        int position = rows.getHeaderViewsCount();
        list.getBaseFeedPresenter().itemClick((BusinessFeedData) rows.getItemAtPosition(position), position, true);
        Intent open = shadowOf(list).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(list).getNextStartedActivityForResult().intent;
        }
        assertEquals(QzoneDetailActivity.class.getName(), open.getComponent().getClassName());

        QzoneDetailActivity detail = Robolectric.buildActivity(QzoneDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        QZoneFriendFeedCardTest.await(() -> {
            ListView detailList = ((com.syteria.widget.QZonePullToRefreshListView) detail.findViewById(0x7f0813b9)).getRefreshableView();
            detailList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            detailList.layout(0, 0, 1080, 20000);
            return count(root, "评论2") > 0;
        });
    }
}
