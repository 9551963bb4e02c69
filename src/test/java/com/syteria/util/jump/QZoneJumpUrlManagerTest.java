/*
 * Checks that the jump helpers open the in-app browser screen with a URL whose {…} placeholders
 * are filled in. openedUrl takes the next intent started from a test activity, asserts that it
 * targets the browser activity class and returns its "url" extra. Each jump must therefore start
 * exactly one activity before openedUrl reads it. The first test supplies a template through the
 * "QzoneConfig" shared preferences. The second compares a URL handed in by the feed with the
 * fallback page used when that URL is empty.
 */
package com.syteria.util.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syteria.common.account.LoginData;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.QQBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QZoneJumpUrlManagerTest {

    /**
     * The started intent is taken off the shadow's queue, so a second call after one jump gets
     * null and fails on getComponent.
     */
    private static String openedUrl(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQBrowserActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("url");
    }

    @Test
    public void cardPreviewOpensTheConfiguredPageForTheGivenSkinAndOwner() {
        // commit writes synchronously, so the template is stored before JumpCardPreviewPage runs;
        // {id}, {uin} and {from} become "37", 20002 and "normalfeeds".
        BaseApplicationImpl.getApplication().getSharedPreferences("QzoneConfig", Context.MODE_PRIVATE).edit()
                .putString("H5Url.CardPreview", "https://cards.test/p?id={id}&u={uin}&f={from}").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        QZoneJumpUrlManager.JumpCardPreviewPage(activity, "37", "normalfeeds", 20002L);

        assertEquals("https://cards.test/p?id=37&u=20002&f=normalfeeds", openedUrl(activity));
    }

    @Test
    public void feedNamedPagesWinOverTheAccountsOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The logged-in account's number, which the nameplate page uses for {uin} because no owner
        // is passed.
        long self = LoginData.getInstance().getUin();

        QZoneJumpUrlManager.JumpNameplatePage(activity, "https://plate.test/{uin}");
        assertEquals("https://plate.test/" + self, openedUrl(activity));

        // An empty URL makes the helper use its own page; the test only requires that page to
        // carry the account's uin and leave no placeholder unreplaced.
        QZoneJumpUrlManager.JumpNameplatePage(activity, "");
        String own = openedUrl(activity);
        assertTrue(own, own.contains("uin=" + self) && !own.contains("{"));

        // With an empty first argument the avatar page is built from the other three: "88", 30003
        // and "userhome" show up as id=, hostuin= and from=.
        QZoneJumpUrlManager.JumpAvatarUsedPage(activity, "", "88", "userhome", 30003L);
        String used = openedUrl(activity);
        assertTrue(used, used.contains("id=88") && used.contains("hostuin=30003") && used.contains("from=userhome"));
    }
}
