package com.dorvito.com.tencent.av.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.dorvito.R;
import com.dorvito.com.tencent.av.SessionMgr;
import com.tencent.av.gaudio.AVNotifyCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeautySettingUiTest {
    /** The beauty panel previews 30 when no level is kept; finish keeps the chosen level. */
    @Test
    public void beautyLevelIsKeptOnFinish() {
        GroupVideoRoomTest.signIn();
        GroupVideoActivity room = GroupVideoRoomTest.open();
        View beauty = new View(room);
        beauty.setId(R.id.dorvito_bottom_layout_icon_beauty_layout);
        ((DorviToCtrlLayerUI) room.controlUI).onClick(beauty);

        View panel = room.findViewById(R.id.qav_beauty_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        SeekBar seekBar = (SeekBar) room.findViewById(R.id.qav_beauty_seek_bar);
        assertEquals(30, seekBar.getProgress());

        seekBar.setProgress(70);
        room.findViewById(R.id.qav_beauty_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70, AVNotifyCenter.getBeautyLevel("10001"));
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(SessionMgr.getInstance().getCurrentSession().beautyRestored);
    }
}
