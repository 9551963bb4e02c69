/*
 * On a click, the game at that position is looked up in the save JSON and its value is stored in
 * the preferences under the game's name. Then the name is toasted and the screen closes.
 */
package g0;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The game list's click listener: keeps the picked game's save data under its name and closes the list. */
public final class GameListClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final List<String> games;
    private final JSONObject saveGames;
    private final SharedPreferences prefs;

    public GameListClickListener(Activity activity, List<String> games, JSONObject saveGames, SharedPreferences prefs) {
        this.activity = activity;
        this.games = games;
        this.saveGames = saveGames;
        this.prefs = prefs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String game = games.get(position);
        try {
            // getString throws when the game has no entry; then nothing is stored, no toast shows
            // and the list stays open. apply writes the preference in the background.
            prefs.edit().putString(game, saveGames.getString(game)).apply();
            Toast.makeText(activity, game, Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
