/*
 * Shows a text label and keeps beside it the time the label stands for; setCurrentText sets both
 * and getCurrentTimeLineTime reads the time back.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The home page's time bar: the month the list shows, with the time it stands for. */
public class TimelineEaseView extends TextView {
    private long mCurrentTime;

    public TimelineEaseView(Context context) {
        super(context);
    }

    public TimelineEaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentText(String text, long time) {
        // Skips setText when the text is unchanged, which avoids a needless relayout;
        // String.valueOf turns a null text into "null" for the comparison.
        if (!String.valueOf(text).contentEquals(getText())) {
            setText(text);
        }
        mCurrentTime = time;
    }

    public long getCurrentTimeLineTime() {
        return mCurrentTime;
    }
}
