// Stand-in for the host's settings row (com.tencent.mobileqq.widget.FormSimpleItem): a left text,
// a right text, a right icon and an arrow.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FormSimpleItem extends LinearLayout {
    private final TextView leftText;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final ImageView arrow;

    public FormSimpleItem(Context context) {
        this(context, null);
    }

    public FormSimpleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftText = new TextView(context);
        rightText = new TextView(context);
        rightIcon = new ImageView(context);
        arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightText);
        addView(rightIcon);
        addView(arrow);
        rightIcon.setVisibility(GONE);
        if (attrs != null) {
            CharSequence text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (text != null) leftText.setText(text);
        }
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setLeftTextNoColor(CharSequence text) {
        leftText.setText(text);
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setRightIcon(Drawable icon) {
        rightIcon.setImageDrawable(icon);
        rightIcon.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setRightIcon(Drawable icon, int width, int height) {
        setRightIcon(icon);
        android.view.ViewGroup.LayoutParams params = rightIcon.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            rightIcon.setLayoutParams(params);
        }
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setShowArrow(boolean show) {
        arrow.setVisibility(show ? VISIBLE : GONE);
    }

    /** The host's background for a row's place in a group (first, middle, last, single). */
    public void setBgType(int type) {
    }
}
