/*
 * Shows a list of network images as square thumbnails, each cropped to
 * publisher_feed_selected_photo_item_width and loaded from the image's small path. A null list is
 * replaced by an empty one, so the grid then shows no items, and every row view carries its
 * NetImageInfo as its tag.
 */
package com.syteria.album.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.util.image.NetImageInfo;
import com.syteria.widget.AsyncMarkImageView;
import com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor;

import java.util.ArrayList;
import java.util.List;

public class SelectedPhotoGridAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    private List<NetImageInfo> mSelectedPhotos; // 选择照片
    private Context mContext; // 上下文
    private LayoutInflater mInflater; // 填充值
    private int mPhotoWidth; // 图格的宽高
    private int mPhotoHight; // 图格的宽高


    public SelectedPhotoGridAdapter(List<NetImageInfo> selectedPhotos, Context context) {
        this.mContext = context;
        if (selectedPhotos != null) {
            this.mSelectedPhotos = selectedPhotos;
        } else {
            this.mSelectedPhotos = new ArrayList<NetImageInfo>();
        }

        // getView needs a context: without one, no inflater is created and the thumbnail size
        // stays 0.
        if (mContext != null) {
            mInflater = LayoutInflater.from(mContext);
            mPhotoWidth = mContext.getResources().getDimensionPixelSize(R.dimen.publisher_feed_selected_photo_item_width);
            // Height is set equal to width so every cell is square.
            mPhotoHight = mPhotoWidth;//要方形
        }

    }


    @Override
    public int getCount() {
        return mSelectedPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelectedPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused, so processor, clip size and image are reset for every position.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.publisher_feed_photo_layout, null);
        }

        AsyncMarkImageView photo = (AsyncMarkImageView) convertView.findViewById(R.id.photo_iv);
        photo.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor(mPhotoWidth, mPhotoHight));
        photo.setAdjustViewBounds(false);
        photo.setFailImage(R.drawable.default_album_thumb_bg);
        photo.setAsyncClipSize(mPhotoWidth, mPhotoWidth);

        NetImageInfo info = (NetImageInfo) getItem(position);
        if (info != null){
            photo.setAsyncImage(info.mSmallPath);
        }
        // The tag lets click handlers read the item behind a view.
        convertView.setTag(info);

        return convertView;
    }

}
