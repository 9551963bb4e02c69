package com.belbebex;

import android.content.Intent;
import android.os.Looper;

import com.belbebex.data.FavoriteData;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest {
    private QfavAppInterface app;

    @Before
    public void signIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        BaseApplicationImpl.getApplication().getRuntime().login("10001", null, null, null);
        app = QfavAppInterface.getPluginRuntime();
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void hostAddsTextFavouriteWhichIsSavedAndUploaded() throws Exception {
        Intent intent = new Intent(BaseApplicationImpl.getContext(), FavoriteIpcDelegate.class)
                .putExtra("nOperation", 0).putExtra("nType", 1).putExtra("sText", "hello favourites");
        Robolectric.buildActivity(FavoriteIpcDelegate.class, intent).setup();
        assertTrue(await(() -> {
            FavoriteData latest = app.getFavoriteService().getLatestFavorite();
            return latest != null && latest.mUuid != null && !latest.mUuid.isEmpty();
        }));
        FavoriteData latest = app.getFavoriteService().getLatestFavorite();
        // A text favourite is kept as rich media (type 8), its text as the brief.
        assertEquals(8, latest.mType);
        assertEquals("hello favourites", latest.getCollectionSummary().rich_media_summary.brief.get());
        assertEquals(0, latest.mStatus);
    }
}
