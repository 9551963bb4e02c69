/*
 * Starts the game selection activity with a JSON object of saved games in its intent, then checks
 * the list, the stored pick and when the screen closes. Each key of the object becomes a row.
 * Clicking a row stores that key's value in the activity's preferences and finishes the activity.
 * A missing extra, or text that isn't JSON, closes the screen at once and shows a toast.
 */
package com.tencent.tim;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameSelectActivityTest {
    // The extra's name, like every string of the screen, is hidden and not decoded: it reads as "".
    @Test
    public void listsTheSavedGamesAndKeepsThePickedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameSelectActivity.class)
                .putExtra("", "{\"chess\":\"c1\",\"go\":\"g1\"}");
        GameSelectActivity activity = Robolectric.buildActivity(GameSelectActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_games);
        assertEquals(2, list.getAdapter().getCount());

        // Row order is not assumed, so the index of "go" is found first.
        int go = "go".equals(list.getAdapter().getItem(0)) ? 0 : 1;
        list.performItemClick(null, go, go);
        // Clicking "go" stores its value g1 under the key go, and then the activity finishes.
        assertEquals("g1", activity.getSharedPreferences("", Context.MODE_PRIVATE).getString("go", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsNothingForAnEmptySave() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameSelectActivity.class).putExtra("", "{}");
        GameSelectActivity activity = Robolectric.buildActivity(GameSelectActivity.class, intent).setup().get();
        // An empty object gives no rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_games)).getAdapter().getCount());
    }

    @Test
    public void closesWithoutSavedGamesOrOnBadData() {
        assertTrue(Robolectric.buildActivity(GameSelectActivity.class).setup().get().isFinishing());
        Intent bad = new Intent().putExtra("", "not json");
        assertTrue(Robolectric.buildActivity(GameSelectActivity.class, bad).setup().get().isFinishing());
        // One toast for each of the two failed starts above.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
