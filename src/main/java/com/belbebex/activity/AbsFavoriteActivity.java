/*
 * Listener registration is paired across onCreate and onDestroy, so a destroyed screen stops
 * receiving service events. The varargs onEvent unpacks each event's argument array by position
 * and type into one of four hooks, which do nothing here and are meant to be overridden. The
 * resumed flag follows the lifecycle and backs isResume, and the single progress dialog is built
 * on first use and then reused. The touch flag is consulted on every dispatched touch.
 */
package com.belbebex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;

import com.belbebex.FavoriteService;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.tencent.mobileqq.widget.QQProgressDialog;

/**
 * Base of the favourites screens: they hear the favourites service's events while they live
 * (a favourite's content arriving goes to onCollectionFetched), and have a progress dialog,
 * whether the screen is in front, touches blocked while a page animates, and the immersive
 * status bar switch.
 */
public class AbsFavoriteActivity extends QfavBaseActivity implements FavoriteService.EventListener {
    /**
     * Built on the first showProgressDialog call and kept for the rest of the activity's life; it
     * stays null until then.
     */
    protected QQProgressDialog progressDialog;
    private boolean resumed = false;
    private boolean touchBlocked = false;

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If qfavAppInterface is null the screen never receives service events; onDestroy makes
        // the same check so that removal mirrors the add.
        if (qfavAppInterface != null) {
            qfavAppInterface.getFavoriteService().addListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the listener before super.onDestroy stops the service from holding this
        // activity and calling into it after it is destroyed.
        if (qfavAppInterface != null) {
            qfavAppInterface.getFavoriteService().removeListener(this);
        }
        super.onDestroy();
    }

    public void onEvent(int eventType, Object... args) {
        // Arguments are positional and cast without checks: for EVENT_CONTENT_QUERIED, args[0] is
        // a Boolean success, args[1] a Long id and args[2] the content. The length test drops
        // events with too few arguments, but a wrong type still throws ClassCastException, and a
        // null Boolean or Long throws NullPointerException on unboxing.
        if (eventType == FavoriteService.EventListener.EVENT_CONTENT_QUERIED && args.length >= 3) {
            onCollectionFetched((Boolean) args[0], (Long) args[1], (VelneliaCommonMessage.CollectionContent) args[2]);
        } else if (eventType == FavoriteService.EventListener.EVENT_FAVORITE_UPDATED && args.length >= 2) {
            onFavoriteEvent((Boolean) args[0], (FavoriteData) args[1]);
        } else if (eventType == FavoriteService.EventListener.EVENT_PIC_DOWNLOAD_RESULT && args.length >= 5) {
            // EVENT_PIC_DOWNLOAD_RESULT needs five arguments: the success flag, two Longs, and
            // then the URL and path strings.
            onSyncResult((Boolean) args[0], (Long) args[1], (Long) args[2], (String) args[3], (String) args[4]);
        } else if (eventType == FavoriteService.EventListener.EVENT_UPLOAD_PROGRESS && args.length >= 6) {
            // EVENT_UPLOAD_PROGRESS needs six arguments: four Longs for the favourite, key, bytes
            // done and total, and then the URL and path strings.
            onTransferProgress((Long) args[0], (Long) args[1], (Long) args[2], (Long) args[3], (String) args[4], (String) args[5]);
        }
    }

    /**
     * The Message form ignores every event; only the varargs form reaches the hooks.
     */
    public void onEvent(int eventType, Message msg) {
    }

    /** A favourite was saved again (or its save failed). */
    public void onFavoriteEvent(boolean success, FavoriteData favorite) {
    }

    /** A picture of a favourite was fetched to this device: the favourite, the picture's key, its URL and file. */
    public void onSyncResult(boolean success, long favoriteId, long key, String serverUrl, String localPath) {
    }

    /** A transfer of a favourite's file moved on: the favourite, its key, the bytes done of the total, its URL and file. */
    public void onTransferProgress(long favoriteId, long key, long done, long total, String url, String path) {
    }

    /** The content of a favourite was fetched (or its fetch failed). */
    protected void onCollectionFetched(boolean success, long favoriteId, VelneliaCommonMessage.CollectionContent content) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set after super.onResume and cleared before super.onPause, so isResume is
        // false throughout the base class's resume and pause work.
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    public boolean isResume() {
        return resumed;
    }

    /**
     * Each call reuses the one dialog and only changes its text, so repeated calls never stack
     * dialogs.
     */
    public void showProgressDialog(int textId) {
        if (progressDialog == null) {
            progressDialog = new QQProgressDialog(this);
        }
        progressDialog.setMessage(textId);
        // A finishing activity gets the new text but no show, because showing a dialog over a
        // window that is going away can throw.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** While blocked, touches reach no view of the screen. */
    public void setTouchBlocked(boolean blocked) {
        touchBlocked = blocked;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A blocked screen reports every touch as handled without passing it to any view.
        // setTouchBlocked(false) must follow, or the screen stays unresponsive.
        return touchBlocked || super.dispatchTouchEvent(event);
    }

    public void setImmersiveEnabled(boolean enabled) {
        // This only sets the base class's mNeedStatusTrans field; when the setting takes effect
        // depends on where QfavBaseActivity reads it.
        mNeedStatusTrans = enabled;
    }
}
