/*
 * Checks a campaign mood end to end. The campaign is stored in MoodServer under an ID, and the
 * screen opened with that ID fetches it on the business looper and fills the editor with the
 * campaign's text and friends. Because the campaign requires a photo, sending without one shows
 * its tip and sends nothing. After photos arrive through onNewIntent, the send carries the text,
 * the busi_param from the intent and the photos.
 */
package com.syteria.publish.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_FEEDS.mobile_detail_actshuoshuo_rsp;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_OPERATION.operation_publishmood_req;

import android.content.Intent;
import android.os.Looper;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.QZoneBusinessLooper;

import cooperation.qzone.server.MoodServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A campaign's mood starts with the campaign's text and friends, and needs a photo when the campaign says so. */
@RunWith(RobolectricTestRunner.class)
public class QZonePublishOperationMoodActivityTest {

    @Test
    public void theCampaignsTextAndFriendsComeFirstAndAPhotoIsRequired() {
        mobile_detail_actshuoshuo_rsp campaign = new mobile_detail_actshuoshuo_rsp();
        campaign.act_content = "参加读书日";
        campaign.act_content_after = "一起来";
        campaign.close_fri = new ArrayList<s_user>();
        s_user friend = new s_user();
        friend.uin = 5;
        friend.nickname = "小明";
        campaign.close_fri.add(friend);
        campaign.require_img = true;
        campaign.no_img_tips = "请添加一张图片";
        // The screen later fetches this campaign by the "id" extra "act1".
        MoodServer.putCampaign("act1", campaign);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZonePublishOperationMoodActivity.class)
                .putExtra("id", "act1").putExtra("busi_param", "b1");
        QZonePublishOperationMoodActivity screen = Robolectric.buildActivity(QZonePublishOperationMoodActivity.class, intent).setup().get();
        // The fetch runs on the business looper and posts its result to the main looper, so both
        // are drained in that order.
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // The text is built as act_content, then "@" and each friend's nickname, then a space and
        // act_content_after.
        assertEquals("参加读书日@小明 一起来", screen.getEditText());

        long uin = LoginData.getInstance().getUin();
        int before = MoodServer.moods(uin).size();
        screen.rightView.performClick();
        // The campaign's own no-image tip is what the screen shows.
        assertEquals("请添加一张图片", ShadowToast.getTextOfLatestToast());
        // The send count is unchanged, so the missing photo stopped the request before it reached
        // the server.
        assertEquals(before, MoodServer.moods(uin).size());

        ArrayList<String> photos = new ArrayList<String>();
        photos.add("/sdcard/DCIM/book.jpg");
        // New photo paths arrive through onNewIntent, the way a photo picker returning to the
        // running screen delivers them.
        screen.onNewIntent(new Intent().putStringArrayListExtra("PhotoConst.PHOTO_PATHS", photos));
        screen.rightView.performClick();
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        List<operation_publishmood_req> moods = MoodServer.moods(uin);
        operation_publishmood_req mood = moods.get(moods.size() - 1);
        assertEquals("参加读书日@小明 一起来", mood.content);
        // busi_param is taken from the starting intent and passed through unchanged.
        assertEquals("b1", mood.busi_param);
        assertEquals(photos, mood.pic_urls);
    }
}
