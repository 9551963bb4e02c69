// Stand-in for the host's file list adapter (com.tencent.mobileqq.filemanager.activity.adapter.FMListAdapter):
// a row per file (check box while picking, icon, name, size), the rows the filter lets through, the
// screen's click listeners (row: the file as tag; check box: the file as tag), and deleting files
// from the list.
package com.tencent.mobileqq.filemanager.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FMListAdapter extends BaseAdapter {
    /** The screen of the list. */
    public interface ActivityCallback {
        boolean isSelectMode();

        void removeEntities(ArrayList removedList);

        void onDataChanged();
    }

    /** Which files the list shows. */
    public interface Filter {
        boolean accept(FileManagerEntity entity);
    }

    private final Context context;
    private final ActivityCallback callback;
    private final List source;
    private final List<FileManagerEntity> shown = new ArrayList<>();
    private final View.OnClickListener itemClickListener;
    private final View.OnClickListener operationClickListener;
    private final View.OnLongClickListener itemLongClickListener;
    private Filter filter;

    public FMListAdapter(Context context, ActivityCallback callback, List list, View.OnClickListener itemClickListener,
            View.OnClickListener operationClickListener, View.OnLongClickListener itemLongClickListener) {
        this.context = context;
        this.callback = callback;
        this.source = list;
        this.itemClickListener = itemClickListener;
        this.operationClickListener = operationClickListener;
        this.itemLongClickListener = itemLongClickListener;
        refill();
    }

    /** true when the filter changed. */
    public boolean setFilter(Filter filter) {
        if (this.filter == filter) {
            return false;
        }
        this.filter = filter;
        notifyDataSetChanged();
        return true;
    }

    private void refill() {
        shown.clear();
        for (Object item : source) {
            FileManagerEntity entity = (FileManagerEntity) item;
            if (filter == null || filter.accept(entity)) {
                shown.add(entity);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        refill();
        super.notifyDataSetChanged();
    }

    /** Deletes the local files and takes them off the screen's lists. */
    public void deleteEntities(ArrayList<FileManagerEntity> entities) {
        for (FileManagerEntity entity : entities) {
            if (entity.strFilePath != null) {
                new File(entity.strFilePath).delete();
            }
            FMDataCache.removeSelected(entity);
        }
        callback.removeEntities(entities);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public FileManagerEntity getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(new CheckBox(context));
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(64, 64));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            row.addView(texts);
        }
        FileManagerEntity entity = shown.get(position);
        CheckBox check = (CheckBox) row.getChildAt(0);
        check.setVisibility(callback.isSelectMode() ? View.VISIBLE : View.GONE);
        check.setChecked(FMDataCache.isSelected(entity));
        check.setTag(entity);
        check.setOnClickListener(operationClickListener);
        FileManagerUtil.setFileIcon((ImageView) row.getChildAt(1), entity.fileName);
        LinearLayout texts = (LinearLayout) row.getChildAt(2);
        ((TextView) texts.getChildAt(0)).setText(entity.fileName);
        ((TextView) texts.getChildAt(1)).setText(FileUtil.formatFileSize(entity.fileSize));
        row.setTag(entity);
        row.setOnClickListener(itemClickListener);
        row.setOnLongClickListener(itemLongClickListener);
        return row;
    }
}
