package com.syteria.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartShareLogicTest {

    /** A share from another app opens the mood editor with its words; going back cancels it once, a done share is not cancelled. */
    @Test
    public void shareOpensTheEditorAndBackCancels() {
        Intent intent = new Intent().putExtra(ThirdPartShareLogic.KEY_THIRD_PART_SHARE, true)
                .putExtra("title", "好文").putExtra("targetUrl", "http://example.com/a").putExtra("appName", "阅读");
        assertTrue(ThirdPartShareLogic.isFromThirdPartShare(intent));
        assertFalse(ThirdPartShareLogic.isFromThirdPartShare(new Intent()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartShareLogic logic = new ThirdPartShareLogic();
        logic.setParams(intent);
        logic.initShareThirdData(activity);
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("好文\nhttp://example.com/a", editor.getStringExtra("text"));

        logic.doBack();
        assertEquals("已取消分享", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        logic.doBack();
        assertNull(ShadowToast.getTextOfLatestToast());

        logic.setParams(intent);
        logic.mShareResultCallBack.onShareResult(true, 0, null);
        assertEquals("已分享阅读的内容", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        logic.doBack();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
