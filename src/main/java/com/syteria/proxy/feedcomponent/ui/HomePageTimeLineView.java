/*
 * Shows a scrolling list of months grouped by year, built from a ProfileTimeLine's year-to-months
 * map, with a header that follows the year of the top visible row. The outer view inflates its
 * layout and wires the inner adapter, a tap listener and a scroll listener. setData fills the
 * adapter; setSelection highlights a month by time; a tap on a month reports a time to the
 * registered HomePageTimeLineClickListener and moves the highlight. The view and adapter share
 * selectedPosition, which both selection paths write and the tap listener reads to skip repeat
 * taps. getView restyles each row from its own isSelected flag and its neighbours' flags, so every
 * selection change ends with notifyDataSetChanged.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.model.ProfileTimeLine;
import com.syteria.util.ViewUtils;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;

/**
 * Vertical month/year time line with a sticky year header; the row tapped or set via setSelection
 * is drawn enlarged and highlighted.
 */
public class HomePageTimeLineView extends RelativeLayout
{
    private static String TAG = "HomePageTimeLineView";


    /**
     * Style types choose how getView lays out a row: 3 shows the year label and its line, 4 shows
     * the month number and text.
     */
    public static int TIME_LINE_STYLE_TYPE_YEAR = 3;
    public static int TIME_LINE_STYLE_TYPE_MONTH = 4;

    /**
     * Data types mark what a row stands for; only month rows (1) can be matched by setSelection or
     * acted on by a tap.
     */
    public static int TIME_LINE_DATA_TYPE_MONTH = 1;
    public static int TIME_LINE_DATA_TYPE_YEAR = 2;

    /**
     * Sizes are passed to TextView.setTextSize(float), so they are in sp.
     */
    private static final int MONTH_NUM_SIZE_NORMAL = 25;
    private static final int MONTH_NUM_SIZE_SELECTED = 50;
    private static final int MONTH_TEXT_SIZE_NORMAL = 12;
    private static final int MONTH_TEXT_SIZE_SELECTED = 16;

    /**
     * Black for ordinary month rows and blue for the selected one, parsed once when the class
     * loads.
     */
    private static final int MONTH_COLOR_NORMAL = Color.parseColor("#000000");
    private static final int MONTH_COLOR_SELECTED = Color.parseColor("#00A3FF");

    /**
     * Selected row height is 70 + 7 + 8 = 85 dp once the selected paddings are added.
     */
    private static final int TIME_LINE_HEIGHT_SELECTED = ViewUtils.dpToPx(70);
    /**
     * Ordinary month rows get 15 dp above and below inside the month container, while a selected
     * row gets zero container padding and a fixed height instead.
     */
    private static final int TIME_LINE_MONTH_PADDING_TOP = ViewUtils.dpToPx(15);
    private static final int TIME_LINE_MONTH_PADDING_BOTTOM = ViewUtils.dpToPx(15);
    /**
     * The selected row's share of vertical spacing, which getView subtracts from the padding of
     * the rows next to it.
     */
    private static final int TIME_LINE_MONTH_SELECTED_PADDING_TOP = ViewUtils.dpToPx(7);
    private static final int TIME_LINE_MONTH_SELECTED_PADDING_BOTTOM = ViewUtils.dpToPx(8);

    private ListView mListView;
    private HomePageTimeLineAdapter mTimeLineAdapter;

    /**
     * Rewritten by the scroll listener with the year of the first visible row.
     */
    private TextView mTimeLineHeader;

    /**
     * Null until setTimeLineListener is called, and taps do nothing while it is null.
     */
    private HomePageTimeLineClickListener mTimeLineListener;

    /**
     * Adapter index of the highlighted row; starts at 0 before any selection is made.
     */
    private int selectedPosition;

    /**
     * All three constructors call initUI, so the view is ready whether it is built in code or from
     * XML.
     */
    public HomePageTimeLineView(Context context)
    {
        super(context);
        initUI();
    }

