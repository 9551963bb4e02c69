/*
 * Keeps the last data as a string and uses it both for sizing and drawing. isDataChanged decides
 * whether updateWidget takes new data. While mText is null, the real width and height are 0, the
 * content description is empty and onDraw returns at once. Subclasses supply only the title and
 * the widget type.
 */
package com.syteria.cover.business;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.syteria.util.ViewUtils;

/**
 * A cover widget that shows its data as a title and one line of text (the data's text, as the
 * widget service keeps it for the space); it shows nothing until it has data.
 */
abstract class QZoneWidgetTextController extends QZoneWidgetBaseController {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    QZoneWidgetTextController(Context context, Handler handler) {
        super(context, handler);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(ViewUtils.dpToPx(13));
    }

    /** The widget's title, over its text. */
    abstract String getTitle();

    @Override
    public boolean isDataChanged(Object data) {
        // Data is compared by its String.valueOf form, so an equal value of another type counts as
        // unchanged, and null never counts as a change.
        return data != null && !TextUtils.equals(String.valueOf(data), mText);
    }

    @Override
    public void updateWidget(Object data) {
        if (isDataChanged(data)) {
            // Once set, mText never returns to null, so the widget keeps showing its last text.
            mText = String.valueOf(data);
            requestLayout();
        }
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }

    @Override
    public int getRealWidth() {
        // Width is the wider of title and text, truncated, plus 1 pixel. For example, widths 52.4
        // and 80.7 give 80 + 1 = 81.
        return mText == null ? 0 : (int) Math.max(mPaint.measureText(getTitle()), mPaint.measureText(mText)) + 1;
    }

    @Override
    public int getRealHeight() {
        // Two text lines, one font spacing each. For example, a spacing of 17.6 gives (int) 35.2 =
        // 35, plus 1 = 36.
        return mText == null ? 0 : (int) (mPaint.getFontSpacing() * 2) + 1;
    }

    @Override
    public String getContentDescription() {
        return mText == null ? "" : getTitle() + " " + mText;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        // y is the baseline of each line: the title sits on the first spacing and the text on the
        // second, both from x = 0.
        float line = mPaint.getFontSpacing();
        canvas.drawText(getTitle(), 0, line, mPaint);
        canvas.drawText(mText, 0, line * 2, mPaint);
    }
}
