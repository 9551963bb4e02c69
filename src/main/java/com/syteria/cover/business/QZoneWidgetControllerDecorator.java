/*
 * A view that stands in for one cover widget. init must run first: it gets the controller for the
 * widget type and copies that controller's click listener and content description onto the view.
 * After that, update passes data through, and onMeasure and onDraw delegate to the controller.
 * Until init has run, the view measures like a plain View and draws nothing.
 */
package com.syteria.cover.business;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/** The cover's widget place: it measures and draws the controller of its widget type and hands it the data. */
public class QZoneWidgetControllerDecorator extends View {
    private QZoneWidgetBaseController mWidgetBase;

    public QZoneWidgetControllerDecorator(Context context) {
        super(context);
    }

    public QZoneWidgetControllerDecorator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInitiated() {
        return mWidgetBase != null;
    }

    public void init(Context context, Handler handler, int widgetType) {
        // Every later call goes to this controller, so init has to come before update to have any
        // effect.
        mWidgetBase = QZoneWidgetBaseController.getWidgetController(context, handler, widgetType);
        setOnClickListener(mWidgetBase.getOnClickListener());
        setContentDescription(mWidgetBase.getContentDescription());
    }

    public QZoneWidgetBaseController getWidgetBase() {
        return mWidgetBase;
    }

    /** The widget's new data: a change lays it out and draws it again. */
    public void update(Object data) {
        // Unchanged or rejected data, for example null for the text widgets, leaves the view
        // untouched and does not trigger a relayout.
        if (mWidgetBase != null && mWidgetBase.isDataChanged(data)) {
            mWidgetBase.updateWidget(data);
            setContentDescription(mWidgetBase.getContentDescription());
            // The widget's size can depend on its data, so the view is measured again as well as
            // redrawn.
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no controller yet, View's default measuring applies.
        if (mWidgetBase == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(mWidgetBase.measureWidth(widthMeasureSpec), mWidgetBase.measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWidgetBase != null) {
            mWidgetBase.onDraw(canvas);
        }
    }
}
