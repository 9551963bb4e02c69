/*
 * Static helper for the plug-in: it holds the application context, creates requests, hashes text
 * and builds dialogs. init stores the context once and loads the saved wallet_domain into
 * GlobalConfig. The resource-id dialog overload turns a 0 id into a null label and passes on to
 * the string overload. createIconDialog applies the same button rules to a PayDialog.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gardatec.android.qqplugin.net.NetRequest;
import com.gardatec.android.qqplugin.util.GlobalConfig;
import com.gardatec.android.qqplugin.util.PayDialog;
import com.tencent.qphone.base.util.MD5;

/**
 * The wallet plug-in's entry helpers: its settings on first use, its server calls and its
 * dialogs (a message with one or two buttons; text 0 leaves a button out, and a single button
 * runs whichever listener is given).
 */
public class PluginLauncher {
    /**
     * Set once by init; later calls leave it unchanged, whatever context they pass.
     */
    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) {
            // Keeping the application context rather than the passed one avoids holding an
            // activity beyond its lifetime.
            appContext = context.getApplicationContext();
            // The current GlobalConfig.walletDomain is the default, so without a saved preference
            // it stays as it is.
            GlobalConfig.walletDomain = appContext.getSharedPreferences("qb_tenpay_addr", Context.MODE_PRIVATE).getString("wallet_domain", GlobalConfig.walletDomain);
        }
    }

    public static NetRequest createRequest(String service) {
        return new NetRequest(service);
    }

    public static String md5(String text) {
        // A null text is passed on as an empty string.
        return MD5.toMD5(text == null ? "" : text);
    }

    public static Dialog createDialog(Context context, int width, String title, String message, int positiveText,
            int negativeText, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // A resource id of 0 means no button: it becomes a null label before the string overload
        // decides which buttons to add.
        return createDialog(context, width, title, message, positiveText == 0 ? null : context.getString(positiveText),
                negativeText == 0 ? null : context.getString(negativeText), positive, negative);
    }

    public static Dialog createDialog(Context context, int width, String title, String message, String positiveText,
            String negativeText, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false);
        // With no negative label and no positive listener, the negative listener moves to the
        // positive slot, so a single-button dialog still runs the listener the caller gave. For
        // example, ("OK", null, null, onClose) yields one button that calls onClose.
        if (negativeText == null && positive == null) {
            positive = negative;
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positive);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negative);
        }
        return builder.create();
    }

    public static PayDialog createIconDialog(Context context, int width, int icon, String title, String message,
            int positiveText, int negativeText, DialogInterface.OnClickListener positive,
            DialogInterface.OnClickListener negative) {
        PayDialog dialog = new PayDialog(context);
        dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        // Same single-button rule as the string overload, with 0 instead of null marking a missing
        // negative label.
        if (negativeText == 0 && positive == null) {
            positive = negative;
        }
        if (positiveText != 0) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveText), positive);
        }
        if (negativeText != 0) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeText), negative);
        }
        return dialog;
    }
}
