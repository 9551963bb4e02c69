/*
 * Tests the message-roam hint screen, whose action reads a page URL stored under vipRoamChatCell
 * in the IndividuationUrlHelper.PREFS preferences. With a URL set, the action opens
 * QQBrowserActivity on it with ADTAG=msgRoam appended, records the hint as shown for the current
 * uin, and finishes. With an empty URL the action does nothing, and the close button finishes the
 * screen.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.vas.IndividuationUrlHelper;
import com.tencent.tim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageRoamHintActivityTest {
    /**
     * commit writes synchronously, so the URL is in place before the activity under test is built.
     */
    private static void setUrl(String url) {
        BaseApplicationImpl.getContext().getSharedPreferences(IndividuationUrlHelper.PREFS, Context.MODE_PRIVATE)
                .edit().putString("vipRoamChatCell", url).commit();
    }

    @Test
    public void openingRoamSettingsTagsThePageAndRemembersTheHint() {
        setUrl("https://vip.example/roam?from=tim");
        MessageRoamHintActivity activity = Robolectric.buildActivity(MessageRoamHintActivity.class).setup().get();
        String uin = activity.getAppInterface().getCurrentAccountUin();
        activity.findViewById(R.bool.app_7f090893).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The URL already has a query, so the tag is joined with &.
        assertEquals("https://vip.example/roam?from=tim&ADTAG=msgRoam", page.getStringExtra("url"));
        // The shown flag is keyed by the uin appended to the key name, so each account keeps its
        // own flag.
        assertEquals(1, activity.getSharedPreferences("vip_message_roam_banner_file", 0)
                .getInt("message_roam_conversation_is_first_show" + uin, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPageTheHintStaysAndCloseFinishes() {
        setUrl("");
        MessageRoamHintActivity activity = Robolectric.buildActivity(MessageRoamHintActivity.class).setup().get();
        activity.findViewById(R.bool.app_7f090893).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.bool.app_7f090239).performClick();
        assertTrue(activity.isFinishing());
    }
}
