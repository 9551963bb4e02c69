// Stand-in for the host's edit field with a clear button (com.tencent.mobileqq.widget.ClearableEditText):
// while the button is shown and the field has text, a touch on its right end empties the field and
// tells the listener.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClearableEditText extends EditText {
    public interface OnTextClearedListener {
        void onTextCleared();
    }

    private boolean clearButtonVisible = true;
    private OnTextClearedListener listener;

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearButtonVisible(boolean visible) {
        clearButtonVisible = visible;
    }

    public void setTextClearedListener(OnTextClearedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearButtonVisible && event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getHeight()) {
            setText("");
            if (listener != null) listener.onTextCleared();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
