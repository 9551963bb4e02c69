/*
 * Builds a horizontal row in code from three children: a picture, a text that takes the spare
 * width, and a second text. The three setters only forward to those children, so they may be
 * called in any order after construction.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Someone who paid through the receiving code: head picture, name and amount.
 */
public class QrTransUserCard extends LinearLayout {
    private final ImageView logo;
    private final TextView title;
    private final TextView amount;

    public QrTransUserCard(Context context) {
        this(context, null);
    }

    public QrTransUserCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        logo = new ImageView(context);
        addView(logo);
        title = new TextView(context);
        // Width 0 with weight 1 lets the title take whatever room the picture and amount leave, so
        // a long name narrows instead of pushing the amount off the row.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        amount = new TextView(context);
        addView(amount);
    }

    public void setLogo(Bitmap bitmap) {
        logo.setImageBitmap(bitmap);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setAmount(String text) {
        amount.setText(text);
    }
}
