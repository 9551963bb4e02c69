/*
 * Shows live-video entries as a horizontally paged banner at the top of a feed. initView must run
 * first: it inflates the stub into container and builds the pager, adapter, title row and close
 * button, and leaves everything hidden. updateBannerData then checks on a background looper
 * whether the banner may show, and on the main looper binds the new entries, sizes the pager,
 * shows or hides the title, displays the banner and reports it. With one entry the adapter builds
 * a single full-width page. With several it builds narrow pages plus one extra trailing page that
 * launches live streaming. LiveVideoViewPager turns off the top back gesture while a touch is
 * under way and can block swiping.
 */
package com.syteria.component.banner;

import android.app.Activity;
import NS_MOBILE_AD_BANNER.MultiBanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.common.account.LoginData;
import com.syteria.component.banner.util.LiveVideoBannerManager;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.util.QZLog;
import com.syteria.util.ViewUtils;
import com.syteria.util.image.effect.BlurEffectProcessorDecorator;
import com.syteria.util.scheme.QZoneSchemeHandleLogic;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.SchemeInfo;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.processor.NormalFeedImageProcessor;
import com.tencent.component.media.image.processor.RoundCornerProcessor;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QZoneTopGestureLayout;
import cooperation.qzone.report.lp.LpReportInfo_dc01245;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoBannerNew extends Banner {
	private static final String TAG = "LiveVideoBannerNew";
	/**
	 * Page sizes in pixels: one entry uses a 115dp-high pager, several use 130dp-wide pages in a
	 * 180dp-high pager, and multi covers are scaled to 130x98dp.
	 */
	private static final int PAGE_HEIGHT_DEFAULT_SINGLE_BANNER = ViewUtils.dpToPx(115f);
	private static final int PAGE_WIDTH_DEFAULT_MULTI_BANNER = ViewUtils.dpToPx(130f);
	private static final int PAGE_HEIGHT_DEFAULT_MULTI_BANNER = ViewUtils.dpToPx(180f);
	private static final int VIEW_PAGER_MARGIN = ViewUtils.dpToPx(4f);
	private static final int IMAGE_WIDTH_MULTI_BANNER = ViewUtils.dpToPx(130f);
	private static final int IMAGE_HEIGHT_MULTI_BANNER = ViewUtils.dpToPx(98f);
	
	/**
	 * Root inflated from the view stub; it stays null until initView runs, and every later view
	 * lookup depends on it.
	 */
	public LinearLayout container;
	
	/** 多banner模式的容器 */
	private LiveVideoViewPager mMultiBannerPager;
	/** 多banner模式的adapter */
	private LiveVideoPagerAdapter mMultiBannerAdpater;
	
	/** 关闭按钮 */
	private View mCloseBtn;
	private RelativeLayout mTitleContainer;
	private TextView mTitleTxt;
	
	/**
	 * Last bound data, compared by reference so that a repeated update with the same object is
	 * ignored.
	 */
	private BusinessADBannerData adBannerData;

	private Context mContext;

	public LiveVideoBannerNew(Context context) {
		super(context);
		this.mContext = context;
	}
	
	@Override
	public void initView(ViewStub viewStub) {
		// Without a stub or context nothing is built and isBannerInitialized stays false, so later
		// updates do nothing.
		if (viewStub != null && this.mContext != null) {
			container = (LinearLayout)viewStub.inflate();
			init(mContext);
		}
	}
	
	protected void init(Context context) {
		isBannerInitialized = true;
		
		/** banner容器init */
		mMultiBannerPager = new LiveVideoViewPager(context);
		mMultiBannerPager.setPageMargin(VIEW_PAGER_MARGIN);
		mMultiBannerAdpater = new LiveVideoPagerAdapter();
		mMultiBannerPager.setAdapter(mMultiBannerAdpater);
		// The pager starts at single-banner height, and updateBannerData raises it when there are
		// several entries.
		LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PAGE_HEIGHT_DEFAULT_SINGLE_BANNER);
		viewPagerParams.bottomMargin = ViewUtils.dpToPx(6f);
		container.addView(mMultiBannerPager, viewPagerParams);
		
		setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// Title row and close button come from the inflated stub layout, so they must exist in it
		// or these lookups fail.
		mTitleContainer = (RelativeLayout) container.findViewById(R.id.live_video_banner_title_container);
		mTitleContainer.setVisibility(View.VISIBLE);
		mTitleTxt = (TextView) container.findViewById(R.id.live_video_banner_title_txt);
		mCloseBtn = container.findViewById(R.id.live_video_banner_close_btn);
		
		mCloseBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				hide();
				LiveVideoBannerManager.getInstance().reportToDC00321(8, 31, 2);
			}
		});
		
		// Hidden until updateBannerData binds data and displays the banner.
		container.setVisibility(View.GONE);
	}
	
	@Override
	public void internal_show(boolean isAnimation) {
		if(isBannerInitialized && container != null){
			// A false flag hides the container and a true flag shows it.
			if (!isAnimation) {
				container.setVisibility(View.GONE);
			} else {
				container.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public boolean isVisible() {
		if(isBannerInitialized && container != null && container.getVisibility() == View.VISIBLE){
			return true;	
		}
		else
			return false;
	}
	
	public void updateBannerData(final BannerStruct data) {
		HdAsync.with(this)
		.then(new HdAsyncAction(QzoneHandlerThreadFactory.getHandlerThreadLooper("Normal_HandlerThread")) {

			@Override
			public HdAsyncResult call(Object resultFromPreviousStep) {
				// Runs on the background handler thread and passes false when a precondition fails
				// or this exact data object is already bound; otherwise it passes the manager's
				// verdict on the entries.
				if (LiveVideoBannerNew.this.mContext == null || data == null || data.buAdBannerData == null || data.buAdBannerData == adBannerData
						|| data.buAdBannerData.multibanner == null || !isBannerInitialized) {
					return doNext(false);
				}
				return doNext(LiveVideoBannerManager.getInstance().isLiveBannerCanShow(data.buAdBannerData.multibanner));
			}
		})
		.then(new HdAsyncAction(Looper.getMainLooper()) {

			@Override
			public HdAsyncResult call(Object resultFromPreviousStep) {
				// Repeats the checks on the main thread because adBannerData may have changed
				// between the two steps.
				if (data != null && data.buAdBannerData != null && data.buAdBannerData != adBannerData && data.buAdBannerData.multibanner != null) {
					int type;
					if (data.buAdBannerData.multibanner.size() > 0) {
						// When replacing earlier data, the banner is hidden and the pager shrunk
						// back to single height before the new entries are bound.
						if (adBannerData != null) {
							container.setVisibility(View.GONE);
							((LinearLayout.LayoutParams) mMultiBannerPager.getLayoutParams()).height = PAGE_HEIGHT_DEFAULT_SINGLE_BANNER;
							mMultiBannerPager.requestLayout();
							QZLog.d(TAG, 4, "---------get another bannerData----");
						}
						
						adBannerData = data.buAdBannerData;
						
						//判断是否需要背景色渐变
						updateViewWhenCoverChange(data.coverAlpha);
						
						// Two or more entries turn on swiping, show the description as a title and
						// use the taller pager. A single entry hides the title and keeps the
						// single height.
						if (adBannerData.multibanner.size() > 1) {
							mMultiBannerPager.setCanScroll(true);
							mTitleTxt.setText(adBannerData.description);
							mTitleContainer.setVisibility(View.VISIBLE);
							((LinearLayout.LayoutParams)mMultiBannerPager.getLayoutParams()).height = PAGE_HEIGHT_DEFAULT_MULTI_BANNER;
							mMultiBannerPager.requestLayout();
						} else {
							mTitleContainer.setVisibility(View.GONE);
							mMultiBannerPager.setCanScroll(false);
						}
						// setData adds the trailing live page, and getItemPosition returns
						// POSITION_NONE, so this notify rebuilds every page.
						mMultiBannerAdpater.setData(adBannerData.multibanner);
						mMultiBannerAdpater.notifyDataSetChanged();
						
						display();
						
						// Report type 2 means several entries and 1 means one; the click report in
						// handleClickEvent uses the same split.
						type = adBannerData.multibanner.size() > 1 ? 2 : 1;
						LiveVideoBannerManager.getInstance().reportToDC00321(8, 29, type);
						display();
						/**dc01245*/
						LiveBannerReport(adBannerData.multibanner);
					}
				}
				return doNext(false);
			}
		})
		.start();
		
	}
	
	/**
	 * Sends one report for each of the first three entries at most. For example, five entries
	 * produce three reports and two entries produce two.
	 */
	private void LiveBannerReport(ArrayList<MultiBanner> multibanner) {
		if (multibanner == null) {
			return;
		}
		int len = multibanner.size();
		if (len > 3) {
			len = 3;
		}
		for (int i = 0; i < len; i++) {
			LpReportInfo_dc01245.report(multibanner.get(i).uUin, LoginData.getInstance().getUin(), 12, 0);
		}
	}

	/**
	 * Only the message whose what is 1193 is handled; its arg1 carries the background alpha.
	 */
	public void handleBannerMsg(Message msg) {
		if (msg != null) {
			switch(msg.what) {
			case 1193:
				int alpha = msg.arg1;
				updateViewWhenCoverChange(alpha);
				break;
			}
		}
		
	}
	
	/**
	 * Keeps the RGB of the skin background colour and replaces its alpha, then passes the same
	 * alpha to FeedEnv. For example, alpha 128 gives the skin colour at about half opacity, and 0
	 * makes it fully transparent. Color.argb expects alpha in 0–255.
	 */
	private void updateViewWhenCoverChange(int alpha) {
		if (container != null) {
			int colorvalue = getResources().getColor(R.color.qz_skin_bg);
			int color = Color.argb(alpha, Color.red(colorvalue), Color.green(colorvalue), Color.blue(colorvalue));
			container.setBackgroundColor(color);
			FeedEnv.g().setFeedTitleGapAlpha(alpha);
		}
	}
	
	public void destroy() {
		cleanAll();
		super.destroy();
	}

	/**
	 * Empties the adapter's list and removes the pager's page views.
	 */
	public void cleanAll() {
		if (mMultiBannerAdpater != null)
			mMultiBannerAdpater.destroy();
		
		if (mMultiBannerAdpater != null)
			mMultiBannerPager.removeAllViews();
	}
	
	public class LiveVideoPagerAdapter extends PagerAdapter {
		
		private static final int PAGE_TYPE_SINGLE_BANNER = 1;
		private static final int PAGE_TYPE_MULTI_BANNER_USER_DETAIL = 2;
		private static final int PAGE_TYPE_MULTI_BANNER_FORWARD_LIVE_VIDEO = 3;
		
		/**
		 * Entries as shown, with the last entry added a second time when there are several, so
		 * positions map directly to pages.
		 */
		List<MultiBanner> data  = new ArrayList<MultiBanner>();
		
		/**
		 * Copies the list, so later changes to the caller's list don't reach the adapter. For
		 * example, three entries give a count of 4, and page 3 reuses the third entry's cover as
		 * the live-launch page. A single entry gives a count of 1, and an empty list gives 0.
		 */
		public void setData(List<MultiBanner> list){
			data.clear();
			data.addAll(list);
			if (list.size() > 1) {
				data.add(list.get(list.size() - 1));
			}
		}
		
		private MultiBanner getItem(int pos) {
			return data.get(pos);
		}
		
		/**
		 * A count of 1 gives the single full-width layout. Otherwise the last position is the
		 * live-launch page and the rest are user pages.
		 */
		private int getPageType(int position) {
			int count = getCount();
			if (count == 1)
				return PAGE_TYPE_SINGLE_BANNER;
			else {
				return position == count - 1 ? PAGE_TYPE_MULTI_BANNER_FORWARD_LIVE_VIDEO : PAGE_TYPE_MULTI_BANNER_USER_DETAIL;
			}
		} 
		
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * POSITION_NONE makes the pager drop and re-create every page after notifyDataSetChanged.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * The page view is its own key, matching isViewFromObject, so it can be removed directly.
		 */
		public void destroyItem(ViewGroup container, int position, Object view) {
			View v;
			if (view != null && (v = (View) view) != null ) {
				container.removeView(v);
			}
		}

		/**
		 * Each page is inflated without a parent and added to the pager here. The returned view is
		 * the key the pager later hands back to destroyItem.
		 */
		public Object instantiateItem(ViewGroup container, final int position) {
			final int type = getPageType(position);
			final MultiBanner data = getItem(position);
			View view = null;
			if (type == PAGE_TYPE_MULTI_BANNER_USER_DETAIL) {
				view = LayoutInflater.from(mContext).inflate(R.layout.live_video_banner_multi_page, null);
				view.findViewById(R.id.banner_forward_live_video_page_container).setVisibility(View.GONE);
				AsyncImageView banner = (AsyncImageView) view.findViewById(R.id.banner_multi_page_cover);
				CellTextView itemCountTxt = (CellTextView) view.findViewById(R.id.banner_single_text_item_count);
				CellTextView itemNickTxt = (CellTextView) view.findViewById(R.id.banner_single_live_video_nick);
				
				// The cover is scaled to the multi image size first and then given rounded
				// corners; the first four radii are 2dp and the rest 0.
				banner.setAsyncImageProcessor(new ImageProcessor () {
					@Override
					public int getType() {
						return this.hashCode();
					}

					@Override
					public Drawable process(Drawable drawable) {
						NormalFeedImageProcessor normalProcessor = new NormalFeedImageProcessor(IMAGE_WIDTH_MULTI_BANNER, IMAGE_HEIGHT_MULTI_BANNER);
						float[] out = {ViewUtils.dpToPx(2),ViewUtils.dpToPx(2),ViewUtils.dpToPx(2),ViewUtils.dpToPx(2), 0, 0, 0, 0};
						RoundCornerProcessor roundCornerProcessor = new RoundCornerProcessor(out);
						return roundCornerProcessor.process(normalProcessor.process(drawable));
					}});
				
				banner.setAsyncImage(data.coverurl);
				itemCountTxt.setText(getNumStr(data));
				if (itemNickTxt != null && !TextUtils.isEmpty(data.strNicks)) {
					itemNickTxt.setText(data.strNicks);
				}
				// The extra 12dp of left padding on the first page matches the 12dp that
				// getPageWidthPx adds to that page.
				if (position == 0) {
					view.setPadding(ViewUtils.dpToPx(12f), 0, 0, 0);
				}
				view.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						handleClickEvent(position);
					}
				});
			} else if(type == PAGE_TYPE_MULTI_BANNER_FORWARD_LIVE_VIDEO) {
				// Same layout as the user page, but only the forward section is shown, with 12dp
				// of right padding to match the wider last page.
				view = LayoutInflater.from(mContext).inflate(R.layout.live_video_banner_multi_page, null);
				view.findViewById(R.id.banner_multi_page_container).setVisibility(View.GONE);
				View container1 = view.findViewById(R.id.banner_forward_live_video_page_container);
				container1.setVisibility(View.VISIBLE);
				view.setPadding(0, 0, ViewUtils.dpToPx(12f), 0);
				AsyncImageView banner = (AsyncImageView) view.findViewById(R.id.lbanner_forward_live_video_blurbg);
				banner.setAsyncImageProcessor(new ImageProcessor () {
					@Override
					public int getType() {
						return this.hashCode();
					}

					@Override
					public Drawable process(Drawable drawable) {
						// Blurs the duplicated last cover, then rounds all its corners by 2dp.
						BlurEffectProcessorDecorator normalProcessor = new BlurEffectProcessorDecorator(100);//控制高斯模糊的渐变
						RoundCornerProcessor roundCornerProcessor = new RoundCornerProcessor(ViewUtils.dpToPx(2));
						return roundCornerProcessor.process(normalProcessor.process(drawable));
					}});
				if (getCount() > position && data != null) {
					banner.setAsyncImage(getItem(position).coverurl);				
					container1.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							handleClickEvent(position);
						}
					});
				}
			} else if (type == PAGE_TYPE_SINGLE_BANNER) {
				view = LayoutInflater.from(mContext).inflate(R.layout.live_video_banner_single, null);
				RelativeLayout singleBannerContainer = (RelativeLayout) view.findViewById(R.id.banner_single_page_container);
				singleBannerContainer.setClickable(true);
				singleBannerContainer.setVisibility(View.VISIBLE);
				AsyncImageView banner = (AsyncImageView) view.findViewById(R.id.banner_single_page_cover);
				banner.setClickable(false);
				banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
				float[] out = {ViewUtils.dpToPx(2),ViewUtils.dpToPx(2),0, 0, 0, 0, ViewUtils.dpToPx(2),ViewUtils.dpToPx(2)};
				banner.setAsyncImageProcessor(new RoundCornerProcessor(out));
				banner.setAsyncImage(data.coverurl);
				banner.setDefaultImage(R.drawable.default_pic);
				banner.setClickable(false);
				
				CellTextView title = (CellTextView)view.findViewById(R.id.banner_single_text_title);
				title.setMaxLine(2);
				title.setTextSize(ViewUtils.dpToPx(16f));
				title.setClickable(false);
				title.setCellClickable(false);
				title.setLongclickable(false);
				CellTextView nick = (CellTextView)view.findViewById(R.id.banner_single_live_video_nick);
				nick.setMaxLine(1);
				nick.setTextSize(ViewUtils.dpToPx(14f));
				nick.setMaxWidth(ViewUtils.dpToPx(80f));
				nick.setEllipsisStr("");
				nick.setClickable(false);
				nick.setCellClickable(false);
				nick.setLongclickable(false);
				CellTextView itemCountTxt = (CellTextView) view.findViewById(R.id.banner_single_text_item_count);
				itemCountTxt.setMaxLine(1);
				itemCountTxt.setTextSize(ViewUtils.dpToPx(14f));
				itemCountTxt.setEllipsisStr("");
				itemCountTxt.setClickable(false);
				itemCountTxt.setCellClickable(false);
				itemCountTxt.setLongclickable(false);
				
				// This replaces the close button found in init, so mCloseBtn now points to the
				// single page's own button, and its click reports type 1 instead of 2.
				mCloseBtn = view.findViewById(R.id.banner_single_close_btn);
				mCloseBtn.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						hide();
						LiveVideoBannerManager.getInstance().reportToDC00321(8, 31, 1);
					}
				});
				
				singleBannerContainer.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						// Ignores clicks until the banner is initialized and has bound entries.
						if (!(!isBannerInitialized || adBannerData == null || adBannerData.multibanner == null))
							handleClickEvent(position);
					}
				});
				
				singleBannerContainer.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(data.summary)) {
					title.setText(data.summary);
					System.out.println("-----------------livevideobanner---summary--" + data.summary);
				}
				itemCountTxt.setText(getNumStr(data));
				if (!TextUtils.isEmpty(data.strNicks)) {
					nick.setText(data.strNicks);
				}
			}
			container.addView(view);
			return view;
		}
		
		/**
		 * First reports the click with type 2 for several entries or 1 for one. On the trailing
		 * page it launches live streaming with a per-account setting that defaults to 1. Any other
		 * page opens the entry's scheme URL, with jmpUrl as the backup. The banner's context must
		 * be an Activity, or the cast throws.
		 */
		private void handleClickEvent(final int position) {
			int type = getCount() > 1 ? 2: 1;
			LiveVideoBannerManager.getInstance().reportToDC00321(8, 30, type);
			
			if (getCount() > 1 && position == getCount() - 1) {
				int switcher = LocalMultiProcConfig.getInt4Uin("qzone_plus_live_show", 1, LoginData.getInstance().getUin());
				QZoneSchemeHandleLogic.doLaunchLive(mContext, switcher);
			} else {
				if (getCount() > position && getItem(position) != null) {
					MultiBanner bannerData = getItem(position);
					
					SchemeInfo info = new SchemeInfo(bannerData.schemaurl);
					info.backupUrl = bannerData.jmpUrl;
					QZoneSchemeManager.handleScheme((Activity) getContext(), info);
					
				}
			}
			
		}
		
		/**
		 * Counts of 10000 or more are shown in units of 万, rounded half up. For example, 12345 has
		 * a remainder of 2345, which is under 5000, so it gives "1万". 15000 has a remainder of
		 * 5000, so it gives "2万". 9999 stays "9999".
		 */
		private String getNumStr(MultiBanner banner) {
			String numStr = String.valueOf(banner.num);
			
			if (banner.num >= 10000) {
				if (banner.num % 10000 >= 5000){
					numStr = String.valueOf(banner.num / 10000 + 1) + "万";
				}else {
					numStr = String.valueOf(banner.num / 10000) + "万";
				}
			}
			return numStr;
		}

		/**
		 * ViewPager wants a page width as a fraction of its width, so the pixel width is divided
		 * by the screen width; the single page gives 1.0.
		 */
		public float getPageWidth(int position) {
			return ((float)getPageWidthPx(position)) / (float)(ViewUtils.getScreenWidth());
		}
		
		/**
		 * With several entries each page is 130dp wide, and the first and last pages get 12dp more
		 * to cover the padding set in instantiateItem. Otherwise the page takes the full screen
		 * width.
		 */
		public int getPageWidthPx(int position) {
			int width = 0;
			if (data != null && data.size() > 1) {
				width = PAGE_WIDTH_DEFAULT_MULTI_BANNER;
				if (position == 0 || position == getCount() - 1) {
					width += ViewUtils.dpToPx(12f);
				}
			} else {
				width = ViewUtils.getScreenWidth();
			}
			return width;
		}

		void destroy() {
			data.clear();
		}
		
	}
	
	@Override
	public int getPriority() {
		return 710;
	}
	
	@Override
	public int getType() {
		return 16;
	}
	
	public class LiveVideoViewPager extends ViewPager{
		
		/**
		 * updateBannerData sets this to false for one entry, so the pager ignores drags.
		 */
		private boolean canScroll = true;
		
		public LiveVideoViewPager(Context context) {
			super(context);
		}
		
		public LiveVideoViewPager(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		public void setCanScroll(boolean canScroll) {
			this.canScroll = canScroll;
		}

		/**
		 * Turns the top back gesture off on touch down and back on at up or cancel, so a drag
		 * inside the pager is left to the pager.
		 */
		@Override
		public boolean dispatchTouchEvent(final MotionEvent event) {
			// 设置手势识别的可用性
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				QZoneTopGestureLayout.setBackEnabled(false);
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
				QZoneTopGestureLayout.setBackEnabled(true);
			}
			return super.dispatchTouchEvent(event);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (canScroll)
				return super.onTouchEvent(ev);
			else
				return false;
		}
		
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// With scrolling off the pager never intercepts touches, so taps still reach the page
			// views and their click listeners.
			if (canScroll)
				return super.onInterceptTouchEvent(ev);
			else
				return false;
		}
	}
	
}
