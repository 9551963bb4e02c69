/*
 * Holds one schedule item in memory and moves it between three forms: the persisted repeat entity,
 * whose concern list and repeat ranges are stored as strings; the in-memory lists those strings
 * are parsed into; and an Android Parcel. The conversion constructors take the entity types and
 * parse their strings into lists. prewrite and writeToParcel flatten the lists back into strings,
 * while postRead and the Parcel constructor parse them again. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them. Concern entries are encoded as
 * uin|sourceType|sourceId items joined by semicolons.
 */
package com.sydatra.business.Schedule.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mobileqq.persistence.notColumn;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 日程数据
 */
public class ScheduleFeedsData extends ScheduleFeedsRepeatEntity implements Parcelable {

    public String discussUin = "";
    public String troopUin = "";
    public boolean hasAlarm = false;
    /**
     * Marked notColumn like eventId and isSystemRepeat, yet all three are still carried through
     * the Parcel.
     */
    @notColumn
    public boolean isSystemSchedule = false;

    @notColumn
    public String eventId = "";
    @notColumn
    public boolean isSystemRepeat = false;

    /**
     * Parsed form of concernUinsString; the two are kept in step by prewrite, postRead and the
     * Parcel paths.
     */
    public ArrayList<ConcernUinInfo> concernUinList = new ArrayList<ConcernUinInfo>();
    public int specialFlag = 0;
    public String todoId = "";

    public ScheduleFeedsData()
    {
        repeatType = 1; //默认不重复
    }

    /**
     * Reads fields in the same order writeToParcel writes them, with each boolean as a byte where
     * 1 means true, so a change to one order must be mirrored in the other. After reading, the two
     * string fields are parsed into concernUinList and repeatRange.
     */
    private ScheduleFeedsData(Parcel in)
    {
        discussUin = in.readString();
        troopUin = in.readString();
        hasAlarm = in.readByte() == 1;
        isSystemSchedule = in.readByte() == 1;
        eventId = in.readString();
        isSystemRepeat = in.readByte() == 1;
        specialFlag = in.readInt();

        bAllday = in.readByte() == 1;
        feedId = in.readString();
        title = in.readString();
        place = in.readString();
        fromUin = in.readString();
        mark = in.readString();
        beginTime = in.readLong();
        endTime = in.readLong();
        remindType = in.readInt();

        repeatType = in.readInt();
        repeatEndTime = in.readLong();
        dateInMonth = in.readInt();
        dateInWeek = in.readInt();
        concernUinsString = in.readString();
        repeatRangeString = in.readString();

        todoId = in.readString();

        BuildArrayListFromUinStringList(concernUinsString, concernUinList);
        buildRepeatRangeList();
    }

    public ScheduleFeedsData(ScheduleFeedsData orig)
    {
        discussUin = orig.discussUin;
        troopUin = orig.troopUin;
        hasAlarm = orig.hasAlarm;
        isSystemSchedule = orig.isSystemSchedule;
        eventId = orig.eventId;
        isSystemRepeat = orig.isSystemRepeat;
        specialFlag = orig.specialFlag;

        bAllday = orig.bAllday;
        feedId = orig.feedId;
        title = orig.title;
        place = orig.place;
        fromUin = orig.fromUin;
        mark = orig.mark;
        beginTime = orig.beginTime;
        endTime = orig.endTime;
        remindType = orig.remindType;

        repeatType = orig.repeatType;
        repeatEndTime = orig.repeatEndTime;
        dateInMonth = orig.dateInMonth;
        dateInWeek = orig.dateInWeek;
        concernUinsString = orig.concernUinsString;
        repeatRangeString = orig.repeatRangeString;

        // ArrayList.clone copies only the list, so the ConcernUinInfo objects are shared with orig
        // and a change to an entry's fields shows in both; the Long values in repeatRange are
        // immutable.
        concernUinList = (ArrayList<ConcernUinInfo>) orig.concernUinList.clone();
        repeatRange = (ArrayList<Long>) orig.repeatRange.clone();

        todoId = orig.todoId;
    }

