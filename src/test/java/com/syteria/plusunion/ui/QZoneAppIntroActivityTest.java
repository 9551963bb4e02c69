/*
 * Robolectric tests of the app intro screen. It looks up an app by the id in its intent, inside
 * the PlusUnion.AppList json kept in the QzoneConfig preferences. A known app that is not
 * installed shows its name and a download button, which opens the browser activity on its download
 * URL. An unknown id shows a not-found message and hides the button, and a list that is not json
 * finds nothing.
 */
package com.syteria.plusunion.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syteria.plusunion.business.QzonePlusUnionService;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.QQBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QZoneAppIntroActivityTest {

    /**
     * Puts the id as an int or as a String under the same extra, so the screen must accept both.
     * The first test passes "305" as a String and the second passes 999 as an int.
     */
    private static QZoneAppIntroActivity open(Object appid) {
        Intent intent = new Intent();
        if (appid instanceof Integer) {
            intent.putExtra(QZoneAppIntroActivity.INTENT_APPID_KEY, (Integer) appid);
        } else {
            intent.putExtra(QZoneAppIntroActivity.INTENT_APPID_KEY, (String) appid);
        }
        return Robolectric.buildActivity(QZoneAppIntroActivity.class, intent).setup().get();
    }

    @Test
    public void anAppNotInstalledOffersItsDownloadPage() {
        // The list is written before the activity is created, since setup reads the preferences.
        BaseApplicationImpl.getApplication().getSharedPreferences("QzoneConfig", Context.MODE_PRIVATE).edit()
                .putString("PlusUnion.AppList", "[{\"appid\":305,\"name\":\"相册管家\",\"package\":\"com.test.album\","
                        + "\"intro\":\"整理照片\",\"downloadUrl\":\"https://apps.test/305\"}]").commit();
        QZoneAppIntroActivity activity = open("305");

        assertEquals("相册管家", activity.nameView.getText().toString());
        assertEquals("下载", activity.actionButton.getText().toString());
        // No package with the listed name is installed under Robolectric, so the button offers the
        // download.
        activity.actionButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://apps.test/305", started.getStringExtra("url"));
    }

    @Test
    public void anAppOutOfTheListIsToldAndABadListFindsNone() {
        QZoneAppIntroActivity activity = open(999);
        assertEquals("应用不存在或已下线", activity.nameView.getText().toString());
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        assertEquals(View.GONE, activity.actionButton.getVisibility());

        BaseApplicationImpl.getApplication().getSharedPreferences("QzoneConfig", Context.MODE_PRIVATE).edit()
                .putString("PlusUnion.AppList", "not json").commit();
        // A list that cannot be parsed makes the lookup return null rather than throw.
        assertNull(QzonePlusUnionService.getInstance().getAppInfoById(305));
        // A null app counts as not installed.
        assertFalse(QzonePlusUnionService.getInstance().checkAppHasInstall(null));
    }
}
