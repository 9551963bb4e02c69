/*
 * Manages a small queue of dismissible tip strips (LittleBlueBelt items) inside one FrameLayout,
 * keeping at most two built and only one on screen, and stores per-id click and show counts in
 * SharedPreferences. The constructor loads saved records, drops records for ids the server list no
 * longer has, and fills pendingBelts with eligible items. buildView then moves up to two items
 * from the end of pendingBelts into visibleBelts and builds their views, after which
 * expandAnimation grows the container. A close or item click marks the id clicked, collapseItem
 * shrinks the container, and removeItem swaps in the next pending item and re-expands. onDestory
 * nulls activity, which makes isFinishing true, so late animation, handler and download callbacks
 * do nothing.
 */
package com.dorrario.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrario.anim.ResizeAnimation;
import com.dorrario.anim.ResizeAnimation.ResizeListener;
import com.dorrario.data.ImageDownloadManager;
import com.dorrario.data.ImageDownloadManager.ImageDownloadItem;
import com.dorrario.data.ImageDownloadManager.ImageDownloadListener;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.utils.DorraRioUtils;
import com.dorrario.view.MarqueeTextView;
import com.tencent.mobileqq.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.dorrario.activity.BaseActivity;

public class DorraRioBlueTipsManager{
	/**
	 * Set to null by onDestory; the animation, handler and download callbacks check isFinishing,
	 * which treats null as finished, before touching views.
	 */
	protected BaseActivity activity;
	private ImageDownloadListener imageListener;
	protected ImageDownloadManager imageDownloadManager;
	protected Handler mHandler;
	protected ExecutorService executor;
	private OnClickListener closeClickListener;
	private OnClickListener itemClickListener;
	/**
	 * Opened from the "dorrario" preferences file; records are stored there under preferenceKey.
	 */
	protected SharedPreferences preferences;
	protected FrameLayout containerLayout;
	/**
	 * Persisted per-id state, one BlueTipsRecord per tip id, written out as
	 * "id,clicked,shownCount;" entries.
	 */
	protected List<BlueTipsRecord> records;
	protected String preferenceKey;
	/**
	 * Strip height in dp; DisplayUtil.dip2px converts it to pixels before it is used as a layout
	 * or animation height.
	 */
	protected final int itemHeight = 44;
	/**
	 * buildView stops moving items into visibleBelts once this count is reached; refreshBelts only
	 * tops up when below it.
	 */
	protected final int maxVisibleCount = 2;
	/**
	 * Item views in the container; the last one is the only VISIBLE strip, and earlier ones stay
	 * GONE or INVISIBLE until they move to the end.
	 */
	protected List<View> itemViews = new ArrayList<View>();
	/**
	 * buildView and removeItem add entries here at the same positions as in itemViews, so the last
	 * belt is the one on screen.
	 */
	protected List<LittleBlueBelt> visibleBelts = new ArrayList<LittleBlueBelt>();
	/**
	 * Queue of eligible belts not yet built; items are taken from the end, so the end holds the
	 * next one to show.
	 */
	protected List<LittleBlueBelt> pendingBelts = new ArrayList<LittleBlueBelt>();

