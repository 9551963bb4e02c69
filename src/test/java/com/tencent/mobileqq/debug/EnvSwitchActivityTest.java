/*
 * Drives the debug environment switch screen under Robolectric. Its switches load from and write
 * to one shared-preferences file, and the two web view mode switches exclude each other. The
 * test-server switch only writes or deletes a marker file, and auto-test mode is read from a
 * config file on external storage. Each test builds the activity fresh, so any preference it seeds
 * must be written before setup().
 */
package com.tencent.mobileqq.debug;

import android.content.SharedPreferences;
import android.os.Environment;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.tim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EnvSwitchActivityTest {
    /**
     * Every switch on this screen is a FormSwitchItem; the cast fails at once if an id points at
     * another kind of view.
     */
    private static FormSwitchItem item(EnvSwitchActivity activity, int id) {
        return (FormSwitchItem) activity.findViewById(id);
    }

    @Test
    public void switchesRestoreAndKeepTheirSettings() throws Exception {
        // Mode 4 is Context.MODE_MULTI_PROCESS. The value is committed before the activity is
        // built so that it is already present when setup() runs and the switches take their state.
        SharedPreferences prefs = BaseApplicationImpl.getContext().getSharedPreferences(EnvSwitchActivity.PREFS_NAME, 4);
        prefs.edit().putBoolean("envTenPaySwitch", true).commit();
        EnvSwitchActivity activity = Robolectric.buildActivity(EnvSwitchActivity.class).setup().get();
        assertTrue(item(activity, R.bool.app_7f091786).isChecked());
        assertTrue(item(activity, R.bool.app_7f09178e).isChecked());

        // the web view modes exclude each other
        item(activity, R.bool.app_7f09178c).setChecked(true);
        // Checking the second mode must uncheck the first and store the pair as true/false. The
        // defaults passed to getBoolean (false, then true) are the opposite of the expected
        // values, so a missing key fails both assertions.
        item(activity, R.bool.app_7f09178d).setChecked(true);
        assertFalse(item(activity, R.bool.app_7f09178c).isChecked());
        assertTrue(prefs.getBoolean(EnvSwitchActivity.WEBVIEW_SSO_MODE_KEY, false));
        assertFalse(prefs.getBoolean(EnvSwitchActivity.WEBVIEW_HTTP_MODE_KEY, true));

        // the test server is a marker file holding its setting; nothing is connected
        item(activity, R.bool.app_7f091788).setChecked(true);
        File marker = new File(EnvSwitchActivity.getBaseDir(activity) + EnvSwitchActivity.getTestServerName(activity));
        // The marker's content must equal getServerConfig exactly, and unchecking must remove the
        // file rather than empty it.
        assertEquals(EnvSwitchActivity.getServerConfig(activity), new String(Files.readAllBytes(marker.toPath())));
        item(activity, R.bool.app_7f091788).setChecked(false);
        assertFalse(marker.exists());
    }

    @Test
    public void autoTestModeNeedsOneTrueSetting() throws Exception {
        // isAutoTestMode reads from external storage, so the state is forced to mounted first; the
        // first assertion runs with no config file present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File conf = new File(Environment.getExternalStorageDirectory(), EnvSwitchActivity.PROXY_AUTO_TEST_CONF);
        assertFalse(EnvSwitchActivity.isAutoTestMode());
        // For a single line, case and surrounding spaces don't matter. The second write adds
        // another line and the mode reads as off, so only a file holding the one setting turns it
        // on.
        write(conf, "auto_test_mode = TRUE ");
        assertTrue(EnvSwitchActivity.isAutoTestMode());
        write(conf, "auto_test_mode = true\nproxy=1");
        assertFalse(EnvSwitchActivity.isAutoTestMode());
    }

    /**
     * Creates the parent folders and overwrites the whole file on each call, so the second write
     * replaces the first text instead of adding to it.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }
}
