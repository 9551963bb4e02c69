// Stand-in for the host's toast (com.tencent.mobileqq.widget.QQToast): hands on to android.widget.Toast.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.widget.Toast;

public class QQToast {
    public static final int ICON_DEFAULT = 0;
    public static final int ICON_ERROR = 1;
    public static final int ICON_SUCCESS = 2;

    private final Context context;
    private CharSequence text;
    private int duration;
    private final int icon;

    /** A toast whose text and duration are set before it is shown. */
    public QQToast(Context context) {
        this(context, ICON_DEFAULT, "", 0);
    }

    private QQToast(Context context, int icon, CharSequence text, int duration) {
        this.context = context;
        this.icon = icon;
        this.text = text;
        this.duration = duration;
    }

    public static QQToast makeText(Context context, CharSequence text, int duration) {
        return new QQToast(context, ICON_DEFAULT, text, duration);
    }

    public static QQToast makeText(Context context, int icon, CharSequence text, int duration) {
        return new QQToast(context, icon, text, duration);
    }

    public static QQToast makeText(Context context, int icon, int textId, int duration) {
        return new QQToast(context, icon, context.getString(textId), duration);
    }

    public static QQToast makeTextById(Context context, int textId, int duration) {
        return new QQToast(context, ICON_DEFAULT, context.getString(textId), duration);
    }

    public static QQToast makeTypedText(Context context, int icon, int textId, int duration) {
        return new QQToast(context, icon, context.getString(textId), duration);
    }

    public Toast show() {
        Toast t = Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        t.show();
        return t;
    }

    public Toast showWithYOffset(int offset) {
        return show();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMessage(int textId) {
        this.text = context.getString(textId);
    }

    public void setToastText(int textId) {
        setMessage(textId);
    }

    /** The toast, made but not shown, placed below a bar of the given height. */
    public Toast createToast(int yOffset) {
        return Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public Toast showAtOffset(int yOffset) {
        return showWithYOffset(yOffset);
    }
}
