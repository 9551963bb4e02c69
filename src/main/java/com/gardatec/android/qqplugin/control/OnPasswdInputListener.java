/*
 * A callback that carries no data, so a listener has to query the field for its current text.
 */
package com.gardatec.android.qqplugin.control;

/**
 * Hears each change of a six-digit password field.
 */
public interface OnPasswdInputListener {
    void onInputChanged();
}
