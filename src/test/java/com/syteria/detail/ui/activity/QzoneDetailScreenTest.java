/*
 * Walks from the friends' feed to the detail page under Robolectric, with native graphics so views
 * really measure. openDetail signs in, publishes one mood feed to the fake FeedServer and waits
 * for the list to show a feed row. It then clicks that row through the presenter and builds
 * QzoneDetailActivity from the intent started for a result. The tests wait for the detail extras
 * adapter to fill before measuring the feed card or finding the operation bar's buttons by their
 * text. They also pass a comment back through FeedActionPanelActivity and reopen the VIP screen
 * after a cancelled result.
 */
package com.syteria.detail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.R;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A card of the friends' feed opens the detail page, which shows the feed's detail blocks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QzoneDetailScreenTest {

    /**
     * Writes the struct with UTF-8 strings, the same way as the detail service test, so the fake
     * server can decode each cell.
     */
    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** A friend's mood with words, as the server holds it. */
    public static single_feed mood(String key, long owner, String words) {
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = "ugc_" + key;
        comm.curlikekey = "like_" + key;
        comm.appid = 311;
        // The time is in seconds, one minute before now.
        comm.time = System.currentTimeMillis() / 1000 - 60;
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = owner;
        user.user.nickname = "小红";
        cell_id id = new cell_id();
        id.cellid = "cell_" + key;
        cell_summary summary = new cell_summary();
        summary.summary = words;
        single_feed feed = new single_feed();
        feed.feedskey = key;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        // Cells are keyed 0 comm, 1 user, 2 id and 4 summary; the owner's nickname and the words
        // come from cells 1 and 4.
        feed.singlefeed.put(0, encode(comm));
        feed.singlefeed.put(1, encode(user));
        feed.singlefeed.put(2, encode(id));
        feed.singlefeed.put(4, encode(summary));
        return feed;
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 150 rounds of 20 ms, idling the main looper each time, then asserts the
        // condition so a timeout fails the test.
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    public static TextView findText(View view, String text) {
        // Depth-first search returning the first TextView whose characters equal text exactly; it
        // returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** Opens the friends' feed with {@code feed}, taps its card and opens the detail page it asks for. */
    public static QzoneDetailActivity openDetail(single_feed feed) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        FeedServer.publish(feed);
        QZoneFriendFeedActivity list = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.id_7f080013);
        // Waits until the list has more rows than its headers and footers, meaning at least one
        // feed row has loaded.
        await(() -> rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The first feed row sits right after the header views in adapter positions.
        int position = rows.getHeaderViewsCount();
        list.getBaseFeedPresenter().itemClick((BusinessFeedData) rows.getAdapter().getItem(position), 0, true);
        // The card opens the detail page with startActivityForResult, so its intent is read from
        // the for-result record.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(QzoneDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail activity from that intent gives it the same extras the card passed.
        return Robolectric.buildActivity(QzoneDetailActivity.class, detail).setup().get();
    }

    @Test
    public void aCardOpensTheDetailPageWithTheFeedsWordsAndOperationBar() throws Exception {
        QzoneDetailActivity detail = openDetail(mood("d1", 20002L, "今天去爬山"));
        await(() -> detail.getVm().getDetailExtraAdapter().getCount() > 0);
        // The feed's card at the top: the owner's title and the words.
        FeedView card = (FeedView) detail.getVm().getFeedView();
        // Measures at an exact width of 1080 and an unbounded height. A positive measured height
        // for the title and the content shows both have text to lay out.
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(card.getFeedTitle().getTitleView().getMeasuredHeight() > 0);
        assertTrue(card.getFeedContent().getContentView().getMeasuredHeight() > 0);
        // Below it the operation bar, then the praise list.
        assertEquals(2, detail.getVm().getDetailExtraAdapter().getCount());
        FrameLayout parent = new FrameLayout(detail);
        // Inflates the bar against a throwaway parent so its children can be searched for the
        // button texts.
        View bar = detail.getVm().getDetailExtraAdapter().getView(0, null, parent);
        assertNotNull(findText(bar, "赞"));
    }

    /** The detail page's comment button opens the comment panel; the words with an emoticon reach the server. */
    @Test
    public void theDetailPagesCommentPanelSendsACommentWithAnEmoticon() throws Exception {
        single_feed feed = mood("d2", 20002L, "看日落");
        QzoneDetailActivity detail = openDetail(feed);
        await(() -> detail.getVm().getDetailExtraAdapter().getCount() > 0);
        View bar = detail.getVm().getDetailExtraAdapter().getView(0, null, new FrameLayout(detail));
        findText(bar, "评论").performClick();
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(FeedActionPanelActivity.class.getName(), asked.getComponent().getClassName());

        FeedActionPanelActivity panel = Robolectric.buildActivity(FeedActionPanelActivity.class, asked).setup().get();
        // The panel's content holds a row whose first child is the text field and whose second
        // child is the send button.
        LinearLayout row = (LinearLayout) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) row.getChildAt(0)).setText("真美[em]e100[/em]");
        ((Button) row.getChildAt(1)).performClick();
        // Robolectric does not route results between activities on its own, so the panel's result
        // code and intent are delivered to the detail page by hand.
        shadowOf(detail).receiveResult(asked, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        // Waits until the fake server has recorded the comment, which must keep the emoticon tag
        // unchanged.
        await(() -> FeedServer.comments(feed).size() == 1);
        assertEquals("真美[em]e100[/em]", FeedServer.comments(feed).get(0).content);
    }

    /** Backed out of the yellow diamond screen the detail page opened, the page stays and can open it again. */
    @Test
    public void theDetailPageOpensTheVipScreenAgainAfterTheUserBacksOutOfIt() throws Exception {
        QzoneDetailActivity detail = openDetail(mood("d3", 20002L, "吃火锅"));
        detail.startOpenVipActivity();
        Intent vip = shadowOf(detail).getNextStartedActivityForResult().intent;
        // A cancelled result with no data stands for backing out of the VIP screen.
        shadowOf(detail).receiveResult(vip, Activity.RESULT_CANCELED, null);
        detail.startOpenVipActivity();
        // A second start is recorded, so the cancelled result did not block opening the screen
        // again.
        assertNotNull(shadowOf(detail).getNextStartedActivityForResult());
    }
}