    /**
     * Builds a non-repeating item: concern entries are parsed from the entity's string, while the
     * repeat fields get the no-repeat defaults.
     */
    public ScheduleFeedsData(ScheduleFeedsUnRepeatEntity un)
    {
        BuildArrayListFromUinStringList(un.concernUinsString, concernUinList);

        bAllday = un.bAllday;
        beginTime = un.beginTime;
        feedId = un.feedId;
        title = un.title;
        place = un.place;
        fromUin = un.fromUin;
        mark = un.mark;
        beginTime = un.beginTime;
        endTime = un.endTime;
        remindType = un.remindType;

        //不可重复
        repeatType = 1; //默认不重复
        dateInMonth = 0;
        dateInWeek = 0;
    }

    /**
     * Copies the repeat entity and parses both of its string fields into lists; concernUinsString
     * itself stays empty here until prewrite or writeToParcel rebuilds it from the list.
     */
    public ScheduleFeedsData(ScheduleFeedsRepeatEntity repeat)
    {
        BuildArrayListFromUinStringList(repeat.concernUinsString, concernUinList);
        bAllday = repeat.bAllday;
        beginTime = repeat.beginTime;
        feedId = repeat.feedId;
        title = repeat.title;
        place = repeat.place;
        fromUin = repeat.fromUin;
        mark = repeat.mark;
        beginTime = repeat.beginTime;
        endTime = repeat.endTime;
        remindType = repeat.remindType;
        repeatType = repeat.repeatType;
        repeatEndTime = repeat.repeatEndTime;
        dateInMonth = repeat.dateInMonth;
        dateInWeek = repeat.dateInWeek;
        repeatRangeString = repeat.repeatRangeString;
        buildRepeatRangeList();
    }

    /**
     * Only uin, sourceType and sourceId survive the string form, so sortOrder and handleState are
     * lost on a round trip through concernUinsString.
     */
    public static class ConcernUinInfo implements Comparable
    {
        public String uin = "";
        // 来源
        public int sourceType;
        // 来源参数
        public String sourceId = "0";
        // 排序标记
        public int sortOrder = 0;
        // 处理状态
        public int handleState;

        @Override
        public int compareTo(Object another) {
            // Throws ClassCastException when given anything other than a ConcernUinInfo.
            ConcernUinInfo u = (ConcernUinInfo) another;
            return compareByUin(u);
        }

        public int compareByUin(ConcernUinInfo another) {
            if (another == null)
                return 1;

            // Plain string order, so "9" sorts after "10" because '9' is greater than '1'.
            return uin.compareTo(another.uin);
        }
    }

    /**
     * Appends one entry per semicolon piece to the given list without clearing it. The
     * pipe-separated fields fill uin, sourceType and sourceId in that order; fields past the third
     * are ignored, and missing ones keep their defaults. Example: "10|2|5;20" gives {10, 2, "5"}
     * and {20, 0, "0"}.
     */
    public static void BuildArrayListFromUinStringList(String uinListString, ArrayList<ConcernUinInfo> concernUinList)
    {
        if (concernUinList == null)
            concernUinList = new ArrayList<ConcernUinInfo>();
        if (uinListString == null || uinListString.equals(""))
            return;

        // String.split drops trailing empty pieces but keeps inner ones, so "a;;b" adds an entry
        // with an empty uin for the middle piece.
        String[] sections = uinListString.split("\\;");
        if (sections == null)
            return;

        String current_piece;

        for(int i=0; i<sections.length; i++)
        {
            ConcernUinInfo info = new ConcernUinInfo();
            current_piece = sections[i];

            if (current_piece != null)
            {
                String[] subsection = current_piece.split("\\|");
                // A non-numeric second field makes Integer.parseInt throw NumberFormatException,
                // which ends the parse and leaves the entries added so far in the list.
                for(int k=0; k<subsection.length; k++)
                {
                    // 0)uin
                    if (k == 0)
                        info.uin = subsection[k];

                    // 1)来源类型
                    if (k == 1)
                        info.sourceType = Integer.parseInt(subsection[k]);

                    // 2)来源参数
                    if (k == 2)
                        info.sourceId = subsection[k];
                }
            }

            concernUinList.add(info);
        }
    }

