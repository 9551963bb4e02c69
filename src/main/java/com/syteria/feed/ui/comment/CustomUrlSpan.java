/*
 * A clickable text span that hands its stored url and text to an optional listener when tapped,
 * and can draw in a custom color instead of the default link styling.
 */
package com.syteria.feed.ui.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomUrlSpan extends ClickableSpan {

    public interface OnCustomUrlClickListener {
        void onUrlClick(String url, String plainText);
    }

    private String url;
    private String text;
    private OnCustomUrlClickListener onCustomUrlClickListener;
    /**
     * Integer.MIN_VALUE marks "no custom color"; a color whose int value equals it cannot be
     * applied.
     */
    private int urlColor = Integer.MIN_VALUE;

    public CustomUrlSpan(String url, String text, OnCustomUrlClickListener listener) {
        this.url = url;
        this.text = text;
        onCustomUrlClickListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener, a tap does nothing.
        if (onCustomUrlClickListener != null) {
            onCustomUrlClickListener.onUrlClick(url, text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // With a custom color set, super is skipped, so only the color changes and ClickableSpan's
        // default underline is not applied.
        if (urlColor != Integer.MIN_VALUE) {
            ds.setColor(urlColor);
        } else {
            super.updateDrawState(ds);
        }
    }

    public void setUrlColor(int color) {
        urlColor = color;
    }
}
