/*
 * Lists tags the user picked before, one title per row, and lets a tap choose one again. Tapping a
 * row passes that cached tag's fields to the owning activity through setEventTagResult and then
 * sends a click report; rows and clicks both read the list set by setDatas.
 */
package com.syteria.event.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.event.ui.activity.QZoneAddEventTagActivity;
import com.syteria.event.ui.model.HistoryEventTagCacheData;
import com.syteria.network.report.ClickReport;

import java.util.List;

public class QzoneSelectHistoryEventTagAdapter extends BaseAdapter {
	
	private List<HistoryEventTagCacheData> mDatas;
	private QZoneAddEventTagActivity mActivity;
	
	public QzoneSelectHistoryEventTagAdapter(QZoneAddEventTagActivity activity){
		mActivity = activity;
	}
	
	public void setDatas(List<HistoryEventTagCacheData> datas){
		mDatas = datas;
	}
	
	@Override
	public int getCount() {
		if(mDatas != null){
			return mDatas.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Copied to a final local so the click listener can capture it.
		final int index = position;
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.qz_item_select_history_event_tag, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView)convertView.findViewById(R.id.qz_item_select_history_event_tag_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// rebind on every call so recycled rows report their current position
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at click time, since the list may have been replaced or shrunk after the
				// row was bound.
				if(mDatas != null && index < mDatas.size()){
					HistoryEventTagCacheData data = mDatas.get(index);
					String desc = data.title;
					// The title doubles as the description; the empty string and 0 fill the
					// arguments in between.
					mActivity.setEventTagResult(true, desc, "", 0, 
							data.uin, data.time, data.title, data.picUrl, data.id);					
				}
				// Sent on every tap, even when the index check fails.
				ClickReport.report("638", "1", "1", true);
			}
		});
		HistoryEventTagCacheData data = mDatas.get(position);
		holder.mTitle.setText(data.title);
		return convertView;
	}

	public static class ViewHolder {
		public TextView mTitle;
	}
}
