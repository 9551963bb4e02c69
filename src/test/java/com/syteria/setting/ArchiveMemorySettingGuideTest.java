/*
 * Checks ArchiveMemorySettingGuide's prompt when a feed is deleted. Deleting one's own feed that
 * is old enough shows a message once through the view callback. Confirming starts the archive
 * scheme, and the same delete no longer prompts after that. GuideActivity records each message it
 * is asked to show. feed builds a video-recommend feed with a chosen owner and an age in days.
 */
package com.syteria.setting;

import android.app.Activity;
import android.content.Intent;

import com.syteria.common.account.LoginData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.proxy.feedcomponent.model.CellUserInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.util.scheme.QZoneSchemeConstans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArchiveMemorySettingGuideTest {

    /**
     * Implements the guide's view interface, so the guide's message lands in shown for the test to
     * count.
     */
    public static class GuideActivity extends Activity implements ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView {
        final List<CharSequence> shown = new ArrayList<CharSequence>();

        @Override
        public void showArchiveMemorySettingGuide(CharSequence message) {
            shown.add(message);
        }
    }

    private static BusinessFeedData feed(long owner, long ageDays) {
        VideoRecommendInfo info = new VideoRecommendInfo();
        info.mCellUserInfo = new CellUserInfo();
        info.mCellUserInfo.user = new User();
        info.mCellUserInfo.user.uin = owner;
        info.mFeedCommInfo = new CellFeedCommInfo();
        // Feed time is in seconds: now minus ageDays × 86400, so 400 days sets it 34,560,000
        // seconds back.
        info.mFeedCommInfo.time = System.currentTimeMillis() / 1000 - ageDays * 24 * 3600;
        return BusinessFeedData.createBusinessFeedData(info);
    }

    @Test
    public void deletingAnOldOwnFeedAsksOnceToArchiveInstead() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        long self = LoginData.getInstance().getUin();
        ArchiveMemorySettingGuide guide = ArchiveMemorySettingGuide.getInstance();

        // A 30-day-old own feed gets no prompt and neither does a 400-day-old feed of another
        // owner; only an own feed of 400 days makes onDeleteMemory return true.
        assertFalse(guide.onDeleteMemory(feed(self, 30), activity));
        assertFalse(guide.onDeleteMemory(feed(self + 1, 400), activity));
        assertTrue(guide.onDeleteMemory(feed(self, 400), activity));
        // Only the call that returned true produced a message.
        assertEquals(1, activity.shown.size());

        // onShow and then onConfirm; the confirm starts an activity whose data is the archive
        // scheme.
        guide.onShow();
        guide.onConfirm();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QZoneSchemeConstans.SCHEMA_ARCHIVE_MY_FEEDS, started.getDataString());
        // Once confirmed, the same old own feed no longer prompts.
        assertFalse(guide.onDeleteMemory(feed(self, 400), activity));
    }
}
