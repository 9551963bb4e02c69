/*
 * Renders media items as grid cells that each show a thumbnail, a bucket name and an optional
 * count. Cells are recycled through a MediaItemViewHolder kept in the view's tag. Thumbnails are
 * bound through MediaItemInfo, which can update a cell later once a background load finishes.
 */
package com.tencent.qqmail.activity.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.androidqqmail.R;

import java.util.List;

public final class MediaGridAdapter extends ArrayAdapter<MediaItemInfo> {
    /**
     * Counts indexed by adapter position, parallel to the item list; the array may be shorter than
     * the list.
     */
    private final int[] photoCounts;
    private final int resId;
    /**
     * When false, thumbnails are bound without a ThumbnailLoadCallback, so no background load will
     * later replace the placeholder in a cell.
     */
    private boolean thumbnailEnabled;

    public MediaGridAdapter(Context context, int textViewResourceId, List<MediaItemInfo> objects, int[] photoCounts) {
        super(context, textViewResourceId, objects);
        this.resId = textViewResourceId;
        this.thumbnailEnabled = true;
        this.photoCounts = photoCounts;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View retView = convertView;
        MediaItemViewHolder holder;
        if (retView == null) {
            // A new cell is inflated without a parent; its child views are looked up once and kept
            // in the tag for reuse.
            retView = LayoutInflater.from(getContext()).inflate(resId, null);
            holder = new MediaItemViewHolder();
            holder.thumbnailView = (ImageView) retView.findViewById(R.id.thumbnail);
            holder.bucketNameView = (TextView) retView.findViewById(R.id.mediaitem_bucketname_tv);
            holder.bucketCountView = (TextView) retView.findViewById(R.id.mediaitem_bucket_cnt_tv);
            retView.setTag(holder);
        } else {
            holder = (MediaItemViewHolder) retView.getTag();
        }
        final MediaItemInfo item = getItem(position);
        holder.thumbnailView.setId(item.getId());  // 为了在获取到缩略图的时候,判断图片是否处于正确的位置
        item.bindThumbnail(holder.thumbnailView, thumbnailEnabled);
        holder.bucketNameView.setText(item.getBucketName());
        // The bounds check lets the array be shorter than the list. Example: with counts {12, 0},
        // position 0 shows 12张, while position 1 and any position past the array end set no count
        // text.
        if (position < photoCounts.length && photoCounts[position] > 0) {
            holder.bucketCountView.setText(photoCounts[position] + "张");
        }
        return retView;
    }

    public final void setThumbnailEnabled(final boolean thumbnailEnabled) {
        this.thumbnailEnabled = thumbnailEnabled;
    }
}
