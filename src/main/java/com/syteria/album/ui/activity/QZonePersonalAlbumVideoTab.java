/*
 * Acts as an activity shell around an AlbumBaseViewController that AlbumViewControllerFactory
 * builds with selector 8 and this tab as host. The controller is made in onCreate after
 * super.onCreate and set to null in onDestroy. In between, lifecycle calls, saved state, activity
 * results, handler messages, network changes and UI-thread events are forwarded to it. Only the
 * message, network and UI-event forwards test for null, so the rest rely on being called while the
 * controller exists.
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

import cooperation.qzone.util.PerfTracer;

public class QZonePersonalAlbumVideoTab extends QzoneAlbumTab implements Observer {

    public AlbumBaseViewController viewController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewController = AlbumViewControllerFactory.createViewController(8, this);
        viewController.onShellActivityCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller's resume work is timed between a matching traceStart and traceEnd under
        // one label; traceClick2Completed is then reported for this tab.
        PerfTracer.traceStart("QzoneAlbum_onResume");
        viewController.onShellActivityResume(this);
        PerfTracer.traceEnd("QzoneAlbum_onResume");
        PerfTracer.traceClick2Completed(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after the controller is told, so the null-checked forwards ignore
        // any later messages and events.
        viewController.onShellActivityDestroy(this);
        viewController = null;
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
    public void onHandleMessage(Message msg) {
        // QZoneResult.unpack reads the result out of the message; it is wrapped for the controller
        // and passed together with msg.what.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewController.onShellActivityResult(this, requestCode, resultCode, data);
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

    public void moduleShowNoNetworkTips() {
        showNoNetworkTips();
    }

    public boolean moduleCheckNetworkConnect() {
        return checkNetworkConnect();
    }

    @Override
    public Resources getResources() {
        // Split resources are loaded into this context on every lookup, before the base Resources
        // are returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
