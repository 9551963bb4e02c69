/*
 * Shows grouped items as one vertical list in which each group is a header row followed by a
 * fixed-column grid of its children, and lets the user drag a child into a new slot, even in
 * another group. setAdapter wires a BaseDraggableGridViewAdapter under an inner list adapter. A
 * long press hides the item and floats a bitmap copy of it. dispatchTouchEvent then moves that
 * copy, maps the finger to a (child, group) slot and calls moveDragItemTo, which animates the
 * neighbours and commits the move to the data adapter when their animations end. A background
 * AutoScroller posts scroll steps while the finger is near the top or bottom edge. hoverPosition
 * (x is the child index, y is the group index), the animating gate and dragActive are shared by
 * all of these steps.
 */
package com.ralrevel.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.mobileqq.util.DisplayUtil;
import com.ralrevel.core.data.BaseDraggableGridViewAdapter;
import com.ralrevel.core.util.BitmapUtil;

/**
 * Release or cancel sets draggable back to false, so setDraggable(true) has to be called again
 * before every drag.
 */
public class DraggableGridView extends FrameLayout {
    public static final int DEFAULT_COLUMN_COUNT = 4;

    public interface OnGridItemClickListener {
        void onGridItemClick(int groupPosition, int poisition);
    }

    public interface OnGridItemLongClickListener {
        void onGridItemLongClick(int groupPosition, int poisition);
    }

    /**
     * Runs on its own thread and only posts a pixel delta to the owner's main-looper handler every
     * 16 ms; the handler does the scrolling, because views may only be touched on the main thread.
     */
    static class AutoScroller implements Runnable {
        final static int DIRECTION_DOWN = 1;
        final static int DIRECTION_UP = 2;

        private DraggableGridView owner;
        boolean isStop = true;
        private int mDirection;

        public AutoScroller(DraggableGridView draggableGridView) {
            owner = draggableGridView;
        }

        /**
         * A new thread is started only while isStop is true, so repeated calls during one drag
         * reuse the running loop and just change its direction. A change of direction zeroes the
         * owner's scrollDelta.
         */
        public void startScroll(int direction) {
            if (direction != mDirection) {
                owner.scrollDelta = 0;
            }
            mDirection = direction;
            if (isStop) {
                isStop = false;
                new Thread(this).start();
            }
        }

