/*
 * reload copies the group's upload items that are not done from the transfer manager into a new
 * list and redraws. update is called by the manager on any thread; it posts a reload to the main
 * thread and then lets an upload screen update its empty view. getView builds each row in code as
 * two text lines.
 */
package com.ralrevel.core.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.ralrevel.core.activity.TroopFileUploadActivity;
import com.ralrevel.core.widget.TroopFileListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The group's uploads that are not done: name, then sent and total size. Refreshes when the
 * group's file manager tells of a change.
 */
public class TroopFileUploadAdapter extends BaseAdapter implements Observer {
    private final long troopUin;
    private final QQAppInterface app;
    private final Activity activity;
    private final TroopFileListView listView;
    /**
     * Replaced whole on each reload, never changed in place.
     */
    private List<TroopFileTransferManager.Item> items = new ArrayList<>();

    public TroopFileUploadAdapter(long troopUin, QQAppInterface app, Activity activity, TroopFileListView listView) {
        this.troopUin = troopUin;
        this.app = app;
        this.activity = activity;
        this.listView = listView;
        // The list is filled at construction, so rows show before the first change notice.
        reload();
    }

    private void reload() {
        items = new ArrayList<>();
        for (TroopFileTransferManager.Item item : TroopFileTransferManager.C(app, troopUin).getUploadItems()) {
            // Failed uploads stay listed; only STATUS_DONE items are left out.
            if (item.Status != TroopFileTransferManager.STATUS_DONE) items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public void update(Observable observable, Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reload();
                // Only the upload screen gets the empty-view update; other hosts just see the new
                // rows.
                if (activity instanceof TroopFileUploadActivity) ((TroopFileUploadActivity) activity).updateEmptyView();
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TroopFileTransferManager.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes a recycled row is one this method built.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12 dp in pixels, truncated: density 2.0 gives 24, density 1.5 gives 18.
            int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(activity));
            row.addView(new TextView(activity));
        }
        // The second line shows sent and total size in short form. Failed items read "上传失败", and
        // every other status that is not done reads "等待上传", whatever the progress.
        TroopFileTransferManager.Item item = getItem(position);
        ((TextView) row.getChildAt(0)).setText(item.FileName);
        ((TextView) row.getChildAt(1)).setText(Formatter.formatShortFileSize(activity, item.ProgressValue) + "/"
                + Formatter.formatShortFileSize(activity, item.ProgressTotal)
                + (item.Status == TroopFileTransferManager.STATUS_FAILED ? "  上传失败" : "  等待上传"));
        return row;
    }
}
