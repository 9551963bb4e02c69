/*
 * Draws a vertical wheel of strings: mItemCount slots around the current item are projected onto a
 * half cylinder, and whatever lies between two horizontal lines is drawn in the selected paint.
 * Drags and flings, read through a GestureDetector, change scrollOffset via scrollBy, and
 * computeScroll advances flings from a Scroller each frame. On release, or when a fling ends by
 * itself, snapToItem runs a ScrollTask on a Timer thread. That task eases scrollOffset to the
 * nearest item boundary and posts invalidate and end messages to the handler. onDraw derives the
 * shown items from selectedIndex plus scrollOffset and records selectedPosition, which the end
 * message reports to the listener.
 */
package com.sydatra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DingdongPickerView extends View {

    public static final String TAG = "DingdongPickerView";
    public static final int UNLIMITED_OFFSET = 0x7fffffff;
    public static final int DEFAULT_ITEM_COUNT = 5;
    public static final int MSG_INVALIDATE = 1000;
    /**
     * Posted by ScrollTask from the timer thread; the handler runs invalidate or notifySelected on
     * the thread whose looper it was created with.
     */
    public static final int MSG_SCROLL_END = 3000;
    public static final int DEFAULT_SELECTED_COLOR = 0xff313131;
    public static final int DEFAULT_NORMAL_COLOR = 0xffafafaf;
    public static final int DEFAULT_LINE_COLOR = 0xffc5c5c5;
    public static final int DEFAULT_TEXT_SIZE = 20;
    /**
     * Measured in pixels per second; onFling clamps to this value and halves the result, so -9000
     * becomes -3000.
     */
    public static final int MAX_FLING_VELOCITY = 6000;

    public interface onSelectListener {
        public void onItemSelected(final int itemIndex, final String text);
    }

    private List<String> items;
    private Context mContext;
    private onSelectListener listener;
    private int maxTextWidth;
    private int itemHeight;
    private int normalTextColor;
    private int selectedTextColor;
    private int lineColor;
    private float lineSpacing;
    private int topLineY;
    private int bottomLineY;
    private int mRadius;
    private int displayIndex;
    private int selectedIndex;
    private int drawHeight;
    private int halfArcLength;
    private int measuredWidth;
    private int itemOffset;
    /**
     * Scrolled pixels, positive when later items move into view. It is not reset after a snap, and
     * onDraw always derives the center item from selectedIndex plus this offset.
     */
    private int scrollOffset;
    private int mTextSize;
    private boolean textAlignCenter = true;
    private Paint normalPaint;
    private Paint selectedPaint;
    private Paint mLinePaint;
    private Timer timer;
    /**
     * Set by onDraw for the item fully inside the band; with duplicate strings, indexOf gives the
     * first match.
     */
    private int selectedPosition;
    private int mItemCount;
    private boolean isLoop;
    private Scroller mScroller;
    private float lastTouchY;
    private boolean flinging;
    private boolean stopRequested;
    private ScrollTask scrollTask;
    private GestureDetector mGestureDetector;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE)
                DingdongPickerView.this.invalidate();
            else if (msg.what == MSG_SCROLL_END)
                DingdongPickerView.this.notifySelected();
        }
    };

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int velocity;
            if (Math.abs(velocityY) > MAX_FLING_VELOCITY) {
                if (velocityY > 0)
                    velocity = MAX_FLING_VELOCITY;
                else
                    velocity = -MAX_FLING_VELOCITY;
            }
            else {
                velocity = (int) velocityY;
            }

            flinging = true;
            // Starting at the last touch Y lets computeScroll feed the scroller's Y to scrollBy as
            // if it were a finger position, and the UNLIMITED_OFFSET bounds never stop the fling
            // early.
            mScroller.fling(0, (int) lastTouchY, 0, velocity / 2, 0, 0, -UNLIMITED_OFFSET, UNLIMITED_OFFSET);
            DingdongPickerView.this
                    .invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollBy(e2.getY());
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during a fling stops it; stopRequested makes the next computeScroll end the
            // fling without snapping, leaving the snap to this touch's release.
            if (flinging) {
                stopRequested = true;
                mScroller.forceFinished(true);
                invalidate();
            }

            beginDrag(e);

            return false;
        }

    };

    public DingdongPickerView(Context context) {
        this(context, null);
    }

    public DingdongPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mGestureDetector = new GestureDetector(context, gestureListener);
        init();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onItemSelected(selectedPosition, items.get(selectedPosition));
        }
    }

    public void setData(List<String> items) {
        this.items = items;
        // A selection past the end of the new list resets to 0, while -1 stays -1 so that initData
        // can choose a default.
        if (items != null && selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        initData();
        invalidate();
    }

    public void setTextAlignCenter(boolean textAlignCenter) {
        this.textAlignCenter = textAlignCenter;
        initData();
        invalidate();
    }

    public void setSelected(int selected) {
        this.selectedIndex = selected < 0 ? 0 : selected;
    }

    public void setItemCount(int num) {
        this.mItemCount = num;
        initData();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initData();
        measuredWidth = getMeasuredWidth();
    }

    private void init() {
        mTextSize = (int) (mContext.getResources().getDisplayMetrics().density * DEFAULT_TEXT_SIZE);
        normalTextColor = DEFAULT_NORMAL_COLOR;
        selectedTextColor = DEFAULT_SELECTED_COLOR;
        lineColor = DEFAULT_LINE_COLOR;
        lineSpacing = 2.0f;
        isLoop = false;
        selectedIndex = -1;
        mItemCount = DEFAULT_ITEM_COUNT;
        lastTouchY = 0.0f;
        scrollOffset = 0;
        // Replaces the DEFAULT_TEXT_SIZE value with 16 scaled by density; the initData it calls
        // returns at once because items are still null.
        setTextSize(16);

        normalPaint = new Paint();
        selectedPaint = new Paint();
        mLinePaint = new Paint();

        timer = new Timer();
    }

    private void initData() {
        if (items == null)
            return;

        normalPaint.setColor(normalTextColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setTypeface(Typeface.MONOSPACE);
        normalPaint.setTextSize(mTextSize);

        selectedPaint.setColor(selectedTextColor);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextScaleX(1.05f);
        selectedPaint.setTypeface(Typeface.MONOSPACE);
        selectedPaint.setTextSize(mTextSize);
        selectedPaint.setTextAlign(Paint.Align.CENTER);

        if (textAlignCenter) {
            normalPaint.setTextAlign(Paint.Align.CENTER);
            selectedPaint.setTextAlign(Paint.Align.CENTER);
        }
        else {
            normalPaint.setTextAlign(Paint.Align.LEFT);
            selectedPaint.setTextAlign(Paint.Align.LEFT);
        }

        mLinePaint.setColor(lineColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setTypeface(Typeface.MONOSPACE);
        mLinePaint.setTextSize(mTextSize);

        measureItems();

        // Spreads mItemCount - 1 spacings over half a circle. For example, itemHeight 32 and
        // lineSpacing 2 give 4 spacings of 64, so halfArcLength is 256, drawHeight (the diameter)
        // is 162 and mRadius is 81.
        halfArcLength = (int) (itemHeight * lineSpacing * (mItemCount - 1));
        drawHeight = (int) (2 * halfArcLength / Math.PI);
        mRadius = (int) (halfArcLength / Math.PI);

        // The selection band is one spaced item tall and centered vertically; it is 0 until the
        // view is measured, which is why onMeasure calls initData again.
        topLineY = (int) ((float) getMeasuredHeight() / 2.0f - itemHeight * lineSpacing / 2.0f);
        bottomLineY = (int) (topLineY + lineSpacing * itemHeight);

        // The -1 default becomes the first item, or (size + 1) / 2 in loop mode, which is 3 for 5
        // items.
        if (selectedIndex == -1) {
            if (isLoop)
                selectedIndex = (items.size() + 1) / 2;
            else
                selectedIndex = 0;
        }
        displayIndex = selectedIndex;

    }

    private void measureItems() {
        Rect rect = new Rect();

        // maxTextWidth only grows, so it keeps the widest text of any list set so far; itemHeight
        // is left unchanged for an empty list.
        for (int i = 0; i < items.size(); i++) {
            String text = items.get(i);

            selectedPaint.getTextBounds(text, 0, text.length(), rect);
            int textWidth = rect.width();
            if (textWidth > maxTextWidth)
                maxTextWidth = textWidth;
            itemHeight = mTextSize;
        }
    }

    public final void setTextSize(float src) {
        if (src > 0.0f) {
            mTextSize = (int) (mContext.getResources().getDisplayMetrics().density * src);
        }

        initData();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null || items.isEmpty()) {
            super.onDraw(canvas);
            return;
        }

        String texts[] = new String[mItemCount];

        // Counts whole items scrolled, truncated toward zero: a spacing of 64 and scrollOffset 150
        // give 2 here, and partialOffset below gives 22.
        itemOffset = (int) (scrollOffset / (lineSpacing * itemHeight));

        // The % applies to itemOffset alone, and the sum is then clamped, or wrapped once in loop
        // mode. With a list of 10, selectedIndex 3 and itemOffset 2, the center is item 5.
        displayIndex = selectedIndex + itemOffset % items.size();
        if (!isLoop) {
            if (displayIndex < 0)
                displayIndex = 0;
            if (displayIndex > items.size() - 1)
                displayIndex = items.size() - 1;
        }
        else {
            if (displayIndex < 0)
                displayIndex = items.size() + displayIndex;
            if (displayIndex > items.size() - 1)
                displayIndex = displayIndex - items.size();
        }
        int partialOffset = (int) (scrollOffset % (lineSpacing * itemHeight));

        for (int i = 0; i < mItemCount; i++) {
            // Slot i shows the item that is mItemCount / 2 - i before the center, so 5 slots
            // around center 5 show items 3 to 7. Outside loop mode, indexes past either end show
            // empty text.
            int j = displayIndex - ((mItemCount / 2) - i);
            if (isLoop) {
                if (j < 0) {
                    j = j + items.size();
                }
                if (j > items.size() - 1) {
                    j = j - items.size();
                }
                texts[i] = items.get(j);
            }
            else if (j < 0)
                texts[i] = "";
            else if (j > items.size() - 1)
                texts[i] = "";
            else
                texts[i] = items.get(j);
        }

        // Centered text is drawn around the middle of the view; left-aligned text starts where the
        // widest item would be centered, so all items share that left edge.
        int x = (textAlignCenter ? measuredWidth : measuredWidth - maxTextWidth) / 2;

        canvas.drawLine(0.0f, topLineY, measuredWidth, topLineY, mLinePaint);
        canvas.drawLine(0.0f, bottomLineY, measuredWidth, bottomLineY, mLinePaint);

        for (int i = 0; i < mItemCount; i++) {
            canvas.save();

            float itemHeightF = (float) (lineSpacing * itemHeight);
            // Slot i sits i spacings along the half arc, minus partialOffset, mapped onto 0..PI;
            // the partial shift moves items smoothly between whole-item steps.
            double radian = ((float) i * itemHeightF - partialOffset) * Math.PI / halfArcLength;
            float angle = (float) (90D - (radian / Math.PI) * 180D);
            // An angle of ±90 degrees or more means the radian is outside 0..PI, so the slot is
            // off the visible half and is skipped, with this restore pairing with the save above.
            // With partialOffset 0, this hides slots 0 and 4 of 5.
            if (angle >= 90F || angle <= -90F) {
                canvas.restore();
            }
            else {
                // mRadius * (1 - cos) runs from 0 to drawHeight; half an item is subtracted, and
                // the arc is centered in the view. At PI / 2 this gives getHeight() / 2 -
                // itemHeight / 2, which centers the middle slot between the lines.
                int translateY = (int) ((double) mRadius - Math.cos(radian) * (double) mRadius
                        - Math.sin(radian) * (double) itemHeight / 2D
                        + (float) (getHeight() - drawHeight) / 2.0f);
                canvas.translate(0.0f, translateY);
                canvas.scale(1.0f, (float) Math.sin(radian));
                // An item crossing a line is drawn twice, each copy clipped to one side, so the
                // part inside the band uses the selected paint.
                if (translateY <= topLineY && itemHeight + translateY >= topLineY) {
                    canvas.save();
                    canvas.clipRect(0, 0, measuredWidth, topLineY - translateY);
                    canvas.drawText(texts[i], x, (float) (itemHeight), normalPaint);
                    canvas.restore();

                    canvas.save();
                    canvas.clipRect(0, topLineY - translateY, measuredWidth, (int) (itemHeightF));
                    canvas.drawText(texts[i], x, (float) (itemHeight), selectedPaint);
                    canvas.restore();
                }
                else if (translateY <= bottomLineY && itemHeight + translateY >= bottomLineY) {
                    canvas.save();
                    canvas.clipRect(0, 0, measuredWidth, bottomLineY - translateY);
                    canvas.drawText(texts[i], x, (float) (itemHeight), selectedPaint);
                    canvas.restore();

                    canvas.save();
                    canvas.clipRect(0, bottomLineY - translateY, measuredWidth, (int) (itemHeightF));
                    canvas.drawText(texts[i], x, (float) (itemHeight), normalPaint);
                    canvas.restore();
                }
                else if (translateY >= topLineY && itemHeight + translateY <= bottomLineY) {
                    canvas.clipRect(0, 0, measuredWidth, (int) (itemHeightF));
                    canvas.drawText(texts[i], x, (float) (itemHeight), selectedPaint);
                    selectedPosition = items.indexOf(texts[i]);
                }
                else {
                    canvas.clipRect(0, 0, measuredWidth, (int) (itemHeightF));
                    canvas.drawText(texts[i], x, (float) (itemHeight), normalPaint);
                }

                canvas.restore();
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector consumes an UP that ends in a fling, which computeScroll snaps later; any
        // other UP snaps at once. Returning true keeps the rest of each gesture coming to this
        // view.
        boolean eventConsumed = mGestureDetector.onTouchEvent(event);

        if (!eventConsumed && event.getAction() == MotionEvent.ACTION_UP)
            snapToItem();

        return true;
    }

    private void beginDrag(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = event.getY();
    }

    private void snapToItem() {
        // A zero offset returns without notifying the listener. A nonzero offset already on an
        // item boundary still schedules a task, whose first run finds nothing left and sends
        // MSG_SCROLL_END.
        if (Math.abs(scrollOffset) < 1e-4) {
            scrollOffset = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        int curTailIn = (int) (scrollOffset % (lineSpacing * itemHeight));
        scrollTask = new ScrollTask(handler, curTailIn);

        timer.schedule(scrollTask, 0, 10);
    }

    private void scrollBy(float touchCurrY) {
        float dy = lastTouchY - touchCurrY;
        lastTouchY = touchCurrY;
        scrollOffset = (int) (scrollOffset + dy);

        if (!isLoop) {
            // Outside loop mode, dragging is limited to about selectedIndex items toward the start
            // of the list and to the last item toward the end.
            int maxOffset = (int) (selectedIndex * (lineSpacing * itemHeight));
            int minOffset = maxOffset * -1;
            if (scrollOffset < minOffset)
                scrollOffset = minOffset;
            if (items != null) {
                int endOffset = (int) ((items.size() - 1 - selectedIndex) * (lineSpacing * itemHeight));
                if (scrollOffset > endOffset)
                    scrollOffset = endOffset;
            }
        }

        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each scrollBy invalidates the view, which keeps computeScroll being called every frame
        // until the scroller finishes. A fling that ends by itself snaps, while one stopped in
        // onDown does not.
        if (flinging) {
            if (mScroller.computeScrollOffset()) {
                scrollBy(mScroller.getCurrY());
            }
            else {
                flinging = false;
                if (stopRequested) {
                    stopRequested = false;
                }
                else {
                    snapToItem();
                }
            }
        }
    }

    /**
     * Eases scrollOffset to the nearest item boundary by a tenth of the remaining distance per
     * tick; it runs on the timer thread and reaches the UI only through the handler.
     */
    class ScrollTask extends TimerTask {

        Handler handler;
        int offset;
        int remaining;
        int step;

        public ScrollTask(Handler handler, int starTop) {
            this.handler = handler;
            offset = starTop;
            this.remaining = Integer.MAX_VALUE;
            this.step = 0;
        }

        @Override
        public void run() {
            if (remaining == Integer.MAX_VALUE) {
                float itemHeightF = (float) (lineSpacing * itemHeight);
                // Moves a negative tail into 0..spacing, so with spacing 64, -22 becomes 42. Tails
                // over half a spacing go forward and others go back: 42 gives remaining 22
                // (scrollOffset -150 ends at -128), and 22 gives -22 (150 ends at 128).
                offset = (int) ((offset + itemHeightF) % itemHeightF);

                if ((float) offset > itemHeightF / 2.0f) {
                    remaining = (int) (itemHeightF - (float) offset);
                }
                else {
                    remaining = -offset;
                }
            }

            // Truncation keeps each step within remaining, and the ±1 floor lets the task finish.
            // For example, -22 moves by -2 per tick, then the last pixels go one at a time,
            // landing exactly on 0.
            step = (int) ((float) remaining * 0.1f);

            if (step == 0) {
                if (remaining < 0) {
                    step = -1;
                }
                else {
                    step = 1;
                }
            }

            if (Math.abs(remaining) <= 0) {
                // This cancels this task only, leaving any task that has replaced it running.
                cancel();
                handler.sendEmptyMessage(MSG_SCROLL_END);
            }
            else {
                scrollOffset += step;
                handler.sendEmptyMessage(MSG_INVALIDATE);
                remaining -= step;
            }

        }

    }
}