        @Override
        public void run() {
            // Exits only when isStop is set to true, which dispatchTouchEvent does on release or
            // when the finger leaves the 30 dp edge bands.
            while (true) {
                if (isStop) {
                    return;
                }
                int delta = 0;
                if (mDirection == DIRECTION_DOWN) {
                    delta = DisplayUtil.dip2px(owner.getContext(), 10);
                } else if (mDirection == DIRECTION_UP) {
                    delta = -DisplayUtil.dip2px(owner.getContext(), 10);
                }

                // arg1 carries a signed step of 10 dp: positive scrolls the list down, negative
                // scrolls it up.
                Message msg = new Message();
                msg.arg1 = delta;
                owner.scrollHandler.sendMessage(msg);
                try {
                    //每秒传递60帧
                    Thread.sleep(16L);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Lays out two list rows per group: the even position 2g holds group g's header view and the
     * odd position 2g+1 holds the grid of its children. For example, three groups give six rows.
     */
    public class GridListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataAdapter != null ? 2 * dataAdapter.getGroupCount() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (dataAdapter != null && (position % 2 == 0)) ? dataAdapter.getGroupItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Grid rows get type 0 (groupViewType). A header row gets its span plus 1, so headers
            // never share recycled views with grids when the span is not negative. For example, a
            // span of 2 gives type 3.
            return position % 2 == 0 ? (dataAdapter.getItemSpan(position / 2) + 1) : groupViewType;
        }

        @Override
        public int getViewTypeCount() {
            // One type for grids plus one per possible header span from 0 to columnCount-1.
            return dataAdapter.getColumnCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Grids are inflated once with their own child adapter. When a grid view is recycled,
            // refresh points that adapter at the new group instead of building a new one.
            if (getItemViewType(position) == groupViewType) {
                MeasureGridView grid;
                if (convertView == null) {
                    grid = (MeasureGridView) LayoutInflater.from(DraggableGridView.this.getContext()).inflate(R.layout.widget_grid_view_of_list_view, parent, false);
                    grid.setClickable(false);
                    grid.setNumColumns(mColumnCount);
                    grid.setAdapter(new GroupChildAdapter(position / 2));
                } else {
                    grid = (MeasureGridView) convertView;
                    ((GroupChildAdapter) grid.getAdapter()).refresh(position / 2);
                }
                // The group index stored as the tag is how findGridViewByTag, and with it every
                // drag step, finds the grid of a group.
                grid.setTag(position / 2);
                convertView = grid;
            } else {
                if (convertView == null) {
                    // Header views are created by the data adapter only when no recycled view is
                    // given, but they are rebound every time.
                    convertView = dataAdapter.createGroupView(LayoutInflater.from(DraggableGridView.this.getContext()), position / 2, parent);
                }
                if (dataAdapter != null) {
                    dataAdapter.bindGroupView(convertView, position / 2);
                }
            }
            return convertView;
        }
    }

    /**
     * Feeds one group's children into its grid. groupPosition can change when the grid is recycled
     * for another group.
     */
    class GroupChildAdapter extends BaseAdapter {
        private int groupPosition;

        public GroupChildAdapter(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        /**
         * Retargets this adapter at another group and makes the grid reload its children from that
         * group.
         */
        public void refresh(int groupPosition) {
            this.groupPosition = groupPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataAdapter.getChildCount(groupPosition);
        }

        @Override
        public Object getItem(int position) {
            return dataAdapter.getItem(groupPosition, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = dataAdapter.createChildView(LayoutInflater.from(DraggableGridView.this.getContext()), groupPosition, position, parent);
            }
            dataAdapter.bindItemView(convertView, groupPosition, position);
            // A new listener is attached on every bind, because a recycled view can now stand for
            // a different (group, child) slot.
            ItemTouchListener itemTouchListener = new ItemTouchListener(groupPosition, position);
            convertView.setOnClickListener(itemTouchListener);
            convertView.setOnLongClickListener(itemTouchListener);

            // Outside a drag every bound child is made visible again. During an active drag the
            // visibility set by the drag code is left alone, and the slot under hoverPosition
            // stays hidden while dragStarted is true.
            if (!dragActive && !(hoverPosition.y == groupPosition && hoverPosition.x == position && dragStarted)) {
                convertView.setVisibility(VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Carries the (group, child) slot of the view it was attached to into the click and long-press
     * callbacks.
     */
    class ItemTouchListener implements View.OnClickListener, View.OnLongClickListener {
        private int mPosition;
        private int groupPosition;

        public ItemTouchListener(int groupPosition, int position) {
            this.groupPosition = groupPosition;
            mPosition = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onGridItemLongClick(groupPosition, mPosition);
            }

            // Starts a drag only when dragging is enabled and none is running. The parent of v is
            // the child's grid, which createDragImage needs to turn the child's position into
            // frame coordinates.
            if (draggable == true && dragActive == false) {
                createDragImage((View) v.getParent(), v);
                v.setVisibility(View.INVISIBLE);
                v.setPressed(false);

                dragGroup = groupPosition;
                dragChild = mPosition;
                hoverPosition.x = dragChild;
                hoverPosition.y = dragGroup;
                dragStarted = true;
            }
            // Always consumes the long press, so no click follows it.
            return true;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onGridItemClick(groupPosition, mPosition);
            }
        }
    }

    private ListView mListView;

    private GridListViewAdapter gridAdapter;
    private BaseDraggableGridViewAdapter dataAdapter;

    private int mColumnCount = DEFAULT_COLUMN_COUNT;

    private ImageView dragImage;
    /**
     * Top-left margins of the drag image when the drag began; finger movement is added to these.
     */
    private Point dragImageOffset = new Point();
    private boolean draggable = false;
    /**
     * True from the first move after a long press until the snapshot has settled back into a slot.
     */
    private boolean dragActive = false;

    private float touchStartX = 0;
    private float touchStartY = 0;
    private float mTouchX = 0;
    private float mTouchY = 0;

    /**
     * View type used for grid rows; header rows use span + 1.
     */
    private static int groupViewType = 0;

    private DraggableGridView.OnGridItemClickListener itemClickListener;
    private DraggableGridView.OnGridItemLongClickListener itemLongClickListener;

    private int dragGroup = -1;
    private int dragChild = -1;
    /**
     * Slot that the dragged item occupies at the moment: x is the child index and y is the group
     * index. It is set to (-1, -1) after a removal.
     */
    private Point hoverPosition = new Point();
    /**
     * Gate that blocks a new shift while an earlier one is still animating. It is set by the
     * MoveAnimationListener constructor and cleared when that shift or the reset finishes.
     */
    private boolean animating = false;
    private boolean dragStarted = false;

    private AutoScroller autoScroller;
    /**
     * Last scroll step sent by the handler; a change of scroll direction resets it to 0.
     */
    private int scrollDelta = 0;

    public DraggableGridView(Context context) {
        super(context);
        init();
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must run before any drag or startDrag call, since those use gridAdapter and notify it. It
     * also stores this view in the adapter's gridView field.
     */
    public void setAdapter(BaseDraggableGridViewAdapter adapter) {
        dataAdapter = adapter;
        dataAdapter.gridView = this;

        gridAdapter = new GridListViewAdapter();
        mListView.setAdapter(gridAdapter);
    }

    public BaseDraggableGridViewAdapter getAdapter() {
        return dataAdapter;
    }

    public void setOnGridItemClickListener(
            DraggableGridView.OnGridItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnGridItemLongClickListener(
            DraggableGridView.OnGridItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /** An item's click, as the data adapter reports it: goes to the click listener. */
    public void handleItemClick(int groupPosition, int position) {
        if (itemClickListener != null) {
            itemClickListener.onGridItemClick(groupPosition, position);
        }
    }

    public void setDraggable(boolean flag) {
        draggable = flag;
    }

    /**
     * Becomes true only on the first move after dragging was enabled, not at the long press
     * itself.
     */
    public boolean isDragging() {
        return dragActive;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // An action equal to ACTION_MASK gets false back and is not passed on to the children.
        if (action == MotionEvent.ACTION_MASK) {
            return false;
        }

        mTouchX = event.getX();
        mTouchY = event.getY();

        if (action == MotionEvent.ACTION_MOVE && draggable == true) {
            // The first move of a drag records the touch origin. Later moves position the image
            // relative to that origin, so it follows the finger without jumping under it.
            if (dragActive == false) {
                dragActive = true;
                dragStarted = true;
                touchStartX = mTouchX;
                touchStartY = mTouchY;
                scrollDelta = 0;
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dragImage.getLayoutParams();
            // For example, a start at (200, 300) with an offset of (85, 185) and the finger now at
            // (230, 280) gives margins of (115, 165).
            layoutParams.leftMargin = (int) (mTouchX - touchStartX + dragImageOffset.x);
            layoutParams.topMargin = (int) (mTouchY - touchStartY + dragImageOffset.y);

            // Clamps the image so at least 1 px of it stays inside this view on each axis, which
            // keeps it reachable on screen.
            if (layoutParams.leftMargin + dragImage.getWidth() < 1) {
                layoutParams.leftMargin = 1 - dragImage.getWidth();
            } else if (layoutParams.leftMargin > this.getWidth() - 1) {
                layoutParams.leftMargin = this.getWidth() - 1;
            }

            if (layoutParams.topMargin + dragImage.getHeight() < 1) {
                layoutParams.topMargin = 1 - dragImage.getHeight();
            } else if (layoutParams.topMargin > this.getHeight() - 1) {
                layoutParams.topMargin = this.getHeight() - 1;
            }

            dragImage.setLayoutParams(layoutParams);
            // Touch coordinates are in this frame, which the list fills from its top-left corner,
            // so they can be used as list coordinates.
            updateDragTarget((int) mTouchX, (int) mTouchY);

            //检测listView顶部和底部的距离，做相应的滚动
            final int height = mListView.getHeight();
            // Inside 30 dp of the bottom the list scrolls down, and inside 30 dp of the top it
            // scrolls up. Anywhere else the scroller's loop is stopped.
            if (mTouchY > height - DisplayUtil.dip2px(getContext(), 30)) {
                autoScroller.startScroll(AutoScroller.DIRECTION_DOWN);
            } else if (mTouchY < DisplayUtil.dip2px(getContext(), 30)) {
                autoScroller.startScroll(AutoScroller.DIRECTION_UP);
            } else {
                if (autoScroller != null) {
                    autoScroller.isStop = true;
                }
            }

            return true;
        } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
            // On release the snapshot slides over 300 ms onto the view of the hovered slot, whose
            // grid offset plus child offset gives its frame position. ResetAnimationListener then
            // shows the real items again.
            if (dragImage != null && dragActive) {
                // reset drag
                View targetChild = getItemView(hoverPosition.y, hoverPosition.x);
                if (targetChild != null) {
                    View targetGroup = (View) targetChild.getParent();
                    int x = targetGroup.getLeft() + targetChild.getLeft();
                    int y = targetGroup.getTop() + targetChild.getTop() - mListView.getScrollY();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dragImage.getLayoutParams();
                    TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, x - layoutParams.leftMargin, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, y - layoutParams.topMargin);
                    anim.setDuration(300);
                    anim.setAnimationListener(new ResetAnimationListener());
                    dragImage.startAnimation(anim);
                } else {
                    // When the hovered slot has no view on screen (scrolled away, or after a
                    // removal), the reset runs at once without animation.
                    new ResetAnimationListener().onAnimationEnd(null);
                }
            }
            // Disables dragging until setDraggable(true) is called again and stops auto-scrolling,
            // whether or not a drag was active.
            draggable = false;
            dragStarted = false;
            if (autoScroller != null) {
                autoScroller.isStop = true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public Adapter getInnerAdapter() {
        return gridAdapter;
    }

    /**
     * Fades the given item out over 300 ms and removes it from the data adapter. When it is not
     * the last visible item, the items after it first slide back one slot each, up to the last
     * child of the last visible group.
     */
    public void startDrag(int groupPosition, int childPosition) {
        View targetChild = null;
        hoverPosition.set(childPosition, groupPosition);

        int lastGroup = mListView.getLastVisiblePosition() / 2;
        // A header type (span + 1, so above 0) at the last visible row means that group's grid is
        // not on screen, so the previous group is used. For example, last visible row 6 is the
        // header of group 3, which gives group 2; row 7 is group 3's grid, which keeps group 3.
        if (gridAdapter.getItemViewType(mListView.getLastVisiblePosition()) > 0) {
            if (lastGroup > 0) {
                lastGroup--;
            } else {
                lastGroup = 0;
            }
        }

        Point lastDataPosition = new Point(dataAdapter.getChildCount(lastGroup) - 1,
                lastGroup);
        targetChild = getItemView(groupPosition, childPosition);

        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(300);
        targetChild.startAnimation(anim);

        // Point.equals compares both coordinates, so this holds only when the item already sits in
        // the last visible slot. Nothing has to shift, and the item is removed when the fade ends.
        if (lastDataPosition.equals(hoverPosition)) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dataAdapter.removeItem(groupPosition, childPosition);
                    gridAdapter.notifyDataSetChanged();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // With revert true, MoveAnimationListener removes the item at its start slot instead
            // of moving it.
            moveDragItemTo(lastDataPosition, true);
        }
    }

    /**
     * Puts a full-size list inside this frame, with no dividers and no fading edge; the drag image
     * is later added over it as a sibling.
     */
    private void init() {
        mListView = new ListView(this.getContext());
        mListView.setDivider(null);
        mListView.setVerticalFadingEdgeEnabled(false);
        this.addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // On API levels up to Honeycomb the view uses a software layer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        autoScroller = new AutoScroller(this);
    }

    /**
     * Bound to the main looper, so the AutoScroller thread's messages are handled on the UI
     * thread.
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            scrollDelta = msg.arg1;
            // A duration of 0 applies the step at once. The drag target is then checked again,
            // because the content under the still finger has moved.
            mListView.smoothScrollBy(scrollDelta, 0);
            updateDragTarget((int) mTouchX, (int) mTouchY);
        }
    };

    /**
     * Maps a point in this frame to a (child, group) slot inside the group's grid and starts a
     * shift when the slot differs from the hovered one. Points over a header map to that header's
     * group.
     */
    private void updateDragTarget(int x, int y) {
        MeasureGridView grid = findGridViewByTag(mListView.pointToPosition(x, y) / 2);
        if (grid instanceof MeasureGridView && grid.getCount() > 0) {
            int gridX = x - grid.getLeft();
            int gridY = y - grid.getTop();
            int gridColumnWidth = grid.getWidth() / mColumnCount;
            // Row height is the grid height divided by the number of rows needed, which is the
            // item count divided by the column count and rounded up.
            int gridRowHeight = grid.getHeight() / ((int) Math.ceil((double) grid.getCount() / mColumnCount));
            int column = gridX / gridColumnWidth;
            int row = gridY / gridRowHeight;
            // For example, a grid 400 px wide and 200 px high with 6 items in 4 columns gives
            // cells of 100 x 100. A point at (150, 150) inside it falls in column 1, row 1, so the
            // index is 1*4+1 = 5.
            Point targetPosition = new Point(row * mColumnCount + column, (Integer) grid.getTag());
            // An index past the last item fails moveDragItemTo's child check and is ignored.
            if (!hoverPosition.equals(targetPosition)) {
                moveDragItemTo(targetPosition, false);
            }
        }
    }

    /**
     * Shared by every shift animation of one move. It counts the animations still running and
     * commits the data change only once the last of them has ended.
     */
    class MoveAnimationListener implements Animation.AnimationListener {
        private Point fromPosition;
        private Point toPosition;
        private int pendingCount = 0;
        private boolean revert;

        public MoveAnimationListener(Point fromPosition, Point toPosition, boolean revert) {
            // Copies the points because moveDragItemTo changes hoverPosition right after the
            // animations start, well before they end.
            this.fromPosition = new Point(fromPosition);
            this.toPosition = new Point(toPosition);
            this.revert = revert;
            pendingCount = 0;
            animating = true;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // pendingCount is raised by animateShift before each start and lowered here, so it
            // reaches 0 only after the last animation has ended.
            pendingCount--;

            // The translations are cleared before the adapter is notified, so the views snap back
            // to their layout slots and are then rebound with the reordered data. The slot now
            // under hoverPosition stays hidden while the drag image floats over it.
            if (pendingCount <= 0) {
                // clear animation and hidden items
                for (int i = 0; i < mListView.getChildCount(); i++) {
                    View grid = mListView.getChildAt(i);
                    if (grid instanceof MeasureGridView) {
                        for (int j = 0; j < ((GridView) grid).getChildCount(); j++) {
                            ((GridView) grid).getChildAt(j).clearAnimation();
                            if ((((Integer) ((GridView) grid).getTag()).intValue() == hoverPosition.y) && (j == hoverPosition.x) && (revert == false)) {
                                ((GridView) grid).getChildAt(j).setVisibility(View.INVISIBLE);
                            } else {
                                ((GridView) grid).getChildAt(j).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // Revert mode removes the item at its start slot and forgets the hover slot.
                // Otherwise the data adapter moves the item from the start slot to the target
                // slot.
                if (revert) {
                    dataAdapter.removeItem(fromPosition.y, fromPosition.x);
                    hoverPosition.set(-1, -1);
                } else {
                    dataAdapter.moveItem(fromPosition.y, fromPosition.x, toPosition.y, toPosition.x);
                }

                // Clearing animating here lets the next hover change start a new shift.
                gridAdapter.notifyDataSetChanged();
                animating = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Animates every item between the hovered slot and the target one step toward the hovered
     * slot, leaving a gap at the target, and records the target as the new hover slot. It does
     * nothing while an earlier shift is animating or when the target child is not on screen.
     */
    private void moveDragItemTo(Point targetPosition, boolean revert) {
        MeasureGridView targetGrid = this.findGridViewByTag(targetPosition.y);
        if (targetGrid != null && targetGrid.getChildAt(targetPosition.x) != null) {
            // no new move while items are still animating
            if (animating) {
                return;
            }
            // Creating the listener sets animating to true, so each early return below has to
            // clear it again.
            final MoveAnimationListener listener = new MoveAnimationListener(hoverPosition, targetPosition, revert);

            // Within one group, items after the hover slot each move back one slot when the target
            // is later. When the target is earlier, the items before the hover slot each move
            // forward one slot.
            if (targetPosition.y == hoverPosition.y) { // the same group
                if (targetPosition.x > hoverPosition.x) { // slide left
                    for (int i = hoverPosition.x + 1; i <= targetPosition.x; i++) {
                        View destChild = targetGrid.getChildAt(i);
                        Point destPosition = new Point(i, targetPosition.y);
                        animateShift(destChild, destPosition, getPrevPosition(destPosition), listener);
                    }
                } else {
                    for (int i = hoverPosition.x - 1; i >= targetPosition.x; i--) {
                        View destChild = targetGrid.getChildAt(i);
                        Point destPosition = new Point(i, targetPosition.y);
                        animateShift(destChild, destPosition, getNextPosition(destPosition), listener);
                    }
                }
            } else if (targetPosition.y > hoverPosition.y) { // slide to next line(s)
                MeasureGridView sourceGrid = this.findGridViewByTag(hoverPosition.y);
                if (sourceGrid == null) {
                    // The constructor already set animating, and no animation has started that
                    // could clear it.
                    animating = false;
                    return;
                }

                // slide left float items of source line
                for (int i = hoverPosition.x + 1; i < dataAdapter.getChildCount(hoverPosition.y); i++) {
                    View destChild = sourceGrid.getChildAt(i);
                    Point destPosition = new Point(i, hoverPosition.y);
                    animateShift(destChild, destPosition, getPrevPosition(destPosition), listener);
                }

                // slide left every item between source line and target line
                for (int i = hoverPosition.y + 1; i <= targetPosition.y; i++) {
                    MeasureGridView grid = this.findGridViewByTag(i);
                    if (grid == null) {
                        continue;
                    }

                    // Only the target group is cut off at the target index; groups in between
                    // shift all their children.
                    int childCount = i == targetPosition.y ? targetPosition.x + 1 : grid.getAdapter().getCount();
                    for (int j = 0; j < childCount; j++) {
                        View destChild = grid.getChildAt(j);
                        Point destPosition = new Point(j, i);
                        animateShift(destChild, destPosition, getPrevPosition(destPosition), listener);
                    }
                }
            } else { // slide to prev line(s)
                MeasureGridView sourceGrid = this.findGridViewByTag(hoverPosition.y);
                if (sourceGrid == null) {
                    animating = false;
                    return;
                }

                // slide right float items of source line
                for (int i = hoverPosition.x - 1; i >= 0; i--) {
                    View destChild = sourceGrid.getChildAt(i);
                    Point destPosition = new Point(i, hoverPosition.y);
                    animateShift(destChild, destPosition, getNextPosition(destPosition), listener);
                }

                // slide right every item between source line and target line
                for (int i = hoverPosition.y - 1; i >= targetPosition.y; i--) {
                    MeasureGridView grid = this.findGridViewByTag(i);
                    // For earlier groups the shift goes from each group's end down to index 0, and
                    // in the target group only down to the target index. A group without a grid on
                    // screen is skipped.
                    int startChildIndex = (i == targetPosition.y) ? targetPosition.x : 0;
                    if (grid == null) {
                        continue;
                    }

                    for (int j = grid.getAdapter().getCount() - 1; j >= startChildIndex; j--) {
                        View destChild = grid.getChildAt(j);
                        Point destPosition = new Point(j, i);
                        animateShift(destChild, destPosition, getNextPosition(destPosition), listener);
                    }
                }
            }
            // The hover slot moves at once, so touch moves during the animation compare against
            // the new slot.
            hoverPosition.set(targetPosition.x, targetPosition.y);
        }
    }

    /**
     * Returns the slot before the given one in reading order, or null for the very first slot.
     * Child 0 of a group maps to the last child of the previous group; for example, with child
     * counts [3, 2], the slot before (0, 1) is (2, 0).
     */
    private Point getPrevPosition(Point currPosition) {
        Point prevPosition;
        if ((currPosition.x == 0) && (currPosition.y == 0)) {
            prevPosition = null;
        } else if (currPosition.x == 0) {
            prevPosition = new Point(dataAdapter.getChildCount(currPosition.y - 1) - 1, currPosition.y - 1);
        } else {
            prevPosition = new Point(currPosition.x - 1, currPosition.y);
        }
        return prevPosition;
    }

    /**
     * Returns the slot after the given one in reading order, or null for the last child of the
     * last group. With child counts [3, 2], the slot after (2, 0) is (0, 1).
     */
    private Point getNextPosition(Point currPosition) {
        Point nextPosition;
        if ((currPosition.x == dataAdapter.getChildCount(currPosition.y) - 1) && (currPosition.y == dataAdapter.getGroupCount() - 1)) {
            nextPosition = null;
        } else if (currPosition.x == dataAdapter.getChildCount(currPosition.y) - 1) {
            nextPosition = new Point(0, currPosition.y + 1);
        } else {
            nextPosition = new Point(currPosition.x + 1, currPosition.y);
        }
        return nextPosition;
    }

    /**
     * Slides dest from slot from to slot to over 300 ms. Nothing happens when to is null or when
     * either slot has no view on screen, and in that case pendingCount is not raised.
     */
    private void animateShift(final View dest, Point from, Point to, final MoveAnimationListener listener) {
        if (to == null) {
            return;
        }

        View fromChild = getItemView(from.y, from.x);
        View toChild = getItemView(to.y, to.x);

        if (fromChild != null && toChild != null) {
            // Adds the difference between the grids' offsets to the difference between the
            // children's offsets, so a move between two groups' grids covers the distance between
            // the rows too. For example, child left 0 in a grid at top 400 to child left 300 in a
            // grid at top 200 gives (+300, -200).
            int deltaX = toChild.getLeft() - fromChild.getLeft() + ((View) toChild.getParent()).getLeft() - ((View) fromChild.getParent()).getLeft();
            int deltaY = toChild.getTop() - fromChild.getTop() + ((View) toChild.getParent()).getTop() - ((View) fromChild.getParent()).getTop();
            TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, deltaX, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, deltaY);
            anim.setDuration(300);
            anim.setAnimationListener(listener);
            // The count is raised before the animation starts, so its end can never bring the
            // count to 0 too early.
            listener.pendingCount++;
            dest.startAnimation(anim);
        }
    }

    /**
     * Ends a drag: every visible child is shown again without animation or pressed state, the drag
     * image is removed and both drag flags are cleared.
     */
    class ResetAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Only grids whose rows are on screen are reset here; later rebinding in
            // GroupChildAdapter makes recycled children visible again once dragActive is false.
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View grid = mListView.getChildAt(i);
                if (grid instanceof GridView) {
                    for (int j = 0; j < ((GridView) grid).getChildCount(); j++) {
                        ((GridView) grid).getChildAt(j).clearAnimation();
                        ((GridView) grid).getChildAt(j).setPressed(false);
                        ((GridView) grid).getChildAt(j).setVisibility(View.VISIBLE);
                    }
                }
            }

            // The final notify rebinds all rows with the current data after the drag.
            removeDragImage();
            animating = false;
            dragActive = false;
            gridAdapter.notifyDataSetChanged();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Places a bitmap copy of view over the original, using the grid's offset in the list plus the
     * child's offset in the grid.
     */
    public void createDragImage(View groupView, View view) {
        int dragOffsetLeft = groupView.getLeft() + view.getLeft();
        int dragOffsetTop = groupView.getTop() + view.getTop() - mListView.getScrollY();

        Bitmap bitmap = BitmapUtil.getViewBitmap(view);
        FrameLayout.LayoutParams layoutParams;

        // The image view is 15 dp larger than the bitmap and shifted up and left by half of that.
        // With CENTER_CROP the copy appears slightly enlarged and centred on the item. For
        // example, 100 x 100 px with a 30 px margin gives 130 x 130 px at (left - 15, top - 15).
        int margin = DisplayUtil.dip2px(getContext(), 15);

        if (bitmap != null) {
            layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth() + margin, bitmap.getHeight() + margin);
            layoutParams.topMargin = dragOffsetTop - margin / 2;
            layoutParams.leftMargin = dragOffsetLeft - margin / 2;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The image view is added only once and then reused; removeDragImage drops it at the
            // end of a drag. When the bitmap is null, nothing is placed or changed.
            if (dragImage == null) {
                dragImage = new ImageView(view.getContext());
                addView(dragImage, layoutParams);
            }
            // The starting margins become the base that dispatchTouchEvent adds finger movement
            // to.
            dragImageOffset.set(layoutParams.leftMargin, layoutParams.topMargin);
            dragImage.setLayoutParams(layoutParams);
            dragImage.setImageBitmap(bitmap);
            dragImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public void removeDragImage() {
        if (dragImage != null) {
            removeView(dragImage);
            dragImage = null;
        }
    }

    /**
     * Returns null when the group's grid is not on screen or has no view at that index. The index
     * is the grid's child index, which is taken to match the child position.
     */
    public View getItemView(int groupPosition, int childPosition) {
        View targetChild = null;
        MeasureGridView grid = this.findGridViewByTag(groupPosition);
        if (grid != null) {
            targetChild = grid.getChildAt(childPosition);
        }
        return targetChild;
    }

    /**
     * Searches only the rows the list currently has attached, so a group that is scrolled away
     * gives null.
     */
    private MeasureGridView findGridViewByTag(int group) {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            // Header views are ruled out by the GridView check even when they carry an Integer
            // tag.
            if (((child.getTag() != null) && (child.getTag() instanceof Integer)) &&
                    (((Integer) child.getTag()).intValue() == group) && (child instanceof GridView)) {
                return (MeasureGridView) child;
            }
        }
        return null;
    }
}
