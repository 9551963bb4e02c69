/*
 * Checks a hidden panel that shows the config file's contents after a burst of taps. The test
 * writes a config file whose first line is a version, starts ConfigInfoTips, and sends the
 * broadcast that reports that version. Six taps on the hit view within two seconds must open the
 * panel with the version title and the payload indented by brace depth, while six taps spread over
 * more time must not. init and unInit bracket the tips' use.
 */
package com.dorvito.com.tencent.av.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.report.TraeConfigUpdate;
import com.tencent.av.config.ConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConfigInfoTipsTest {

    /** Six taps within two seconds open the panel with the config file's version and indented payload. */
    @Test
    public void hiddenPanel() throws Exception {
        // A plain activity given the video layout, which supplies the hit, panel, title and text
        // views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.qav_activity2);
        // First line is the version "7"; the remaining lines, ending in CR LF, are the payload
        // shown in the panel.
        Files.write(new File(activity.getFilesDir(), ConfigInfo.SHARP_CONFIG_FILE).toPath(),
                "7\nconf {\r\nkey=1;\r\n}\r\n".getBytes(StandardCharsets.UTF_8));
        ConfigInfoTips tips = new ConfigInfoTips(activity);
        tips.init();
        activity.sendBroadcast(new Intent(ConfigInfoTips.ACTION_WRITE_CONFIG_INFO));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast passes the file's version to the report store under "update".
        assertEquals("7", TraeConfigUpdate.getInstance().get("update"));

        View hit = activity.findViewById(R.id.qav_config_info_tips_hit);
        View panel = activity.findViewById(R.id.qav_config_info_tips_layout);
        SystemClock.sleep(5000); // a device's clock has run longer than the tap window
        // Five quick taps leave the panel closed; the sixth within the window opens it.
        for (int i = 0; i < 5; i++) hit.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        hit.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The title joins the version and -1 with a bar.
        assertEquals("7|-1", ((TextView) activity.findViewById(R.id.qav_config_info_tips_title)).getText().toString());
        // Lines end in CR LF: the brace before the CR sets the depth.
        assertEquals("conf {\r\n\tkey=1;\r\n}\r\n",
                ((TextView) activity.findViewById(R.id.qav_config_info_tips_text)).getText().toString());

        // Taps spread over more than two seconds open nothing.
        activity.findViewById(R.id.qav_config_info_tips_text).performClick();
        // Tapping the text view closes the panel again.
        assertEquals(View.GONE, panel.getVisibility());
        // Lets the earlier taps fall outside the two-second window.
        SystemClock.sleep(2500);
        // Six taps 500 ms apart put 5 × 500 = 2500 ms between the first and last, more than two
        // seconds, so the panel stays closed.
        for (int i = 0; i < 6; i++) {
            SystemClock.sleep(500);
            hit.performClick();
        }
        assertEquals(View.GONE, panel.getVisibility());
        tips.unInit();
    }
}
