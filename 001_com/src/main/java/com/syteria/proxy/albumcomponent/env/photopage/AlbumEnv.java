package com.syteria.proxy.albumcomponent.env.photopage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.syteria.config.LocalConfig;
import com.syteria.proxy.feedcomponent.text.QzoneFontManager;
import com.tencent.common.app.BaseApplicationImpl;

/**
 * The album photo pages' environment ({@code AlbumEnvInitializer} installs it as the
 * {@link AlbumEnvPhotoListSection}): what their views ask of their surroundings, the context, sizes
 * in pixels, fonts, the local settings, a waiting dialog. The section's other members (requests,
 * jumps, reports) are still to be written: it stays abstract until they are.
 */
public abstract class AlbumEnv extends AlbumEnvPhotoListSection {
    /** The installed section, as the album views know it. */
    public static AlbumEnv g() {
        return (AlbumEnv) AlbumEnvPhotoListSection.g();
    }

    public Context getContext() {
        return BaseApplicationImpl.getContext();
    }

    public int dip2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The font {@code fontId} (from {@code fontUrl}), or null while it loads; the listener hears when it is there. */
    public Typeface loadFont(int fontId, String fontUrl, QzoneFontManager.OnFontLoadListener listener) {
        return QzoneFontManager.getInstance().loadFont(fontId, fontUrl, listener);
    }

    public void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public boolean getBoolByLocalConfig(String key, boolean defValue) {
        return LocalConfig.getBool(key, defValue);
    }

    public void putBoolByLocalConfig(String key, boolean value) {
        LocalConfig.putBool(key, value);
    }

    public String getStringByLocalConfig(String key, String defValue) {
        return LocalConfig.getString(key, defValue);
    }

    public void putStringByLocalConfig(String key, String value) {
        LocalConfig.putString(key, value);
    }

    /** A waiting dialog with the text {@code messageId}, not yet shown. */
    public Dialog showProgressDialog(Context context, int messageId) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(true);
        return dialog;
    }
}