    public HomePageTimeLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initUI();
    }

    public HomePageTimeLineView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initUI();
    }

    /**
     * Looks up the list and header in the inflated layout, then attaches the adapter and both
     * listeners; the other methods depend on the fields set here.
     */
    public void initUI()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates straight into this view, so the layout's views become children of this
        // RelativeLayout.
        RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.qz_home_page_time_line, this);

        mListView = (ListView)view.findViewById(R.id.home_page_time_line);
        mTimeLineHeader = (TextView)view.findViewById(R.id.time_line_header);

        mTimeLineAdapter = new HomePageTimeLineAdapter(getContext());
        mListView.setAdapter(mTimeLineAdapter);
        mListView.setOnItemClickListener(new ItemClickListener());
        mListView.setOnScrollChangeListener(onScrollChangeListener);
        // Resource id 0 removes any background drawable from the list.
        mListView.setBackgroundResource(0);
    }

    /**
     * Rebuilds the rows but leaves selectedPosition unchanged, so that index may refer to a
     * different row until setSelection or a tap sets it again.
     */
    public void setData(ProfileTimeLine data)
    {
        if(mTimeLineAdapter != null)
        {
            mTimeLineAdapter.setData(data);
        }
    }

    /**
     * Highlights the month row that contains the given time, as worked out in updateSelectState.
     */
    public void setSelection(long time)
    {
        if(mTimeLineAdapter != null)
        {
            mTimeLineAdapter.updateSelectState(time);
        }
    }

    /**
     * Redraws the visible rows from the current item data without rebuilding it.
     */
    public void notifyView()
    {
        if(mTimeLineAdapter != null)
        {
            mTimeLineAdapter.notifyDataSetChanged();
        }
    }

    public void setTimeLineListener(HomePageTimeLineClickListener listener)
    {
        mTimeLineListener = listener;
    }

    /**
     * Turns the model into a flat list of year and month rows and styles each row from its
     * selection state and that of its neighbours.
     */
    class HomePageTimeLineAdapter extends BaseAdapter
    {

        private Context mContext;

        /**
         * Created in the instance initializer, before the constructor body runs, and then cleared
         * and refilled by setData.
         */
        private ArrayList<HomePageTimeLineItemData> mData;

        {
            mData = new ArrayList<HomePageTimeLineItemData>();
        }
        HomePageTimeLineAdapter(Context context)
        {
            mContext = context;
        }

        /**
         * Rebuilds rows as months newest first, with a year row before every year except the
         * newest, whose year shows in the header instead. E.g. {2019:[3,1], 2018:[12]} gives 3, 1,
         * 2018, 12. Null data or a null map keeps the current rows.
         */
        public void setData(ProfileTimeLine data)
        {
            if(data != null && data.timeLines != null)
            {
                mData.clear();
                Set<Integer> keySet = data.timeLines.keySet();

                // Copies the keys so they can be sorted newest first, e.g. {2017, 2019, 2018}
                // becomes 2019, 2018, 2017.
                ArrayList<Integer> ListKeys = new ArrayList<Integer>(keySet);
                Collections.sort(ListKeys, Collections.reverseOrder());

                // Stays true only for the newest year, so that year gets no year row.
                boolean fisrtItem = true;
                for (Integer key : ListKeys)
                {
                    if(!fisrtItem)
                    {
                        HomePageTimeLineItemData itemYear = new HomePageTimeLineItemData();
                        itemYear.dataType = TIME_LINE_DATA_TYPE_YEAR;
                        itemYear.styleType = TIME_LINE_STYLE_TYPE_YEAR;
                        itemYear.year = key;
                        mData.add(itemYear);
                    }
                    else
                    {
                        fisrtItem = false;
                    }

                    ArrayList<Integer> months = data.timeLines.get(key);
                    // Sorts the month list held by the model in place, so the caller's list order
                    // changes too.
                    Collections.sort(months, Collections.reverseOrder());
                    for (Integer month : months)
                    {
                        HomePageTimeLineItemData itemMonth = new HomePageTimeLineItemData();
                        itemMonth.dataType = TIME_LINE_DATA_TYPE_MONTH;
                        itemMonth.styleType = TIME_LINE_STYLE_TYPE_MONTH;
                        itemMonth.year = key;
                        itemMonth.month = month;
                        mData.add(itemMonth);
                    }

                }
                // Makes the list ask for its rows again after the rebuild.
                notifyDataSetChanged();
            }
        }

        /**
         * Marks only the month row matching the given epoch-millisecond time; time <= 0 leaves
         * everything untouched. With no match every row is cleared but selectedPosition keeps its
         * old value.
         */
        void updateSelectState(long time)
        {
            if(mData != null)
            {
                if(time > 0)
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based; +1 makes it match the 1-based month stored in
                    // the rows.
                    int month = calendar.get(Calendar.MONTH) + 1;

                    // One pass over every row both marks the match and clears any earlier
                    // selection; year rows never match because of the data type test.
                    for(int i = 0;i < mData.size();i++)
                    {

                        HomePageTimeLineItemData item = mData.get(i);

                        if(item != null)
                        {
                            // E.g. a time in March 2019 gives year 2019 and month 3, matching only
                            // the month row holding 2019 and 3.
                            if(item.year == year && item.month == month && item.dataType == TIME_LINE_DATA_TYPE_MONTH)
                            {
                                item.isSelected = true;
                                selectedPosition = i;
                            }
                            else
                            {
                                item.isSelected = false;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Clears the old selection's data and repaints its row only if it is on screen; off-screen
         * rows are redrawn correctly by getView when recycled.
         */
        void updateSelectStateOnClick(View view,int position)
        {

            if(position == selectedPosition)
            {
                return;
            }

            // The range check stops an index left over from a longer row list from throwing.
            if(selectedPosition >= 0 && selectedPosition < mData.size())
            {
                HomePageTimeLineItemData item = mData.get(selectedPosition);
                item.isSelected = false;


                View v = getViewByPosition(selectedPosition);
                if(v != null)
                {
                    Holder holder = (Holder)v.getTag();
                    if(holder != null)
                    {
                        // Repaints the old row white straight away, before the full redraw below
                        // restyles every visible row.
                        v.setBackgroundResource(0);
                        v.setBackgroundColor(Color.WHITE);
                    }
                }

            }
            // After the new flag is set, notifyDataSetChanged rebinds the visible rows, applying
            // the enlarged style and the reduced padding on the neighbours.
            selectedPosition = position;
            HomePageTimeLineItemData item = mData.get(position);
            item.isSelected = true;
            notifyDataSetChanged();
        }

        /**
         * Maps an adapter position to a visible child: first visible 10, pos 12 gives child 2.
         * Returns null when the row is scrolled out.
         */
        private View getViewByPosition(int pos) {
            final int firstListItemPosition = mListView.getFirstVisiblePosition();
            // E.g. first visible 10 with 5 children gives a last visible position of 14.
            final int lastListItemPosition = firstListItemPosition + mListView.getChildCount() - 1;

            if (pos < firstListItemPosition || pos > lastListItemPosition ) {
                return null;
            } else {
                final int childIndex = pos - firstListItemPosition;
                return mListView.getChildAt(childIndex);
            }
        }

        @Override
        public int getCount()
        {
            if(mData != null)
            {
                return mData.size();
            }
            return 0;
        }

        @Override
        public HomePageTimeLineItemData getItem(int position)
        {
            // Returns null for any position outside the list, including -1 and getCount(), which
            // getView relies on when it checks the neighbours of the first and last rows.
            HomePageTimeLineItemData result = null;
            if(position >= 0 && position < getCount())
            {
                if(mData != null && !mData.isEmpty())
                {
                    result = mData.get(position);
                }
            }


            return result;
        }

        @Override
        public long getItemId(int position)
        {
            // A row's id is its index, so ids change whenever setData rebuilds the rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            // A holder is built only for a freshly inflated row; a recycled view already carries
            // its holder in its tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.qz_time_line_item,null);
                holder = new Holder();
                holder.itemContainer = (RelativeLayout)convertView.findViewById(R.id.item_container);
                holder.textYear = (TextView)convertView.findViewById(R.id.item_view_year);
                holder.monthNum = (TextView)convertView.findViewById(R.id.item_view_month_num);
                holder.monthText = (TextView)convertView.findViewById(R.id.item_view_month_text);
                holder.monthContainer = (LinearLayout)convertView.findViewById(R.id.month_container);
                holder.yearLine = convertView.findViewById(R.id.year_line);
                convertView.setTag(holder);
            }
            else
            {
                holder = (Holder)convertView.getTag();
            }

            HomePageTimeLineItemData data = getItem(position);

            // A position with no item returns the view unchanged, without restyling it.
            if(data == null)
            {
                return convertView;
            }

            // Read once, changed for each row type, then assigned back at the end so a new height
            // takes effect.
            ViewGroup.LayoutParams layoutParams = holder.itemContainer.getLayoutParams();

            // A recycled view may last have shown either row type, so each branch sets the
            // visibility of the month container, year text and year line every time.
            if(data.styleType == TIME_LINE_STYLE_TYPE_MONTH)
            {
                holder.monthNum.setText(String.valueOf(data.month));

                holder.monthContainer.setVisibility(VISIBLE);
                holder.textYear.setVisibility(GONE);
                holder.yearLine.setVisibility(GONE);

                if(data.isSelected)
                {
                    holder.monthNum.setTextColor(MONTH_COLOR_SELECTED);
                    holder.monthNum.setTextSize(MONTH_NUM_SIZE_SELECTED);

                    holder.monthText.setTextColor(MONTH_COLOR_SELECTED);
                    holder.monthText.setTextSize(MONTH_TEXT_SIZE_SELECTED);

                    if(layoutParams != null)
                    {
                        layoutParams.height = TIME_LINE_HEIGHT_SELECTED + TIME_LINE_MONTH_SELECTED_PADDING_TOP + TIME_LINE_MONTH_SELECTED_PADDING_BOTTOM;
                    }

                    // The selected row's spacing is already built into its fixed height, so its
                    // container needs no padding.
                    holder.monthContainer.setPadding(0,0,0,0);
                    // Ordinary and year rows reset the background with 0, so a recycled view does
                    // not keep this highlight.
                    convertView.setBackgroundResource(R.drawable.qz_home_page_time_line_selected_item_bg);
                }
                else
                {
                    holder.monthNum.setTextColor(MONTH_COLOR_NORMAL);
                    holder.monthNum.setTextSize(MONTH_NUM_SIZE_NORMAL);

                    holder.monthText.setTextColor(MONTH_COLOR_NORMAL);
                    holder.monthText.setTextSize(MONTH_TEXT_SIZE_NORMAL);

                    if(layoutParams != null)
                    {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    // getItem returns null at position -1, so the first row keeps its full 15 dp
                    // top padding.
                    int paddingTop = TIME_LINE_MONTH_PADDING_TOP;
                    // A neighbour of the selected row loses the selected row's padding so spacing
                    // stays even: top 15 - 8 = 7 dp, bottom 15 - 7 = 8 dp.
                    HomePageTimeLineItemData lastData = getItem(position - 1);
                    if(lastData != null && lastData.isSelected)
                    {
                        paddingTop -= TIME_LINE_MONTH_SELECTED_PADDING_BOTTOM;
                    }

                    int paddingBottom = TIME_LINE_MONTH_PADDING_BOTTOM;
                    // In the same way, the last row keeps its full 15 dp bottom padding because
                    // position + 1 is past the end.
                    HomePageTimeLineItemData nextData = getItem(position + 1);
                    if(nextData != null && nextData.isSelected)
                    {
                        paddingBottom -= TIME_LINE_MONTH_SELECTED_PADDING_TOP;
                    }

                    holder.monthContainer.setPadding(0,paddingTop,0,paddingBottom);
                    convertView.setBackgroundResource(0);
                }
            }
            else if(data.styleType == TIME_LINE_STYLE_TYPE_YEAR)
            {
                // Year rows show the year with a suffix character and size to their content.
                holder.textYear.setText(data.year + "年");

                holder.textYear.setVisibility(VISIBLE);
                holder.monthContainer.setVisibility(GONE);
                holder.yearLine.setVisibility(VISIBLE);

                if(layoutParams != null)
                {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                convertView.setBackgroundResource(0);
            }

            // Assigning the params back makes the container lay out again with the height chosen
            // above.
            if(layoutParams != null)
            {
                holder.itemContainer.setLayoutParams(layoutParams);
            }

            return convertView;
        }


        /**
         * Caches the row's child views, which are found once and kept in the row view's tag.
         */
        public class Holder
        {
            RelativeLayout itemContainer;
            LinearLayout monthContainer;
            TextView monthNum;
            TextView monthText;
            TextView textYear;
            View yearLine;

        }


        /**
         * One row: every row has a year, month rows also have a month, and year rows keep the int
         * default of 0 for month. isSelected is only ever set true on month rows.
         */
        class HomePageTimeLineItemData
        {
            int dataType;
            int styleType;
            int month;
            int year;

            boolean isSelected;
        }


    }

    /**
     * Turns a tap on a month row into a time for the listener and then moves the highlight to that
     * row.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener
    {

        private ItemClickListener()
        {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Tapping the already selected row does nothing, and year rows are ignored below.
            if(mTimeLineListener != null && mTimeLineAdapter != null && position != selectedPosition)
            {
                HomePageTimeLineAdapter.HomePageTimeLineItemData data = mTimeLineAdapter.getItem(position);
                if(data != null && data.dataType == TIME_LINE_DATA_TYPE_MONTH)
                {
                    // data.month is 1-based, so this is the first day of the following month; one second earlier is the end of the clicked month
                    Calendar calendar = Calendar.getInstance();
                    // E.g. year 2019 and month 3 set 1 April 2019 at 00:00:00 in the default time
                    // zone, and subtracting 1000 gives 31 March 23:59:59. Month 12 rolls over to
                    // January of the next year. set() leaves the millisecond field as it was, so
                    // the result keeps the current milliseconds.
                    calendar.set(data.year ,data.month,1,0,0,0);
                    // The listener hears about the tap before the highlight moves.
                    mTimeLineListener.onTimeLineClicked(calendar.getTimeInMillis() - 1000);
                    mTimeLineAdapter.updateSelectStateOnClick(view,position);
                }
            }


        }
    }

    /**
     * Keeps the header on the year of the top visible row: with rows 3, 1, 2018, 12, the header
     * switches to 2018 once index 2 becomes the first visible row.
     */
    private ListView.OnScrollChangeListener onScrollChangeListener = new ListView.OnScrollChangeListener() {
        @Override
        public void onScrollChanged(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mTimeLineAdapter != null)
            {
                HomePageTimeLineAdapter.HomePageTimeLineItemData data = mTimeLineAdapter.getItem(firstVisibleItem);
                if (data != null)
                {
                    mTimeLineHeader.setText(data.year + "年");
                }
            }
        }
    };

    public interface HomePageTimeLineClickListener{
        /**
         * Receives the last second of the tapped month in epoch milliseconds.
         */
        void onTimeLineClicked(long time);
    }
}
