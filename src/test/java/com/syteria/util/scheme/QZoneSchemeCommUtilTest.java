/*
 * Checks the helpers that jump into the app installed as package "com.syteria". It covers whether
 * that app is at a required version code, what version name it reports, and that the account-sync
 * jump starts the sync screen and records a click report. install registers a PackageInfo with
 * Robolectric's shadow package manager, so every later lookup in the same test sees that version
 * code and name. Installing the same package again replaces the earlier entry, which the version
 * test relies on to step from 62 to 63.
 */
package com.syteria.util.scheme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.syteria.network.report.ClickReport;
import com.syteria.statistic.AccManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QZoneSchemeCommUtilTest {

    /**
     * Returns the application so callers can pass it straight in as the Context the helpers query.
     */
    private static Application install(int versionCode, String versionName) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.syteria";
        info.versionCode = versionCode;
        info.versionName = versionName;
        shadowOf(app.getPackageManager()).installPackage(info);
        return app;
    }

    @Test
    public void jumpWithAccountSyncOpensTheSyncScreenWithTheSkinAndReportsTheVersion() {
        install(91, "6.5");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("uin", "10001");

        // The bundle's "uin" is expected to come out unchanged as an extra on the started intent.
        QZoneSchemeCommUtil.jumpQzoneWithAccountSync(activity, 0, bundle);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.syteria.QZoneSyncAccountActivity", started.getComponent().getClassName());
        // The bundle carries no skin, so "qq_skin_3_black" is supplied by the jump helper itself.
        assertEquals("qq_skin_3_black", started.getStringExtra("skinid"));
        assertEquals("10001", started.getStringExtra("uin"));
        // Reports accumulate over the whole run, so only the last entry belongs to this jump; its
        // reserves field holds the installed version name "6.5".
        List<ClickReport.ReportInfo> reports = ClickReport.getReports();
        ClickReport.ReportInfo last = reports.get(reports.size() - 1);
        assertEquals(AccManager.ACTION_JUMP_QZONE, last.actionType);
        assertEquals("6.5", last.reserves);
    }

    @Test
    public void jumpNeedsTheAppAtTheGivenBuild() {
        Application app = RuntimeEnvironment.getApplication();
        // With nothing installed the lookup finds no package: support is false and the version
        // name comes back empty instead of throwing.
        assertFalse(QZoneSchemeCommUtil.supportJumpToQzone(app, 63));
        assertEquals("", QZoneSchemeCommUtil.getVersionName(app, "com.syteria"));

        // Version code 62 is rejected against the threshold constant and 63 is accepted, so the
        // check passes at or above a minimum build.
        install(62, "4.1");
        assertFalse(QZoneSchemeCommUtil.supportJumpToQzone(app, QZoneSchemeCommUtil.qzoneDuliApp_version_4_2_gray));
        install(63, "4.2");
        assertTrue(QZoneSchemeCommUtil.supportJumpToQzone(app, QZoneSchemeCommUtil.qzoneDuliApp_version_4_2_gray));
    }
}
