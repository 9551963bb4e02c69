// Stand-in for the host's vertical gallery (com.tencent.widget.VerticalGallery): a vertical list
// of items whose selection follows the item the user stops on; flings and scrolls are told, and
// the end of a movement goes to the end listeners.
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class VerticalGallery extends android.widget.ListView implements AdapterView<ListAdapter>,
        GestureDetector.OnGestureListener {
    public interface OnEndFlingListener {
        void onEndFling(VerticalGallery v);
    }

    public interface OnEndMovementListener {
        void onEndMovement(VerticalGallery v);
    }

    public interface OnSelectViewDataUpdateListener {
        void onSelectViewDataUpdate(View selectView, int selectViewPosition);
    }

    public static class LayoutParams extends android.widget.AbsListView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final GestureDetector detector;
    private OnEndFlingListener endFlingListener;
    private OnEndMovementListener endMovementListener;
    private OnSelectViewDataUpdateListener dataUpdateListener;
    private AdapterView.OnItemSelectedListener selectedListener;
    private int selected;
    private boolean flinging;

    public VerticalGallery(Context context) {
        this(context, null);
    }

    public VerticalGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        detector = new GestureDetector(context, this);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        endFlingListener = listener;
    }

    public void setOnEndMovementListener(OnEndMovementListener listener) {
        endMovementListener = listener;
    }

    public void setOnSelectViewDataUpdateListener(OnSelectViewDataUpdateListener listener) {
        dataUpdateListener = listener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        select(position);
    }

    @Override
    public int getSelectedItemPosition() {
        return selected;
    }

    private void select(int position) {
        selected = position;
        View view = getChildAt(position - getFirstVisiblePosition());
        if (selectedListener != null) selectedListener.onItemSelected(this, view, position, position);
        if (dataUpdateListener != null && view != null) dataUpdateListener.onSelectViewDataUpdate(view, position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            select(getFirstVisiblePosition());
            if (flinging && endFlingListener != null) endFlingListener.onEndFling(this);
            else if (endMovementListener != null) endMovementListener.onEndMovement(this);
            flinging = false;
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        flinging = true;
        return true;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
