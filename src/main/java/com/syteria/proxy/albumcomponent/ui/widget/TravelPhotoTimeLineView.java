/*
 * Shows a travel album as a vertical timeline list with pull-down disabled and its layout drawn at
 * 0.9 alpha. The rows are a first day row, a row per place area, a spacer and a day row wherever
 * consecutive areas fall on different days, an end row, and a trailing spacer. setData stores the
 * album and its area list in mAlbumCacheData and mPoiAreas and has the inner adapter rebuild the
 * rows. The adapter reads those two outer fields directly, so they must be assigned before the
 * rebuild. setSelection highlights rows by a photo's shoot time; a click highlights matching rows
 * and passes the row's area to the listener from setTimeLineListener.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.model.PhotoPoiArea;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.albumcomponent.ui.adapter.PhotoListAdapter;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.widget.SafeTextView;
import com.syteria.widget.CommonLine;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;

public class TravelPhotoTimeLineView extends RelativeLayout {

	private static String TAG = "TravelPhotoTimeLineView";
	private View mRootView;
	private RelativeLayout mTimelineLayout;
	private QZonePullToRefreshListView mListView;
	private TravelTimeLineAdapter mTimeLineAdapter;
	private ArrayList<PhotoPoiArea> mPoiAreas = new ArrayList<PhotoPoiArea>();
	private QZonePhotoTimeLineListener mTimeLineListener;

	/**
	 * Each data-type code has the same value as its style code. The long overload of
	 * updateSelectState compares dataType against the scenery style code, so the two sets must
	 * keep equal values.
	 */
	public static int TIME_LINE_STYLE_TYPE_DAY = 1;
	public static int TIME_LINE_STYLE_TYPE_END = 2;
	public static int TIME_LINE_STYLE_TYPE_SCENERY = 3;
	public static int TIME_LINE_STYLE_TYPE_END_EMPTY = 4;
	public static int TIME_LINE_STYLE_TYPE_DAY_EMPTY = 5;

	public static int TIME_LINE_DATA_TYPE_DAY = 1;
	public static int TIME_LINE_DATA_TYPE_END = 2;
	public static int TIME_LINE_DATA_TYPE_SCENERY = 3;
	public static int TIME_LINE_DATA_TYPE_END_EMPTY = 4;
	public static int TIME_LINE_DATA_TYPE_DAY_EMPTY = 5;

	/**
	 * These heights are in dp and are converted with dip2px when a row is bound, keyed on the
	 * row's data type.
	 */
	public static int TIME_LINE_END_EMPTY_HEIGHT = 50; // dp

	public static int TIME_LINE_SCENERY_HEIGHT = 36; // dp

	public static int TIME_LINE_DAY_HEIGHT = 46; // dp

	public static int TIME_LINE_DAY_EMPTY_HEIGHT = 10; // dp


	
	/**
	 * Read by the adapter's setData and insertDayData; without it, rebuilding yields no rows.
	 */
	private AlbumCacheData mAlbumCacheData;
	private PhotoCacheData mSelectPhotoCacheData;
	
	public TravelPhotoTimeLineView(Context context) {
		super(context);
		initUI();
	}

	public TravelPhotoTimeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public TravelPhotoTimeLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI();
	}

	/**
	 * Every constructor runs this. Inflating with this view as root attaches the layout's children
	 * directly to it.
	 */
	public void initUI() {
		mRootView = LayoutInflater.from(getContext()).inflate(R.layout.photo_travel_timeline_view, this);
		mListView = (QZonePullToRefreshListView) findViewById(R.id.qzone_travel_time_line_listview);
		mTimelineLayout = (RelativeLayout)mRootView.findViewById(R.id.qzone_travel_time_line_layout);
		AlbumEnv.g().setAlpha(mTimelineLayout,0.9f);
		mListView.getRefreshableView().setOnItemClickListener(new ItemClickListener());
		mTimeLineAdapter = new TravelTimeLineAdapter(getContext());
		mListView.getRefreshableView().setAdapter(mTimeLineAdapter);
		mListView.setBackgroundResource(0);
		mListView.setSupportPullDown(false);
		
	}
	
	public void setData(AlbumCacheData cataLogData) {
		mAlbumCacheData = cataLogData;
		// Without travel data, mPoiAreas keeps its previous list. If photoPoiAreaList is null, the
		// adapter's setData returns at once and the old rows stay.
		if(cataLogData != null && cataLogData.travelData != null){
			mPoiAreas = cataLogData.travelData.photoPoiAreaList;
		}	
		if(mTimeLineAdapter != null){
			mTimeLineAdapter.setData(mPoiAreas);
		}
	}
	
	/**
	 * The shoot time is compared with the area bounds without scaling. A zero or negative time, or
	 * a null photo, leaves the current highlight unchanged.
	 */
	public void setSelection(PhotoCacheData photoCacheData){
		mSelectPhotoCacheData = photoCacheData;
		if(mTimeLineAdapter != null && mSelectPhotoCacheData != null){
			mTimeLineAdapter.updateSelectState(mSelectPhotoCacheData.shoottime);
		}
	}

	public void notifyView() {
		if (mTimeLineAdapter != null) {
			mTimeLineAdapter.notifyDataSetChanged();
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		private ItemClickListener() {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			if (item != null && item instanceof TravelTimeLineAdapter.TravelTimeLineItemData) {
				TravelTimeLineAdapter.TravelTimeLineItemData itemData = (TravelTimeLineAdapter.TravelTimeLineItemData) item;
				if (itemData != null) {
					// mTimeLineListener is not checked for null, so it must be set before the
					// first click reaches a data row.
					mTimeLineAdapter.updateSelectState(itemData);
					mTimeLineListener.onTravelTimeLineClick(itemData.poiArea);
				}
			}
		}
	}

	public void setTimeLineListener(QZonePhotoTimeLineListener listener) {
		mTimeLineListener = listener;
	}

	

	class TravelTimeLineAdapter extends BaseAdapter {

		private ArrayList<TravelTimeLineItemData> mData = new ArrayList<TravelTimeLineItemData>();
		private Context mContext;
		/**
		 * Trip start in milliseconds; convertDayNum counts days from it.
		 */
		private long startShootTime;
		/**
		 * Label of the last scenery row added. It is reset after each day divider so that a label
		 * repeated on a new day is shown again.
		 */
		private String preSceneryStr = "";

		public TravelTimeLineAdapter(Context context) {
			mContext = context;
		}

		public void setData(ArrayList<PhotoPoiArea> areas) {
			if (areas == null) {
				return;
			}
			mData.clear();
			// The list is emptied and refreshed before the rebuild, so bad input that skips the
			// block below still leaves an empty list rather than stale rows.
			notifyDataSetChanged();
			preSceneryStr = "";
			// Without album travel data the old rows are cleared and the list is refreshed empty.
			if(mAlbumCacheData != null && mAlbumCacheData.travelData != null && mPoiAreas != null){
				
				// A zero album start falls back to the first area's start. Area times are
				// multiplied by 1000, giving milliseconds for the date helpers.
				if(mAlbumCacheData.travelData.startShootTime == 0){
					if(mPoiAreas.size() > 0 && mPoiAreas.get(0) != null){
						startShootTime = mPoiAreas.get(0).startShootTime * 1000;
					}
				}else{
					startShootTime = mAlbumCacheData.travelData.startShootTime * 1000;
				}
				// Values above PhotoListAdapter.mMaxNum are set to 1 before fixStartShootTime
				// adjusts them.
				if(startShootTime > PhotoListAdapter.mMaxNum){
					startShootTime = 1;
				}
				startShootTime = QZoneAlbumUtil.fixStartShootTime(startShootTime);
				// The first row is a day row dated by the first area, so it reads "DAY 1" when
				// that area starts at the trip start.
				if(areas.size() > 0 && areas.get(0) != null){
					TravelTimeLineItemData itemData = new TravelTimeLineItemData();
					itemData.poiArea = areas.get(0);
					itemData.dataType = TIME_LINE_DATA_TYPE_DAY;
					itemData.styleType = TIME_LINE_STYLE_TYPE_DAY;
					itemData.sceneryString = "";
					itemData.dayString = convertDayNum(areas.get(0).startShootTime * 1000);
					itemData.fullDateString = QZoneAlbumUtil.convertTimeToStr(areas.get(0).startShootTime * 1000);
					itemData.isSelected = false;
					mData.add(itemData);
				}
				for(int i = 0,size = areas.size();i < size;i++){
					TravelTimeLineItemData itemData = new TravelTimeLineItemData();
					itemData.poiArea = areas.get(i);
					itemData.dataType = TIME_LINE_DATA_TYPE_SCENERY;
					itemData.styleType = TIME_LINE_STYLE_TYPE_SCENERY;
					itemData.sceneryString = areas.get(i).toSceneryStr();
					itemData.dayString = "";
					itemData.fullDateString = "";
					itemData.isSelected = false;
					// A row is skipped only when its label equals the fixed label in the test and
					// the previous scenery label is that same text. For example, labels A, X, X,
					// A, where X is that label, give rows A, X, A, while A, A is kept as two rows.
					if(!itemData.sceneryString.equals("编辑地点") || !preSceneryStr.equals(itemData.sceneryString)){
						mData.add(itemData);
						preSceneryStr = itemData.sceneryString;
					}
					// When the next area starts on another day, a spacer row and then a day row
					// for that next area follow this area's row.
					TravelTimeLineItemData dayItemData = insertDayData(i);
					if(dayItemData !=  null){
						TravelTimeLineItemData dayEmptyItemData = new TravelTimeLineItemData();
						dayEmptyItemData.dataType = TIME_LINE_DATA_TYPE_DAY_EMPTY;
						dayEmptyItemData.styleType = TIME_LINE_STYLE_TYPE_DAY_EMPTY;
						dayEmptyItemData.sceneryString = "";
						dayEmptyItemData.dayString = "";
						dayEmptyItemData.fullDateString = "";
						dayEmptyItemData.isSelected = false;
						mData.add(dayEmptyItemData);
						mData.add(dayItemData);
						preSceneryStr = "";
					}
					
				}
				// The end row carries the last area, so clicking it selects by that area's times.
				if(areas.size() > 0){
					TravelTimeLineItemData itemData = new TravelTimeLineItemData();
					itemData.poiArea = areas.get(areas.size() - 1);
					itemData.dataType = TIME_LINE_DATA_TYPE_END;
					itemData.styleType = TIME_LINE_STYLE_TYPE_END;
					itemData.sceneryString = "";
					itemData.dayString = "THE END";
					itemData.fullDateString = "";
					itemData.isSelected = false;
					mData.add(itemData);
				}
				
				
				// The trailing spacer is added whenever travel data exists. An empty area list
				// therefore still produces one spacer row.
				TravelTimeLineItemData endEptyItem  = new TravelTimeLineItemData();
				endEptyItem.dataType = TIME_LINE_DATA_TYPE_END_EMPTY;
				endEptyItem.styleType = TIME_LINE_STYLE_TYPE_END_EMPTY;
				endEptyItem.sceneryString = "";
				endEptyItem.dayString = "";
				endEptyItem.fullDateString = "";
				endEptyItem.isSelected = false;
				mData.add(endEptyItem);
				
				notifyDataSetChanged();
			}
		}
		
		/**
		 * Works on mPoiAreas, the same list that setData receives from the outer view. Returns
		 * null for a negative index, for the last index, for a null neighbour, for a missing
		 * album, or when both areas start on the same day.
		 */
		private TravelTimeLineItemData insertDayData(int position){
			
			if(position < 0 ){
				return null;
			}
			if(mPoiAreas.size() - 1 <= position){
				return null;
			}
			if(mPoiAreas.get(position) == null || mPoiAreas.get(position+1) == null){
				return null;
			}
			if(mAlbumCacheData == null){
				return null;
			}
			// Both times are area starts in seconds scaled to milliseconds, so the divider is
			// dated by the next area's start.
			long startShootTime = mPoiAreas.get(position).startShootTime * 1000;
			long endShootTime = mPoiAreas.get(position+1).startShootTime * 1000;
			if(DateUtil.isSameDay(startShootTime, endShootTime)){
				return null;
			}
			TravelTimeLineItemData item = new TravelTimeLineItemData();
			item.poiArea = mPoiAreas.get(position+1);
			item.styleType = TIME_LINE_STYLE_TYPE_DAY;
			item.dataType = TIME_LINE_DATA_TYPE_DAY;
			item.sceneryString = "";
			item.dayString = convertDayNum(endShootTime);
			item.fullDateString = QZoneAlbumUtil.convertTimeToStr(endShootTime);
			item.isSelected = false;
			return item;
		}
		
		
		/**
		 * The day difference keeps its fraction. A gap of 0 gives "DAY 1", 0.2 and 1.0 both give
		 * "DAY 1", and 1.5 rounds up to "DAY 2". Before the start, -0.5 floors to -1 and gives a
		 * count of 1, and -2.0 gives 2.
		 */
		private String convertDayNum(long shootTime){
			String dayNum = "";
			// days since the trip start, kept fractional
			double days = (shootTime - startShootTime)*1.0/(24*60*60*1000);
			
			if(days >= 0){
				if((int)Math.ceil(days) == 0){
					dayNum = "DAY 1"; 
				}else{
					dayNum = "DAY " + (int)Math.ceil(days);
				}
			}else{
				//启程前
				dayNum = "启程前" + Math.abs((int)Math.floor(days)) + "天";
			}
			return dayNum;
		}

		/**
		 * A row matches on the area's start and end times and on the data type, so clicking a day
		 * row does not highlight the scenery row for the same area. Spacer rows have no area, are
		 * skipped, and keep their flag.
		 */
		public void updateSelectState(TravelTimeLineItemData itemData) {
			if (mData != null && itemData != null) {
				for (TravelTimeLineItemData item : mData) {
					if(item == null || item.poiArea == null || itemData.poiArea == null) {
						continue;
					}
					if (item.poiArea.startShootTime == itemData.poiArea.startShootTime && item.poiArea.endShootTime == itemData.poiArea.endShootTime && item.dataType == itemData.dataType) {
						item.isSelected = true;
					} else {
						item.isSelected = false;
					}
				}
				notifyDataSetChanged();
			}
		}

		/**
		 * Highlights every scenery row whose area range contains the time, bounds included; all
		 * other rows with an area are cleared.
		 */
		public void updateSelectState(long photoShootTime) {
			if (mData != null && photoShootTime > 0) {
				for (TravelTimeLineItemData item : mData) {
					if(item == null || item.poiArea == null) {
						continue;
					}
					if (item.poiArea.startShootTime <= photoShootTime && item.poiArea.endShootTime >= photoShootTime&& item.dataType == TIME_LINE_STYLE_TYPE_SCENERY) {
						item.isSelected = true;
					} else {
						item.isSelected = false;
					}
				}
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public TravelTimeLineItemData getItem(int position) {
			return mData != null ? mData.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// All rows report id 0, so the list has no stable ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup convert) {
			Holder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_travel_timeline_view_item, null);
				viewHolder = new Holder();
				viewHolder.itemContainer = (RelativeLayout)convertView.findViewById(R.id.photo_travel_timeline_item_root);
				viewHolder.textArea = (RelativeLayout) convertView.findViewById(R.id.timeline_text_area);
				viewHolder.iconArea = (RelativeLayout) convertView.findViewById(R.id.timeline_icon_area);
				viewHolder.iconView = (ImageView) convertView.findViewById(R.id.timeline_icon);
				viewHolder.iconLineTop = (CommonLine)convertView.findViewById(R.id.photo_tl_item_line_top);
				viewHolder.iconLineBottom = (CommonLine)convertView.findViewById(R.id.photo_tl_item_line_bottom);
				viewHolder.textScenery = (SafeTextView) convertView.findViewById(R.id.timeline_text_scenery);
				viewHolder.textDay = (SafeTextView) convertView.findViewById(R.id.timeline_text_day);
				viewHolder.textFullDate = (SafeTextView) convertView.findViewById(R.id.timeline_text_full_data);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (Holder) convertView.getTag();
			}
			TravelTimeLineItemData itemData = getItem(position);
			if (itemData == null) {
				return convertView;
			}
			// Recycled views may come from spacer rows that hid these areas, so both are made
			// visible before styling.
			viewHolder.textArea.setVisibility(View.VISIBLE);
			viewHolder.iconArea.setVisibility(View.VISIBLE);
			
			if(viewHolder.itemContainer != null){
				ViewGroup.LayoutParams params = viewHolder.itemContainer.getLayoutParams();
				// When the container has no layout params, the row keeps whatever height it
				// already has.
				if(params != null){
					if(itemData.dataType == TIME_LINE_DATA_TYPE_DAY || itemData.dataType == TIME_LINE_DATA_TYPE_END ){
						params.height = AlbumEnv.g().dip2px(TIME_LINE_DAY_HEIGHT);
					}else if(itemData.dataType == TIME_LINE_DATA_TYPE_SCENERY){
						params.height = AlbumEnv.g().dip2px(TIME_LINE_SCENERY_HEIGHT);
					}else if(itemData.dataType == TIME_LINE_DATA_TYPE_END_EMPTY){
						params.height = AlbumEnv.g().dip2px(TIME_LINE_END_EMPTY_HEIGHT);
					}else if(itemData.dataType == TIME_LINE_DATA_TYPE_DAY_EMPTY){
						params.height = AlbumEnv.g().dip2px(TIME_LINE_DAY_EMPTY_HEIGHT);
					}
					viewHolder.itemContainer.setLayoutParams(params);
				}
			}
			
			// Selected rows use a fixed colour; unselected rows use a colour-state list, so their
			// text can still react to press state.
			if (itemData.isSelected) {
				viewHolder.textScenery.setTextColor(getResources().getColor(R.color.timeline_select));
				viewHolder.textDay.setTextColor(getResources().getColor(R.color.timeline_select));
				viewHolder.textFullDate.setTextColor(getResources().getColor(R.color.timeline_select));
			} else {
				viewHolder.textScenery.setTextColor(getResources().getColorStateList(R.color.travel_timeline_text_selector));
				viewHolder.textDay.setTextColor(getResources().getColorStateList(R.color.travel_timeline_text_selector));
				viewHolder.textFullDate.setTextColor(getResources().getColorStateList(R.color.travel_timeline_text_selector));
			}
			// The style picks the icon and which texts are visible. Day and end rows share the
			// same layout and differ only in icon.
			if (itemData.styleType == TIME_LINE_STYLE_TYPE_SCENERY) {
				if (itemData.isSelected) {
					viewHolder.iconView.setBackgroundResource(R.drawable.travel_timeline_scenery_selected_bg);
				} else {
					viewHolder.iconView.setBackgroundResource(R.drawable.travel_timeline_scenery_bg);
				}
				viewHolder.textScenery.setText(itemData.sceneryString);
				viewHolder.textScenery.setVisibility(View.VISIBLE);
				viewHolder.textDay.setVisibility(View.GONE);
				viewHolder.textFullDate.setVisibility(View.GONE);
			} else if (itemData.styleType == TIME_LINE_STYLE_TYPE_DAY) {
				//启程时间：统一样式，不区分是否被选中情况
				viewHolder.iconView.setBackgroundResource(R.drawable.travel_timeline_time_file_bg);
				viewHolder.textScenery.setText(itemData.sceneryString);
				viewHolder.textScenery.setVisibility(View.GONE);
				viewHolder.textDay.setText(itemData.dayString);
				viewHolder.textDay.setVisibility(View.VISIBLE);
				viewHolder.textFullDate.setText(itemData.fullDateString);
				viewHolder.textFullDate.setVisibility(View.VISIBLE);
			} else if (itemData.styleType == TIME_LINE_STYLE_TYPE_END) {
				//结束时间，统一样式，不区分是否被选中情况
				viewHolder.iconView.setBackgroundResource(R.drawable.travel_timeline_end_bg);
				viewHolder.textScenery.setText(itemData.sceneryString);
				viewHolder.textScenery.setVisibility(View.GONE);
				viewHolder.textDay.setText(itemData.dayString);
				viewHolder.textDay.setVisibility(View.VISIBLE);
				viewHolder.textFullDate.setText(itemData.fullDateString);
				viewHolder.textFullDate.setVisibility(View.VISIBLE);
			}else if(itemData.styleType == TIME_LINE_STYLE_TYPE_END_EMPTY || itemData.styleType == TIME_LINE_STYLE_TYPE_DAY_EMPTY){
				viewHolder.textArea.setVisibility(View.GONE);
				viewHolder.iconArea.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * View lookups are cached in the row's tag, so recycled rows skip findViewById.
		 */
		public class Holder {
			RelativeLayout itemContainer;
			RelativeLayout textArea;
			RelativeLayout iconArea;
			ImageView iconView;
			SafeTextView textScenery;
			SafeTextView textDay;
			SafeTextView textFullDate;
			CommonLine iconLineTop;
			CommonLine iconLineBottom;
		}

		/**
		 * One timeline row. poiArea is null for the two spacer kinds, which excludes them from
		 * both selection passes.
		 */
		public class TravelTimeLineItemData {
			int dataType;
			PhotoPoiArea poiArea;
			int styleType;
			String sceneryString = "";
			String dayString = "";
			String fullDateString = "";
			boolean isSelected = false;
		}

	}
}
