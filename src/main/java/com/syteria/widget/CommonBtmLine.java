/*
 * A plain View subclass with the two standard constructors; it adds no drawing or sizing of its
 * own, so its look comes from its layout attributes.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The thin line under a home page's panels (its color is the page decoration's separator color). */
public class CommonBtmLine extends View {
    public CommonBtmLine(Context context) {
        super(context);
    }

    public CommonBtmLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