	public DorraRioBlueTipsManager(final BaseActivity activity, final ExecutorService executor, final List<LittleBlueBelt> belts,
			String preferenceFileName) {
		// The close icon or text button carries the belt id as its tag, the same Integer the item
		// view carries, so findViewByTag finds the strip; the click is saved at once and the strip
		// collapses.
		closeClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer intTag = (Integer) v.getTag();
				View itemView = findViewByTag(intTag);
				if (itemView != null) {
					markClicked(intTag, true);
					collapseItem(intTag);
				}
			}
		};
		// Only belts with a non-empty url react: the url opens, the id is stored as clicked so
		// collectEligible skips it later, the strip collapses and a click report is sent with the
		// id.
		itemClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer tag = (Integer) v.getTag();
				LittleBlueBelt belt = findBelt(tag, visibleBelts);
				if (belt != null && belt.basic != null) {
					if (!TextUtils.isEmpty(belt.basic.url)) {
						DorraRioUtils.openUrl(DorraRioBlueTipsManager.this.activity, belt.basic.url);
						markClicked(tag, true);
						collapseItem(tag);
						DorraRioUtils.report("", "bluetipclick", "wallet", 0, 0, ""+tag, "", "", "");
					}
				}
			}
		};
		// Download tags are belt ids. If the download failed or no strip in the container still
		// carries that id, for example because removeItem reused its view for another belt, the
		// item is recycled instead of shown.
		imageListener = new ImageDownloadListener() {
			@Override
			public void onItemReady(ImageDownloadItem item) {
				if(item == null)
					return;
				if(isFinishing())
				{
					// After onDestory the drawable has no view to go to, so it is released here.
					item.recyle();
					return;
				}
				if(item.success && item.drawable != null && item.tag != null)
				{
					View container = findViewByTag((Integer) item.tag);
					if (container != null)
					{
						ImageView img = (ImageView) container.findViewById(R.id.blue_tip_icon);
						img.setImageDrawable(item.drawable);
						img.setVisibility(View.VISIBLE);
						return;
					}
				}
				item.recyle();
			}
		};
		this.preferenceKey = preferenceFileName;
		this.activity = activity;
		this.executor = executor;
		this.mHandler = new Handler();
		imageDownloadManager = new ImageDownloadManager(activity, executor);
		preferences = this.activity.getSharedPreferences("dorrario", Context.MODE_PRIVATE);
		// 获取本地“已关闭／已显示过”状态记录
		String rec = preferences.getString(preferenceKey, "");
		// An empty or malformed string gives an empty list, so every belt then counts as never
		// seen.
		records = BlueTipsRecord.parseRecords(rec);
		// 去除服务器没有的状态记录
		removeStaleRecords(belts, records);
		// 准备好所有待显示项
		collectEligible(belts, pendingBelts);
	}
	
	/**
	 * buildView returns null in exactly the case where this is false.
	 */
	public boolean isValid()
	{
		return pendingBelts.size() > 0;
	}
	
	/**
	 * Merges a newer server list into the queue without touching what is on screen. Example:
	 * visible [B,C], pending [A], new eligible [A',D,C']: C' is dropped as already visible, A'
	 * replaces A in place, and D goes to the front, giving pending [D,A'], so A' is still shown
	 * before D.
	 */
	public void refreshBelts(List<LittleBlueBelt> belts)
	{
		ArrayList<LittleBlueBelt> eligibleBelts = new ArrayList<LittleBlueBelt>();
		// 准备好新的待显示项
		collectEligible(belts, eligibleBelts);
		if(eligibleBelts.size() <= 0)
			return;
		//去除重复项
		for(int i = visibleBelts.size() - 1;i>=0;i--)
		{
			for(int j = eligibleBelts.size() - 1;j>=0;j--)
			{
				LittleBlueBelt visibleBelt = visibleBelts.get(i);
				LittleBlueBelt eligibleBelt = eligibleBelts.get(j);
				if(visibleBelt.basic.id == eligibleBelt.basic.id)
				{
					eligibleBelts.remove(j);
				}
			}
		}
		//更新pending区域，办好更新显示内容
		for(int i = pendingBelts.size() - 1;i>=0;i--)
		{
			for(int j = eligibleBelts.size() - 1;j>=0;j--)
			{
				LittleBlueBelt pendingBelt = pendingBelts.get(i);
				LittleBlueBelt eligibleBelt = eligibleBelts.get(j);
				if(pendingBelt.basic.id == eligibleBelt.basic.id)
				{
					pendingBelts.remove(i);
					pendingBelts.add(i,eligibleBelts.get(j));
					eligibleBelts.remove(j);
				}
			}
		}
		//将新的数据放到pending区域
		for(int i=eligibleBelts.size()-1;i>=0;i--)
		{
			pendingBelts.add(0,eligibleBelts.get(i));
		}
		//如果少于两条的时候需要补充
		if(visibleBelts.size()<maxVisibleCount && pendingBelts.size()>0)
		{
			LittleBlueBelt belt = pendingBelts.get(pendingBelts.size()-1);
			pendingBelts.remove(pendingBelts.size()-1);
			View itemView = createItemView(activity, containerLayout, null, belt);
			if (itemView != null) {
				containerLayout.addView(itemView, 0);
				itemViews.add(0,itemView);
				if(belt != null && belt.basic != null)
				{
					visibleBelts.add(0,belt);
				}
				itemView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * False after onDestory; otherwise true only when a built container is currently VISIBLE,
	 * which collapseItem ends by setting GONE.
	 */
	public boolean isShowing()
	{
		if(activity == null)
			return false;
		return containerLayout != null && containerLayout.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Removes in place every record whose id is not in the server list; an empty server list
	 * removes them all. The shortened list is only written on the next saveRecords call.
	 */
	private void removeStaleRecords(List<LittleBlueBelt> belts, List<BlueTipsRecord> records) {
		if (belts != null && records != null) {
			for (int i = records.size() - 1; i >= 0; --i) {
				int j = belts.size() - 1;
				for (; j >= 0; --j) {
					BlueTipsRecord record = records.get(i);
					LittleBlueBelt belt = belts.get(j);
					if (record != null && belt != null && belt.basic != null) {
						if (record.id == belt.basic.id) {
							break;
						}
					}
				}
				// A negative j means the inner loop found no matching id.
				if (j < 0) {
					records.remove(i);
				}
			}
		}
	}

	/**
	 * Appends, in input order, each belt with a basic part that is in its time range and is either
	 * unseen or not clicked and under its show limit; a showCount of zero or less means no limit.
	 * Example: showCount 3 passes with a record shownCount of 2 but not 3.
	 */
	private void collectEligible(List<LittleBlueBelt> belts, List<LittleBlueBelt> sortBelts) {
		if (belts != null && sortBelts != null) {
			for (int i = 0; i < belts.size(); ++i) {
				LittleBlueBelt belt = belts.get(i);
				if (belt == null || belt.basic == null) {
					continue;
				}
				//该项目不在有效期内
				else if(!DorraRioUtils.isInTimeRange(belt.range))
				{
					continue;
				}
				else 
				{
					BlueTipsRecord record = findRecord(belt.basic.id);
					if (record == null) {
						sortBelts.add(belts.get(i));
					} else {
						if (!record.isClicked) {
							if (belt.showCount <= 0 || (belt.showCount > 0 && record.shownCount < belt.showCount)) {
								sortBelts.add(belts.get(i));
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Linear search by id; returns the first matching record, or null.
	 */
	protected BlueTipsRecord findRecord(int byId) {
		if (records == null) {
			return null;
		}
		for (int i = 0; i < records.size(); ++i) {
			BlueTipsRecord record = records.get(i);
			if (record != null && record.id == byId) {
				return record;
			}
		}
		return null;
	}

	/**
	 * A new record starts with shownCount 1; passing false leaves the change unsaved until the
	 * next saveRecords.
	 */
	protected void markClicked(int id, boolean notifyNow) {
		BlueTipsRecord record = findRecord(id);
		if (record != null) {
			record.isClicked = true;
		} else {
			BlueTipsRecord blueTipsRecord = new BlueTipsRecord(id, true, 1);
			records.add(blueTipsRecord);
		}
		if (notifyNow) {
			saveRecords();
		}
	}

	/**
	 * Called each time a belt becomes the strip on screen; a first sighting creates a record with
	 * shownCount 1, and the show report is sent whether or not the change is saved.
	 */
	protected void recordShown(int id, boolean notifyNow) {
		BlueTipsRecord record = findRecord(id);
		if (record != null) {
			record.shownCount++;
		} else {
			BlueTipsRecord blueTipsRecord = new BlueTipsRecord(id, false, 1);
			records.add(blueTipsRecord);
		}
		if (notifyNow) {
			saveRecords();
		}
		DorraRioUtils.report("", "bluetipshow", "wallet", 0, 0, ""+id, "", "", "");
	}

	/**
	 * Rewrites the whole list under preferenceKey; commit writes synchronously on the calling
	 * thread.
	 */
	protected void saveRecords() {
		String rec = BlueTipsRecord.serializeRecords(records);
		preferences.edit().putString(preferenceKey, rec).commit();
	}

	/**
	 * 创建小蓝条View。
	 */
	public View buildView() {
		if(isFinishing() || pendingBelts.size() <= 0)
			return null;
		containerLayout = new FrameLayout(activity);
		// The container starts at height 0; expandAnimation grows it to one strip height.
		ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0);
		containerLayout.setLayoutParams(vlp);
		// 获取将要显示的蓝条
		for (int i = pendingBelts.size() - 1; i >= 0; --i) {
			visibleBelts.add(0, pendingBelts.get(i));
			pendingBelts.remove(i);
			if (visibleBelts.size() >= maxVisibleCount) {
				break;
			}
		}
		// 生成蓝条
		int itemViewHeight = DisplayUtil.dip2px(activity, itemHeight);
		for (int i = 0; i < visibleBelts.size(); ++i) {
			View itemView = createItemView(activity, containerLayout, null, visibleBelts.get(i));
			if (itemView != null) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, itemViewHeight);
				// Items sit at the bottom of a container only one strip tall, so only the one that
				// is not GONE is seen.
				lp.gravity = Gravity.BOTTOM;
				itemView.setLayoutParams(lp);
				itemView.setVisibility(View.GONE);
				containerLayout.addView(itemView);
				itemViews.add(itemView);
			}
		}
		// 只有最后一条是可见的
		if (itemViews.size() > 0) {
			View lastItemView = itemViews.get(itemViews.size() - 1);
			lastItemView.setVisibility(View.VISIBLE);
		}
		//展示蓝条计数
		if (visibleBelts.size() > 0) {
			LittleBlueBelt belt = visibleBelts.get(visibleBelts.size() - 1);
			recordShown(belt.basic.id, true);
		}
		return containerLayout;
	}

	/**
	 * Grows the container from 0 to one strip height in pixels over 300 ms, the listener writing
	 * each reported height into the container's layout params; when done, the title of the strip
	 * on screen starts scrolling. Needs buildView to have set containerLayout.
	 */
	public void expandAnimation() {
		ResizeAnimation.ResizeListener resizeListener = new ResizeListener() {
			@Override
			public void onResize(float initW, float initH) {
				if(isFinishing())
					return;
				ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
				lp.height = (int) initH;
				containerLayout.setLayoutParams(lp);
			}
		};
		int toHeight = DisplayUtil.dip2px(activity, itemHeight);
		AccelerateInterpolator sin = new AccelerateInterpolator();
		ResizeAnimation anim = new ResizeAnimation(
				resizeListener, 0.0f, 0.0f, 0.0f, toHeight);
		anim.setInterpolator(sin);
		anim.setDuration(300);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(isFinishing())
					return;
				if (itemViews.size() > 0) {
					View itemView = itemViews.get(itemViews.size() - 1);
					MarqueeTextView titleTv = (MarqueeTextView) itemView
							.findViewById(R.id.blue_tip_title);
					titleTv.startMarquee();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		containerLayout.startAnimation(anim);
	}

	/**
	 * Reverse of expandAnimation: shrinks from one strip height to 0 over 300 ms, then hides the
	 * container and calls removeItem, which brings in the next strip.
	 */
	protected void collapseItem(final int id) {
		ResizeAnimation.ResizeListener resizeListener = new ResizeAnimation.ResizeListener() {
			@Override
			public void onResize(float initW, float initH) {
				if(isFinishing())
					return;
				ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
				lp.height = (int) initH;
				containerLayout.setLayoutParams(lp);
			}
		};
		int fromHeight = DisplayUtil.dip2px(activity, itemHeight);
		DecelerateInterpolator sin = new DecelerateInterpolator();
		ResizeAnimation anim = new ResizeAnimation(
				resizeListener, 0.0f, fromHeight, 0.0f, 0.0f);
		anim.setInterpolator(sin);
		anim.setDuration(300);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(isFinishing())
					return;
				containerLayout.setVisibility(View.GONE);
				// 移除视图
				removeItem(id);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		containerLayout.startAnimation(anim);
	}

	/**
	 * Example: visible [B,C] with C shown and pending [D]. Closing C removes its view, reuses it
	 * for D at index 0 as INVISIBLE, makes B visible and counts it shown, then re-expands after
	 * 100 ms.
	 */
	protected void removeItem(int id) {
		View removeView = null;
		// 查找到要隐藏的项
		for (int i = itemViews.size() - 1; i >= 0; --i) {
			Integer intValue = (Integer) itemViews.get(i).getTag();
			if (intValue.intValue() == id) {
				removeView = itemViews.get(i);
				break;
			}
		}
		// 从显示列表中移除该项
		for (int i = visibleBelts.size() - 1; i >= 0; --i) {
			if (visibleBelts.get(i).basic.id == id) {
				visibleBelts.remove(i);
				break;
			}
		}
		// 将要关闭的蓝条移除
		if (removeView != null) {
			// release image
			releaseItemImage(removeView);
			// Detaching the view here lets createItemView hand the same view back to addView below
			// without it still having a parent.
			containerLayout.removeView(removeView);
			MarqueeTextView titleTv = (MarqueeTextView) removeView.findViewById(R.id.blue_tip_title);
			titleTv.stopMarquee();
			itemViews.remove(removeView);			
		}
		// 显示将要显示的蓝条
		if (pendingBelts.size() > 0) {
			// 取出优先级高的待显示项
			LittleBlueBelt belt = pendingBelts.get(pendingBelts.size() - 1);
			pendingBelts.remove(pendingBelts.size() - 1);
			// 创建待显示蓝条
			View itemView = createItemView(activity, containerLayout, removeView, belt);
			if (itemView != null) {
				containerLayout.addView(itemView, 0);
				itemViews.add(0,itemView);
				if(belt != null && belt.basic != null)
				{
					visibleBelts.add(0,belt);
				}
				itemView.setVisibility(View.INVISIBLE);
			}
		}
		// 只有最后一条蓝条是可见的
		if (itemViews.size() > 0) {
			View lastItemView = itemViews.get(itemViews.size() - 1);
			lastItemView.setVisibility(View.VISIBLE);
		}
		//展示蓝条计数
		if (visibleBelts.size() > 0) {
			LittleBlueBelt belt = visibleBelts.get(visibleBelts.size() - 1);
			recordShown(belt.basic.id, true);
			//展开
			mHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					if(isFinishing())
						return;
					containerLayout.setVisibility(View.VISIBLE);
					expandAnimation();
				}
			},100);
		}
		else
		{
			// With nothing left to show, the container stays hidden.
			containerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills a strip view from a belt, reusing oldView when given. The item view and its close
	 * control both get the belt id as tag, which the click listeners and findViewByTag rely on;
	 * the icon stays hidden until the download listener sets it.
	 */
	private View createItemView(final Context context, final View rootView, final View oldView,
			final LittleBlueBelt belt) {
		if (belt == null || belt.basic == null) {
			return null;
		}
		if (context == null || rootView == null) {
			return null;
		}
		final View itemView = oldView != null ? oldView : View.inflate(context, R.layout.hb_fragment_timeline_blue_tip, null);
		itemView.setTag(Integer.valueOf(belt.basic.id));
		itemView.setClickable(true);
		itemView.setOnClickListener(itemClickListener);
		View closeIcon = itemView.findViewById(R.id.blue_tip_close_icon);
		TextView unfoldbtn = (TextView) itemView.findViewById(R.id.unfold_btn);

		closeIcon.setVisibility(View.GONE);
		unfoldbtn.setVisibility(View.GONE);
		// 0：图标关闭按钮，1：文字关闭按钮
		if (belt.closeButtonType == 0) {
			closeIcon.setVisibility(View.VISIBLE);
			closeIcon.setTag(Integer.valueOf(belt.basic.id));
			closeIcon.setClickable(true);
			closeIcon.setOnClickListener(closeClickListener);
		} else if (belt.closeButtonType == 1) {
			unfoldbtn.setVisibility(View.VISIBLE);
			unfoldbtn.setTag(Integer.valueOf(belt.basic.id));
			unfoldbtn.setText(belt.closeButtonTitle);
			unfoldbtn.setClickable(true);
			unfoldbtn.setOnClickListener(closeClickListener);
		}

		TextView titleTv = (TextView) itemView.findViewById(R.id.blue_tip_title);
		// An empty name leaves the title text unchanged.
		if (!TextUtils.isEmpty(belt.basic.name)) {
			titleTv.setText(belt.basic.name);
		}
		ImageView iconImg = (ImageView) itemView.findViewById(R.id.blue_tip_icon);
		iconImg.setVisibility(View.GONE);
		// Cleared for reused views, whose old drawable removeItem already recycled through
		// releaseItemImage.
		iconImg.setImageDrawable(null);
		if (!TextUtils.isEmpty(belt.iconUrl)) {
			ImageDownloadItem item = new ImageDownloadItem();
			item.listener = imageListener;
			item.url = belt.iconUrl;
			// The id is boxed to an Integer, so findViewByTag matches it against item view tags
			// with equals.
			item.tag = belt.basic.id;
			item.useSafeDrawable = true;
			imageDownloadManager.download(item);//下载图片
		}
		return itemView;
	}

	/**
	 * One saved entry per tip id; toString and the String constructor share the
	 * "id,clicked,shownCount" form with clicked as 1 or 0. Example: "12,1,3" gives id 12, clicked,
	 * shown 3 times.
	 */
	public static class BlueTipsRecord {
		public int id;
		public boolean isClicked;
		public int shownCount;

		/**
		 * Any other form, including a bad number, gives id -1, which parseRecords drops.
		 */
		public BlueTipsRecord(String recStr) {
			if (!TextUtils.isEmpty(recStr) && recStr.contains(",")) {
				String[] args = recStr.split(",");
				if (args != null && args.length == 3) {
					try {
						id = Integer.valueOf(args[0]);
						isClicked = Integer.valueOf(args[1]) != 0;
						shownCount = Integer.valueOf(args[2]);
						return;
					} catch (Exception err) {
						err.printStackTrace();
					}
				}
			}
			id = -1;
			isClicked = false;
			shownCount = 0;
		}

		public BlueTipsRecord(int id, boolean isClicked, int shownCount) {
			this.id = id;
			this.isClicked = isClicked;
			this.shownCount = shownCount;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder(16);
			builder.append(id);
			builder.append(',');
			builder.append(isClicked ? 1 : 0);
			builder.append(',');
			builder.append(shownCount);
			return builder.toString();
		}

		/**
		 * Needs at least one ';', which serializeRecords writes after every entry; a string
		 * without one yields an empty list. Example: "5,0,2;7,1,1;" gives two records, split
		 * dropping the trailing empty piece.
		 */
		public static List<BlueTipsRecord> parseRecords(String recStr) {
			List<BlueTipsRecord> records = new ArrayList<BlueTipsRecord>();
			if (!TextUtils.isEmpty(recStr)) {
				if (recStr.contains(";")) {
					String[] args = recStr.split(";");
					if (args != null && args.length > 0) {
						try {
							for (int i = 0; i < args.length; ++i) {
								BlueTipsRecord rec = new BlueTipsRecord(args[i]);
								if (rec.id != -1) {
									records.add(rec);
								}
							}
						} catch (Exception err) {
							err.printStackTrace();
						}
					}
				}
			}
			return records;
		}

		/**
		 * Null entries are skipped; a null or empty list gives the empty string, which
		 * parseRecords reads back as no records.
		 */
		public static String serializeRecords(List<BlueTipsRecord> records) {
			if (records != null && records.size() > 0) {
				StringBuilder result = new StringBuilder(records.size() * 16);
				for (int i = 0; i < records.size(); ++i) {
					BlueTipsRecord rec = records.get(i);
					if (rec != null) {
						result.append(records.get(i).toString());
						result.append(';');
					}
				}
				return result.toString();
			}
			return "";
		}
	}
	
	/**
	 * After this, isFinishing is true and cancelAll has been called on the download manager; icons
	 * in the remaining strips are recycled before the views are dropped.
	 */
	public void onDestory() {
		activity = null;
		executor = null;
		visibleBelts.clear();
		pendingBelts.clear();
		imageDownloadManager.cancelAll();
		if(containerLayout != null)
		{
			containerLayout.setVisibility(View.GONE);
			for (int i = this.containerLayout.getChildCount() - 1; i >= 0; i--) {
				releaseItemImage(this.containerLayout.getChildAt(i));
			}
			containerLayout.removeAllViews();
		}
	}
	
	/**
	 * Returns true when activity is null, which is the case after onDestory.
	 */
	protected boolean isFinishing() {
		if (activity == null) {
			return true;
		}
		return activity.isFinishing();
	}
	
	/**
	 * Searches from the end and returns the belt object itself, or null.
	 */
	protected LittleBlueBelt findBelt(int id, List<LittleBlueBelt> belts) {
		if (belts == null) {
			return null;
		}
		for (int i = belts.size() - 1; i >= 0; --i) {
			LittleBlueBelt belt = belts.get(i);
			if (belt != null && belt.basic != null && belt.basic.id == id) {
				return belts.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Needs containerLayout set and every child tagged, as createItemView does; tags compare with
	 * equals, so an Integer id matches.
	 */
	protected View findViewByTag(Object tag) {
		for (int i = 0; i < containerLayout.getChildCount(); ++i) {
			if (containerLayout.getChildAt(i).getTag().equals(tag)) {
				return containerLayout.getChildAt(i);
			}
		}
		return null;
	}
	
	/**
	 * The drawable is detached from the ImageView before recycling, so the view no longer holds it
	 * once it is recycled.
	 */
	protected void releaseItemImage(View item) {
		if (item == null) {
			return;
		}
		ImageView img = (ImageView) item.findViewById(R.id.blue_tip_icon);
		Drawable d = img.getDrawable();
		if(d != null)
		{
			img.setVisibility(View.GONE);
			img.setImageDrawable(null);
			DorraRioUtils.recycleDrawable(d);
		}
	}
}
