/*
 * A horizontal scroll view with a rubber-band effect at its ends, active only after setMove(true).
 * When the view is scrolled to either end, dragging further outward shifts the inner content view
 * by a damped amount through direct layout calls. Lifting the finger snaps the content back to its
 * saved bounds with a translate animation lasting time ms. onFinishInflate takes the content view
 * as the first child of the first child, which must be a ViewGroup holding at least one child.
 */
package com.syteria.detail.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class HorizontalScrollMenuView extends HorizontalScrollView {

	protected float x;

	protected ViewGroup vGroup;
	protected View inner;

	/**
	 * Holds the content's bounds before the first shift; it is empty while the content is not
	 * displaced, which is what isNeedAnimation tests.
	 */
	protected Rect normal = new Rect();
	protected boolean canMove = false;
	protected final int time = 300;
	protected final double divider = 2.5;

	protected int left = 0;
	protected boolean isFirstTouch = true;

	public HorizontalScrollMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollMenuView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0 && this.getChildAt(0) instanceof ViewGroup) {
			vGroup = (ViewGroup) this.getChildAt(0);
		}
		if (vGroup.getChildCount() > 0) {
			inner = vGroup.getChildAt(0);
		}
		super.onFinishInflate();
	}

	public void setMove(boolean flag) {
		canMove = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false without calling the superclass means a disabled view neither scrolls nor
		// consumes the gesture.
		if (!canMove) {
			return false;
		}
		commOnTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	private void commOnTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// On the first move after each up, the reference is taken from this event, so that
			// move gives a diff of zero.
			if (isFirstTouch) {
				x = ev.getX();
				isFirstTouch = false;
			}
			float ref = x;
			x = ev.getX();
			// Finger movement past an edge is divided by 2.5 to damp it. For example, a 25 px drag
			// shifts the content 10 px; between the ends the superclass scrolls with the finger.
			int diff = (int) ((ref - x) / divider);

			if (isNeedMove()) {

				if (normal.isEmpty()) {
					normal.set(inner.getLeft(), inner.getTop(),
							inner.getRight(), inner.getBottom());
				}

				int maxPadding = inner.getMeasuredWidth() - getWidth(); // 滚动的最大值
				int top = getScrollX();

				// Shifts the content only past an edge: at scroll 0 when the finger moves right,
				// or at the far end when it moves left. For example, with content 500 px wide in a
				// 300 px view the far end is 200, and a 15 px leftward drag there gives a diff of
				// 6 and moves the content 6 px left.
				if ((top == 0 && diff < 0) || (maxPadding == top && diff > 0)) {
					inner.layout(inner.getLeft() - diff, inner.getTop(),
							inner.getRight() - diff, inner.getBottom());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if(isNeedAnimation()){
				animation();
			}
			isFirstTouch = true;
			break;
		}
	}

	/**
	 * Lays the content back at its saved bounds at once, animates from the current left to the
	 * saved left, then empties normal so the next drag records fresh bounds.
	 */
	private void animation() {
		TranslateAnimation ta = new TranslateAnimation(inner.getLeft(),
				normal.left, 0, 0);
		ta.setDuration(time);
		inner.setAnimation(ta);
		inner.layout(normal.left, normal.top, normal.right, normal.bottom);
		normal.setEmpty();
	}

	private boolean isNeedAnimation() {
		return !normal.isEmpty();
	}

	private boolean isNeedMove() {
		int maxPadding = inner.getMeasuredWidth() - getWidth(); // 滚动的最大值
		int top = getScrollX();
		return top == 0 || maxPadding == top ? true : false;
	}

}
