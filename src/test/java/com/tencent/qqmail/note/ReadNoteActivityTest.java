package com.tencent.qqmail.note;

import android.os.Looper;
import android.view.View;

import com.tencent.qqmail.model.NoteStorage;
import com.tencent.qqmail.utilities.ui.QMScaleWebViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadNoteActivityTest {
    @Test
    public void thePageDrivesTheScreenThroughTheBridge() {
        NoteStorage.sharedInstance(RuntimeEnvironment.getApplication())
                .saveNote("n1", "会议记录", "<p>要点</p><audio id=\"a1\" src=\"file:///a.amr\"></audio>");
        ReadNoteActivity activity = Robolectric.buildActivity(ReadNoteActivity.class, ReadNoteActivity.createIntent("n1"))
                .setup().get();
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("要点"));
        assertEquals(View.VISIBLE, activity.loadingTip.getVisibility());

        ReadNoteJavascriptInterface bridge = (ReadNoteJavascriptInterface)
                shadowOf(activity.webView).getJavascriptInterface(QMScaleWebViewController.JS_NAME);
        bridge.hideLoadingTip();
        bridge.isContainAudio(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.loadingTip.getVisibility());
        assertEquals(View.VISIBLE, activity.audioBar.getVisibility());

        bridge.playAudio("file:///a.amr", "a1", "amr");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a1", activity.playingAudioId);
        bridge.playAudio("file:///a.amr", "a1", "amr");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.playingAudioId);
    }

    @Test
    public void aMissingNoteSaysSo() {
        ReadNoteActivity activity = Robolectric.buildActivity(ReadNoteActivity.class, ReadNoteActivity.createIntent("none"))
                .setup().get();
        assertEquals(View.GONE, activity.loadingTip.getVisibility());
        assertNull(shadowOf(activity.webView).getLastLoadDataWithBaseURL());
    }
}
