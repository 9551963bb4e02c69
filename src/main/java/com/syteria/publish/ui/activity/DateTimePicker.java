/*
 * Wraps a DatePicker and a 24-hour TimePicker in an untitled dialog and keeps the chosen moment in
 * one shared Calendar. Both constructors seed the calendar with the current time, build the views,
 * then load the pickers and register this object as their change listener, so each wheel change is
 * written back into the calendar. showPickerDialog resets the calendar to a start time, applies
 * the optional date bounds and shows the requested pickers. getTime and getTimeShow read the
 * calendar back as seconds or as a Chinese display string. The button callbacks receive no view,
 * and only the negative button closes the dialog.
 */
package com.syteria.publish.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import common.config.service.QzoneConfig;

import java.util.Calendar;
import java.util.TimeZone;

public class DateTimePicker implements DatePicker.OnDateChangedListener,
        TimePicker.OnTimeChangedListener {

    private View mRoot;
    private Dialog mDialog;
    private Calendar mCalendar;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private Button mPositiveBtn;
    private Button mNegativeBtn;
    private String mPositiveBtnText;
    private String mNegativeBtnText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    /**
     * Date bounds in epoch milliseconds; zero or less means no bound, and a new value takes effect
     * only at the next showPickerDialog call.
     */
    private long mMaxDate;
    private long mMinDate;

    public DateTimePicker(Context context, View.OnClickListener positive, View.OnClickListener negative) {
        mPositiveListener = positive;
        mNegativeListener = negative;
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        initUI(context);
        initPickers();
    }
    
    public DateTimePicker(Context context, String positive, String negative, 
                            View.OnClickListener onPositiveClickListener, View.OnClickListener onNegativeClickListener) {
        // Button texts must be stored before initUI, which reads them; a null text keeps the
        // layout's own label.
        this.mPositiveBtnText = positive;
        this.mNegativeBtnText = negative;
        this.mPositiveListener = onPositiveClickListener;
        this.mNegativeListener = onNegativeClickListener;
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        initUI(context);
        initPickers();
    }

    private void initUI(Context context) {
        mRoot = LayoutInflater.from(context).inflate(R.layout.qz_activity_date_time_picker_dialog, null);
        mDialog = new Dialog(context);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android needs window features requested before content is set, so this call must stay
        // ahead of setContentView.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mRoot);

        mPositiveBtn = (Button) mRoot.findViewById(R.id.dialog_positive_btn);
        mNegativeBtn = (Button) mRoot.findViewById(R.id.dialog_negative_btn);

        mPositiveBtn.setOnClickListener(mClickListener);
        mNegativeBtn.setOnClickListener(mClickListener);

        mDatePicker = (DatePicker) mRoot.findViewById(R.id.datepicker);
        mTimePicker = (TimePicker) mRoot.findViewById(R.id.timepicker);
        mTimePicker.setIs24HourView(true);
        
        if(this.mPositiveBtnText!=null)
            mPositiveBtn.setText(this.mPositiveBtnText);
        if(this.mNegativeBtnText!=null)
            mNegativeBtn.setText(this.mNegativeBtnText);
        
        disableInputFromKeyBoard();
    }

    private void initPickers() {
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        // init registers this object as the date listener, so later wheel changes reach mCalendar
        // through onDateChanged.
        mDatePicker.init(year, month, day, this);
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.setOnTimeChangedListener(this);
    }

    /**
     * Blocking descendant focus keeps the pickers' inner text fields from taking keyboard focus,
     * so values change only through the wheels.
     */
    public void disableInputFromKeyBoard() {
        mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        mTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Moves the calendar and both pickers to an epoch-millisecond time without showing the dialog;
     * showPickerDialog later overwrites this with its own time argument.
     */
    public void setTime(long time) {
        mCalendar.setTimeInMillis(time);
        mDatePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        mTimePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
    }

    public void showPickerDialog(boolean isShowYearDate, boolean isShowHourMin, long time) {
        // Does nothing while the dialog is already showing, so a second call cannot reset a
        // selection in progress.
        if (mDialog != null && !mDialog.isShowing()) {
            long now = System.currentTimeMillis();
            // 最早可选时间，默认5分钟后
            long after5minTime = now + QzoneConfig.getInstance().getConfig("QZoneSetting", "QzoneMoodSendMinTime", 5 * 60L) * 1000L;
            // The config value is in seconds and is scaled to milliseconds. A time at or before
            // now is replaced by the earliest allowed time: with the default 300 seconds and now
            // at 1,000,000 ms, the calendar starts at 1,300,000 ms. A future time is used as
            // given.
            mCalendar.setTimeInMillis((time <= now) ? after5minTime : time);

            if (isShowYearDate) {
                mDatePicker.setVisibility(View.VISIBLE);
                mDatePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                // Bounds and hiding the calendar view need API 11 or higher; on older devices the
                // bounds are not applied.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // Any exception from setting the bounds is dropped, so the dialog still opens
                    // with whatever bounds were accepted.
                    try {
                        if (mMaxDate > 0) {
                            mDatePicker.setMaxDate(mMaxDate);
                        }
                        if (mMinDate > 0) {
                            mDatePicker.setMinDate(mMinDate);
                        }
                    } catch (Exception e) {
                        
                    }
                    
                    mDatePicker.setCalendarViewShown(false);
                }
            } else {
                // A hidden picker raises no changes, so that part of the calendar stays at the
                // start time set above.
                mDatePicker.setVisibility(View.GONE);
            }
            
            if (isShowHourMin) {
                mTimePicker.setVisibility(View.VISIBLE);
                mTimePicker.setIs24HourView(true);
                mTimePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
                mTimePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
            } else {
                mTimePicker.setVisibility(View.GONE);
            }
            mDialog.show();
        }
    }

    public void setMaxDate(long maxDate) {
        mMaxDate = maxDate;
    }
    
    public void setMinDate(long minDate) {
        mMinDate = minDate;
    }
    
    public long getMaxDate() {
        return mMaxDate;
    }
    
    public long getMinDate() {
        return mMinDate;
    }
    
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public long getTime() {
        // 单位秒
        if (mCalendar != null)
            return mCalendar.getTimeInMillis() / 1000;
        else {
            // Falls back to the current time only if the calendar is null; the division truncates,
            // so 1,300,999 ms gives 1300.
            return System.currentTimeMillis() / 1000;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.set keeps the hour and minute. monthOfYear is zero-based like Calendar.MONTH,
        // so it is stored unchanged.
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Seconds and milliseconds stay as they were, so getTime can carry a non-zero seconds part
        // from the start time.
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
    }

    /**
     * Created by a field initializer, which runs before either constructor body, so initUI can
     * attach it. Both callbacks get null instead of the clicked view. Only the negative path
     * dismisses, so the positive callback must call dismiss itself.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_positive_btn:
                    if (mPositiveListener != null) {
                        mPositiveListener.onClick(null);
                    }
                    break;

                case R.id.dialog_negative_btn:
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(null);
                    }
                    dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    public String getTimeShow() {
        if (mCalendar == null)
            mCalendar = Calendar.getInstance();
        // This switches the shared calendar to GMT+8 for good: this read and later field reads and
        // sets, including those in onDateChanged and onTimeChanged, use that zone, while the
        // stored instant is unchanged.
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mMonth = String.valueOf(mCalendar.get(Calendar.MONTH) + 1);
        String mDay = String.valueOf(mCalendar.get(Calendar.DATE));
        String mWay = String.valueOf(mCalendar.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, each mapped to the character that
        // follows 星期. MONTH is zero-based, hence the +1 above. A Tuesday, March 5 at 09:07 shows
        // as 3月5日  星期二  9:7.
        if ("1".equals(mWay))
        {
            mWay = "天";
        } else if ("2".equals(mWay))
        {
            mWay = "一";
        } else if ("3".equals(mWay))
        {
            mWay = "二";
        } else if ("4".equals(mWay))
        {
            mWay = "三";
        } else if ("5".equals(mWay))
        {
            mWay = "四";
        } else if ("6".equals(mWay))
        {
            mWay = "五";
        } else if ("7".equals(mWay))
        {
            mWay = "六";
        }
        // HOUR_OF_DAY is the 24-hour field (0-23), matching the picker, and minutes are not zero-padded.
        int hh = mCalendar.get(Calendar.HOUR_OF_DAY);
        int mm = mCalendar.get(Calendar.MINUTE);
        return mMonth + "月" + mDay + "日" + "  " + "星期" + mWay + "  " + String.valueOf(hh) + ":"
                + String.valueOf(mm);
    }
}
