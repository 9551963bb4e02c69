/*
 * Holds a grid cell's three child views so that MediaGridAdapter looks them up only once per
 * inflated cell.
 */
package com.tencent.qqmail.activity.media;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MediaGridAdapter 需要用的 ViewHolder
 */
final class MediaItemViewHolder {
    TextView bucketCountView;
    TextView bucketNameView;
    ImageView thumbnailView;
}
