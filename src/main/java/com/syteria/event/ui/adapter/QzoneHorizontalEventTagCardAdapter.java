/*
 * Fills a horizontal list of recommended event-tag cards, each showing a rounded cover image, a
 * join description cut to one width and a title that may be split over two lines. Rows are read by
 * position from the list given to setDatas, and each inflated row keeps a Holder so its child
 * views are looked up once. Text is fitted by measuring glyph bounds with each TextView's own
 * Paint against pixel limits fixed at class load.
 */
package com.syteria.event.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.event.ui.EventTagHelper;
import com.syteria.event.ui.model.EventTag;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.media.image.processor.NormalFeedImageProcessor;
import com.tencent.component.media.image.processor.RoundCornerProcessor;

import common.config.service.QzoneConfig;

import java.util.List;

public class QzoneHorizontalEventTagCardAdapter extends BaseAdapter{

	/** Card中每行最大显示宽度(px) */
	private static final int TITLE_SEPERATE_LINE_WIDTH_LIMIT;
	/**
	 * Pixel width a join description may take.
	 */
	private static final int DESC_SEPERATE_LINE_WIDTH_LIMIT;
	/**
	 * Trailing characters getTruncatedDescString keeps after the ellipsis; read from config once,
	 * 3 when unset.
	 */
	private static final int DESC_TRUNCATED_END_NUM;
	
	static{
		TITLE_SEPERATE_LINE_WIDTH_LIMIT = FeedUIHelper.dpToPx(127);
		DESC_SEPERATE_LINE_WIDTH_LIMIT = FeedUIHelper.dpToPx(135);
		DESC_TRUNCATED_END_NUM = QzoneConfig.getInstance().getConfig("QZoneEventTag", "QZoneEventTag_RecommendEventTagDescTruncateEndNum", 3);
	}
	
	/**
	 * Held by reference; setDatas does not notify, so a list already on screen needs
	 * notifyDataSetChanged afterwards.
	 */
	private List<EventTag> mDatas;
	private Context mContext;
	
	public QzoneHorizontalEventTagCardAdapter(Context context) {
		mContext = context;
	}
	
	public void setDatas(List<EventTag> datas) {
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
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.qz_item_recommend_event_tag, null);
			holder = new Holder();
			holder.mPic = (AsyncImageView)convertView.findViewById(R.id.qz_item_recommend_event_tag_pic);
			holder.mJoinList = (TextView)convertView.findViewById(R.id.qz_item_recommend_event_tag_join);
			holder.mTitle = (TextView)convertView.findViewById(R.id.qz_item_recommend_event_tag_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		
		EventTag data = mDatas.get(position);
		int width = FeedUIHelper.dpToPx(155);
		int height = FeedUIHelper.dpToPx(95);
		
		NormalFeedImageProcessor normalProcessor = new NormalFeedImageProcessor(width, height, 0.5f, 0.5f);
		// The round-corner processor runs with the sizing processor set as its pre-processor.
		RoundCornerProcessor roundProcessor = new RoundCornerProcessor(FeedUIHelper.dpToPx(3));
		roundProcessor.setPreProcessor(normalProcessor);
		
		holder.mPic.setDefaultImage(R.drawable.qz_bg_qz_event_tag_search_card_default);
		holder.mPic.setApplyDefaultImage(true);
		holder.mPic.setAsyncImageProcessor(roundProcessor);
		holder.mPic.setAsyncImage(data.picUrl);
				
		String joinTxt = EventTagHelper.getTruncatedStringWithMaxWidth(holder.mJoinList.getPaint(), data.joinDesc,
				data.joinTruncateNum, DESC_SEPERATE_LINE_WIDTH_LIMIT);
		holder.mJoinList.setMaxWidth(DESC_SEPERATE_LINE_WIDTH_LIMIT + 1);
		holder.mJoinList.setText(joinTxt);
		
		String txt = getTitleSeperateString(holder.mTitle, data.showTxt);
		holder.mTitle.setText(txt);
		
		return convertView;
	}

	/**
	 * Finds the first i whose suffix measures under the limit; at i=0 the text stays whole,
	 * otherwise the prefix must fit too, giving prefix, newline, suffix. Null or empty input gives
	 * null. Example: 12 glyphs of 20 px with a 200 px limit: i=2 measures 200, which is not under;
	 * i=3 measures 180 and its 60 px prefix fits, so the result is 3 characters, then 9.
	 */
	private String getTitleSeperateString(TextView tv,String originStr) {
		if (tv != null && !TextUtils.isEmpty(originStr)) {
			for (int i = 0; i < originStr.length(); i++) {
				String sub = originStr.substring(i, originStr.length());
				int limit = measureStringWidth(tv, sub);
				if (limit < TITLE_SEPERATE_LINE_WIDTH_LIMIT) {
					if(i > 0){
						String sub2 = originStr.substring(0, i);
						limit = measureStringWidth(tv, sub2);
						if(limit < TITLE_SEPERATE_LINE_WIDTH_LIMIT){
							return (sub2 + "\n" + sub);							
						}
					}
					return originStr;
				}
			}			
			return originStr;
		} else {
			return null;
		}
	}
	
	/**
	 * Long text becomes a shortened head, an ellipsis and the last DESC_TRUNCATED_END_NUM
	 * characters, dropping head characters one by one until it fits. With 3 and abcdefgh it tries
	 * abcd...fgh, abc...fgh, then a...fgh; if none fits, or the text has at most 4 characters, it
	 * is returned unchanged.
	 */
	private String getTruncatedDescString(TextView tv, String originStr){
		if (tv != null && !TextUtils.isEmpty(originStr)) {
			if(measureStringWidth(tv, originStr) <= DESC_SEPERATE_LINE_WIDTH_LIMIT){
				return originStr;
			} else if(originStr.length() > DESC_TRUNCATED_END_NUM + 1){
				String truncatedEndStr = "..." + originStr.substring(originStr.length() - DESC_TRUNCATED_END_NUM, originStr.length()); 
				for(int i=1; i<originStr.substring(0, originStr.length() - DESC_TRUNCATED_END_NUM).length(); ++i){
					String sub = originStr.substring(0, originStr.substring(0, originStr.length() - DESC_TRUNCATED_END_NUM).length() - i); 
					sub += truncatedEndStr;
					int limit = measureStringWidth(tv, sub);
					if(limit <= DESC_SEPERATE_LINE_WIDTH_LIMIT){
						return sub;
					}
				}
				return originStr;
			} else {
				return originStr;
			}
		} else {
			return originStr;
		}
	}
	
	/**
	 * Width in px of the glyphs' tight bounding box, using the view's current paint.
	 */
	private int measureStringWidth(TextView tv, String str){
		Paint paint = tv.getPaint();
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		int height = rect.height();
		return rect.width();
	}
	
	static class Holder {
		public AsyncImageView mPic;
		public TextView mJoinList;
		public TextView mTitle;

		private Holder() {
		}
	}

}
