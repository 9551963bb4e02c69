/*
 * Names the two views the fingerprint settings page switches between.
 */
package com.gardatec.android.qqplugin.activity;

/**
 * The two views of the fingerprint pay settings: the switch, and the pay password asked before
 * turning it on.
 */
public enum FingerPayView {
    BASE_VIEW, AUTH_VIEW
}
