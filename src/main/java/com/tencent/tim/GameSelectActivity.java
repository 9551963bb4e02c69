/*
 * Shows the names of games taken from the top-level keys of a JSON object passed in the launching
 * intent. Item clicks go to GameListClickListener, along with the name list, the parsed JSON and a
 * private preferences store. If the extra is missing or is not valid JSON, the activity shows a
 * short toast and closes. A static helper encrypts a string with a key built from another string's
 * bytes and returns Base64 text.
 */
package com.tencent.tim;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import g0.GameListClickListener;

import i.h_2;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSelectActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_select);

        ListView gamesListView = findViewById(R.id.list_games);
        SharedPreferences prefs = getSharedPreferences(h_2.n(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        String saveGamesData = getIntent().getStringExtra(h_2.n(new byte[]{}, new byte[]{}));

        // Calling finish() does not end onCreate, so the list setup sits in the else branch to
        // keep it from running on a missing extra.
        if (saveGamesData == null) {
            Toast.makeText(this,h_2.n(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            try {
                JSONObject saveGamesJSON = new JSONObject(saveGamesData);
                // names() returns null for an empty object, which is why the loop checks for null;
                // an empty object yields an empty list.
                JSONArray games = saveGamesJSON.names();
                List<String> gamesList = new ArrayList<>();

                for (int i = 0; games != null && i < games.length(); i++) {
                    gamesList.add(games.getString(i));
                }

                gamesListView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_game, R.id.text_game, gamesList));
                // The listener receives the same list the adapter shows, so a clicked position
                // maps to the displayed name.
                gamesListView.setOnItemClickListener(new GameListClickListener(this, gamesList, saveGamesJSON, prefs));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this,h_2.n(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    // Encrypts value with the given key and returns the result Base64-encoded.
    public static String encrypt(String value, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key string's bytes are used as raw key material; a length the cipher does not accept
        // makes init throw InvalidKeyException.
        SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(h_2.n(new byte[]{}, new byte[]{})), h_2.n(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(h_2.n(new byte[]{}, new byte[]{}));
        cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
        // Base64.DEFAULT wraps output at 76 characters and adds a trailing newline.
        return Base64.encodeToString(cipher.doFinal(value.getBytes(h_2.n(new byte[]{}, new byte[]{}))), Base64.DEFAULT);
    }

}
