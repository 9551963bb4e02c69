// Stand-in for the host's page indicator (com.tencent.widget.CirclePageIndicator): a row of circles under a ViewPager, the current page's filled; page changes of the pager are handed on to a listener.
package com.tencent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mRadius = 3;
    private int mCirclePadding;
    private boolean mCentered;
    private boolean mSnap;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public void setCirclePadding(int padding) {
        mCirclePadding = padding;
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
    }

    public void setPageColor(int color) {
        mPagePaint.setColor(color);
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setStrokeWidth(float width) {
        mPagePaint.setStrokeWidth(width);
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = pager;
        mCurrentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float step = 2 * mRadius + mCirclePadding;
        float left = mCentered ? (getWidth() - step * count + mCirclePadding) / 2f : getPaddingLeft();
        float y = getPaddingTop() + mRadius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step + mRadius, y, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
