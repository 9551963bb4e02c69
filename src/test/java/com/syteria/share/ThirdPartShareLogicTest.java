/*
 * Checks ThirdPartShareLogic from a share intent through to the result broadcast. A share intent
 * carrying KEY_FROM_THIRD_PART_SHARE is recognised, and initShareThirdData then opens
 * QZonePublishMoodActivity with the title and URL as its text. setParams must come before
 * initShareThirdData, because the text and the sharing app's package are taken from the intent it
 * was given. After the result callback, doBack sends exactly one ACTION_SHARE_RESULT broadcast to
 * that package.
 */
package com.syteria.share;

import android.app.Activity;
import android.content.Intent;

import com.syteria.publish.ui.activity.QZonePublishMoodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartShareLogicTest {

    @Test
    public void aShareOpensTheMoodScreenWithItsWordsAndTheAppHearsTheOutcomeOnce() {
        Intent start = new Intent().putExtra(ThirdPartShareLogic.KEY_FROM_THIRD_PART_SHARE, true)
                .putExtra("share_title", "好文").putExtra("share_url", "https://news.test/1")
                .putExtra("share_app_package", "com.test.news");
        assertTrue(ThirdPartShareLogic.isFromThirdPartShare(start));
        // Without the flag an intent is not a third-party share.
        assertFalse(ThirdPartShareLogic.isFromThirdPartShare(new Intent()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartShareLogic logic = new ThirdPartShareLogic();
        logic.setParams(start);

        logic.initShareThirdData(activity);
        Intent mood = shadowOf(activity).getNextStartedActivity();
        assertEquals(QZonePublishMoodActivity.class.getName(), mood.getComponent().getClassName());
        // The text is the title, a newline, then the URL.
        assertEquals("好文\nhttps://news.test/1", mood.getStringExtra("text"));

        // The outcome is reported through the callback, and doBack then sends it; the one
        // broadcast shows it is sent once.
        logic.mShareResultCallBack.onShareResult(true, 0, null);
        logic.doBack();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(ThirdPartShareLogic.ACTION_SHARE_RESULT, sent.get(0).getAction());
        // The broadcast is limited to the package given in share_app_package.
        assertEquals("com.test.news", sent.get(0).getPackage());
        assertTrue(sent.get(0).getBooleanExtra("succeed", false));
    }
}
