/*
 * A full-screen search over a group's files. Each edit of the input runs search with the trimmed
 * text, and TroopFileSearchManager reports back through onResult, which fills the list with file
 * names. mResults and the adapter are filled together in the same order, so a clicked position
 * indexes the matching TroopFileInfo. Closing the dialog releases the shared search manager, and
 * so does clearing the input.
 */
package com.ralrevel.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileItemOperation;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.ralrevel.core.data.TroopFileSearchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The search of the group-file screen: a key word field, the group's files whose names hold it
 * (asked of the server as it is typed) and a cancel text; a found file opens on a click.
 */
public class TroopFileSearchDialog extends Dialog implements TroopFileSearchManager.Callback {
    public final Activity mActivity;
    public final QQAppInterface app;
    public final long troopUin;
    public final EditText mInput;
    public final ListView mResultList;
    public final TextView mEmptyText;
    /**
     * Parallel to mAdapter's rows. onResult rebuilds both, so position i is the same file in each.
     */
    private final List<TroopFileInfo> mResults = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;

    public TroopFileSearchDialog(Context context, final Activity activity, TroopFileListView listView, QQAppInterface app, long troopUin) {
        // A light Material theme with no action bar, so the dialog fills the screen.
        super(context, android.R.style.Theme_Material_Light_NoActionBar);
        this.mActivity = activity;
        this.app = app;
        this.troopUin = troopUin;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mInput = new EditText(context);
        mInput.setHint("搜索群文件");
        // Width 0 with weight 1 lets the input take all the width the cancel text leaves.
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(cancel);
        root.addView(bar);
        mEmptyText = new TextView(context);
        mEmptyText.setText("没有找到相关文件");
        // Hidden until a non-empty search returns no files.
        mEmptyText.setVisibility(View.GONE);
        root.addView(mEmptyText);
        mResultList = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        mResultList.setAdapter(mAdapter);
        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mResults directly, which relies on mResults matching the
                // adapter row for row.
                TroopFileInfo info = mResults.get(position);
                TroopFileItemOperation.a(mActivity, TroopFileSearchDialog.this.app, TroopFileSearchDialog.this.troopUin,
                        TroopFileUtils.a(TroopFileSearchDialog.this.app, TroopFileSearchDialog.this.troopUin, info.Id.toString(), info.Tn,
                                info.str_file_name, info.uint64_file_size, info.DXE), info.DXK, info.DXG, 0);
            }
        });
        root.addView(mResultList);
        setContentView(root);
        mInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Because the text is trimmed, spaces alone count as an empty word, which clears
                // the results instead of querying.
                search(s.toString().trim());
            }
        });
    }

    /** Asks for the files named with the key word; an empty word clears the results. */
    public void search(String keyWord) {
        // An empty word never reaches the server. The manager is released and onResult runs with
        // retCode 0 and no files, which empties the list and keeps the empty text hidden.
        if (keyWord.isEmpty()) {
            TroopFileSearchManager.hvo().release();
            onResult(keyWord, 0, new ArrayList<TroopFileInfo>());
            return;
        }
        // This dialog is the callback, so the answer arrives in onResult.
        TroopFileSearchManager.hvo().search(app, troopUin, keyWord, this);
    }

    @Override
    public void onResult(String keyWord, int retCode, List<TroopFileInfo> files) {
        // retCode is not read. Any answer replaces the earlier rows in full.
        mResults.clear();
        mResults.addAll(files);
        mAdapter.clear();
        for (TroopFileInfo info : files) mAdapter.add(info.str_file_name);
        // Example: the word "a" with no files shows the text, while the word "" with no files
        // hides it.
        mEmptyText.setVisibility(!keyWord.isEmpty() && files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // Every close releases the search manager, including a close from the cancel text.
        TroopFileSearchManager.hvo().release();
        super.dismiss();
    }
}
