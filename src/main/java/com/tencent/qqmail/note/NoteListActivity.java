/*
 * Lists the stored notes by subject and opens the tapped one in ReadNoteActivity. The list is
 * refilled on every onResume, so changes made while reading show on return.
 */
package com.tencent.qqmail.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.model.NoteStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes on the phone, the last changed first; a tap opens the note.
 */
public class NoteListActivity extends Activity {
    /**
     * Parallel to subjects: index i of both lists is the same note, which is how a tapped position
     * finds its id.
     */
    private final List<String> noteIds = new ArrayList<>();
    private final List<String> subjects = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static Intent createIntent() {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), NoteListActivity.class);
        // Needed because the intent is built on the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("记事本");
        ListView listView = new ListView(this);
        // The adapter holds the subjects list itself, so clearing and refilling it and then
        // calling notifyDataSetChanged refreshes the view.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, subjects);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(ReadNoteActivity.createIntent(noteIds.get(position))));
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        noteIds.clear();
        subjects.clear();
        // Each row is [id, subject], kept in the order getNoteList gives.
        for (String[] note : NoteStorage.sharedInstance(this).getNoteList()) {
            noteIds.add(note[0]);
            // A null or empty subject shows the placeholder title, so no row is blank.
            subjects.add(note[1] == null || note[1].isEmpty() ? "无标题" : note[1]);
        }
        adapter.notifyDataSetChanged();
    }
}
