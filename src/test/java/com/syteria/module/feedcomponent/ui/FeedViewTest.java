/*
 * Checks the feed card and its picture areas under Robolectric. Feeds are built the way the server
 * would encode them: each cell struct is serialized to bytes and packed into a single_feed map.
 * That feed is then serialized again and decoded through the feed environment into
 * BusinessFeedData. The card comes either from the UI proxy or from the friend feed screen's list;
 * it is laid out at a fixed width and inspected part by part, while a listener records taps into
 * two shared lists. The picture tests write PNG files to the cache and poll the main looper until
 * the placeholders are replaced. Each test calls FeedInitialize.initFeedEnv before it builds any
 * view.
 */
package com.syteria.module.feedcomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.R;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedViewTest {
    /**
     * Records each element the listener is told about, in tap order; clickData holds the matching
     * data at the same index. JUnit builds a new instance for each test, so both lists start
     * empty.
     */
    final ArrayList<FeedElement> clicks = new ArrayList<FeedElement>();
    final ArrayList<Object> clickData = new ArrayList<Object>();

    final OnFeedElementClickListener listener = new OnFeedElementClickListener() {
        public void onClick(View view, FeedElement element, int pos, Object data) {
            clicks.add(element);
            clickData.add(data);
        }

        // Returns false, so long presses are reported as not handled.
        public boolean onLongClick(FeedElement element, Object data, View view, CellTextView.OnTextOperater operater) {
            return false;
        }
    };

    /**
     * Writes the struct with its strings in UTF-8 and returns the bytes; it is used both for each
     * cell and for the whole feed.
     */
    static byte[] bytes(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    static s_user user(long uin, String nick) {
        s_user user = new s_user();
        user.uin = uin;
        user.nickname = nick;
        return user;
    }

    /** A friend's feed as the server sends it: owner, words and one comment. */
    public static BusinessFeedData feed() {
        // Round-trips through the wire format: the feed is encoded to bytes and decoded back as
        // single_feed before BusinessFeedData is built from it, so the test sees what a server
        // reply would give.
        return BusinessFeedData.createFrom(FeedEnv.g().decodeWup(single_feed.class, bytes(serverFeed())), 2);
    }

    static single_feed serverFeed() {
        cell_comm comm = new cell_comm();
        comm.appid = 311;
        comm.feedskey = "k1";
        // The time is in seconds, 120 s (two minutes) before now.
        comm.time = System.currentTimeMillis() / 1000 - 120;
        cell_userinfo userinfo = new cell_userinfo();
        userinfo.user = user(10001L, "小明");
        cell_summary summary = new cell_summary();
        summary.summary = "今天天气不错";
        cell_comment comment = new cell_comment();
        // The count agrees with the one comment added below.
        comment.num = 1;
        comment.comments = new ArrayList<s_commment>();
        s_commment first = new s_commment();
        first.commentid = "c1";
        first.content = "好";
        first.user = user(10002L, "小红");
        comment.comments.add(first);
        single_feed feed = new single_feed();
        // Each cell goes in as its own serialized bytes under an integer key; the outer feedskey
        // repeats the one in the comm cell.
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, bytes(comm));
        feed.singlefeed.put(1, bytes(userinfo));
        feed.singlefeed.put(4, bytes(summary));
        feed.singlefeed.put(10, bytes(comment));
        feed.feedskey = "k1";
        return feed;
    }

    /**
     * Searches depth-first in child order and returns the first FeedView found at or under view,
     * or null when there is none.
     */
    static FeedView findCard(View view) {
        if (view instanceof FeedView) {
            return (FeedView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FeedView card = findCard(((ViewGroup) view).getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    @Test
    public void theFriendsFeedShowsAServerFeedAsACard() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in as 10001, the same user who owns the published feed, with an empty ticket.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        // Clears feeds left by earlier publishes so that the list waits for exactly one.
        FeedServer.clear();
        FeedServer.publish(serverFeed());
        QZoneFriendFeedActivity screen = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.id_7f080013);
        ListAdapter adapter = list.getAdapter();
        // Header rows would count in the wrapping adapter, so it is unwrapped to count only feeds.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // The feed arrives after setup returns, so each step sleeps 20 ms and then idles the main
        // looper to deliver whatever was posted; this waits about 2 s at most.
        for (int i = 0; i < 100 && adapter.getCount() != 1; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // A null convert view makes a fresh row, and the card may sit inside it, so the row is
        // searched for it.
        FeedView card = findCard(adapter.getView(0, null, list));
        assertNotNull(card);
        assertEquals("小明", ((NickNameArea) card.mTitleView.mNickNameShell.getSubArea()).getText());
        assertEquals(View.VISIBLE, card.mContentView.getVisibility());
        assertEquals(View.VISIBLE, card.getCommentView().getVisibility());
    }

    /**
     * A down and an up at the same point, 50 ms apart, make a tap rather than a long press. The
     * main looper is idled last so that anything the up posts runs before the caller checks.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedCardShowsOwnerWordsAndCommentsAndTakesTaps() {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        // The screens reach the component by its proxy, which loads the module by class name.
        IFeedComponentUI ui = FeedComponentProxy.g.getUiInterface();
        assertNotNull(ui);
        // The last argument, 1, is the value later passed to recyleFeedView; the second card below
        // uses 2.
        AbsFeedView card = ui.obtainFeedView(app, listener, false, true, 1);
        ui.setFeedViewData(app, card, feed(), false);
        card.setOnFeedElementClickListener(listener);
        // The width is exactly 1080 and the height is unspecified, so the card picks its own
        // height from its content.
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
        // The height is at least 1 because a bitmap can't be created with zero height; drawing
        // runs the card's draw path once before the checks.
        card.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(1, card.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));

        FeedView feedView = (FeedView) card;
        FeedTitleView title = feedView.mTitleView;
        assertTrue(title.getMeasuredHeight() > 0);
        NickNameArea nick = (NickNameArea) title.mNickNameShell.getSubArea();
        assertEquals("小明", nick.getText());
        assertEquals(View.VISIBLE, feedView.mContentView.getVisibility());
        assertTrue(feedView.mContentView.getMeasuredHeight() > 0);
        assertEquals(View.VISIBLE, feedView.getCommentView().getVisibility());
        assertTrue(ui.getCellCommentViewBottom(card) > 0);

        // A tap on the nickname opens the owner.
        SubAreaShell shell = title.mNickNameShell;
        // The coordinates are relative to the title view: 4 px past the nickname shell's left
        // padding, and half the nickname's height below its top padding.
        tap(title, shell.getLeft() + shell.getPaddingLeft() + 4, shell.getTop() + shell.getPaddingTop() + nick.getHeight() / 2f);
        // If the nickname is missing, the failure message lists the clicks that were recorded.
        assertTrue(clicks.toString(), clicks.contains(FeedElement.USER_NICKNAME));

        // The screen goes: its cards let go of their feeds; another screen's card keeps its own.
        AbsFeedView other = ui.obtainFeedView(app, listener, false, true, 2);
        ui.setFeedViewData(app, other, feed(), false);
        // Releases only the cards obtained with 1; other was obtained with 2.
        ui.recyleFeedView(false, 1);
        assertNull(card.mFeedData);
        assertNotNull(other.mFeedData);
    }

    /**
     * This test and the comment-picture test below run with legacy graphics instead of the
     * class-wide native mode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aMultiPictureGridShowsItsPicturesOnceTheyLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        FeedPictureInfo[] pictures = new FeedPictureInfo[2];
        for (int i = 0; i < pictures.length; i++) {
            // The uptime and the index make each file name distinct.
            File file = new File(app.getCacheDir(), "grid-" + SystemClock.uptimeMillis() + "-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PictureItem item = new PictureItem();
            item.currentUrl = new PictureUrl();
            item.currentUrl.url = file.getPath();
            // The size given matches the 40 by 40 bitmap written above.
            item.currentUrl.width = 40;
            item.currentUrl.height = 40;
            pictures[i] = new FeedPictureInfo(item);
        }
        FeedMultiPicArea grid = new FeedMultiPicArea(false);
        grid.setPicInfos(pictures);
        // Right after the infos are set, the first cell still shows the placeholder.
        assertEquals(FeedMultiPicArea.defaultBackground, grid.mDraws.get(0));

        // The pictures are not in memory yet: each cell swaps its placeholder for the loaded picture.
        for (int i = 0; i < 100 && (grid.mDraws.get(0) == FeedMultiPicArea.defaultBackground
                || grid.mDraws.get(1) == FeedMultiPicArea.defaultBackground); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(grid.mDraws.get(0) != FeedMultiPicArea.defaultBackground);
        assertTrue(grid.mDraws.get(1) != FeedMultiPicArea.defaultBackground);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aCommentsPictureShowsOnceItLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        File file = new File(app.getCacheDir(), "comment-" + SystemClock.uptimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureItem item = new PictureItem();
        item.currentUrl = new PictureUrl();
        // Only the path is set here; unlike the grid test, no size is given.
        item.currentUrl.url = file.getPath();
        ArrayList<PictureItem> pictures = new ArrayList<PictureItem>();
        pictures.add(item);
        CommentPicArea area = CommentPicArea.obtain();
        area.setData(pictures);
        // Before the picture loads, the cell shows the default background.
        assertEquals(AreaManager.DEFAULT_BACKGROUND, area.mDraws.get(0));

        // The loader hands the picture to the main handler, which puts it in the comment's cell.
        for (int i = 0; i < 100 && area.mDraws.get(0) == AreaManager.DEFAULT_BACKGROUND; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(area.mDraws.get(0) != AreaManager.DEFAULT_BACKGROUND);
    }

    @Test
    public void theRecommendIconIsMeasuredWideAndShort() {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        RecommIconArea icon = new RecommIconArea();
        icon.setShow(true);
        // Measured with zero for both arguments, the icon still takes the sizes given by its width
        // and height constants.
        icon.measure(0, 0);
        assertEquals(RecommIconArea.RECOMM_ICON_WIDTH, icon.getWidth());
        assertEquals(RecommIconArea.RECOMM_ICON_HEIGHT, icon.getHeight());
    }
}
