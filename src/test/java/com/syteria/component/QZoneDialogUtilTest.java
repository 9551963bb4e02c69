package com.syteria.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.mobileqq.utils.QQCustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QZoneDialogUtilTest {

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
    public void confirmIsTheRightButtonAndRunsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        QZoneDialogUtil util = new QZoneDialogUtil();
        QQCustomDialog dialog = util.showCustomAlertDialog(activity, 230, "删除", "确定删除？", "取消", "删除",
                (d, which) -> clicks.add("confirm" + which), (d, which) -> clicks.add("cancel" + which));
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        Button confirm = button(root, "删除");
        confirm.performClick();
        confirm.performClick();
        assertEquals("[confirm1]", clicks.toString());
        assertFalse(dialog.isShowing());

        QQCustomDialog second = util.showCustomAlertDialog(activity, 230, null, "m", "取消", "删除",
                (d, which) -> clicks.add("confirm" + which), (d, which) -> clicks.add("cancel" + which));
        button(second.getWindow().getDecorView(), "取消").performClick();
        assertEquals("[confirm1, cancel0]", clicks.toString());
    }
}
