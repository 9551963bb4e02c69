/*
 * Reminder picker that maps each list index to an option view, checks the option whose index
 * arrives in REMIND_TYPE_EXTRA, hides options that do not apply, and returns the chosen index
 * under REMIND_TYPE_RESULT_EXTRA. All-day schedules show the none option and indices 8 to 11;
 * timed schedules hide 8 and 11 and show 0 to 7, 9 and 10. Index 12 is hidden in both cases.
 * Tapping an option moves the check mark and closes the screen at once.
 */
package com.sydatra.business.Schedule.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.sydatra.business.Schedule.ScheduleConstants;
import com.sydatra.business.Schedule.ScheduleHelper;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.widget.FormSimpleItem;

import java.util.ArrayList;

public class ScheduleRemindActivity extends DingdongBaseActivity implements View.OnClickListener {
    /**
     * A position in this list is the reminder type sent back to the caller, so the add order fixes
     * the meaning of each index.
     */
    ArrayList<Integer> remindItemIds = new ArrayList();
    int selectedRemindIndex;
    long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.schedule_remind_layout);
        this.remindItemIds.add(0, Integer.valueOf(R.id.none));
        this.remindItemIds.add(1, Integer.valueOf(R.id.at_once));
        this.remindItemIds.add(2, Integer.valueOf(R.id.mins5_ago));
        this.remindItemIds.add(3, Integer.valueOf(R.id.mins15_ago));
        this.remindItemIds.add(4, Integer.valueOf(R.id.mins30_ago));
        this.remindItemIds.add(5, Integer.valueOf(R.id.hour1_ago));
        this.remindItemIds.add(6, Integer.valueOf(R.id.hour2_ago));
        this.remindItemIds.add(7, Integer.valueOf(R.id.hour3_ago));
        this.remindItemIds.add(8, Integer.valueOf(R.id.day9_oclock));
        this.remindItemIds.add(9, Integer.valueOf(R.id.day1_ago));
        this.remindItemIds.add(10, Integer.valueOf(R.id.day2_ago));
        this.remindItemIds.add(11, Integer.valueOf(R.id.week1_ago));
        this.remindItemIds.add(12, Integer.valueOf(R.id.mins10_ago));
        // The incoming index must lie in 0..12 because it is used directly as a list position
        // below; a missing extra selects 0.
        this.selectedRemindIndex = getIntent().getIntExtra(ScheduleConstants.REMIND_TYPE_EXTRA, 0);
        this.startTime = getIntent().getLongExtra(ScheduleConstants.BEGIN_TIME_EXTRA, 0);
        updateCheckIcon(this.remindItemIds.get(this.selectedRemindIndex).intValue(), true);
        // Index 12 is hidden for both all-day and timed schedules.
        hideRemindItem(this.remindItemIds.get(12).intValue());
        boolean isAllDay = getIntent().getBooleanExtra(ScheduleConstants.ALL_DAY_EXTRA, false);
        if (isAllDay) {
            ((FormSimpleItem) super.findTypedView(this.remindItemIds.get(0).intValue())).setOnClickListener(this);
            // All-day branch: indices 1 to 7 are hidden and get no click listener.
            for (int i = 1; i <= 7; i++) {
                int itemId = this.remindItemIds.get(i).intValue();
                hideRemindItem(itemId);
            }
            for (int i = 8; i <= 11; i++) {
                int itemId = this.remindItemIds.get(i).intValue();
                ((FormSimpleItem) super.findTypedView(itemId)).setOnClickListener(this);
            }

        } else {
            hideRemindItem(this.remindItemIds.get(8).intValue());
            hideRemindItem(this.remindItemIds.get(11).intValue());
            // Index 8 gets a listener here although it was just hidden, so only the visible items
            // can be tapped.
            for (int i = 0; i <= 10; i++) {
                int itemId = this.remindItemIds.get(i).intValue();
                ((FormSimpleItem) super.findTypedView(itemId)).setOnClickListener(this);

            }
        }

        super.setTitle(R.string.dingdong_reminder);
        super.setLeftViewName(R.string.cancel);
    }

    @Override
    public void onClick(View v) {
        boolean isMatched = false;
        int index = 0;
        int selectedItemId = v.getId();

        // The loop stops before the last index, so the hidden index-12 view never matches.
        for (int i = 0; i < this.remindItemIds.size() - 1; i++) {
            if (this.remindItemIds.get(i).intValue() == selectedItemId) {
                isMatched = true;
                index = i;
                break;
            }

        }

        if (isMatched) {
            // The old check is cleared before the index changes, so only one item shows the icon.
            updateCheckIcon(this.remindItemIds.get(this.selectedRemindIndex).intValue(), false);
            this.selectedRemindIndex = index;
            updateCheckIcon(selectedItemId, true);
            // Closing right after the tap returns the new index through onBackPressed.
            onBackPressed();
        }


    }


    @Override
    public boolean onBackEvent() {
        Intent result = new Intent();
        result.putExtra(ScheduleConstants.REMIND_TYPE_RESULT_EXTRA, this.selectedRemindIndex);
        setResult(RESULT_OK, result);
        finish();
        return false;
    }

    public void updateCheckIcon(int itemId, boolean isAdd) {
        FormSimpleItem item = (FormSimpleItem) super.findTypedView(itemId);

        if (isAdd) {
            // The check icon is drawn as an 18.5 dp square converted to pixels.
            item.setRightIcon(
                    getResources().getDrawable(R.drawable.checked), DisplayUtil.dip2px(this, 18.5F),
                    DisplayUtil.dip2px(this, 18.5F));
        } else {
            item.setRightIcon(null);
        }

    }

    public void hideRemindItem(int itemId) {
        FormSimpleItem item = (FormSimpleItem) super.findTypedView(itemId);
        item.setVisibility(View.GONE);
    }

    /**
     * True when the reminder instant that ScheduleHelper derives from startTime and the type is
     * later than the server's current time, not the device clock.
     */
    public boolean isRemindInFuture(int remindType) {
        long remindTime = ScheduleHelper.getRemindTime(this.startTime, remindType);


        long now = NetConnInfoCenter.getServerTimeMillis();
        return remindTime > now;
    }

    /**
     * Back returns the current index with RESULT_OK just as a tap does, so leaving without a
     * choice returns the incoming index unchanged.
     */
    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra(ScheduleConstants.REMIND_TYPE_RESULT_EXTRA, this.selectedRemindIndex);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
