/*
 * Lets the user pick a duration in days, hours and minutes using three NumberWheelView wheels
 * inflated from a layout. setDuration must run first: it clamps the inputs, builds the wheels on
 * the first call and selects the values. Whenever a wheel stops, onScrollStopped copies all three
 * wheel values into the public day, hour and minute fields. An all-zero duration is raised to one
 * minute. getCurrentSeconds converts the fields to seconds.
 */
package com.ralrevel.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.widget.VerticalGallery;

/**
 * 禁言选天时分控件
 */
public class TroopGagDurationSettingPannel extends LinearLayout implements NumberWheelView.ScrollStateListener {
    public static final float MIN_PICKER_WIDTH = 60;
    public static final float MAX_PICKER_WIDTH = 40;
    public int day;
    public int hour;
    public int minute;
    private final int MAX_DAYS = 30;
    private final int HOURS_PER_DAY = 24;
    private final int MINUTES_PER_HOUR = 60;
    private final int SECONDS_PER_MINUTE = 60;
    private Context mContext;
    private int initDay;
    private int initHour;
    private int initMinute;
    private int maxDay;
    private LayoutInflater mInflater;
    private NumberWheelView mDayPicker;
    private NumberWheelView mHourPicker;
    private NumberWheelView mMinutePicker;
    /**
     * setDuration sets these flags to 1, and setValues acts only when all three are 1.
     */
    private int dayRangeSet;
    private int hourRangeSet;
    private int minuteRangeSet;

    public TroopGagDurationSettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setDuration(int day, int hour, int minute) {
        setDuration(day, hour, minute, MAX_DAYS);
    }

    public void setDuration(int day, int hour, int minute, int maxDay) {
        // A maxDay of zero or less falls back to 30. Out-of-range parts reset to 0, so
        // setDuration(45, 3, 10) with the default maximum gives 0 days, 3 hours and 10 minutes.
        this.maxDay = (maxDay <= 0) ? MAX_DAYS : maxDay;
        this.initDay = (day < 0 || day >= this.maxDay) ? 0 : day;
        this.initHour = (hour < 0 || hour >= HOURS_PER_DAY) ? 0 : hour;
        this.initMinute = (minute < 0 || minute >= MINUTES_PER_HOUR) ? 0 : minute;
        this.day = initDay;
        this.hour = initHour;
        this.minute = initMinute;
        dayRangeSet = 1;
        hourRangeSet = 1;
        minuteRangeSet = 1;
        initUI();
    }

    public int getCurrentSeconds() {
        // For example 1 day, 2 hours and 30 minutes gives ((24 + 2) * 60 + 30) * 60 = 95400
        // seconds.
        return ((day * HOURS_PER_DAY + hour) * MINUTES_PER_HOUR + minute) * SECONDS_PER_MINUTE;
    }

    private void initUI() {
        // Inflation, sizing, listeners and ranges are set up only on the first call, so the day
        // wheel keeps the range from the first call's maxDay. Later calls only reselect values.
        if (mInflater == null || mDayPicker == null || mHourPicker == null || mMinutePicker == null) {
            mInflater = LayoutInflater.from(mContext);
            mInflater.inflate(R.layout.troop_gag_circlepicker, this);
            mDayPicker = (NumberWheelView) findViewById(R.id.troop_gag_day_picker);
            mHourPicker = (NumberWheelView) findViewById(R.id.troop_gag_hour_picker);
            mMinutePicker = (NumberWheelView) findViewById(R.id.troop_gag_minute_picker);
            setPickerParams(mDayPicker);
            setPickerParams(mHourPicker);
            setPickerParams(mMinutePicker);
            mDayPicker.setScrollStateListener(this);
            mHourPicker.setScrollStateListener(this);
            mMinutePicker.setScrollStateListener(this);
            mDayPicker.setmMaxRotationAngle(120);
            mHourPicker.setmMaxRotationAngle(120);
            mMinutePicker.setmMaxRotationAngle(120);
            // Wheel ranges are 0..maxDay-1 days, 0..23 hours and 0..59 minutes.
            mDayPicker.setRange(0, maxDay - 1);
            mHourPicker.setRange(0, HOURS_PER_DAY - 1);
            mMinutePicker.setRange(0, MINUTES_PER_HOUR - 1);
        }

        setValues(true);
    }

    private void setPickerParams(NumberWheelView view) {
        float fontScale = FontSettingManager.getFontLevel();
        if (fontScale > 16) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // picker narrows as the font grows, applied only within the allowed widths
            float tempWidth = 140.0F - fontScale * 5.0F;
            // Font level 18 gives 140 - 90 = 50 dp, which is applied. Level 21 gives 35 dp, which
            // falls outside 40..60, so the layout width is left unchanged.
            if ((tempWidth >= MAX_PICKER_WIDTH) && (tempWidth <= MIN_PICKER_WIDTH)) {
                params.width = (int) DisplayUtils.dp2px(getContext(), tempWidth);
            }
        }
    }

    private void setValues(boolean updatePicker) {
        if (dayRangeSet == 1 && hourRangeSet == 1 && minuteRangeSet == 1) {
            // A zero duration is not kept: the minute becomes 1 and the minute wheel moves to it,
            // so the pick becomes 60 seconds.
            if (day == 0 && hour == 0 && minute == 0) {
                this.minute = 1;
                mMinutePicker.setValue(minute);
            }
            // onScrollStopped passes false because the wheels already show the values it just
            // read.
            if (updatePicker) {
                mDayPicker.setValue(this.day);
                mHourPicker.setValue(this.hour);
                mMinutePicker.setValue(this.minute);
            }
        }
    }

    @Override
    public void onScrollStopped(VerticalGallery v) {
        // All three wheels are read, whichever one stopped, so the fields always match the visible
        // selection.
        this.day = mDayPicker.getCurrent();
        this.hour = mHourPicker.getCurrent();
        this.minute = mMinutePicker.getCurrent();
        setValues(false);

    }
}
