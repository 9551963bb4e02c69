// Stand-in for the host's wheel picker (com.tencent.mobileqq.conditionsearch.widget.IphonePickerView): one wheel (android.widget.NumberPicker) per column of its adapter; a turned wheel tells the pick listener.
package com.tencent.mobileqq.conditionsearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class IphonePickerView extends LinearLayout {
    public interface PickerViewAdapter {
        int getColumnCount();

        int getColumnItemCount(int column);

        String getItemText(int column, int item);
    }

    public interface IphonePickListener {
        void onItemSelected(int column, int item);

        // The pick is confirmed.
        default void dA() {
        }
    }

    private PickerViewAdapter mAdapter;
    private IphonePickListener mPickListener;
    private NumberPicker[] mWheels = new NumberPicker[0];

    public IphonePickerView(Context context) {
        super(context);
    }

    public IphonePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPickerAdapter(PickerViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        int columns = adapter == null ? 0 : adapter.getColumnCount();
        mWheels = new NumberPicker[columns];
        for (int column = 0; column < columns; column++) {
            final int c = column;
            NumberPicker wheel = new NumberPicker(getContext());
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (mPickListener != null) {
                        mPickListener.onItemSelected(c, newVal);
                    }
                }
            });
            mWheels[column] = wheel;
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            refreshColumn(column);
        }
    }

    public void setPickListener(IphonePickListener listener) {
        mPickListener = listener;
    }

    // Reads the column's items from the adapter again; the selection stays within them.
    public void refreshColumn(int column) {
        if (mAdapter == null || column < 0 || column >= mWheels.length) {
            return;
        }
        NumberPicker wheel = mWheels[column];
        int count = Math.max(1, mAdapter.getColumnItemCount(column));
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = i < mAdapter.getColumnItemCount(column) ? mAdapter.getItemText(column, i) : "";
        }
        int selection = Math.min(wheel.getValue(), count - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(selection);
    }

    public void setSelection(int column, int item) {
        if (column >= 0 && column < mWheels.length) {
            NumberPicker wheel = mWheels[column];
            wheel.setValue(Math.max(wheel.getMinValue(), Math.min(item, wheel.getMaxValue())));
            if (mPickListener != null) {
                mPickListener.onItemSelected(column, wheel.getValue());
            }
        }
    }

    public int getSelection(int column) {
        return column >= 0 && column < mWheels.length ? mWheels[column].getValue() : 0;
    }
}
