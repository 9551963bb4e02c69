/*
 * Drives the mood publish screen with the intents the feed uses to open it: prefilled text, photo
 * paths and an event tag. A tap on rightView sends the mood on the business looper, after which
 * the tests read what the in-process MoodServer received. The publish button stays off while there
 * is nothing to send. Leaving with text asks whether to keep a draft, and the next opening
 * restores it unless key_need_save_draft is false. The tag row starts the add-tag screen for a
 * result and shows the tag that comes back.
 */
package com.syteria.publish.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_OPERATION.operation_publishmood_req;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syteria.R;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.event.ui.model.PublishEventTag;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.widget.ActionSheet;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.MoodServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Write a mood and send it, as the feed starts the screen. */
@RunWith(RobolectricTestRunner.class)
public class QZonePublishMoodActivityTest {

    /**
     * Fills in the target class and runs the screen through setup, so its views and its read of
     * the extras are done by the time this returns.
     */
    private static QZonePublishMoodActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), QZonePublishMoodActivity.class);
        return Robolectric.buildActivity(QZonePublishMoodActivity.class, intent).setup().get();
    }

    @Test
    public void sendsTheTextPhotosAndEventTagToTheServer() {
        ArrayList<String> photos = new ArrayList<String>();
        photos.add("/sdcard/DCIM/a.jpg");
        photos.add("/sdcard/DCIM/b.jpg");
        PublishEventTag tag = new PublishEventTag();
        tag.title = "春游";
        tag.protocol = "7_100_春游";
        tag.picUrl = "http://127.0.0.1/spring.png";
        Intent intent = new Intent().putExtra("text", "出去走走").putStringArrayListExtra("PhotoConst.PHOTO_PATHS", photos);
        // The tag travels through ParcelableWrapper, which is the path the screen reads it from.
        ParcelableWrapper.putExtra(intent, "publish_event_tag_intent_key", tag);
        QZonePublishMoodActivity screen = open(intent);
        // The tag is shown as its title between # signs.
        assertEquals("#春游#", ((android.widget.TextView) screen.findViewById(R.id.qz_publish_mood_event_tag)).getText().toString());
        GridView grid = screen.findViewById(R.id.qz_publish_mood_photo_grid);
        // Three grid cells for two photos: the adapter reports one more than the photo count.
        assertEquals(3, grid.getAdapter().getCount());

        screen.rightView.performClick();
        // The send happens on the business looper, so that looper is drained before the server's
        // records are read.
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        List<operation_publishmood_req> moods = MoodServer.moods(LoginData.getInstance().getUin());
        // MoodServer keeps every mood sent for a number across tests, so the newest entry is the
        // last one.
        operation_publishmood_req mood = moods.get(moods.size() - 1);
        assertEquals("出去走走", mood.content);
        assertEquals(photos, mood.pic_urls);
        assertEquals("7_100_春游", mood.event_tag);
        assertTrue(FeedServer.feeds().get(0).feedskey.startsWith("mood_"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAnonymousMoodIsMarkedAndNothingToSendKeepsPublishOff() {
        ArrayList<String> photos = new ArrayList<String>();
        photos.add("/sdcard/DCIM/c.jpg");
        QZonePublishMoodActivity screen = open(new Intent().putStringArrayListExtra("PhotoConst.PHOTO_PATHS", photos));
        assertTrue(screen.rightView.isEnabled());
        GridView grid = screen.findViewById(R.id.qz_publish_mood_photo_grid);
        // Deleting the only photo leaves one grid cell and nothing to send, so publish turns off.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.qz_publish_mood_photo_delete).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(screen.rightView.isEnabled());

        screen.viewEdit.setText("悄悄话");
        // Checking viewQQ makes the mood anonymous, which the sent content shows as a "qm" prefix
        // before the text.
        screen.viewQQ.setChecked(true);
        screen.rightView.performClick();
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        List<operation_publishmood_req> moods = MoodServer.moods(LoginData.getInstance().getUin());
        assertEquals("qm悄悄话", moods.get(moods.size() - 1).content);
    }

    @Test
    public void leavingKeepsTheTextAsADraftWhenAsked() {
        QZonePublishMoodActivity empty = open(new Intent());
        // With no text entered, back leaves at once, with no draft sheet.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        QZonePublishMoodActivity screen = open(new Intent());
        screen.viewEdit.setText("没写完");
        screen.onBackPressed();
        ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.getActionContentView()).getChildAt(1).performClick();
        assertTrue(screen.isFinishing());

        // A fresh screen picks up the saved draft.
        assertEquals("没写完", open(new Intent()).getEditText());
        // Passing false for key_need_save_draft starts the screen empty even when a draft is
        // stored.
        assertEquals("", open(new Intent().putExtra("key_need_save_draft", false)).getEditText());
    }

    @Test
    public void theTagPickedOnTheAddTagScreenIsShown() {
        QZonePublishMoodActivity screen = open(new Intent());
        screen.findViewById(R.id.qz_publish_mood_event_tag).performClick();
        // The tag row starts ADD_EVENT_TAG_ACTIVITY for a result, and the recorded intent is kept
        // so the result can be delivered against it.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(QZonePublishMoodActivity.ADD_EVENT_TAG_ACTIVITY, started.getComponent().getClassName());
        PublishEventTag tag = new PublishEventTag();
        tag.title = "看海";
        Intent data = new Intent();
        ParcelableWrapper.putExtra(data, "publish_event_tag_intent_key", tag);
        // An OK result carrying a tag goes through onActivityResult, which updates the tag row.
        shadowOf(screen).receiveResult(started, android.app.Activity.RESULT_OK, data);
        assertEquals("#看海#", ((android.widget.TextView) screen.findViewById(R.id.qz_publish_mood_event_tag)).getText().toString());
    }
}
