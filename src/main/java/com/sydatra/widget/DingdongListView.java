/*
 * Extends XListView with one styled flag, wrapHeight, which, when set, replaces the height
 * constraint passed to onMeasure.
 */
package com.sydatra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sydatra.R;
import com.tencent.widget.XListView;

public class DingdongListView extends XListView {

    protected boolean wrapHeight = false;

    public DingdongListView(Context context) {
        super(context);
    }

    public DingdongListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ds = context.obtainStyledAttributes(attrs, R.styleable.DingdongListView);

        // Reads the first attribute of the DingdongListView styleable; the one-argument
        // constructor leaves the flag false.
        this.wrapHeight = ds.getBoolean(0, false);

        ds.recycle();
    }

    public DingdongListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int heightSpec;
        if (wrapHeight) {
            // Shifting by 2 keeps the size clear of the two top bits in which MeasureSpec stores
            // the mode.
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        else {
            heightSpec = heightMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, heightSpec);
    }


}
