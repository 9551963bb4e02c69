/*
 * Builds a selectable photo grid from a LocalPhotoEventGroupCacheData, in which each list row is
 * either a section bar or a row of up to columnNum photo cells with checkboxes. initData fills
 * allPhotoDataList with every photo selected, then fills showingDataList with BarData headers,
 * each followed by the rows that makeUpShowingRows cuts from that bar's index range. Selection is
 * kept in three places that every mutator updates together: each photo's isSelected flag, each
 * BarData.selectedCount, and the adapter-wide selectedCount reported to SelectionListener. Tapping
 * a photo opens a preview, and updateSelectionFromPreviewActivity later applies the returned
 * indexes to the bar last previewed. Created holders are remembered so their images can be
 * released through the recycler listener or recycleAllImage.
 */
package com.syteria.album.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.network.report.ClickReport;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.syteria.util.LocalPhotoRecommendUtil.LocalPhotoData;
import com.syteria.util.LocalPhotoTravelSubGroupInfo;
import com.syteria.util.PhotoUploadUtil;
import com.syteria.util.QZLog;
import com.syteria.util.ViewUtils;
import com.syteria.video.activity.VideoViewActivity;
import com.syteria.widget.FeedImageView;
import com.tencent.mobileqq.activity.photo.MimeHelper;
import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;
import com.tencent.tim.R;
import com.tencent.widget.AbsListView;

