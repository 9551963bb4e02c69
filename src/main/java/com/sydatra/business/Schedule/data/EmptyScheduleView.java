/*
 * Shows a list of date header rows and empty schedule slots, and lets the user pick a slot. The
 * caller passes a list of EmptyItem to setDataSource; the inner adapter reads that list and draws
 * each row by its type. One selected index, kept in the adapter, decides how rows look: the
 * selected slot gets the highlighted background, clock and message, and the date row just above it
 * turns green. Tapping a slot selects it. Tapping the slot that is already selected also calls the
 * registered onItemClickListener.
 */
package com.sydatra.business.Schedule.data;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatra.R;
import com.tencent.widget.AdapterView;
import com.tencent.widget.SwipListView;

import java.util.ArrayList;

public class EmptyScheduleView extends RelativeLayout
{
    /**
     * These type values are also returned as adapter view types. BaseAdapter needs view types
     * below getViewTypeCount, so each item's type must be 0 or 1.
     */
    public static final int TYPE_DATE = 0;
    public static final int TYPE_EMPTY = 1;
    private static final String TAG = "EmptyScheduleView";
    
    private Context mContext;
    private SwipListView listView;
    private EmptyAdapter adapter;
    /**
     * The adapter reads this list directly. setDataSource replaces it with a shallow ArrayList
     * clone, so later adds or removes on the caller's list do not show here.
     */
    private ArrayList<EmptyItem> mData = new ArrayList<EmptyItem>();

    /**
     * List-level selection. Taps on date rows return early, so only TYPE_EMPTY rows can become
     * selected.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
            Log.i(TAG, "position = "+position+", view = "+view+", parent = "+parent);
            if(adapter != null) {
                if(mData.get(position).type != EmptyScheduleView.TYPE_EMPTY) {
                    return;
                }
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                listView.requestLayout();
            }
        }
    };
    
    /**
     * Called only when a slot that is already selected is tapped again. The first tap on a slot
     * only selects it.
     */
    public interface onItemClickListener {
        void onEmptyItemClick(EmptyItem item, View v);
    }
    
    private onItemClickListener listener;;
    
    public EmptyScheduleView(Context context) {
        this(context, null);
    }

    public EmptyScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public EmptyScheduleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated layout becomes a child of this view, so the
        // findViewById call below can find the list.
        inflater.inflate(R.layout.schedule_empty_layout, this, true);
        
        listView = (SwipListView) findViewById(R.id.shcedule_empty_list);
        adapter = new EmptyAdapter();
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
    }
    
    /**
     * A null argument is ignored and the old data stays. Each new list selects index 1. For
     * example, with [date, empty, empty], row 1 is highlighted and row 0's date turns green.
     */
    public void setDataSource(ArrayList<EmptyItem> data) {
        if(data != null) {
            mData = (ArrayList<EmptyItem>) data.clone();
            adapter.setSelectedPosition(1);
            adapter.notifyDataSetChanged();
        }
    }
    
    public void setOnItemClickListener(onItemClickListener lis) {
        listener = lis;
    }
    
    public static class EmptyItem {
        public int type;
        public String text;
        public int extra;
        public int position;
    } 
    
    /**
     * Non-static inner class, so it reads the outer mData and listener fields and always shows the
     * current data.
     */
    class EmptyAdapter extends BaseAdapter
    {
        /**
         * This is an index into mData, and -1 means nothing is selected. Both getView and the row
         * click listener compare against it.
         */
        private int selectedPosition = -1;
        
        public int getSelectedPosition()
        {
            return selectedPosition;
        }

        public void setSelectedPosition(int position)
        {
            selectedPosition = position;
        }
        
        public static final int VIEW_TYPE_COUNT = 2;

        public class ViewHolder {
            public RelativeLayout container;
            public TextView dateText;
            public TextView titleText;
            public ImageView clockIcon;
            public EmptyItem item;
            public int viewType;

            public ViewHolder(View view) {
                container = (RelativeLayout) view;
                dateText = (TextView) view
                        .findViewById(R.id.date_text);
                titleText = (TextView) view
                        .findViewById(R.id.empty_title);
                clockIcon = (ImageView) view
                        .findViewById(R.id.empty_clock);
            }
        }
        
        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }
        
        public EmptyItem getItemAt(int position) {
            return (mData != null) ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public int getItemViewType(int position) {
            // The item's type is returned as-is, so an item type outside 0..1 would break view
            // recycling.
            return mData.get(position).type;
        }
        
        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            EmptyItem item = getItemAt(position);
            if (getItemViewType(position) == TYPE_DATE) {
                ViewHolder vh = null;
                if (contentView == null) {
                    contentView = LayoutInflater
                            .from(mContext)
                            .inflate(R.layout.schedule_list_date_item_layout, parent, false);
                    vh = new ViewHolder(contentView);
                    vh.viewType = TYPE_DATE;
                    vh.item = item;
                    contentView.setTag(vh);
                } else {
                    vh = (ViewHolder) contentView.getTag();
                }
                
                if (vh.dateText != null) {
                    if(item != null)
                        vh.dateText.setText(item.text);
                    // A date row is green only when it sits directly above the selected slot. With
                    // selectedPosition 3, row 2 is green and every other date row is grey.
                    if(position == selectedPosition - 1) {
                        vh.dateText.setTextColor(mContext.getResources().getColor(R.color.card_green));
                    }else{
                        vh.dateText.setTextColor(mContext.getResources().getColor(R.color.card_grey));
                    }
                    
                }
                return contentView;
            } else {
                if(item == null) {
                    return null;
                }
                ViewHolder vh = null;
                if (contentView == null) {
                    contentView = LayoutInflater
                            .from(mContext)
                            .inflate(R.layout.schedule_empty_list_item, parent, false);
                    vh = new ViewHolder(contentView);
                    vh.viewType = TYPE_EMPTY;
                    vh.item = item;
                    contentView.setTag(vh);
                } else {
                    vh = (ViewHolder) contentView.getTag();
                }
                // Set on every bind because the ListView reuses row views for other positions.
                // Without it, clickListener would read the item the view was first built for.
                vh.item = item;
                if(selectedPosition == position) {
                    vh.container.setBackgroundResource(R.drawable.empty_slt_bg);
                    vh.clockIcon.setImageResource(R.drawable.empty_slt_clock);
                    vh.titleText.setText(R.string.choose_schedule_empty_msg);
                }else{
                    vh.container.setBackgroundResource(R.drawable.empty_bg);
                    vh.clockIcon.setImageResource(R.drawable.empty_clock);
                    vh.titleText.setText("");
                }
                
                // This per-row listener is what drives the two-tap confirm behaviour. It uses the
                // item's own position field, not the adapter position.
                contentView.setOnClickListener(clickListener);
                return contentView;
            }
        }        
        
        /**
         * First tap: selectedPosition is not yet item.position, so only the selection moves.
         * Second tap: they match, so the listener fires, then the selection is set again. Each
         * EmptyItem.position must equal its index in the list, or the highlight lands on the wrong
         * row.
         */
        private final OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewHolder mTag = (ViewHolder) v.getTag();
                final EmptyItem item = mTag.item;
                if(listener!=null && selectedPosition == item.position) {
                    listener.onEmptyItemClick(item, v);
                }
                setSelectedPosition(item.position);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Leaves all child placement to RelativeLayout and adds no positioning of its own.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
    
    
}
