/*
 * Exposes the feed's cell text view under this package, adding only the two standard view
 * constructors; all text and picture handling comes from CellTextView.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syteria.proxy.feedcomponent.text.CellTextView;

/** A text view that shows the feed's rich text (names, links, emoticons), its pictures loaded as they come. */
public class AsyncRichTextView extends CellTextView {
    public AsyncRichTextView(Context context) {
        super(context);
    }

    public AsyncRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
