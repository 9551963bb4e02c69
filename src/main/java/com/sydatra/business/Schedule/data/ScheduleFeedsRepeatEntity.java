/*
 * Adds repeat settings to the basic schedule entity: a repeat type, an end time, a day of month
 * and a day of week, plus a list of range values mirrored by a pipe-separated string.
 * buildRepeatRangeString and buildRepeatRangeList convert between the two forms, so a caller that
 * changes one must call the matching method before relying on the other.
 */
package com.sydatra.business.Schedule.data;

import android.text.TextUtils;

import java.util.ArrayList;

public class ScheduleFeedsRepeatEntity extends ScheduleFeedsUnRepeatEntity {

    // 结束时间
    public long repeatEndTime = -1;

    // ----------------------start----------------------
    // repeatRange 由 repeatRangeString 解析获得，之后持久化时应将列表上的
    // 数据同步到repeatRangeString字段上
    public ArrayList<Long> repeatRange = new ArrayList<Long>();
    public String repeatRangeString = "";
    // ----------------------end------------------------

    // 重复事件的重复类型.
    public int repeatType;

    // 每月的哪一天
    public int dateInMonth;

    // 每周的哪一天
    public int dateInWeek;

    public ScheduleFeedsRepeatEntity() {}

    /**
     * repeatRangeString is built from a copy of normal's repeatRange.
     */
    public ScheduleFeedsRepeatEntity(ScheduleFeedsData normal)
    {
        bAllday = normal.bAllday;
        beginTime = normal.beginTime;
        feedId = normal.feedId;
        title = normal.title;
        place = normal.place;
        fromUin = normal.fromUin;
        mark = normal.mark;
        beginTime = normal.beginTime;
        endTime = normal.endTime;
        remindType = normal.remindType;
        // Flattening sorts normal.concernUinList by uin in place as a side effect.
        concernUinsString = normal.BuildStringListFromUinArrayList(normal.concernUinList);

        remindType = normal.remindType;
        repeatType = normal.repeatType;
        repeatEndTime = normal.repeatEndTime;
        // Copies the elements of normal's list into this object's own list, then flattens them
        // into repeatRangeString.
        repeatRange.addAll(normal.repeatRange);
        buildRepeatRangeString();
        dateInMonth = normal.dateInMonth;
        dateInWeek = normal.dateInWeek;
    }

    /**
     * Example: [100, 200] becomes "100|200", and an empty list gives "".
     */
    protected void buildRepeatRangeString()
    {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < repeatRange.size(); i++) {
            if (i != 0) {
                sb.append("|");
            }
            sb.append(repeatRange.get(i));
        }
        repeatRangeString = sb.toString();
    }

    protected void buildRepeatRangeList()
    {
        // An empty string leaves repeatRange untouched instead of clearing it. Otherwise the list
        // is rebuilt with empty pieces skipped, and a non-numeric piece makes Long.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(repeatRangeString))
        {
            String[] str = repeatRangeString.split("\\|");
            repeatRange.clear();
            for (String s : str)
            {
                if (!TextUtils.isEmpty(s))
                    repeatRange.add(Long.valueOf(s));
            }
        }
    }
}
