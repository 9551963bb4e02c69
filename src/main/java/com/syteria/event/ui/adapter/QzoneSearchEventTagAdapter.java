/*
 * Shows search results as rows with a title and a description; tapping a row hands that row's
 * event tag fields to the activity through setEventTagResult and sends a click report. getCount
 * reports zero until setDatas supplies a list, so no row is built before then.
 */
package com.syteria.event.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.event.ui.activity.QZoneAddEventTagActivity;
import com.syteria.event.ui.model.EventTag;
import com.syteria.event.ui.model.SearchEventTag;
import com.syteria.network.report.ClickReport;

import java.util.List;

public class QzoneSearchEventTagAdapter extends BaseAdapter{

	/**
	 * Rows follow this list's order; getItem and getView index it directly, so positions must stay
	 * below its size.
	 */
	private List<SearchEventTag> mDatas;
	private QZoneAddEventTagActivity mActivity;
	
	public QzoneSearchEventTagAdapter(QZoneAddEventTagActivity activity) {
		mActivity = activity;
	}

	public void setDatas(List<SearchEventTag> datas) {
		mDatas = datas;
	}
	
	@Override
	public int getCount() {
		if (mDatas != null) {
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
		// Kept in a final variable so the click listener uses the item this row was bound for.
		final SearchEventTag item = mDatas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.qz_item_search_event_tag, null);
			holder = new ViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.qz_item_search_event_tag_title);
			holder.desc = (TextView)convertView.findViewById(R.id.qz_item_search_event_tag_desc);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// rebind on every call so recycled rows report their current position
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The nested event tag is read when the row is tapped, not when it is bound.
				EventTag tag = item.eventTag;
				mActivity.setEventTagResult(true, tag.showTxt, tag.joinDesc, tag.joinTruncateNum, 
						tag.uin, tag.time, tag.title, tag.picUrl, tag.id);
				ClickReport.report("638", "2", "2", true);
			}
		});
		// The title and description shown come from the search entry itself, while a tap reports
		// the fields of its nested event tag.
		SearchEventTag tag = mDatas.get(position);
		holder.title.setText(tag.title);
		holder.desc.setText(tag.desc);
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView title;
		public TextView desc;
	}
}
