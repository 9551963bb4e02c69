/*
 * List adapter for choosing albums, where each row shows a bucket's cover, name, photo count and a
 * switch that mirrors selectedPaths. Flipping a switch does not change selectedPaths; it reports
 * the change to the item listener and then resets the switch to whatever the set holds. The set
 * itself changes only through selectBucket and deselectBucket, which also save the selection and a
 * per-album record through the backup config under the given uin. The name's width is capped at
 * the screen width minus fixed margins and the measured width of the count text.
 */
package com.dranonia.wifiphoto;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dataline.util.widget.AsyncImageView;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.widget.Switch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterWifiPhotoAlbumChooseAdapter extends BaseAdapter {
    public static interface OnItemChangedListener {
        void onItemChecked(String albumPath, boolean isChecked);
    }

    /**
     * Filled by setBuckets from the map's values, so rows follow the map's iteration order.
     */
    public List<WifiPhotoDataCenter.WpBucketData> buckets = null;
    /**
     * Ids of the selected buckets, and the only source for every switch's checked state.
     */
    public HashSet<String> selectedPaths = new HashSet<String>();
    /**
     * Used only to measure the count text in bindView.
     */
    private Paint mPaint = new Paint();

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemChangedListener itemChangedListener;
    /**
     * Computed once in the constructor from the screen width and dimension resources.
     */
    private int maxNameWidth;

    public RouterWifiPhotoAlbumChooseAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        maxNameWidth = getMaxWidth();
    }

    /**
     * Empties the list in place, so buckets stays non-null while getCount drops to 0.
     */
    public void clearAll() {
        if (buckets != null) {
            buckets.clear();
        }
    }

    public void setBuckets(Map<String, WifiPhotoDataCenter.WpBucketData> dataMap) {
        // Copies the values into a new list, so later changes to the map do not show up until this
        // is called again.
        buckets = new ArrayList<WifiPhotoDataCenter.WpBucketData>(dataMap.values());
    }

    @Override
    public int getCount() {
        return buckets != null ? buckets.size() : 0;
    }

    public WifiPhotoDataCenter.WpBucketData getBucket(int position) {
        if (buckets != null) {
            return buckets.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getBucket(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (buckets == null) {
            return convertView;
        }
        ChooseViewHolder holder = null;
        if (convertView != null) {
            holder = (ChooseViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.router_wifi_photo_choose_album_item, null);
            holder = new ChooseViewHolder();
            holder.thumbnailView = (AsyncImageView) convertView.findViewById(R.id.router_wifi_choose_album_item_thumbnail);
            holder.nameView = (TextView) convertView.findViewById(R.id.router_wifi_choose_album_item_name);
            holder.countView = (TextView) convertView.findViewById(R.id.router_wifi_choose_album_item_count);
            holder.selectSwitch = (Switch) convertView.findViewById(R.id.router_wifi_choose_album_item_switch);
            convertView.setTag(holder);
        }

        final WifiPhotoDataCenter.WpBucketData bucket = getBucket(position);
        if (bucket == null) {
            return convertView;
        }
        final String bucketPath = bucket.id;

        // The listener is set before bindView calls setChecked, so that call also reaches here.
        // The early return when isChecked already matches selectedPaths keeps those programmatic
        // updates from reaching itemChangedListener. Setting a new listener on a recycled row also
        // replaces the previous row's listener.
        holder.selectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked == selectedPaths.contains(bucketPath)) {
                    return;
                }
                if (itemChangedListener != null) {
                    itemChangedListener.onItemChecked(bucketPath, isChecked);
                }
                // Posted so the reset runs after the current change finishes. By then the listener
                // may have called selectBucket or deselectBucket, and the switch shows the updated
                // set, or flips back if nothing changed. The resulting callback then matches the
                // set and returns early.
                buttonView.post(new Runnable() {
                    @Override
                    public void run() {
                        buttonView.setChecked(selectedPaths.contains(bucketPath));
                    }
                });
            }
        });

        bindView(holder, bucket);

        return convertView;
    }

    private void bindView(ChooseViewHolder holder, WifiPhotoDataCenter.WpBucketData wpBucket) {
        holder.thumbnailView.setDefaultImage(R.drawable.default_image);
        holder.thumbnailView.setAsyncImage(wpBucket.coverPath);
        // For example, 12 photo ids give "(12)".
        holder.countView.setText(String.format("(%d)", wpBucket.photoIds.size()));
        holder.selectSwitch.setChecked(selectedPaths.contains(wpBucket.id));
        mPaint.setTextSize(holder.countView.getTextSize());
        // This measures the count text with the count view's text size. The name's maximum width
        // is therefore the row width minus the width of the count text.
        int countWidth = (int) mPaint.measureText(holder.countView.getText().toString());
        holder.nameView.setMaxWidth(maxNameWidth - countWidth);
        holder.nameView.setText(wpBucket.name);
    }

    //计算name的最大宽度
    private int getMaxWidth() {
        //屏幕宽度
        int widthPixels = (int) DeviceInfoUtil.getScreenWidth();
        //父View中，Switch的marginRight
        int marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.router_wifi_choose_album_item_switch_margin_right);
        //父View中，缩列图的宽度
        int thumnailWidth = mContext.getResources().getDimensionPixelSize(R.dimen.router_wifi_choose_album_item_thumbnail_width);
        //父View中，缩列图的marginLeft
        int thumnailMarginLeft = mContext.getResources().getDimensionPixelSize(R.dimen.router_wifi_choose_album_item_thumbnail_margin_left);
        //父View中，名字的marginLeft
        int nameMarginLeft = mContext.getResources().getDimensionPixelSize(R.dimen.cloud_wifi_dialog_view_pager_margin_right);
        // For example, with a 1080 px screen and dimensions of 30, 150, 20 and 20 px, the result
        // is 860 px before bindView subtracts the count text.
        return widthPixels - marginRight - thumnailWidth - thumnailMarginLeft - nameMarginLeft;
    }

    /**
     * Kept in each row view's tag so recycled rows skip the findViewById lookups.
     */
    static class ChooseViewHolder {
        AsyncImageView thumbnailView;
        TextView nameView;
        TextView countView;
        Switch selectSwitch;
    }

    /**
     * The set is saved before the bucket lookup, so the selection persists even for an id missing
     * from buckets; only the per-album record is skipped then. That record is {"modifyDate": ms},
     * stored under uin + albumPath, and modifyDate is 0 when the folder time cannot be resolved.
     */
    public void selectBucket(String albumPath, String currentMemberUin) {
        selectedPaths.add(albumPath);
        RouterWifiPhotoAlbumBackupConfig.saveCollectAlbums(mContext, currentMemberUin, selectedPaths.iterator());
        WifiPhotoDataCenter.WpBucketData bucketData = findBucketByPath(albumPath);
        if (bucketData == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            long modifieDate = RouterWifiPhotoAlbumBackupConfig.getAlbumModifiedTime(mContext.getContentResolver(), albumPath);
            jsonObject.put("modifyDate", modifieDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RouterWifiPhotoAlbumBackupConfig.putConfigString(mContext, currentMemberUin, albumPath, jsonObject.toString());
    }

    /**
     * Removing an id that was not selected still rewrites the saved list and removes the record.
     */
    public void deselectBucket(String albumPath, String currentMemberUin) {
        selectedPaths.remove(albumPath);
        RouterWifiPhotoAlbumBackupConfig.saveCollectAlbums(mContext, currentMemberUin, selectedPaths.iterator());
        RouterWifiPhotoAlbumBackupConfig.removeConfigString(mContext, currentMemberUin, albumPath);
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        itemChangedListener = listener;
    }

    /**
     * Linear search comparing the given path against each bucket's id.
     */
    private WifiPhotoDataCenter.WpBucketData findBucketByPath(String albumPath) {
        if (buckets == null) {
            return null;
        }
        int count = buckets.size();
        for (int i = 0; i < count; i++) {
            if (albumPath.equals(buckets.get(i).id)) {
                return buckets.get(i);
            }
        }
        return null;
    }
}
