/*
 * Shows a scrollable timeline of age periods, built from an album's birth date and its list of
 * time lines, and marks the period matching a selected photo or a tapped row. setData stores the
 * album, takes its time line list, and the inner adapter flattens that list into display rows: a
 * today header first, then normal, spacer and birthday or birth markers from the newest entry
 * down, then a closing spacer. setSelection and row clicks both go through the adapter's
 * updateSelectState overloads, which flip isSelected flags and refresh the list. A click is then
 * passed to the registered listener with the row's time line.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.model.TimeLine;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.feedcomponent.widget.SafeTextView;
import com.syteria.widget.CommonLine;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class ParentingPhotoTimeLineView extends RelativeLayout {
    private static String TAG = "ParentingPhotoTimeLineView";
    /**
     * Heights in dp, converted with dip2px in getView, so that each row kind gets a fixed height.
     */
    public static int TIME_LINE_BORN_HEIGHT = 46;
    /**
     * Data types choose a row's height in getView and are compared during selection. They are a
     * separate numbering from the style types, which choose icon and text.
     */
    public static int TIME_LINE_DATA_TYPE_BIRTHDAY = 2;
    public static int TIME_LINE_DATA_TYPE_END_EMPTY = 4;
    public static int TIME_LINE_DATA_TYPE_NORMAL = 1;
    public static int TIME_LINE_DATA_TYPE_TODAY = 3;
    public static int TIME_LINE_DATA_TYPE_YEAR_EMPTY = 5;
    public static int TIME_LINE_END_EMPTY_HEIGHT = 50;
    public static int TIME_LINE_NORMAL_HEIGHT = 36;
    /**
     * Style types choose the icon and which labels getView shows. The birth and birthday markers
     * share data type BIRTHDAY but differ here, BORN against BIRTHDAY.
     */
    public static int TIME_LINE_STYLE_TYPE_BIRTHDAY = 2;
    public static int TIME_LINE_STYLE_TYPE_BORN = 1;
    public static int TIME_LINE_STYLE_TYPE_END_EMPTY = 5;
    public static int TIME_LINE_STYLE_TYPE_NORMAL = 4;
    public static int TIME_LINE_STYLE_TYPE_TODAY = 3;
    public static int TIME_LINE_STYLE_TYPE_YEAR_EMPTY = 6;
    public static int TIME_LINE_YEAR_EMPTY_HEIGHT = 10;
    /**
     * Source of birthDateTime for the marker dates and the single-entry birth check. It stays null
     * until setData runs, and then every birth date string is empty.
     */
    private AlbumCacheData mAlbumCacheData;
    private QZonePullToRefreshListView mListView;
    private View mRootView;
    /**
     * Last photo passed to setSelection. Only its shoottime is used, to pick the normal row whose
     * range contains it.
     */
    private PhotoCacheData mSelectPhotoCacheData;
    private ParentingPhotoTimeLineView.ParentingTimeLineAdapter mTimeLineAdapter;
    private QZonePhotoTimeLineListener mTimeLineListener;
    private RelativeLayout mTimelineLayout;
    /**
     * Shared with the adapter: insertBirthdayData and the single-entry branch index into this list
     * directly, so it must be the same list passed to the adapter's setData.
     */
    private ArrayList<TimeLine> mTimeLines = new ArrayList<>();

    public ParentingPhotoTimeLineView(Context context) {
        super(context);
        this.initUI();
    }

    public ParentingPhotoTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initUI();
    }

    public ParentingPhotoTimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initUI();
    }

    /**
     * Called from every constructor. It inflates the layout into this view and connects the list
     * to a new adapter and click handler, so the adapter exists before setData or setSelection can
     * use it.
     */
    public void initUI() {
        this.mRootView = LayoutInflater.from(this.getContext()).inflate(2131429434, this);
        this.mListView = (QZonePullToRefreshListView) this.mRootView.findViewById(2131240159);
        this.mTimelineLayout = (RelativeLayout) this.mRootView.findViewById(2131240158);
        // The timeline container is drawn at 90% opacity.
        AlbumEnv.g().setAlpha(this.mTimelineLayout, 0.9F);
        this.mTimeLineAdapter = new ParentingPhotoTimeLineView.ParentingTimeLineAdapter(this.getContext());
        this.mListView.getRefreshableView().setAdapter(this.mTimeLineAdapter);
        this.mListView.getRefreshableView().setOnItemClickListener(new ParentingPhotoTimeLineView.ItemClickListener());
        this.mListView.setBackgroundResource(0);
        // Pull-down is turned off and the background resource cleared, so the list only scrolls.
        this.mListView.setSupportPullDown(false);
    }

    /**
     * If the album or its parentingData is null, mTimeLines keeps its previous list (at first an
     * empty one), and the adapter rebuilds from that.
     */
    public void setData(AlbumCacheData albumCacheData) {
        this.mAlbumCacheData = albumCacheData;
        if (this.mAlbumCacheData != null && this.mAlbumCacheData.parentingData != null) {
            this.mTimeLines = this.mAlbumCacheData.parentingData.timeLineList;
        }

        // The adapter rebuilds all rows and refreshes itself, so no separate notifyView call is
        // needed here.
        if (this.mTimeLineAdapter != null) {
            this.mTimeLineAdapter.setData(this.mTimeLines);
        }
    }

    /**
     * The photo is stored even when null, but selection only changes for a non-null photo. The
     * adapter also ignores a shoottime of zero or less.
     */
    public void setSelection(PhotoCacheData photoCacheData) {
        this.mSelectPhotoCacheData = photoCacheData;
        if (this.mTimeLineAdapter != null && this.mSelectPhotoCacheData != null) {
            this.mTimeLineAdapter.updateSelectState(this.mSelectPhotoCacheData.shoottime);
        }

    }

    /**
     * Redraws the rows without rebuilding them, for example after the row data or its flags have
     * changed.
     */
    public void notifyView() {
        if (this.mTimeLineAdapter != null) {
            this.mTimeLineAdapter.notifyDataSetChanged();
        }

    }

    public void setTimeLineListener(QZonePhotoTimeLineListener timeLineListener) {
        this.mTimeLineListener = timeLineListener;
    }

    // Birth date shifted by the given number of years, formatted as year.month.day
    public String getCurBirthTimeStr(int yearOffset) {
        // Without album data the marker date is an empty string.
        if (this.mAlbumCacheData != null) {
            return QZoneAlbumUtil.convertBirthTimeToYear(this.mAlbumCacheData.birthDateTime) + yearOffset + "."
                    + QZoneAlbumUtil.convertBirthTimeToMonth(this.mAlbumCacheData.birthDateTime) + "."
                    + QZoneAlbumUtil.convertBirthTimeToDay(this.mAlbumCacheData.birthDateTime);
        }
        return "";
    }

    public String getCurTimeStr() {
        Calendar calendar = Calendar.getInstance();
        if (calendar != null) {
            // Calendar.MONTH counts from zero, hence the +1. Fields are not zero-padded, so month
            // index 2 and day 5 print as ".3.5" after the year.
            return calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "."
                    + calendar.get(Calendar.DAY_OF_MONTH);
        }
        return "";
    }

    /**
     * Turns a row tap into a selection change plus a listener callback. The row object is read
     * back through the adapter's getItem.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        private ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only ParentingTimeLineItemData rows pass the instanceof check. Any other object
            // returned for that position is ignored.
            Object item = parent.getItemAtPosition(position);
            if (item != null && item instanceof ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData) {
                ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData itemData =
                        (ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData) item;
                if (itemData != null) {
                    // Selection is updated first, so the list already shows the tapped row
                    // highlighted when the listener runs. The listener gets the row's time line,
                    // which is null for the end spacer and the year gap rows.
                    ParentingPhotoTimeLineView.this.mTimeLineAdapter.updateSelectState(itemData);
                    // The listener is called without a null check, so setTimeLineListener must run
                    // before the list can receive clicks.
                    ParentingPhotoTimeLineView.this.mTimeLineListener.onParentTimeLineClick(itemData.timeLine);
                    return;
                }
            }

        }
    }

    /**
     * Flattens the time line list into display rows and renders each one from its data type and
     * style type. It also owns the per-row isSelected flags.
     */
    class ParentingTimeLineAdapter extends BaseAdapter {
        /**
         * Rendered rows in display order. Rebuilt wholesale by setData, and only the flags change
         * afterwards.
         */
        private ArrayList<ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData> mData = new ArrayList();
        private Context mContext;

        public ParentingTimeLineAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Rows are built from the last list index to the first, between a today header and an end
         * spacer. Example: entries 0 (showYear 0, month 1), 1 (showYear 0, month 2) and 2
         * (showYear 1, month, week, day 0) give today, a gap, a birthday marker for index 2,
         * normal rows for 1 and 0, then the end spacer.
         */
        public void setData(ArrayList<TimeLine> list) {
            // A null list leaves the previous rows in place and sends no refresh, unlike an empty
            // list, which still yields the today and end rows.
            if (list == null) {
                return;
            }
            this.mData.clear();
            int size = list.size();
            // The today header carries the last entry's time line, or null for an empty list, so a
            // tap on it reports that entry.
            ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData itemData =
                    new ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData();
            if (size > 0) {
                itemData.timeLine = list.get(size - 1);
            } else {
                itemData.timeLine = null;
            }

            itemData.dataType = ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_TODAY;
            itemData.styleType = ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_TODAY;
            itemData.ageString = "";
            itemData.birthdayString = "今天";
            itemData.fullDateString = ParentingPhotoTimeLineView.this.getCurTimeStr();
            itemData.isSelected = false;
            this.mData.add(itemData);
            // With exactly one entry, a set birth date and compareTime returning true for now
            // against the birth date, a gap and a birth marker are added under today. The loop
            // below cannot add that marker, because insertBirthdayData needs index > 0.
            if (size == 1 && ParentingPhotoTimeLineView.this.mAlbumCacheData != null &&
                    ParentingPhotoTimeLineView.this.mAlbumCacheData.birthDateTime != 0L && QZoneAlbumUtil
                    .compareTime(System.currentTimeMillis(), ParentingPhotoTimeLineView.this.mAlbumCacheData.birthDateTime)) {
                itemData = new ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData();
                itemData.dataType = ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_YEAR_EMPTY;
                itemData.styleType = ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_YEAR_EMPTY;
                itemData.ageString = "";
                itemData.birthdayString = "";
                itemData.fullDateString = "";
                itemData.isSelected = false;
                this.mData.add(itemData);
                itemData = new ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData();
                // Reads mTimeLines, not list. This works because the outer setData passes
                // mTimeLines in.
                itemData.timeLine = ParentingPhotoTimeLineView.this.mTimeLines.get(0);
                itemData.ageString = "";
                itemData.birthdayString = "出生";
                itemData.fullDateString = ParentingPhotoTimeLineView.this.getCurBirthTimeStr(0);
                itemData.styleType = ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_BORN;
                itemData.dataType = ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_BIRTHDAY;
                itemData.isSelected = false;
                this.mData.add(itemData);
            }

            // Iterating down from size - 1 puts the last list entry at the top, just under today.
            for (int index = size - 1; index >= 0; --index) {
                // Entries with showYear below -1, and null entries, add no rows at all.
                if (list.get(index) != null && (list.get(index)).showYear >= -1) {
                    // A normal row is skipped only for an entry with showYear >= 0 and month, week
                    // and day all zero. Such a whole-year entry appears only through its birthday
                    // or birth marker.
                    if (list.get(index) == null || (list.get(index)).showYear < 0 || (list
                            .get(index)).showMonth != 0 || (list
                            .get(index)).showWeek != 0 || (list
                            .get(index)).showDay != 0) {
                        itemData = new ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData();
                        itemData.timeLine = list.get(index);
                        itemData.ageString = (list.get(index)).toShowAgeStr();
                        itemData.styleType = ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_NORMAL;
                        itemData.dataType = ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_NORMAL;
                        itemData.isSelected = false;
                        this.mData.add(itemData);
                    }

                    // A marker goes below the entry's normal row and after a 10 dp year gap. The
                    // second call builds the row that is stored, because the first call's result
                    // is used only for the null test.
                    if (this.insertBirthdayData(index) != null) {
                        itemData = new ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData();
                        itemData.dataType = ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_YEAR_EMPTY;
                        itemData.styleType = ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_YEAR_EMPTY;
                        itemData.ageString = "";
                        itemData.birthdayString = "";
                        itemData.fullDateString = "";
                        itemData.isSelected = false;
                        this.mData.add(itemData);
                        this.mData.add(this.insertBirthdayData(index));
                    }
                }
            }

            // The closing spacer always comes last, even for an empty list, so at least two rows
            // exist after any non-null setData.
            itemData = new ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData();
            itemData.dataType = ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_END_EMPTY;
            itemData.styleType = ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_END_EMPTY;
            itemData.ageString = "";
            itemData.birthdayString = "";
            itemData.fullDateString = "";
            itemData.isSelected = false;
            this.mData.add(itemData);
            this.notifyDataSetChanged();
        }

        // Builds a birthday or birth marker when the age in years changes between neighbouring time lines
        private ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData insertBirthdayData(int index) {
            // Index 0 never gets a marker because it has no previous entry, and both neighbours
            // and the album data must be non-null. The bounds check is against mTimeLines, which
            // must match the list being iterated.
            if (index > 0 && ParentingPhotoTimeLineView.this.mTimeLines.size() > index && ParentingPhotoTimeLineView.this
                    .mTimeLines.get(index) != null && ParentingPhotoTimeLineView.this.mTimeLines.get(index - 1) != null &&
                    ParentingPhotoTimeLineView.this.mAlbumCacheData != null) {
                long year = (ParentingPhotoTimeLineView.this.mTimeLines.get(index)).showYear;
                long previousYear = (ParentingPhotoTimeLineView.this.mTimeLines.get(index - 1)).showYear;
                long birthDateTime = ParentingPhotoTimeLineView.this.mAlbumCacheData.birthDateTime;
                ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData itemData;
                // A showYear of 1 or more that differs from the previous entry's gives a birthday
                // marker: the year count with the age suffix, and the birth date shifted by that
                // many years. Example: showYear 3 after 2 gives the 3-year label.
                if (year >= 1L && year != previousYear) {
                    itemData = new ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData();
                    itemData.timeLine = ParentingPhotoTimeLineView.this.mTimeLines.get(index);
                    itemData.ageString = "";
                    itemData.birthdayString = (new StringBuilder(String.valueOf(itemData.timeLine.showYear))).append("岁").toString();
                    itemData.fullDateString = ParentingPhotoTimeLineView.this.getCurBirthTimeStr(itemData.timeLine.showYear);
                    itemData.styleType = ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_BIRTHDAY;
                    itemData.dataType = ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_BIRTHDAY;
                    itemData.isSelected = false;
                    return itemData;
                }

                // A showYear of 0 after a different value, for instance -1, gives a birth marker
                // carrying the unshifted birth date.
                if (year == 0L && year != previousYear) {
                    itemData = new ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData();
                    itemData.timeLine = ParentingPhotoTimeLineView.this.mTimeLines.get(index);
                    itemData.ageString = "";
                    itemData.birthdayString = "出生";
                    itemData.fullDateString = ParentingPhotoTimeLineView.this.getCurBirthTimeStr(0);
                    itemData.styleType = ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_BORN;
                    itemData.dataType = ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_BIRTHDAY;
                    itemData.isSelected = false;
                    return itemData;
                }
            }

            return null;
        }

        /**
         * Matches rows by the time line's beginTime and endTime plus dataType, so a birthday
         * marker and a normal row sharing a time line are told apart. Rows with a null time line
         * keep their old flag.
         */
        public void updateSelectState(ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData selectedData) {
            if (this.mData != null && selectedData != null) {
                Iterator iterator = this.mData.iterator();

                while (true) {
                    ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData itemData;
                    // The nested loops skip null rows and rows without a time line. Once the
                    // iterator runs out, the list refreshes and the method returns.
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                this.notifyDataSetChanged();
                                return;
                            }
                        } while ((itemData = (ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData) iterator.next()) == null);
                    } while (itemData.timeLine == null);

                    // When the selected row has no time line, every flag stays as it was, but the
                    // list still refreshes.
                    if (selectedData.timeLine == null) {
                        continue;
                    }

                    // Rows that do not match are cleared, so only matching rows stay selected.
                    if (itemData.timeLine.beginTime == selectedData.timeLine.beginTime && itemData.timeLine.endTime == selectedData.timeLine.endTime && itemData.dataType == selectedData.dataType) {
                        itemData.isSelected = true;
                    } else {
                        itemData.isSelected = false;
                    }
                }
            }

        }

        /**
         * Selects normal rows whose beginTime..endTime range contains the shoot time, with both
         * ends inclusive. Overlapping ranges can select several rows, and every other row with a
         * time line is cleared.
         */
        public void updateSelectState(long shootTime) {
            // A shoot time of zero or less changes nothing and sends no refresh.
            if (this.mData != null && shootTime > 0L) {
                Iterator iterator = this.mData.iterator();

                while (true) {
                    ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData itemData;
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                this.notifyDataSetChanged();
                                return;
                            }
                        } while ((itemData = (ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData) iterator.next()) == null);
                    } while (itemData.timeLine == null);

                    // Only NORMAL rows can be selected here, so today, birthday and birth rows are
                    // cleared even when their time line covers the shoot time.
                    if (itemData.timeLine != null && itemData.timeLine.beginTime <= shootTime && itemData.timeLine.endTime >= shootTime && itemData
                            .dataType == ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_NORMAL) {
                        itemData.isSelected = true;
                    } else {
                        itemData.isSelected = false;
                    }
                }
            }

        }

        @Override
        public int getCount() {
            return this.mData != null ? this.mData.size() : 0;
        }

        @Override
        public ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData getItem(int position) {
            return this.mData != null ? this.mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ParentingPhotoTimeLineView.ParentingTimeLineAdapter.Holder holder;
            View view;
            // The row is inflated without a parent, and its child views are stored once in a
            // Holder tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.mContext).inflate(2131429435, (ViewGroup) null);
                holder = new ParentingPhotoTimeLineView.ParentingTimeLineAdapter.Holder();
                holder.itemContainer = (RelativeLayout) convertView.findViewById(2131235096);
                holder.textArea = (RelativeLayout) convertView.findViewById(2131240010);
                holder.iconArea = (RelativeLayout) convertView.findViewById(2131234737);
                holder.iconView = (ImageView) convertView.findViewById(2131234770);
                holder.iconLineTop = (CommonLine) convertView.findViewById(2131234749);
                holder.iconLineBottom = (CommonLine) convertView.findViewById(2131234748);
                holder.textAge = (SafeTextView) convertView.findViewById(2131240008);
                holder.textBirthday = (SafeTextView) convertView.findViewById(2131240011);
                holder.textFullDate = (SafeTextView) convertView.findViewById(2131240019);
                convertView.setTag(holder);
                view = convertView;
            } else {
                holder = (ParentingPhotoTimeLineView.ParentingTimeLineAdapter.Holder) convertView.getTag();
                view = convertView;
            }

            ParentingPhotoTimeLineView.ParentingTimeLineAdapter.ParentingTimeLineItemData item;
            if ((item = this.getItem(position)) == null) {
                return view;
            } else {
                // Both areas are made visible again because a recycled spacer row may have hidden
                // them.
                holder.textArea.setVisibility(View.VISIBLE);
                holder.iconArea.setVisibility(View.VISIBLE);
                if (holder.itemContainer != null) {
                    ViewGroup.LayoutParams layoutParams;
                    if ((layoutParams = holder.itemContainer.getLayoutParams()) != null) {
                        // Birthday, birth and today rows share the 46 dp height. Any other data
                        // type keeps the recycled height.
                        if (item.dataType != ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_BIRTHDAY &&
                                item.dataType != ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_TODAY) {
                            if (item.dataType == ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_NORMAL) {
                                layoutParams.height = AlbumEnv.g().dip2px(ParentingPhotoTimeLineView.TIME_LINE_NORMAL_HEIGHT);
                            } else if (item.dataType == ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_END_EMPTY) {
                                layoutParams.height = AlbumEnv.g().dip2px(ParentingPhotoTimeLineView.TIME_LINE_END_EMPTY_HEIGHT);
                            } else if (item.dataType == ParentingPhotoTimeLineView.TIME_LINE_DATA_TYPE_YEAR_EMPTY) {
                                layoutParams.height = AlbumEnv.g().dip2px(ParentingPhotoTimeLineView.TIME_LINE_YEAR_EMPTY_HEIGHT);
                            }
                        } else {
                            layoutParams.height = AlbumEnv.g().dip2px(ParentingPhotoTimeLineView.TIME_LINE_BORN_HEIGHT);
                        }

                        // The params are set again so the container lays out with its new height.
                        holder.itemContainer.setLayoutParams(layoutParams);
                    }
                }

                // Selected rows use one fixed colour and other rows use a colour state list,
                // applied to all three labels alike.
                if (item.isSelected) {
                    holder.textAge.setTextColor(ParentingPhotoTimeLineView.this.getResources().getColor(2131034452));
                    holder.textBirthday.setTextColor(ParentingPhotoTimeLineView.this.getResources().getColor(2131034452));
                    holder.textFullDate.setTextColor(ParentingPhotoTimeLineView.this.getResources().getColor(2131034452));
                } else {
                    holder.textAge.setTextColor(ParentingPhotoTimeLineView.this.getResources().getColorStateList(2131035274));
                    holder.textBirthday.setTextColor(ParentingPhotoTimeLineView.this.getResources().getColorStateList(2131035274));
                    holder.textFullDate.setTextColor(ParentingPhotoTimeLineView.this.getResources().getColorStateList(2131035274));
                }

                // Normal rows show only the age label, with an icon that depends on isSelected.
                // The birthday and date labels keep stale text but are hidden.
                if (item.styleType == ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_NORMAL) {
                    if (item.isSelected) {
                        holder.iconView.setBackgroundResource(2131171932);
                    } else {
                        holder.iconView.setBackgroundResource(2131171936);
                    }

                    holder.textAge.setText(item.ageString);
                    holder.textAge.setVisibility(View.VISIBLE);
                    holder.textBirthday.setVisibility(View.GONE);
                    holder.textFullDate.setVisibility(View.GONE);
                    return view;
                } else if (item.styleType == ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_TODAY) {
                    holder.iconView.setBackgroundResource(2131171935);
                    holder.textAge.setText(item.ageString);
                    holder.textAge.setVisibility(View.GONE);
                    holder.textBirthday.setText(item.birthdayString);
                    holder.textBirthday.setVisibility(View.VISIBLE);
                    holder.textFullDate.setText(item.fullDateString);
                    holder.textFullDate.setVisibility(View.VISIBLE);
                    return view;
                } else if (item.styleType == ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_BIRTHDAY) {
                    holder.iconView.setBackgroundResource(2131171933);
                    holder.textAge.setText(item.ageString);
                    holder.textAge.setVisibility(View.GONE);
                    holder.textBirthday.setText(item.birthdayString);
                    holder.textBirthday.setVisibility(View.VISIBLE);
                    holder.textFullDate.setText(item.fullDateString);
                    holder.textFullDate.setVisibility(View.VISIBLE);
                    return view;
                } else if (item.styleType == ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_BORN) {
                    holder.iconView.setBackgroundResource(2131171934);
                    holder.textAge.setText(item.ageString);
                    holder.textAge.setVisibility(View.GONE);
                    holder.textBirthday.setText(item.birthdayString);
                    holder.textBirthday.setVisibility(View.VISIBLE);
                    holder.textFullDate.setText(item.fullDateString);
                    holder.textFullDate.setVisibility(View.VISIBLE);
                    return view;
                } else if (item.styleType != ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_END_EMPTY &&
                        item.styleType != ParentingPhotoTimeLineView.TIME_LINE_STYLE_TYPE_YEAR_EMPTY) {
                    return view;
                } else {
                    // The end spacer and the year gap show no text or icon, only their height.
                    holder.textArea.setVisibility(View.GONE);
                    holder.iconArea.setVisibility(View.GONE);
                    return view;
                }
            }
        }

        /**
         * Child views found once per inflated row and reused through the view tag. The two line
         * views are looked up but not changed here.
         */
        public class Holder {
            RelativeLayout iconArea;
            CommonLine iconLineBottom;
            CommonLine iconLineTop;
            ImageView iconView;
            RelativeLayout itemContainer;
            SafeTextView textAge;
            RelativeLayout textArea;
            SafeTextView textBirthday;
            SafeTextView textFullDate;
        }

        /**
         * One display row. timeLine is null for the end spacer and the year gap, and for today
         * when the list is empty. The label fields default to empty strings.
         */
        public class ParentingTimeLineItemData {
            int dataType;
            String ageString = "";
            boolean isSelected = false;
            String birthdayString = "";
            String fullDateString = "";
            int styleType;
            TimeLine timeLine;
        }
    }
}
