/*
 * Drives the feed search screen under Robolectric. Feeds are published to the in-process feed
 * server, and the screen is started for one owner as a home-page search. A query is then typed and
 * submitted through the editor action, and the list is polled until the asynchronous search fills
 * it. A second test builds a result row's picture container on its own and measures it directly.
 */
package com.syteria.homepage.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.homepage.ui.component.QzoneSearchResultImageContainer;

import cooperation.qzone.server.FeedServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search of a user's feeds, opened from the home page, lists that user's feeds holding the words (a title row, then the feed). */
@RunWith(RobolectricTestRunner.class)
public class QzoneSearchFeedActivityTest {

    @Test
    public void searchListsTheOwnersFeedsWithTheWords() throws Exception {
        QZoneUserHomeActivityTest.signIn();
        // Of the three feeds, only "a" both belongs to the owner and holds the query: "b" lacks
        // the words and "c" belongs to user 40004.
        FeedServer.publish(QZoneUserHomeActivityTest.feed("a", 30003L, "去旅行了"));
        FeedServer.publish(QZoneUserHomeActivityTest.feed("b", 30003L, "今天加班"));
        FeedServer.publish(QZoneUserHomeActivityTest.feed("c", 40004L, "也去旅行"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneSearchFeedActivity.class);
        intent.putExtra("key_owner_uin", 30003L);
        intent.putExtra("key_is_home_page_search", true);
        QzoneSearchFeedActivity screen = Robolectric.buildActivity(QzoneSearchFeedActivity.class, intent).setup().get();
        EditText words = screen.findViewById(R.id.edit_text);
        words.setText("旅行");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = screen.findViewById(R.id.result_list);
        // The search answers asynchronously, so this idles in small steps, at most 100 times,
        // until the first row appears, and then idles a little more so that every row is in.
        for (int i = 0; i < 100 && results.getAdapter().getCount() == 0; i++) {
            QZoneUserHomeActivityTest.idle(1);
        }
        QZoneUserHomeActivityTest.idle(5);
        // There are two rows, a title and then the feed, so the single match is at index 1.
        assertEquals(2, results.getAdapter().getCount());
        QzoneSearchFeedResultAdapter.ListItem found = (QzoneSearchFeedResultAdapter.ListItem) results.getAdapter().getItem(1);
        assertEquals("a", found.feedData.getFeedCommInfo().feedskey);
    }

    /** A result row too narrow for any picture hides its pictures; the next, wide row still shows its own. */
    @Test
    public void aNarrowRowLeavesTheNextRowsPictures() {
        List<String> pictures = Arrays.asList("http://p.example/1.jpg", "http://p.example/2.jpg");
        QzoneSearchResultImageContainer narrow = new QzoneSearchResultImageContainer(RuntimeEnvironment.getApplication());
        narrow.setImages(pictures, false, 2);
        narrow.measure(MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        narrow.layout(0, 0, 10, 200);
        assertEquals(View.GONE, narrow.getVisibility());

        QzoneSearchResultImageContainer wide = new QzoneSearchResultImageContainer(RuntimeEnvironment.getApplication());
        // The wide container is a fresh instance that was never measured narrow, so both pictures
        // are added as its children.
        wide.setImages(pictures, false, 2);
        assertEquals(2, wide.getChildCount());
    }
}
