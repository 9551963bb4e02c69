// Stand-in for the host's switch settings row (com.tencent.mobileqq.widget.FormSwitchItem): a text
// and a com.tencent.widget.Switch.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.widget.Switch;

public class FormSwitchItem extends LinearLayout {
    private final TextView text;
    private final Switch switchView;

    public FormSwitchItem(Context context) {
        this(context, null);
    }

    public FormSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        switchView = new Switch(context);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switchView);
        if (attrs != null) {
            CharSequence t = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (t != null) text.setText(t);
        }
    }

    public Switch getSwitch() {
        return switchView;
    }

    public TextView getTextView() {
        return text;
    }

    public void setText(CharSequence t) {
        text.setText(t);
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }

    /** The host's background for a row's place in a group (first, middle, last, single). */
    public void setBgType(int type) {
    }
}
