/*
 * Binds a list of photo-category summaries to list rows, each showing a round avatar, a name, a
 * photo count and up to mColumnNum square preview thumbnails. A preview may carry a label when
 * another account uploaded it. The constructor measures the screen once through initConfig, and
 * the thumbnail width and spacing it computes are built into each row when getView first inflates
 * it. setSummaryInfos swaps the backing list and triggers a redraw, after which getView takes a
 * row's holder from its tag and refills it through setHolderData. Taps on a name go to the
 * listener set with setOnItemBlockClickListener, along with the row position.
 */
package com.syteria.proxy.albumcomponent.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.album.business.model.PhotoCategorySinglePicInfo;
import com.syteria.album.business.model.PhotoCategorySummaryInfo;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.util.ViewUtils;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.processor.CircleProcessor;
import com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor;

import java.util.ArrayList;

public class QZonePhotoCategoryAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Backing list, held as passed. It may be null, in which case getCount reports zero and
	 * getItem returns null.
	 */
	private ArrayList<PhotoCategorySummaryInfo> summaryInfos;

	// configure
	private int mColumnNum = 3;
	private int mHorizontalSpacing;
	private int mImageWidth;
	/**
	 * The viewer's account id, compared with each preview photo's uploader id to decide whether
	 * the label on that preview is shown.
	 */
	private long mUin;

	private OnItemBlockClick mOnItemBlockClick;

	/**
	 * initConfig runs here, so the column count and thumbnail size are fixed for the adapter's
	 * lifetime, and every row inflated later uses these values.
	 */
	public QZonePhotoCategoryAdapter(Context context, long uin) {
		mContext = context;
		mUin = uin;
		initConfig();
	}

	public void setSummaryInfos(ArrayList<PhotoCategorySummaryInfo> summaryInfos) {
		this.summaryInfos = summaryInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return summaryInfos == null ? 0 : summaryInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// A missing list or an out-of-range position yields null rather than throwing, and
		// setHolderData treats null as nothing to bind.
		return summaryInfos != null && position >= 0 && position < summaryInfos.size() ? summaryInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PhotoCategoryViewHolder holder = null;
		View view = convertView;
		if (convertView == null) {
			holder = new PhotoCategoryViewHolder();
			// A new row is inflated without a parent and its holder goes into the tag, so recycled
			// rows skip the view lookups and child creation below.
			view = LayoutInflater.from(mContext).inflate(2131429231, null);
			initViewHolder(holder, view);
			view.setTag(holder);
		} else {
			holder = (PhotoCategoryViewHolder) convertView.getTag();
		}

		setHolderData(holder, position);

		return view;
	}

	private void initViewHolder(PhotoCategoryViewHolder holder, View view) {
		// Read once per holder and captured by the processor below, so every avatar is first
		// cropped to a square of this size and then made round.
		final float headerWidth = mContext.getResources().getDimension(2131100779);
		holder.headerIV = (AsyncImageView) view.findViewById(2131238086);
		holder.headerIV.setDefaultImage(2131170549);
		holder.headerIV.setAsyncImageProcessor(new ImageProcessor() {

			@Override
			public Drawable process(Drawable drawable) {
				SpecifiedSizeCropByPivotProcessor scaleImageProcessor = new SpecifiedSizeCropByPivotProcessor((int) headerWidth, (int) headerWidth);
				drawable = scaleImageProcessor.process(drawable);
				CircleProcessor circleProcessor = new CircleProcessor();
				drawable = circleProcessor.process(drawable);
				return drawable;
			}
		});

		holder.nameTV = (TextView) view.findViewById(2131238087);
		holder.numberTV = (TextView) view.findViewById(2131238088);

		holder.imagesRowBlock = (LinearLayout) view.findViewById(2131238089);
		// The row block is cleared before mColumnNum containers are added, so the three holder
		// arrays line up index for index with the child views.
		holder.imagesRowBlock.removeAllViews();
		holder.imageContainer = new RelativeLayout[mColumnNum];
		holder.imagesList = new AsyncImageView[mColumnNum];
		holder.typeTVList = new TextView[mColumnNum];

		LinearLayout.LayoutParams lp = null;
		for (int i = 0; i < mColumnNum; i++) {

			RelativeLayout layout = new RelativeLayout(mContext);
			holder.imageContainer[i] = layout;
			lp = new LinearLayout.LayoutParams(mImageWidth, mImageWidth);
			// Spacing goes only between cells: with three columns the first two get a right margin
			// and the last does not, which matches the width math in initConfig.
			if (i != mColumnNum - 1) {
				lp.rightMargin = mHorizontalSpacing;
			}

			AsyncImageView categroyItemImageView = new AsyncImageView(mContext);
			categroyItemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			categroyItemImageView.setDefaultImage(2131170549);
			holder.imagesList[i] = categroyItemImageView;
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(mImageWidth, mImageWidth);
			layout.addView(categroyItemImageView, rl);
			
			TextView typeTV = new TextView(mContext);
			typeTV.setTextColor(Color.WHITE);
			typeTV.setTextSize(12f);
			// Stays hidden until setHolderData finds a preview uploaded by a different account.
			typeTV.setVisibility(View.INVISIBLE);
			holder.typeTVList[i]=typeTV;
			rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
			rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.rightMargin=ViewUtils.dpToPx(9.5f);
			rl.bottomMargin=ViewUtils.dpToPx(7f);
			layout.addView(typeTV, rl);
			
			holder.imagesRowBlock.addView(layout, lp);
		}

	}

	private void setHolderData(PhotoCategoryViewHolder holder, final int position) {
		// A null item returns before any view is touched.
		PhotoCategorySummaryInfo categoryItem = (PhotoCategorySummaryInfo) getItem(position);
		if (categoryItem == null) {
			return;
		}

		if (!TextUtils.isEmpty(categoryItem.avatarUrl)) {
			holder.headerIV.setVisibility(View.VISIBLE);
			holder.headerIV.setAsyncImage(categoryItem.avatarUrl);
		} else {
			holder.headerIV.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(categoryItem.nick)) {
			holder.nameTV.setTextColor(Color.BLACK);
			holder.nameTV.setText(categoryItem.nick);
		} else {
			// Only category type 1 gets a grey placeholder prompt when the nick is empty; other
			// types show an empty black name.
			if (categoryItem.categoryType == 1) {
				holder.nameTV.setTextColor(Color.rgb(187, 187, 187));
				holder.nameTV.setText("添加名字");
			} else {
				holder.nameTV.setTextColor(Color.BLACK);
				holder.nameTV.setText("");
			}
		}
		// The listener is only set for type 1 and cleared for other types, so a recycled row
		// does not keep a stale click handler and a tap on the name reaches the row.
		if (categoryItem.categoryType == 1) {
			holder.nameTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnItemBlockClick != null) {
						mOnItemBlockClick.onNameBlockClick(position);
					}
				}
			});
		} else {
			holder.nameTV.setOnClickListener(null);
			holder.nameTV.setClickable(false);
		}

		// A negative count is shown as zero.
		if (categoryItem.photoNumber >= 0) {
			holder.numberTV.setText(categoryItem.photoNumber + "张");
		} else {
			holder.numberTV.setText("0张");
		}

		// When there are no preview photos all containers are hidden below.
		int i = 0;
		if (categoryItem.previewPhotos != null && categoryItem.previewPhotos.size() > 0) {
			// At most mColumnNum previews are shown even if the list is longer. Because i is
			// declared outside this loop, the hiding loop below starts right after the last slot
			// reached here.
			for ( ; i < mColumnNum && i < categoryItem.previewPhotos.size(); i++) {
				if (holder.imageContainer[i] == null) {
					continue;
				}
				holder.imageContainer[i].setVisibility(View.VISIBLE);
				PhotoCategorySinglePicInfo categorySinglePicInfo = categoryItem.previewPhotos.get(i);
				if (categorySinglePicInfo == null || categorySinglePicInfo.singlePicInfo == null) {
					continue;
				}
				holder.imagesList[i].setAsyncClipSize(mImageWidth, mImageWidth);
				String picUrl = null;
				// URLs are tried in the order currentUrl, middleUrl, bigUrl, smallUrl; when all
				// are empty, null is passed.
				if (!TextUtils.isEmpty(categorySinglePicInfo.singlePicInfo.currentUrl)) {
					picUrl = categorySinglePicInfo.singlePicInfo.currentUrl;
				} else if (!TextUtils.isEmpty(categorySinglePicInfo.singlePicInfo.middleUrl)) {
					picUrl = categorySinglePicInfo.singlePicInfo.middleUrl;
				} else if (!TextUtils.isEmpty(categorySinglePicInfo.singlePicInfo.bigUrl)) {
					picUrl = categorySinglePicInfo.singlePicInfo.bigUrl;
				} else if (!TextUtils.isEmpty(categorySinglePicInfo.singlePicInfo.smallUrl)) {
					picUrl = categorySinglePicInfo.singlePicInfo.smallUrl;
				}
				holder.imagesList[i].setAsyncImage(picUrl);

				// The label is set GONE when the uploader is the viewer, which also clears a label
				// left on a recycled row.
				if(mUin!=categorySinglePicInfo.singlePicInfo.uploaduin){
					holder.typeTVList[i].setVisibility(View.VISIBLE);
					holder.typeTVList[i].setText("共享");
				}else{
					holder.typeTVList[i].setVisibility(View.GONE);
				}
			}
		}
		for (; i < mColumnNum; i++) {
			if (holder.imageContainer[i] != null) {
				holder.imageContainer[i].setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Holds the views of one inflated row; initViewHolder sizes the three arrays by mColumnNum.
	 */
	class PhotoCategoryViewHolder {
		AsyncImageView headerIV;
		TextView nameTV;
		TextView numberTV;
		LinearLayout imagesRowBlock;
		RelativeLayout[] imageContainer;
		AsyncImageView[] imagesList;
		TextView[] typeTVList;

		private PhotoCategoryViewHolder() {
		}
	}

	protected void initConfig() {
		Resources resource = mContext.getResources();
		int screenWidth = resource.getDisplayMetrics().widthPixels;
		mHorizontalSpacing = AlbumEnv.g().dip2px(2f);

		if (screenWidth < 480) {
			mColumnNum = 3;
		}
		// Thumbnails fill the screen width minus the gaps between columns, using integer division.
		// Example: a 1080 px screen with 6 px spacing and 3 columns gives (1080 - 12) / 3 = 356
		// px.
		mImageWidth = (screenWidth - mHorizontalSpacing * (mColumnNum - 1)) / mColumnNum;
	}

	public void setOnItemBlockClickListener(OnItemBlockClick onItemBlockClick) {
		this.mOnItemBlockClick = onItemBlockClick;
	}

	/**
	 * Callback for taps on the name of a type-1 category; it receives the adapter position.
	 */
	public interface OnItemBlockClick {

		void onNameBlockClick(int position);
	}

}
