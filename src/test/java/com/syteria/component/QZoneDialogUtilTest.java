/*
 * Checks QZoneDialogUtil's confirm dialog in two ways. From QzoneFakeDetailActivity, a DELETE_FEED
 * message must show a QQCustomDialog that the matching button dismisses. Called directly, the
 * confirm listener must fire once with 1 and the cancel listener with 0. The button helper walks a
 * dialog's decor view to find a button by its text, so the tests click what a user would see.
 */
package com.syteria.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syteria.detail.ui.activity.QzoneFakeDetailActivity;
import com.syteria.module.feedcomponent.ui.FeedVideoViewTest;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.utils.QQCustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class QZoneDialogUtilTest {

    /**
     * Depth-first over the view tree: returns the first Button, in child order, whose text equals
     * text, or null if none does; contentEquals is used because getText gives a CharSequence.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSingleVideoPageAsksBeforeItDeletes() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen sees a connected Wi-Fi network while it sets up.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Bundle extras = new Bundle();
        extras.putLong("uin", 20002L);
        // The feed goes in through ParcelableWrapper under "feedData", with 20002 under "uin".
        ParcelableWrapper.putDataToBundle(extras, "feedData", FeedVideoViewTest.videoFeed("http://video.example/v1.mp4"));
        QzoneFakeDetailActivity screen = Robolectric.buildActivity(QzoneFakeDetailActivity.class,
                new Intent(app, QzoneFakeDetailActivity.class).putExtras(extras)).setup().get();

        // The message is handled on the main looper, so idling that looper brings the dialog up.
        screen.getHandler().sendEmptyMessage(QzoneFakeDetailActivity.DELETE_FEED);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QQCustomDialog);
        assertTrue(dialog.isShowing());
        // The button is looked up by the text of that string resource, resolved the same way the
        // screen resolves it.
        Button cancel = button(dialog.getWindow().getDecorView(), screen.getString(2131626055));
        assertNotNull(cancel);
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmIsTheRightButtonAndRunsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        QZoneDialogUtil util = new QZoneDialogUtil();
        // Argument order, as the clicks show: title, message, cancel label, confirm label, then
        // the confirm and cancel listeners.
        QQCustomDialog dialog = util.showCustomAlertDialog(activity, 230, "删除", "确定删除？", "取消", "删除",
                (d, which) -> clicks.add("confirm" + which), (d, which) -> clicks.add("cancel" + which));
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        Button confirm = button(root, "删除");
        confirm.performClick();
        // The second click lands on a dismissed dialog and must not run the listener again.
        confirm.performClick();
        assertEquals("[confirm1]", clicks.toString());
        assertFalse(dialog.isShowing());

        // A null title is accepted; the clicks list carries on from the first dialog, hence two
        // entries in the final check.
        QQCustomDialog second = util.showCustomAlertDialog(activity, 230, null, "m", "取消", "删除",
                (d, which) -> clicks.add("confirm" + which), (d, which) -> clicks.add("cancel" + which));
        button(second.getWindow().getDecorView(), "取消").performClick();
        assertEquals("[confirm1, cancel0]", clicks.toString());
    }
}
