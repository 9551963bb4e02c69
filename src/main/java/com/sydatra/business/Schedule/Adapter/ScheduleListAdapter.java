/*
 * Backs a schedule list that shows feed rows grouped under one header row per day, with a spacer
 * row after the last entry. All rows live in items. dateKeys records which days already have a
 * header, so createDateItem makes at most one header per registered day. bindData fills a
 * single-day view. addData and insertFeed build the full list. While inBackup is set, the full
 * list sits in backupItems and changes are written there until restoreItems puts it back. Row taps
 * open detail screens or toggle selection. Delete and cancel taps remove system schedules locally,
 * or go through ScheduleProtoManager, whose callbacks call removeFeed.
 */
package com.sydatra.business.Schedule.Adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatra.R;
import com.sydatra.base.DingdongNetwork;
import com.sydatra.base.DingdongObserver;
import com.sydatra.business.Schedule.Activity.ScheduleDetailActivity;
import com.sydatra.business.Schedule.Activity.ScheduleListActivity;
import com.sydatra.business.Schedule.Activity.TodoDetailActivity;
import com.sydatra.business.Schedule.ScheduleHelper;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.sydatra.manager.DingdongBroadcastManager;
import com.sydatra.manager.DingdongIpcManager;
import com.sydatra.util.DingdongHelper;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class ScheduleListAdapter extends BaseAdapter
{
	/**
	 * Log tag for the QLog calls made while deleting a schedule.
	 */
	static public String TAG = "ScheduleListAdapter";

	/**
	 * Set and cleared together with selectMode in setCheckFeedListener, so it is non-null exactly
	 * while selectMode is true; getView and the click handler call it only under that check.
	 */
	private CheckFeedListener checkFeedListener;
	
	/**
	 * Copy of endMarkerPos taken by backupItems and restored by restoreItems; addData sets it to
	 * -1 when it strips the spacer from the backup list, so that restoreItems appends a fresh
	 * spacer.
	 */
	private int savedEndMarkerPos;

	/**
	 * One list row, of type date header, feed or spacer (ItemType). The three String fields cache
	 * text that getView formats on first bind. dateTime is set only on header rows, as the start
	 * of their day, and stays 0 on feed rows. rawData points back at the source feed; the click
	 * handler passes that object on.
	 */
	public class ScheduleFeedsItem extends ScheduleFeedsData
	{
		public int ItemType;
		public String DateString = "";
		public long dateTime = 0;
		public String beginTimeString = "";
		public String endTimeString = "";
		public boolean bEndInTheSameDay = true;
		public ScheduleFeedsData rawData;
	}

	/**
	 * View holder kept in each row view's tag; only the fields for its viewType are filled, and
	 * checkBox is looked up only if selectMode was on when the row was inflated.
	 */
	public static class ItemHolder implements Cloneable
	{
		public RelativeLayout normalLayout;
		public View leftLine;
		public TextView beginTimeText;
		public TextView endTimeText;
		public TextView placeText;
		public TextView titleView;
		public TextView deleteButton;
		public TextView cancelButton;
		public View placeIcon;
		public TextView allDayText;
		public TextView dateText;
		public TextView spacerText;
		public int viewType;
		public CheckBox checkBox;
		public TextView todoIcon;
	}

	/**
	 * These values are returned by getItemViewType, so they must stay within 0..2 to match
	 * getViewTypeCount; getView also compares against the literals 0 and 1.
	 */
	public final int VIEW_TYPE_DATE = 0;
	public final int VIEW_TYPE_ITEM = 1;
	public final int VIEW_TYPE_SPACER = 2;

	/**
	 * Start-of-day millis for which createDateItem has already produced a header; the stored value
	 * is always 1, so only presence counts. Headers added by bindData are not entered here.
	 */
	private Hashtable<Long, Integer> dateKeys;
	private int mPosition = 0;
	/**
	 * Index of the spacer row in items, or -1 when addEndMarker has not added one since the last
	 * reset.
	 */
	private int endMarkerPos;
	private boolean selectMode;
	
	/**
	 * While inBackup is true, this holds the full list saved by backupItems; addData, insertFeed
	 * and removeFeed write to it so the changes survive restoreItems.
	 */
	private ArrayList<ScheduleFeedsItem> backupItems;
	private boolean inBackup;

	protected LayoutInflater mInflater;
	private ArrayList<ScheduleFeedsItem> items;
	protected ScheduleListActivity activity;
	/**
	 * Day last passed to bindData; getDatePosition looks for it, and insertFeed uses it to decide
	 * whether a new feed also goes into the visible single-day list.
	 */
	private long currentDateMillis;

	/**
	 * Starts with empty lists, no spacer (-1), select mode off and no backup.
	 */
	public ScheduleListAdapter(ScheduleListActivity activity)
	{
		items = new ArrayList();
		dateKeys = new Hashtable();
		this.endMarkerPos = -1;
		selectMode = false;
		
		backupItems = new ArrayList();
		inBackup = false;
		
		currentDateMillis = 0;
		
		this.activity = activity;
		mInflater = LayoutInflater.from(this.activity);
	}
	
	/**
	 * A non-null listener turns select mode on; null turns it off and drops the listener.
	 */
	public void setCheckFeedListener (CheckFeedListener checkFeedListener)
	{
		if (checkFeedListener != null)
		{
			selectMode = true;
			this.checkFeedListener = checkFeedListener;
		} else
		{
			this.selectMode = false;
			this.checkFeedListener = null;
		}
	}
	
	/**
	 * Only in select mode are rows skipped: feeds whose beginTime is before the server clock, and
	 * festival entries. For example, with server time 10:00, a feed starting at 09:30 is left out.
	 * Outside select mode this returns false for every feed.
	 */
	private boolean isSkippable(ScheduleFeedsData feed)
	{
		return selectMode && (feed.beginTime < NetConnInfoCenter.getServerTimeMillis() || feed.feedId.startsWith("festival"));
	}
	
	/**
	 * 备份当前items。
	 */
	@SuppressWarnings ("unchecked")
	public void backupItems()
	{
		// ArrayList.clone is shallow, so both lists hold the same row objects. items stays a
		// separate list, so a later bindData can clear it without touching the backup.
		backupItems = (ArrayList<ScheduleFeedsItem>)items.clone();
		savedEndMarkerPos = this.endMarkerPos;
		inBackup = true;
	}
	
	/**
	 * 恢复原先的items，并在结尾添加占位项。
	 */
	public void restoreItems()
	{
		// The backup list itself becomes items, with no copy. endMarkerPos must be restored before
		// addEndMarker runs, so the spacer is appended only if the saved list has none, which is
		// the case after addData stripped it.
		items = backupItems;
		endMarkerPos = savedEndMarkerPos;
		addEndMarker();
		inBackup = false;
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the visible rows with one header for the day of date, followed by the given feeds
	 * in their given order, minus skippable ones. The header is built directly and not registered
	 * in dateKeys. endMarkerPos is reset, so no spacer exists until addEndMarker runs. A null or
	 * empty list leaves only the header.
	 */
	public void bindData(Date date, List<ScheduleFeedsData> feeds)
	{
		currentDateMillis = date.getTime();
		items.clear();
		this.endMarkerPos = -1;
		
		ScheduleFeedsItem dateItem = new ScheduleFeedsItem();
		dateItem.ItemType = VIEW_TYPE_DATE;
		dateItem.beginTime = ScheduleHelper.getStartOfDay(date.getTime());
		dateItem.feedId = String.valueOf(dateItem.beginTime);
		dateItem.dateTime = dateItem.beginTime;
		items.add(dateItem);
		
		if (feeds != null && feeds.size() > 0)
		{
			for (ScheduleFeedsData feed : feeds)
			{
				if (isSkippable(feed))
				{
					continue;
				}
				ScheduleFeedsItem feedItem = createFeedItem(feed);
				items.add(feedItem);
			}
		}
		notifyDataSetChanged();		
	}
	
	/**
	 * With scendTime false, findPosition returns the first header on or after the bound day, or
	 * getCount() - 2; it also appends the spacer if none is present.
	 */
	public int getDatePosition()
	{
		return findPosition(currentDateMillis, false);
	}

	/**
	 * Empties both lists and the header registry and asks the activity to redraw its calendar; it
	 * does not call notifyDataSetChanged or change inBackup.
	 */
	public void clearData()
	{
		items.clear();
		backupItems.clear();
		dateKeys.clear();
		activity.refreshCalendar();
		this.endMarkerPos = -1;
	}

	/**
	 * Removes the spacer first, so new rows are not placed after it. Headers are shared across
	 * calls through dateKeys: a feed whose day already has a header anywhere gets no new one.
	 */
	public void addData(List<ScheduleFeedsData> feeds, boolean isTop)
	{
		removeEndMarker();
		if ((feeds != null) && (feeds.size() > 0))
		{
			ArrayList<ScheduleFeedsItem> dstItems = this.items;
			// In backup mode the rows go to the saved full list, and its trailing spacer is
			// dropped. Clearing savedEndMarkerPos makes restoreItems append a new spacer at the
			// new end.
			if (inBackup)
			{
				dstItems = backupItems;
				if (!dstItems.isEmpty() && dstItems.get(dstItems.size() - 1).ItemType == VIEW_TYPE_SPACER)
				{
					dstItems.remove(dstItems.size() - 1);
					savedEndMarkerPos = -1;
				}
			}
			
			// Prepending walks feeds backwards and inserts each header at 0 and each feed at 1, so
			// the feeds keep their order ahead of existing rows. Example: A and B on day 1, C on
			// day 2, none registered. C gives [H2, C], B gives [H1, B, H2, C], and A finds day 1
			// registered and gives [H1, A, B, H2, C].
			if ((dstItems.size() != 0) && (isTop))
			{
				for (int i = feeds.size() - 1; i >= 0; i--)
				{
					if (isSkippable(feeds.get(i)))
					{
						continue;
					}
					
					ScheduleFeedsItem dateItem = createDateItem(((ScheduleFeedsData)feeds.get(i)).beginTime);
					if (dateItem != null)
					{
						dstItems.add(0, dateItem);
					}
					ScheduleFeedsItem feedItem = createFeedItem(feeds.get(i));
					dstItems.add(1, feedItem);
				}
			} else
			{
				for (int i = 0; i < feeds.size(); i++)
				{
					if (isSkippable(feeds.get(i)))
					{
						continue;
					}
					
					ScheduleFeedsItem dateItem = createDateItem(((ScheduleFeedsData)feeds.get(i)).beginTime);
					if (dateItem != null)
					{
						dstItems.add(dateItem);
					}
					ScheduleFeedsItem feedItem = createFeedItem(feeds.get(i));
					dstItems.add(feedItem);
				}
			}
			// Only reached with non-empty feeds; removeEndMarker has already notified on its own.
			notifyDataSetChanged();
		}
	}

	/**
	 * Inserts one feed, and its header if its day is new, at the place found by binary search in
	 * the target list, which must already be sorted by the rows' compareTo. Returns the last
	 * insertion index: in items when the visible day receives the feed in backup mode, otherwise
	 * in the target list. A skippable feed returns 0 and inserts nothing.
	 */
	public int insertFeed(ScheduleFeedsData feeds)
	{
		if (isSkippable(feeds))
		{
			return 0;
		}
		
		ArrayList<ScheduleFeedsItem> dstItems = this.items;
		if (inBackup)
		{
			dstItems = backupItems;
		}
		
		ScheduleFeedsItem dateItem = createDateItem(feeds.beginTime);
		ScheduleFeedsItem feedItem = createFeedItem(feeds);
		if (dateItem != null)
		{
			int l = binarySearchPosition(dstItems, 0, dstItems.size() - 1, dateItem);
			dstItems.add(l, dateItem);
		}

		// Searched again because inserting the header has shifted positions and grown the list.
		int l = binarySearchPosition(dstItems, 0, dstItems.size() - 1, feedItem);
		dstItems.add(l, feedItem);
		
		// In backup mode the same row object is also put into the visible single-day list, but
		// only when it starts within the bound day. There it goes before the first row that sorts
		// after it, with no header, because bindData already gave that list one.
		if (inBackup)
		{
			if (feedItem.beginTime >= ScheduleHelper.getStartOfDay(currentDateMillis) 
					&& feedItem.beginTime <= ScheduleHelper.getEndOfDay(currentDateMillis))
			{
				l = 0;
				while (l < items.size())
				{
					if (feedItem.compareTo(items.get(l)) >= 0)
					{
						l++;
						continue;
					}
					break;
				}
				items.add(l, feedItem);
			}
		}
		
		return l;
	}

	/**
	 * Returns the index at which item belongs in the sorted range [mini, maxi]: the first element
	 * that item compares less than or equal to, or maxi + 1 if all are smaller, so ties go before
	 * equal rows. An empty range, for example mini 0 and maxi -1 on an empty list, returns 0.
	 */
	private int binarySearchPosition(List<ScheduleFeedsItem> array, int mini, int maxi, ScheduleFeedsItem item)
	{
		if (mini > maxi)
			return 0;
		if (mini == maxi)
		{
			return item.compareTo(array.get(mini)) <= 0 ? mini : mini + 1;
		}
		if (mini == maxi - 1)
		{
			if (item.compareTo(array.get(mini)) <= 0)
				return mini;
			else if (item.compareTo(array.get(maxi)) <= 0)
				return maxi;
			else
				return maxi + 1;
		} else
		{
			// With at least three elements, m lies strictly between mini and maxi, and m is kept
			// in the chosen half. Ranges therefore shrink to the two-element case; for example,
			// size 5 splits at 2, then (2, 4) splits at 3.
			int m = (mini + maxi) / 2;
			if (item.compareTo((ScheduleFeedsItem)array.get(m)) <= 0)
				return binarySearchPosition(array, mini, m, item);
			else
				return binarySearchPosition(array, m, maxi, item);
		}
	}
	

	/**
	 * 在数据结尾添加占位项
	 */
	public void addEndMarker()
	{
		// Does nothing while a spacer is recorded. The spacer's beginTime of Long.MAX_VALUE lets
		// scans by beginTime stop at it. Its index is taken as the size before adding, so it
		// equals the new last index. It always goes into items, never into the backup.
		if (this.endMarkerPos == -1)
		{
			ScheduleFeedsItem item = new ScheduleFeedsItem();
			item.feedId = "0";
			item.beginTime = Long.MAX_VALUE;
			item.ItemType = VIEW_TYPE_SPACER;
			this.endMarkerPos = this.items.size();
			this.items.add(item);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 删除数据结尾处的占位项
	 */
	public void removeEndMarker()
	{
		// Removes the spacer only if it is actually the last row; otherwise endMarkerPos is left
		// as it was.
		if (!this.items.isEmpty() && this.endMarkerPos != -1)
		{
			int lastPos = getCount() - 1;
			ScheduleFeedsItem lastItem = (ScheduleFeedsItem)items.get(lastPos);
			if (lastItem.ItemType == VIEW_TYPE_SPACER)
			{
				items.remove(lastPos);
				this.endMarkerPos = -1;
				notifyDataSetChanged();
			}
		}
	}

	public int getEndMarkerPos()
	{
		return this.endMarkerPos;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	/**
	 * Ids are positions, so they change whenever rows are inserted or removed.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		return this.items.get(position).ItemType;
	}

	/**
	 * One view type per VIEW_TYPE constant.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 3;
	}
	
	/**
	 * Returns a header for the day of dateTime the first time that day is seen and registers it at
	 * once; later calls for any time on the same day return null, which callers take to mean no
	 * header is needed. For example, 09:00 and then 18:00 on one day give a header and then null.
	 * Because of the registration, a caller that gets a header must insert it.
	 */
	public ScheduleFeedsItem createDateItem(long dateTime)
	{
		long beginTime = ScheduleHelper.getStartOfDay(dateTime);
		Integer value = (Integer)this.dateKeys.get(beginTime);
		if (value == null)
		{
			ScheduleFeedsItem dateItem = new ScheduleFeedsItem();
			dateItem.ItemType = VIEW_TYPE_DATE;
			dateItem.beginTime = beginTime;
			dateItem.feedId = String.valueOf(beginTime);
			this.dateKeys.put(beginTime, 1);
			dateItem.dateTime = beginTime;
			return dateItem;
		}
		return null;
	}
	
	/**
	 * Copies the feed fields into a new feed row. The concern entries are appended to the row's
	 * own list, so the list is separate but its entries are the same objects. rawData keeps the
	 * original feed for the click handler and deleteSchedule.
	 */
	public ScheduleFeedsItem createFeedItem(ScheduleFeedsData feed)
	{
		ScheduleFeedsItem feedItem = new ScheduleFeedsItem();
		feedItem.rawData = feed;
		feedItem.ItemType = VIEW_TYPE_ITEM;
		feedItem.title = feed.title;
		feedItem.mark = feed.mark;
		feedItem.place = feed.place;
		feedItem.beginTime = feed.beginTime;
		feedItem.endTime = feed.endTime;
		feedItem.bAllday = feed.bAllday;
		feedItem.remindType = feed.remindType;
		feedItem.repeatType = feed.repeatType;
		feedItem.isSystemRepeat = feed.isSystemRepeat;
		feedItem.fromUin = feed.fromUin;
		feedItem.feedId = feed.feedId;
		feedItem.discussUin = feed.discussUin;
		feedItem.isSystemSchedule = feed.isSystemSchedule;
		feedItem.eventId = feed.eventId;
		feedItem.todoId = feed.todoId;
		Iterator<ScheduleFeedsData.ConcernUinInfo> it = feed.concernUinList.iterator();
		while (it.hasNext())
		{
			feedItem.concernUinList.add(it.next());
		}
		feedItem.bEndInTheSameDay = ScheduleHelper.isSameDay(feed.beginTime, feed.endTime);
		return feedItem;
	}

	/**
	 * ListView only hands back a convertView of the same view type, so its tag can be cast to the
	 * holder built for that type. Every branch sets each visibility and color both ways, because
	 * recycled rows keep whatever the previous row set.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int viewType = getItemViewType(position);
		ItemHolder holder = null;
		ScheduleFeedsItem feedItem = (ScheduleFeedsItem)getItem(position);
		if (viewType == 0)
		{
			if (convertView == null)
			{
				holder = new ItemHolder();

				convertView = mInflater.inflate(R.layout.schedule_list_date_item_layout, parent, false);
				holder.dateText = ((TextView)convertView.findViewById(R.id.date_text));
				holder.viewType = 0;
				convertView.setTag(holder);
			} else
			{
				holder = (ItemHolder)convertView.getTag();
			}

			// 今日日期
			if (ScheduleHelper.isSameDay(feedItem.dateTime, NetConnInfoCenter.getServerTimeMillis()))
			{
				holder.dateText.setTextColor(activity.getResources().getColor(R.color.appro_text_blue_color));
				holder.dateText.getPaint().setFakeBoldText(true);
			} else
			{
				holder.dateText.setTextColor(Color.parseColor("#777777"));
				holder.dateText.getPaint().setFakeBoldText(false);
			}
			

			if (TextUtils.isEmpty(feedItem.DateString))
				feedItem.DateString = ScheduleHelper.getDateLabelWithWeekday(feedItem.dateTime);
			holder.dateText.setText(feedItem.DateString);

			return convertView;
		}
		else if (viewType == 1)
		{
			if (feedItem == null)
				return null;
			if (convertView == null)
			{
				holder = new ItemHolder();
				convertView = mInflater.inflate(R.layout.schedule_list_item_layout, parent, false);
				holder.normalLayout = ((RelativeLayout)convertView.findViewById(R.id.normal_layout));
				holder.leftLine = convertView.findViewById(R.id.left_line);
				holder.beginTimeText = ((TextView)convertView.findViewById(R.id.begin_time));
				holder.endTimeText = ((TextView)convertView.findViewById(R.id.end_time));
				holder.placeText = ((TextView)convertView.findViewById(R.id.place));
				holder.titleView = ((TextView)convertView.findViewById(R.id.title));
				holder.deleteButton = ((TextView)convertView.findViewById(R.id.schedule_list_item_button_del));
				holder.cancelButton = ((TextView)convertView.findViewById(R.id.schedule_list_item_button_cancel));
				holder.placeIcon = convertView.findViewById(R.id.place_icon);
				holder.allDayText = (TextView)convertView.findViewById(R.id.all_day);
				holder.todoIcon = (TextView)convertView.findViewById(R.id.todo_icon);
				if (selectMode)
				{
					holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
					holder.checkBox.setVisibility(View.VISIBLE);
				}
				
				ViewGroup.LayoutParams lp = holder.normalLayout.getLayoutParams();
				holder.viewType = 1;
				// Makes the row as wide as the screen, measured once when the row is inflated.
				lp.width = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
				convertView.setTag(holder);

			} else
			{
				holder = (ItemHolder)convertView.getTag();
			}

			if (selectMode)
			{
				if (checkFeedListener.isChecked(feedItem))
				{
					holder.checkBox.setChecked(true);
				} else
				{
					holder.checkBox.setChecked(false);
				}
				// Lets a click on the checkbox be traced back to this row's position.
				holder.checkBox.setTag(position);
			}
			
			holder.titleView.setText(feedItem.title);
			if (!TextUtils.isEmpty(feedItem.place))
			{
				holder.placeText.setVisibility(View.VISIBLE);
				holder.placeText.setText(feedItem.place);
				if (holder.placeIcon != null)
					holder.placeIcon.setVisibility(View.VISIBLE);
			} else
			{
				if (holder.placeIcon != null)
					holder.placeIcon.setVisibility(View.GONE);
				holder.placeText.setVisibility(View.GONE);
			}
			// Festival rows show the all-day label instead of times. The time views are made
			// INVISIBLE rather than GONE, so they keep their space.
			if (feedItem.feedId.startsWith("festival"))
			{
				holder.allDayText.setVisibility(View.VISIBLE);
				holder.beginTimeText.setVisibility(View.INVISIBLE);
				holder.endTimeText.setVisibility(View.INVISIBLE);
			} else
			{
				holder.allDayText.setVisibility(View.INVISIBLE);
				holder.beginTimeText.setVisibility(View.VISIBLE);
				holder.endTimeText.setVisibility(View.VISIBLE);
				
				if (TextUtils.isEmpty(feedItem.beginTimeString))
				{
					feedItem.beginTimeString = ScheduleHelper.formatTimeOfDay(feedItem.beginTime);
				}
				holder.beginTimeText.setText(feedItem.beginTimeString);
				
				if (feedItem.bEndInTheSameDay && TextUtils.isEmpty(feedItem.todoId))
				{
					if (TextUtils.isEmpty(feedItem.endTimeString))
					{
						feedItem.endTimeString = ScheduleHelper.formatTimeOfDay(feedItem.endTime);
					}
					holder.endTimeText.setText(feedItem.endTimeString);
				} else
				{
					holder.endTimeText.setText("");
				}
			}
			
			// Position tags are read back by itemClickListener to find the row.
			holder.normalLayout.setTag(position);
			holder.normalLayout.setOnClickListener(itemClickListener);
			
			long serverTime = NetConnInfoCenter.getServerTimeMillis();
			// Rows that have not yet ended get a highlight bar, amber for festivals and blue
			// otherwise; rows that have ended get grey.
			if (feedItem.endTime > serverTime)
			{
				if (feedItem.feedId.startsWith("festival"))
				{
					holder.leftLine.setBackgroundColor(0xffffc400);
				} else
				{
					holder.leftLine.setBackgroundColor(activity.getResources().getColor(R.color.appro_text_blue_color));
				}
			} else
			{
				holder.leftLine.setBackgroundColor(0xffbbbbbb);
			}
			
			if (!TextUtils.isEmpty(feedItem.todoId))
			{
				holder.todoIcon.setVisibility(View.VISIBLE);
			} else
			{
				holder.todoIcon.setVisibility(View.GONE);
			}
			
			// Own feeds show cancel while they have not ended and delete after; feeds from others
			// always show delete; festival rows show neither and keep 0. The visible button's
			// width is stored on the row under tag key -3.
			int totalWidth = 0;
			if (!feedItem.feedId.startsWith("festival"))
			{
				ViewGroup.LayoutParams lpC = holder.cancelButton.getLayoutParams();
				ViewGroup.LayoutParams lpD = holder.deleteButton.getLayoutParams();
				if (DingdongHelper.isCurrentAccount(feedItem.fromUin))
				{
					if (feedItem.endTime > serverTime)
					{
						totalWidth += lpC.width;
						holder.cancelButton.setTag(position);
						holder.cancelButton.setOnClickListener(itemClickListener);
						holder.deleteButton.setVisibility(View.GONE);
						holder.cancelButton.setVisibility(View.VISIBLE);
					} else
					{
						totalWidth += lpD.width;
						holder.deleteButton.setTag(position);
						holder.deleteButton.setOnClickListener(itemClickListener);
						holder.deleteButton.setVisibility(View.VISIBLE);
						holder.cancelButton.setVisibility(View.GONE);
					}
				} else
				{
					totalWidth += lpD.width;
					holder.deleteButton.setTag(position);
					holder.deleteButton.setOnClickListener(itemClickListener);
					holder.deleteButton.setVisibility(View.VISIBLE);
					holder.cancelButton.setVisibility(View.GONE);
				}
			} 
			
			convertView.setTag(-3, totalWidth);
			return convertView;
		} 
		else if (viewType == VIEW_TYPE_SPACER)
		{
			if (convertView == null)
			{
				holder = new ItemHolder();
				convertView = mInflater.inflate(R.layout.schedule_list_date_item_layout, parent, false);
				holder.viewType = VIEW_TYPE_SPACER;
				holder.spacerText = ((TextView)convertView.findViewById(R.id.date_text));
				View divider = convertView.findViewById(R.id.date_divider);
				divider.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else
			{
				holder = (ItemHolder)convertView.getTag();
			}
			// The spacer reuses the header layout without its divider, and its height is
			// recomputed on every bind as screen height minus 173 dp. For example, 1920 px at
			// density 3 gives 1920 - 519 = 1401 px.
			DisplayMetrics dm = activity.getOutActivity().getResources().getDisplayMetrics();
			int totalHeight = dm.heightPixels - (int)(173 * dm.density);
			holder.spacerText.setHeight(totalHeight);
		}
		return convertView;
	}
	
	/**
	 * Shared by row bodies and their cancel and delete buttons. The three id checks are
	 * independent ifs, and the position comes from the tag set in getView.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View v)
		{
			int position = ((Integer)v.getTag()).intValue();
			if (position == -1)
			{
				return;
			}
			
			final ScheduleFeedsItem feedItem = (ScheduleFeedsItem)getItem(position);
			// The source feed, not the row copy, is passed on, so its changes reach the activity's
			// own data.
			final ScheduleFeedsData feed = feedItem.rawData;
			if (v.getId() == R.id.normal_layout)
			{
				// 非选择模式
				if (!selectMode)
				{
					ScheduleHelper.reportOfficeScheduleEvent("0X8006521", 1);
					
					Intent intent;
					if (TextUtils.isEmpty(feed.todoId))
					{
						intent = new Intent(activity, ScheduleDetailActivity.class);
					} else
					{
						// todo详情
						intent = new Intent(activity, TodoDetailActivity.class);
					}
					
					// Request code 1006 is what the activity receives in its result callback.
					intent.putExtra("schedule_feed", feed);
					activity.startActivityForResult(intent, 1006);          
					ScheduleHelper.reportScheduleClick("0X8007E37", 1);
				
				// 选择模式
				} else
				{
					CheckBox checkBox = (CheckBox)v.findViewById(R.id.checkbox);
					// The listener decides the new state; the checkbox just displays it.
					boolean checked = checkFeedListener.onToggle(feed);
					checkBox.setChecked(checked);
				}
			}

			if (v.getId() == R.id.schedule_list_item_button_del)
			{
				// System schedules are removed from this list and the activity first, then deleted
				// through ScheduleHelper, with no network check.
				if (feed.isSystemSchedule)
				{
					removeFeed(feed.feedId, -1, false);
					activity.removeFeed(feed.feedId);
					ScheduleHelper.deleteSystemSchedule(feed.eventId, feed.isSystemRepeat, feed.beginTime);
					DingdongHelper.showToastText(activity.getString(R.string.schedule_delete_succ), 3);
					ScheduleHelper.reportScheduleClick("0X8007E3A", 1);
				} else
				{
					ScheduleHelper.reportOfficeScheduleEvent("0X8006520", 1);
	
					if (DingdongNetwork.isNetworkAvailable())
					{
						// repeatType 1 deletes the whole feed at once (beginTime -1, not all
						// future). Any other repeat type first asks; its only option deletes this
						// occurrence and all later ones.
						if (feed.repeatType == 1)
						{
							deleteRemoteFeed(feed.feedId, -1, false);
						} else
						{
							final ActionSheet dialog = ActionSheet.create(activity);
							dialog.setMainTitle(R.string.textdelete10);
							dialog.addButton(R.string.textdelete101);
							dialog.addCancelButton(R.string.cancel);
							dialog.setOnButtonClickListener(new ActionSheet.OnButtonClickListener()
							{
								@Override
								public void OnClick(View v, int buttonId)
								{
									dialog.dismiss();
									if (buttonId == 0)
									{
										deleteRemoteFeed(feed.feedId, feed.beginTime, true);
									} 
								}
							});
							dialog.show();
						}
					} else
					{
						DingdongHelper.showToastRes(R.string.no_network, 0);
					}
				}
			}

			if (v.getId() == R.id.schedule_list_item_button_cancel)
			{
				// Same local path as delete, differing only in the toast and the reported event.
				if (feed.isSystemSchedule)
				{
					removeFeed(feed.feedId, -1, false);
					activity.removeFeed(feed.feedId);
					ScheduleHelper.deleteSystemSchedule(feed.eventId, feed.isSystemRepeat, feed.beginTime);
					DingdongHelper.showToastText(activity.getString(R.string.schedule_cancel_succ), 3);
					ScheduleHelper.reportScheduleClick("0X8007E39", 1);
				} else 
				{
					ScheduleHelper.reportOfficeScheduleEvent("0X800651E", 1);
					
					if (DingdongNetwork.isNetworkAvailable())
					{
						if (feed.repeatType == 1)
						{
							// For repeatType 1, a confirmation is shown when others are concerned,
							// and only which == 1 proceeds.
							if (feed.concernUinList.size() > 0)
							{
								String message = activity.getString(R.string.schedule_cancel_repeat);
								String leftMessage = activity.getString(R.string.i_know);
								String rightMessage = activity.getString(R.string.schedule_cancel);
								DingdongHelper.showTitledDialog(activity, message, null, leftMessage, rightMessage, new DialogInterface.OnClickListener()
								{
		
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											if (which == 1)
											{
												deleteSchedule(feed, 0, 0, 0, true);
											}
										}
								}, null);
							} else
							{
								deleteSchedule(feed, 0, 0, 0, true);
							}
						} else
						{
							// Button 0 sends type 2 limited to this occurrence (begin and end both
							// beginTime). Button 1 sends type 1 from this occurrence on, with end
							// -1.
							final ActionSheet dialog = ActionSheet.create(activity);
							dialog.setMainTitle(R.string.textdelete10);
							dialog.addButton(R.string.textdelete11);
							dialog.addButton(R.string.textdelete12);
							dialog.addCancelButton(R.string.cancel);
							dialog.setOnButtonClickListener(new ActionSheet.OnButtonClickListener()
							{
								@Override
								public void OnClick(View v, int buttonId)
								{
									dialog.dismiss();
									if (buttonId == 0)
									{
										deleteSchedule(feed, 2, feed.beginTime, feed.beginTime, true);
									} else if (buttonId == 1)
									{
										deleteSchedule(feed, 1, feed.beginTime, -1, true);
									}
								}
							});
							dialog.show();
						}
					} else
					{
						DingdongHelper.showToastRes(R.string.no_network, 0);
					}
				}
			}
		}
	};
	

	/**
	 * Handles recallSchedule results. extra holds the feedId, the Long beginTime and the Boolean
	 * all-future flag, in that order. The concern count is read before removeFeed, because after
	 * removal findFeedById can no longer find the row.
	 */
	private ScheduleProtoManager.Callback cancelCallback = new ScheduleProtoManager.Callback() 
	{	
		@Override
		public void onResult(int result, int code, String msg, Object... extra) 
		{
			// Runs on every result, undoing the setLoading(false) made by deleteSchedule.
			activity.setLoading(true);
			if (1000 == result && code == 0)
			{
				if (extra[0] != null) 
				{
					String feedId = (String) extra[0];
					int feedCount = 0;
					ScheduleFeedsData feed = findFeedById(feedId);
					if (feed != null)
					{
						feedCount = feed.concernUinList.size();
					}
					String toastMessage = feedCount > 0 ? activity.getString(R.string.schedule_cancel_succ_message) : activity.getString(R.string.schedule_cancel_succ);
					DingdongHelper.showToastText(toastMessage, 3);
					removeFeed(feedId, (Long) extra[1], (Boolean) extra[2]);
					activity.updateEmptyState();
					
					ScheduleHelper.reportScheduleClick("0X8007E39", 1);

					if (feedCount > 0)
					{
						ScheduleHelper.reportScheduleClick("0X8007E3D", 1);

					}
				}
			} else
			{
				DingdongHelper.showToastText(activity.getString(R.string.network_error), 0);
			}
		}
	};

	/**
	 * Handles recallRepeatSchedule results with the same extra layout as cancelCallback.
	 */
	private ScheduleProtoManager.Callback deleteCallback = new ScheduleProtoManager.Callback() 
	{
		@Override
		public void onResult(int result, int code, String msg, Object... extra) 
		{
			activity.setLoading(true);
			if (1000 == result && code == 0)
			{
				if (extra[0] != null) 
				{
					String feedId = (String) extra[0];
					DingdongHelper.showToastText(activity.getString(R.string.schedule_cancel_succ), 3);
					removeFeed(feedId, (Long) extra[1], (Boolean) extra[2]);
					activity.updateEmptyState();
				}
			} else
			{
				DingdongHelper.showToastText(activity.getString(R.string.network_error), 0);
			}
		}
	};

	/**
	 * Handles deleteRemoteFeed results. It never calls setLoading, because that path does not call
	 * setLoading(false). Error code 49 gets its own toast.
	 */
	private ScheduleProtoManager.Callback repeatDeleteCallback = new ScheduleProtoManager.Callback() 
	{	
		@Override
		public void onResult(int result, int code, String msg, Object... extra) 
		{
			if (1000 == result && code == 0)
			{
				if (extra[0] != null) 
				{
					String feedId = (String) extra[0];
					int feedCount = 0;
					ScheduleFeedsData feed = findFeedById(feedId);
					if (feed != null) 
					{
						feedCount = feed.concernUinList.size();
					}
					removeFeed(feedId, (Long) extra[1], (Boolean) extra[2]);
					activity.updateEmptyState();
					DingdongHelper.showToastText(activity.getString(R.string.schedule_delete_succ), 3);
					ScheduleHelper.reportScheduleClick("0X8007E3A", 1);  
				}
			} else
			{
				if (49 == code)
				{
					DingdongHelper.showToastText(activity.getString(R.string.schedule_delete_not_exsit), 0);
				} else
				{
					DingdongHelper.showToastText(activity.getString(R.string.schedule_delete_failed), 0);
				}
			}
		}
	};

	/**
	 * Cancels a schedule. When send is set, the feed has no discussion or troop, and more than one
	 * person is concerned, it first asks over IPC for a discussion of those people. When that
	 * discussion is reported, it stores the new room id in feed.discussUin and calls itself with
	 * send false, so the second pass goes straight to the server request. Every failure path
	 * removes the observer and calls setLoading(true).
	 */
	public void deleteSchedule(final ScheduleFeedsData feed, final int type, final long beginTime, final long endTime, boolean send)
	{
		final ScheduleListActivity activity = this.activity;
		activity.setLoading(false);
		
		if (send && TextUtils.isEmpty(feed.discussUin) && TextUtils.isEmpty(feed.troopUin) && feed.concernUinList.size() > 1)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("_inner_cmd_", 4);
			bundle.putString("discussName", feed.title);
			ArrayList record = new ArrayList();
			for (int i = 0; i < feed.concernUinList.size(); i ++)
			{
				ResultRecord rr = new ResultRecord();
				rr.uin = (feed.concernUinList.get(i).uin);
				rr.type = (mapSourceType(feed.concernUinList.get(i).sourceType));
				rr.sourceId = (feed.concernUinList.get(i).sourceId);
				record.add(rr);
			}
			
			bundle.putParcelableArrayList("resultRecords", record);
			bundle.putInt("discuss_create_form", 1);
			// The observer is registered before the IPC request is sent, so a quick reply is not
			// missed.
			final DingdongBroadcastManager broadcastManager = (DingdongBroadcastManager)activity.getAppInterface().getDingdongManager(11);
			final DingdongObserver observer = new DingdongObserver()
			{
				@Override
				public void update(Object arg)
				{
					// The observer removes itself once the discussion-created notice arrives, so
					// later notifications are not handled.
					Intent intent = (Intent)arg;
					if (intent.getIntExtra("reqCode", 0) == 5)
					{
						((DingdongBroadcastManager)activity.getAppInterface().getDingdongManager(11)).removeObserver(this);
						// On success the room id becomes the feed's discussUin, which the server
						// request that follows carries.
						boolean succ = intent.getBooleanExtra("isSuccess", false);
						if (succ)
						{
							long roomId = intent.getLongExtra("roomId", 0);
							String discussName = intent.getStringExtra("discussName");
							int flag = intent.getIntExtra("createdFlag", 0);
							intent.getIntExtra("discuss_create_reason", 0);
							QLog.d(TAG, 4, "schedule REQ_DISCUSS_CREATED_NOTIFY roomId: " + roomId + 
									" dis name: " + discussName + " createdFlag: " + flag);
							feed.discussUin = Long.toString(roomId);
							deleteSchedule(feed, type, beginTime, endTime, false);
						} else
						{
							activity.setLoading(true);
							DingdongHelper.showToastText(activity.getString(R.string.network_error), 0);
						}
					}
				}

				@Override
				public boolean matches(Object filter)
				{
					// Only filter value 10 reaches this observer.
					if (!(filter instanceof Integer))
					{
						return false;
					}
					if (10 == ((Integer) filter).intValue())
					{
						return true;
					}
					return false;
				}
			};
			broadcastManager.addObserver(observer);
			

			final DingdongIpcManager ipcManager = (DingdongIpcManager)activity.getAppInterface().getDingdongManager(2);
			// A false return means the request was not sent; a non-zero reqCode in the callback
			// means it failed later. Both undo the observer and the loading state.
			if (!ipcManager.sendAsync(bundle, 2000, new DingdongIpcManager.IpcCallback()
			{
				@Override
				public void onResult(int reqCode, Bundle result, Bundle data)
				{
					if (reqCode != 0)
					{
						QLog.e(TAG, 1, "onIpcCallback error -> result[" + reqCode + "].");
						broadcastManager.removeObserver(observer);
						activity.setLoading(true);
						DingdongHelper.showToastText(activity.getString(R.string.network_error), 0);
					}
				}
			}))
			{
				QLog.e(TAG, 1, "ipcManager.sendAsync error.");
				broadcastManager.removeObserver(observer);
				activity.setLoading(true);
				DingdongHelper.showToastText(activity.getString(R.string.network_error), 0);
			}
			
		} else
		{
			if (TextUtils.isEmpty(feed.todoId))
			{
				ScheduleProtoManager manager = (ScheduleProtoManager) activity.getAppInterface().getDingdongManager(16);
				if (feed.repeatType == 1)
				{
					manager.recallSchedule(feed.feedId, feed.discussUin, cancelCallback);
				} else
				{
					manager.recallRepeatSchedule(feed.feedId, type, feed.discussUin, beginTime, endTime, deleteCallback);
				}
			} else
			{
				((ScheduleProtoManager) activity.getAppInterface().getDingdongManager(16)).updateTodo(feed.todoId, feed.feedId, new ScheduleProtoManager.Callback() 
				{	
					@Override
					public void onResult(int result, int code, String msg, Object... extra) 
					{
						activity.setLoading(true);
						if (1000 == result && code == 0)
						{			
							DingdongHelper.showToastText(activity.getString(R.string.schedule_cancel_succ), 3);
							removeFeed(feed.feedId, -1, false);
							activity.updateEmptyState();
						} else
						{
							DingdongHelper.showToastText(activity.getString(R.string.network_error), 0);
						}
					}
				});
			}
		}
	}

	/**
	 * Sends a server delete whose result goes to repeatDeleteCallback; beginTime -1 with allFuture
	 * false targets the whole feed.
	 */
	public void deleteRemoteFeed(String feedId, long beginTime, boolean allFuture)
	{
		((ScheduleProtoManager)this.activity.getAppInterface().getDingdongManager(16)).deleteSchedule(feedId, beginTime, allFuture, this.repeatDeleteCallback);
	}

	/**
	 * Finds the first non-spacer row whose dateTime is on or after the day of dateTime. Feed rows
	 * keep dateTime 0, so for any later day this is the first matching header. It always ensures a
	 * spacer, which can notify the list.
	 */
	public int findPosition(long dateTime, boolean scendTime)
	{
		long beginTimeInDay = ScheduleHelper.getStartOfDay(dateTime);
		boolean found = false;
		int i = 0;
		
		while (i < this.items.size())
		{
			if ((this.items.get(i).ItemType != VIEW_TYPE_SPACER)
					&& (this.items.get(i).dateTime >= beginTimeInDay))
			{
				found = true;
				break;
			}
			i++;
		}
		addEndMarker();

		if ((!inBackup) && (scendTime))
		{
			if (found)
			{
				// When a header for today is registered and the found header is after today, it
				// steps back one row, to the last row before it.
				return hasDateInRange() && ((ScheduleFeedsItem)this.items.get(i)).dateTime > ScheduleHelper.getEndOfDay(NetConnInfoCenter.getServerTimeMillis()) ? i - 1 : i;
			} 
			else
			{
				// Nothing found: from the last five rows on, it skips rows that began before today
				// by the device clock. The spacer, with beginTime Long.MAX_VALUE, ends the scan
				// when it is the last row.
				long now = ScheduleHelper.getStartOfDay(System.currentTimeMillis());
				int start = Math.max(0, getCount() - 5);
				for (; ((ScheduleFeedsItem)this.items.get(start)).beginTime < now; start++)
				{  
					if (start >= getCount())
					{
						break;
					}
				}
				return start;
			}
		} else
		{
			if (found)
			{
				return i;
			}

			// Nothing found: with the spacer last, this is the row just before it. For example,
			// [H1, A, spacer] gives 1.
			return getCount() - 2;
		}
	}

	/**
	 * Searches only items. Headers carry their start-of-day value as feedId and the spacer carries
	 * "0". It returns the first matching row.
	 */
	public ScheduleFeedsData findFeedById(String feedId)
	{
		int i = 0;
		
		for (; i < items.size(); i++)
		{
			if (feedId.equals(items.get(i).feedId))
			{
				return items.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * 按feedId删除日程；allFeature为true且beginTime有效时，删除该日期及之后的所有同id日程。
	 */
	public void removeFeed(String feedId, long beginTime, boolean allFeature)
	{
		int i = 0;
		boolean isLastFeedInWeek = false;
		List<ScheduleFeedsData> removedFeeds = new ArrayList();
		// In backup mode the visible list loses only its first matching row on or after that day,
		// and keeps its header.
		if (allFeature && beginTime != -1)
		{
			long dayBeginTime = ScheduleHelper.getStartOfDay(beginTime);
			if (inBackup)
			{
				for (i=0;i<items.size();i++)
				{
					if (feedId.equals(items.get(i).feedId) && dayBeginTime <= items.get(i).beginTime)
					{
						break;
					}
				}
				
				if (i < items.size())
				{
					items.remove(i);
				}
			}
			
			ArrayList<ScheduleFeedsItem> dstItems = this.items;
			if (inBackup)
			{
				dstItems = backupItems;
			}

			i = 0;
			// Every matching row on or after the day is removed from the target list. i is not
			// advanced after a removal, because the next row shifts into place.
			while (i < dstItems.size())
			{
				if (feedId.equals(dstItems.get(i).feedId) 
						&& dayBeginTime <= dstItems.get(i).beginTime)
				{
					// A header is dropped with its only feed when the row before is a header and
					// the row after is not a feed, or when the feed was last. For example,
					// removing B from [H1, A, H2, B, spacer] also drops H2 and its dateKeys entry.
					if (i + 1 < dstItems.size())
					{
						if (dstItems.get(i - 1).ItemType == 0 
								&& dstItems.get(i + 1).ItemType != 1)
						{
							isLastFeedInWeek = true;
						} else
						{
							isLastFeedInWeek = false;
						}
					} else if (dstItems.get(i - 1).ItemType == 0)
					{
						isLastFeedInWeek = true;
					} else 
					{
						isLastFeedInWeek = false;
					}
					
					removedFeeds.add(dstItems.remove(i));
					if (isLastFeedInWeek)
					{
						long dateKey = dstItems.get(i - 1).beginTime;
						dateKeys.remove(dateKey);
						dstItems.remove(i - 1);
					}
				} else
				{
					i++;
				}
			} 
		} else
		{
			// Single removal: the visible list loses its header only outside backup mode. In
			// backup mode the saved list is also trimmed, including headers.
			ScheduleFeedsItem item = removeFromList(feedId, beginTime, items, inBackup);
			if (item != null)
			{
				removedFeeds.add(item);
			}
			
			if (inBackup)
			{
				removeFromList(feedId, beginTime, backupItems, false);
			}
			
		}

		// Reports the removed rows to the activity, even when none were removed.
		activity.onEventsLoaded(removedFeeds);
		notifyDataSetChanged();
	}
	
	/**
	 * Removes the first row matching feedId, and beginTime too unless it is -1, and returns it, or
	 * null if none matches. With inBackup false, a header left with no feed rows is also dropped
	 * and unregistered, by the same rule as in removeFeed; i > 0 guards the lookup of the previous
	 * row.
	 */
	private ScheduleFeedsItem removeFromList(String feedId, long beginTime, ArrayList<ScheduleFeedsItem> dstItems, boolean inBackup)
	{
		boolean exist = false;
		boolean isWeekEndEvent = false;
		
		//看当前feed是否在列表中存在，如果存在，找出对应的index。
		int i = 0;
		for (; i < dstItems.size(); i++)
		{
			if (feedId.equals(((ScheduleFeedsItem)dstItems.get(i)).feedId)
					&& (beginTime == -1 || beginTime == ((ScheduleFeedsItem)dstItems.get(i)).beginTime))
			{
				exist = true;
				break;
			}
		}
		
		if (exist)
		{
			ScheduleFeedsItem item;
			if (!inBackup)
			{
				// 如果这个日程是某一个日期的最后一个，那么需要把这个日期也删除
				if (i > 0)
				{
					if (i + 1 < dstItems.size())
					{
						if (dstItems.get(i - 1).ItemType == 0 && dstItems.get(i + 1).ItemType != 1)
						{
							isWeekEndEvent = true;
						} else
						{
							isWeekEndEvent = false;
						}
					} else if (dstItems.get(i - 1).ItemType == 0)
					{
						isWeekEndEvent = true;
					} else
					{
						isWeekEndEvent = false;
					}
				}
				
				item = ((ScheduleFeedsItem)dstItems.remove(i));
				
				if (isWeekEndEvent)
				{
					long dateKey = ((ScheduleFeedsItem)dstItems.get(i - 1)).beginTime;
					dateKeys.remove(dateKey);
					dstItems.remove(i - 1);
				}
			} else
			{
				item = (ScheduleFeedsItem)dstItems.remove(i);
			}
			
			return item;
		} 
		
		return null;
	}

	/**
	 * Exact match on feedId and beginTime in items; -1 when absent.
	 */
	public int indexOfFeed(String feedId, long beginTime)
	{
		int count = getCount();
		for (int i = 0; i < count; i++)
		{
			ScheduleFeedsItem item = (ScheduleFeedsItem)getItem(i);
			if (item.feedId.equals(feedId) && item.beginTime == beginTime)
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * True when a header registered in dateKeys starts within today by the server clock; always
	 * false in backup mode, where only bindData's unregistered header is shown.
	 */
	private boolean hasDateInRange()
	{
		if (inBackup)
		{
			return false;
		}
		long beginDateTime = ScheduleHelper.getStartOfDay(NetConnInfoCenter.getServerTimeMillis());
		long endDateTime = ScheduleHelper.getEndOfDay(NetConnInfoCenter.getServerTimeMillis());
		for (Long key : dateKeys.keySet())
		{
			if (key >= beginDateTime && key < endDateTime)
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Source type 3 becomes 0; other values pass through unchanged into ResultRecord.type.
	 */
	private int mapSourceType(int sourceType)
	{
		return sourceType == 3 ? 0 : sourceType;
	}
	
	/**
	 * onToggle returns the feed's new checked state; isChecked is asked each time a row is bound
	 * in select mode.
	 */
	public static interface CheckFeedListener
	{
		public boolean onToggle(ScheduleFeedsData feed);
		public boolean isChecked(ScheduleFeedsData feed);
	}
}
