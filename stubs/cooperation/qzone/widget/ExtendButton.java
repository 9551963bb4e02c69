// Stand-in for the host's checkable button (cooperation.qzone.widget.ExtendButton): a button that keeps a checked state and shows it as selected.
package cooperation.qzone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ExtendButton extends Button {
    private boolean checked;

    public ExtendButton(Context context) {
        super(context);
    }

    public ExtendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return checked;
    }
}
