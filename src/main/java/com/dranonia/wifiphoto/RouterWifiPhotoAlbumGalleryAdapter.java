/*
 * Adapter that lists albums by bucket id and looks each id up in the shared data center's
 * bucketMap while binding. Covers, names and counts therefore reflect the map's contents at the
 * time a row is drawn. setItems replaces the ids only when their contents differ, and asks the
 * view to refresh either way.
 */
package com.dranonia.wifiphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dataline.util.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class RouterWifiPhotoAlbumGalleryAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    /**
     * Bucket ids used as keys into bucketMap.
     */
    List<String> items = new ArrayList<>();

    public RouterWifiPhotoAlbumGalleryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list clears and notifies only when ids were present. The two-way containsAll check
     * compares contents, not order or duplicate counts, so [a, b] followed by [b, a] keeps [a, b].
     * The else branch still notifies so that rows rebind to refreshed bucket data.
     */
    public void setItems(List<String> src) {
        if (src == null) {
            if (this.items.size() != 0) {
                this.items.clear();
                this.notifyDataSetChanged();
            }
            return;
        }
        if (!items.containsAll(src) || (!src.containsAll(this.items))) {
            this.items.clear();
            items.addAll(src);
            this.notifyDataSetChanged();
        } else {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Any position outside 0 to getCount() - 1 gives null instead of throwing.
        if (position < 0 || position > (getCount() - 1)) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items.size() == 0) {
            // This returns null rather than a view when the list is empty.
            return null;
        }
        GalleryViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.router_wifi_photo_gallery_item, null);
            holder = new GalleryViewHolder();
            holder.thumbnailView = (AsyncImageView) convertView.findViewById(R.id.router_wifi_gallery_album_item_thumbnail);
            holder.nameView = (TextView) convertView.findViewById(R.id.router_wifi_gallery_album_item_name);
            holder.countView = (TextView) convertView.findViewById(R.id.router_wifi_gallery_album_item_count);
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        WifiPhotoDataCenter.WpBucketData bucket = RouterWifiPhotoAlbumBackupConfig.dataCenter.bucketMap.get(getItem(position));
        // An id with no entry in the map gets a blank row with the default image, so stale ids
        // still produce a row.
        if (bucket == null) {
            holder.thumbnailView.setDefaultImage(R.drawable.default_image);
            holder.countView.setText("");
            holder.nameView.setText("");
            return convertView;
        }
        holder.thumbnailView.setDefaultImage(R.drawable.default_image);
        holder.thumbnailView.setAsyncImage(bucket.coverPath);
        holder.countView.setText(String.format("(%d)", bucket.photoIds.size()));
        holder.nameView.setText(bucket.name);

        return convertView;
    }

    static class GalleryViewHolder {
        AsyncImageView thumbnailView;
        TextView nameView;
        TextView countView;
    }
}
