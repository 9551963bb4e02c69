/*
 * Checks the event-tag picker that the publish screen opens. A tapped recommended tag becomes the
 * result and is added to history, and a typed tag is length-limited and sent as the user's own.
 * The open helper starts the screen by the class name the publish screen uses. It then drains the
 * background and main loopers so the loaded tags are on screen before any checks. The result
 * helper requires RESULT_OK and unwraps the returned PublishEventTag.
 */
package com.syteria.event.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.event.ui.model.PublishEventTag;
import com.syteria.event.ui.service.QZoneAddEventTagService;
import com.syteria.event.ui.widget.ExtendGallery;
import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.tencent.component.app.common.ParcelableWrapper;

import cooperation.qzone.server.EventTagServer;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Pick an event tag, from the screen the publish screen opens. */
@RunWith(RobolectricTestRunner.class)
public class QZoneAddEventTagActivityTest {

    private static QZoneAddEventTagActivity open() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), QZonePublishMoodActivity.ADD_EVENT_TAG_ACTIVITY);
        QZoneAddEventTagActivity screen = Robolectric.buildActivity(QZoneAddEventTagActivity.class, intent).setup().get();
        // The loopers are drained in this order: the normal handler thread, then the business
        // looper, then the main looper. Work done on the background loopers posts its results to
        // the main looper, so the main looper must run last.
        shadowOf(QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").getLooper()).idle();
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static PublishEventTag result(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return ParcelableWrapper.getDataFromIntent(shadow.getResultIntent(), QZoneAddEventTagActivity.PUBLISH_EVENT_TAG_INTENT_KEY);
    }

    @Test
    public void aRecommendedTagIsPickedAndKeptInTheHistory() {
        // The server is cleared first, so the gallery holds exactly the one tag posted here.
        EventTagServer.clear();
        EventTagServer.post(8, "看海", "http://127.0.0.1/sea.png", 500);
        QZoneAddEventTagActivity screen = open();
        ListView list = screen.findViewById(R.id.qz_add_eventtag_select_tag_listview);
        // Row 2 of the list is the recommended-tags row. It is visible once a tag exists.
        View cards = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, cards.getVisibility());
        ExtendGallery gallery = cards.findViewById(R.id.gallery);
        assertEquals(1, gallery.getChildCount());

        gallery.getChildAt(0).performClick();
        PublishEventTag tag = result(screen);
        assertEquals("看海", tag.title);
        // The protocol joins the posted 8, 500 and title with underscores.
        assertEquals("8_500_看海", tag.protocol);
        assertTrue(screen.isFinishing());

        QZoneAddEventTagActivity again = open();
        ListView history = again.findViewById(R.id.qz_add_eventtag_select_tag_listview);
        // After a tag is picked, reopening the screen shows the history row, which is row 3.
        assertEquals(View.VISIBLE, history.getAdapter().getView(3, null, history).getVisibility());
        // History is cleared so later tests start with none.
        QZoneAddEventTagService.getInstance().clearHistoryEventTag();
    }

    @Test
    public void aTypedTagIsKeptToFifteenCharactersAndSentAsTheUsersOwn() {
        QZoneAddEventTagActivity screen = open();
        EditText input = screen.findViewById(R.id.eventtag_name_input);
        // The confirm button stays off while the input is empty, and also when it holds only
        // spaces.
        assertFalse(screen.rightView.isEnabled());
        input.setText("   ");
        assertFalse(screen.rightView.isEnabled());
        input.setText("毕业旅行");
        // Inserting 12 characters into 4 would make 16, which is over 15. The whole insert is
        // dropped, and the text stays as it was.
        input.getText().insert(2, "一二三四五六七八九十一二");
        assertEquals("毕业旅行", input.getText().toString());
        assertTrue(screen.rightView.isEnabled());

        screen.rightView.performClick();
        PublishEventTag tag = result(screen);
        assertEquals("毕业旅行", tag.title);
        // A typed tag's protocol is the logged-in uin, then 0, then the title.
        assertEquals(LoginData.getInstance().getUin() + "_0_毕业旅行", tag.protocol);
    }
}
