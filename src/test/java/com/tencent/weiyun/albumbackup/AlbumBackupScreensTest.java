package com.tencent.weiyun.albumbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumBackupActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumBackupLaunchActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumBackupSettingActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumChooseActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumChooseAdapter;
import com.tencent.weiyun.albumbackup.receiver.AlbumStatusBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cooperation.weiyun.WeiyunHelper;

/** The album backup screens as the host opens them, and the status report. */
@RunWith(RobolectricTestRunner.class)
public class AlbumBackupScreensTest {
    static final String SELF = "10001";

    @Before
    public void setUp() {
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login(SELF, null, null, null);
    }

    @Test
    public void turningBackupOnAsksForAlbumsWhenNoCameraAlbum() {
        AlbumBackupLaunchActivity launch = Robolectric.buildActivity(AlbumBackupLaunchActivity.class,
                new Intent().putExtra("isvip", true)).setup().get();
        launch.findViewById(R.id.backup_start_backup).performClick();
        assertTrue(AlbumBackupPlugin.getInstance().isEnabled());
        assertTrue(AlbumBackupPlugin.getInstance().isStarted());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(AlbumChooseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isvip", false));
        assertTrue(launch.isFinishing());
        AlbumBackupPlugin.getInstance().stop();
    }

    @Test
    public void chosenAlbumsAreKeptForTheAccount() {
        AlbumBackupPlugin.getInstance().start();
        AlbumBackupPluginContext context = AlbumBackupPlugin.getInstance().getPluginContext();
        AlbumChooseAdapter adapter = new AlbumChooseAdapter(context.mContext, context.config);
        adapter.selectAlbum("42");
        adapter.selectAlbum("7");
        adapter.deselectAlbum("42");
        adapter.saveSelectedAlbums();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("7"), context.config.getCollectedAlbums());
        AlbumBackupPlugin.getInstance().stop();
    }

    @Test
    public void statusScreenWithoutAlbumsSaysSoAndSettingsLeadToTheChoice() {
        AlbumBackupActivity status = Robolectric.buildActivity(AlbumBackupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(status.getString(R.string.backup_error_no_selection),
                ((TextView) status.findViewById(R.id.backup_primary_txt)).getText().toString());
        // Buying more space opens the pay page; the pay stand-in answers unpaid, so the offer stays.
        status.findViewById(R.id.backup_top_button).performClick();
        Intent pay = shadowOf(status).getNextStartedActivity();
        assertEquals(QQBrowserActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").contains("u=" + SELF));
        assertTrue(status.findViewById(R.id.backup_top_layout).isShown());

        AlbumBackupSettingActivity settings = Robolectric.buildActivity(AlbumBackupSettingActivity.class).setup().get();
        settings.findViewById(R.id.backup_selected_albums_for_setting).performClick();
        assertEquals(AlbumChooseActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        AlbumBackupPlugin.getInstance().stop();
    }

    @Test
    public void albumStatusIsReportedWhenBackupIsOff() throws Exception {
        AlbumBackupPlugin.getInstance().setEnable(false);
        WeiyunHelper.getInstance().getService().lastReport = null;
        new AlbumStatusBroadcastReceiver().onReceive(BaseApplicationImpl.getApplication(), new Intent());
        long end = System.currentTimeMillis() + 10000;
        while (WeiyunHelper.getInstance().getService().lastReport == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        long[] report = WeiyunHelper.getInstance().getService().lastReport;
        assertNotNull(report);
        assertEquals(0, report[0]);
        // Off: every photo counts as pending.
        assertEquals(report[1], report[2]);
        assertFalse(report[3] < 0);
        AlbumBackupPlugin.getInstance().stop();
    }
}
