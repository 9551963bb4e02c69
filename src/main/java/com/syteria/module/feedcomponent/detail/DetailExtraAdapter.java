/*
 * Supplies the extra rows under a feed detail (banner, operation area and praise list) as a list
 * adapter. The constructor fixes the sequence of row types from the request type, and getCount
 * exposes that many rows unless setVisiable(false) hides them all. getView dispatches on each
 * row's type to a builder that reuses a recycled view when its tag holds the matching holder
 * object, and otherwise creates one. Each builder then pushes the current feedData or bannerUser
 * into its holder, so setData should come before the list draws.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailExtraAdapter;

/**
 * 动态详情中列表类型的数据源，包括：banner、运营位和赞列表
 */
public class DetailExtraAdapter extends AbsDetailExtraAdapter
{
	public static final String TAG = "ExtraAdapter";
	public static final int TYPE_BANNER = 0;
	public static final int TYPE_OPERATION = 1;
	public static final int TYPE_VISIT_AND_LIKE = 2;
	/**
	 * Row types in display order, built once in the constructor; null means the adapter shows no
	 * rows.
	 */
	protected int[] types = null;

	protected Context context;
	boolean visiable = true;
	BusinessFeedData feedData;
	long uin;
	boolean needBackground;
	/**
	 * Only the banner row reads this user; setData(feedData) alone leaves the old value in place.
	 */
	User bannerUser;
	OnFeedElementClickListener onFeedElementClickListener;


	@Override
	public void setVisiable(boolean visiable)
	{
		this.visiable = visiable;
		// A redraw is requested because hiding changes getCount to 0.
		notifyDataSetChanged();
	}


	public DetailExtraAdapter(Context context, int requestType, long uin, OnFeedElementClickListener l)
	{
		this.context = context;
		this.uin = uin;
		onFeedElementClickListener = l;
		types = buildViewTypeList(requestType);
	}

	@Override
	public void setData(BusinessFeedData feedData)
	{
		// No redraw is requested here; the data is read the next time a row is built.
		this.feedData = feedData;
	}

	@Override
	public void setData(BusinessFeedData feedData, User bannerUser)
	{
		// The banner user is stored first, then the call delegates to the one-argument setData.
		this.bannerUser = bannerUser;
		setData(feedData);
	}


	@Override
	public void setNeedBackground(boolean needBackground){
		this.needBackground = needBackground;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// Copies the field into a local so the checks and the type lookup below use the same
		// array.
		int[] types = this.types;
		if(types == null || position >= types.length)
		{
			// Any index past the list gets the recycled view or a blank placeholder, never a null.
			return view == null ? getEmptyView():view;
		}
		int viewType = getItemViewType(position);
		// types only ever holds these three values, so one of the cases always assigns view.
		switch (viewType)
		{
		case TYPE_BANNER:
			view = getBannerView(convertView);
			break;
		case TYPE_OPERATION:
			view = getOperationView(convertView);
			break;
		case TYPE_VISIT_AND_LIKE:
			view = getPraiseListView(convertView);
			break;
		}
		// The background is applied on every bind, because a recycled view may come from an
		// adapter with another setting.
		if(needBackground){
			view.setBackgroundColor(FeedResources.getColor(FeedResources.ColorID.FEED_BACKGROUND));
		}
		return view;
	}

	View getBannerView(View convertView){
		FeedDetailLinkBanner banner = null;
		View view = convertView;
		// The tag tells a recycled banner row apart from rows of the other types, which carry
		// other holders.
		if(convertView != null && (convertView.getTag() instanceof FeedDetailLinkBanner)){
			banner = (FeedDetailLinkBanner) convertView.getTag();
		}

		if(banner == null){
			banner = new FeedDetailLinkBanner(context, onFeedElementClickListener);
			view = banner.getView();
			// Tagging the new view lets a later call reuse this holder when the view is recycled.
			view.setTag(banner);
		}

		if(banner != null){
			banner.setUser(bannerUser);
		}
		return view;
	}

	View getOperationView(View convertView){
		FeedDetailOperation operation = null;
		View view = convertView;
		if(convertView != null && (convertView.getTag() instanceof FeedDetailOperation)){
			operation = (FeedDetailOperation) convertView.getTag();
		}

		if(operation == null){
			operation = new FeedDetailOperation(context, onFeedElementClickListener);
			view = operation.getView();
			view.setTag(operation);
		}

		if(operation != null){
			operation.setData(feedData);
		}

		return view;
	}

	/**
	 * Follows the same reuse-or-create steps as the banner and operation builders, keyed on the
	 * praise-list holder.
	 */
	View getPraiseListView(View convertView){
		FeedDetailPraiseListView operation = null;
		View view = convertView;
		if(convertView != null && (convertView.getTag() instanceof FeedDetailPraiseListView)){
			operation = (FeedDetailPraiseListView) convertView.getTag();
		}

		if(operation == null){
			operation = new FeedDetailPraiseListView(context, onFeedElementClickListener);
			view = operation.getView();
			view.setTag(operation);
		}

		if(operation != null){
			operation.setData(feedData);
		}

		return view;
	}

	
	/**
	 * Blank view that wraps its content, used when getView has no row to build.
	 */
	View getEmptyView()
	{
		View view = new View(context);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return view;
	}

	@Override
	public int getItemViewType(int position)
	{
		if(types != null && types.length > position)
		{
			return types[position];
		}
		else
		{
			// Falls back to TYPE_BANNER for indexes outside the list.
			return 0;
		}
	}

	@Override
	public int getViewTypeCount()
	{
		// The count covers every type value 0..TYPE_VISIT_AND_LIKE, whatever the list length, so
		// every returned type is in range and the count is at least 1 as Android requires.
		return TYPE_VISIT_AND_LIKE + 1;
	}

	@Override
	public int getCount()
	{
		// Hidden or unbuilt lists report 0 rows; otherwise the count is the length of the type
		// list, from 2 to 3.
		return visiable ? (types == null ? 0 : types.length) : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * Request type 0 gives all three rows; 2, 4 and 5 give operation then praise list; 3 gives
	 * banner then praise list.
	 */
	public int[] buildViewTypeList(int requestType)
	{
		switch (requestType)
		{
		case 0:
			return new int[] {TYPE_BANNER, TYPE_OPERATION, TYPE_VISIT_AND_LIKE};
		case 2:
		case 4:
		case 5:
			return new int[] {TYPE_OPERATION, TYPE_VISIT_AND_LIKE};
		case 3:
			return new int[] {TYPE_BANNER, TYPE_VISIT_AND_LIKE};
		default:
			break;
		}
		// Any other request type leaves types null, so the adapter shows no rows.
		return null;
	}
}
