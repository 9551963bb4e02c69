// Stand-in for the host's progress notice (com.tencent.mobileqq.widget.QQProgressNotifier): a
// toast-like notice of a type (0 progress, 1 done, 2 failed) shown for some time.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.widget.Toast;

public class QQProgressNotifier {
    private final Context context;
    private Toast toast;

    public QQProgressNotifier(Context context) {
        this.context = context;
    }

    public void I(int type, String text, int durationMillis) {
        dismiss();
        toast = Toast.makeText(context, text, durationMillis > 1000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public void be(int type, int textId, int durationMillis) {
        I(type, context.getString(textId), durationMillis);
    }

    public boolean isShowing() {
        return toast != null;
    }

    public void dismiss() {
        if (toast != null) toast.cancel();
        toast = null;
    }
}
