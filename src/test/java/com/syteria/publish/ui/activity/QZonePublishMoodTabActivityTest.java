/*
 * Runs the tab screen with both of its tabs live: the mood screen first, and the secret mood
 * screen hosted in a web view. Switching tabs changes getCurrentActivity, and the title bar's left
 * button acts for whichever tab is showing.
 */
package com.syteria.publish.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.syteria.R;
import com.tencent.tim.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The mood / secret-mood tab screen with both tabs' screens running, as the start command runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.PlatformTabHost.class, Start.PlatformTabSpec.class, Start.PlatformActivityGroup.class, Start.NoSdkSandbox.class})
public class QZonePublishMoodTabActivityTest {

    @Test
    public void theSecretTabRunsThroughItsRealActivityAndAnswersTheTitleBar() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QZonePublishMoodTabActivity.class);
        QZonePublishMoodTabActivity screen = Robolectric.buildActivity(QZonePublishMoodTabActivity.class, start).setup().get();
        // The first tab opens on the ordinary mood screen.
        assertTrue(screen.getCurrentActivity() instanceof QZonePublishMoodActivity);

        // id_7f0804b9 switches to the secret tab, and the switch completes once the main looper is
        // drained.
        screen.findViewById(R.id.id_7f0804b9).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QzonePublishSecretShuoShuoH5Activity secret = (QzonePublishSecretShuoShuoH5Activity) screen.getCurrentActivity();
        assertTrue(secret.getHostWebView().isShown());
        // On the secret tab the left title button opens a cancel sheet rather than closing the
        // screen.
        screen.findViewById(R.id.publish_second_level_left_button_tv).performClick();
        Dialog cancelSheet = ShadowDialog.getLatestDialog();
        assertTrue(cancelSheet != null && cancelSheet.isShowing());

        // id_7f0804b8 returns to the mood tab.
        screen.findViewById(R.id.id_7f0804b8).performClick();
        assertTrue(screen.getCurrentActivity() instanceof QZonePublishMoodActivity);
    }
}
