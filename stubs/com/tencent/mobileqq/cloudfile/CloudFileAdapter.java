// Stand-in for the host's cloud-file list adapter (com.tencent.mobileqq.cloudfile.CloudFileAdapter):
// a row per item (check box in edit mode, name, size), the ticked items, and item clicks.
package com.tencent.mobileqq.cloudfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudFileAdapter extends BaseAdapter {
    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    protected final Context context;
    private final List data = new ArrayList();
    private boolean editMode;
    private CloudFileAdapter$OnCheckListener checkListener;
    private OnItemClickListener itemClickListener;

    public CloudFileAdapter(Context context) {
        this.context = context;
    }

    public void setData(List items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setOnCheckListener(CloudFileAdapter$OnCheckListener listener) {
        checkListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The name a row shows. */
    protected String nameOf(Object item) {
        return item instanceof FileManagerEntity ? ((FileManagerEntity) item).fileName : String.valueOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.addView(new CheckBox(context));
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
        }
        final Object item = data.get(position);
        final CheckBox check = (CheckBox) row.getChildAt(0);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setOnCheckedChangeListener(null);
        check.setChecked(TIMCloudDataCache.isSelected(item));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkListener != null) checkListener.onCheckChanged(item, check.isChecked());
            }
        });
        ((TextView) row.getChildAt(1)).setText(nameOf(item));
        ((TextView) row.getChildAt(2)).setText(item instanceof FileManagerEntity
                ? FileUtil.formatFileSize(((FileManagerEntity) item).fileSize) : "");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(item);
            }
        });
        return row;
    }

    public void release() {
        data.clear();
        checkListener = null;
        itemClickListener = null;
    }
}
