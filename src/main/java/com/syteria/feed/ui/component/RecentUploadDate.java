/*
 * Shows a feed timestamp as a day label: today, yesterday or the day before while recent,
 * otherwise as month.day. The long overload picks the label. Word labels go through the String
 * overload, which calls setUsed(true), wraps the label in the size span from setSpan and sets it
 * as the text.
 */
package com.syteria.feed.ui.component;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import com.syteria.proxy.feedcomponent.widget.FeedDate;

import java.util.Calendar;

public class RecentUploadDate extends FeedDate {

    public RecentUploadDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 近三天内显示 今天/昨天/前天，否则显示 月.日
     * 
     * @param feeddata
     */
    @Override
    public void setData(long feeddata) {
        Calendar calNow = Calendar.getInstance();
        Calendar calFeed = Calendar.getInstance();
        calFeed.setTimeInMillis(feeddata);

        // Midnight two days ago, so anything earlier than the day before yesterday falls to
        // month.day.
        Calendar cal2DaysAge = Calendar.getInstance();
        cal2DaysAge.add(Calendar.DAY_OF_YEAR, -2);
        cal2DaysAge.set(Calendar.HOUR_OF_DAY, 0);
        cal2DaysAge.set(Calendar.MINUTE, 0);
        cal2DaysAge.set(Calendar.SECOND, 0);
        boolean isF = calFeed.before(cal2DaysAge);

        long timeSpan = calNow.getTimeInMillis() - feeddata;

        // Future times also use month.day; Calendar.MONTH is zero-based, so a feed on March 5
        // gives 2 + 1 = 3 and 5.
        if (isF || timeSpan < 0) { // 时间太老 或者时间为未来
            setData(DOSE_NOT_REQUIRE_YEAR, calFeed.get(Calendar.MONTH) + 1, calFeed.get(Calendar.DATE));
            return;
        }

        int interval = getDayInterval(calNow, calFeed);

        // An interval outside 0 to 2 matches no branch, leaving the current text unchanged.
        if (interval == 0) {
            setData("今天");
        } else if (interval == 1) {
            setData("昨天");
        } else if (interval == 2) {
            setData("前天");
        }
    }

    @Override
    public void setSpan(SpannableStringBuilder ssb, int start, int end) {
        // Size 17 in dip (second argument true), covering the whole label.
        ssb.setSpan(new AbsoluteSizeSpan(17, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void setData(String timeLabel) {
        setUsed(true);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(timeLabel);
        setSpan(ssb, 0, ssb.length());
        setText(ssb);
    }

}
