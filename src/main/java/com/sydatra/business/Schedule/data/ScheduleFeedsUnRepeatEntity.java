/*
 * Defines the basic persisted schedule entity, with feedId as its unique key, plus title, place,
 * creator, times, reminder type and the concern list as a semicolon-joined string. Its natural
 * order sorts by begin time, then puts items whose feedId starts with "festival" first, and
 * otherwise falls back to feedId text order.
 */
package com.sydatra.business.Schedule.data;

import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.uniqueConstraints;

/**
 * Rows that share a feedId conflict, and the REPLACE clause settles the conflict by replacing the
 * existing row.
 */
@uniqueConstraints(columnNames = {"feedId"}, clause = ConflictClause.REPLACE)
public class ScheduleFeedsUnRepeatEntity extends Entity implements Comparable<ScheduleFeedsUnRepeatEntity>
{
    //feedId: 日程的唯一ID
    public String feedId = "";

    //是否全天
    public boolean bAllday = false;

    //标  题
    public String title = "";

    //地  点
    public String place = "";

    //创告人（发起日程的人）
    public String fromUin = "";

    //日程的描述信息
    public String mark = "";

    //日程开始的时间
    public long beginTime = 0;

    //日程结束的时间
    public long endTime = 0;

    //提 醒 的 类 型
    public int remindType = 1;

    // 关注人的uin列表, 各项之间用分号;分割
    public String concernUinsString = "";

    public ScheduleFeedsUnRepeatEntity() {

    }

    public ScheduleFeedsUnRepeatEntity(ScheduleFeedsData normal)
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
        // Flattening sorts normal.concernUinList by uin in place.
        concernUinsString = normal.BuildStringListFromUinArrayList(normal.concernUinList);
    }

    @Override
    public int compareTo(ScheduleFeedsUnRepeatEntity another) {
        if (another == null)
            return 1;
        // 日期默认是升序的
        if (beginTime != another.beginTime)
            return beginTime < another.beginTime ? -1 : 1;

        // 当俩个日程时间相同的时候按照feedid做排序，
        // 并且将节日放到前面
        if (feedId.startsWith("festival")) {
            // Example: at equal beginTime, "festival_1" compared with "a" returns -1, so the
            // festival item sorts first.
            return -1;
        } else if (another.feedId.startsWith("festival")) {
            return 1;
        }

        return feedId.compareTo(another.feedId);
    }
}
