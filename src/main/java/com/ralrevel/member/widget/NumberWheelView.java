/*
 * A cyclic vertical wheel that lists consecutive integers. setRange fills a NumberAdapter with
 * every integer from min to max. setValue selects a value by its offset from min, and getCurrent
 * reads back the number at the selected position. Selection callbacks restyle the items, giving
 * the selected view large black text and the others small gray text. Scroll and fling gestures
 * mark mCentered as scrolling; the end-of-fling and end-of-movement callbacks mark it idle and
 * notify an optional ScrollStateListener. mAdapter exists only after the first setRange, so
 * getCurrent and onItemSelected need setRange to have been called.
 */
package com.ralrevel.member.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.remind.widget.WheelTextView;
import com.tencent.mobileqq.remind.widget.WheelView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.VerticalGallery;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends WheelView implements AdapterView.OnItemSelectedListener,
        VerticalGallery.OnEndFlingListener, VerticalGallery.OnEndMovementListener,
        VerticalGallery.OnSelectViewDataUpdateListener {

    /**
     * DEFAULT (0) and DEFAULT_SCROLL_MODE (1) are the two flags updateItemStyle acts on: small
     * gray text and large black text.
     */
    private final int DEFAULT = 0;
    private final int DEFAULT_TEXT_HEIGHT = 30;
    private final int DEFAULT_SMALL_TEXT_SIZE = 20;
    private final int DEFAULT_SMALL_TEXT_COLOR = Color.GRAY;
    private final int DEFAULT_GRAVITY = Gravity.RIGHT;

    private final int DEFAULT_SCROLL_MODE = 1;

    private final int DEFAULT_LARGE_TEXT_SIZE = 23;
    private final int DEFAULT_LARGE_TEXT_COLOR = Color.BLACK;

    private NumberAdapter mAdapter;
    private int mMin;
    private int mMax;
    /**
     * Holds STATE_SCROLLING or STATE_IDLE and is public, so code outside the wheel can read
     * whether it is moving.
     */
    public int mCentered;


    private ScrollStateListener mScrollStateListener;

    public final static int STATE_SCROLLING = 0;
    public final static int STATE_IDLE = 1;

    private Context mContext;

    public NumberWheelView(Context context) {
        super(context);
        init(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. It starts idle with an empty 0..0 range, turns on cyclic
     * scrolling and registers this view for the four gallery callbacks it implements.
     */
    private void init(Context context) {
        mContext = context;
        mCentered = STATE_IDLE;
        mMax = mMin = 0;
        setNeedTranslate(true);
        setScrollCycle(true);
        setOnEndFlingListener(this);
        setOnEndMovementListener(this);
        setOnItemSelectedListener(this);
        setOnSelectViewDataUpdateListener(this);
    }

    /**
     * Views that are not WheelTextView, null included, are left unchanged, and flags other than
     * the two defaults do nothing.
     */
    private void updateItemStyle(View view, int flag) {
        if (view instanceof WheelTextView) {
            if (flag == DEFAULT) {
                WheelTextView textview = (WheelTextView) view;
                textview.setTextSize(DEFAULT_SMALL_TEXT_SIZE);
                textview.setTextColor(DEFAULT_SMALL_TEXT_COLOR);
            } else if (flag == DEFAULT_SCROLL_MODE) {
                WheelTextView textview = (WheelTextView) view;
                textview.setTextSize(DEFAULT_LARGE_TEXT_SIZE);
                textview.setTextColor(DEFAULT_LARGE_TEXT_COLOR);
            }
        }
    }

    /**
     * Reversed bounds are swapped, so setRange(10, 3) stores 3..10. The first call creates the
     * adapter with a 30 dp item height; later calls rebuild the list inside the existing adapter.
     */
    public void setRange(int min, int max) {
        if (min > max) {
            mMin = max;
            mMax = min;
        } else {
            mMin = min;
            mMax = max;
        }
        if (mAdapter == null) {
            mAdapter = new NumberAdapter(mContext, DEFAULT_TEXT_HEIGHT, mMin, mMax);
            setAdapter(mAdapter);
        } else {
            mAdapter.setRange(mMin, mMax);
        }
    }

    /**
     * Out-of-range values are ignored. The position is value minus min, so with range 5..20,
     * setValue(8) selects position 3.
     */
    public void setValue(int value) {
        if (value >= mMin && value <= mMax) {
            setSelection(value - mMin);
        }
    }

    /**
     * Returns 0 when no valid position is selected, which looks the same as a selected value of 0.
     */
    public int getCurrent() {
        int pos = this.getSelectedItemPosition();
        if (pos >= 0 && pos < mAdapter.list.size()) {
            return mAdapter.list.get(pos);
        }
        return 0;
    }

    /**
     * The list holds the range's numbers in ascending order, so a position is an index into it.
     * getCurrent reads the list directly.
     */
    public class NumberAdapter extends BaseAdapter {

        private Context mContext;

        public List<Integer> list;

        private int mHeight = DEFAULT_TEXT_HEIGHT;

        @Override
        public Object getItem(int position) {
            // Returns a freshly built item view rather than the number at that position.
            return this.getItemView(position);
        }

        public NumberAdapter(Context context, int height, int min, int max) {
            mContext = context;
            // Converts the dp height to pixels for the current display; 30 dp at density 2.0
            // becomes 60 px.
            mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                    mContext.getResources().getDisplayMetrics());
            setRange(min, max);

        }

        public void setRange(int min, int max) {
            // A new list replaces the old one and holds every integer from min to max inclusive.
            // This method does not swap bounds, so min greater than max leaves the list empty.
            list = new ArrayList<Integer>();
            for (int i = min; i <= max; i++) {
                list.add(i);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public View getItemView(int position) {
            return getView(position, null, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A supplied convertView is reused; otherwise a full-width WheelTextView of the fixed
         * height is created. Each bind resets the small gray style, so the highlight has to be
         * reapplied by the selection callbacks.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WheelTextView tv = null;
            if (convertView == null) {
                convertView = new WheelTextView(mContext);
                convertView.setLayoutParams(new VerticalGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                tv = (WheelTextView) convertView;
            }
            if (tv == null) {
                tv = (WheelTextView) convertView;
            }
            String text = String.format("%d", list.get(position));
            tv.setTextSize(DEFAULT_SMALL_TEXT_SIZE);
            tv.setTextColor(DEFAULT_SMALL_TEXT_COLOR);
            tv.setGravity(DEFAULT_GRAVITY);
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
            return convertView;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Switches to scrolling only when the parent actually handled the fling.
        boolean isFling = super.onFling(e1, e2, velocityX, velocityY);
        if (isFling) {
            mCentered = STATE_SCROLLING;
        }
        return isFling;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean isScroll = super.onScroll(e1, e2, distanceX, distanceY);
        if (isScroll) {
            mCentered = STATE_SCROLLING;
        }
        return isScroll;
    }

    @Override
    public void onEndFling(VerticalGallery v) {
        // Both end callbacks do the same thing: mark the wheel idle, then notify the listener if
        // one is set.
        mCentered = STATE_IDLE;
        if (mScrollStateListener != null) {
            mScrollStateListener.onScrollStopped(v);
        }
    }

    @Override
    public void onEndMovement(VerticalGallery v) {
        mCentered = STATE_IDLE;
        if (mScrollStateListener != null) {
            mScrollStateListener.onScrollStopped(v);
        }
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.mScrollStateListener = scrollStateListener;
    }

    public interface ScrollStateListener {
        public abstract void onScrollStopped(VerticalGallery visibleView);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Resets every child to the small style first, then enlarges only the selected view, so
        // exactly one item is highlighted after a selection.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View one = parent.getChildAt(i);
            updateItemStyle(one, DEFAULT);
        }
        updateItemStyle(view, DEFAULT_SCROLL_MODE);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSelectViewDataUpdate(View selectView, int selectViewPosition) {
        // Re-enlarges the selected view after its data is rebound, because getView resets every
        // item to the small style.
        updateItemStyle(selectView, DEFAULT_SCROLL_MODE);
    }

}
