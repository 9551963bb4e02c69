/*
 * Horizontal card built in code: a logo on the left, and beside it a vertical stack with the title
 * over the subtitle. Setters fill each part, the logo either from a drawable resource or, through
 * BankImageUtil, from a bank code.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.BankImageUtil;

/**
 * A pay type to choose: the bank's logo, a title and a subtitle on the card's background.
 */
public class PayTypeCard extends LinearLayout {
    /**
     * These views are protected, so subclasses can reach the parts directly.
     */
    protected final ImageView logo;
    protected final TextView title;
    protected final TextView subTitle;

    public PayTypeCard(Context context) {
        this(context, null);
    }

    public PayTypeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The padding is in pixels, so the inner space looks different on screens of different
        // density.
        setPadding(24, 24, 24, 24);
        logo = new ImageView(context);
        addView(logo);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        subTitle = new TextView(context);
        texts.addView(title);
        texts.addView(subTitle);
        addView(texts);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(int textId) {
        // This takes a string resource id rather than text, unlike setTitle.
        subTitle.setText(textId);
    }

    public void setLogoId(int drawableId) {
        logo.setImageResource(drawableId);
    }

    public void setBankIcon(String bankCode, boolean white) {
        // The BankImageUtil instance for this view's context fills the logo from bankCode.
        BankImageUtil.getInstance(getContext()).setBankImage(bankCode, logo);
    }

    public void setBackgroundId(int drawableId) {
        setBackgroundResource(drawableId);
    }
}
