/*
 * Tests the sign-in entry screen. The first button starts LoginActivity for a result with
 * REQUEST_QQ_LOGIN. The second button signs in after idle, opens SplashActivity with the new
 * account as the uin extra, and finishes. When launched with upgrade extras, the screen shows a
 * dialog whose upgrade button opens UpgradeDetailActivity, and findText locates the dialog's views
 * by their text.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.tim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginEntryActivityTest {

    @Test
    public void buttonsStartQqSignInAndSignInWithWeChatCode() {
        ActivityController<LoginEntryActivity> controller = Robolectric.buildActivity(LoginEntryActivity.class).setup();
        LoginEntryActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.login_qq_btn).performClick();
        // The for-result record carries both the intent and the request code.
        ShadowActivity.IntentForResult qq = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), qq.intent.getComponent().getClassName());
        assertEquals(LoginEntryActivity.REQUEST_QQ_LOGIN, qq.requestCode);

        activity.findViewById(R.id.login_wx_btn).performClick();
        // Sign-in completes through posted work, so the account is only set after idle, and that
        // value must then reach SplashActivity as the uin extra.
        shadowOf(Looper.getMainLooper()).idle();
        String uin = BaseApplicationImpl.getApplication().getRuntime().getAccount();
        assertNotNull(uin);
        Intent main = shadow.getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(uin, main.getStringExtra("uin"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upgradeExtraShowsPromptThatOpensUpgradeScreen() {
        // The flag, title and description extras make the screen show its upgrade prompt on start.
        Intent intent = new Intent(BaseApplicationImpl.getContext(), LoginEntryActivity.class)
                .putExtra("reason_for_upgrade", true)
                .putExtra("StrTitle", "新版本")
                .putExtra("StrUpgradeDesc", "修复问题");
        LoginEntryActivity activity = Robolectric.buildActivity(LoginEntryActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = findText(dialog.getWindow().getDecorView(), "新版本");
        assertNotNull(title);
        // Finds the button by its label. If no view has that text, findText returns null,
        // performClick throws and the test fails.
        Button upgrade = (Button) findText(dialog.getWindow().getDecorView(), "升级");
        upgrade.performClick();
        assertEquals(UpgradeDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches depth-first from view through every ViewGroup child and returns the first TextView
     * whose text equals text, or null when none matches. contentEquals compares any CharSequence,
     * including styled text, character by character.
     */
    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
