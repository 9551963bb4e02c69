/*
 * Runs the beauty setting flow in a group video room. The room's sign-in and opening helpers come
 * from GroupVideoRoomTest. The test goes on stage from the centre button, which makes the "more"
 * button show. It opens the popup, picks the beauty item, moves the seek bar and presses finish.
 * The chosen level must then be stored for account 10001 and the panel hidden.
 */
package com.dorvito.com.tencent.av.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.dorvito.R;
import com.dorvito.com.tencent.av.SessionMgr;
import com.tencent.av.gaudio.AVNotifyCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeautySettingUiTest {
    /**
     * Going on camera from the room's centre button shows the "more" button; its panel opens the
     * beauty panel, which previews 30 when no level is kept; finish keeps the chosen level.
     */
    @Test
    public void beautyLevelIsKeptOnFinish() {
        GroupVideoRoomTest.signIn();
        GroupVideoActivity room = GroupVideoRoomTest.open();
        View moreButton = room.findViewById(R.id.dorvito_bottom_layout_icon_more);
        // The more button stays hidden until the account is on stage.
        assertFalse(moreButton.isShown());
        View goOnStage = room.findViewById(R.id.gav_center_go_on_stage_view);
        assertTrue(goOnStage.isShown());
        goOnStage.performClick();
        assertTrue(room.videoController.getSessionInfo().localHasVideo);
        assertTrue(moreButton.isShown());
        moreButton.performClick();
        // The popup is taken as the latest one the application has shown, so it must be the window
        // the more button just opened.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.dorvito_bottom_layout_icon_beauty_layout).performClick();
        // Picking the beauty item closes the popup before the beauty panel appears.
        assertFalse(more.isShowing());

        View panel = room.findViewById(R.id.qav_beauty_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        SeekBar seekBar = (SeekBar) room.findViewById(R.id.qav_beauty_seek_bar);
        assertEquals(30, seekBar.getProgress());

        // The progress is set directly, with no touch, before finish reads it.
        seekBar.setProgress(70);
        room.findViewById(R.id.qav_beauty_finish).performClick();
        // The finish work is posted, so the looper is idled before the stored level is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70, AVNotifyCenter.getBeautyLevel("10001"));
        assertEquals(View.GONE, panel.getVisibility());
        // The current session is flagged once the level is saved.
        assertTrue(SessionMgr.getInstance().getCurrentSession().beautyRestored);
    }
}