import cooperation.qzone.video.QzoneVideoBeaconReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class QzonePhotoGroupDetailGridAdapter extends BaseAdapter {
	private final String TAG = "QzonePhotoGroupDetailGridAdapter";
	/**
	 * Bar rows are type 0 and photo rows type 1; with a count of 2 the list keeps a separate scrap
	 * pool per type, so getView always receives a recycled view of the same kind.
	 */
	private final int ITEM_TYPE_COUNT = 2;
	private final int ITEM_TYPE_PHOTO_ROW = 1;
	private final int ITEM_TYPE_BAR = 0;

	Context context;

	private LocalPhotoEventGroupCacheData mPhotoGroupData;

	LayoutInflater layoutInflater;
	int columnNum;
	int imageSize;

	/**
	 * One entry per photo, in the source list's order; bars and the preview logic address it by
	 * inclusive index ranges.
	 */
	ArrayList<PhotoDataWithSelectState> allPhotoDataList;

	/**
	 * Each element is either a BarData or an ArrayList of at most columnNum photo entries, and its
	 * position is the adapter position.
	 */
	ArrayList<Object> showingDataList;
	/**
	 * Holds every bar holder ever inflated, so updateBarUI can relabel a bar already on screen
	 * without a full rebind.
	 */
	ArrayList<BarViewHolder> barViewHolderList;
	ArrayList<PhotoViewHolder> photoViewHolderList;

	/**
	 * Created lazily by extractBarData and walked by changeAllSelectState to reset every bar's
	 * count.
	 */
	ArrayList<BarData> barDataList;

	/**
	 * Set by preview() for image items and read by updateSelectionFromPreviewActivity, which
	 * dereferences it, so that call is only valid after an image preview.
	 */
	private BarData previewPhotoBelongBarData;
	private boolean isTravelGroup;
	private boolean isFestivalGroup;

	/**
	 * Total number of selected photos across all bars.
	 */
	private int selectedCount;
	SelectionListener selectionListener;

	public QzonePhotoGroupDetailGridAdapter(Context context, int columnNum, int paddingBetweenImage,
			SelectionListener selectionListener) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.columnNum = columnNum;
		// columnNum must be at least 1, since it is a divisor here and in row splitting. The
		// screen width minus the gaps between columns is split evenly: width 1080, 4 columns, gap
		// 6 gives (1080 - 18) / 4 = 265 after integer truncation.
		imageSize = (ViewUtils.getScreenWidth() - ((columnNum - 1) * paddingBetweenImage)) / columnNum;

		this.selectionListener = selectionListener;
		allPhotoDataList = new ArrayList<PhotoDataWithSelectState>();

		showingDataList = new ArrayList<Object>();
		barViewHolderList = new ArrayList<BarViewHolder>();
		photoViewHolderList = new ArrayList<PhotoViewHolder>();
		selectedCount = 0;
		isTravelGroup = false;
		isFestivalGroup = false;
	}

	@Override
	public int getCount() {
		if (showingDataList != null) {
			return showingDataList.size();

		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound straight from showingDataList, so item lookup and ids are not used.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int index) {
		if (showingDataList != null) {
			if (showingDataList.get(index) instanceof BarData) {
				return ITEM_TYPE_BAR;

			} else {
				return ITEM_TYPE_PHOTO_ROW;

			}

		} else {
			// With no data, the reported type is 0, the same value as ITEM_TYPE_BAR.
			return 0;

		}

	}

	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	// 这个函数里的view只会有两种：BAR类型的view和PHOTO_ROW类型的view
	public View getView(int index, View view, ViewGroup parent) {
		if (getItemViewType(index) == ITEM_TYPE_PHOTO_ROW) {
			if (view == null) {
				view = newPhotoView();

			}

			// The cast matches because a recycled view always comes from this row type's scrap
			// pool.
			PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
			updatePhotoViewContent(holder, index);

		} else {
			if (view == null) {
				view = newBarView();

			}

			BarViewHolder holder = (BarViewHolder) view.getTag();
			updateBarViewContent(holder, index);

		}

		return view;
	}

	private View newBarView() {
		View view = layoutInflater.inflate(R.layout.qz_item_qzone_photo_group_detail_bar, null);
		BarViewHolder holder = new BarViewHolder();
		holder.title = (TextView) view.findViewById(R.id.item_bar_title_txt);
		holder.summary = (TextView) view.findViewById(R.id.item_bar_summary_txt);
		holder.select = (TextView) view.findViewById(R.id.item_bar_select_txt);

		view.setTag(holder);
		// Kept so updateBarUI can find this holder later.
		barViewHolderList.add(holder);

		return view;
	}

	private void updateBarViewContent(BarViewHolder holder, int index) {
		if (showingDataList != null && showingDataList.get(index) != null
				&& showingDataList.get(index) instanceof BarData) {
			final BarData barData = (BarData) showingDataList.get(index);
			// Holders are reused, so the bound bar is reassigned on every bind; updateBarUI
			// matches on this reference.
			holder.barData = barData;

			holder.title.setText(barData.title);

			if (!TextUtils.isEmpty(barData.summary)) {
				holder.summary.setText(barData.summary);
				holder.summary.setVisibility(View.VISIBLE);

			} else {
				holder.summary.setText("");
				holder.summary.setVisibility(View.GONE);

			}

			// The label shows the deselect-all text when every photo in the bar is selected, and
			// the select-all text otherwise.
			holder.select.setText(barData.isAllSelected() ? "取消全选" : "全选");

			holder.select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a fully selected bar is cleared; a partly selected bar is filled, so a
					// bar with 3 of 5 selected goes to 5 of 5.
					boolean isNowAllSelected = barData.isAllSelected();
					boolean isToBeAllSelected;
					if (isNowAllSelected) {
						barData.selectedCount = 0;
						isToBeAllSelected = false;

						ClickReport.report(641, 2, "2", true, "");
						QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "photo_guide_card_detail_click_cancel_selected");
					} else {
						barData.selectedCount = barData.photoCount;
						isToBeAllSelected = true;

					}

					// The range is inclusive. The global count changes only for photos whose flag
					// actually flips, so filling that 3-of-5 bar adds 2, not 5.
					for (int index = barData.startIndexInAllPhotos; index <= barData.endIndexInAllPhotos; index++) {
						if (allPhotoDataList.get(index).isSelected != isToBeAllSelected) {
							if (isToBeAllSelected) {
								selectedCount++;
							} else {
								selectedCount--;
							}

						}

						allPhotoDataList.get(index).isSelected = isToBeAllSelected;

					}

					if (selectionListener != null) {
						selectionListener.onSelectedCountChanged(selectedCount);
					}
					// A full rebind refreshes every checkbox in the bar's rows and this label
					// together.
					notifyDataSetChanged();

				}

			});

		}

	}

	private View newPhotoView() {
		// Photo rows are built in code as a horizontal strip of columnNum square cells.
		LinearLayout wholeLayout = new LinearLayout(context);
		wholeLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		wholeLayout.setOrientation(LinearLayout.HORIZONTAL);

		PhotoViewHolder holder = new PhotoViewHolder(columnNum);
		for (int i = 0; i < columnNum; i++) {
			View view = layoutInflater.inflate(R.layout.qz_item_qzone_photo_group_detail_photo, null);
			holder.layoutList[i] = (RelativeLayout) view;
			holder.checkBoxHotZoneList[i] = (FrameLayout) view.findViewById(R.id.item_photo_checkbox_hotzone);
			// The hot zone forwards a tap to its first child when that child is a CheckBox.
			// performClick toggles the box and runs its click listener, so both tap targets share
			// one selection path.
			holder.checkBoxHotZoneList[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v instanceof FrameLayout) {
						FrameLayout hotZone = (FrameLayout) v;
						if (hotZone.getChildCount() > 0 && hotZone.getChildAt(0) instanceof CheckBox) {
							hotZone.getChildAt(0).performClick();
						}

					}

				}

			});

			holder.checkBoxList[i] = (CheckBox) view.findViewById(R.id.item_photo_checkbox);
			ViewGroup.LayoutParams checkBoxLp = holder.checkBoxList[i].getLayoutParams();
			// The checkbox side is a fifth of the cell, e.g. 53 px for a 265 px cell.
			checkBoxLp.width = imageSize / 5;
			checkBoxLp.height = imageSize / 5;
			holder.checkBoxList[i].setLayoutParams(checkBoxLp);

			holder.imageViewList[i] = (FeedImageView) view.findViewById(R.id.item_photo_image);
			holder.imageViewList[i].setDefaultImage(R.drawable.ic_qz_recommend_default);
			holder.imageViewList[i].setAsyncPriority(true);
			holder.imageViewList[i].setAsyncClipSize(imageSize, imageSize);
			ViewGroup.LayoutParams imgLp = holder.imageViewList[i].getLayoutParams();
			imgLp.width = imageSize;
			imgLp.height = imageSize;
			holder.imageViewList[i].setLayoutParams(imgLp);

			// Each cell is added at a fixed imageSize square.
			wholeLayout.addView(view, imageSize, imageSize);

			// A spacer goes between cells but not after the last. With width 0 and weight 1, the
			// row's leftover width is shared equally among the gaps. The spacer is added before
			// its params are read, so the parent has already given it LinearLayout params for the
			// cast.
			if (i < columnNum - 1) {
				View paddingView = new View(context);
				paddingView.setBackgroundColor(Color.TRANSPARENT);
				wholeLayout.addView(paddingView);
				LinearLayout.LayoutParams paddingLp = (LinearLayout.LayoutParams) paddingView.getLayoutParams();
				paddingLp.width = 0;
				paddingLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
				paddingLp.weight = 1;
				paddingView.setLayoutParams(paddingLp);

			}

		}

		wholeLayout.setTag(holder);
		photoViewHolderList.add(holder);

		return wholeLayout;
	}

	private void updatePhotoViewContent(PhotoViewHolder holder, int index) {
		if (showingDataList != null && showingDataList.get(index) != null
				&& showingDataList.get(index) instanceof ArrayList) {
			for (int i = 0; i < columnNum; i++) {
				// The last row of a bar can be short. Unused cells become INVISIBLE rather than
				// GONE, so they keep their space and the filled cells line up with full rows.
				if (((ArrayList<PhotoDataWithSelectState>) showingDataList.get(index)).size() <= i) {
					holder.layoutList[i].setVisibility(View.INVISIBLE);

				} else {
					holder.layoutList[i].setVisibility(View.VISIBLE);

					final PhotoDataWithSelectState photoData = ((ArrayList<PhotoDataWithSelectState>) showingDataList.get(index)).get(i);

					if (photoData != null) {
						// The box uses a click listener, not a checked-change listener, so setting
						// its state while binding never changes any counts.
						holder.checkBoxList[i].setChecked(photoData.isSelected);
						holder.checkBoxList[i].setVisibility(View.VISIBLE);
						holder.checkBoxHotZoneList[i].setVisibility(View.VISIBLE);
						holder.checkBoxList[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v instanceof CheckBox) {
									CheckBox checkBox = (CheckBox) v;
									// By the time onClick runs, the CheckBox has already toggled,
									// so isChecked() is the new state.
									boolean isCheck = checkBox.isChecked();
									// The bar's all-selected state is taken before the change, so
									// the bar label is redrawn only when it crosses that line,
									// e.g. going from 4 of 5 to 5 of 5.
									boolean lastBarSelectState = photoData.belongBarData.isAllSelected();
									photoData.isSelected = isCheck;

									if (isCheck) {
										photoData.belongBarData.selectedCount++;
										selectedCount++;

									} else {
										photoData.belongBarData.selectedCount--;
										selectedCount--;

									}

									boolean currentBarSelectState = photoData.belongBarData.isAllSelected();
									if (lastBarSelectState != currentBarSelectState) {
										// Only the bar label is touched here; no full
										// notifyDataSetChanged is done for a single checkbox.
										updateBarUI(photoData.belongBarData);

									}

									if (selectionListener != null) {
										selectionListener.onSelectedCountChanged(selectedCount);

									}

								}

							}

						});

						LocalPhotoData localPhotoData = photoData.localPhotoData;

						// 只在图片地址变化时才重新加载图片
						if (holder.imageViewList[i].getImageUrl() == null
								|| !holder.imageViewList[i].getImageUrl().equals(localPhotoData.mFilePath)) {
							holder.imageViewList[i].setAsyncImage(localPhotoData.mFilePath);
						}

						holder.imageViewList[i].setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								preview(photoData);
							}
						});

						// The MIME type picks the cell's image type and icon position: a first
						// part of "video" from MimeHelper.IO, then exactly "image/gif", then
						// anything else. An empty type sets only the image type.
						if (!TextUtils.isEmpty(localPhotoData.mMimeType)) {
							String[] split = MimeHelper.IO(localPhotoData.mMimeType);
							if (split != null && split.length > 0 && split[0].equals("video")) {
								holder.imageViewList[i].setImageType(3);
								holder.imageViewList[i].setIconPosition(2);
							} else if (localPhotoData.mMimeType.equals("image/gif")) {
								holder.imageViewList[i].setImageType(1);
								holder.imageViewList[i].setIconPosition(5);
							} else {
								holder.imageViewList[i].setImageType(0);
								holder.imageViewList[i].setIconPosition(5);
							}
						} else {
							holder.imageViewList[i].setImageType(0);
						}

					}

				}

			}

		}

	}

	private void updateBarUI(BarData barData) {
		// Matches by reference, so every holder currently bound to this bar is relabelled.
		for (int index = 0; index < barViewHolderList.size(); index++) {
			if (barViewHolderList.get(index) != null && barViewHolderList.get(index).barData == barData) {
				barViewHolderList.get(index).select.setText(barData.isAllSelected() ? "取消全选" : "全选");

			}

		}

	}

	/**
	 * Does nothing when the group or its photo list is null, which leaves the previous contents in
	 * place.
	 */
	public void initData(LocalPhotoEventGroupCacheData data) {
		mPhotoGroupData = data;

		if (mPhotoGroupData != null && mPhotoGroupData.mListLocalPhotoDatas != null) {
			isTravelGroup = (data.mGroupPriorityValue == LocalPhotoRecommendUtil.DO_NOT_LIVING_PLACE_GROUP);
			isFestivalGroup = (data.mGroupPriorityValue == LocalPhotoRecommendUtil.DO_FESTIVAL_DAY_GROUP);

			// 刚搞进来的时候都是全选
			allPhotoDataList.clear();
			// Every photo starts selected, so the global count ends up equal to the photo count.
			selectedCount = 0;
			for (int i = 0; i < mPhotoGroupData.mListLocalPhotoDatas.size(); i++) {
				LocalPhotoData localPhotoData = mPhotoGroupData.mListLocalPhotoDatas.get(i);

				// belongBarData starts null and is assigned by makeUpShowingRows.
				allPhotoDataList.add(new PhotoDataWithSelectState(localPhotoData, true, null, i));
				selectedCount++;
			}

			ArrayList<ArrayList<PhotoDataWithSelectState>> rows;
			showingDataList.clear();

			// Travel and festival groups get one bar per sub-group. mStartIndex and mEndIndex are
			// inclusive indexes into allPhotoDataList, so start 3 and end 7 gives 5 photos. mDate
			// is multiplied by 1000 because Date takes milliseconds.
			if ((isTravelGroup || isFestivalGroup) && data.mTravelGroupEachGroupInfo != null) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");
				for (int i = 0; i < data.mTravelGroupEachGroupInfo.size(); i++) {
					LocalPhotoTravelSubGroupInfo info = data.mTravelGroupEachGroupInfo.get(i);
					int startIndex = info.mStartIndex;
					int endIndex = info.mEndIndex;
					BarData barData = new BarData(i, info.mSubSummery, format.format(new Date(info.mDate * 1000L)),
							startIndex, endIndex, endIndex - startIndex + 1);
					showingDataList.add(barData);

					rows = makeUpShowingRows(allPhotoDataList, startIndex, endIndex, barData);
					for (int j = 0; j < rows.size(); j++) {
						showingDataList.add(rows.get(j));
					}

				}

			} else {
				// All other groups get a single bar over the whole list. With no photos, the range
				// is 0..-1 with a count of 0, so the bar gets no rows.
				BarData barData = new BarData(0, "全部", null, 0, allPhotoDataList.size() - 1, allPhotoDataList.size());
				showingDataList.add(barData);

				rows = makeUpShowingRows(allPhotoDataList, 0, allPhotoDataList.size() - 1, barData);
				for (int j = 0; j < rows.size(); j++) {
					showingDataList.add(rows.get(j));
				}

			}

			extractBarData(showingDataList);

			if (selectionListener != null) {
				selectionListener.onSelectedCountChanged(selectedCount);
			}
			notifyDataSetChanged();

		}

	}

	/**
	 * Appends the BarData elements of the list to barDataList in display order, creating that list
	 * on first use.
	 */
	private void extractBarData(ArrayList<Object> list) {
		if (list == null) {
			return;
		}

		if (barDataList == null) {
			barDataList = new ArrayList<BarData>();
		}

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof BarData) {
				barDataList.add((BarData) list.get(i));
			}

		}

	}

	/**
	 * A new row starts at every columnNum-th offset from startIndex. With 4 columns and range
	 * 3..12, the offsets 0-3, 4-7 and 8-9 make rows of 4, 4 and 2. The method also links each
	 * photo to the bar and sets the bar's count from the existing flags.
	 */
	private ArrayList<ArrayList<PhotoDataWithSelectState>> makeUpShowingRows(
			ArrayList<PhotoDataWithSelectState> allPhotoData, int startIndex, int endIndex, BarData barData) {
		ArrayList<ArrayList<PhotoDataWithSelectState>> rows = new ArrayList<ArrayList<PhotoDataWithSelectState>>();
		ArrayList<PhotoDataWithSelectState> row = null;

		// This local shadows the field, so the global total is not changed here.
		int selectedCount = 0;
		for (int i = startIndex; i <= endIndex; i++) {
			if ((i - startIndex) % columnNum == 0) {
				row = new ArrayList<PhotoDataWithSelectState>();
				rows.add(row);

			}

			allPhotoData.get(i).belongBarData = barData;

			// The first pass always creates a row, since offset 0 is divisible, so row is set from
			// then on.
			if (row != null) {
				row.add(allPhotoData.get(i));

			}

			if (allPhotoData.get(i).isSelected) {
				selectedCount++;

			}

		}

		barData.selectedCount = selectedCount;

		return rows;
	}

	/**
	 * Flags, per-bar counts and the global count are all overwritten. The listener is told after
	 * the rebind is queued.
	 */
	public void changeAllSelectState(boolean state) {
		if (allPhotoDataList != null && allPhotoDataList.size() > 0) {
			for (int i = 0; i < allPhotoDataList.size(); i++) {
				allPhotoDataList.get(i).isSelected = state;
			}
			for (int i = 0; i < barDataList.size(); i++) {
				barDataList.get(i).selectedCount = state ? barDataList.get(i).photoCount : 0;
			}
			if (state) {
				// The global and bar counts are reset together, so the bar labels match the flags.
				selectedCount = allPhotoDataList.size();
			} else {
				selectedCount = 0;
			}

			notifyDataSetChanged();

			if (selectionListener != null) {
				selectionListener.onSelectedCountChanged(selectedCount);

			}

		}

	}

	/**
	 * Returns null when there are no photos; otherwise it returns a list, possibly empty, of the
	 * selected photos in source order.
	 */
	public ArrayList<LocalPhotoData> getSelectedList() {
		if (allPhotoDataList != null && allPhotoDataList.size() > 0) {
			ArrayList<LocalPhotoData> list = new ArrayList<LocalPhotoData>();

			for (int i = 0; i < allPhotoDataList.size(); i++) {
				if (allPhotoDataList.get(i).isSelected) {
					list.add(allPhotoDataList.get(i).localPhotoData);
				}
			}

			return list;

		} else {
			return null;

		}

	}

	AbsListView.RecyclerListener recyclerListener;

	/**
	 * Creates one listener on first call and returns the same instance afterwards; the caller has
	 * to register it with the list view.
	 */
	public AbsListView.RecyclerListener getRecyclerListener() {
		if (recyclerListener != null) {
			return recyclerListener;

		} else {
			recyclerListener = new AbsListView.RecyclerListener() {
				@Override
				public void onMovedToScrapHeap(View view) {
					// Only photo rows hold images. Each cell's pending load is cancelled and its
					// image cleared when the row goes to the scrap heap.
					if (view != null && view.getTag() != null && view.getTag() instanceof PhotoViewHolder) {
						PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
						if (holder.imageViewList != null) {
							for (int i = 0; i < holder.imageViewList.length; i++) {
								if (holder.imageViewList[i] != null) {
									holder.imageViewList[i].cancelAsyncLoadImageWithoutListener();
									holder.imageViewList[i].setAsyncImage(null);

								}

							}

						}

					}

				}

			};

			return recyclerListener;

		}

	}

	/**
	 * Returns without action when no group is loaded. For an image, it lists the non-video items
	 * of the tapped photo's bar. currentSelectIndex is the tapped item's position among them, and
	 * selectedIndexs holds the positions of the selected ones. For image, video, image (tapped),
	 * image (selected), the path list has 3 entries, the current index is 1 and the selected
	 * indexes are [2].
	 */
	private void preview(PhotoDataWithSelectState photoDataState) {
		if (mPhotoGroupData == null) {
			return;
		}
		LocalPhotoData photoData = photoDataState.localPhotoData;
		if (!photoData.mIsVideoFile) {
			int currentSelectIndex = 0;
			ArrayList<String> paths = new ArrayList<String>();
			ArrayList<String> selectedPaths = new ArrayList<String>();
			ArrayList<Integer> selectedIndexs = new ArrayList<Integer>();
			PhotoDataWithSelectState dataState;
			ArrayList<LocalPhotoData> localPhotoDatas = new ArrayList<LocalPhotoData>();

			// Remembered so the result from the preview can be applied to this bar's range.
			previewPhotoBelongBarData = photoDataState.belongBarData;
			for (int i = previewPhotoBelongBarData.startIndexInAllPhotos; i <= previewPhotoBelongBarData.endIndexInAllPhotos; i++) {
				dataState = allPhotoDataList.get(i);
				if (!dataState.localPhotoData.mIsVideoFile) {
					// Group type 2 previews mBigUrl; every other type uses mFilePath.
					if (mPhotoGroupData.mGroupType == 2) {
						paths.add(dataState.localPhotoData.mBigUrl);
					} else {
						paths.add(dataState.localPhotoData.mFilePath);
					}
					if (dataState.isSelected) {
						if (mPhotoGroupData.mGroupType == 2) {
							selectedPaths.add(dataState.localPhotoData.mBigUrl);
						} else {
							selectedPaths.add(dataState.localPhotoData.mFilePath);
						}

						selectedIndexs.add(paths.size() - 1);
					}

					localPhotoDatas.add(dataState.localPhotoData);

					if (dataState == photoDataState) {
						currentSelectIndex = paths.size() - 1;
					}

				}

			}

			// Type 1 launches the preview activity by class name and casts context to
			// QzonePhotoGroupDetailActivity, so the adapter must be built with that activity. Type
			// 2 opens the picture viewer only when context is an Activity. Other types launch
			// nothing.
			if (mPhotoGroupData.mGroupType == 1) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", paths);
				intent.putExtra("fromQzonePhotoGroup", true);
				intent.putExtra("PhotoConst.CURRENT_SELECTED_INDEX", currentSelectIndex);
				intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", this.context.getClass().getName());
				intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.syteria.album.ui.activity");
				intent.putExtra("PhotoConst.SHOW_ALBUM", true);
				intent.putExtra("PhotoConst.SELECTED_INDEXS", selectedIndexs);
				intent.putExtra("PhotoConst.SELECTED_PATHS", selectedPaths);
				intent.putExtra("PhotoConst.IS_CALL_IN_PLUGIN", true);
				intent.putExtra("PhotoConst.MAXUM_SELECTED_NUM", PhotoUploadUtil.getMaxPhotoUploadCount()); // 一次最多能选的图片数
				intent.putExtra("PhotoConst.PLUGIN_APK", "qzone_plugin.apk");
				intent.putExtra("PhotoConst.PLUGIN_NAME", "QZone");
				intent.setClassName("com.tencent.tim", PhotoPreviewActivity.class.getName());
				((QzonePhotoGroupDetailActivity) context).startActivityForResult(intent, 2017031519);
			} else if (mPhotoGroupData.mGroupType == 2) {
				// Each item uses one PictureUrl object as its origin, big and current URL.
				CellPictureInfo info = new CellPictureInfo();
				info.pics = new ArrayList<PictureItem>();
				PictureItem item;
				PictureUrl url;
				for (LocalPhotoData data : localPhotoDatas) {
					item = new PictureItem();
					item.albumId = data.mAlbumId;
					item.lloc = data.mlloc;

					url = new PictureUrl();
					url.url = data.mBigUrl;
					url.width = data.mBigWidth;
					url.height = data.mBigHeight;

					item.originUrl = url;
					item.bigUrl = url;
					item.currentUrl = url;

					info.pics.add(item);
				}
				if (context instanceof Activity) {
					PictureViewerFactory.showMultiPictureViewer((Activity) context, info, currentSelectIndex,
							2017031519);
				}

			}

		} else {
			// Videos open in VideoViewActivity with zero start and end times, and they do not
			// change previewPhotoBelongBarData.
			Intent intent = new Intent();
			intent.putExtra("video_type", 1);
			intent.putExtra("video_source_path", photoData.mFilePath);
			intent.putExtra("start_time", 0L);
			intent.putExtra("end_time", 0L);
			intent.setClass(context, VideoViewActivity.class);
			context.startActivity(intent);

		}

	}

	/**
	 * A null index list leaves everything unchanged. Otherwise every photo in the previewed bar's
	 * range is first deselected, with both counts lowered, and then only the returned positions
	 * are selected. For image A, video V and image B with indexes [1], only B ends up selected.
	 */
	public void updateSelectionFromPreviewActivity(ArrayList<Integer> indexs) {
		if (indexs != null) {
			PhotoDataWithSelectState photoDataState;
			int startIndex = previewPhotoBelongBarData.startIndexInAllPhotos;
			int endIndex = previewPhotoBelongBarData.endIndexInAllPhotos;

			for (int i = startIndex; i <= endIndex; i++) {
				photoDataState = allPhotoDataList.get(i);
				if (photoDataState.isSelected) {
					previewPhotoBelongBarData.selectedCount--;
					selectedCount--;
				}
				photoDataState.isSelected = false;
			}

			for (int i = 0; i < indexs.size(); i++) {
				// Preview indexes are positions among the non-video items of the bar's range,
				// because preview() skips videos when it builds its path list.
				int target = indexs.get(i).intValue();
				// k counts only non-video items, so it follows the same numbering as preview()'s
				// path list; an index past the last image matches nothing.
				for (int j = startIndex, k = 0; j <= endIndex; j++) {
					if (!allPhotoDataList.get(j).localPhotoData.mIsVideoFile) {
						if (k == target) {
							allPhotoDataList.get(j).isSelected = true;
							previewPhotoBelongBarData.selectedCount++;
							selectedCount++;
							break;
						}
						k++;
					}
				}
			}

			if (selectionListener != null) {
				selectionListener.onSelectedCountChanged(selectedCount);
			}
			notifyDataSetChanged();

		}

	}

	/**
	 * Walks every photo holder created so far, including ones in the scrap heap, cancelling each
	 * load, clearing its image and logging once per cell.
	 */
	public void recycleAllImage() {
		PhotoViewHolder holder;
		for (int index = 0; index < photoViewHolderList.size(); index++) {
			holder = photoViewHolderList.get(index);
			if (holder != null && holder.imageViewList != null) {
				for (int i = 0; i < holder.imageViewList.length; i++) {
					if (holder.imageViewList[i] != null) {
						holder.imageViewList[i].cancelAsyncLoadImageWithoutListener();
						holder.imageViewList[i].setAsyncImage(null);

						QZLog.i(TAG, "recycleAllImage");
					}

				}

			}

		}

	}

	/**
	 * One section of the grid: an inclusive range of allPhotoDataList and a count of how many
	 * photos in it are selected. A bar with 0 photos and 0 selected reports itself as all
	 * selected.
	 */
	class BarData {
		int barIndex;
		int photoCount;
		int startIndexInAllPhotos;
		int endIndexInAllPhotos;
		int selectedCount;

		String title;
		String summary;

		public BarData(int barIndex, String title, String summary, int startIndex, int endIndex, int photoCount) {
			super();
			this.barIndex = barIndex;
			this.title = title;
			this.summary = summary;
			startIndexInAllPhotos = startIndex;
			endIndexInAllPhotos = endIndex;
			this.photoCount = photoCount;

		}

		private boolean isAllSelected() {
			return photoCount == selectedCount;
		}

	}

	class BarViewHolder {
		TextView title;
		TextView summary;
		TextView select;
		BarData barData;

		private BarViewHolder() {
		}

	}

	/**
	 * Per-row cell views; array index i is the column, filled left to right by newPhotoView.
	 */
	class PhotoViewHolder {
		RelativeLayout[] layoutList;
		FrameLayout[] checkBoxHotZoneList;
		CheckBox[] checkBoxList;
		FeedImageView[] imageViewList;
		View[] spacingViewlist;

		public PhotoViewHolder(int columnNum) {
			layoutList = new RelativeLayout[columnNum];
			checkBoxHotZoneList = new FrameLayout[columnNum];
			checkBoxList = new CheckBox[columnNum];
			imageViewList = new FeedImageView[columnNum];
			spacingViewlist = new View[columnNum - 1];
		}

	}

	/**
	 * A photo paired with its selection flag, its bar and its index in allPhotoDataList.
	 */
	class PhotoDataWithSelectState {
		LocalPhotoData localPhotoData;
		boolean isSelected;
		BarData belongBarData;
		int positionInAllData;

		public PhotoDataWithSelectState(LocalPhotoData photoData, boolean isSelected, BarData belongBarData,
				int positionInAllData) {
			super();
			localPhotoData = photoData;
			this.isSelected = isSelected;
			this.belongBarData = belongBarData;
			this.positionInAllData = positionInAllData;
		}

	}

	/**
	 * Receives the global selected count after each selection change.
	 */
	interface SelectionListener {
		void onSelectedCountChanged(int value);

	}

}
