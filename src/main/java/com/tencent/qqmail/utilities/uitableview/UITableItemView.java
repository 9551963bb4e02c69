/*
 * A horizontal table row: the title takes all the width left over, and the detail text and arrow
 * take their natural width at the right. A check box replaces the arrow the first time the row is
 * given a checked state.
 */
package com.tencent.qqmail.utilities.uitableview;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a UITableView: a title, a detail text, an arrow, and a switch once set checked.
 */
public class UITableItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView detailView;
    private final TextView arrowView;
    private CheckBox checkBox;

    public UITableItemView(Context context, int titleRes) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setText(titleRes);
        // A width of 0 with weight 1 makes the title fill the space left by the detail and arrow
        // views.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        detailView = new TextView(context);
        addView(detailView);
        arrowView = new TextView(context);
        arrowView.setText(">");
        addView(arrowView);
    }

    public void setDetail(String detail) {
        detailView.setText(detail);
    }

    public String getDetail() {
        return detailView.getText().toString();
    }

    public void hideArrow() {
        arrowView.setVisibility(GONE);
    }

    /** Turns the row into a switch row with the given state. */
    public void setChecked(boolean checked) {
        // The check box is created only on the first call; later calls only update its state.
        if (checkBox == null) {
            checkBox = new CheckBox(getContext());
            // Not clickable, so touches reach the row's own click listener and the state changes
            // only through setChecked.
            checkBox.setClickable(false);
            addView(checkBox);
            arrowView.setVisibility(GONE);
        }
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        // False for a row that was never given a state.
        return checkBox != null && checkBox.isChecked();
    }
}
