// Stand-in for the host's toast notifier (com.tencent.mobileqq.widget.QQToastNotifier): one toast
// at a time, shown at an offset, cancelled on demand.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class QQToastNotifier {
    private final Context context;
    private Toast toast;

    public QQToastNotifier(Context context) {
        this.context = context;
    }

    public void show(int textId, int yOffset, int duration, int icon) {
        cancel();
        toast = QQToast.makeText(context, icon, textId, duration).show();
        if (toast != null) toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
