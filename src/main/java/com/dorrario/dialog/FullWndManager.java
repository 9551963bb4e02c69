/*
 * Manages one full-screen dialog that holds a WebView. A caller first asks canShow, which checks
 * the flags and the network type and remembers the url, then calls show to build the dialog. The
 * pop-screen path opens it at once through updateFullWnd(true); the pull path only builds it and
 * waits for a later updateFullWnd(false) once dropAnimationReady is set. The caller shares the
 * public flags: isShowing is set on open and cleared by the dismiss listener, which also raises
 * needBroadcast. onDestroy drops the dialog together with its listener.
 */
package com.dorrario.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.activity.QvipPayWalletActivity;
import com.dorrario.anim.DorraRioDropAnimation;
import com.dorrario.protocol.Wallet.Public.PopWndInfo;
import com.dorrario.utils.DorraRioUtils;

import cooperation.qwallet.plugin.PropertyUtils;

/**
 * The full-screen web window of the wallet home: either the pop screen of the home page answer,
 * or the page the pull-down animation leads to. It opens only on the network type its item asks
 * for, and at most once a page.
 */
public class FullWndManager {
    public boolean isDestroy;
    /**
     * True from the moment updateFullWnd opens the dialog until its dismiss listener runs; while
     * true, canShow and updateFullWnd both refuse.
     */
    public boolean isShowing;
    public boolean isFullWndShown;
    /**
     * Set from outside; while true, canShow refuses, so the full window never opens over the pop
     * ad.
     */
    public boolean isPopAdShown;
    public boolean isRangeValid;
    /**
     * Raised by the dismiss listener; nothing in this class clears it.
     */
    public boolean needBroadcast;
    /**
     * Gates the non-forced open that comes from the drop animation.
     */
    public boolean dropAnimationReady;
    /**
     * pullId and isRangeValid only feed the report of the animation-driven open.
     */
    public int pullId;
    public PopWndInfo popScreen;

    private final QvipPayWalletActivity activity;
    private final SharedPreferences prefs;
    private DorraRioDropAnimation dropAnimation;
    private Dialog fullWnd;
    /**
     * The url accepted by the latest canShow; show loads it.
     */
    private String url;

    public FullWndManager(DorraRioAppInterface appInterface, QvipPayWalletActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    public void setDropAnimation(DorraRioDropAnimation dropAnimation) {
        this.dropAnimation = dropAnimation;
    }

    public Dialog getFullWnd() {
        return fullWnd;
    }

    /**
     * True when url can open now: it is set, no full window or pop ad is up, and networkType
     * (empty for any, else e.g. "wifi" or "wifi|4g") contains the current network.
     */
    public boolean canShow(String url, String networkType) {
        if (TextUtils.isEmpty(url) || isDestroy || isShowing || isPopAdShown) {
            return false;
        }
        // The url is stored before the network check. A call that then fails on the network still
        // replaces the url that a later show would load.
        this.url = url;
        if (TextUtils.isEmpty(networkType)) {
            return true;
        }
        String current = PropertyUtils.getNetworkType(activity);
        // Matching is a case-insensitive substring test. networkType "wifi|4G" with current
        // network "WIFI" gives true, and an empty current network always gives false.
        return !TextUtils.isEmpty(current) && networkType.toLowerCase().contains(current.toLowerCase());
    }

    /**
     * Builds the window for the url of the last canShow. The pull window stays hidden until the
     * drop animation opens it; the pop screen shows at once.
     */
    public void show(boolean isPull) {
        // Nothing is built when no canShow has stored a url or when the activity is finishing.
        if (isDestroy || TextUtils.isEmpty(url) || activity.isFinishing()) {
            return;
        }
        WebView webView = new WebView(activity);
        // Loading starts while the dialog is still hidden, so on the pull path the page is already
        // loading before the animation opens it.
        webView.loadUrl(url);
        fullWnd = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fullWnd.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Closing the dialog by any means clears isShowing and asks the caller to broadcast.
        fullWnd.setOnDismissListener(d -> {
            isShowing = false;
            needBroadcast = true;
        });
        // Set on the pull path too, as soon as the dialog exists, whether or not it is on screen
        // yet.
        isFullWndShown = true;
        if (!isPull) {
            updateFullWnd(true);
            // The pop-screen show is reported only when popScreen and its basic part are set.
            if (popScreen != null && popScreen.basic != null) {
                DorraRioUtils.report("", "index.fullscreen.show", "wallet", 0, 0, "" + popScreen.basic.id, "", "", "");
            }
        }
    }

    /** Opens the built window; from the drop animation only when it is ready. */
    public void updateFullWnd(boolean force) {
        // A second call while the dialog is up does nothing, so it is never shown twice.
        if (fullWnd == null || isDestroy || isShowing) {
            return;
        }
        // force true skips the animation gate; that is how the pop-screen path opens at once.
        if (!force && !dropAnimationReady) {
            return;
        }
        isShowing = true;
        fullWnd.show();
        // Only the animation-driven open with a valid range reports here; the forced pop-screen
        // open is reported in show.
        if (!force && isRangeValid) {
            DorraRioUtils.report("", "index.pull.show", "wallet", 0, 0, "" + pullId, "", "", "");
        }
    }

    public void onDestroy() {
        if (fullWnd != null) {
            // The listener is removed first, so this dismiss leaves isShowing and needBroadcast
            // untouched.
            fullWnd.setOnDismissListener(null);
            fullWnd.dismiss();
            fullWnd = null;
        }
        dropAnimation = null;
    }
}
