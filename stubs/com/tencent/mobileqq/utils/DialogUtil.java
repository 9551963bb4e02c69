// Stand-in for the host's dialog factory (com.tencent.mobileqq.utils.DialogUtil).
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    /** A button listener that closes the dialog. */
    public static class DialogOnClickAdapter implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** The type number picks the host's dialog look; every type is the plain dialog here. */
    public static QQCustomDialog createCustomDialog(Context context, int type) {
        return new QQCustomDialog(context, android.R.style.Theme_Material_Light_Dialog);
    }

    /** A dialog with a title, a message, a left (negative) and a right (positive) button. */
    public static QQCustomDialog createCustomDialog(Context context, int type, String title, String message,
            String leftText, String rightText, DialogInterface.OnClickListener rightListener,
            DialogInterface.OnClickListener leftListener) {
        QQCustomDialog dialog = createCustomDialog(context, type);
        if (title != null) dialog.setTitle(title);
        if (message != null) dialog.setMessage(message);
        if (leftText != null) dialog.setNegativeButton(leftText, leftListener);
        if (rightText != null) dialog.setPositiveButton(rightText, rightListener);
        return dialog;
    }

    /** A confirmation: title, message, cancel (left) and OK (right). */
    public static QQCustomDialog createConfirmDialog(Context context, int type, String title, String message,
            DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        return createCustomDialog(context, type, title, message, context.getString(android.R.string.cancel),
                context.getString(android.R.string.ok), confirm, cancel);
    }

    /** A confirmation with its button texts by id: left, right, then the right and left listeners. */
    public static QQCustomDialog createConfirmDialog(Context context, int type, String title, String message,
            int leftTextId, int rightTextId, DialogInterface.OnClickListener rightListener,
            DialogInterface.OnClickListener leftListener) {
        return createCustomDialog(context, type, title, message, leftTextId, rightTextId, rightListener, leftListener);
    }

    /** The same dialog with its button texts by id: right (positive) first, then left. */
    public static QQCustomDialog createDialog(Context context, int type, String title, String message,
            int rightTextId, int leftTextId, DialogInterface.OnClickListener rightListener,
            DialogInterface.OnClickListener leftListener) {
        return createCustomDialog(context, type, title, message, context.getString(leftTextId),
                context.getString(rightTextId), rightListener, leftListener);
    }

    /** A dialog asking for one line of text: title, hint, text already in it, buttons. */
    public static QQCustomDialogWtihInput createInputDialog(Context context, int titleId, int hintId, String text,
            android.text.TextWatcher watcher, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        QQCustomDialogWtihInput dialog = new QQCustomDialogWtihInput(context, android.R.style.Theme_Material_Light_Dialog);
        dialog.setTitle(context.getString(titleId));
        dialog.getInput().setHint(hintId);
        if (text != null) dialog.getInput().setText(text);
        if (watcher != null) dialog.getInput().addTextChangedListener(watcher);
        dialog.setNegativeButton(android.R.string.cancel, negative);
        dialog.setPositiveButton(android.R.string.ok, positive);
        // The host shows the input dialog at once; its callers only keep it.
        dialog.show();
        return dialog;
    }

    public static QQCustomDialog createCustomDialog(Context context, int type, String title, String message,
            int leftTextId, int rightTextId, DialogInterface.OnClickListener rightListener,
            DialogInterface.OnClickListener leftListener) {
        return createCustomDialog(context, type, title, message, context.getString(leftTextId),
                context.getString(rightTextId), rightListener, leftListener);
    }

    /** Asks to turn on location services: a cancel and a settings button, each with its own listener. */
    public static QQCustomDialog createLocationDialog(Context context, final android.view.View.OnClickListener cancel,
            final android.view.View.OnClickListener settings) {
        QQCustomDialog dialog = createCustomDialog(context, 230);
        dialog.setMessage("请开启定位服务，以便搜索附近的设备");
        dialog.setNegativeButton(android.R.string.cancel, (d, which) -> {
            if (cancel != null) cancel.onClick(null);
        });
        dialog.setPositiveButton("去设置", (d, which) -> {
            if (settings != null) settings.onClick(null);
        });
        return dialog;
    }

    /** Asks for the "modify system settings" permission; the buttons' listeners may be null. */
    public static QQCustomDialog showWriteSettingsDialog(final android.app.Activity activity,
            DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener settings) {
        QQCustomDialog dialog = createCustomDialog(activity, 230);
        dialog.setMessage("需要允许修改系统设置，才能开启热点");
        dialog.setNegativeButton(android.R.string.cancel, cancel);
        dialog.setPositiveButton("去设置", settings != null ? settings : (d, which) -> activity.startActivity(
                new android.content.Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        android.net.Uri.fromParts("package", activity.getPackageName(), null))));
        dialog.show();
        return dialog;
    }

    /** Tells the user that the listed permissions were refused. */
    public static QQCustomDialog showPermissionDeniedDialog(android.app.Activity activity, String[] permissions, int[] results) {
        return showPermissionSettingDialog(activity, null);
    }

    /** Offers the app's settings page so that a refused permission can be granted there. */
    public static QQCustomDialog showPermissionSettingDialog(final android.app.Activity activity, String message) {
        QQCustomDialog dialog = createCustomDialog(activity, 230);
        dialog.setMessage(message != null ? message : "需要相应权限才能使用该功能，请在设置中开启");
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.setPositiveButton(android.R.string.ok, (d, which) -> activity.startActivity(
                new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        android.net.Uri.fromParts("package", activity.getPackageName(), null))));
        if (!activity.isFinishing()) dialog.show();
        return dialog;
    }
}
