/*
 * Checks that opening the comment box under a feed card scrolls the list so the card's comment
 * area ends exactly at the top of the emoticon panel. It also checks that the expression info
 * survives a Parcel round trip. The first test initialises the feed environment and builds one
 * real feed card. It places that card as the only row of a list laid out at 1080x1920, then drives
 * an EditPositionBag through beforeShow and onShow. FeedList records the arguments of
 * setSelectionFromTop, which is how the bag's scroll request is observed.
 */
package com.syteria.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.module.feedcomponent.ui.FeedViewTest;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPositionBagTest {
    /** The feed list, keeping where it was asked to put a row. */
    static class FeedList extends QZonePullToRefreshListView {
        /**
         * -1 means no selection request has arrived yet; a real row index is 0 or more.
         */
        int selectedPosition = -1;
        int selectedTop;

        FeedList(Application app) {
            super(app);
        }

        @Override
        public void setSelectionFromTop(int position, int y) {
            selectedPosition = position;
            selectedTop = y;
            // The real implementation still runs, so the list scrolls as it would in the app.
            super.setSelectionFromTop(position, y);
        }
    }

    @Test
    public void commentBoxOpensRightUnderTheFeedsComments() {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        IFeedComponentUI ui = FeedComponentProxy.g.getUiInterface();
        final AbsFeedView card = ui.generateFeedView(app, null, false, true);
        ui.setFeedViewData(app, card, FeedViewTest.feed(), false);
        FeedList list = new FeedList(app);
        // Every row is the same card, so the first data row is the card whose comment bottom the
        // bag aligns.
        list.setAdapter(new BaseAdapter() {
            public int getCount() {
                return 1;
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                return card;
            }
        });
        // An exact measure and layout give the list and the card a real size and position before
        // the bag reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Writing a comment on the feed: the emoticon panel shows with its top at 1500.
        EditPositionBag bag = EditPositionBag.getBag(7);
        bag.type = EditPositionBag.TYPE_FRIEND_FEED;
        bag.listView = list;
        bag.qListView = list;
        // Data rows come after any header views, so the first data row's index equals the header
        // count.
        int position = list.getHeaderViewsCount();
        bag.beforeShow(position, card, EditPositionBag.BASELINE_CURRENT_BOTTOM);
        bag.onShow(1500);
        // Idling the main looper runs anything onShow posted, so the selection is recorded before
        // the asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        int commentBottom = ui.getCellCommentViewBottom(card);
        assertTrue(commentBottom > 0);
        assertEquals(position, list.selectedPosition);
        // Worked example: if the comment area ends 300 px below the card's top, the row is placed
        // at 1500 - 300 = 1200, putting that bottom at y 1500 where the panel starts.
        assertEquals(1500 - commentBottom, list.selectedTop);
        // The bag was taken by key 7, and releasing it by its key keeps it from carrying over into
        // another test.
        EditPositionBag.removeBag(bag.getKey());
    }

    @Test
    public void rapidCommentExpressionCrossesAParcelWhole() {
        RapidCommentExpressionInfo info = new RapidCommentExpressionInfo();
        info.rcTabId = 3;
        info.rcExpressionId = 42;
        info.rcExpressionUrl = "http://127.0.0.1/e.gif";
        info.rcCommitPicSize = 1024;
        info.isInit = true;
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Reading starts where the parcel's position is, so it is rewound to 0 after writing.
        parcel.setDataPosition(0);
        RapidCommentExpressionInfo copy = RapidCommentExpressionInfo.CREATOR.createFromParcel(parcel);
        // Recycled only after createFromParcel has read every field into the copy.
        parcel.recycle();
        assertEquals(42, copy.rcExpressionId);
        assertEquals("http://127.0.0.1/e.gif", copy.rcExpressionUrl);
        assertEquals(1024, copy.rcCommitPicSize);
        assertTrue(copy.isInit);
    }
}
