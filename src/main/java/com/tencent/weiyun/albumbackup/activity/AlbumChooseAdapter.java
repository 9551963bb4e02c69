/*
 * Backs a list of device photo albums, one row per album showing a thumbnail, name, image count
 * and a backup switch. Checked state lives in selectedIds, which the constructor seeds from the
 * albums stored in AlbumBackupConfig that still exist in the media store. Flipping a switch only
 * reports the change to the OnItemChangedListener; the switch is then reset from selectedIds, so
 * the listener must call selectAlbum or deselectAlbum for the change to stick. saveSelectedAlbums
 * writes the set back to the config. Rows are added with addEntities and removed with clearAll,
 * and neither calls notifyDataSetChanged.
 */
package com.tencent.weiyun.albumbackup.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfig;
import com.tencent.weiyun.utils.MediaStoreHelper;
import com.tencent.weiyun.utils.MediaStoreHelper.GalleryEntity;
import com.tencent.widget.Switch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AlbumChooseAdapter extends BaseAdapter {
	private static final String TAG = "AlbumChooseAdapter"; 
	
	private ArrayList<MediaStoreHelper.GalleryEntity> mItems = new ArrayList<MediaStoreHelper.GalleryEntity>();
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Bucket ids of albums switched on; every row's switch is bound to and reset from this set.
	 */
	private HashSet<String> selectedIds = new HashSet<String>();
	private Paint mPaint = new Paint();
	/**
	 * Pixel width left for the album name and count together, computed once in the constructor
	 * from the screen width.
	 */
	private int titleMaxWidth;
	private final AlbumBackupConfig backupConfig;
    private OnItemChangedListener itemChangedListener;

	static class ViewHolder {
		TextView nameView;
		TextView countView;
		ImageView thumbnailView;
		Switch checkSwitch;

		private ViewHolder() {}
	}
	   public interface OnItemChangedListener {
			void onItemChecked(String albumId, boolean checked);
	    }
	
	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}
	
	public AlbumChooseAdapter(Context context, final AlbumBackupConfig backupConfig) {
	    this.mContext = context;
	    mLayoutInflater = LayoutInflater.from(context);
	    this.backupConfig = backupConfig;
	    // mContext must already be set here, because getMaxWidth reads resources and
	    // loadSelectedAlbums needs the content resolver.
	    titleMaxWidth = getMaxWidth();
	    loadSelectedAlbums();
	}

	public void addEntities(List<MediaStoreHelper.GalleryEntity> entities) {
	    mItems.addAll(entities);
	}
	private void loadSelectedAlbums()
	{
		List<String> selected = backupConfig.getCollectedAlbums();
	    //对比前去掉不合法的id
		Iterator<String> iterator = selected.iterator();
	    ContentResolver contentResolver = mContext.getContentResolver();
	    while(iterator.hasNext()) {
	    	String id = iterator.next();
	        // Stored ids are parsed as longs, so a non-numeric id throws NumberFormatException
	        // here.
	        if(!MediaStoreHelper.isGalleryExist(contentResolver, Long.parseLong(id))) {
	            iterator.remove();
	        }
	    }

	    // Only the pruned list seeds the selection; iterator.remove edits the list object the
	    // config returned.
	    selectedIds.addAll(selected);
	}
	
	public void clearAll() {
	    mItems.clear();
	}
	
	@Override
	public int getCount() {
	    return mItems.size();
	}

	public MediaStoreHelper.GalleryEntity getEntity(int position) {
	    return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
	    // Uses the entity's imageId, not the position or the bucket id.
	    return getEntity(position).imageId;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup listView) {
	    final ViewHolder viewHolder;

	    if (convertView == null) {
	        convertView = mLayoutInflater.inflate(R.layout.select_album_list_item, null);

	        viewHolder = new ViewHolder();
	        viewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.album_icon);
	        viewHolder.nameView = (TextView) convertView.findViewById(R.id.album_title);
	        viewHolder.countView = (TextView) convertView.findViewById(R.id.image_count);
	        viewHolder.checkSwitch = (Switch) convertView.findViewById(R.id.album_select);

	        convertView.setTag(viewHolder);
	    } else {
	        viewHolder = (ViewHolder) convertView.getTag();
	    }

	    final GalleryEntity galleryEntity = getEntity(location);
	    final String albumId = galleryEntity.bucketId;
	    // The listener is replaced on every bind because recycled rows change album; it captures
	    // this row's albumId.
	    viewHolder.checkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
			    // The listener also fires from bindViewHolder's setChecked and from the posted
			    // reset below; in both cases the state already matches selectedIds, so it returns
			    // here and the cycle stops.
			    if(isChecked == selectedIds.contains(albumId)) {
			        return;
			    }
			    
			    if(itemChangedListener != null) {
			    	itemChangedListener.onItemChecked(albumId, isChecked);
			    }
			    
				// The reset runs after this click is handled, so the switch ends up showing
				// selectedIds; if the listener does not call selectAlbum, a switch turned on
				// springs back off.
				buttonView.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        buttonView.setChecked(selectedIds.contains(albumId));
                    }
                });
			}
		});
	    
	    // Binding happens after the new listener is set, so setChecked inside bindViewHolder goes
	    // through it and stops at the equality check.
	    bindViewHolder(viewHolder, galleryEntity);
        convertView.setContentDescription(mContext.getString(R.string.velnelia_accessibility_album_msg, galleryEntity.bucketName, galleryEntity.imageCount));
	    return convertView;
	}

	private int getMaxWidth()
	{
	    int deviceWidth =  (int) DeviceInfoUtil.getScreenWidth();
	    int thumbWidth = mContext.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
	    int left = mContext.getResources().getDimensionPixelSize(R.dimen.paddingLeft);
	    int swWidth = mContext.getResources().getDimensionPixelSize(R.dimen.sw_width);
	    int swRight = mContext.getResources().getDimensionPixelSize(R.dimen.sw_right);
	    
	    // For example, screen 1080, thumbnail 200, left padding 30, switch 150 and right margin 40
	    // leave 660 px for the title text.
	    return deviceWidth - thumbWidth - left - swWidth - swRight;
	}
	
	private void bindViewHolder(ViewHolder viewHolder, GalleryEntity info) {
		// With no image path the thumbnail is left alone, so a recycled row keeps the drawable it
		// already showed.
		if (info.imagePath != null && info.imagePath.length() != 0) {
			final int imageSize = mContext.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
            URLDrawable drawable = URLDrawable.getDrawable("file://" + info.imagePath, imageSize, imageSize, false);
            viewHolder.thumbnailView.setImageDrawable(drawable);
		}

		viewHolder.countView.setText(String.format("(%d)", info.imageCount));
		viewHolder.checkSwitch.setChecked(selectedIds.contains(info.bucketId));
		mPaint.setTextSize(viewHolder.countView.getTextSize());
		// The count text is measured at the count view's own text size; if "(12)" measures 60 px,
		// the name gets at most 660 - 60 = 600 px.
		int countViewWidth = (int) mPaint.measureText(viewHolder.countView.getText().toString());
		viewHolder.nameView.setMaxWidth(titleMaxWidth - countViewWidth);
		viewHolder.nameView.setText(info.bucketName);
	}
	
	public void selectAlbum(String albumId)
	{
	   selectedIds.add(albumId);
	}
	public void deselectAlbum(String albumId)
    {
	   selectedIds.remove(albumId);
	}
	
	public void saveSelectedAlbums()
	{
	    if(QLog.isColorLevel()) {
	        QLog.d(TAG, 2, "AlbumBackup:Write selected albums=" + selectedIds);
	    }
        // Reports how many albums are selected, sent as a string.
        ReportController.reportClickEvent(null, "dc01331", "", "", "Velnelia_Backup", "Amount_Backup", 0, 0, String.valueOf(selectedIds.size()), "", "", "");
	    Iterator<String> iterator = selectedIds.iterator();
	    // Hands the config an iterator over the live selection set.
	    backupConfig.setCollectedAlbums(iterator);
	}
	
    public void setOnItemChangedListener(OnItemChangedListener listener) {
		itemChangedListener = listener;
	}
}
