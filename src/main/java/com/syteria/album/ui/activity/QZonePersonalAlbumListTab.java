/*
 * An album-list tab that forwards its lifecycle, message, network and UI-event callbacks to a
 * PersonalAlbumBaseTabSpecViewController. The controller is created in onCreate and set to null in
 * onDestroy. Message, network, UI-event and banner callbacks check for null first, so they are
 * skipped after destroy. The other callbacks assume onCreate has already run. The public module*
 * methods expose the base tab's network and adapter helpers.
 */
package com.syteria.album.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.Observer;
import com.syteria.proxy.albumcomponent.controller.AlbumViewControllerFactory;
import com.syteria.proxy.albumcomponent.controller.entrypage.PersonalAlbumBaseTabSpecViewController;
import com.syteria.proxy.feedcomponent.adapter.EventWrapper;
import com.syteria.util.QZLog;
import com.tencent.mobileqq.statistics.StatisticCollector;

import cooperation.qzone.util.PerfTracer;

public class QZonePersonalAlbumListTab extends QzoneAlbumTab implements Observer {
    public PersonalAlbumBaseTabSpecViewController viewController;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The factory result is cast. If it does not return this controller type for argument 1, a
        // ClassCastException ends onCreate.
        this.viewController = (PersonalAlbumBaseTabSpecViewController) AlbumViewControllerFactory.createViewController(1, this);
        this.viewController.onShellActivityCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The trace wraps only the controller's resume work. The click-to-completed trace is then
        // recorded against realActivity.
        PerfTracer.traceStart("QzoneAlbum_onResume");
        this.viewController.onShellActivityResume(this.realActivity);
        PerfTracer.traceEnd("QzoneAlbum_onResume");
        PerfTracer.traceClick2Completed(this.realActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.viewController.onShellActivityDestroy(this.realActivity);
        // The reference is dropped only after the controller's own destroy hook has run.
        this.viewController = null;
    }

    @Override
    public void finish() {
        // Finishing is left entirely to the controller.
        this.viewController.shellActivityFinish();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        this.viewController.onShellActivitySaveInstanceState(this, bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        this.viewController.onShellActivityRestoreInstanceState(this, bundle);
    }

    @Override
    public void onHandleMessage(Message message) {
        if (this.viewController != null) {
            // Before the handoff, the message is unpacked into a QZoneResult and wrapped.
            // message.what is passed alongside it.
            this.viewController.onHandleMessage(ResultWrapper.obtain(QZoneResult.unpack(message)), message.what);
        }
    }

    @Override
    public void onNetStateChanged(boolean isConnected) {
        if (this.viewController != null) {
            this.viewController.onNetStateChanged(isConnected);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.viewController.onShellActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public void onEventUIThread(Event event) {
        if (this.viewController != null) {
            this.viewController.onEventUIThread(EventWrapper.wrap(event));
        }
    }

    /**
     * Async-thread events are ignored, so only UI-thread events reach the controller.
     */
    @Override
    public void onEventAsyncThread(Event event) {
    }

    public void moduleNotifyAdapter(BaseAdapter baseAdapter) {
        notifyAdapter(baseAdapter);
    }

    public void moduleShowNoNetworkTips() {
        showNoNetworkTips();
    }

    /**
     * Returns the base tab's connectivity check unchanged.
     */
    public boolean moduleCheckNetworkConnect() {
        return checkNetworkConnect();
    }

    public void moduleShowLocalEventPhotoGuideBanner(View view) {
        if (this.viewController != null) {
            QZLog.i(QzoneAlbumTab.TAG, "moduleShowLocalEventPhotoGuideBanner: viewController isn't null");
            // A performance sample keyed by the logged-in uin is recorded before the banner
            // request is forwarded.
            StatisticCollector.getInstance(this).collectPerformance(LoginData.getInstance().getUinString(), "qzonePhotoGroupShowInAlbumList", true, 0L, 0L, null, null, true);
            this.viewController.onHandleSpecialThing(1001, 2001, 1, view);
        }
    }

    @Override
    public Resources getResources() {
        // Split-install resources are loaded into the base Resources on every call, and the base
        // object is then returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
