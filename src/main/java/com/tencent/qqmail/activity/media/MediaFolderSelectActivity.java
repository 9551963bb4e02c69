/*
 * onCreate builds a Done button above a multiple-choice list, fills paths from MediaStore and
 * binds the list to them; onDone relies on list positions matching paths indexes. On Done, the
 * checked paths become image AttachInfos and go one of two ways, chosen by the type name in the
 * intent. For the note type they wait in the static holder until the caller reads them with
 * getSelectedAttachs; any other type hands them straight to QMAlbumManager. The holder keeps the
 * last note pick until it is set again.
 */
package com.tencent.qqmail.activity.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qqmail.attachment.model.AttachType;
import com.tencent.qqmail.model.media.QMAlbumManager;
import com.tencent.qqmail.model.qmdomain.AttachInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker: lists the phone's pictures, the user checks some and confirms. For the note
 * editor the pick is left in a holder and the screen answers RESULT_OK; otherwise the album's
 * callbacks get it.
 */
public class MediaFolderSelectActivity extends Activity {
    private static final String ARG_TYPE = "arg_type";
    /**
     * Shared across all instances and guarded by the class lock through the two synchronized
     * accessors.
     */
    private static List<AttachInfo> selectedAttachs;

    private final List<String> paths = new ArrayList<>();
    private ListView listView;

    public static Intent createIntent(Context context, QMAlbumManager.QMMediaIntentType type) {
        Intent intent = new Intent(context, MediaFolderSelectActivity.class);
        // The enum travels as its name and is compared by name in onDone.
        intent.putExtra(ARG_TYPE, type.name());
        return intent;
    }

    public static synchronized List<AttachInfo> getSelectedAttachs() {
        return selectedAttachs;
    }

    public static synchronized void setSelectedAttachs(List<AttachInfo> attachs) {
        selectedAttachs = attachs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Paths are loaded before the adapter is made, because the adapter is given the same list.
        loadPictures();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        done.setOnClickListener(v -> onDone());
    }

    private void loadPictures() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // query may return null, which ends the loop at once; try-with-resources closes the
            // cursor only when it is not null.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null, or whose file is missing or is not a regular file, are
                // left out.
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        }
    }

    private void onDone() {
        List<AttachInfo> picked = new ArrayList<>();
        // Position i in the list is paths.get(i), so the checked state maps straight to a path.
        for (int i = 0; i < paths.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(new AttachInfo(paths.get(i), AttachType.IMAGE));
            }
        }
        // A missing type extra compares unequal, so it takes the album path.
        if (QMAlbumManager.QMMediaIntentType.QMMediaIntentType_NOTE.name().equals(getIntent().getStringExtra(ARG_TYPE))) {
            setSelectedAttachs(picked);
            // Only the note path sets a result; the album path finishes with the default result.
            setResult(RESULT_OK);
        } else {
            QMAlbumManager.sharedInstance().deliver(picked);
        }
        finish();
    }
}
