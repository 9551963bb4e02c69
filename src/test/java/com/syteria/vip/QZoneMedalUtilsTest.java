/*
 * Checks which medals get an icon. A visible medal of type 2 becomes a LayerDrawable built from
 * the background plus one layer per digit of its level. A different type, state 0, a negative
 * level or a null medal yields null. The medal helper fills in only type, state and level, so each
 * case differs from the visible one by a single field.
 */
package com.syteria.vip;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.syteria.proxy.feedcomponent.model.UserMedal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QZoneMedalUtilsTest {

    private static UserMedal medal(int type, int state, int level) {
        UserMedal medal = new UserMedal();
        medal.medalType = type;
        medal.medalState = state;
        medal.level = level;
        return medal;
    }

    @Test
    public void medalIsTheBackgroundWithOneLayerADigit() {
        // Level 125 has three digits, so 1 background layer + 3 digit layers = 4.
        Drawable drawable = QZoneMedalUtils.getInstance().getMedalDrawable(medal(2, 1, 125));

        assertTrue(drawable instanceof LayerDrawable);
        assertEquals(4, ((LayerDrawable) drawable).getNumberOfLayers());
        // State 3 with level 0 still gives some drawable; only its presence is checked, not its
        // layers.
        assertNotNull(QZoneMedalUtils.getInstance().getMedalDrawable(medal(2, 3, 0)));
    }

    @Test
    public void hiddenOrNegativeMedalsGetNoIcon() {
        // Each case changes one field of the visible example: type 1, state 0 or level -1; null is
        // handled without throwing.
        assertNull(QZoneMedalUtils.getInstance().getMedalDrawable(medal(1, 1, 3)));
        assertNull(QZoneMedalUtils.getInstance().getMedalDrawable(medal(2, 0, 3)));
        assertNull(QZoneMedalUtils.getInstance().getMedalDrawable(medal(2, 1, -1)));
        assertNull(QZoneMedalUtils.getInstance().getMedalDrawable(null));
    }
}
