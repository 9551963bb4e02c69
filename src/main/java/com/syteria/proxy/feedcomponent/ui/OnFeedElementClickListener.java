/*
 * Callback for feed element clicks, with view, element, position and data, and for long presses,
 * which also receive a text-operation handler and return a boolean.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.view.View;

import com.syteria.proxy.feedcomponent.text.CellTextView;

public abstract interface OnFeedElementClickListener {
    public abstract void onClick(View FeedElementViews, FeedElement feedElement, int pos, Object onClickData);

    boolean onLongClick(FeedElement feedElement, Object onClickData, View view, CellTextView.OnTextOperater textOperater);
}
