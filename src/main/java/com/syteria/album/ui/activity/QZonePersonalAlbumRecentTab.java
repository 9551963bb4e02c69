/*
 * Acts as an activity shell that hands its work to an AlbumBaseViewController built by
 * AlbumViewControllerFactory with selector 2 and this tab as host. The controller is created in
 * onCreate right after super.onCreate and dropped in onDestroy. Between those calls, lifecycle
 * callbacks, saved state, activity results, handler messages, network changes and UI-thread events
 * are forwarded to it. Only the message, network and UI-event paths check for a null controller,
 * so the other forwards expect to run while it exists.
 */
package com.syteria.album.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.Observer;
import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;
import com.syteria.proxy.albumcomponent.controller.AlbumViewControllerFactory;
import com.syteria.proxy.feedcomponent.adapter.EventWrapper;

public class QZonePersonalAlbumRecentTab extends QzoneAlbumTab implements Observer {
    /**
     * Set in onCreate and cleared to null in onDestroy; it is public, so code holding the tab can
     * reach the controller.
     */
    public AlbumBaseViewController viewController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewController = AlbumViewControllerFactory.createViewController(2, this);
        viewController.onShellActivityCreate(this);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // The null check drops messages that come in once onDestroy has cleared the controller;
        // otherwise the unpacked QZoneResult is wrapped and passed on together with msg.what.
        if (viewController != null) {
            QZoneResult result = QZoneResult.unpack(msg);
            viewController.onHandleMessage(ResultWrapper.obtain(result), msg.what);
        }
    }

    @Override
    public void onNetStateChanged(boolean isValidConnection) {
        if (viewController != null) {
            viewController.onNetStateChanged(isValidConnection);
        }
    }

    @Override
    public void finish() {
        viewController.shellActivityFinish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        viewController.onShellActivitySaveInstanceState(this, outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        viewController.onShellActivityRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewController.onShellActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewController.onShellActivityPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is told about destruction through the inherited realActivity, then
        // released so the null-checked callbacks stop forwarding.
        viewController.onShellActivityDestroy(realActivity);
        viewController = null;
    }

    // 线程模型，事件处理
    @Override
    public void onEventAsyncThread(Event event) {
    }

    @Override
    public void onEventUIThread(Event event) {
        if (viewController != null) {
            viewController.onEventUIThread(EventWrapper.wrap(event));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewController.onShellActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Public pass-through to the inherited showNoNetworkTips, and below to checkNetworkConnect, so
     * code holding the tab can use them.
     */
    public void moduleShowNoNetworkTips() {
        showNoNetworkTips();
    }

    public boolean moduleCheckNetworkConnect() {
        return checkNetworkConnect();
    }

    @Override
    public Resources getResources() {
        // Resources from the installed split are loaded into this context with SplitInstallHelper
        // on every call, before the base Resources are returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
