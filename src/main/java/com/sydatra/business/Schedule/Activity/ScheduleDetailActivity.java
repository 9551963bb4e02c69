/*
 * Shows one schedule read-only and opens it for editing. The list passes a ScheduleFeedsData under
 * the extra schedule_feed. onCreate closes at once without it. Otherwise it wires the edit button
 * and fills the views from that feed in bind. An edit that ends with RESULT_OK is passed up to the
 * opener with its data, and this screen then closes instead of redrawing itself.
 */
package com.sydatra.business.Schedule.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.sydatra.business.Schedule.ScheduleHelper;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;

/**
 * One schedule as the list opens it (extra schedule_feed): its title, time, place, note, remind
 * and repeat; the right button edits it in the new-schedule screen.
 */
public class ScheduleDetailActivity extends DingdongBaseActivity {
    private ScheduleFeedsData feed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_detail_layout);
        setTitle("日程详情");
        // Without a feed there is nothing to show. Returning right after finish keeps bind and the
        // edit button from touching a null feed.
        feed = getIntent().getParcelableExtra("schedule_feed");
        if (feed == null) {
            finish();
            return;
        }
        setRightButton(R.string.schedule_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScheduleDetailActivity.this, NewScheduleActivity.class);
                // Type 1 opens the editor on an existing feed; the list passes 0 for a new
                // schedule.
                intent.putExtra("schedule_activity_type", 1);
                intent.putExtra("schedule_feed", feed);
                // The reply to 1006 comes back through onActivityResult below.
                startActivityForResult(intent, 1006);
            }
        });
        bind();
    }

    private void bind() {
        ((TextView) findViewById(R.id.schedule_detail_title)).setText(feed.title);
        // An all-day schedule shows only its date with weekday. Any other schedule appends its
        // begin and end times of day after that label, joined by " - ".
        String time = feed.bAllday ? ScheduleHelper.getDateLabelWithWeekday(feed.beginTime)
                : ScheduleHelper.getDateLabelWithWeekday(feed.beginTime) + " " + ScheduleHelper.formatTimeOfDay(feed.beginTime)
                + " - " + ScheduleHelper.formatTimeOfDay(feed.endTime);
        ((TextView) findViewById(R.id.schedule_detail_time)).setText(time);
        setOptional(R.id.schedule_detail_place, feed.place);
        setOptional(R.id.schedule_detail_mark, feed.mark);
        ((TextView) findViewById(R.id.schedule_detail_remind)).setText(ScheduleHelper.getRemindOffsetLabel(feed.remindType));
        ((TextView) findViewById(R.id.schedule_detail_repeat)).setText(ScheduleHelper.getRepeatIntervalLabel(feed.repeatType));
    }

    private void setOptional(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        // Null or "" hides the row, so a schedule without place or note leaves no blank line.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit keeps this screen open. A saved one hands the editor's data up to the
        // opener and closes, since the shown fields would be stale.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
