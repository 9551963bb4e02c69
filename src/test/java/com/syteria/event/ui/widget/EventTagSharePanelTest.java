/*
 * Checks the event-tag share sheet. It offers only the targets whose bits the page passes, and it
 * sends the tag to QQ as plain text or refuses the space target without a network. Item labels are
 * found by walking the sheet dialog's views depth-first, so the index order below follows the
 * layout order.
 */
package com.syteria.event.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.common.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The event-tag page's share sheet offers what the page's bits allow and sends the tag out. */
@RunWith(RobolectricTestRunner.class)
public class EventTagSharePanelTest {
    /**
     * The page bits the panel reads: 1 << 1 for sharing in the space, 1 << 14 for QQ friends.
     */
    private static final int SHARE_IN_SPACE = 1 << 1;
    private static final int SHARE_TO_QQ = 1 << 14;

    private static List<TextView> items(EventTagSharePanel panel) {
        List<TextView> items = new ArrayList<TextView>();
        collect(panel.mShareMenue.getWindow().getDecorView(), items);
        return items;
    }

    /**
     * Recurses depth-first, so TextViews are collected in layout order. Every TextView in the
     * window is included.
     */
    private static void collect(View view, List<TextView> items) {
        if (view instanceof TextView) {
            items.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    private static String labels(EventTagSharePanel panel) {
        StringBuilder labels = new StringBuilder();
        for (TextView item : items(panel)) {
            labels.append(item.getText()).append(';');
        }
        return labels.toString();
    }

    @Test
    public void theSheetHoldsOnlyWhatThePagesBitsAllow() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EventTagSharePanel onlyQQ = new EventTagSharePanel(screen, screen, SHARE_TO_QQ);
        onlyQQ.showShareMenue();
        assertEquals("QQ好友;", labels(onlyQQ));
        // A second call while the sheet is showing closes it instead of opening it again.
        onlyQQ.showShareMenue();
        assertEquals(false, onlyQQ.mShareMenue.isShowing());

        EventTagSharePanel both = new EventTagSharePanel(screen, screen, SHARE_IN_SPACE | SHARE_TO_QQ);
        both.showShareMenue();
        // With both bits set, the space item comes first, then QQ.
        assertEquals("转发到空间;QQ好友;", labels(both));
    }

    @Test
    public void sharesTheTagToQQAndAsksForNetworkBeforeTheSpace() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The QQ package is installed, and a handler is registered for its text/plain SEND intent,
        // so the share can resolve to a QQ activity.
        shadowOf(screen.getPackageManager()).installPackage(qq);
        ResolveInfo send = new ResolveInfo();
        send.activityInfo = new ActivityInfo();
        send.activityInfo.packageName = qq.packageName;
        send.activityInfo.name = "SendActivity";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(qq.packageName), send);

        EventTagSharePanel panel = new EventTagSharePanel(screen, screen, SHARE_IN_SPACE | SHARE_TO_QQ);
        panel.showShareMenue();
        ((View) items(panel).get(1).getParent()).performClick();
        assertNull("no title or link yet: nothing is shared", shadowOf(screen).getNextStartedActivity());

        // The shared text is the title, the desc and the link, one per line.
        panel.setShare2QQData("看海", "2人参与", "mqzone://arouse/eventtagpage?event_tag=20002_500_看海", null);
        panel.showShareMenue();
        ((View) items(panel).get(1).getParent()).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", intent.getPackage());
        assertEquals("看海\n2人参与\nmqzone://arouse/eventtagpage?event_tag=20002_500_看海", intent.getStringExtra(Intent.EXTRA_TEXT));

        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting no active network makes the space item refuse with a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        panel.showShareMenue();
        ((View) items(panel).get(0).getParent()).performClick();
        // The toast is shown through the main looper, so the looper is drained before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络无连接，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
