/*
 * Collects a title, an ordered list of item texts and a listener, then builds a dialog with a
 * vertical column of a title view over one button per item. Each button reports its index and text
 * to the listener through the builder's field.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an action sheet: a title over one button an item.
 */
public class ActionSheetBuilder {
    private final Context context;
    private String title;
    /**
     * Insertion order gives each item's index; duplicate texts are kept as separate items.
     */
    private final List<String> items = new ArrayList<>();
    private ActionSheetListener listener;

    public ActionSheetBuilder(Context context) {
        this.context = context;
    }

    public ActionSheetBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetBuilder addItem(String item) {
        items.add(item);
        return this;
    }

    public ActionSheetBuilder setOnSheetItemClickListener(ActionSheetListener listener) {
        this.listener = listener;
        return this;
    }

    public ActionSheet build() {
        final ActionSheet sheet = new ActionSheet(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        // A title that was never set leaves an empty text view at the top.
        titleView.setText(title);
        root.addView(titleView);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final String item = items.get(i);
            Button button = new Button(context);
            button.setText(item);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after build
                    // still receives the clicks.
                    if (listener != null) {
                        // The sheet stays open after a click; the listener gets the sheet so it
                        // can dismiss it.
                        listener.onClick(sheet, v, index, item);
                    }
                }
            });
            root.addView(button);
        }
        sheet.setContentView(root);
        // Placement at the bottom is skipped when the dialog has no window.
        if (sheet.getWindow() != null) {
            sheet.getWindow().setGravity(Gravity.BOTTOM);
        }
        return sheet;
    }
}
