/*
 * Lets the user pick how a schedule repeats from seven options and hands the choice back to the
 * caller. A position in repeatOptionIds is the repeat type value: the item at that position gets a
 * check icon, and tapping an item moves the icon and stores its position. Any way of leaving the
 * screen returns the stored type under "schedule_repeat_type_result". isRepeatAvailable uses the
 * start and end times from the intent to test whether an event fits inside one repeat period.
 */
package com.sydatra.business.Schedule.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.widget.FormSimpleItem;

import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleRepeatActivity extends DingdongBaseActivity implements View.OnClickListener
{
	/**
	 * Position 0 holds a placeholder 0 so that positions 1 to 7 line up with repeat type values;
	 * for example, type 3 maps to R.id.every_week.
	 */
	ArrayList<Integer> repeatOptionIds = new ArrayList<Integer>();
	int repeatType;
	
	long startTime;
	long endTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setLeftViewName(2131633207);
		setTitle(2131633231);
		
		setContentView(R.layout.schedule_repeat_layout);
		
		repeatOptionIds.add(0, 0);
		repeatOptionIds.add(1, R.id.never);
		repeatOptionIds.add(2, R.id.everyday);
		repeatOptionIds.add(3, R.id.every_week);
		repeatOptionIds.add(4, R.id.every_two_week);
		repeatOptionIds.add(5, R.id.every_month);
		repeatOptionIds.add(6, R.id.every_workday);
		repeatOptionIds.add(7, R.id.every_year);
		
		// When the caller passes no type, the default 1 selects R.id.never.
		repeatType = getIntent().getIntExtra("schedule_repeat_type", 1);
		
		startTime = getIntent().getLongExtra("schedule_begin_time", 0);
		endTime = getIntent().getLongExtra("schedule_end_time", 0);
		
		updateRepeatIcon(repeatOptionIds.get(repeatType), true);
		
		// The loop starts at 1 to skip the placeholder, which has no view.
		for(int i = 1; i <= 7; i++)
		{
			FormSimpleItem itemView = (FormSimpleItem)super.findTypedView(repeatOptionIds.get(i));
			itemView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		boolean find = false;
		int index = 0;
		// Searches for the position whose view id matches the tapped view; that position becomes
		// the new repeat type.
		for(int i = 0; i <= 10; i++)
		{
			if(repeatOptionIds.get(i) == id)
			{
				index = i;
				find = true;
				break;
			}
		}
		
		if(find)
		{
			// The old item's icon is cleared before repeatType changes, because the old view id is
			// found through the old index.
			updateRepeatIcon(repeatOptionIds.get(repeatType), false);
			repeatType = index;

			updateRepeatIcon(id, true);
			
			// A tap closes the screen at once, returning the new type through onBackPressed.
			this.onBackPressed();
		}
	}
	
	@Override
	public boolean onBackEvent()
	{
		Intent intent = new Intent();
		intent.putExtra("schedule_repeat_type_result", repeatType);
		super.setResult(RESULT_OK, intent);
		finish();
		
		return false;
	}
	
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent();
		intent.putExtra("schedule_repeat_type_result", repeatType);
		super.setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * When update is true, shows the check drawable at 18.5 dp square, converted to pixels; when
	 * false, removes the icon.
	 */
	public void updateRepeatIcon(int id, boolean update)
	{
		FormSimpleItem itemView = (FormSimpleItem)super.findTypedView(id);
		
		if(update)
		{
			itemView.setRightIcon(
					this.getResources().getDrawable(2131172400), 
					DisplayUtil.dip2px(this, 18.5f), 
					DisplayUtil.dip2px(this, 18.5f));
		}
		else
		{
			itemView.setRightIcon(null);
		}
	}
	
	/**
	 * Returns true when the event duration is shorter than one repeat period. Types 1 and 7 take
	 * the final branch and always return true.
	 */
	public boolean isRepeatAvailable(int type)
	{
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(startTime);
		int day = date.getActualMaximum(Calendar.DAY_OF_MONTH);

		long duration = endTime - startTime;
		
		// types are indices into repeatOptionIds: 2 everyday, 3 weekly, 4 every two weeks, 5 monthly, 6 workdays
		if(type == 2 
				|| type == 6)
		{
			// 24 × 3600 × 1000 = 86,400,000, which fits in an int, so this product needs no long
			// suffix.
			return duration < 24 * 3600 * 1000;
		}
		else if(type == 3)
		{
			return duration < 7 * 24 * 3600 * 1000L;
		}
		else if(type == 4)
		{
			return duration < 2 * 7 * 24 * 3600 * 1000L;
		}
		else if(type == 5)
		{
			// The monthly limit is the number of days in the start's month. For example, a start in
			// a 30-day month allows less than 30 × 86,400,000 ms.
			return duration < day * 24 * 3600 * 1000L;
		}
		else
		{
			return true;
		}
	}

	@Override
	public Resources getResources() {
		// Adds the split module's resources to this context before returning them, so layouts and
		// drawables from the module can be found.
		SplitInstallHelper.loadResources(this, super.getResources());
		return super.getResources();
	}
}
