/*
 * A vertical list of rows built in two steps: addItem creates and records a row without showing
 * it, and commit lays out every recorded row and binds its click.
 */
package com.tencent.qqmail.utilities.uitableview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of rows; rows are laid out on commit and report clicks with their position.
 */
public class UITableView extends LinearLayout {
    public interface ClickListener {
        void onClick(int position, UITableItemView itemView);
    }

    private final List<UITableItemView> items = new ArrayList<>();
    private ClickListener clickListener;

    public UITableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public UITableItemView addItem(int titleRes) {
        UITableItemView item = new UITableItemView(getContext(), titleRes);
        items.add(item);
        // Returned so the caller can set its detail or state; it appears only after commit.
        return item;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void commit() {
        // Clearing first lets commit run again after more rows are added, without any row
        // appearing twice.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // The position is the row's index in the list, in the order the rows were added.
            final int position = i;
            final UITableItemView item = items.get(i);
            addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after commit still gets the
                    // clicks.
                    if (clickListener != null) {
                        clickListener.onClick(position, item);
                    }
                }
            });
        }
    }
}
