/*
 * A plain View subclass with only the standard constructors, so its size and color come entirely
 * from its layout.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CommonLine extends View {
    public CommonLine(Context context) {
        super(context);
    }

    public CommonLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
