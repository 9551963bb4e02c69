/*
 * Shows one schedule to-do entry in detail and lets the user switch its alarm or delete it.
 * onCreate takes the feed from the intent, or looks it up by id in the data manager, and draws it
 * with refreshView. onResume then asks the server for a fresh copy through loadFeed unless the
 * feed is a system schedule. Server replies arrive in loadCallback, deleteCallback and
 * alarmCallback, which update the shared feed and hasAlarm fields and switch between the detail
 * views and the prompt overlay. When a loaded feed has repeatType 1, an AsyncTask checks calendar
 * permission and entries off the main thread and writes the outcome into calendarTipsView.
 */
package com.sydatra.business.Schedule.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.sydatra.base.DingdongNetwork;
import com.sydatra.business.Schedule.ScheduleHelper;
import com.sydatra.business.Schedule.data.ScheduleDataManager;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.sydatra.manager.DingdongIpcManager;
import com.sydatra.util.DingdongHelper;
import com.sydatra.widget.DingdongPromptView;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.todo.TodoUtils;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.qphone.base.util.QLog;

import java.util.Calendar;

public class TodoDetailActivity
        extends DingdongBaseActivity
        implements View.OnClickListener
{
    /**
     * Values accepted by showStatePrompt.
     */
    public final int stateLoad = 0;
    /**
     * stateNoNetwork and stateError only show a toast and leave the views as they are; the other
     * three hide the detail and action views behind the prompt overlay.
     */
    public final int stateNoNetwork = 1;
    public final int stateError = 2;
    public final int stateDeleted = 3;
    public final int stateNoPermission = 4;

    RelativeLayout rootLayout;
    TextView timeView;
    TextView title;
    TextView repeatRemindView;
    TextView calendarTipsView;
    private LinearLayout detailView;
    private RelativeLayout actionLayout;
    private Button deleteButton;
    private FormSwitchItem alarmSwitch;
    private DingdongPromptView promptView;
    private RelativeLayout promptBgLayout;

    /**
     * feedId can stay null when the whole feed came in the intent; feed is replaced each time
     * loadCallback succeeds.
     */
    private String feedId;
    private ScheduleFeedsData feed;
    /**
     * Kept in step with alarmSwitch: set from the feed before each refreshView, and from the
     * switch when the user toggles it.
     */
    private boolean hasAlarm;

    // Results of the background calendar check
    private final int calendarNoAccount = 17;
    private final int calendarNoPermission = 18;
    private final int calendarNotExist = 19;
    private final int calendarExist = 20;
    /**
     * Set to 1 on a successful delete and sent back in the result intent, reset to 0 on failure.
     */
    private int cancelStatusResult = 0;

    /**
     * The views must be bound before showStatePrompt or refreshView runs below, since both touch
     * them directly.
     */
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        Intent intent = getIntent();
        feedId = intent.getStringExtra("schedule_feed_id");
        feed = ((ScheduleFeedsData)intent.getParcelableExtra("schedule_feed"));

        setContentView(R.layout.todo_detail_layout);
        rootLayout = ((RelativeLayout)findViewById(R.id.schedule_detail_layout));
        detailView = ((LinearLayout)super.findTypedView(R.id.detail_view));
        actionLayout = ((RelativeLayout)super.findTypedView(R.id.rl_action));
        timeView = ((TextView)super.findTypedView(R.id.time));
        title = ((TextView)super.findTypedView(R.id.title));
        repeatRemindView = ((TextView)super.findTypedView(R.id.repeat_remind));
        calendarTipsView = (TextView)super.findTypedView(R.id.calendar_tips);
        deleteButton = ((Button)super.findTypedView(R.id.delete));
        alarmSwitch = ((FormSwitchItem)super.findTypedView(R.id.schedule_detail_alarm_switch));
        alarmSwitch.setOnCheckedChangeListener(alarmCheckedListener);
        deleteButton.setOnClickListener(this);
        promptView = ((DingdongPromptView)findViewById(R.id.shcedule_prompt));
        promptBgLayout = ((RelativeLayout)findViewById(R.id.shcedule_prompt_bg));
        super.setTitle(2131633149);
        // With no feed in the intent, fall back to the local data manager by id; if that also
        // misses, the loading prompt stays up until loadCallback answers.
        if (feed == null)
        {
            if (!TextUtils.isEmpty(feedId))
            {
                feed = ((ScheduleDataManager)appInterface.getDingdongManager(15)).findFeed(feedId, true);
                if (feed == null) {
                    showStatePrompt(stateLoad);
                }
            } else {
                // Neither a feed nor an id was passed, so the entry is shown as deleted straight
                // away.
                showStatePrompt(stateDeleted);
            }
        }
        // hasAlarm must be set before refreshView, which copies it into the switch.
        if (feed != null) {
            hasAlarm = feed.hasAlarm;
            refreshView();
        }
        TodoUtils.report(null, "0X80091D2", 1);
    }

    /**
     * Runs after onCreate and each time the screen returns to the foreground, so the detail is
     * fetched again on every resume; a system schedule already in hand is never fetched.
     */
    public void onResume()
    {
        super.onResume();
        if (feed == null)
        {
            loadFeed(feedId);
            return;
        }
        if (!feed.isSystemSchedule) {
            loadFeed(feed.feedId);
        }
    }

    /**
     * Each state is tested in turn rather than in an else chain; a value outside 0 to 4 changes
     * nothing.
     */
    public void showStatePrompt(int state)
    {
        if (state == stateLoad)
        {
            promptBgLayout.setVisibility(View.VISIBLE);
            promptView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            promptView.setPromptIconVisibility(View.GONE);
            promptView.setPromptText(getString(2131626268));
        }
        if (state == stateNoNetwork) {
            DingdongHelper.showToastText(getString(2131626302), 0);
        }
        if (state == stateError) {
            DingdongHelper.showToastText(getString(2131626301), 0);
        }
        if (state == stateDeleted)
        {
            promptBgLayout.setVisibility(View.VISIBLE);
            promptView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            promptView.setPromptIconVisibility(View.VISIBLE);
            promptView.setPromptText(getString(2131633128));
        }
        if (state == stateNoPermission)
        {
            promptBgLayout.setVisibility(View.VISIBLE);
            promptView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            promptView.setPromptIconVisibility(View.VISIBLE);
            promptView.setPromptText(getString(2131633130));
        }
    }

    /**
     * Undoes the overlay set by showStatePrompt for the load, deleted and no-permission states.
     */
    public void showContent()
    {
        detailView.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        promptView.setVisibility(View.GONE);
        promptBgLayout.setVisibility(View.GONE);
    }

    /**
     * Requires feed to be non-null; callers check this first.
     */
    public void refreshView()
    {
        // Only an empty title gets the default text; a null title is passed through unchanged.
        if ((feed.title != null) && (feed.title.equals(""))) {
            feed.title = getString(2131633185);
        }
        title.setText(feed.title);

        String tmp = ScheduleHelper.getRemindOffsetLabel(feed.remindType);
        repeatRemindView.setText(tmp);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(feed.beginTime);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so a March begin time reads 2 here and is shown as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Hours and minutes are zero-padded but month and day are not, so hour 9 and minute 5
        // print as 09:05.
        tmp = String.format("%04d年%d月%d日 %02d:%02d", new Object[] { Integer.valueOf(year), Integer.valueOf(month),
                Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute) });
        // Server time is used rather than the device clock, so a wrong phone clock does not change
        // the past or locked checks.
        long localLong = NetConnInfoCenter.getServerTimeMillis();

        // Greying depends on endTime but locking below depends on beginTime, so an entry that has
        // begun and not ended keeps normal text with a disabled switch.
        boolean isPast = (feed.endTime < localLong);
        if (isPast) {
            timeView.setTextColor(Color.parseColor("#808080"));
        }
        timeView.setText(tmp);
        if (isSpecialFeed()) {
            actionLayout.setVisibility(View.GONE);
        }
        // The listener is removed around setChecked so that redrawing the switch does not send a
        // bell-switch request to the server.
        alarmSwitch.setOnCheckedChangeListener(null);
        alarmSwitch.setChecked(hasAlarm);
        alarmSwitch.setOnCheckedChangeListener(alarmCheckedListener);
        alarmSwitch.setVisibility(View.VISIBLE);
        // The alarm can only be toggled for future, non-system, non-special feeds
        boolean isLock = (feed.beginTime < localLong) || (feed.isSystemSchedule) || (isSpecialFeed());
        alarmSwitch.setEnabled(!isLock);

        alarmSwitch.getTextView().setTextColor(!isLock ? getResources().getColor(R.color.skin_black) : Color.parseColor("#808080"));
    }

    private boolean isSpecialFeed()
    {
        return feed.specialFlag == 2;
    }

    /**
     * Only the delete button is registered with this listener in onCreate.
     */
    public void onClick(View view)
    {
        if (view.getId() == R.id.delete)
        {
            showDeleteConfirm();
            TodoUtils.report(null, "0X80091D3", 1);
        }
    }

    public void showDeleteConfirm()
    {
        // Without network the confirm dialog is never shown, only a toast.
        if (!DingdongNetwork.isNetworkAvailable())
        {
            DingdongHelper.showToastText(getString(2131627805), 2);
            return;
        }
        String title = getString(2131633146);
        String negText = getString(2131633215);
        String posText = getString(2131633254);
        DingdongHelper.showTitledDialog(this, title, null, negText, posText, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Only a which value of 1 deletes; any other value does nothing here.
                if (which == 1) {
                    deleteFeed();
                }
            }
        }, null);
    }

    /**
     * The button is disabled to block repeat taps while the request is pending; deleteCallback
     * enables it again on any result.
     */
    public void deleteFeed()
    {
        if (deleteButton != null) {
            deleteButton.setEnabled(false);
        }
        ((ScheduleProtoManager)appInterface.getDingdongManager(16)).updateTodo(feed.todoId, feed.feedId, deleteCallback);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Without network only a toast appears, so a loading prompt already on screen stays there.
     */
    private void loadFeed(String feedId)
    {
        if (DingdongNetwork.isNetworkAvailable()) {
            ((ScheduleProtoManager)appInterface.getDingdongManager(16)).fetchScheduleDetail(feedId, loadCallback);
        } else {
            showStatePrompt(stateNoNetwork);
        }
    }

    /**
     * The new state goes to the server as 1 or 0; on failure alarmCallback only shows a toast, and
     * hasAlarm and the switch keep the value just set.
     */
    private CompoundButton.OnCheckedChangeListener alarmCheckedListener = new CompoundButton.OnCheckedChangeListener()
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            hasAlarm = alarmSwitch.isChecked();
            int bellSwitch = hasAlarm ? 1 : 0;
            ScheduleProtoManager manager = (ScheduleProtoManager)appInterface.getDingdongManager(16);
            manager.setRemindBellSwitch(feed.feedId, bellSwitch, alarmCallback);
        }
    };
    private ScheduleProtoManager.Callback alarmCallback = new ScheduleProtoManager.Callback()
    {
        public void onResult(int resultCode, int retCode, String retMsg, Object... extras)
        {
            // Success needs both resultCode 1000 and retCode 0; anything else counts as failure.
            if ((1000 != resultCode) || (retCode != 0)) {
                DingdongHelper.showToastText(getString(2131633235), 0);
            }
        }
    };

    /**
     * On success the caller gets RESULT_OK with the feed, its begin time and a flag from the
     * reply, then the screen closes.
     */
    private ScheduleProtoManager.Callback deleteCallback = new ScheduleProtoManager.Callback()
    {
        public void onResult(int resultCode, int retCode, String retMsg, Object... extras)
        {
            if (deleteButton != null) {
                deleteButton.setEnabled(true);
            }
            if ((1000 == resultCode) && (retCode == 0))
            {
                cancelStatusResult = 1;
                Intent localIntent = new Intent();
                localIntent.putExtra("schedule_cancel_status_result", cancelStatusResult);
                localIntent.putExtra("schedule_feed", feed);
                // The reply must carry a Long in extras[0] and a Boolean in extras[1], or these
                // casts throw.
                localIntent.putExtra("schedule_begin_time", (Long)extras[0]);
                localIntent.putExtra("schedule_future_included", (Boolean)extras[1]);
                setResult(RESULT_OK, localIntent);
                DingdongHelper.showToastText(getString(2131633129), 3);
                finish();
            }
            else
            {
                cancelStatusResult = 0;
                DingdongHelper.showToastText(getString(2131633145), 0);
            }
        }
    };

    /**
     * showContent runs first so the detail becomes visible on any reply; the prompt states below
     * may then cover it again.
     */
    private ScheduleProtoManager.Callback loadCallback = new ScheduleProtoManager.Callback()
    {
        public void onResult(int resultCode, int retCode, String retMsg, Object... extras)
        {
            showContent();
            if ((1000 == resultCode) && (retCode == 0)) {
                // A success reply without a feed object is treated as an error.
                if (extras[0] != null)
                {
                    feed = ((ScheduleFeedsData)extras[0]);
                    hasAlarm = feed.hasAlarm;
                    showContent();
                    refreshView();
                    if (feed.repeatType == 1) {
                        setCalendarInfo(TodoDetailActivity.this, feed);
                    }
                }
                else
                {
                    showStatePrompt(stateError);
                }
            } else if ((49 == retCode) || (45 == retCode)) {
                showStatePrompt(stateDeleted);
            } else if (43 == retCode) {
                showStatePrompt(stateNoPermission);
            } else {
                showStatePrompt(stateError);
            }
        }
    };

    /**
     * Does nothing for a feed with an empty id; otherwise the checks run in doInBackground and
     * only onPostExecute touches the view.
     */
    private void setCalendarInfo(final Context context, final ScheduleFeedsData feed)
    {
        final String feedId = feed.feedId;
        if (TextUtils.isEmpty(feedId))
        {
            if (QLog.isColorLevel()) {
                QLog.d("DingdongBaseActivity", 2, "setCalendarInfo feed is null");
            }
            return;
        }
        // Checks stop at the first failing step: finishing or special feed, then permission, then
        // account, then whether the entry exists.
        new AsyncTask<Void, Void, Integer>()
        {
            protected Integer doInBackground(Void... params)
            {
                if (isFinishing()) {
                    // Reported the same as a missing account, which clears the tips text.
                    return Integer.valueOf(calendarNoAccount);
                }
                if (feed.specialFlag == 2) {
                    return Integer.valueOf(calendarNoAccount);
                }
                Bundle request = new Bundle();
                request.putInt("_inner_cmd_", 10);
                // The permission check is a synchronous IPC call with inner command 10; a null
                // reply counts as no permission.
                Bundle reply = ((DingdongIpcManager)getAppInterface().getDingdongManager(2)).callSync(request);
                boolean noPermission = true;
                if (reply != null) {
                    noPermission = !reply.getBoolean("calendar_check_permission");
                }
                if (noPermission) {
                    return Integer.valueOf(calendarNoPermission);
                }
                String str = ScheduleHelper.getSystemCalendarAccount(context);
                if (TextUtils.isEmpty(str))
                {
                    if (QLog.isColorLevel()) {
                        QLog.d("DingdongBaseActivity", 2, "setCalendarInfo accountId not create");
                    }
                    return Integer.valueOf(calendarNoAccount);
                }
                if (ScheduleHelper.isExistInCalendar(context, feedId)) {
                    return Integer.valueOf(calendarExist);
                }
                return Integer.valueOf(calendarNotExist);
            }

            // Runs on the main thread; calendarNotExist only logs and leaves the tips text as it
            // was.
            protected void onPostExecute(Integer result)
            {
                if (result.intValue() == calendarNoAccount)
                {
                    if (QLog.isColorLevel()) {
                        QLog.d("DingdongBaseActivity", 2, "setCalendarInfo finishiing or no account");
                    }
                    calendarTipsView.setText("");
                }
                else if (result.intValue() == calendarNoPermission)
                {
                    calendarTipsView.setText(2131633115);
                }
                else if (result.intValue() == calendarNotExist)
                {
                    if (QLog.isColorLevel()) {
                        QLog.d("DingdongBaseActivity", 2, "setCalendarInfo not Exist");
                    }
                }
                else if (result.intValue() == calendarExist) {
                    calendarTipsView.setText(2131633166);
                }
            }
        }.execute(new Void[] { null, null, null });
    }

    /**
     * Loads the split-install resources into this activity on every call before handing back the
     * base resources, so layout and string lookups can reach them.
     */
    public Resources getResources()
    {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
