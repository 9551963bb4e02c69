/*
 * Shows a section of photos that have no shoot time in an inner list whose height is set to fit
 * its rows. setPhotoData stores the photos and has the adapter regroup them into row arrays. Album
 * data and extra parameters are only stored until notifyView pushes them to the adapter, refreshes
 * it and resizes the list. initAdapter must run before the list shows any rows, since the adapter
 * is bound only there. If the context is null, initUI returns early and the list and adapter stay
 * null.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.R;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.albumcomponent.ui.adapter.NoShootTimePhotoListAdapter;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QZoneAlbumNoShootTimeView extends RelativeLayout {
	private Context mContext;
	private View.OnClickListener mClickListener;

	private PhotoListHelper mHelper;
	private View mRootView;
	private ListView mListView;

	/**
	 * Rows built by the adapter's changeDataStruct from mPhotoData; empty until photos are set
	 * while an adapter exists.
	 */
	protected List<PhotoCacheData[]> mNoShootTimeListData = new ArrayList();

	private List<PhotoCacheData> mPhotoData = new ArrayList();

	private NoShootTimePhotoListAdapter mAdapter;

	private AlbumCacheData mAlbumCacheData;

	private HashMap<Integer, String> mBusiParam = null;

	public QZoneAlbumNoShootTimeView(Context context) {
		super(context);
		this.mContext = context;
		initUI();
	}

	public QZoneAlbumNoShootTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initUI();
	}

	public QZoneAlbumNoShootTimeView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initUI();
	}

	public QZoneAlbumNoShootTimeView(Context context,
			PhotoListHelper helper,
			View.OnClickListener clickListener) {
		super(context);
		this.mContext = context;
		this.mHelper = helper;
		this.mClickListener = clickListener;
		initUI();
	}

	/**
	 * mHelper may be null for the constructors without a helper, so the owner flag is only set
	 * when a helper is present.
	 */
	private void initUI() {
		if (this.mContext == null)
			return;
		this.mRootView = LayoutInflater.from(this.mContext).inflate(
				R.layout.qz_layout_photolist_section_nonshootime, this);
		this.mListView = ((ListView) this.mRootView
				.findViewById(R.id.qz_photolist_list_nonshootime_picwall));
		this.mAdapter = new NoShootTimePhotoListAdapter(this.mHelper,
				this.mClickListener);
		// Owner here means the logged-in uin equals the helper's propertyUin.
		if (this.mHelper != null)
			this.mAdapter.setIsOwner(AlbumEnvCommon.getInstance().getLoginUin() == this.mHelper.propertyUin());
		this.mListView.setOnItemClickListener(new ItemClickListener());
	}

	public void initAdapter() {
		this.mListView.setAdapter(this.mAdapter);
	}

	public ListView getmListView() {
		return this.mListView;
	}

	public void setAlbumData(AlbumCacheData albumCacheData) {
		this.mAlbumCacheData = albumCacheData;
	}

	public void setBusiParam(HashMap<Integer, String> busiParam) {
		this.mBusiParam = busiParam;
	}

	public void setPhotoData(List<PhotoCacheData> photoData) {
		this.mPhotoData = photoData;
		// Without an adapter the photos are only stored, and mNoShootTimeListData keeps its
		// previous rows.
		if (this.mAdapter != null)
			this.mNoShootTimeListData = this.mAdapter
					.changeDataStruct(this.mPhotoData);
	}

	public int getCurNoShootTimePhotoCount() {
		if (this.mAdapter != null)
			return this.mAdapter.getCurNoShootTimePhotoCount();
		return 0;
	}

	public void notifyView() {
		if (this.mAdapter != null) {
			this.mAdapter.setAlbumData(this.mAlbumCacheData);
			this.mAdapter.setBusiParam(this.mBusiParam);
			this.mAdapter.notifyDataSetChanged();
			// Height is recomputed after the refresh so the measured rows reflect the new data.
			setListViewHeightBasedOnChildren();
		}
	}

	public List<PhotoCacheData[]> getNoShootTimeListData() {
		return this.mNoShootTimeListData;
	}

	public void toggleShow(boolean show) {
		if (this.mListView != null)
			this.mListView.setVisibility(show ? View.VISIBLE
					: View.GONE);
	}

	public int getStatus() {
		if (this.mAdapter != null)
			return this.mAdapter.getStatus();
		return 0;
	}

	public void setStatus(int status) {
		if (this.mAdapter != null) {
			// The new status is set before regrouping so changeDataStruct runs with it in place;
			// notifyView then refreshes and resizes.
			this.mAdapter.setStatus(status);
			this.mNoShootTimeListData = this.mAdapter
					.changeDataStruct(this.mPhotoData);
			notifyView();
		}
	}

	/**
	 * Sets the list's height to hold every row while measuring only the first two rows. For
	 * example, with four rows, a 120px first row, a 100px second row and a 2px divider, the height
	 * is 120 + 100*3 + 2*3 = 426.
	 */
	public void setListViewHeightBasedOnChildren() {
		if ((this.mListView == null) || (this.mAdapter == null))
			return;
		int rowCount = this.mAdapter.getCount();
		int rowsHeight = 0;
		int itemview1Height = 0;
		int itemview2Height = 0;
		for (int k = 0; k < rowCount; k++) {
			View itemView = this.mAdapter.getView(k, null, this.mListView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height with
			// no parent limit.
			itemView.measure(0, 0);
			if (k == 0)
				itemview1Height = itemView.getMeasuredHeight();
			if (k == 1){
				itemview2Height = itemView.getMeasuredHeight();
				break;// 只测量前两项，其余各项按第二项的高度计算
			}
		}
		// With a single row the loop ends after the first row, so itemview2Height stays 0 and the
		// height is that row alone, with no divider.
		if (this.mAdapter.getCount() > 0)
			rowsHeight = itemview1Height + itemview2Height * (this.mAdapter.getCount() - 1);
		ViewGroup.LayoutParams layoutParams = this.mListView.getLayoutParams();
		layoutParams.height = (rowsHeight + this.mListView.getDividerHeight()
				* (this.mAdapter.getCount() - 1));
		this.mListView.setLayoutParams(layoutParams);
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			adapterView.getItemAtPosition(position);
		}
	}
}
