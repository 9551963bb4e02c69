/*
 * Builds the comment panel from the intent that QZoneFeedUtil.getFeedActionPanel returns, then
 * finds its text field and send button by their position in the view tree. Blank input must keep
 * the panel open and show a prompt toast. Real input must finish the panel with RESULT_OK. The
 * start values must come back unchanged in the result intent: the Integer extra 3 and the cache
 * key "feed_k1".
 */
package com.syteria.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syteria.feed.utils.QZoneFeedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The comment panel a feed card opens gives the typed words back to the list screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionPanelActivityTest {

    @Test
    public void typedWordsGoBackWithTheExtrasAndEmptyWordsAreRefused() {
        // "评论" becomes the input hint. Integer.valueOf(3) and "feed_k1" are the values the result
        // intent must carry back under KEY_EXTRA and KEY_CACHE.
        Intent start = QZoneFeedUtil.getFeedActionPanel(RuntimeEnvironment.getApplication(), "评论", null, null, null,
                FeedActionPanelActivity.DISABLE_PICCOMMENT, FeedActionPanelActivity.HIDE_FONT_ICON, FeedActionPanelActivity.HIDE_PRIVATE_ICON, Integer.valueOf(3), null,
                20121207, null, null, false, true, 1, "feed_k1");
        FeedActionPanelActivity panel = Robolectric.buildActivity(FeedActionPanelActivity.class, start).setup().get();
        // Expects a row as the first child of the content view, with the field at index 0 and the
        // button at index 1. Reordering the panel's layout breaks these casts.
        LinearLayout row = (LinearLayout) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = (EditText) row.getChildAt(0);
        Button send = (Button) row.getChildAt(1);
        assertEquals("评论", input.getHint().toString());

        // Whitespace-only text counts as empty, so the panel refuses it rather than returning it.
        input.setText("  ");
        send.performClick();
        assertFalse(panel.isFinishing());
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        input.setText("好看");
        send.performClick();
        assertTrue(panel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        Intent result = shadowOf(panel).getResultIntent();
        assertEquals("好看", result.getStringExtra(FeedActionPanelActivity.KEY_CONTENT));
        // The serializable extra comes back as a boxed Integer, so it equals the autoboxed 3.
        assertEquals(3, result.getSerializableExtra(FeedActionPanelActivity.KEY_EXTRA));
        assertEquals("feed_k1", result.getStringExtra(FeedActionPanelActivity.KEY_CACHE));
    }
}