    /**
     * Sorts the caller's list in place by uin before joining, so the output does not depend on
     * insertion order. Example: entries 20|1|0 and 10|2|5 give "10|2|5;20|1|0", and a null or
     * empty list gives "".
     */
    public static String BuildStringListFromUinArrayList(ArrayList<ConcernUinInfo> concernUinList)
    {
        String str = "";
        if (concernUinList == null || concernUinList.size() <= 0)
            return str;

        Collections.sort(concernUinList);

        for(int i=0; i<concernUinList.size(); i++)
        {
            str += concernUinList.get(i).uin + "|" +
                    concernUinList.get(i).sourceType + "|" +
                    concernUinList.get(i).sourceId;

            if (i != concernUinList.size() - 1)
                str += ";";
        }

        return str;
    }

    /**
     * Identity rests on feedId alone: two items match only when this feedId is non-empty and
     * equals the other's. With an empty feedId the result is false for every argument, including
     * this object itself.
     */
    public boolean equals(Object another)
    {
        boolean bEquals = false;
        if (another == null || (!(another instanceof ScheduleFeedsData)))
            return bEquals;

        ScheduleFeedsData another_us = (ScheduleFeedsData) another;
        if (!TextUtils.isEmpty(feedId) && feedId.equals(another_us.feedId))
            bEquals = true;

        return bEquals;
    }

    public String toString()
    {
        return title+" "+feedId;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /**
     * 此函数在写入序列之前执行
     */
    public void prewrite() {
        //写入的时候序列化属于的用字符串存储的属性
        concernUinsString = BuildStringListFromUinArrayList(concernUinList);
        buildRepeatRangeString();
    }

    /**
     * 此函数在写入读取之后执行
     */
    public void postRead() {
        //读到的字符串要反序列化成本地的arraylist
        BuildArrayListFromUinStringList(concernUinsString, concernUinList);
        // Parsing appends to concernUinList, so calling postRead twice on the same object
        // duplicates its concern entries.
        buildRepeatRangeList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Flattens the lists first, as prewrite does, so the parcel carries the current list
        // contents even when prewrite was not called.
        concernUinsString = BuildStringListFromUinArrayList(concernUinList);
        buildRepeatRangeString();

        dest.writeString(discussUin);
        dest.writeString(troopUin);
        dest.writeByte((byte) (hasAlarm ? 1 : 0));
        dest.writeByte((byte) (isSystemSchedule ? 1 : 0));
        dest.writeString(eventId);
        dest.writeByte((byte) (isSystemRepeat ? 1 : 0));
        dest.writeInt(specialFlag);
        dest.writeByte((byte) (bAllday ? 1 : 0));
        dest.writeString(feedId);
        dest.writeString(title);
        dest.writeString(place);
        dest.writeString(fromUin);
        dest.writeString(mark);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeInt(remindType);
        dest.writeInt(repeatType);
        dest.writeLong(repeatEndTime);
        dest.writeInt(dateInMonth);
        dest.writeInt(dateInWeek);
        dest.writeString(concernUinsString);
        dest.writeString(repeatRangeString);

        // Kept last in both the write order and the read order of the Parcel constructor.
        dest.writeString(todoId);
    }

    /**
     * Android looks up this static CREATOR field to rebuild parcelled items; it routes to the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<ScheduleFeedsData> CREATOR
            = new Parcelable.Creator<ScheduleFeedsData>()
    {
        @Override
        public ScheduleFeedsData createFromParcel(Parcel source) {
            return new ScheduleFeedsData(source);
        }

        @Override
        public ScheduleFeedsData[] newArray(int size) {
            return new ScheduleFeedsData[size];
        }
    };
}
