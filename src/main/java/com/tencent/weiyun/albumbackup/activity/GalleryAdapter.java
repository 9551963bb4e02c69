/*
 * Feeds a Gallery widget of album covers, placing a narrow blank spacer before, between and after
 * the albums. Positions alternate, with spacers at even positions and albums at odd ones; getItem
 * and getView both rely on this mapping. Covers load through ImageWorker, with VelneliaCreator
 * decoding and EXIF-rotating each file and CoverImageLoader turning the result into a group-style
 * cover. The cover ImageView's tag holds the requested image path, so a load that finishes after
 * the view was rebound is dropped.
 */
package com.tencent.weiyun.albumbackup.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.transfile.bitmapcreator.ExifBitmapCreator;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.mobileqq.util.ImageLoader;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.utils.GroupCoverFactory;
import com.tencent.weiyun.utils.MediaStoreHelper;
import com.tencent.weiyun.utils.MediaStoreHelper.GalleryEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private static final String TAG = "GalleryAdapter";
    /**
     * Wrapped in a synchronized list so single calls such as size, get and addAll are each
     * synchronized.
     */
    private final List<GalleryEntity> mData = Collections.synchronizedList(new ArrayList<GalleryEntity>());
    private final LayoutInflater mInflater;
    private final Context mContext;
    private ImageWorker imageWorker;
    private Bitmap defaultBitmap;

    public GalleryAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        imageWorker = new ImageWorker(mContext, false);
        int imageSize = mContext.getResources().getDimensionPixelSize(R.dimen.item_cover_size);
        imageWorker.setImageSize(imageSize, imageSize);
        try {
        	// If decoding runs out of memory, defaultBitmap stays null and loadImage is given a
        	// null placeholder.
        	defaultBitmap = BitmapManager.decodeResource(mContext.getResources(),R.drawable.velnelia_upload_load_failed_thumbnail_myalbum);
        }
        catch (OutOfMemoryError e) {
			QLog.i(TAG, 1, "out of memory");
        }
    }

    public void setEntities(Collection<MediaStoreHelper.GalleryEntity> data) {
    	if (data == null) {
    		// A null with an already empty list causes no refresh; a null with data clears the
    		// list and notifies.
    		if (mData.size() == 0) {
    			return;
    		}
    		mData.clear();
            notifyDataSetChanged();
            return;
    	}
    	
        // The two containsAll checks ignore order and duplicates, so reordering the same albums
        // does not trigger a refresh.
        if (mData.containsAll(data) && data.containsAll(mData)) {
            return; //数据并没有改变就不刷新啦
        }

        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 albums there are 7 positions: spacers at 0, 2, 4 and 6, and albums at 1, 3 and 5.
        return mData.size() * 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position > getCount() - 1) {
            return null;
        }
        if (position % 2 == 0) {
            MediaStoreHelper.GalleryEntity anchor = new MediaStoreHelper.GalleryEntity();
            anchor.bucketName = null;
            anchor.bucketId = null;
            return anchor;
        }
        // Maps an odd position to its album index: 1→0, 3→1, 5→2.
        return mData.get((position + 1) / 2 - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaStoreHelper.GalleryEntity galleryEntity = (MediaStoreHelper.GalleryEntity) getItem(position);
        if (galleryEntity == null) {
            return null;
        }
        if (TextUtils.isEmpty(galleryEntity.bucketName) && TextUtils.isEmpty(galleryEntity.bucketId)) {
        	// 添加一个空格子，显示背景
        	View v;
        	// Spacers are reused only from views tagged "stub", so an album row is never turned
        	// into a spacer.
        	if (convertView == null || !"stub".equals(convertView.getTag())) {
	        	v = new LinearLayout(mContext);
	        	v.setLayoutParams(new Gallery.LayoutParams((int)DisplayUtils.dpToPx(mContext,3),(int)DisplayUtils.dpToPx(mContext,150)));
        		v.setTag("stub");
        	} else {
        		v = convertView;
        	}
        	return v;
        }
        // A spacer view would lack the album item's child views, so it is replaced by a fresh
        // inflate.
        if (convertView == null || "stub".equals(convertView.getTag())) {
            convertView = mInflater.inflate(R.layout.gallery_item, null);
        }

        TextView countView = (TextView) convertView.findViewById(R.id.gallery_image_count);
        TextView titleView = (TextView) convertView.findViewById(R.id.gallery_album_title);
        ImageView coverView = (ImageView) convertView.findViewById(R.id.cover_image);
        //强制设置bindView，避免imageWorker的tag错乱
        if (!TextUtils.isEmpty(galleryEntity.imagePath) && !galleryEntity.imagePath.equals(coverView.getTag())) {
        	coverView.setTag(galleryEntity.imagePath);
            imageWorker.loadImage(defaultBitmap, galleryEntity.imagePath, coverView, new CoverImageLoader(galleryEntity.imagePath), new VelneliaCreator(mContext, imageWorker, galleryEntity.imagePath), true);
        }
        countView.setText(String.valueOf(galleryEntity.imageCount));
        titleView.setText(galleryEntity.bucketName);

        convertView.setContentDescription(mContext.getString(R.string.velnelia_accessibility_album_msg, galleryEntity.bucketName, galleryEntity.imageCount));
        return convertView;
    }

    class CoverImageLoader implements ImageLoader {
        private String mPath;
        private CoverImageLoader(String path) {
            this.mPath = path;
        }

        @Override
        public void onImageLoaded(View view, Drawable drawable) {
            // The view may have been rebound to another album while loading; a mismatched tag
            // means this result is dropped.
            String tag = (String) view.getTag();
            if (tag != null && tag.equals(mPath)) {
                int imageSize = (int) mContext.getResources().getDimensionPixelSize(R.dimen.item_cover_size);
                GroupCoverFactory factory = new GroupCoverFactory(imageSize, 6, 0);
                Bitmap coverdrawable = null;
                if (drawable instanceof BitmapDrawable) {
                    coverdrawable = ((BitmapDrawable) drawable).getBitmap();
                } else {
                	// Non-bitmap drawables are converted so the cover factory always receives a
                	// Bitmap.
                	coverdrawable = ImageUtil.drawableToBitmap(drawable);
                }
                ((ImageView) view).setImageBitmap(factory.createGroupCover(coverdrawable));
            }
        }
    }
    
    public static class VelneliaCreator implements ImageCreator{
        String filePath;//用于标识缓存的key
        ImageWorker imageWorker;
        Context context;
        
		public VelneliaCreator(Context context, ImageWorker imageWorker, String filePath ) {
			this.filePath = filePath;
			this.imageWorker = imageWorker;
			this.context = context;
	    }
		
		@Override
		public Drawable createDrawable() {
			// Loads the file through the worker; only a BitmapDrawable result is rotated, and
			// other drawables pass through unchanged.
			Drawable cover = imageWorker.loadDrawable(filePath);
			if (cover != null && cover instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable)cover).getBitmap();
				Bitmap afterRotate = new ExifBitmapCreator(filePath).applyExifRotation(bitmap);
				// A new drawable is built only when rotation produced a different bitmap;
				// otherwise the loaded drawable is returned.
				if (bitmap != afterRotate) {
					cover = new BitmapDrawable(context.getResources(), afterRotate);
				}
			}
			return cover;
		}
    }
}
