/*
 * Feeds a GridView from a private copy of photo paths. getCount adds one trailing add cell while
 * there are fewer photos than the maximum, and getView binds either that cell, which calls back
 * onAddViewClicked, or a photo cell with its image and delete button. Row views are recycled
 * through a holder kept as the tag of the row view and of both its image and delete button, so
 * click handlers can read the cell's current position.
 */
package com.syteria.publish.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.syteria.R;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of the publish screen: one cell a chosen photo, each with a delete button, and
 * after them an add cell while fewer than {@code maxCount} are chosen.
 */
public class DynamicPhotoAdapter extends BaseAdapter {

    public interface OnPhotoGridListener {
        void onDeleteButtonClicked(int position);

        void onAddViewClicked();
    }

    /**
     * The position is rewritten on every bind, so it always names the cell the view shows now, not
     * the one it was made for.
     */
    public static class GridViewAdapterHolder {
        public View itemView;
        public AsyncImageView imageView;
        public ImageView deleteButton;
        public int position;
    }

    private final Context mContext;
    private final int mMaxCount;
    /**
     * Filled by copying in setData, so later changes to the caller's list show only after the next
     * setData.
     */
    private final List<String> mPaths = new ArrayList<String>();
    final GridView mDynamicGridView;
    final OnPhotoGridListener mListener;
    /** While set, a tap on any photo asks for more photos instead of opening it. */
    boolean mEditMode;

    public DynamicPhotoAdapter(Context context, GridView gridView, int maxCount, OnPhotoGridListener listener) {
        mContext = context;
        mDynamicGridView = gridView;
        mMaxCount = maxCount;
        mListener = listener;
    }

    /**
     * A null list clears the grid, which leaves only the add cell when the maximum is above zero.
     */
    public void setData(List<String> paths) {
        mPaths.clear();
        if (paths != null) {
            mPaths.addAll(paths);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    /**
     * True only for the slot just past the last photo; when the grid is full, getCount stops
     * before that slot, so no add cell appears.
     */
    private boolean isAddCell(int position) {
        return position == mPaths.size();
    }

    @Override
    public int getCount() {
        // Example with a maximum of 9: three photos give four cells, index 3 being the add cell;
        // nine photos give nine cells and no add cell.
        return mPaths.size() < mMaxCount ? mPaths.size() + 1 : mPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path, so callers get null for it.
        return isAddCell(position) ? null : mPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewAdapterHolder holder;
        // A new row view is inflated once and gets a fresh holder; a recycled view brings its
        // holder back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qzone_publish_mood_photo_item, parent, false);
            holder = new GridViewAdapterHolder();
            holder.itemView = convertView;
            holder.imageView = (AsyncImageView) convertView.findViewById(R.id.qz_publish_mood_photo_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.qz_publish_mood_photo_delete);
            convertView.setTag(holder);
        } else {
            holder = (GridViewAdapterHolder) convertView.getTag();
        }
        holder.position = position;
        holder.imageView.setTag(holder);
        holder.deleteButton.setTag(holder);
        // Reset on every bind, since a recycled view may come from either kind of cell.
        holder.imageView.setVisibility(View.VISIBLE);
        if (isAddCell(position)) {
            // The recycled view may have shown a photo; its async image is cleared before the add
            // picture goes in.
            holder.imageView.setAsyncImage(null);
            holder.imageView.setImageResource(R.drawable.qz_publish_mood_add_photo);
            // Hidden here and shown again in the photo branch, because views move between the two
            // kinds of cell.
            holder.deleteButton.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddViewClicked();
                    }
                }
            });
        } else {
            holder.imageView.setAsyncImage(mPaths.get(position));
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new DynamicPhotoAdapter$2(this));
            holder.imageView.setOnClickListener(new DynamicPhotoAdapter$3(this));
        }
        return convertView;
    }
}
